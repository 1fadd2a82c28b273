package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.common.callback.CommonCallback;
import com.mivaro.mobile.ebuy.transaction.common.callback.OnRecyclerItemListener;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderLivingTribesView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.HouseDecorateInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderReserveInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.PgInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ReceiveInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ShopChannelModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TSOrderDetailDrawModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.view.order.OldMachineView;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;
import java.util.List;

/**
 * Binds the order detail rows. The adapter is also the click target for the status tip when pg
 * status is "2".
 */
public class OrderDetailAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String bgImageUrl;
    private Context context;
    private OrderItemListener actionListener;
    private List<TSOrderDetailDrawModel> drawModels;
    private OrderDetailModel orderDetail;
    private String serviceHotline = "4000-000-000";
    private LayoutInflater inflater;

    public static class IdCardViewHolder extends ItemVisibilityHolder {

        public ImageView cerNameIcon;
        public TextView userNameText;
        public TextView userIdCard;
        public RelativeLayout userIdCardLayout;
        public TextView hwgCerTip;

        public IdCardViewHolder(View itemView) {
            super(itemView);
            cerNameIcon = (ImageView) itemView.findViewById(R.id.image_cer_name_icon);
            userNameText = (TextView) itemView.findViewById(R.id.text_order_user_name);
            userIdCard = (TextView) itemView.findViewById(R.id.text_user_id_card);
            userIdCardLayout = (RelativeLayout) itemView.findViewById(R.id.relative_user_id_card);
            hwgCerTip = (TextView) itemView.findViewById(R.id.text_hwg_cer_tip);
        }
    }

    public static class OldMachineViewHolder extends ItemVisibilityHolder {
        OldMachineView oldMachineView;

        /**
         * The item view itself must be an OldMachineView, or this cast throws.
         */
        public OldMachineViewHolder(View itemView) {
            super(itemView);
            oldMachineView = (OldMachineView) itemView;
        }
    }

    public static class LivingTribesViewHolder extends ItemVisibilityHolder {
        public OrderLivingTribesView livingTribesView;

        /**
         * The item view itself must be an OrderLivingTribesView, or this cast throws.
         */
        public LivingTribesViewHolder(View itemView) {
            super(itemView);
            livingTribesView = (OrderLivingTribesView) itemView;
        }
    }

    public static class OrderStatusViewHolder extends ItemVisibilityHolder {

        public TextView orderStatus;
        public TextView topRightTip;
        public TextView queryTicket;
        public ImageView titleBg;

        public OrderStatusViewHolder(View itemView) {
            super(itemView);
            orderStatus = (TextView) itemView.findViewById(R.id.text_order_status);
            topRightTip = (TextView) itemView.findViewById(R.id.text_top_right_tip);

            queryTicket = (TextView) itemView.findViewById(R.id.tv_order_detail_query_ticket);
            titleBg = (ImageView) itemView.findViewById(R.id.iv_ts_order_detail_title_bg);
        }

    }

    /**
     * Does nothing when orderDetail is null.
     */
    private void bindOldMachine(OldMachineViewHolder vh) {
        if (PatchProxy.proxy(new Object[]{vh}, this, changeQuickRedirect, false, 12678, new Class[]{OldMachineViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (orderDetail != null)
            vh.oldMachineView.bind(orderDetail.getOldItemInfo(), new CommonCallback<Void, Boolean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCallbackResult(Void aVoid, Boolean aBoolean) {
                    if (PatchProxy.proxy(new Object[]{aVoid, aBoolean}, this, changeQuickRedirect, false, 12760, new Class[]{Void.class, Boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // True reports an exposure and false reports the default event. Both use the
                    // same element id.
                    if (aBoolean) {
                        TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("776", "055", "776055006"));
                    } else {
                        TSSnpmUtils.execute(new TSSnpmUtils.Builder("776", "055", "776055006"));
                    }
                }
            });
    }

    /**
     * orderDetail is dereferenced without a check here, so it must be set before this row is
     * bound.
     */
    private void bindLivingTribes(LivingTribesViewHolder vh) {
        if (PatchProxy.proxy(new Object[]{vh}, this, changeQuickRedirect, false, 12679, new Class[]{LivingTribesViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        vh.livingTribesView.setChannels(orderDetail.getShoppingChannelList(), new OnRecyclerItemListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view, int position) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 12761, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The list is read again at click time, so position is checked against the current
                // list and null entries are skipped. Entries must be ShopChannelModel or the cast
                // fails.
                if (orderDetail != null && orderDetail.getShoppingChannelList() != null && position >= 0 && position < orderDetail.getShoppingChannelList().size() && orderDetail.getShoppingChannelList().get(position) != null) {
                    BaseModule.homeBtnForward(context, ((ShopChannelModel) orderDetail.getShoppingChannelList().get(position)).pointUrl);
                    reportShopChannelClick((ShopChannelModel) orderDetail.getShoppingChannelList().get(position));
                }
            }
        });
    }

    /**
     * Types "1" to "4" each map to their own element id, and "3" and "4" also carry handWork as
     * the rec value. Any other type, including null, reports nothing. shopChannelModel must be
     * non-null.
     */
    private void reportShopChannelClick(ShopChannelModel shopChannelModel) {
        if (PatchProxy.proxy(new Object[]{shopChannelModel}, this, changeQuickRedirect, false, 12680, new Class[]{ShopChannelModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("1".equals(shopChannelModel.shoppingType)) {
            TSSnpmUtils.execute(new TSSnpmUtils.Builder("776", "054", "776054001"));
        } else if ("2".equals(shopChannelModel.shoppingType)) {
            TSSnpmUtils.execute(new TSSnpmUtils.Builder("776", "054", "776054002"));
        } else if ("3".equals(shopChannelModel.shoppingType)) {
            TSSnpmUtils.execute(new TSSnpmUtils.Builder("776", "054", "776054003").setRecvalue(shopChannelModel.handWork));
        } else if ("4".equals(shopChannelModel.shoppingType)) {
            TSSnpmUtils.execute(new TSSnpmUtils.Builder("776", "054", "776054004").setRecvalue(shopChannelModel.handWork));
        }
    }

    /**
     * Fills the status row. orderDetail must be non-null, since it is dereferenced at once. The
     * first matching case wins, in this order: research flag, card tip, waiting coupon time, sent
     * coupon time, period info, then the default chain.
     */
    private void bindStatus(OrderStatusViewHolder vh) {
        if (PatchProxy.proxy(new Object[]{vh}, this, changeQuickRedirect, false, 12681, new Class[]{OrderStatusViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        HouseDecorateInfo decorateInfo = orderDetail.getPeriodInfo();
        if ("1".equals(orderDetail.getShowResearchFlag())) {
            vh.orderStatus.setText(orderDetail.getTransStatus());
            final String researchName = orderDetail.getTicketResearchName();
            final String researchUrl = orderDetail.getTicketResearchUrl();
            // The query-ticket button is shown only when both name and URL are non-empty.
            // Otherwise its visibility is left unchanged and topRightTip is not touched in this
            // branch.
            if (!TextUtils.isEmpty(researchName) && !TextUtils.isEmpty(researchUrl)) {
                vh.queryTicket.setVisibility(View.VISIBLE);
                vh.queryTicket.setText(researchName);
                vh.queryTicket.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12762, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The same element id goes to both StatisticsTools and TSSnpmUtils before
                        // navigating.
                        if (!TextUtils.isEmpty(researchUrl)) {
                            StatisticsTools.setSPMClick("776", "038", "776038068", null, null);
                            TSSnpmUtils.execute("comclick", new TSSnpmUtils.Builder("776", "038", "776038068"));
                            BaseModule.homeBtnForward(context, researchUrl);
                        }
                    }
                });
            }
            // Exposure is reported on every bind while isTicketExposure is false. This method
            // never sets it.
            if (!orderDetail.isTicketExposure) {
                TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("776", "038", "776038068"));
            }
        } else if (!TextUtils.isEmpty(orderDetail.getCardTip())) {
            vh.orderStatus.setText(orderDetail.getTransStatus());
            vh.topRightTip.setVisibility(View.VISIBLE);
            vh.topRightTip.setText(orderDetail.getCardTip());
            // Card and coupon tips use 15sp with no icon and no click. The coupon time is appended
            // after its label and given again as the colored segment.
            vh.topRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            vh.topRightTip.setCompoundDrawables(null, null, null, null);
            vh.topRightTip.setOnClickListener(null);
        } else if (!TextUtils.isEmpty(orderDetail.getWaitSendCouponTime())) {
            vh.orderStatus.setText(orderDetail.getTransStatus());
            TSCommonUtil.setTextColor(context.getString(R.string.sending_coupons_waiting) + orderDetail.getWaitSendCouponTime(), vh.topRightTip, orderDetail.getWaitSendCouponTime(), ContextCompat.getColor(context, R.color.color_F03426));
            vh.topRightTip.setVisibility(View.VISIBLE);
            vh.topRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            vh.topRightTip.setCompoundDrawables(null, null, null, null);
            vh.topRightTip.setOnClickListener(null);
        } else if (!TextUtils.isEmpty(orderDetail.getHasSendCouponTime())) {
            vh.orderStatus.setText(orderDetail.getTransStatus());
            TSCommonUtil.setTextColor(context.getString(R.string.coupons_end_to) + orderDetail.getHasSendCouponTime(), vh.topRightTip, orderDetail.getHasSendCouponTime(), ContextCompat.getColor(context, R.color.color_F03426));
            vh.topRightTip.setVisibility(View.VISIBLE);
            vh.topRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            vh.topRightTip.setCompoundDrawables(null, null, null, null);
            vh.topRightTip.setOnClickListener(null);
        } else if (decorateInfo != null) {
            bindPeriodStatus(vh, decorateInfo);
        } else {
            vh.orderStatus.setText(orderDetail.getTransStatus());
            final ReceiveInfoModel receiveInfo = orderDetail.getReceiveInfo();
            final VendorFlagModel vendorFlagModel = orderDetail.getVendorFlag();
            final PgInfoModel pgStatus = orderDetail.getPgStatus();

            // The default chain has its own priority: tele-pay tip, pg status, on-time pay
            // deadline, pickup check code, expected arrival, countdown text, store-pay tip, pay
            // countdown, then reserve info.
            if ("1".equals(orderDetail.getTelePayFlag()) && !TextUtils.isEmpty(orderDetail.getTelePayTip())) {
                vh.topRightTip.setVisibility(View.VISIBLE);
                vh.topRightTip.setText(orderDetail.getTelePayTip());
                vh.topRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                vh.topRightTip.setCompoundDrawables(null, null, null, null);
                vh.topRightTip.setOnClickListener(null);
            } else if (pgStatus != null && !TextUtils.isEmpty(pgStatus.getPgStatusCode())) {
                // Codes 3 and 4 show the pg content alone at 15sp. Code 2 adds the icon and click.
                // Any other non-empty code appends the amount to pay.
                if ("3".equals(pgStatus.getPgStatusCode()) || "4".equals(pgStatus.getPgStatusCode())) {
                    vh.topRightTip.setVisibility(View.VISIBLE);
                    vh.topRightTip.setText(orderDetail.getPgStatus().getPgStatusContent());
                    vh.topRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    vh.topRightTip.setCompoundDrawables(null, null, null, null);
                    vh.topRightTip.setOnClickListener(null);
                } else if ("2".equals(pgStatus.getPgStatusCode())) {
                    vh.topRightTip.setVisibility(View.VISIBLE);
                    vh.topRightTip.setText(orderDetail.getPgStatus().getPgStatusContent());
                    vh.topRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    Drawable d = ContextCompat.getDrawable(context, R.drawable.ts_order_center_white_tip);
                    // setCompoundDrawables draws nothing without bounds. Here they are a 15dp
                    // square, e.g. 30 x 30 px at density 2.0.
                    d.setBounds(0, 0, DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 15));
                    vh.topRightTip.setCompoundDrawables(d, null, null, null);
                    // This is the only state where the tip is clickable, and clicks go to this
                    // adapter's own onClick. Every other branch clears the drawable and click
                    // listener because the holder is reused and would otherwise keep them from an
                    // earlier bind.
                    vh.topRightTip.setOnClickListener(this);
                } else {
                    // A null payInfo gives an empty amount, so the text ends right after the
                    // currency sign. For example, content + need-pay + currency sign + "" with
                    // nothing after the sign. The currency sign plus amount is the segment given
                    // for color_F03426.
                    String money = orderDetail.getPayInfo() != null ? orderDetail.getPayInfo().getPayAmt() : "";
                    String str = pgStatus.getPgStatusContent() + context.getString(R.string._need_pay) + context.getString(R.string.renmingbi) + money;
                    vh.topRightTip.setVisibility(View.VISIBLE);
                    TSCommonUtil.setTextColor(str, vh.topRightTip, context.getString(R.string.renmingbi) + money, ContextCompat.getColor(context, R.color.color_F03426));
                    vh.topRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    vh.topRightTip.setCompoundDrawables(null, null, null, null);
                    vh.topRightTip.setOnClickListener(null);
                }
            } else if (vendorFlagModel != null && "1".equals(vendorFlagModel.getOnTimeFlag()) && !TextUtils.isEmpty(orderDetail.getOnTimePayDeadline())) {
                String amount = orderDetail.getPayInfo() != null ? orderDetail.getPayInfo().getPayAmt() : "";
                vh.topRightTip.setVisibility(View.VISIBLE);
                TSCommonUtil.setTextColor(context.getString(R.string.order_ontime_arr, orderDetail.getOnTimePayDeadline()) + context.getString(R.string.new_line) + context.getString(R.string.need_pay) + context.getString(R.string.renmingbi) + amount,
                        vh.topRightTip, orderDetail.getOnTimePayDeadline(), ContextCompat.getColor(context, R.color.color_F03426));
                vh.topRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                vh.topRightTip.setCompoundDrawables(null, null, null, null);
                vh.topRightTip.setOnClickListener(null);
            } else if (receiveInfo != null && !TextUtils.isEmpty(receiveInfo.getCheckCode())) {
                vh.topRightTip.setVisibility(View.VISIBLE);
                TSCommonUtil.setTextColor(context.getString(R.string.act_order_order_detail_pick_code) + receiveInfo.getCheckCode(), vh.topRightTip, receiveInfo.getCheckCode(), ContextCompat.getColor(context, R.color.color_F03426));
                vh.topRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                vh.topRightTip.setCompoundDrawables(null, null, null, null);
                vh.topRightTip.setOnClickListener(null);
            } else if (!TextUtils.isEmpty(orderDetail.getExpectArrivalTime())) {
                vh.topRightTip.setVisibility(View.VISIBLE);
                vh.topRightTip.setText(orderDetail.getExpectArrivalTime());
                vh.topRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                vh.topRightTip.setCompoundDrawables(null, null, null, null);
                vh.topRightTip.setTextColor(ContextCompat.getColor(context, R.color.black));
                vh.topRightTip.setOnClickListener(null);
            } else if (!TextUtils.isEmpty(orderDetail.getCountdownText())) {
                vh.topRightTip.setVisibility(View.VISIBLE);
                vh.topRightTip.setText(orderDetail.getCountdownText());
                vh.topRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                vh.topRightTip.setCompoundDrawables(null, null, null, null);
                vh.topRightTip.setOnClickListener(null);
            } else if (!TextUtils.isEmpty(orderDetail.getStorePayTip())) {
                vh.topRightTip.setVisibility(View.VISIBLE);
                vh.topRightTip.setText(orderDetail.getStorePayTip());
                vh.topRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                vh.topRightTip.setCompoundDrawables(null, null, null, null);
                vh.topRightTip.setOnClickListener(null);
            } else if (!TextUtils.isEmpty(orderDetail.getPayCountDownTime())) {
                String amount = orderDetail.getPayInfo() != null ? orderDetail.getPayInfo().getPayAmt() : "";
                vh.topRightTip.setVisibility(View.VISIBLE);
                // With a lock countdown, two segments are colored, the pay countdown and the lock
                // countdown. Without it, only the pay countdown is colored.
                if (!TextUtils.isEmpty(orderDetail.getLockCountDownTime())) {
                    TSCommonUtil.setTextColor(context.getString(R.string.order_to_pay_reserve_,
                            orderDetail.getLockCountDownTime(), orderDetail.getPayCountDownTime())
                                    + context.getString(R.string.new_line) + context.getString(R.string.need_pay) + context.getString(R.string.renmingbi) + amount,
                            vh.topRightTip, orderDetail.getPayCountDownTime(), ContextCompat.getColor(context, R.color.color_F03426),
                            orderDetail.getLockCountDownTime(), ContextCompat.getColor(context, R.color.color_F03426));
                } else {
                    TSCommonUtil.setTextColor(context.getString(R.string.order_to_pay_, orderDetail.getPayCountDownTime())
                            + context.getString(R.string.new_line) + context.getString(R.string.need_pay) + context.getString(R.string.renmingbi) + amount,
                            vh.topRightTip, orderDetail.getPayCountDownTime(), ContextCompat.getColor(context, R.color.color_F03426));
                }
                vh.topRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                vh.topRightTip.setCompoundDrawables(null, null, null, null);
                vh.topRightTip.setOnClickListener(null);
            } else {
                // The tip stays visible even when the reserve info below yields no text, leaving
                // an empty 13sp line.
                vh.topRightTip.setVisibility(View.VISIBLE);
                vh.topRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                vh.topRightTip.setCompoundDrawables(null, null, null, null);
                vh.topRightTip.setOnClickListener(null);
                final OrderReserveInfoModel reserveInfo = orderDetail.getYudingInfo();
                // Status 1 shows the deposit deadline and amount, and 2 fixed text. Statuses 3 and
                // 6 show a balance window with both ends colored, 4 the balance deadline and
                // amount, 5 the balance deadline. Any other status, or no reserve info, clears the
                // text.
                if (reserveInfo != null) {
                    if ("1".equals(reserveInfo.getYudingStatus())) {
                        String text = context.getString(R.string.yuding_status_1, reserveInfo.getDepositEndTime())
                                + context.getString(R.string.new_line) + context.getString(R.string.need_dingjin_pay) + context.getString(R.string.renmingbi) + reserveInfo.getDepositAmt();
                        TSCommonUtil.setTextColor(text, vh.topRightTip, reserveInfo.getDepositEndTime(), ContextCompat.getColor(context, R.color.color_F03426));
                    } else if ("2".equals(reserveInfo.getYudingStatus())) {
                        vh.topRightTip.setText(context.getString(R.string.yuding_status_2));
                    } else if ("3".equals(reserveInfo.getYudingStatus())) {
                        // The hwg reserve flag "1" switches to the "all" string variants, and only
                        // for statuses 3, 4 and 5.
                        int format = "1".equals(orderDetail.getHwgYudingFlag()) ? R.string.yuding_status_all_3 : R.string.yuding_status_3;
                        String text = TSCommonUtil.getString(format, reserveInfo.getBalanceStartTime(), reserveInfo.getBalanceEndTime());
                        TSCommonUtil.setTextColor(text, vh.topRightTip, reserveInfo.getBalanceStartTime(), ContextCompat.getColor(context, R.color.color_F03426),
                                reserveInfo.getBalanceEndTime(), ContextCompat.getColor(context, R.color.color_F03426));
                    } else if ("4".equals(reserveInfo.getYudingStatus())) {
                        boolean isHwg = "1".equals(orderDetail.getHwgYudingFlag());
                        int messageFormat = isHwg ? R.string.yuding_status_all_4 : R.string.yuding_status_4;
                        int priceFormat = isHwg ? R.string.order_shop_book_order_all_price : R.string.order_shop_book_order_price;
                        String text = TSCommonUtil.getString(messageFormat, reserveInfo.getBalanceEndTime())
                                + TSCommonUtil.getString(R.string.new_line)
                                + TSCommonUtil.getString(priceFormat)
                                + TSCommonUtil.getString(R.string.renmingbi)
                                + reserveInfo.getBalanceAmt();
                        TSCommonUtil.setTextColor(text, vh.topRightTip, reserveInfo.getBalanceEndTime(), ContextCompat.getColor(context, R.color.color_F03426));
                    } else if ("5".equals(reserveInfo.getYudingStatus())) {
                        int format = "1".equals(orderDetail.getHwgYudingFlag()) ? R.string.yuding_status_all_5 : R.string.yuding_status_5;
                        String text = TSCommonUtil.getString(format, reserveInfo.getBalanceEndTime());
                        TSCommonUtil.setTextColor(text, vh.topRightTip, reserveInfo.getBalanceEndTime(), ContextCompat.getColor(context, R.color.color_F03426));
                    } else if ("6".equals(reserveInfo.getYudingStatus())) {
                        String text = context.getString(R.string.yuding_status_6, reserveInfo.getBalanceStartTime(), reserveInfo.getBalanceEndTime());
                        TSCommonUtil.setTextColor(text, vh.topRightTip, reserveInfo.getBalanceStartTime(), ContextCompat.getColor(context, R.color.color_F03426),
                                reserveInfo.getBalanceEndTime(), ContextCompat.getColor(context, R.color.color_F03426));
                    } else {
                        vh.topRightTip.setText("");
                    }
                } else {
                    vh.topRightTip.setText("");
                }
            }
        }

        // Stretch the title background to the item height once laid out, then load the image
        addOneShotLayoutListener(vh.titleBg, new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12763, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // itemView height is only known after layout and reads 0 during binding. The
                // background is stretched to the whole status item, so it follows taller two-line
                // tips.
                ViewGroup.LayoutParams layoutParams = vh.titleBg.getLayoutParams();
                layoutParams.height = vh.itemView.getHeight();
                vh.titleBg.setLayoutParams(layoutParams);
                // With an empty URL only the height is adjusted. Otherwise cpt_white_f2f2f2 shows
                // until the image arrives.
                if (!TextUtils.isEmpty(bgImageUrl)) {
                    Meteor.with((Context) context).loadImage(bgImageUrl, vh.titleBg, R.color.cpt_white_f2f2f2);
                }
            }
        });
    }

    /**
     * Runs listener exactly once, on the next global layout of view, then unregisters it. A null
     * view registers nothing, so the listener never runs.
     */
    private void addOneShotLayoutListener(final View view, final ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (PatchProxy.proxy(new Object[]{view, listener}, this, changeQuickRedirect, false, 12682, new Class[]{View.class, ViewTreeObserver.OnGlobalLayoutListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12764, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onGlobalLayout();
                }
                // Removal comes after the callback so the callback still runs once. Removing it
                // keeps the relayout requested by setLayoutParams from firing it again in a loop.
                // The observer is fetched again rather than captured because a view's
                // ViewTreeObserver can be replaced once it is attached, and a dead observer throws
                // on removal.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void bindPeriodStatus(OrderStatusViewHolder vh, HouseDecorateInfo periodInfo) {
        if (PatchProxy.proxy(new Object[]{vh, periodInfo}, this, changeQuickRedirect, false, 12683, new Class[]{OrderStatusViewHolder.class, HouseDecorateInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The current period is concatenated directly before the status with no separator.
        vh.orderStatus.setText(periodInfo.getCurPeriod() + orderDetail.getTransStatus());
        vh.topRightTip.setVisibility(View.VISIBLE);
        // With no current-period amount the tip is blanked but stays visible, and its text size is
        // left as it was.
        if (!TextUtils.isEmpty(periodInfo.getCurPeriodAmount())) {
            String str = context.getString(R.string.order_to_pay_, periodInfo.getEndTime())
                    + context.getString(R.string.new_line) + context.getString(R.string.need_pay) + context.getString(R.string.renmingbi) + periodInfo.getCurPeriodAmount();
            TSCommonUtil.setTextColor(str, vh.topRightTip, periodInfo.getEndTime(), ContextCompat.getColor(context, R.color.color_F03426));
            vh.topRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else {
            vh.topRightTip.setText("");
        }
        // Cleared in both cases so a reused holder drops any icon or click left from pg status 2.
        vh.topRightTip.setCompoundDrawables(null, null, null, null);
        vh.topRightTip.setOnClickListener(null);
    }

}
