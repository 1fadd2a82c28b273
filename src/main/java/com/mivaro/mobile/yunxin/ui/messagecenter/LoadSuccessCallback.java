/*
 * Callback the full-screen message view runs after drawing its loaded image.
 */
package com.mivaro.mobile.yunxin.ui.messagecenter;

/**
 * 图片加载成功回调
 *
 */
public interface LoadSuccessCallback {
    void loadSuccess();
}
