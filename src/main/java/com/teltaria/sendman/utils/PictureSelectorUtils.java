/*
 * Opens the PictureSelector library's camera or gallery screens with fixed settings for single
 * images, multiple images, a round avatar crop, a 10:13 cropped image and a single video. Each of
 * the five static methods builds one configuration chain from the calling Activity and ends in
 * forResult. The picked media therefore come back to that Activity's onActivityResult, not as a
 * return value. The camera shot returns with request code 909 and every gallery picker with 188,
 * so an Activity that uses more than one gallery picker has to tell their results apart by its own
 * state. All five share the theme, status bar colour, arrow icons, Glide image engine and
 * compression settings.
 */
package com.teltaria.sendman.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ConvertUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.teltaria.sendman.R;
import com.teltaria.sendman.tools.GlideEngine;

import java.util.List;

/**
 * Holds no state: each call creates a fresh selector, so settings from one call never carry into
 * the next and the methods can be called in any order. Grid thumbnails are loaded by the engine
 * from GlideEngine.createGlideEngine().
 */
public class PictureSelectorUtils {
    /**
     * 打开相机拍照
     *
     * @param activity
     */
    public static void showTakeImage(Activity activity) {
        // Goes straight to the camera for one image instead of showing the grid, and returns with
        // code 909. Cropping is switched off, so the shot comes back uncropped even though the
        // chain carries the same square, circle-dimmed crop settings as the avatar picker.
        // Compression runs asynchronously. The 44dp glideOverride size is converted to pixels for
        // the device; for example, dp2px(44) at a density of 3 gives 132 pixels. Nothing is
        // preselected.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)                    // 最大图片选择数量
                .minSelectNum(1)                    // 最小选择数量
                .imageSpanCount(4)                  // 每行显示个数
                .cameraFileName("")                //  裁剪输出的图片名称
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isSingleDirectReturn(false)        // 单选模式下是否直接返回
                .previewImage(true)                 // 是否可预览图片
                .isCamera(true)                     // 是否显示拍照按钮
                .isChangeStatusBarFontColor(false)  // 是否开启黑色状态栏字体颜色
                .setStatusBarColorPrimaryDark(R.color.bar_grey)//状态栏背景颜色
                .setUpArrowDrawable(R.drawable.arrow_up)//设置标题栏右侧箭头图标
                .setDownArrowDrawable(R.drawable.arrow_down)//标题右侧向下图标
                .isOpenStyleCheckNumMode(false)     // 是否开启数字勾选模式
                .isZoomAnim(true)                   // 图片列表点击 放大效果 默认true
                .enableCrop(false)                  // 是否裁剪
                .compress(true)                     // 是否压缩
                .synOrAsy(false)                   //同步true或异步false 压缩 默认同步
                .glideOverride(ConvertUtils.dp2px(44), ConvertUtils.dp2px(44))// 长宽
                .withAspectRatio(1, 1)              // 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)           // 是否显示uCrop工具栏，默认不显示
                .isGif(false)                       // 是否显示gif图片
                .freeStyleCropEnabled(false)         // 裁剪框是否可拖拽
                .circleDimmedLayer(true)           // 是否圆形裁剪
                .showCropFrame(false)               // 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)                // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)              // 是否开启点击声音
                .selectionMedia(null)              // 是否传入已选图片
                .loadImageEngine(GlideEngine.createGlideEngine())               // 返回图片加载引擎
                .cutOutQuality(90)                 // 裁剪输出质量，默认100
                .minimumCompressSize(100)          // 小于100kb的图片不压缩
                .rotateEnabled(true)                 // 裁剪是否可旋转图片
                .scaleEnabled(true)                     // 裁剪是否可放大缩小图片
                .forResult(909);//结果回调onActivityResult code

    }

    /**
     * @param list          已选图片集合,用于回显已选择的图片
     * @param activity
     * @param selectMaxSize 最大可选择张数
     */
    public static void showMultImageSelect(Activity activity, List<LocalMedia> list, int selectMaxSize) {
        // Shows a gallery grid of images in MULTIPLE mode and returns with code 188. selectMaxSize
        // sets the cap directly (9 allows nine images), while the minimum stays fixed at 1. The
        // given list goes to selectionMedia, so earlier picks show as already checked when the
        // screen reopens. Pass the list from the previous result to keep those picks, or null to
        // start with none checked. Cropping is off, so the chosen images come back uncropped, with
        // compression applied under the same settings as the other pickers.
        PictureSelector.create(activity)
                .openGallery( PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(selectMaxSize)//图片选择数量
                .minSelectNum(1)                    // 最小选择数量
                .imageSpanCount(4)                  // 每行显示个数
                .cameraFileName("")                //  输出的图片名称
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isSingleDirectReturn(false)        // 单选模式下是否直接返回
                .previewImage(true)                 // 是否可预览图片
                .isCamera(true)                     // 是否显示拍照按钮
                .isChangeStatusBarFontColor(false)  // 是否开启黑色状态栏字体颜色
                .setStatusBarColorPrimaryDark(R.color.bar_grey)//状态栏背景颜色
                .setUpArrowDrawable(R.drawable.arrow_up)//设置标题栏右侧箭头图标
                .setDownArrowDrawable(R.drawable.arrow_down)//标题右侧向下图标
                .isOpenStyleCheckNumMode(false)     // 是否开启数字勾选模式
                .isZoomAnim(true)                   // 图片列表点击 放大效果 默认true
                .enableCrop(false)                  // 是否裁剪
                .compress(true)                     // 是否压缩
                .synOrAsy(false)                   //同步true或异步false 压缩 默认同步
                .glideOverride(ConvertUtils.dp2px(44), ConvertUtils.dp2px(44))// 长宽
                .withAspectRatio(1, 1)              // 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)           // 是否显示uCrop工具栏，默认不显示
                .isGif(false)                       // 是否显示gif图片
                .freeStyleCropEnabled(false)         // 裁剪框是否可拖拽
                .circleDimmedLayer(true)           // 是否圆形裁剪
                .showCropFrame(false)               // 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)                // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)              // 是否开启点击声音
                .selectionMedia(list)               // 是否传入已选图片
                .loadImageEngine(GlideEngine.createGlideEngine())               // 返回图片加载引擎
                .cutOutQuality(90)                 // 裁剪输出质量，默认100
                .minimumCompressSize(100)          // 小于100kb的图片不压缩
                .rotateEnabled(true)                 // 裁剪是否可旋转图片
                .scaleEnabled(true)                     // 裁剪是否可放大缩小图片
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * 选择头像，圆形裁剪
     *
     * @param activity
     */
    public static void showHeardImageSelect(Activity activity) {
        // Picks a single image from the gallery for an avatar and returns with code 188, the same
        // code as the multi picker. Cropping is on with a fixed 1:1 ratio;
        // freeStyleCropEnabled(false) keeps the frame from being dragged into another shape. A
        // circular dimmed layer is used, and the rectangular frame and grid are hidden to suit the
        // circle. The user can still rotate and zoom the image inside the crop, and the crop is
        // written at quality 90.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)                    // 最大图片选择数量
                .minSelectNum(1)                    // 最小选择数量
                .imageSpanCount(4)                  // 每行显示个数
                .cameraFileName("")                //  裁剪输出的图片名称
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(false)        // 单选模式下是否直接返回
                .previewImage(true)                 // 是否可预览图片
                .isCamera(true)                     // 是否显示拍照按钮
                .isChangeStatusBarFontColor(false)  // 是否开启黑色状态栏字体颜色
                .setStatusBarColorPrimaryDark(R.color.bar_grey)//状态栏背景颜色
                .setUpArrowDrawable(R.drawable.arrow_up)//设置标题栏右侧箭头图标
                .setDownArrowDrawable(R.drawable.arrow_down)//标题右侧向下图标
                .isOpenStyleCheckNumMode(false)     // 是否开启数字勾选模式
                .isZoomAnim(true)                   // 图片列表点击 放大效果 默认true
                .enableCrop(true)                  // 是否裁剪
                .compress(true)                     // 是否压缩
                .synOrAsy(false)                   //同步true或异步false 压缩 默认同步
                .glideOverride(ConvertUtils.dp2px(44), ConvertUtils.dp2px(44))// 长宽
                .withAspectRatio(1, 1)              // 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)           // 是否显示uCrop工具栏，默认不显示
                .isGif(false)                       // 是否显示gif图片
                .freeStyleCropEnabled(false)         // 裁剪框是否可拖拽
                .circleDimmedLayer(true)           // 是否圆形裁剪
                .showCropFrame(false)               // 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)                // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)              // 是否开启点击声音
                .selectionMedia(null)              // 是否传入已选图片
                .loadImageEngine(GlideEngine.createGlideEngine())               // 返回图片加载引擎
                .cutOutQuality(90)                 // 裁剪输出质量，默认100
                .minimumCompressSize(100)          // 小于100kb的图片不压缩
                .rotateEnabled(true)                 // 裁剪是否可旋转图片
                .scaleEnabled(true)                     // 裁剪是否可放大缩小图片
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * 拍摄短视频选择图
     *
     * @param activity
     */
    public static void showVideoImageSelect(Activity activity) {
        // Picks one still image from the gallery (ofImage, not video) and crops it to a fixed
        // 10:13 rectangle; a crop 1000 pixels wide is therefore 1300 pixels high. Unlike the
        // avatar picker, the circle layer is off and the crop frame and grid are shown. The frame
        // shape stays locked, while rotate and zoom remain available. It returns with the same
        // code 188 as the other gallery pickers, so the caller cannot tell this result apart by
        // code alone.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)                    // 最大图片选择数量
                .minSelectNum(1)                    // 最小选择数量
                .imageSpanCount(4)                  // 每行显示个数
                .cameraFileName("")                //  裁剪输出的图片名称
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(false)        // 单选模式下是否直接返回
                .previewImage(true)                 // 是否可预览图片
                .isCamera(true)                     // 是否显示拍照按钮
                .isChangeStatusBarFontColor(false)  // 是否开启黑色状态栏字体颜色
                .setStatusBarColorPrimaryDark(R.color.bar_grey)//状态栏背景颜色
                .setUpArrowDrawable(R.drawable.arrow_up)//设置标题栏右侧箭头图标
                .setDownArrowDrawable(R.drawable.arrow_down)//标题右侧向下图标
                .isOpenStyleCheckNumMode(false)     // 是否开启数字勾选模式
                .isZoomAnim(true)                   // 图片列表点击 放大效果 默认true
                .enableCrop(true)                   // 是否裁剪
                .compress(true)                     // 是否压缩
                .synOrAsy(false)                    //同步true或异步false 压缩 默认同步
                .glideOverride(ConvertUtils.dp2px(44), ConvertUtils.dp2px(44))// 长宽
                .withAspectRatio(10, 13)             // 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)           // 是否显示uCrop工具栏，默认不显示
                .isGif(false)                       // 是否显示gif图片
                .freeStyleCropEnabled(false)         // 裁剪框是否可拖拽
                .circleDimmedLayer(false)           // 是否圆形裁剪
                .showCropFrame(true)               // 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)                // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)              // 是否开启点击声音
                .selectionMedia(null)              // 是否传入已选图片
                .loadImageEngine(GlideEngine.createGlideEngine())               // 返回图片加载引擎
                .cutOutQuality(90)                 // 裁剪输出质量，默认100
                .minimumCompressSize(100)          // 小于100kb的图片不压缩
                .rotateEnabled(true)                 // 裁剪是否可旋转图片
                .scaleEnabled(true)                     // 裁剪是否可放大缩小图片
                .forResult(188);//结果回调onActivityResult code
    }


    /**
     * 选择单个视频
     *
     * @param activity
     */
    public static void showVideoSelect(Activity activity) {
        // Shows a gallery of videos only, allows one pick and returns with code 188. Image preview
        // is off, while video preview with sound is on. There is no crop ratio, rotate or zoom
        // setting, and cropping is off, so the video is returned as chosen. The compression and
        // size options stay in the chain as they are in the image pickers.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)                    // 最大图片选择数量
                .minSelectNum(1)                    // 最小选择数量
                .imageSpanCount(4)                  // 每行显示个数
                .cameraFileName("")                //  裁剪输出的图片名称
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(false)        // 单选模式下是否直接返回
                .previewImage(false)                 // 是否可预览图片
                .previewVideo(true)                 // 是否可预览视频
                .enablePreviewAudio(true)           //是否可播放音频
                .isCamera(true)                     // 是否显示拍照按钮
                .isChangeStatusBarFontColor(false)  // 是否开启黑色状态栏字体颜色
                .setStatusBarColorPrimaryDark(R.color.bar_grey)//状态栏背景颜色
                .setUpArrowDrawable(R.drawable.arrow_up)//设置标题栏右侧箭头图标
                .setDownArrowDrawable(R.drawable.arrow_down)//标题右侧向下图标
                .isOpenStyleCheckNumMode(false)     // 是否开启数字勾选模式
                .isZoomAnim(true)                   // 图片列表点击 放大效果 默认true
                .enableCrop(false)                  // 是否裁剪
                .compress(true)                     // 是否压缩
                .synOrAsy(false)                   //同步true或异步false 压缩 默认同步
                .glideOverride(ConvertUtils.dp2px(44), ConvertUtils.dp2px(44))// 长宽
                .hideBottomControls(true)           // 是否显示uCrop工具栏，默认不显示
                .isGif(false)                       // 是否显示gif图片
                .freeStyleCropEnabled(false)         // 裁剪框是否可拖拽
                .circleDimmedLayer(false)           // 是否圆形裁剪
                .showCropFrame(false)               // 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)                // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)              // 是否开启点击声音
                .selectionMedia(null)              // 是否传入已选图片
                .loadImageEngine(GlideEngine.createGlideEngine())               // 返回图片加载引擎
                .cutOutQuality(90)                 // 裁剪输出质量，默认100
                .minimumCompressSize(100)          // 小于100kb的图片不压缩
                .forResult(188);//结果回调onActivityResult code
    }
}
