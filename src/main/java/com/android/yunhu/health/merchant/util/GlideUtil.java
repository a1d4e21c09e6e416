/*
 * Wraps a single Glide call that loads a URL into an ImageView with a cross-fade, using one
 * resource as both placeholder and error image.
 */
package com.android.yunhu.health.merchant.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {

    /**
     * 加载网络图片，加载中与失败时显示 defaultRes
     */
    public static void loadImage(Context context, String url, ImageView imageView, int defaultRes) {
        Glide.with(context)
                .load(url)
                .placeholder(defaultRes)
                .error(defaultRes)
                .crossFade()
                .into(imageView);
    }
}
