/*
 * Base for app activities; adds nothing to LibActivity.
 */
package com.android.yunhu.health.merchant.base;

import com.yunhu.health.yhlibrary.ui.LibActivity;

public class BaseActivity extends LibActivity {
}
