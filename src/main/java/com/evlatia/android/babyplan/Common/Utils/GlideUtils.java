/*
 * Loads images into ImageViews through Glide, sharing one disk cache policy between the URL or
 * file overload and the resource overload.
 */
package com.evlatia.android.babyplan.Common.Utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 图片加载
 */
public class GlideUtils {

    private static RequestOptions options() {
        // DiskCacheStrategy.ALL keeps both the original data and the transformed result on disk.
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    //加载网络图片或本地文件
    public static void load(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).apply(options()).into(imageView);
    }

    //加载资源图片
    public static void load(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(options()).into(imageView);
    }
}
