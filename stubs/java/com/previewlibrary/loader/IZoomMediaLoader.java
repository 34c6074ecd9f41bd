// Stand-in for the picture preview library (ZoomPreviewPicture, not served): loads one picture into a view.
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

public interface IZoomMediaLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
