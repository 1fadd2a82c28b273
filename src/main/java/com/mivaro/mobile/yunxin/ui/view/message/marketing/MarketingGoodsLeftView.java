/*
 * Left-side form of the marketing goods message view. It reports itself as a left-side item,
 * supplies the left chat-item layout and no menu items. After the parent has bound a message, it
 * gives the coupon block its own background. All parsing, view lookup and click handling come from
 * MarketingGoodsView.
 */
package com.mivaro.mobile.yunxin.ui.view.message.marketing;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;

import java.util.List;

public class MarketingGoodsLeftView extends MarketingGoodsView {

    public MarketingGoodsLeftView(Context context) {
        this(context, null);
    }

    public MarketingGoodsLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity, ConversationEntity entity, List<MsgEntity> msgEntityList, int position) {
        // When a loaded Robust patch handles this call, PatchProxy reports it as supported and the
        // local body is skipped entirely.
        if (PatchProxy.proxy(new Object[]{activity, msgEntity, entity, msgEntityList, new Integer(position)}, this, changeQuickRedirect, false, 25373, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, msgEntity, entity, msgEntityList, position);
        // couponLayout is looked up in the parent's initViews, so it can still be null if the
        // inflated layout lacks that id.
        if (null != couponLayout) {
            couponLayout.setBackgroundResource(R.drawable.bg_top_conversation);
        }
    }

    @Override
    public boolean isLeftSide() {
        return true;
    }

    @Override
    public int[] getMenuItems() {
        // No menu item ids are supplied for this view.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_single_chat_main_left_view;
    }
}
