/*
 * Holds the app's custom permission names as string constants, grouped in a nested permission
 * class.
 */
package com.android.yunhu.health.merchant;

public final class Manifest {

  public static final class permission {
    public static final String C2D_MESSAGE="com.android.yunhu.health.merchant.permission.C2D_MESSAGE";

    public static final String MESSAGE="com.android.yunhu.health.merchant.push.permission.MESSAGE";

    public static final String MIPUSH_RECEIVE="com.android.yunhu.health.merchant.permission.MIPUSH_RECEIVE";
  }
}
