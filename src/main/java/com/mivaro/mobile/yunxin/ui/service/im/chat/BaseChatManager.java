/*
 * Base for chat managers: stores the Android Context that initialize receives and gives subclasses
 * an overridable release hook.
 */
package com.mivaro.mobile.yunxin.ui.service.im.chat;

import android.content.Context;

/**
 * 所有管理类基类
 */
public abstract class BaseChatManager {
    /**
     * 上下文
     */
    protected Context context;

    public void initialize(Context context) {
        this.context = context;
    }

    public void release() {
    }
}
