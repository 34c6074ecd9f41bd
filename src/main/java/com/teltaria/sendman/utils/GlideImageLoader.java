/*
 * Connects Glide to the preview library's loader interface. The path can be anything Glide.load
 * accepts as a string, such as a URL or a file path.
 */
package com.teltaria.sendman.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.previewlibrary.loader.IZoomMediaLoader;

/**
 * Draws the pictures of the preview screen with Glide.
 */
public class GlideImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
