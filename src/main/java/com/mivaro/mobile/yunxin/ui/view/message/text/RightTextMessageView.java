/*
 * Right-side text message: inflates the right text layout and reports isLeftSide false, which the
 * base class passes to link creation.
 */
package com.mivaro.mobile.yunxin.ui.view.message.text;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.yunxin.R;

/**
 * 右侧文本消息
 */

public class RightTextMessageView extends BaseTextMessageView {

    public RightTextMessageView(Context context) {
        this(context, null);
    }

    public RightTextMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_text_right_view;
    }

    @Override
    public boolean isLeftSide() {
        return false;
    }
}
