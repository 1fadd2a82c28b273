/*
 * Left-side variant of the refund details card: it names its layout, lets the parent look up the
 * card's child views, and reports itself as left-side so that the parent's bindMessage fills the
 * card.
 */
package com.mivaro.mobile.yunxin.ui.view.message.alteration;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;

public class AlterationInfoCardLeftView extends BaseAlterationMessageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AlterationInfoCardLeftView(Context context) {
        this(context, null);
    }

    public AlterationInfoCardLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_alteration_info_card_left_view;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
    }

    @Override
    public boolean isLeftSide() {
        // Returning true is what makes BaseAlterationMessageView.bindMessage call renderTemplate,
        // so this card gets filled.
        return true;
    }
}
