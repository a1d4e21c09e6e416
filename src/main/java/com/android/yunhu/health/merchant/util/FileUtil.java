/*
 * Returns the absolute path of an image folder inside the app cache directory, creating the folder
 * first if it is missing.
 */
package com.android.yunhu.health.merchant.util;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /**
     * 图片缓存目录（应用缓存目录下，清除缓存时一并清掉）
     */
    public static String getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
