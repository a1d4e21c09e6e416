/*
 * Declares an empty public class with no fields or methods.
 */
package com.android.yunhu.health.merchant;

public class DataBindingInfo {
}
