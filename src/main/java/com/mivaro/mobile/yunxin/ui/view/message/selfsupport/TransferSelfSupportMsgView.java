/*
 * A left-side link-text message row that supplies item_chat_msg_transfer_self_support as the
 * layout for LinkTextMsgView's binding and returns null for its menu items, so all parsing and
 * click handling come from the parent.
 */
package com.mivaro.mobile.yunxin.ui.view.message.selfsupport;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.yunxin.R;

public class TransferSelfSupportMsgView extends LinkTextMsgView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public TransferSelfSupportMsgView(Context context) {
        this(context, null);
    }

    public TransferSelfSupportMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isLeftSide() {
        return true;
    }

    @Override
    public int[] getMenuItems() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_msg_transfer_self_support;
    }
}
