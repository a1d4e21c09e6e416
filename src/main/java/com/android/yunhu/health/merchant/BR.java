/*
 * Assigns each data-binding variable name a fixed integer id, with 0 reserved for _all.
 */
package com.android.yunhu.health.merchant;

public class BR {
  public static final int _all = 0;

  public static final int guidePageEvent = 1;

  public static final int loadingEvent = 2;

  public static final int areaBean = 3;

  public static final int time = 4;

  public static final int title = 5;
}
