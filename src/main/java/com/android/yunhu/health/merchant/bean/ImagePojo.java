/*
 * Image slot in an upload list; postion has a setter but no getter, and a new instance starts with
 * type 0.
 */
package com.android.yunhu.health.merchant.bean;

/**
 * 待上传或已上传的图片；type 0 未上传，1 上传中，2 成功，3 失败
 */
public class ImagePojo {

    private int postion;
    private String url;
    private int type;

    public ImagePojo() {
    }

    public ImagePojo(int postion, String url) {
        this.postion = postion;
        this.url = url;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
