/*
 * Supplies the left-hand invitation layout to BaseInvitationEvaluateView and returns true from
 * isLeftSide(). That is the condition the base bindMessage needs before it decodes and shows the
 * product card. Its initViews only adds its own PatchProxy check before the base lookups.
 */
package com.mivaro.mobile.yunxin.ui.view.message.evaluate;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;

/**
 * 用户接收到商家发送的满意度评价消息
 */
public class InvitationEvaluateLeftView extends BaseInvitationEvaluateView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public InvitationEvaluateLeftView(Context context) {
        this(context, null);
    }

    public InvitationEvaluateLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_invitation_evaluate_left_view;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
    }

    @Override
    public boolean isLeftSide() {
        return true;
    }
}
