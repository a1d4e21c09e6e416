/*
 * BaseBean subclass with detail_id, message_id, from and created_at, plus a nested message object
 * that holds an int type and string content.
 */
package com.android.yunhu.health.merchant.bean;

import com.android.yunhu.health.merchant.base.BaseBean;

public class MessageBean extends BaseBean {

    /**
     * Non-static inner class, so each instance needs an enclosing MessageBean.
     */
    public class message extends BaseBean{
        public int type;
        public String content;
    }


    public String detail_id;
    public int message_id;
    public int from;

    public String created_at;

    public message message;

}
