// Stand-in for PictureSelector 2.3.x: the image loader the picker is given.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);

    void loadAsBitmapGridImage(Context context, String url, ImageView imageView, int placeholderId);

    void loadFolderAsBitmapImage(Context context, String url, ImageView imageView, int placeholderId);

    void loadAsGifImage(Context context, String url, ImageView imageView);
}
