/*
 * Serializable holder of three public strings (version, link and describe), with no behaviour of
 * its own.
 */
package com.android.yunhu.health.merchant.bean;

import java.io.Serializable;

public class AppVersionBean implements Serializable{

    public String version;
    public String link;
    public String describe;

}
