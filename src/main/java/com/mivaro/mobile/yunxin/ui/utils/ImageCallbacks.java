package com.mivaro.mobile.yunxin.ui.utils;

import android.graphics.Bitmap;

/**
 * 图片下载回调
 *
 */
public class ImageCallbacks {

    /**
     * Interface to write callbacks of ImageRequest
     *
     */
    public interface ImageLoadListener {
        /**
         * To override when image is loaded successfully.
         * @param response url part
         * @param bitmap download image
         */
        void onLoaded(Bitmap bitmap, final String response);

        /**
         * To override when image failed to load.
         */
        void onFailed();
    }
}
