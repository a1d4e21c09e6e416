// Stand-in for Umeng push's com.umeng.message.UmengNotifyClickActivity: an Activity told of the pushed message it was opened with.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {
    /** Extra holding the pushed message's JSON (see UMessage). */
    public static final String EXTRA_BODY = "body";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getStringExtra(EXTRA_BODY) != null) {
            onMessage(getIntent());
        }
    }

    /** Called with the intent whose "body" extra holds the message's JSON. */
    public void onMessage(Intent intent) {
    }
}
