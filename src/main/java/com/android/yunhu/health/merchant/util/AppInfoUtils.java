/*
 * Holds app-wide helpers: the installed version name, a copy of the live activity list, and the
 * self-update flow. updateVersion asks the server for the latest version, and download then
 * fetches the package on an OkHttp worker thread into the cache directory. Every result is posted
 * back through the caller's handler, either to install, which opens the system installer, or to
 * failed, which shows a snackbar.
 */
package com.android.yunhu.health.merchant.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.android.yunhu.health.merchant.base.BaseHandler;
import com.android.yunhu.health.merchant.base.MeHealth;
import com.android.yunhu.health.merchant.bean.AppVersionBean;
import com.android.yunhu.health.merchant.http.APIManagerUtils;
import com.google.gson.Gson;
import com.yunhu.health.yhlibrary.easysnackbar.SnackbarUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppInfoUtils {
    //启动时的版本检查发现服务器有更新的版本
    public static boolean hasNewVersion = false;

    public static String getAppVersion(Context context) {
        try {
            // Flag 0 asks for no extra package data; a lookup failure yields an empty string
            // rather than null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 应用里存活的页面（MeHealth 按打开顺序记下），返回副本，可边遍历边 finish
     */
    public static List<Activity> getActivitiesByApplication(Application application) {
        // The cast throws if the application is not a MeHealth.
        return new ArrayList<>(((MeHealth) application).getActivities());
    }

    /**
     * 取服务器的版本信息，下载安装包后打开安装界面；handler 为主线程的 Handler
     */
    public static void updateVersion(final Activity activity, final Handler handler) {
        APIManagerUtils.getInstance().appVersion(new BaseHandler.MyHandler(activity) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    // The JSON is read into AppVersionBean and only its link is used; the download
                    // starts without comparing versions here.
                    AppVersionBean bean = new Gson().fromJson((String) msg.obj, AppVersionBean.class);
                    SnackbarUtil.showShorTop(activity.getWindow().getDecorView(), "正在下载新版本");
                    download(activity, bean.link, handler);
                } else {
                    SnackbarUtil.showShorTop(activity.getWindow().getDecorView(), (String) msg.obj);
                }
            }
        });
    }

    private static void download(final Activity activity, String link, final Handler handler) {
        // A fixed name in the cache directory, so each download overwrites the previous package.
        final File apk = new File(activity.getCacheDir(), "update.apk");
        // enqueue runs the callbacks on an OkHttp thread, not the main thread, which is why all UI
        // work below goes through handler.
        new OkHttpClient().newCall(new Request.Builder().url(link).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(activity, handler);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status is turned into an IOException so it takes the same failure
                    // path as a broken stream.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    InputStream in = response.body().byteStream();
                    FileOutputStream out = new FileOutputStream(apk);
                    // Copies in 8 KB chunks until read returns -1 at the end of the body.
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.close();
                    // Install is posted only after the file is closed, so the installer sees the
                    // whole package.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            install(activity, apk);
                        }
                    });
                } catch (IOException e) {
                    failed(activity, handler);
                } finally {
                    // Closing the response releases the connection after both success and failure.
                    response.close();
                }
            }
        });
    }

    private static void failed(final Activity activity, Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                SnackbarUtil.showShorTop(activity.getWindow().getDecorView(), "下载失败，请稍后重试");
            }
        });
    }

    private static void install(Activity activity, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
