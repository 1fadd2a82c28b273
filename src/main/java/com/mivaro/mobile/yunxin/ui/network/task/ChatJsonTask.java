package com.mivaro.mobile.yunxin.ui.network.task;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

/**
 * Class 获取聊天服务端返回的json协议的请求task
 */
public abstract class ChatJsonTask extends SuningJsonTask {
}
