// Stand-in for the maker's shared library: runtime permission requests, through XXPermissions (com.hjq.permissions).
package com.yunhu.health.yhlibrary.permissions;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.hjq.permissions.OnPermission;

import java.util.List;

/**
 * Answers at once when the permission is already granted; otherwise asks and answers when the
 * user grants it.
 */
public class XXPermissions {
    private static final XXPermissions INSTANCE = new XXPermissions();

    public static XXPermissions getInstance() {
        return INSTANCE;
    }

    public void requestCameraPermission(Activity activity, XXPermissionsListener listener) {
        request(activity, listener, Manifest.permission.CAMERA);
    }

    public void requestSDCardPermission(Activity activity, XXPermissionsListener listener) {
        request(activity, listener, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void requestCallPhonePermission(Activity activity, XXPermissionsListener listener) {
        request(activity, listener, Manifest.permission.CALL_PHONE);
    }

    private void request(Activity activity, final XXPermissionsListener listener, String permission) {
        com.hjq.permissions.XXPermissions.with(activity).permission(permission).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                listener.hasPermission();
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
            }
        });
    }
}
