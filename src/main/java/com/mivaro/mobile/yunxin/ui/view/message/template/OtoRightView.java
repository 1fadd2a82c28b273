/*
 * Right-hand counterpart of OtoLeftView: the same base template behaviour, with its own layout and
 * a fixed right side.
 */
package com.mivaro.mobile.yunxin.ui.view.message.template;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.yunxin.R;

public class OtoRightView extends BaseTemplateMessageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OtoRightView(Context context) {
        this(context, null);
    }

    public OtoRightView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_oto_right_view;
    }

    /**
     * Always false, whatever the message's direction.
     */
    @Override
    public boolean isLeftSide() {
        return false;
    }
}
