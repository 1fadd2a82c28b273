/*
 * Callback receiving StickyLayoutView's scroll offset and sticky title visibility changes.
 */
package com.mivaro.mobile.yunxin.ui.view.subscription;

public interface ScrollTitleChangeListener {
    void onTitleVisibilityChanged(boolean visible);

    void onScrollChanged(int scrollY);
}
