/*
 * Renders a chat message that invites the user to rate a purchased item. initViews looks up the
 * product card views and makes the order layout clickable. bindMessage decodes the message content
 * into invitationEntity and fills the name, image and tip text. onClick uses that same stored
 * entity to build a route string and open a page. The card is filled only for views whose
 * isLeftSide() is true, so each subclass decides through that override. Methods that call
 * PatchProxy.proxy return at once when it reports isSupported.
 */
package com.mivaro.mobile.yunxin.ui.view.message.evaluate;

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
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.InvitationEvaluateMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.service.helper.MsgJsonParser;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.image.ImageLoader2;
import com.mivaro.mobile.yunxin.ui.view.message.AvatarMessageView;

import java.util.List;

public abstract class BaseInvitationEvaluateView extends AvatarMessageView implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView desText;
    private ImageView productIcon; // 图标
    private TextView productName; //名称
    private LinearLayout productPriceLayout; //价格
    private LinearLayout chatOrderLayout;
    /**
     * Set by bindInvitation and read by onClick and getAdid; it is null until a decode succeeds,
     * and it is reset to null whenever MsgJsonParser returns null.
     */
    private InvitationEvaluateMsgEntity invitationEntity;

    public BaseInvitationEvaluateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        desText = (TextView) findViewById(R.id.des_tv);
        productIcon = (ImageView) findViewById(R.id.product_icon);
        productName = (TextView) findViewById(R.id.product_name);
        productPriceLayout = (LinearLayout) findViewById(R.id.product_price_ll);
        chatOrderLayout = (LinearLayout) findViewById(R.id.chat_order_layout);
        chatOrderLayout.setOnClickListener(this);
        // INVISIBLE rather than GONE, so the hidden price row still takes its space in the card.
        ViewUtils2.setViewVisibility(productPriceLayout, View.INVISIBLE);
    }

    @Override
    public void bindMessage(SuningBaseActivity ctx, MsgEntity model, ConversationEntity conversation, List<MsgEntity> messageSources, int position) {
        if (PatchProxy.proxy(new Object[]{ctx, model, conversation, messageSources, new Integer(position)}, this, changeQuickRedirect, false, 25210, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(ctx, model, conversation, messageSources, position);
        // Only left-side views with a non-null model and a position that MessageUtils.isIndexValid
        // accepts are filled; otherwise the card views keep their earlier content.
        if (isLeftSide() && model != null && MessageUtils.isIndexValid(messageSources, position)) {
            bindInvitation(model);
        }
    }



    private void bindInvitation(MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{msgEntity}, this, changeQuickRedirect, false, 25211, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The result overwrites invitationEntity even when it is null, which makes later clicks do
        // nothing while the text and image views stay as they were.
        invitationEntity = MsgJsonParser.decodeInvitationEvaluate(msgEntity.getMsgContent());
        if (invitationEntity != null) {
            ViewUtils2.setTextViewText(productName, invitationEntity.getCommodityName());
            ImageLoader2.loadImage(activity, productIcon,invitationEntity.getImgUrl(), R.drawable.default_background_band_edge_small);

            ViewUtils2.setTextViewText(desText, invitationEntity.getTips());
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25212, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view.getId() == R.id.chat_order_layout) { //满意度邀评的链接
            // Routing needs a bound entity with a non-empty commodity code and shop id; the shop
            // id check keeps getAdid from appending a null shop id on this path.
            if (invitationEntity != null && !TextUtils.isEmpty(invitationEntity.getCommodityCode()) && !TextUtils.isEmpty(invitationEntity.getShopId())) {
                ActivityJumpUtils.routePage(activity, 0, "", getAdid(), null);
            }
        }
    }

    /**
     * Joins orderId, orderItemId, omsOrderId, omsOrderItemId and shopId with no separator, writing
     * an empty string for each empty or null id except shopId. For example, "A1", null, "B2", ""
     * and "S9" give "A1B2S9". It reads invitationEntity directly, so it needs a bound entity,
     * which onClick checks before calling it.
     */
    private String getAdid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25213, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String orderId = invitationEntity.getOrderId();
        String orderItemId = invitationEntity.getOrderItemId();
        String omsOrderId = invitationEntity.getOmsOrderId();
        String omsOrderItemId = invitationEntity.getOmsOrderItemId();
        String shopId = invitationEntity.getShopId();
        StringBuilder sb = new StringBuilder();
        sb.append(TextUtils.isEmpty(orderId)?"":orderId).append("");
        sb.append(TextUtils.isEmpty(orderItemId)?"":orderItemId).append("");
        sb.append(TextUtils.isEmpty(omsOrderId)?"":omsOrderId).append("");
        sb.append(TextUtils.isEmpty(omsOrderItemId)?"":omsOrderItemId).append("");
        sb.append("").append("");
        sb.append("").append("");
        sb.append("").append("");
        sb.append(shopId).append("");
        return sb.append("").toString();
    }

    @Override
    public void loadHeaderImage(SuningBaseActivity ctx, MsgEntity model) {
        if (PatchProxy.proxy(new Object[]{ctx, model}, this, changeQuickRedirect, false, 25214, new Class[]{SuningBaseActivity.class, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The avatar URL comes from conversation.getContactUrl(), with ic_conversation_robot
        // passed as the drawable resource; the model argument is not used.
        Meteor.with(ctx).loadImage(conversation.getContactUrl(), header, R.drawable.ic_conversation_robot);
    }

    @Override
    public int[] getMenuItems() {
        return new int[0];
    }
}
