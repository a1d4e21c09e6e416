/*
 * Message entry; status is the only field with a setter, so a message can be marked read locally
 * without touching the rest.
 */
package com.android.yunhu.health.merchant.bean;

/**
 * 消息；status "1" 已读，"2" 未读；detail_id 为订单号
 */
public class MsgBean {

    private String id;
    private String detail_id;
    private String icon;
    private String content;
    private String status;
    /**
     * Kept as the received string, unformatted.
     */
    private String created_at;

    public String getId() {
        return id;
    }

    public String getDetail_id() {
        return detail_id;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }
}
