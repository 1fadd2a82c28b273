/*
 * Left-side order card. It supplies the left-hand layout and reports the left side as true.
 * Parsing, binding, tap routing and the long-press menu all come from OrderCardMessageView.
 */
package com.mivaro.mobile.yunxin.ui.view.message.g;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.yunxin.R;

/**
 * 左侧订单卡片消息
 */

public class LeftOrderCardMessageView extends OrderCardMessageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LeftOrderCardMessageView(Context context) {
        this(context, null);
    }

    public LeftOrderCardMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public int getLayoutId() {
        return R.layout.item_chat_order_card_left_view;
    }

    @Override
    public boolean isLeftSide() {
        return true;
    }

}
