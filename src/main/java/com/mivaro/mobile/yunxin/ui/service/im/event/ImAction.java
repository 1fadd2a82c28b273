package com.mivaro.mobile.yunxin.ui.service.im.event;

/**
 * 消息事件类型
 */

public enum ImAction {

    /* ============im 在线消息事件:============ */
    ACTION_IN_NEW_MSG, //收到新消息
    /**
     * Each value is a key in ImEventBus's listener map. A listener receives only events whose
     * getAction() matches an action it registered for.
     */
    ACTION_DELETE_CONVERSATION,

    ACTION_IN_NEW_PUSH_MSG, //收到“推送消息”

    ACTION_OUT_MSG_STATUS_CHANGED, //消息状态改变
    ACTION_IN_QUEUING_MSG, //排队名次消息
    ACTION_OUT_IMAGE_PROGRESS,// 上传文件的进度
    ACTION_OUT_IMAGE_UPLOAD_COMPLETE,//上传文件完成的通知

    ACTION_IN_CONVERSATION_CREATE, // 会话创建
    ACTION_CONVERSATION_AVAIABLE, // 会话可用
    ACTION_EVALUATION_STATUS_CHANGED, // 评价状态改变
    ACTION_IN_CONVERSATION_CLOSE, // 会话关闭
    ACTION_OUT_OP_GROUP,
    ACTION_ROBOT_OP_GOOD,
    ACTION_IN_MSG_READ,
    ACTION_OUT_OP_USER,
    ACTION_CONVERSATION_CANCEL_QUEUE,

    ACTION_COMMODITY_PROJECTION_MSG, //商品卡片投射
    ACTION_IN_NEW_SUBSCRIPTION_MSG, // 收到订阅号消息
    ACTION_OUT_OP_SUBSCRIPTION, // 订阅号操作

    ACTION_IN_READ_MSG, // 消息已读

    ACTION_REFRESH_CHAT_LABEL, // 聊天标签刷新

    ACTION_CANCEL_MESSAGE,// 撤回消息

    ACTION_DOWNLOAD_PROGRESS,// 下载文件的进度
    ACTION_DOWNLOAD_COMPLETE,// 下载文件完成的通知
    ACTION_SENSITIVE,//敏感词检测

    ACTION_ROBOT_BEFORE,

    ACTION_CHANNEL_AND_CHAT_MSG,

    ACTION_GROUP_CONVERSATION_UPDATE,// 群会话更新
    ACTION_GROUP_START,

}
