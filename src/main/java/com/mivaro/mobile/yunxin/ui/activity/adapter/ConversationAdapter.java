/*
 * Abstract list adapter base that adds one required hook, onConversationSelected, which subclasses
 * implement to handle a chosen ConversationEntity.
 */
package com.mivaro.mobile.yunxin.ui.activity.adapter;

import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;

public abstract class ConversationAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onConversationSelected(ConversationEntity conversationEntity);
}
