// Stand-in for Umeng's Meizu channel receiver (org.android.agoo.mezu.MeizuPushReceiver): hands a pushed message to the PushAgent's handler.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MeizuPushReceiver extends BroadcastReceiver {

    /** The broadcast carries the message's JSON (see UMessage) in the "body" extra. */
    @Override
    public void onReceive(Context context, Intent intent) {
        String body = intent.getStringExtra(UmengNotifyClickActivity.EXTRA_BODY);
        if (body == null) {
            return;
        }
        try {
            UMessage msg = new UMessage(new JSONObject(body));
            PushAgent.getInstance(context).getMessageHandler().handleMessage(context, msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
