/*
 * Empty base that makes every subclass Serializable.
 */
package com.android.yunhu.health.merchant.base;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
