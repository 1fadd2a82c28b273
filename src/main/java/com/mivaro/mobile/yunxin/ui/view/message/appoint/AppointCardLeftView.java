/*
 * Left-side variant of the appoint card: it names its layout and, after the parent has looked up
 * its views, gives the chat_layout container the left bubble background; all binding happens in
 * the parent.
 */
package com.mivaro.mobile.yunxin.ui.view.message.appoint;

import android.content.Context;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;

public class AppointCardLeftView extends BaseAppointMessageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppointCardLeftView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The background is applied after the parent's setup, replacing whatever background
        // chat_layout had.
        super.initViews();
        ViewGroup chatLayout = (ViewGroup) findViewById(R.id.chat_layout);
        chatLayout.setBackgroundResource(R.drawable.bg_chat_item_left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_appoint_card_left_view;
    }

    @Override
    public boolean isLeftSide() {
        // Reports this card as left-side, so it pairs with the left bubble background set above.
        return true;
    }
}
