// Stand-in for PictureSelector 2.3.x: a chosen picture or video.
package com.luck.picture.lib.entity;

/**
 * It carries no path or other data, unlike PictureSelector's LocalMedia.
 */
public class LocalMedia {
}
