// Stand-in for the picture preview library (ZoomPreviewPicture, not served): holds the loader the
// preview screen draws its pictures with (Glide until the app sets its own).
package com.previewlibrary;

import com.bumptech.glide.Glide;
import com.previewlibrary.loader.IZoomMediaLoader;

public class ZoomMediaLoader {
    private static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();
    private IZoomMediaLoader loader = (context, path, imageView) -> Glide.with(context).load(path).into(imageView);

    public static ZoomMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IZoomMediaLoader loader) {
        this.loader = loader;
    }

    public IZoomMediaLoader getLoader() {
        return loader;
    }
}
