/*
 * Lazily created singleton that hands url loads to Glide.
 */
package com.tencent.mtt.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images from urls into ImageViews.
 */
public final class ImageItils {
    public volatile static ImageItils mInstance;

    public static ImageItils getInstance() {
        if (mInstance == null) {
            synchronized (ImageItils.class) {
                if (mInstance == null) {
                    mInstance = new ImageItils();
                }
            }
        }
        return mInstance;
    }

    public void loadImage(ImageView imageView, String url) {
        // A null or empty url returns before Glide, so the view keeps whatever image it already
        // shows.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Glide.with(view) ties the request to the view's host, so the load is cancelled when that
        // host is destroyed.
        Glide.with(imageView).load(url).into(imageView);
    }
}
