/*
 * BaseBean subclass pairing two public strings, value and name, with no behaviour.
 */
package com.android.yunhu.health.merchant.bean;

import com.android.yunhu.health.merchant.base.BaseBean;

public class OptionBean extends BaseBean{

    public String value;

    public String name;

}
