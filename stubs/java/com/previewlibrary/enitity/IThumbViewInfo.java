// Stand-in for the picture preview library (ZoomPreviewPicture, not served): a picture handed to GPreviewBuilder.
package com.previewlibrary.enitity;

public interface IThumbViewInfo {
    String getUrl();
}
