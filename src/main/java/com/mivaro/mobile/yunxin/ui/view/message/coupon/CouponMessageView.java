/*
 * Shows a single coupon as a chat message bubble. initViews finds the CouponView and sets a long
 * press on it to open the message menu. bindMessage parses the message's JSON content with Gson
 * into a CouponObj and passes it to that CouponView. getMenuItems chooses the menu entries from
 * select mode, the chat type and whether the message is a recent outgoing one. This class returns
 * 0 as its layout id, and RightCouponMessageView supplies the real layout.
 */
package com.mivaro.mobile.yunxin.ui.view.message.coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.gson.Gson;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.view.message.SendStatusMessageView;
import com.mivaro.mobile.yunxin.ui.view.template.CouponView;

import java.util.List;

/**
 * coupon
 */
public class CouponMessageView extends SendStatusMessageView {

    private CouponView couponView;


    /**
     * Holds the coupon parsed in the latest bindMessage call; it is protected so subclasses can
     * read it.
     */
    protected Template2MsgEntity.CouponObj couponObj;

    public CouponMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // Returns 0; RightCouponMessageView overrides this with its own layout resource.
        return 0;
    }

    @Override
    public void initViews() {
        super.initViews();
        couponView = findViewById(R.id.coupon_view);
        couponView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no click is delivered after the menu
                // opens.
                showMenu();
                return true;
            }
        });
    }

    @Override
    public int[] getMenuItems() {
        if(message != null){
            // In select mode, a recent outgoing message in a chat of type "1" gets item 2 and any
            // other message gets item 1. Outside select mode the result is always item 1, and with
            // no bound message it is null.
            return isSelectMode() ? (MessageUtils.isRecentOutgoingMsg(message) && "1".equals(message.getChatType()) ? new int[]{2} : new int[]{1}) : new int[]{1};
        }
        return null;
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity message, ConversationEntity conversation, List<MsgEntity> dataList, int pos) {
        super.bindMessage(activity, message, conversation, dataList, pos);
        // Coupon messages hide the crown view whenever the base class provides one.
        if (crownView != null){
            crownView.setVisibility(GONE);
        }
        if (message != null) {
            final String msgContent = message.getMsgContent();
            try {
                couponObj = new Gson().fromJson(msgContent, Template2MsgEntity.CouponObj.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (couponObj != null) {
                couponView.bindCouponWithIcon(couponObj, false);
            }
        }
    }

    @Override
    public boolean isLeftSide() {
        return false;
    }

}
