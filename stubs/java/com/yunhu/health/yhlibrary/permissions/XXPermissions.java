// Stand-in for the maker's shared library: runtime permission requests.
package com.yunhu.health.yhlibrary.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

/**
 * Answers at once when the permission is already granted; otherwise asks through a headless
 * fragment and answers when the user grants it.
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
        request(activity, listener, Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void requestCallPhonePermission(Activity activity, XXPermissionsListener listener) {
        request(activity, listener, Manifest.permission.CALL_PHONE);
    }

    private void request(Activity activity, XXPermissionsListener listener, String permission) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            listener.hasPermission();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permission = permission;
        fragment.listener = listener;
        activity.getFragmentManager().beginTransaction().add(fragment, "yh_permissions").commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        String permission;
        XXPermissionsListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (savedInstanceState == null) {
                requestPermissions(new String[]{permission}, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                listener.hasPermission();
            }
        }
    }
}
