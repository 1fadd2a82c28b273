/*
 * Lifecycle states of the socket connection. StatusEventDispatcher uses them as keys, so listeners
 * subscribe to single states.
 */
package com.mivaro.mobile.yunxin.ui.service.im.socket.core;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * @Description:Socket连接状态定义
 */
public enum Status {
    /**
     * 初始化
     */
    INITIALIZED,

    /**
     * 连接中
     */
    CONNECTING,

    /**
     * 连接建立成功
     */
    ESTABLISHED,

    /**
     * 空闲状态
     */
    IDLE,

    /**
     * 断开链接
     */
    CLOSED,

    /**
     * Socket错误
     */
    EXCEPTION;

    public static ChangeQuickRedirect changeQuickRedirect;
}
