/*
 * Right-side order card. It supplies the right-hand layout and reports false for the left side.
 * Parsing, binding, tap routing and the long-press menu all come from OrderCardMessageView.
 */
package com.mivaro.mobile.yunxin.ui.view.message.g;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.yunxin.R;

/**
 * 右侧订单卡片
 */

public class RightOrderCardMessageView extends OrderCardMessageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RightOrderCardMessageView(Context context) {
        this(context, null);
    }

    public RightOrderCardMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_order_card_right_view;
    }

    @Override
    public boolean isLeftSide() {
        return false;
    }
}
