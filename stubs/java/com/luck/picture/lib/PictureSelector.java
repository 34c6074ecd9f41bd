// Stand-in for PictureSelector 2.3.x (not served at this API): opens the system camera or
// picker for an image or a video; the result comes back to the activity's onActivityResult.
package com.luck.picture.lib;

import android.app.Activity;

public class PictureSelector {
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }
}
