/*
 * Left-side text message: inflates the left text layout and reports isLeftSide true, which the
 * base class passes to link creation.
 */
package com.mivaro.mobile.yunxin.ui.view.message.text;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.yunxin.R;

/**
 * 左侧文本消息
 */

public class LeftTextMessageView extends BaseTextMessageView {

    public LeftTextMessageView(Context context) {
        this(context, null);
    }

    public LeftTextMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_text_left_view;
    }

    @Override
    public boolean isLeftSide() {
        return true;
    }
}
