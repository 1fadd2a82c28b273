/*
 * Left-side variant of ProductListView: it uses the left projection layout and places every
 * message on the left.
 */
package com.mivaro.mobile.yunxin.ui.view.message.product;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.yunxin.R;

public class LeftProjectionView extends ProductListView {
    public LeftProjectionView(Context context) {
        this(context, null);
    }

    public LeftProjectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_product_projection_left_view;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    /**
     * Fixed at true, whatever the message's direction.
     */
    @Override
    public boolean isLeftSide() {
        return true;
    }
}
