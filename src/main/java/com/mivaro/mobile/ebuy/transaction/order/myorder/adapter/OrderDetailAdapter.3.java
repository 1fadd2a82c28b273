package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.common.utils.ViewUtils;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PhoneCallDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CarriageAndInsuranceViewNew;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.LeasePhoneView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.MultistageListView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderLivingTribesView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.RentInfoView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.ShoreTraceView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ExChangedInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderGameRechargeModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderHwgCerInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ReceiveInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TSOrderDetailDrawModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TelePayModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductLogisticInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.view.order.DeliveryInfoView;
import com.mivaro.mobile.ebuy.transaction.order.view.order.OldMachineView;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;
import java.util.LinkedList;
import java.util.List;

/**
 * 订单详情列表适配器
 */

public class OrderDetailAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private OrderDetailModel orderDetail;
    private ActionCallback actionListener;
    private Context context;
    private LayoutInflater inflater;
    private List<TSOrderDetailDrawModel> drawModels;
    private OnButtonClickListener listener;

    private ListenerMarker callback;

    private String serviceHotline = "";

    private void bindLogisticsHolder(ButtonRowHolder holder) {
        holder.logisticsLayout.setOnClickListener(this);

        // 记录各行下方的分隔线，最后一行的分隔线需隐藏
        LinkedList<View> views = new LinkedList<>();

        if (!TextUtils.isEmpty(orderDetail.getJnbtContent())) {
            holder.jnbtText.setVisibility(View.VISIBLE);
            holder.jnbtDivider.setVisibility(View.VISIBLE);
            holder.jnbtText.setText(orderDetail.getJnbtContent());
            if (!TextUtils.isEmpty(orderDetail.getJnbtUrl())) {
                ViewUtils.setDrawableRight(holder.jnbtText, R.drawable.ts_order_arrow_next);
                holder.jnbtText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setSPMClick("776", "038", "", null, null);
                        TSSnpmUtils.execute(new TSSnpmUtils.Builder("776", "038", ""));
                        BaseModule.homeBtnForward(context, orderDetail.getJnbtUrl());
                    }
                });
            } else {
                ViewUtils.setDrawableRight(holder.jnbtText, 0);
                holder.jnbtText.setOnClickListener(null);
            }
            views.addLast(holder.jnbtDivider);
        } else {
            holder.jnbtText.setVisibility(View.GONE);
            holder.jnbtDivider.setVisibility(View.GONE);
            ViewUtils.setDrawableRight(holder.jnbtText, 0);
            holder.jnbtText.setOnClickListener(null);
        }


        if (orderDetail.toDoorInfo != null && !TextUtils.isEmpty(orderDetail.toDoorInfo.label) && !TextUtils.isEmpty(orderDetail.toDoorInfo.phone)) {
            holder.toDoorLayout.setVisibility(View.VISIBLE);
            holder.toDoorDivider.setVisibility(View.VISIBLE);
            views.addLast(holder.toDoorDivider);
            String content = orderDetail.toDoorInfo.label + orderDetail.toDoorInfo.phone;
            OrderActionHelper.setClickableLinks(context, content, holder.toDoorText, R.color.ts_order_color_588ef7, "", null);
            holder.toDoorCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PhoneCallDialog(v.getContext(), orderDetail.toDoorInfo.phone, "-1").show();
                }
            });
        } else {
            holder.toDoorLayout.setVisibility(View.GONE);
            holder.toDoorDivider.setVisibility(View.GONE);
        }

        if (TSCommonUtil.parserInt(orderDetail.getUncompletePkgNum()) > 1) {
            holder.logisticsLayout.setVisibility(View.VISIBLE);
            holder.logisticsTime.setVisibility(View.GONE);
            holder.logisticsContent.setText(context.getString(R.string.you_kuaidi_attention_receiver, orderDetail.getUncompletePkgNum()));
            holder.logisticsDivider.setVisibility(View.VISIBLE);
            views.addLast(holder.logisticsDivider);
        } else {
            VendorProductLogisticInfoModel product = orderDetail.getLogisticInfo();
            if (product != null) {
                holder.logisticsLayout.setVisibility(View.VISIBLE);
                holder.logisticsContent.setText(product.getContent());
                holder.logisticsTime.setText(product.getTime());
                holder.logisticsTime.setVisibility(View.VISIBLE);
                holder.logisticsDivider.setVisibility(View.VISIBLE);
                views.addLast(holder.logisticsDivider);
            } else {
                holder.logisticsLayout.setVisibility(View.GONE);
                holder.logisticsDivider.setVisibility(View.GONE);
            }
        }

        ExChangedInfo exChangedInfo = orderDetail.getExchangedInfo();
        if (exChangedInfo != null) {
            holder.exchangedLayout.setVisibility(View.VISIBLE);
            if ("1".equals(exChangedInfo.getExchangedType())) {
                holder.exchangedIcon.setBackgroundResource(R.drawable.ts_order_tui);
            } else {
                holder.exchangedIcon.setBackgroundResource(R.drawable.ts_order_huan);
            }
            holder.exchangedContent.setText(exChangedInfo.getExchangedContent());
            holder.exchangedTime.setText(exChangedInfo.getExchangedTime());
            holder.exchangedLayout.setOnClickListener(this);
            holder.exchangedDivider.setVisibility(View.VISIBLE);
            views.addLast(holder.exchangedDivider);
        } else {
            holder.exchangedLayout.setVisibility(View.GONE);
            holder.exchangedDivider.setVisibility(View.GONE);
        }

        ReceiveInfoModel receiveInfo = orderDetail.getReceiveInfo();
        if (receiveInfo != null && (!TextUtils.isEmpty(receiveInfo.getReceiverName()) || !TextUtils.isEmpty(receiveInfo.getReceiverTel()))) {
            views.addLast(null);
            holder.receiverLayout.setVisibility(View.VISIBLE);
            holder.receiverName.setText(receiveInfo.getReceiverName());
            holder.receiverTel.setText(receiveInfo.getReceiverTel());
            holder.receiverAddr.setText(receiveInfo.getReceiverAddr());
        } else {
            holder.receiverLayout.setVisibility(View.GONE);
        }

        View lastView = views.getLast();
        if (lastView != null) {
            lastView.setVisibility(View.GONE);
        }
        views.clear();
    }

    private void bindGameRechargeHolder(DetailInfoViewHolder holder) {
        OrderGameRechargeModel gameRecharge = orderDetail.getGameRecharge();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.rootLayout.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = DimenUtils.dip2px(context, 9.0f);
        }
        holder.rootLayout.setPadding(DimenUtils.dip2px(context, 12.0f), DimenUtils.dip2px(context, 15.0f), DimenUtils.dip2px(context, 12.0f), DimenUtils.dip2px(context, 15.0f));
        holder.infoTitle.setVisibility(View.GONE);
        holder.gameRechargeTitle.setVisibility(View.VISIBLE);
        holder.payTermText.setVisibility(View.GONE);
        holder.payTermDivider.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(gameRecharge.passNo)) {
            holder.passCodeText.setVisibility(View.VISIBLE);
            String defaultName = context.getString(R.string.ts_order_recharge_pass);
            String passNoName = TextUtils.isEmpty(gameRecharge.passNoName) ? defaultName : gameRecharge.passNoName;
            TSCommonUtil.setTextColor(passNoName + gameRecharge.passNo, holder.passCodeText, gameRecharge.passNo, ContextCompat.getColor(context, R.color.color_222222));
        } else {
            holder.passCodeText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(gameRecharge.rechargeNo)) {
            holder.accountNameText.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.ts_order_recharge_account) + gameRecharge.rechargeNo, holder.accountNameText, gameRecharge.rechargeNo, ContextCompat.getColor(context, R.color.color_222222));
        } else {
            holder.accountNameText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(gameRecharge.areaName)) {
            holder.areaAccountText.setVisibility(View.VISIBLE);
            holder.areaAccountText.setAutoLinkMask(0);
            TSCommonUtil.setTextColor(context.getString(R.string.ts_order_area) + gameRecharge.areaName, holder.areaAccountText, gameRecharge.areaName, ContextCompat.getColor(context, R.color.color_222222));
        } else {
            holder.areaAccountText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(gameRecharge.serverName)) {
            holder.serverBankText.setVisibility(View.VISIBLE);
            holder.serverBankText.setAutoLinkMask(0);
            TSCommonUtil.setTextColor(context.getString(R.string.ts_order_server) + gameRecharge.serverName, holder.serverBankText, gameRecharge.serverName, ContextCompat.getColor(context, R.color.color_333333));
        } else {
            holder.serverBankText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(gameRecharge.part)) {
            holder.roleText.setVisibility(View.VISIBLE);
            String defaultName = context.getString(R.string.ts_order_juese);
            String partName = TextUtils.isEmpty(gameRecharge.partName) ? defaultName : gameRecharge.partName;
            TSCommonUtil.setTextColor(partName + gameRecharge.part, holder.roleText, gameRecharge.part, ContextCompat.getColor(context, R.color.color_333333));
        } else {
            holder.roleText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(gameRecharge.rechargeTpye)) {
            holder.payTypeText.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.ts_order_pay_tpye) + gameRecharge.rechargeTpye, holder.payTypeText, gameRecharge.rechargeTpye, ContextCompat.getColor(context, R.color.color_222222));
        } else {
            holder.payTypeText.setVisibility(View.GONE);
        }


    }

    /**
     * 绑定汇款单的信息
     */
    private void bindTelePayHolder(DetailInfoViewHolder holder) {
        final TelePayModel telePay = orderDetail.getTelePay();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.rootLayout.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = DimenUtils.dip2px(context, 9.0f);
        }
        holder.rootLayout.setPadding(DimenUtils.dip2px(context, 12.0f), DimenUtils.dip2px(context, 15.0f), DimenUtils.dip2px(context, 12.0f), DimenUtils.dip2px(context, 15.0f));

        holder.gameRechargeTitle.setVisibility(View.GONE);
        holder.infoTitle.setVisibility(View.GONE);

        holder.payTermText.setVisibility(View.VISIBLE);
        holder.payTermDivider.setVisibility(View.VISIBLE);

        //汇款单码 用户名 银行账号，开户行
        holder.passCodeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        holder.accountNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        holder.areaAccountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        holder.serverBankText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        //汇款单码
        if (!TextUtils.isEmpty(telePay.getTelePayCode())) {
            holder.passCodeText.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.hui_kuan_code_recognition)
                    + context.getString(R.string.rob_more_fuhao)
                    + context.getString(R.string.act_white_space) + telePay.getTelePayCode(), holder.passCodeText, telePay.getTelePayCode(), ContextCompat.getColor(context, R.color.color_ff6600));
        } else {
            holder.passCodeText.setVisibility(View.GONE);
        }
        //用户名
        if (!TextUtils.isEmpty(telePay.getTelePayName())) {
            holder.accountNameText.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.user_name)
                    + context.getString(R.string.rob_more_fuhao)
                    + context.getString(R.string.act_white_space) + telePay.getTelePayName(), holder.accountNameText, telePay.getTelePayName(), ContextCompat.getColor(context, R.color.color_333333));
        } else {
            holder.accountNameText.setVisibility(View.GONE);
        }
        //银行账号
        if (!TextUtils.isEmpty(telePay.getTelePayAccount())) {
            holder.areaAccountText.setVisibility(View.VISIBLE);
            holder.areaAccountText.setAutoLinkMask(0);
            TSCommonUtil.setTextColor(context.getString(R.string.accout)
                    + context.getString(R.string.rob_more_fuhao)
                    + context.getString(R.string.act_white_space) + telePay.getTelePayAccount(), holder.areaAccountText, telePay.getTelePayAccount(), ContextCompat.getColor(context, R.color.color_333333));
        } else {
            holder.areaAccountText.setVisibility(View.GONE);
        }
        //开户行
        if (!TextUtils.isEmpty(telePay.getTelePayBank())) {
            holder.serverBankText.setVisibility(View.VISIBLE);
            holder.serverBankText.setAutoLinkMask(0);
            TSCommonUtil.setTextColor(context.getString(R.string.create_user_bank)
                    + context.getString(R.string.rob_more_fuhao)
                    + context.getString(R.string.act_white_space) + telePay.getTelePayBank(), holder.serverBankText, telePay.getTelePayBank(), ContextCompat.getColor(context, R.color.color_333333));
        } else {
            holder.serverBankText.setVisibility(View.GONE);
        }

        holder.roleText.setVisibility(View.GONE);
        holder.payTypeText.setVisibility(View.GONE);

        //汇款期限
        holder.payTermText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setSPMClick("776", "030", "", null, null);
                StatisticsTools.setClickEvent("");
                CustomDialog dialog = new CustomDialog.Builder()
                        .setTitle(null)
                        .setMessage(context.getString(R.string.company_pay_instruction_, telePay.getTelePayDay()))
                        .setRightButton(context.getString(R.string.cart_settle_i_know), R.color.white, R.color.cart1_text_ff6600, null)
                        .setContentTextGravity(Gravity.LEFT)
                        .setCancelable(false)
                        .create();
                ((SuningBaseActivity) context).showDialog(dialog);
            }
        });

    }

    /**
     * 以旧换新入口
     */
    private void bindRowMoreHolder(RowMoreViewHolder holder) {
        holder.leftIcon.setVisibility(View.VISIBLE);
        holder.topContent.setVisibility(View.VISIBLE);
        holder.bottomContent.setVisibility(View.VISIBLE);
        holder.rightArrow.setVisibility(View.VISIBLE);
        holder.leftIcon.setBackgroundResource(R.drawable.ts_order_jiuji_huanxin);
        holder.topContent.setText(R.string.old_exchange_new);
        holder.bottomContent.setText(R.string.xianzhi_wujinqiyong);
        holder.rowMoreLayout.setOnClickListener(this);
        holder.rowMoreLayout.setTag(6);
    }

    /**
     * 用户证件信息
     */
    private void bindCerNameHolder(IdCardViewHolder holder) {
        ReceiveInfoModel receiveInfo = orderDetail.getReceiveInfo();
        if (receiveInfo != null && (!TextUtils.isEmpty(receiveInfo.getReceiverIdNum())
                && !TextUtils.isEmpty(receiveInfo.getReceiverName()) || !TextUtils.isEmpty(receiveInfo.getReceiverTel()))) {
            holder.idCardLayout.setVisibility(View.VISIBLE);
            holder.userIdCard.setText(receiveInfo.getReceiverIdNum());
        } else {
            holder.idCardLayout.setVisibility(View.GONE);
        }

        OrderHwgCerInfo orderHwgCerInfo = orderDetail.getHwgCertInfo();
        if (orderHwgCerInfo != null) {
            if (!TextUtils.isEmpty(orderHwgCerInfo.getPayerName())) {
                holder.userName.setText(orderHwgCerInfo.getPayerName());
                holder.userName.setVisibility(View.VISIBLE);
            } else {
                holder.userName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(orderHwgCerInfo.getCertNo())) {
                holder.userIdCard.setText(orderHwgCerInfo.getCertNo());
                holder.idCardLayout.setVisibility(View.VISIBLE);
            }
            holder.hwgCerTip.setVisibility(View.VISIBLE);
            holder.hwgCerTip.setText(orderHwgCerInfo.getCertContent());
            if (!TextUtils.isEmpty(orderHwgCerInfo.getCertInfoUrl())) {
                holder.hwgCerTip.setOnClickListener(this);
            } else {
                holder.hwgCerTip.setOnClickListener(null);
            }
        } else {
            holder.userName.setVisibility(View.GONE);
            holder.hwgCerTip.setOnClickListener(null);
            holder.hwgCerTip.setVisibility(View.GONE);
        }
    }

    /**
     * 带左侧图标和右侧箭头的更多行
     */
    public static class RowMoreViewHolder extends ItemVisibilityHolder {

        public LinearLayout rowMoreLayout;
        public View leftIcon; // 左侧图标
        public TextView topContent; // 内容顶部文案
        public TextView bottomContent; // 底部文案的内容
        public View rightArrow; // 右侧箭头
        public TextView rightDes; // 右侧文案


        public RowMoreViewHolder(View view) {
            super(view);
            rowMoreLayout = (LinearLayout) view.findViewById(R.id.linear_image_row_more);
            leftIcon = view.findViewById(R.id.view_row_more_left_icon);
            topContent = (TextView) view.findViewById(R.id.text_image_row_more_top_content);
            bottomContent = (TextView) view.findViewById(R.id.text_image_row_more_bottom_content);
            rightArrow = view.findViewById(R.id.view_row_more_right_arrow);
            rightDes = (TextView) view.findViewById(R.id.text_row_more_right_des);
        }
    }

    public static class DeliveryInfoViewHolder extends ItemVisibilityHolder {
        public DeliveryInfoView deliveryInfoView;

        public DeliveryInfoViewHolder(View view) {
            super(view);
            deliveryInfoView = (DeliveryInfoView) view;
        }
    }

    public static class ShoreTraceViewHolder extends ItemVisibilityHolder {
        public ShoreTraceView shoreTraceView;

        public ShoreTraceViewHolder(View view) {
            super(view);
            shoreTraceView = (ShoreTraceView) view;
        }
    }

    public static class LivingTribesViewHolder extends ItemVisibilityHolder {
        public OrderLivingTribesView livingTribesView;

        public LivingTribesViewHolder(View view) {
            super(view);
            livingTribesView = (OrderLivingTribesView) view;
        }
    }

    public static class OldMachineViewHolder extends ItemVisibilityHolder {

        OldMachineView oldMachineView;

        public OldMachineViewHolder(View view) {
            super(view);
            oldMachineView = (OldMachineView) view;
        }
    }

    public static class IdCardViewHolder extends ItemVisibilityHolder {
        public ImageView cerNameIcon;
        public TextView userName;
        public TextView userIdCard;
        public RelativeLayout idCardLayout;
        public TextView hwgCerTip;

        public IdCardViewHolder(View view) {
            super(view);
            cerNameIcon = (ImageView) view.findViewById(R.id.image_cer_name_icon);
            userName = (TextView) view.findViewById(R.id.text_order_user_name);
            userIdCard = (TextView) view.findViewById(R.id.text_user_id_card);
            idCardLayout = (RelativeLayout) view.findViewById(R.id.relative_user_id_card);
            hwgCerTip = (TextView) view.findViewById(R.id.text_hwg_cer_tip);
        }
    }


    public static class ShopViewHolder extends ItemVisibilityHolder {
        public ImageView shopIcon;
        public TextView shopName;
        public TextView shopService;
        public RelativeLayout shopLayout;
        public ImageView oneArrivalFlag;

        public ShopViewHolder(View view) {
            super(view);
            shopIcon = (ImageView) view.findViewById(R.id.image_shop_icon);
            shopName = (TextView) view.findViewById(R.id.text_shop_name);
            shopService = (TextView) view.findViewById(R.id.text_shop_service);
            shopLayout = (RelativeLayout) view.findViewById(R.id.relative_shop);
            oneArrivalFlag = (ImageView) view.findViewById(R.id.iv_detail_one_arrival_flag);
        }
    }

    public static class CarriageViewHolder extends ItemVisibilityHolder {
        public CarriageAndInsuranceViewNew carriageInsuranceView;
        public MultistageListView multistageList;
        public LeasePhoneView leasePhoneView;
        public RentInfoView rentInfoView;
        public View shopBottomView;

        public CarriageViewHolder(View view) {
            super(view);
            carriageInsuranceView = (CarriageAndInsuranceViewNew) view.findViewById(R.id.view_carriage_insurance);
            multistageList = (MultistageListView) view.findViewById(R.id.view_multistage);
            leasePhoneView = (LeasePhoneView) view.findViewById(R.id.view_lease);
            rentInfoView = (RentInfoView) view.findViewById(R.id.view_rent);
            shopBottomView = view.findViewById(R.id.view_shop_bottom);
        }
    }

    public static class OrderStatusViewHolder extends ItemVisibilityHolder {
        public TextView orderStatus; // 订单状态
        public TextView topRightTip; // 右上角提示文案
        public TextView queryTicket; //电子票查询详情
        public ImageView titleBg;

        public OrderStatusViewHolder(View view) {
            super(view);
            orderStatus = (TextView) view.findViewById(R.id.text_order_status);
            topRightTip = (TextView) view.findViewById(R.id.text_top_right_tip);
            queryTicket = (TextView) view.findViewById(R.id.tv_order_detail_query_ticket);
            titleBg = (ImageView) view.findViewById(R.id.iv_ts_order_detail_title_bg);
        }
    }

    public interface ListenerMarker {

    }

    public interface OnButtonClickListener {
        void onButtonClick(CommBtnModel btnModel, int position);
    }

    public interface ActionCallback {
        void onItemAction(String action, String value);
    }

}
