/*
 * Serializable, so it can be put in an Intent extra; all three fields are read-only strings.
 */
package com.android.yunhu.health.merchant.bean;

import java.io.Serializable;

/**
 * 当前登录的商家用户
 */
public class UserBean implements Serializable {

    private String nickname;
    private String mobile;
    private String head_url;

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHead_url() {
        return head_url;
    }
}
