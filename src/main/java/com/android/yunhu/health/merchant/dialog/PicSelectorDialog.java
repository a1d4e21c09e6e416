/*
 * Dialog offering photo capture or album selection, each gated by a runtime permission request.
 * init, run from onCreate, inflates the layout and wires the buttons. Every tap dismisses the
 * dialog first, and the listener from setListener is called only from the permission callback once
 * access is granted.
 */
package com.android.yunhu.health.merchant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.yunhu.health.merchant.R;
import com.yunhu.health.yhlibrary.permissions.XXPermissions;
import com.yunhu.health.yhlibrary.permissions.XXPermissionsListener;

/**
 * 选择图片dialog
 */
public class PicSelectorDialog extends Dialog {
    private PicSelectorDialogListener listener;
    /**
     * Kept separately because the permission requests need an Activity, not just the dialog's
     * context.
     */
    private Activity activity;

    public PicSelectorDialog(Activity activity) {
        super(activity, R.style.dialog);
        this.activity = activity;
    }

    public PicSelectorDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    public void setListener(PicSelectorDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are wired here rather than in the constructor, so the layout is built only when
        // the dialog is first created.
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_pic_selector, null);
        //设置Content宽度
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //拍照
        contentView.findViewById(R.id.take_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the request so the dialog is gone when the system permission
                // prompt appears; setListener must have been called before this tap.
                dismiss();
                XXPermissions.getInstance().requestCameraPermission(activity, new XXPermissionsListener() {
                    @Override
                    public void hasPermission() {
                        listener.takePhoto();
                    }
                });
            }
        });
        //相册
        contentView.findViewById(R.id.choose_from_your_mobile_phone_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Album access asks for storage permission rather than camera permission.
                XXPermissions.getInstance().requestSDCardPermission(activity, new XXPermissionsListener() {
                    @Override
                    public void hasPermission() {
                        listener.phoneAlbum();
                    }
                });
            }
        });
        //取消
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Taps on the area around the buttons close the dialog without calling the listener.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
    }

    public interface PicSelectorDialogListener {
        void takePhoto();

        void phoneAlbum();
    }
}
