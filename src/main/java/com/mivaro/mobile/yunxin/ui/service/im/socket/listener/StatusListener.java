/*
 * Callback that StatusEventDispatcher invokes with each status it dispatches to this listener.
 */
package com.mivaro.mobile.yunxin.ui.service.im.socket.listener;

import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Status;

/**
 * @Description: 状态监听器
 */
public interface StatusListener {
    void onStatusChanged(Status status);
}
