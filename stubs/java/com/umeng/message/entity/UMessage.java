// Stand-in for Umeng push's com.umeng.message.entity.UMessage: one pushed message, read from its JSON.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";
    public static final String DISPLAY_TYPE_CUSTOM = "custom";

    public String display_type;
    public String title;
    public String text;
    public String custom;
    private final JSONObject mRaw;

    /**
     * {"display_type":"notification"|"custom","title":..,"text":..,"custom":"<app JSON as text>"};
     * display_type defaults to notification.
     */
    public UMessage(JSONObject json) {
        mRaw = json;
        display_type = json.optString("display_type", DISPLAY_TYPE_NOTIFICATION);
        title = json.optString("title");
        text = json.optString("text");
        custom = json.optString("custom");
    }

    public JSONObject getRaw() {
        return mRaw;
    }
}
