// Stand-in for the maker's shared library: the code scanner screen; here the code is typed instead of filmed.
package com.yunhu.health.yhlibrary.widget.zing;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.yunhu.health.yhlibrary.R;
import com.yunhu.health.yhlibrary.ui.BasePhotosActivity;

/**
 * Confirm puts the code into SCAN_RESULT (the callers read it in onResume and clear it) and
 * finishes. FILE_PATH is the photo file inherited from BasePhotosActivity.
 */
public class MipcaActivityCapture extends BasePhotosActivity {
    public static String SCAN_RESULT = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isDark = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.yh_capture_activity);
        final EditText input = (EditText) findViewById(R.id.yh_capture_input);
        findViewById(R.id.yh_capture_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SCAN_RESULT = input.getText().toString().trim();
                finish();
            }
        });
    }
}
