/*
 * Thin wrapper that hands URL loading and caching to Glide, bound to the constructor's context,
 * plus a helper that decodes a drawable resource.
 */
package com.MiviRio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 头像加载，下载和缓存交给 Glide
 */
public class ImageLoader {

    private final Context context;

    public ImageLoader(Context context, String cacheDirName) {
        this.context = context;
    }

    public void DisplayImage(String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four and has no alpha, so transparent parts
        // of the resource decode as opaque.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(), resId, opt);
    }
}
