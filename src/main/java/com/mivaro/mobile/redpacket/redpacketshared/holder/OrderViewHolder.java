/*
 * Renders one order row: order number, name, pending or returned amount, countdown visibility,
 * product image, and one child view for each red-packet token. bindData empties the token
 * container and rebuilds it, choosing an available, received or invalid view from each token's
 * status. Only available token views respond to taps, and they pass the token to the listener set
 * through setClickListener. formatAmount builds a spannable with large digits and a smaller tail,
 * and trimAmount strips trailing zeros for plain text.
 */
package com.mivaro.mobile.redpacket.redpacketshared.holder;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.redpacket.R;
import com.mivaro.mobile.redpacket.redpacketshared.ItemClickListener;
import com.mivaro.mobile.redpacket.redpacketshared.RedPacketWaitSharedActivity;
import com.mivaro.mobile.redpacket.redpacketshared.model.OrderTokenResult.OrderTokenData.OrderTokenInfo.OrderItem;
import com.mivaro.mobile.redpacket.redpacketshared.view.JsbRedPacketTimerView;
import com.mivaro.mobile.redpacket.redpacketshared.view.RedPacketHeaderImageView;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class OrderViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout layoutRedPacket;
    private TextView orderNumText;
    private TextView orderNameText;
    private TextView redPacketText;
    private RoundImageView orderImage;
    /**
     * Public so the adapter can configure it and register it for the shared countdown ticks.
     */
    public JsbRedPacketTimerView timerView;

    /**
     * Read when an available token view is tapped; if it is null, taps are ignored.
     */
    private ItemClickListener clickListener;

    /**
     * Looks each child view up once. If an id is missing from the inflated layout, findViewById
     * returns null and the later bindData calls throw.
     */
    public OrderViewHolder(View itemView) {
        super(itemView);
        layoutRedPacket = (LinearLayout) itemView.findViewById(R.id.layout_red_packet);
        orderNumText = (TextView) itemView.findViewById(R.id.tv_order_num);
        orderNameText = (TextView) itemView.findViewById(R.id.tv_order_name);
        redPacketText = (TextView) itemView.findViewById(R.id.tv_order_redPacket);
        orderImage = (RoundImageView) itemView.findViewById(R.id.iv_order_image);
        timerView = (JsbRedPacketTimerView) itemView.findViewById(R.id.tv_end_time);
    }

    public void bindData(final RedPacketWaitSharedActivity activity, final OrderItem orderItem) {
        // A supported PatchProxy result skips the body.
        if (PatchProxy.proxy(new Object[]{activity, orderItem}, this, changeQuickRedirect, false, 16625, new Class[]{RedPacketWaitSharedActivity.class, OrderItem.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // A null item leaves the row showing whatever it bound last.
        if (orderItem == null) return;
        // Holders are reused, so the previous order's token views are removed first; without this
        // step they would pile up across binds.
        layoutRedPacket.removeAllViews();
        orderNumText.setText("订单号 " + orderItem.orderNo);
        orderNameText.setText(orderItem.orderName);
        // Status 1 or 2 shows the pending-amount label; any other status shows the returned
        // amount. An empty amount shows 0, and pendingAmount 5.50 is shown as 5.5 before the yuan
        // suffix. status must be non-null.
        if (orderItem.status.equals("2")
                || orderItem.status.equals("1")) {
            if (!TextUtils.isEmpty(orderItem.pendingAmount))
                redPacketText.setText("本单待发" + trimAmount(orderItem.pendingAmount) + "元");
            else redPacketText.setText("本单待发0元");
        } else {
            if (!TextUtils.isEmpty(orderItem.returnedAmount))
                redPacketText.setText("本单已返" + trimAmount(orderItem.returnedAmount) + "元");
            else redPacketText.setText("本单已返0元");
        }


        // The countdown is shown for the same two statuses that show a pending amount.
        if (orderItem.status.equals("1")
                || orderItem.status.equals("2")) {
            timerView.setVisibility(View.VISIBLE);
        } else {
            timerView.setVisibility(View.GONE);
        }
        int radius = DimenUtils.dip2px(activity, 5);
        orderImage.setRoundRadius(radius);
        Meteor.with(activity).loadImage(orderItem.imageUrl, orderImage, R.drawable.jsb_red_goods_icon);

        // Token views are added in list order. Null tokens are skipped, a status other than 0, 1
        // or 2 adds nothing, and a null status throws.
        if (orderItem.redPacketTokens != null && orderItem.redPacketTokens.size() > 0) {
            for (int i = 0; i < orderItem.redPacketTokens.size(); i++) {
                if (orderItem.redPacketTokens.get(i) == null) continue;
                String status = orderItem.redPacketTokens.get(i).status;
                if (status.equals("0")) {
                    layoutRedPacket.addView(createAvailableView(activity, orderItem.redPacketTokens.get(i)));//可领
                } else if (status.equals("1")) {
                    layoutRedPacket.addView(createReceivedView(activity, orderItem.redPacketTokens.get(i)));//已领
                } else if (status.equals("2")) {
                    layoutRedPacket.addView(createInvalidView(activity, orderItem.redPacketTokens.get(i)));//失效
                }
            }

        }
    }

    /**
     * Builds the tappable token view with the formatted amount. The click handler reads
     * clickListener at tap time, so a listener set after binding still receives the token.
     */
    private View createAvailableView(final RedPacketWaitSharedActivity activity, final OrderItem.OrderRedPacketToken orderCurrentToken) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, orderCurrentToken}, this, changeQuickRedirect, false, 16626, new Class[]{RedPacketWaitSharedActivity.class, OrderItem.OrderRedPacketToken.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated without a parent, so the root's layout_ attributes are ignored and the
        // container's default layout params apply when it is added.
        View view = LayoutInflater.from(activity).inflate(R.layout.jsb_item_red_packet_shared, null);
        TextView redPacketMoney = (TextView) view.findViewById(R.id.tv_red_packet_money);
        redPacketMoney.setText(formatAmount(orderCurrentToken.amount));
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16631, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.onItemClick(view, orderCurrentToken);
                }

            }
        });
        return view;
    }

    /**
     * Shows the amount the same way as an available token, but uses the invalid layout and has no
     * click handler.
     */
    private View createInvalidView(RedPacketWaitSharedActivity activity, OrderItem.OrderRedPacketToken orderCurrentToken) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, orderCurrentToken}, this, changeQuickRedirect, false, 16627, new Class[]{RedPacketWaitSharedActivity.class, OrderItem.OrderRedPacketToken.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.jsb_item_red_packet_invalid, null);
        TextView redPacketMoney = (TextView) view.findViewById(R.id.tv_red_packet_money);
        redPacketMoney.setText(formatAmount(orderCurrentToken.amount));
        return view;
    }

    /**
     * Builds a received-token view with the receiver's avatar, nickname, receive time and a plain
     * amount line.
     */
    private View createReceivedView(RedPacketWaitSharedActivity activity, OrderItem.OrderRedPacketToken orderCurrentToken) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, orderCurrentToken}, this, changeQuickRedirect, false, 16628, new Class[]{RedPacketWaitSharedActivity.class, OrderItem.OrderRedPacketToken.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.jsb_item_red_packet_received, null);
        TextView redPacketMoney = (TextView) view.findViewById(R.id.tv_red_packet_money);
        RedPacketHeaderImageView receiverHeadImg = (RedPacketHeaderImageView) view.findViewById(R.id.img_receiverHeadImg);
        TextView receiverName = (TextView) view.findViewById(R.id.tv_receiverNickName);
        TextView receivedTime = (TextView) view.findViewById(R.id.tv_receiveTime);
        TextView receiveAmount = (TextView) view.findViewById(R.id.tv_receive_num);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_receiver);
        // The receiver row is hidden unless both nickname and receive time are non-empty; its
        // fields are filled either way.
        if (TextUtils.isEmpty(orderCurrentToken.nickName) || TextUtils.isEmpty(orderCurrentToken.receiveTime)) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
        Meteor.with(activity).loadImage(orderCurrentToken.headImageUrl, receiverHeadImg, R.drawable.jsb_red_packet_user_icon);//头像
        redPacketMoney.setText(orderCurrentToken.amount);
        receiverName.setText(orderCurrentToken.nickName);
        receivedTime.setText(orderCurrentToken.receiveTime);
        // This line keeps the raw amount plus the yuan suffix, unlike the money view, which gets
        // formatAmount's trimmed and sized form.
        receiveAmount.setText(orderCurrentToken.amount + "元");

        // Replaces the plain amount set above, so the money view ends up showing formatAmount's
        // spannable.
        redPacketMoney.setText(formatAmount(orderCurrentToken.amount));

        return view;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns the amount followed by the yuan character, with the digits before the decimal point
     * at 21 dp and the rest at 14 dp. rawAmount must be non-null.
     */
    public Spannable formatAmount(String rawAmount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rawAmount}, this, changeQuickRedirect, false, 16629, new Class[]{String.class}, Spannable.class);
        if (result.isSupported) {
            return (Spannable) result.result;
        }
        String amountTemp = "";
        // With a decimal point, trailing zeros are removed first. 12.50 becomes 12.5元, with 12
        // large and .5元 small. 12.00 becomes 12.元; the point now sits just before the suffix, so
        // it is dropped, giving 12元 with 12 large and 元 small.
        if (rawAmount.contains(".")) {
            amountTemp = rawAmount.replaceAll("(0)+$", "");//去末尾的0
            amountTemp += "元";
            // The index is taken before the point is removed, so in the 12.00 case it still marks
            // where the suffix begins.
            int lastPointIndex = amountTemp.indexOf(".");
            //小数点在"元"之前的末尾时去掉
            if (lastPointIndex == amountTemp.length() - 2) {
                amountTemp = amountTemp.replace(".", "");
            }
            SpannableString ssBuilder = new SpannableString(amountTemp);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(21, true);
            ssBuilder.setSpan(sizeSpan, 0, lastPointIndex,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpanYuan = new AbsoluteSizeSpan(14, true);
            ssBuilder.setSpan(sizeSpanYuan, lastPointIndex, ssBuilder.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return ssBuilder;
        } else {
            // Without a point nothing is stripped, because trailing zeros there are significant. 8
            // becomes 8元, with 21 dp over 8 and 14 dp over the suffix.
            amountTemp = rawAmount;
            amountTemp += "元";
            SpannableString ssBuilder = new SpannableString(amountTemp);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(21, true);
            ssBuilder.setSpan(sizeSpan, 0, ssBuilder.length() - 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpanYuan = new AbsoluteSizeSpan(14, true);
            ssBuilder.setSpan(sizeSpanYuan, ssBuilder.length() - 1, ssBuilder.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return ssBuilder;
        }
    }

    /**
     * Plain-text counterpart of formatAmount, with no suffix and no sizes. 5.50 gives 5.5 and 5.00
     * gives 5. 500 is returned untouched, because only amounts that contain a point are stripped.
     */
    public String trimAmount(String rawAmount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rawAmount}, this, changeQuickRedirect, false, 16630, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (rawAmount.contains(".")) {
            rawAmount = rawAmount.replaceAll("(0)+$", "");//去末尾的0
            int lastPointIndex = rawAmount.indexOf(".");
            //小数点在末尾时去掉
            if (lastPointIndex == rawAmount.length() - 1) {
                rawAmount = rawAmount.replace(".", "");
            }
        }
        return rawAmount;
    }

}
