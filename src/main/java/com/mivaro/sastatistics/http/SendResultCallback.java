package com.mivaro.sastatistics.http;

/**
 * 即时上报结果回调
 */
public interface SendResultCallback
{
    /**
     * @param isSuccess 是否上传成功
     * @param eventName 事件名称
     */
    void sendResultCallback(boolean isSuccess, String eventName);
}
