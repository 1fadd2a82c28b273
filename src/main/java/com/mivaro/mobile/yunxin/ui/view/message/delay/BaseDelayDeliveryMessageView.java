/*
 * Renders a delay-delivery request card and lets the user agree to it or refuse it. bindMessage
 * decodes the message's JSON content into a DelayDeliveryMsgEntity and fills in the title,
 * product, price, quantity, order time and request text. handleCardStatus then picks which buttons
 * show and whether they can be pressed. A button tap sends the reply through
 * DelayDeliveryConfirmProcessor; on success the new status is written into the entity, serialized
 * back into the message content and passed to the presenter, together with a system notice and any
 * returned message. Later binds read the status from that JSON, which updateCardStatus rewrites.
 */
package com.mivaro.mobile.yunxin.ui.view.message.delay;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.DelayDeliveryMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.network.processor.DelayDeliveryConfirmProcessor;
import com.mivaro.mobile.yunxin.ui.service.helper.MsgJsonParser;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.image.ImageLoader2;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.view.common.image.YXImageView;
import com.mivaro.mobile.yunxin.ui.view.message.AvatarMessageView;

import java.util.List;

/**
 * 延迟发货消息ChatItemView
 */
public abstract class BaseDelayDeliveryMessageView extends AvatarMessageView implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 控件
    private RelativeLayout mContentLayout;
    private TextView mConfirmTitle;
    private YXImageView mProductIcon;
    private TextView mProductName;
    private TextView mProductPrice;
    private TextView mProductNum;
    private TextView mOrderTime;
    private TextView mApplyText;
    private Button mDisagreeBtn;
    private Button mConsentBtn;
    
    /**
     * Decoded from the bound message on each bind and changed by updateCardStatus. While it is
     * null, updateViews and sendReply do nothing.
     */
    private DelayDeliveryMsgEntity mDelayDeliveryMsg;
    
    // 卡片状态常量
    private final String CARD_STATUS_PENDING = "1";     // 待确认
    private final String CARD_STATUS_CONSENTED = "2";   // 已同意
    private final String CARD_STATUS_DISAGREED = "3";   // 已拒绝
    private final String CARD_STATUS_EXPIRED = "4";     // 已过期
    
    public BaseDelayDeliveryMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        mContentLayout = (RelativeLayout) findViewById(R.id.order_confirm_content);
        mConfirmTitle = (TextView) findViewById(R.id.confirm_title);
        mProductIcon = (YXImageView) findViewById(R.id.product_icon);
        mProductName = (TextView) findViewById(R.id.product_name);
        mProductPrice = (TextView) findViewById(R.id.product_price);
        mProductNum = (TextView) findViewById(R.id.product_num);
        mOrderTime = (TextView) findViewById(R.id.order_time_tv);
        mApplyText = (TextView) findViewById(R.id.apply_text_tv);
        
        mDisagreeBtn = (Button) findViewById(R.id.disagree_btn);
        mConsentBtn = (Button) findViewById(R.id.consent_btn);
        // 设置点击事件
        mDisagreeBtn.setOnClickListener(this);
        // The card body and both buttons all route to onClick, which tells them apart by view id.
        mConsentBtn.setOnClickListener(this);
        mContentLayout.setOnClickListener(this);
    }
    
    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity message, ConversationEntity conversation, List<MsgEntity> messages, int position) {
        if (PatchProxy.proxy(new Object[]{activity, message, conversation, messages, Integer.valueOf(position)}, this, changeQuickRedirect, false, 25142, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, message, conversation, messages, position);
        // With no message there is nothing to decode, and the views keep their previous contents.
        if (message == null) {
            return;
        }
        
        // Decoded again on each bind, so a status written back by updateCardStatus is picked up
        // here.
        mDelayDeliveryMsg = MsgJsonParser.decodeDelayDelivery(message.getMsgContent());
        updateViews();
    }
    
    private void updateViews() {
        // If the content did not decode, every field stays as it was last bound.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25143, new Class[0], Void.TYPE).isSupported || mDelayDeliveryMsg == null) {
            return;
        }
        
        // 设置标题
        String title = TextUtils.isEmpty(mDelayDeliveryMsg.getTitle()) ? 
                activity.getString(R.string.yx_delay_delivery_msg_title) : 
                mDelayDeliveryMsg.getTitle();
        ViewUtils2.setTextViewText(mConfirmTitle, title);
        
        // 设置商品图片
        ImageLoader2.loadImage(activity, mProductIcon, mDelayDeliveryMsg.getCommodityImage(), R.drawable.default_background_band_edge_small);
        
        // 设置商品信息
        ViewUtils2.setTextViewText(mProductName, mDelayDeliveryMsg.getCommodityDesc());
        // The price is shown as the currency symbol followed by the value from fixDecimalPlaces.
        StringUtils2.setPriceText(getContext(), mProductPrice, 27, context.getString(R.string.prcie_symbol)
                + StringUtils2.fixDecimalPlaces(mDelayDeliveryMsg.getPrice(), true));
        
        // 设置商品数量
        String numText = TextUtils.isEmpty(mDelayDeliveryMsg.getCommodityNum()) ? "" :
                activity.getString(R.string.yx_delay_delivery_msg_goods_num, mDelayDeliveryMsg.getCommodityNum());
        // With no quantity, the count line is set to an empty string instead of a formatted value.
        ViewUtils2.setTextViewText(mProductNum, numText);
        
        // 设置下单时间
        ViewUtils2.setTextViewText(mOrderTime, mDelayDeliveryMsg.getOrderTime());
        
        // 设置延迟发货申请文案
        ViewUtils2.setTextViewText(mApplyText, activity.getString(R.string.yx_delay_delivery_msg_apply_text, mDelayDeliveryMsg.getDeliveryTime()));
        
        // 处理卡片状态和按钮显示
        handleCardStatus();
    }
    
    /**
     * 处理卡片状态和按钮显示
     */
    private void handleCardStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String cardStatus = mDelayDeliveryMsg.getCardStatus();
        
        // An empty status is treated like pending, and pending cards are checked against the
        // message time with a limit of 300 passed to DataUtils. Once timed out, the status is
        // rewritten to expired. If that JSON update succeeds, a later bind lands in the locked
        // branch, and the timeout notice is not added again.
        if (TextUtils.isEmpty(cardStatus) || CARD_STATUS_PENDING.equals(cardStatus)) {
            // 待确认状态 - 检查是否超时
            if (DataUtils.isTimedOutAfterMinutes(activity, message.getMsgTime(), 300)) {
                // 已超时，显示已过期状态
                updateCardStatus(CARD_STATUS_EXPIRED);
                showLockedButtons();
                presenter.addSystemMessage("108", activity.getString(R.string.yx_delay_delivery_timeout));
            } else {
                // 未超时，显示按钮并可点击
                showPendingButtons();
            }
        } else if (CARD_STATUS_CONSENTED.equals(cardStatus)) {
            // 已同意，仅显示同意按钮并锁定
            showConsentedState();
        } else if (CARD_STATUS_DISAGREED.equals(cardStatus)) {
            // 已拒绝，仅显示反对按钮并锁定
            showDisagreedState();
        } else {
            // 已过期或其他状态，显示锁定状态
            showLockedButtons();
        }
    }
    
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25145, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // Refuse sends reply "1" and agree sends "0", the same codes the success callback in
        // sendReply maps back to a card status.
        if (id == R.id.disagree_btn) {
            // 反对按钮
            sendReply("1");
        } else if (id == R.id.consent_btn) {
            // 同意按钮
            sendReply("0");
        } else if (id == R.id.order_confirm_content) {
            // 点击卡片跳转订单详情页
            if (mDelayDeliveryMsg != null) {
                // Opens the order detail page using the card's order id and company code.
                ActivityJumpUtils.openDetailPage(activity, mDelayDeliveryMsg.getOrderId(), mDelayDeliveryMsg.getCompanyCode());
            }
        }
    }
    
    /**
     * 发送延迟发货回复
     * 
     * @param reply 回复类型：0-同意，1-反对
     */
    private void sendReply(String reply) {
        // Without a decoded card there are no order fields to send, so no request is made.
        if (PatchProxy.proxy(new Object[]{reply}, this, changeQuickRedirect, false, 25146, new Class[]{String.class}, Void.TYPE).isSupported || mDelayDeliveryMsg == null) {
            return;
        }
        // The request carries the session id from ConnectionManager, the card's order, report,
        // company and delivery-time fields, the chosen reply, and the message's sender and chat
        // id.
        new DelayDeliveryConfirmProcessor(activity, new DelayDeliveryConfirmProcessor.DelayDeliveryCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void success(String resultCode, String messageInfo) {
                // Result code "0" marks the card agreed and "1" marks it refused, each with its
                // own system notice; any other code leaves the card unchanged. The returned
                // messageInfo is sent for every success, whatever the code. The callback changes
                // only the stored status, not the button views.
                if (PatchProxy.proxy(new Object[]{resultCode, messageInfo}, this, changeQuickRedirect, false, 25154, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 更新卡片状态并添加一条提示
                if ("0".equals(resultCode)) {
                    updateCardStatus(CARD_STATUS_CONSENTED);
                    presenter.addSystemMessage("108", activity.getString(R.string.yx_delay_delivery_consent));
                } else if ("1".equals(resultCode)) {
                    updateCardStatus(CARD_STATUS_DISAGREED);
                    presenter.addSystemMessage("108", activity.getString(R.string.yx_delay_delivery_disagree));
                }
                // 发送返回的消息内容
                sendSystemMessage(messageInfo);
            }
        }).requestDelayDelivery(
                ConnectionManager.getInstance().getSessionId(), 
                mDelayDeliveryMsg.getOrderId(),
                mDelayDeliveryMsg.getReportNo(), 
                mDelayDeliveryMsg.getCompanyCode(), 
                reply,
                message.getFrom(),
                mDelayDeliveryMsg.getCompanyId(), 
                message.getChatId(),
                mDelayDeliveryMsg.getDeliveryTime()
        );
    }
    
    /**
     * 显示已反对状态
     */
    private void showDisagreedState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewUtils2.setViewVisibility(mDisagreeBtn, View.VISIBLE);
        ViewUtils2.setViewVisibility(mConsentBtn, View.GONE);
        // Only the refuse button remains, and it is disabled so the decision cannot be sent again.
        setButtonsEnabled(false);
    }
    
    /**
     * 显示已同意状态
     */
    private void showConsentedState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mirror of showDisagreedState, keeping the agree button instead.
        ViewUtils2.setViewVisibility(mDisagreeBtn, View.GONE);
        ViewUtils2.setViewVisibility(mConsentBtn, View.VISIBLE);
        setButtonsEnabled(false);
    }
    
    /**
     * 显示锁定状态的按钮
     */
    private void showLockedButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Used for expired and unknown statuses: both buttons stay visible but cannot be pressed.
        ViewUtils2.setViewVisibility(mDisagreeBtn, View.VISIBLE);
        ViewUtils2.setViewVisibility(mConsentBtn, View.VISIBLE);
        setButtonsEnabled(false);
    }
    
    /**
     * 显示可点击的按钮
     */
    private void showPendingButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewUtils2.setViewVisibility(mDisagreeBtn, View.VISIBLE);
        ViewUtils2.setViewVisibility(mConsentBtn, View.VISIBLE);
        // This is the only state in which the buttons accept taps.
        setButtonsEnabled(true);
    }
    
    /**
     * 设置按钮启用状态
     */
    private void setButtonsEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25151, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mDisagreeBtn.setEnabled(enabled);
        mConsentBtn.setEnabled(enabled);
    }
    
    /**
     * 更新卡片状态
     */
    private void updateCardStatus(String status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 25152, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (message == null || mDelayDeliveryMsg == null) {
            return;
        }
        
        // The in-memory status changes before serialization, so it stays changed even if Gson
        // fails and the message is left as it was.
        mDelayDeliveryMsg.setCardStatus(status);
        // 更新消息内容
        String jsonContent = null;
        try {
            jsonContent = new Gson().toJson(mDelayDeliveryMsg, DelayDeliveryMsgEntity.class);
        } catch (Exception e) {
            SuningLog.e("BaseDelayDeliveryMessageView", "_fun#updateMessage e = " + e);
        }

        // Only successfully serialized content replaces the message content and is passed to
        // presenter.updateMessage.
        if (!TextUtils.isEmpty(jsonContent)) {
            message.setMsgContent(jsonContent);
            presenter.updateMessage(message);
        }
    }
    
    /**
     * 发送消息
     */
    private void sendSystemMessage(String messageInfo) {
        if (PatchProxy.proxy(new Object[]{messageInfo}, this, changeQuickRedirect, false, 25153, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(messageInfo)) {
            // Non-empty text returned by the confirm request is sent as a new message through
            // presenter.sendFileMessage with type 17.
            presenter.sendFileMessage(17, messageInfo, null, null);
        }
    }
    
    @Override
    public int[] getMenuItems() {
        // An empty array gives this card no menu entries.
        return new int[0];
    }
}
