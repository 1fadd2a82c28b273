/*
 * Callback that reports a sent packet's outcome: an acknowledgement, or a failure with an error
 * code.
 */
package com.mivaro.mobile.yunxin.ui.service.im.socket.listener;

/**
 * @Description: 报文发送回调接口
 */
public interface SendResultListener {

    public void onAck(String dataJson);

    public void onFailure(String dataJson, int errorCode);
}
