/*
 * Renders an order card chat message. initViews looks up the card's image and text views, and
 * bindMessage, which must run after it, parses the message content into an order card entity and
 * fills those views. When the card carries a vendor code, a tap routes to an order page keyed by
 * order number and vendor code, gated by a runtime switch. A long press on the card opens the
 * message menu. Subclasses only choose the layout and which side the card sits on.
 */
package com.mivaro.mobile.yunxin.ui.view.message.g;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderCardInfoEntity;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.view.message.SendStatusMessageView;

import java.util.List;

import org.json.JSONObject;

/**
 * 订单卡片消息基类
 */

public abstract class OrderCardMessageView extends SendStatusMessageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Log tag used when the message content cannot be parsed in bindMessage.
     */
    private String TAG = "BaseOrderCardMessageView";
    private ImageView orderImage;
    private TextView orderNoText;
    private TextView orderPriceText;
    private TextView orderTimeText;
    private LinearLayout orderLayout;
    private TextView orderQuantityText;

    public OrderCardMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each method first asks the Robust patch proxy whether a patch handles the call, and if so
     * returns its result instead; the code after that check is the normal path. Here the menu
     * holds item 2 only in select mode, for a recent outgoing message whose chat type is "1".
     * Every other bound message gets item 1, and null is returned when no message is bound.
     */
    @Override
    public int[] getMenuItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 25227, new Class[0], int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        if (message != null) {
            if(isSelectMode()) {
                if (MessageUtils.isRecentOutgoingMsg(message) && "1".equals(message.getChatType())) {
                    return new int[]{2};
                } else {
                    return new int[]{1};
                }
            }else{
                return new int[]{1};
            }
        }
        return null;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 25228, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        orderImage = (ImageView) findViewById(R.id.chat_order_img);
        orderNoText = (TextView) findViewById(R.id.chat_order_no_value);
        orderPriceText = (TextView) findViewById(R.id.chat_order_price_value);
        orderTimeText = (TextView) findViewById(R.id.chat_order_time_value);
        orderQuantityText = (TextView) findViewById(R.id.chat_order_quantity);
        orderLayout = (LinearLayout) findViewById(R.id.chat_order_layout);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, final MsgEntity message, final ConversationEntity conversation, List<MsgEntity> messages, int sendState) {
        if (PatchProxy.proxy(new Object[]{activity, message, conversation, messages, new Integer(sendState)}, this, changeQuickRedirect,
                false, 25229, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Base binding runs first, and the card-specific views are filled on top of it.
        super.bindMessage(activity, message, conversation, messages, sendState);
        if (message == null) return;
        // The content is round-tripped through JSONObject, so it must be a JSON object string. Any
        // failure is logged, and cardInfo stays the fresh entity created here, so the views are
        // filled from that entity instead of binding stopping. Only a null result from
        // parseOrderCardInfo ends binding early.
        OrderCardInfoEntity cardInfo = new OrderCardInfoEntity();
        try {
            cardInfo = MessageUtils.parseOrderCardInfo(new JSONObject(message.getMsgContent()).toString());
        } catch (Exception e) {
            SuningLog.e(TAG, "exception=" + e);
        }
        if (cardInfo == null) return;
        // Image loading needs the activity; without one the image view is left untouched.
        if (activity != null) {
            Meteor.with(activity).loadImage(cardInfo.getOrderImageUrl(),orderImage,R.drawable.default_notice_background_small);
        }
        orderNoText.setText(cardInfo.getOrderNo());
        String orderAmount=cardInfo.getOrderPrice();
        // TextUtils.isEmpty treats null as empty, so a null price is shown as an empty string
        // rather than the text "null".
        String priceText=TextUtils.isEmpty(orderAmount)?"":"" + orderAmount;
        orderPriceText.setText(priceText);
        orderTimeText.setText(cardInfo.getOrderDate());
        // The quantity view is hidden when the value is null or empty, and set visible again
        // otherwise, so a reused view does not stay hidden.
        if (TextUtils.isEmpty(cardInfo.getQuantity())) {
            ViewUtils2.setViewVisibility(orderQuantityText,View.GONE);
        } else {
            ViewUtils2.setViewVisibility(orderQuantityText,View.VISIBLE);
            orderQuantityText.setText(cardInfo.getQuantity()+"");
        }

        // The click listener is set only when a vendor code exists. The route key joins order
        // number and vendor code with an underscore, e.g. order "123" and vendor "V9" give
        // "123_V9".
        if (!TextUtils.isEmpty(cardInfo.getVendorCode())) {
            final String orderAndVendor = cardInfo.getOrderNo() + "_" + cardInfo.getVendorCode();
            orderLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                            false, 25231, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The route fires only when the switch config allows order routing for this
                    // activity; otherwise the tap does nothing. The route call uses the activity
                    // held in the base-class field, not the parameter.
                    boolean needRoute = YxSwitchConfig.getInstance().isNeedRouteOrder(activity);
                    if (needRoute){
                        ActivityJumpUtils.routePageByCode(OrderCardMessageView.this.activity.activity, 0, 1033, orderAndVendor, null);
                    }
                }
            });
        }
        // The long-press menu is attached on every bind that gets past the null checks above.
        bindLongClickListener();
    }

    private void bindLongClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 25230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returning true consumes the long press, so no click follows once the menu is shown.
        orderLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                        false, 25232, new Class[]{View.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                showMenu();
                return true;
            }
        });
    }
}
