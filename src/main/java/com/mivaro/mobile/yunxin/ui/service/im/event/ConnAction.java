package com.mivaro.mobile.yunxin.ui.service.im.event;

/**
 * Connection states passed to every ChannelCallback through ImEventBus.notifyConnectEvent.
 */
public enum ConnAction {

    ACTION_CONN_SUCCESS, // 连接成功
    ACTION_CONNING, // 连接中
    ACTION_CONN_FAILED, // 连接失败
    ACTION_CONN_NO_PERMISSION, // 没有权限
    ACTION_CONN_CONFLICT, // 连接冲突
    ACTION_CONN_HEART_TIMEOUT, // 心跳超时
    ACTION_CONN_RECONNECT, // 重连接
    ACTION_CONN_NO_LOGIN, // 未登录
    ACTION_CONN_REPORTED,
    ACTION_CONN_DOWNGRADE, // 降级
    ACTION_SESSION_SUCCESS,// session创建成功

}
