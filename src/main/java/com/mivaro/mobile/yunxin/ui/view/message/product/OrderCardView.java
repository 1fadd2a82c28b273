/*
 * Shows an order card from the message's product info: the image, order number, formatted price,
 * time and status, plus a button that sends the order back into the chat. bindMessage fills the
 * fields and sets the top margin from the inherited position. The send button is wired to this
 * view in initViews. Its click reaches onClick, which serializes the same product info through
 * buildOrderCardJson and passes it to the presenter. The card is drawn on the left only for
 * received messages.
 */
package com.mivaro.mobile.yunxin.ui.view.message.product;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderCardInfoEntity;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.view.common.image.ProRoundImageView;
import com.mivaro.mobile.yunxin.ui.view.message.BaseMessageView;

import java.util.List;

public class OrderCardView extends BaseMessageView implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ProRoundImageView orderImage;
    private TextView orderCode;
    private TextView orderPrice;
    private TextView orderTime;
    private TextView orderStatus;
    private TextView sendButton;
    private View mContentView;

    public OrderCardView(Context context) {
        this(context, null);
    }

    public OrderCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_from_order_view;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25292, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        orderImage = (ProRoundImageView) findViewById(R.id.order_image);
        orderCode = (TextView) findViewById(R.id.order_code);
        orderPrice = (TextView) findViewById(R.id.order_price);
        orderTime = (TextView) findViewById(R.id.order_time);
        orderStatus = (TextView) findViewById(R.id.order_status);
        sendButton = (TextView) findViewById(R.id.order_send);
        mContentView = findViewById(R.id.order_info);
        // The view itself is the listener, so onClick has to tell the send button apart from any
        // other view it receives.
        sendButton.setOnClickListener(this);
    }

    @Override
    public void bindMessage(SuningBaseActivity suningBaseActivity, MsgEntity msg, ConversationEntity conversation, List<MsgEntity> messageList, int position) {
        if (PatchProxy.proxy(new Object[]{suningBaseActivity, msg, conversation, messageList, new Integer(position)}, this, changeQuickRedirect, false, 25293, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(suningBaseActivity, msg, conversation, messageList, position);
        // The margin is applied before the null checks below, so even a card with no product info
        // gets the 10 dp or 20 dp spacing.
        applyTopMargin(this.mPosition == 0);
        // This guard reads the inherited message field, while the values below come from the msg
        // parameter. The image load is also skipped when the image URL is empty or there is no
        // context, which leaves whatever image the view already shows.
        if (message == null || message.getProductsInfo() == null) {
            return;
        }
        if (!TextUtils.isEmpty(message.getProductsInfo().getOrUrl()) && context != null) {
            Meteor.with(context).loadImage(msg.getProductsInfo().getOrUrl(), orderImage, R.drawable.default_background_band_edge_small);
        }
        orderCode.setText(msg.getProductsInfo().getOr());
        // The raw price goes through ChatUtils.formatPrice before display; the other fields are
        // shown as stored.
        String price = ChatUtils.formatPrice(msg.getProductsInfo().getOrPrice());
        orderPrice.setText(price);
        orderTime.setText(msg.getProductsInfo().getOrTime());
        orderStatus.setText(msg.getProductsInfo().getOrStatus());
    }

    /**
     * Sets the content block's top margin: 10 dp at position 0 and 20 dp at any other position
     * (position 3, for example, gets 20 dp). The existing LayoutParams object is changed in place
     * rather than replaced.
     */
    private void applyTopMargin(boolean isFirst) {
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (isFirst ? 1 : 0))}, this, changeQuickRedirect, false, 25294, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mContentView.getLayoutParams();
        if (isFirst) {
            marginLayoutParams.topMargin = DimenUtils2.dip2px(getContext(), 10.0f);
        } else {
            marginLayoutParams.topMargin = DimenUtils2.dip2px(getContext(), 20.0f);
        }
    }

    @Override
    public boolean isLeftSide() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25295, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Received messages are drawn on the left; a sent message, or a null message, goes to the
        // right.
        return message != null && message.isReceiveMsg();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25296, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.sendButton == v) {
            String orderCardJson = buildOrderCardJson();
            // The same JSON string is passed as both the second and the fourth argument, with null
            // between them.
            this.presenter.sendFileMessage(7, orderCardJson, null, orderCardJson);
        }
    }

    /**
     * Copies the shown order fields and the identifiers (OMS order id, product number, vendor
     * code, order item id) into an OrderCardInfoEntity, then converts it with
     * MessageUtils.orderCardToJson. With no message or product info it returns an empty string,
     * which onClick still passes on.
     */
    private String buildOrderCardJson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25297, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (this.message == null || this.message.getProductsInfo() == null) {
            return "";
        }
        OrderCardInfoEntity orderCardInfoEntity = new OrderCardInfoEntity();
        orderCardInfoEntity.setOmsOrderId(this.message.getProductsInfo().getOmsOrderId());
        orderCardInfoEntity.setOrderDate(this.message.getProductsInfo().getOrTime());
        orderCardInfoEntity.setOrderImageUrl(this.message.getProductsInfo().getOrUrl());
        orderCardInfoEntity.setOrderNo(this.message.getProductsInfo().getOr());
        orderCardInfoEntity.setOrderPrice(this.message.getProductsInfo().getOrPrice());
        orderCardInfoEntity.setProductNo(this.message.getProductsInfo().getPno());
        // The quantity is fixed at "1", whatever the product info holds.
        orderCardInfoEntity.setQuantity("1");
        orderCardInfoEntity.setVendorCode(this.message.getProductsInfo().getVendorCode());
        orderCardInfoEntity.setOrderItemId(this.message.getProductsInfo().getOrItemId());
        return MessageUtils.orderCardToJson(orderCardInfoEntity);
    }
}
