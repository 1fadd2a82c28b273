/*
 * Shows a template message using the base template behaviour, choosing only the left-hand layout
 * and a fixed left side.
 */
package com.mivaro.mobile.yunxin.ui.view.message.template;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;

/**
 * func: 左边的模板消息
 */
public class OtoLeftView extends BaseTemplateMessageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OtoLeftView(Context context) {
        this(context, null);
    }

    public OtoLeftView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    @Override
    public void initViews() {
        // Apart from the PatchProxy guard, initialization is entirely the base template's.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
    }

    /**
     * The side is fixed rather than derived from the message, matching item_chat_oto_left_view.
     */
    @Override
    public boolean isLeftSide() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_oto_left_view;
    }
}
