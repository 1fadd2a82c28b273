/*
 * Right-side counterpart of LeftProjectionView: it uses the right projection layout and places
 * every message on the right.
 */
package com.mivaro.mobile.yunxin.ui.view.message.product;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.yunxin.R;

public class RightProjectionView extends ProductListView {
    public RightProjectionView(Context context) {
        this(context, null);
    }

    public RightProjectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_product_projection_right_view;
    }

    @Override
    public boolean isLeftSide() {
        // Fixed at false, not read from the message.
        return false;
    }
}
