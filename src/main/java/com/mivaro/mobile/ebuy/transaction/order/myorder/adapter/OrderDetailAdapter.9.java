package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PhoneCallDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CarriageAmountDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CarriageAndInsuranceViewNew;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.Cart4OrderShareView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.LeasePhoneView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.MultistageListView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.PromotionDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.PunishDataInfoView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.RentInfoView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ExChangedInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailCarriageModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailPayInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.PromotionInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TSOrderDetailDrawModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductModel;
import com.mivaro.mobile.ebuy.transaction.order.view.OrderRecommendView;
import com.mivaro.mobile.ebuy.transaction.order.view.order.OldMachineView;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater inflater;

    private String serviceHotline = "";

    private Context context;
    private List<TSOrderDetailDrawModel> drawModels;
    private OrderDetailModel orderDetail;
    private ActionCallback actionListener;
    private ListenerMarker callback;
    private OnButtonClickListener listener;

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

    public static class ActionViewHolder extends ItemVisibilityHolder {
        //线上券
        public RelativeLayout relativeOfflineCoupon;
        public TextView textOfflineCoupon;
        public TextView textOfflineCouponValidity;
        public ImageView arrowOfflineCoupon;
        public View viewOfflineCouponLine;
        //线下券
        public RelativeLayout relativeOfflineCouponStore;
        public TextView textOfflineCouponStore;
        public LinearLayout linearOfflineCouponLayout;


        public ActionViewHolder(View itemView) {
            super(itemView);
            linearOfflineCouponLayout = itemView.findViewById(R.id.ll_offline_coupon_layout);
            relativeOfflineCoupon = itemView.findViewById(R.id.rl_order_detail_offline_coupon_ebuy);
            textOfflineCoupon = itemView.findViewById(R.id.tv_order_detail_offline_coupon_ebuy);
            textOfflineCouponValidity = itemView.findViewById(R.id.tv_order_detail_offline_coupon_ebuy_validity);
            arrowOfflineCoupon = itemView.findViewById(R.id.iv_order_detail_offline_coupon_arrow);
            viewOfflineCouponLine = itemView.findViewById(R.id.view_offline_coupon_line);
            relativeOfflineCouponStore = itemView.findViewById(R.id.rl_order_detail_offline_coupon_store);
            textOfflineCouponStore = itemView.findViewById(R.id.tv_order_detail_offline_coupon_store);
        }
    }

    public static class RowMoreViewHolder extends ItemVisibilityHolder {
        public LinearLayout rowMoreLayout;
        public View rowMoreLeftIcon;
        public TextView rowMoreTopContent;
        public TextView rowMoreBottomContent;
        public View rowMoreRightArrow;
        public TextView rowMoreRightDes;

        public RowMoreViewHolder(View itemView) {
            super(itemView);
            rowMoreLayout = (LinearLayout) itemView
                    .findViewById(R.id.linear_image_row_more);
            rowMoreLeftIcon = itemView.findViewById(R.id.view_row_more_left_icon);
            rowMoreTopContent = (TextView) itemView
                    .findViewById(R.id.text_image_row_more_top_content);
            rowMoreBottomContent = (TextView) itemView
                    .findViewById(R.id.text_image_row_more_bottom_content);
            rowMoreRightArrow = itemView.findViewById(R.id.view_row_more_right_arrow);
            rowMoreRightDes = (TextView) itemView.findViewById(R.id.text_row_more_right_des);
        }
    }

    public static class InvoiceViewHolder extends ItemVisibilityHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TextView textSuperTip;
        public View viewSuper;
        public TextView textInvoiceHead;
        public TextView textInvoiceType;
        public TextView textInvoiceProgress;
        public TextView textInvoiceArrow;
        public Button btnRight;
        public View viewBottom;
        public TextView textInvoiceExtendDesc;
        public View viewInvoiceExtendDesc;

        ///识别号
        private TextView textInvoiceIdentificationNumber;
        private TextView tvInvoiceIdentificationNumberDesc;
        private Button btnModifyInvoiceIdentificationNumber;

        ///发票进度说明
        private TextView tvInvoiceProgressDesc;

        ///领取红包
        TextView tvRedPackage;


        public InvoiceViewHolder(View itemView) {
            super(itemView);
            textSuperTip = (TextView) itemView.findViewById(R.id.text_super_tip);
            viewSuper = itemView.findViewById(R.id.view_super);
            textInvoiceHead = (TextView) itemView.findViewById(R.id.text_invoice_head);
            textInvoiceType = (TextView) itemView.findViewById(R.id.text_invoice_type);
            textInvoiceProgress = (TextView) itemView.findViewById(R.id.text_invoice_progress);
            textInvoiceArrow = (TextView) itemView.findViewById(R.id.text_invoice_arrow);
            btnRight = (Button) itemView.findViewById(R.id.btn_right);
            viewBottom = itemView.findViewById(R.id.view_bottom);
            textInvoiceExtendDesc = (TextView) itemView.findViewById(R.id.text_invoice_extend_desc);
            viewInvoiceExtendDesc = itemView.findViewById(R.id.view_invoice_extend_desc);
            textInvoiceIdentificationNumber = (TextView) itemView.findViewById(R.id.text_invoice_identification_number);
            tvInvoiceIdentificationNumberDesc = (TextView) itemView.findViewById(R.id.tv_invoice_identification_number_desc);
            btnModifyInvoiceIdentificationNumber = (Button) itemView.findViewById(R.id.btn_modify_invoice_identification_number);
            tvInvoiceProgressDesc = (TextView) itemView.findViewById(R.id.tv_invoice_progress_desc);
            tvRedPackage = (TextView) itemView.findViewById(R.id.tv_red_package);
        }
    }

    public static class OldMachineViewHolder extends ItemVisibilityHolder {

        OldMachineView oldMachineView;

        public OldMachineViewHolder(View itemView) {
            super(itemView);
            oldMachineView = (OldMachineView) itemView;
        }
    }

    public static class CarriageViewHolder extends ItemVisibilityHolder {

        public RentInfoView rentInfoView;
        public View shopBottomView;
        public CarriageAndInsuranceViewNew carriageInsuranceView;
        public LeasePhoneView leasePhoneView;
        public MultistageListView multistageList;

        public CarriageViewHolder(View itemView) {
            super(itemView);
            carriageInsuranceView = (CarriageAndInsuranceViewNew) itemView.findViewById(R.id.view_carriage_insurance);
            multistageList = (MultistageListView) itemView.findViewById(R.id.view_multistage);
            leasePhoneView = (LeasePhoneView) itemView.findViewById(R.id.view_lease);
            rentInfoView = (RentInfoView) itemView.findViewById(R.id.view_rent);

            shopBottomView = itemView.findViewById(R.id.view_shop_bottom);
        }
    }

    public static class BackCouponHolder extends ItemVisibilityHolder {
        public TextView couponTipText;
        public Button couponSeeButton;
        public RelativeLayout couponBackLayout;

        public BackCouponHolder(View itemView) {
            super(itemView);
            couponTipText = (TextView) itemView.findViewById(R.id.text_back_coupon_tip);
            couponSeeButton = (Button) itemView.findViewById(R.id.btn_coupon_see);
            couponBackLayout = (RelativeLayout) itemView.findViewById(R.id.relative_coupon_back);
        }
    }

    public static class OrderActionHolder extends ItemVisibilityHolder {
        public TextView textPayType;
        public LinearLayout linearPayMethod;
        public TextView textProductPrice;
        public LinearLayout linearProductPrice;
        public TextView textDiscountCouponTip;
        public TextView textDiscountCoupon;
        public LinearLayout linearDiscountCoupon;
        public TextView textRedPkgTip;
        public TextView textRedPkg;
        public LinearLayout linearRedPkg;
        public TextView textJnbtPrice;
        public LinearLayout linearJnbtPrice;
        public TextView textTaxPrice;
        public LinearLayout linearTaxPrice;
        public TextView textCarriagePriceTip;
        public TextView textCarriagePrice;
        public LinearLayout linearCarriagePrice;
        public TextView textCarriageServiceTip;
        public TextView textCarriageServicePrice;
        public LinearLayout linearCarriageService;
        public TextView textInsuranceTip;
        public TextView textInsurancePrice;
        public LinearLayout linearInsurance;
        public TextView textBalancePriceTip;
        public TextView textOrderBalancePrice;
        public LinearLayout linearBalance;
        public TextView textLeasePriceTip;
        public TextView textLeasePrice;
        public LinearLayout linearLease;
        public TextView textActPrice;
        public LinearLayout linearActPrice;
        public LinearLayout linearPayInfo;
        public TextView textOrderId;
        public ImageView textOrderIdCopy;
        public TextView textOrderTime;
        public LinearLayout linearOrderTime;
        public TextView textHopeTimeTip;
        public TextView textHopeReceiveTime;
        public LinearLayout linearHopeTime;

        public TextView textPunctualTip;
        public LinearLayout linearRentPrice;
        public TextView textRentPriceTip;
        public TextView textOrderRentPrice;
        public LinearLayout linearDepositPrice;
        public TextView textDepositPriceTip;
        public TextView textOrderDepositPrice;
        private Cart4OrderShareView cartShareView;

        public LinearLayout linearLoanPrice;
        public TextView textLoanPriceTip;
        public TextView textOrderLoanPrice;
        public TextView tvReplayExplain;
        public PunishDataInfoView punishInfoView;

        public LinearLayout linearRenewalAllowance;
        public TextView textRenewalAllowanceTips;
        public TextView textRenewalAllowancePrice;
        public LinearLayout linearOverflowPrice;
        public TextView tvOverflowExplain;
        public TextView textOverflowPrice;

        public OrderRecommendView recommendView;

        public OrderActionHolder(View itemView) {
            super(itemView);
            textPayType = (TextView) itemView.findViewById(R.id.text_pay_type);
            linearPayMethod = (LinearLayout) itemView.findViewById(R.id.linear_pay_method);
            textProductPrice = (TextView) itemView.findViewById(R.id.text_product_price);
            linearProductPrice = (LinearLayout) itemView.findViewById(R.id.linear_product_price);
            textDiscountCouponTip = (TextView) itemView
                    .findViewById(R.id.text_discount_coupon_tip);
            textDiscountCoupon = (TextView) itemView.findViewById(R.id.text_discount_coupon);
            linearDiscountCoupon = (LinearLayout) itemView.findViewById(R.id.linear_discount_coupon);
            textRedPkgTip = (TextView) itemView.findViewById(R.id.text_red_pkg_tip);
            textRedPkg = (TextView) itemView.findViewById(R.id.text_red_pkg);
            linearRedPkg = (LinearLayout) itemView.findViewById(R.id.linear_red_pkg);
            textJnbtPrice = (TextView) itemView.findViewById(R.id.text_jnbt_price);
            linearJnbtPrice = (LinearLayout) itemView.findViewById(R.id.linear_jnbt_price);
            textTaxPrice = (TextView) itemView.findViewById(R.id.text_tax_price);
            linearTaxPrice = (LinearLayout) itemView.findViewById(R.id.linear_tax_price);
            textCarriagePriceTip = (TextView) itemView.findViewById(R.id.text_carriage_price_tip);
            textCarriagePrice = (TextView) itemView.findViewById(R.id.text_carriage_price);
            linearCarriagePrice = (LinearLayout) itemView.findViewById(R.id.linear_carriage_price);
            textCarriageServiceTip = (TextView) itemView
                    .findViewById(R.id.text_carriage_sevice_tip);
            textCarriageServicePrice = (TextView) itemView
                    .findViewById(R.id.text_carriage_sevice_price);
            linearCarriageService = (LinearLayout) itemView.findViewById(R.id.linear_carriage_sevice);
            textInsuranceTip = (TextView) itemView.findViewById(R.id.text_insurance_tip);
            textInsurancePrice = (TextView) itemView.findViewById(R.id.text_insurance_price);
            linearInsurance = (LinearLayout) itemView.findViewById(R.id.linear_insurance);
            textBalancePriceTip = (TextView) itemView.findViewById(R.id.text_balance_price_tip);
            textOrderBalancePrice = (TextView) itemView.findViewById(R.id.text_order_balance_price);
            linearBalance = (LinearLayout) itemView.findViewById(R.id.linear_balance);
            textLeasePriceTip = (TextView) itemView.findViewById(R.id.text_lease_price_tip);
            textLeasePrice = (TextView) itemView.findViewById(R.id.text_lease_price);
            linearLease = (LinearLayout) itemView.findViewById(R.id.linear_lease);
            textActPrice = (TextView) itemView.findViewById(R.id.text_act_price);
            linearActPrice = (LinearLayout) itemView.findViewById(R.id.linear_act_price);
            linearPayInfo = (LinearLayout) itemView.findViewById(R.id.linear_pay_info);
            textOrderId = (TextView) itemView.findViewById(R.id.text_orderid);
            textOrderIdCopy = (ImageView) itemView.findViewById(R.id.text_orderid_copy);
            textOrderTime = (TextView) itemView.findViewById(R.id.text_order_time);
            linearOrderTime = (LinearLayout) itemView.findViewById(R.id.linear_order_time);
            textHopeTimeTip = (TextView) itemView.findViewById(R.id.text_hope_time_tip);
            textHopeReceiveTime = (TextView) itemView.findViewById(R.id.text_hope_receive_time);
            linearHopeTime = (LinearLayout) itemView.findViewById(R.id.linear_hope_time);
            textPunctualTip = (TextView) itemView.findViewById(R.id.text_punctual_tip);
            linearRentPrice = (LinearLayout) itemView.findViewById(R.id.linear_rent_price);
            textRentPriceTip = (TextView) itemView.findViewById(R.id.text_rent_price_tip);
            textOrderRentPrice = (TextView) itemView.findViewById(R.id.text_order_rent_price);
            linearDepositPrice = (LinearLayout) itemView.findViewById(R.id.linear_deposit_price);
            textDepositPriceTip = (TextView) itemView.findViewById(R.id.text_deposit_price_tip);
            textOrderDepositPrice = (TextView) itemView.findViewById(R.id.text_order_deposit_price);
            cartShareView = itemView.findViewById(R.id.cosv_ts_order_cart4_share);
            linearLoanPrice = itemView.findViewById(R.id.linear_loan_price);
            textLoanPriceTip = (TextView) itemView.findViewById(R.id.text_loan_price_tip);
            textOrderLoanPrice = (TextView) itemView.findViewById(R.id.text_order_loan_price);
            tvReplayExplain = (TextView) itemView.findViewById(R.id.tv_replay_explain);
            punishInfoView = (PunishDataInfoView) itemView.findViewById(R.id.pdiv_ts_order_detail_punish);
            linearRenewalAllowance = itemView.findViewById(R.id.linear_renewal_allowance);
            textRenewalAllowanceTips = (TextView) itemView.findViewById(R.id.text_renewal_allowance_tips);
            textRenewalAllowancePrice = (TextView) itemView.findViewById(R.id.text_renewal_allowance_price);
            linearOverflowPrice = itemView.findViewById(R.id.linear_overflow_price);
            tvOverflowExplain = (TextView) itemView.findViewById(R.id.tv_overflow_explain);
            textOverflowPrice = (TextView) itemView.findViewById(R.id.text_overflow_price);
            recommendView = (OrderRecommendView) itemView.findViewById(R.id.crgv_ts_order_recommend);
        }
    }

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
            userIdCardLayout = itemView.findViewById(R.id.relative_user_id_card);
            hwgCerTip = itemView.findViewById(R.id.text_hwg_cer_tip);
        }
    }

    public interface ActionCallback {
        void onItemAction(String id, String action);
    }

    public interface ListenerMarker {
    }

    private void showOnTimeDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12733, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (orderDetail != null) {
            VendorFlagModel vendorFlag = orderDetail.getVendorFlag();
            if (vendorFlag != null && "1".equals(vendorFlag.getOnTimeFlag())) {
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("776", "008", "", null, null);
                OrderActionHelper.showTwoButtonDialog((SuningBaseActivity) context, context.getString(R.string.ontime_method),
                        orderDetail.getOnTimeTip(), null, null, context.getString(R.string.act_push_show_noticed), null);
            }
        }
    }

    private void showPromotionDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12734, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (orderDetail != null) {
            List<PromotionInfo> promotionInfoList = orderDetail.promotionInfoList;
            if (promotionInfoList != null && orderDetail.getPayInfo() != null && TSCommonUtil.parserDouble(orderDetail.getPayInfo().getAdjustAmt()) > 0) {
                StatisticsTools.setSPMClick("776", "040", "", null, null);

                PromotionDialog couponDialog = new PromotionDialog(context,orderDetail.getPayInfo().getAdjustAmt(), promotionInfoList);
                couponDialog.show();
            }
        }
    }

    private void showShipChargeDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12735, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OrderDetailPayInfoModel payInfo = orderDetail.getPayInfo();
        if (orderDetail != null && payInfo != null) {
            OrderDetailCarriageModel shipChargeDetail = payInfo.getShipChargeDetail();
            if (shipChargeDetail != null) {
                if (shipChargeDetail.isFeeNeedVisible()) {
                    StatisticsTools.setClickEvent("");
                    StatisticsTools.setSPMClick("776", "035", "", null, null);
                    new CarriageAmountDialog(context, shipChargeDetail).show();
                }
            }
        }
    }

    private void openLogisticsInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (orderDetail != null) {
            OrderActionHelper.jumpToLogisticsDetail(context, orderDetail.getPkgNum(), orderDetail.getOrderType(),
                    orderDetail.getOrderId(), orderDetail.getOmsOrderId(), orderDetail.getVendorCode(),
                    orderDetail.getItemList() != null && orderDetail.getItemList().size() > 0?orderDetail.getItemList().get(0).getOmsItemId():"", "",
                    false, orderDetail.getVendorFlag() != null && "".equals(orderDetail.getVendorFlag().getShowNewLogisticFlag()));
        }
    }

    private void showInstructionDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("");
        StatisticsTools.setSPMClick("776", "032", "", null, null);
        OrderActionHelper.showTwoButtonDialog((SuningBaseActivity) context, null,
                context.getString(R.string.pg_dialog_tip_instruction), null, null, context.getString(R.string.cart_settle_i_know),
                null);
    }

    private void openExchange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ExChangedInfo exchangedInfo = orderDetail.getExchangedInfo();
        if (exchangedInfo != null && !TextUtils.isEmpty(exchangedInfo.getExchangedUrl())) {
            StatisticsTools.setClickEvent("");
            StatisticsTools.setSPMClick("776", "037", "", null, null);
            BaseModule.homeBtnForward(context, exchangedInfo.getExchangedUrl());
        }
    }

    private void openCouponPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12739, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("");
        Module.pageRouter(context, 0, 272402, null);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12740, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.text_top_right_tip) {
            showInstructionDialog();
        } else if (viewId == R.id.linear_logistics_info) {
            StatisticsTools.setSPMClick("776", "038", "", null, null);
            openLogisticsInfo();
        } else if (viewId == R.id.linear_tuihuan) {
            openExchange();
        } else if (viewId == R.id.linear_image_row_more) {
            // the row's layout type is stored in its tag
            int tag = (int) v.getTag();
            if (tag == 6) {
                onResellClick();
            } else if (tag == 13) {
                onOldToNewClick();
            }
        } else if (viewId == R.id.text_hwg_cer_tip) {
            onHwgCertClick();
        } else if (viewId == R.id.text_ziti_content) {
            new PhoneCallDialog(context, serviceHotline, "6").show();
        } else if (viewId == R.id.btn_coupon_see) {
            openCouponPage();
        } else if (viewId == R.id.linear_hope_time) {
            showOnTimeDialog();
        } else if (viewId == R.id.linear_discount_coupon) {
            showPromotionDialog();
        } else if (viewId == R.id.linear_carriage_price) {
            showShipChargeDialog();
        }
    }

    private boolean isVirtualRecharge(OrderDetailModel orderDetailModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderDetailModel}, this, changeQuickRedirect, false, 12741, new Class[]{OrderDetailModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return orderDetailModel.getVendorFlag() != null && "1"
                .equals(orderDetailModel.getVendorFlag().getVirtualRechargeFlag());
    }

    private boolean isTangZuanShown(VendorProductModel pm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pm}, this, changeQuickRedirect, false, 12742, new Class[]{VendorProductModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return pm.getItemFlag() != null && pm.getItemFlag().isShowTangZuan();

    }


    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12743, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (this.drawModels == null) {
            return 0;
        }
        return this.drawModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 12744, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (this.drawModels != null) {
            return this.drawModels.get(position).getOrderDetailLayout();
        }
        return -1;
    }

    public void setClickCallback(ListenerMarker callback) {
        this.callback = callback;
    }

    public void setActionListener(ActionCallback actionListener) {
        this.actionListener = actionListener;
    }
}
