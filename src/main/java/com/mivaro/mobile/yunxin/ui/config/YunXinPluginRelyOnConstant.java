package com.mivaro.mobile.yunxin.ui.config;

/**
 * 云信插件对宿主app的依赖常量
 */
public class YunXinPluginRelyOnConstant {

    /** 宿主工程的渠道 */
    public static final String CONFIG_APP_VARIANT = "snygjs-gcm";
    /** 宿主工程的产品类型 */
    public static final String CONFIG_APP_MODEL = "snygjs-gcm";
    /** 宿主启动启动 Activity 的完整路径包名+类名*/
    public static final String CONFIG_APP_INITIAL_ACTIVITY = "com.mivaro.mobile.snsm.host.InitialActivity";
    /** 官方渠号 */
    public static final String CONFIG_APP_CODE = "SNYGJS";
    /** WebView全局控制 Activity 的完整路径包名+类名*/
    public static final String CONFIG_APP_WEB_VIEW_ACTIVITY = "com.mivaro.mobile.ucwv.ui.WebViewFloatActivity";
    /** 云信主组件的包名 */
    public static final String CONFIG_YUNXIN_PACKAGE = "com.mivaro.mobile.yunxin";
    /**
     * 云信聊天页 Activity 的完整路径包名+类名
     */
    public static final String CONFIG_APP_CHAT_ACTIVITY = "com.mivaro.mobile.yunxin.activity.ChatActivity";

    /**
     * 云信POP聊天页 Activity 的完整路径包名+类名
     */
    public static final String CONFIG_APP_POP_CHAT_ACTIVITY = "com.mivaro.mobile.yunxin.activity.PopChatActivity";

    /**
     * 云信POP消息页 Activity 的完整路径包名+类名
     */
    public static final String CONFIG_APP_POP_MESSAGE_ACTIVITY = "com.mivaro.mobile.yunxin.activity.PopMessageActivity";
    /** 客户端组件的包名 */
    public static final String CONFIG_APP_PACKAGE = "com.mivaro.mobile.snsm";
    /**
     * 宿主应用名称
     */
    public static final String CONFIG_APP_NAME = "示例商城";

    /** 订阅开关 */
    public static final boolean CONFIG_SUBSCRIPTION_SWITCH = true;

// ==============================机器人sdk配置  start ===================================

    /** 机器人开关 true 集成，false 不集成 */
    public static final boolean CONFIG_ROBOT_SWITCH = false;
// ==============================机器人sdk配置  end   ===================================
}
