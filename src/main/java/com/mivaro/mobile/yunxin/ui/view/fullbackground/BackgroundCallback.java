/*
 * Notified after a background is painted, with whether an image was requested.
 */
package com.mivaro.mobile.yunxin.ui.view.fullbackground;

public interface BackgroundCallback {

    void onBackgroundDrawn(boolean hasImage);

}
