/*
 * Right-side variant of the appoint card: it names its layout and, after the parent has looked up
 * its views, gives the chat_layout container the right bubble background; all binding happens in
 * the parent.
 */
package com.mivaro.mobile.yunxin.ui.view.message.appoint;

import android.content.Context;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;

public class AppointCardRightView extends BaseAppointMessageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppointCardRightView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The background is applied after the parent's setup, replacing whatever background
        // chat_layout had.
        super.initViews();
        ViewGroup chatLayout = (ViewGroup) findViewById(R.id.chat_layout);
        chatLayout.setBackgroundResource(R.drawable.bg_chat_item_oto_right);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_appoint_card_right_view;
    }

    @Override
    public boolean isLeftSide() {
        // Reports this card as right-side, so it pairs with the right bubble background set above.
        return false;
    }
}
