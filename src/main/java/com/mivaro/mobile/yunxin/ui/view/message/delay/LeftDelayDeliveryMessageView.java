/*
 * Left-side variant of the delay-delivery card: it supplies the left layout and reports isLeftSide
 * as true, leaving binding, status handling and replies to BaseDelayDeliveryMessageView.
 */
package com.mivaro.mobile.yunxin.ui.view.message.delay;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;

/**
 * 左侧延迟发货消息ChatItemView
 */
public class LeftDelayDeliveryMessageView extends BaseDelayDeliveryMessageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public LeftDelayDeliveryMessageView(Context context) {
        // The single-argument constructor passes null attributes to the two-argument one.
        this(context, null);
    }
    
    public LeftDelayDeliveryMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public boolean isLeftSide() {
        return true;
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.item_chat_delay_delivery_left_view;
    }
    
    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
    }
}
