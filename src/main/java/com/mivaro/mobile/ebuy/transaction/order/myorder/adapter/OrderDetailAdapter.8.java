package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.ViewUtils;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.ElectronicInvoiceNewActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CarriageAndInsuranceViewNew;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.LeasePhoneView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.MultistageListView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.RentInfoView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.ShoreTraceView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.InvoiceInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailCarriageModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailPayInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.PromotionInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TSOrderDetailDrawModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.view.order.DeliveryInfoView;
import com.mivaro.mobile.ebuy.transaction.order.view.order.OldMachineView;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;
import java.util.List;

// Adapter of the order detail list: its view holder classes and the handlers that bind
// invoice, payment, promotion and action rows.
public class OrderDetailAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OrderDetailModel orderDetail;
    private List<TSOrderDetailDrawModel> drawModels;
    private OnButtonClickListener listener;
    private OrderDetailListener orderDetailListener;
    private ActionCallback actionListener;
    private String serviceHotline = "4000-123-123";
    private Context context;
    private LayoutInflater inflater;

    /**
     * Holds the carriage/insurance, multistage, lease and rent sub-views, plus the shop's bottom
     * view, found by id in the item layout.
     */
    public static class ServiceInfoHolder extends BaseOrderDetailHolder {
        public CarriageAndInsuranceViewNew carriageInsuranceView;
        public MultistageListView multistageView;
        public LeasePhoneView leaseView;
        public RentInfoView rentView;
        public View shopBottomView;

        public ServiceInfoHolder(View view) {
            super(view);
            carriageInsuranceView = (CarriageAndInsuranceViewNew) view.findViewById(R.id.view_carriage_insurance);
            multistageView = (MultistageListView) view.findViewById(R.id.view_multistage);
            leaseView = (LeasePhoneView) view.findViewById(R.id.view_lease);
            rentView = (RentInfoView) view.findViewById(R.id.view_rent);
            shopBottomView = view.findViewById(R.id.view_shop_bottom);
        }
    }

    public static class ShopHolder extends BaseOrderDetailHolder {
        public ImageView shopIcon;
        public TextView shopName;
        public TextView shopService;
        public RelativeLayout shopLayout;
        public ImageView oneArrivalFlag;

        public ShopHolder(View view) {
            super(view);
            shopIcon = (ImageView) view.findViewById(R.id.image_shop_icon);
            shopName = (TextView) view.findViewById(R.id.text_shop_name);
            shopService = (TextView) view.findViewById(R.id.text_shop_service);
            shopLayout = (RelativeLayout) view.findViewById(R.id.relative_shop);
            oneArrivalFlag = (ImageView) view.findViewById(R.id.iv_detail_one_arrival_flag);
        }
    }

    public static class CertificationHolder extends BaseOrderDetailHolder {
        public ImageView certIcon;
        public TextView userName;
        public TextView userIdCard;
        public RelativeLayout idCardLayout;
        public TextView hwgCertTip;

        public CertificationHolder(View view) {
            super(view);
            certIcon = (ImageView) view.findViewById(R.id.image_cer_name_icon);
            userName = (TextView) view.findViewById(R.id.text_order_user_name);
            userIdCard = (TextView) view.findViewById(R.id.text_user_id_card);
            idCardLayout = (RelativeLayout) view.findViewById(R.id.relative_user_id_card);
            hwgCertTip = (TextView) view.findViewById(R.id.text_hwg_cer_tip);
        }
    }

    public static class OldMachineHolder extends BaseOrderDetailHolder {
        OldMachineView oldMachineView;

        public OldMachineHolder(View view) {
            super(view);
            // The item view itself must be an OldMachineView; the cast fails for any other layout
            // root.
            oldMachineView = (OldMachineView) view;
        }
    }

    public static class ShoreTraceHolder extends BaseOrderDetailHolder {
        public ShoreTraceView shoreTraceView;

        public ShoreTraceHolder(View view) {
            super(view);
            // The item view itself must be a ShoreTraceView.
            shoreTraceView = (ShoreTraceView) view;
        }
    }

    public static class ImageRowMoreHolder extends BaseOrderDetailHolder {
        public LinearLayout rowLayout;
        public View leftIcon;
        public TextView topContent;
        public TextView bottomContent;
        public View rightArrow;
        public TextView rightDescription;

        public ImageRowMoreHolder(View view) {
            super(view);
            rowLayout = (LinearLayout) view.findViewById(R.id.linear_image_row_more);
            leftIcon = view.findViewById(R.id.view_row_more_left_icon);
            topContent = (TextView) view.findViewById(R.id.text_image_row_more_top_content);
            bottomContent = (TextView) view.findViewById(R.id.text_image_row_more_bottom_content);
            rightArrow = view.findViewById(R.id.view_row_more_right_arrow);
            rightDescription = (TextView) view.findViewById(R.id.text_row_more_right_des);
        }
    }

    public static class DeliveryInfoHolder extends BaseOrderDetailHolder {
        public DeliveryInfoView deliveryInfoView;

        public DeliveryInfoHolder(View view) {
            super(view);
            // The item view itself must be a DeliveryInfoView.
            deliveryInfoView = (DeliveryInfoView) view;
        }
    }

    public static class OrderStatusHolder extends BaseOrderDetailHolder {
        public TextView orderStatus;
        public TextView topRightTip;
        public TextView queryTicket;
        public ImageView titleBackground;

        public OrderStatusHolder(View view) {
            super(view);
            orderStatus = (TextView) view.findViewById(R.id.text_order_status);
            topRightTip = (TextView) view.findViewById(R.id.text_top_right_tip);
            queryTicket = (TextView) view.findViewById(R.id.tv_order_detail_query_ticket);
            titleBackground = (ImageView) view.findViewById(R.id.iv_ts_order_detail_title_bg);
        }
    }

    /**
     * Takes two strings and returns nothing.
     */
    public interface ActionCallback {
        void onAction(String first, String second);
    }

    public interface OrderDetailListener {}

    /**
     * Receives the clicked button together with its computed code, which is the button type plus
     * 200.
     */
    public interface OnButtonClickListener {
        void onButtonClick(CommBtnModel button, int btnCode);
    }

    // 发票按钮点击
    private void handleInvoiceClick() {
        // If PatchProxy reports the call as supported, a replacement has already handled it, and
        // the body below must not run.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no invoice info, the click does nothing. Otherwise a 206-type button takes priority
        // over every other route.
        if (orderDetail.getInvoiceInfo() != null) {
            InvoiceInfoModel invoiceInfo = orderDetail.getInvoiceInfo();
            CommBtnModel topPropagateBtn = invoiceInfo.getComBtnByType(206);
            if (topPropagateBtn != null) {
                StatisticsTools.setClickEvent("776017008");
                BaseModule.homeBtnForward(context, topPropagateBtn.getBtnUrl());
            } else if ("2".equals(invoiceInfo.getInvoiceTypeCode()) && "1".equals(orderDetail.getElecInvoiceFlag())) {
                // Reached only for invoice type code "2" when the order's electronic-invoice flag
                // is "1". A ready invoice URL is opened directly. If there is no URL, the
                // new-invoice screen opens only while getElecInvoiceing() is empty; otherwise the
                // click does nothing.
                StatisticsTools.setClickEvent("1220906");
                if (!TextUtils.isEmpty(invoiceInfo.getInvoiceUrl())) {
                    BaseModule.homeBtnForward(context, invoiceInfo.getInvoiceUrl());
                } else if (TextUtils.isEmpty(invoiceInfo.getElecInvoiceing())) {
                    StatisticsTools.setSPMClick("776", "045", "776045001", null, null);
                    // The invoice screen gets the order id, the OMS order id and the vendor code
                    // as extras.
                    Intent intent = new Intent();
                    intent.setClass(context, ElectronicInvoiceNewActivity.class);
                    intent.putExtra("orderId", orderDetail.getOrderId());
                    intent.putExtra("omsOrderId", orderDetail.getOmsOrderId());
                    intent.putExtra("vendorCode", orderDetail.getVendorCode());
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Only the first entry of the invoice button list drives the right button. An empty or null
     * list, or a null first entry, hides it.
     */
    private void bindInvoiceButton(final SuperInvoiceHolder holder, InvoiceInfoModel invoiceInfo) {
        if (PatchProxy.proxy(new Object[]{holder, invoiceInfo}, this, changeQuickRedirect, false, 12726,
                new Class[]{SuperInvoiceHolder.class, InvoiceInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (invoiceInfo.getInvoiceBtnList() != null && invoiceInfo.getInvoiceBtnList().size() > 0) {
            final CommBtnModel button = invoiceInfo.getInvoiceBtnList().get(0);
            if (button != null) {
                // The button code is the server's button type plus 200, so type "6" gives 206 and
                // type "4" gives 204. handleInvoiceClick uses the same 206 code when it looks up a
                // button by type.
                final int btnCode = TSCommonUtil.parserInt(button.getBtnType()) + 200;
                // A 206 button never appears on the row. Clicking the invoice row forwards to that
                // button's URL instead, in handleInvoiceClick.
                if (btnCode == 206) {
                    // 隐藏按钮
                    holder.btnRight.setVisibility(View.GONE);
                } else {
                    holder.btnRight.setText(button.getBtnName());
                    holder.btnRight.setVisibility(View.VISIBLE);
                    // 不可点击
                    if (btnCode == 204) {
                        // Code 204 stays visible but disabled and grey. Every other code is
                        // re-enabled in black, so a recycled holder never keeps an earlier
                        // disabled state.
                        holder.btnRight.setEnabled(false);
                        holder.btnRight.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    } else {
                        holder.btnRight.setEnabled(true);
                        holder.btnRight.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                    }
                    holder.btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12758, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // With no listener registered, the click is silently dropped.
                            if (listener != null) {
                                listener.onButtonClick(button, btnCode);
                            }
                        }
                    });
                }
            } else {
                holder.btnRight.setVisibility(View.GONE);
            }
        } else {
            holder.btnRight.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any previous listener. Passing null makes the invoice-button clicks no-ops.
     */
    public void setButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * This method dereferences orderDetail without a check, so it must be set before binding.
     * Every optional row is set to visible or gone, and its click listener is set or cleared, on
     * every pass. Otherwise a recycled holder would show rows left over from an earlier bind.
     */
    private void bindPayInfo(OrderActionHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12727, new Class[]{OrderActionHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        OrderDetailPayInfoModel payInfo = orderDetail.getPayInfo();
        if (payInfo != null) {
            holder.linearPayInfo.setVisibility(View.VISIBLE);

            // 下单时间
            if (!TextUtils.isEmpty(orderDetail.getSubmitTime())) {
                holder.linearOrderTime.setVisibility(View.VISIBLE);
                holder.textOrderTime.setText(orderDetail.getSubmitTime());
            } else {
                holder.linearOrderTime.setVisibility(View.GONE);
            }

            // 希望到货/准点达
            VendorFlagModel vendorFlagModel = orderDetail.getVendorFlag();
            // For on-time orders (onTimeFlag "1"), the hope-time row shows the on-time interval,
            // gets a tip icon and becomes clickable. For other orders it shows the hope arrival
            // time with no icon and no click.
            if (vendorFlagModel != null && "1".equals(vendorFlagModel.getOnTimeFlag())) {
                if (!TextUtils.isEmpty(orderDetail.getOnTimeInterval())) {
                    holder.linearHopeTime.setVisibility(View.VISIBLE);

                    holder.linearHopeTime.setOnClickListener(this);
                    holder.textHopeTimeTip.setText(R.string.act_cart2_strategy_70);
                    Drawable rightDrawable = ContextCompat.getDrawable(context, R.drawable.ts_order_detail_tips_small_icon);
                    // setCompoundDrawables uses the drawable's own bounds, so the icon is given an
                    // explicit 11dp square first. Without bounds it would not be drawn.
                    rightDrawable.setBounds(0, 0, DimenUtils.dip2px(context, 11.0F), DimenUtils.dip2px(context, 11.0F));
                    holder.textHopeTimeTip.setCompoundDrawables(null, null, rightDrawable, null);

                    holder.textHopeReceiveTime.setText(orderDetail.getOnTimeInterval());
                } else {
                    holder.linearHopeTime.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(orderDetail.getOnTimeNotPayTip())) {
                    holder.textPunctualTip.setVisibility(View.VISIBLE);
                    holder.textPunctualTip.setText(orderDetail.getOnTimeNotPayTip());
                } else {
                    holder.textPunctualTip.setVisibility(View.GONE);
                }
            } else {
                //希望到达时间
                if (!TextUtils.isEmpty(orderDetail.getHopeArrivalTime())) {
                    holder.linearHopeTime.setVisibility(View.VISIBLE);
                    holder.linearHopeTime.setOnClickListener(null);
                    // Booking-delivery orders use the "deliver time" label; all others use the
                    // "receive time" label.
                    holder.textHopeTimeTip.setText(orderDetail.isBookingDeliver() ? R.string.order_hope_deliver_time : R.string.order_hope_receive_time);
                    holder.textHopeTimeTip.setCompoundDrawables(null, null, null, null);

                    holder.textHopeReceiveTime.setText(orderDetail.getHopeArrivalTime());
                } else {
                    holder.linearHopeTime.setVisibility(View.GONE);
                }
                // The punctual tip belongs only to on-time orders, so it is always hidden on this
                // branch.
                holder.textPunctualTip.setVisibility(View.GONE);
            }

            //支付方式
            if (!TextUtils.isEmpty(payInfo.getPayMethod())) {
                holder.linearPayMethod.setVisibility(View.VISIBLE);
                holder.textPayType.setText(payInfo.getPayMethod());
            } else {
                holder.linearPayMethod.setVisibility(View.GONE);
            }

            //商品原价
            if (!TextUtils.isEmpty(payInfo.getProductAmt())) {
                holder.linearProductPrice.setVisibility(View.VISIBLE);
                holder.textProductPrice.setText(context.getString(R.string.renmingbistr, payInfo.getProductAmt()));
            } else {
                holder.linearProductPrice.setVisibility(View.GONE);
            }

            //促销
            bindPromotion(holder);

            //红包(红包提示档位)
            if (TextUtils.isEmpty(payInfo.getActivityAmount()) || TextUtils.isEmpty(payInfo.getActivityDiscountText())) {
                holder.linearRedPkg.setVisibility(View.GONE);
            } else {
                holder.linearRedPkg.setVisibility(View.VISIBLE);
                holder.textRedPkgTip.setText(payInfo.getActivityDiscountText());
                holder.textRedPkg.setText(context.getString(R.string.ts_order_rmb_discount, payInfo.getActivityAmount()));
            }

            //金牛包套
            if (!TextUtils.isEmpty(payInfo.getJnbtAmt())) {
                holder.linearJnbtPrice.setVisibility(View.VISIBLE);
                holder.textJnbtPrice.setText(context.getString(R.string.renmingbistr, payInfo.getJnbtAmt()));
            } else {
                holder.linearJnbtPrice.setVisibility(View.GONE);
            }

            //运费
            if (!TextUtils.isEmpty(payInfo.getShipChargeAmt())) {
                holder.linearCarriagePrice.setVisibility(View.VISIBLE);
                holder.textCarriagePrice.setText(context.getString(R.string.renmingbistr, payInfo.getShipChargeAmt()));
                // The freight row is clickable and shows the tip icon only when the freight detail
                // exists and says its fee should be visible. In every other case the icon and the
                // listener are cleared.
                OrderDetailCarriageModel carriageModel = payInfo.getShipChargeDetail();
                if (carriageModel != null && carriageModel.isFeeNeedVisible()) {
                    Drawable rightDrawable = ContextCompat.getDrawable(context, R.drawable.ts_order_detail_tips_small_icon);
                    rightDrawable.setBounds(0, 0, DimenUtils.dip2px(context, 11.0F), DimenUtils.dip2px(context, 11.0F));
                    holder.textCarriagePriceTip.setCompoundDrawables(null, null, rightDrawable, null);
                    holder.linearCarriagePrice.setOnClickListener(this);
                } else {
                    holder.textCarriagePriceTip.setCompoundDrawables(null, null, null, null);
                    holder.linearCarriagePrice.setOnClickListener(null);
                }

            } else {
                holder.linearCarriagePrice.setVisibility(View.GONE);
            }

            //税费
            if (!TextUtils.isEmpty(payInfo.getTaxAmt())) {
                holder.linearTaxPrice.setVisibility(View.VISIBLE);
                holder.textTaxPrice.setText(context.getString(R.string.renmingbistr, payInfo.getTaxAmt()));

            } else {
                holder.linearTaxPrice.setVisibility(View.GONE);
            }

            //运费险
            if (!TextUtils.isEmpty(payInfo.getFreightInsuranceAmt())) {
                holder.linearCarriageService.setVisibility(View.VISIBLE);
                // Freight insurance and value insurance are shown as given, without the currency
                // format used by the other amounts.
                holder.textCarriageServicePrice.setText(payInfo.getFreightInsuranceAmt());
            } else {
                holder.linearCarriageService.setVisibility(View.GONE);
            }

            //保价（保险金额 ）
            if (!TextUtils.isEmpty(payInfo.getServeInsuranceAmt())) {
                holder.linearInsurance.setVisibility(View.VISIBLE);
                holder.textInsurancePrice.setText(payInfo.getServeInsuranceAmt());
            } else {
                holder.linearInsurance.setVisibility(View.GONE);
            }

            //租赁扣款总额
            if (!TextUtils.isEmpty(payInfo.getLeaseFinalAmount())) {
                holder.linearBalance.setVisibility(View.VISIBLE);
                holder.textOrderBalancePrice.setText(context.getString(R.string.renmingbistr, payInfo.getLeaseFinalAmount()));
            } else {
                holder.linearBalance.setVisibility(View.GONE);
            }

            // 租赁总额
            if (!TextUtils.isEmpty(payInfo.getLeaseTotalAmount())) {
                holder.linearLease.setVisibility(View.VISIBLE);
                holder.textLeasePrice.setText(context.getString(R.string.renmingbistr, payInfo.getLeaseTotalAmount()));
            } else {
                holder.linearLease.setVisibility(View.GONE);
            }


            // Rent and deposit are formatted first and tested afterwards. The row's visibility
            // therefore depends on what formatPrice2 returns, not on the raw amount.
            String rentAmount = TSCommonUtil.formatPrice2(payInfo.getRentAmount());
            //租金
            if (!TextUtils.isEmpty(rentAmount)) {
                holder.linearRentPrice.setVisibility(View.VISIBLE);
                holder.textOrderRentPrice.setText(context.getString(R.string.act_goods_detail_rent_price_unit, rentAmount));
            } else {
                holder.linearRentPrice.setVisibility(View.GONE);
            }
            String depositAmount = TSCommonUtil.formatPrice2(payInfo.getDepositAmount());
            //押金
            if (!TextUtils.isEmpty(depositAmount)) {
                holder.linearDepositPrice.setVisibility(View.VISIBLE);
                holder.textOrderDepositPrice.setText(context.getString(R.string.act_goods_detail_deposit_price_unit, depositAmount));
            } else {
                holder.linearDepositPrice.setVisibility(View.GONE);
            }

            //贷款金额
            if (TextUtils.isEmpty(payInfo.getFirstPayment()) || TextUtils.isEmpty(payInfo.getLoansPayment())) {
                holder.linearLoanPrice.setVisibility(View.GONE);
                // 实付
                if (!TextUtils.isEmpty(payInfo.getPayAmt())) {
                    holder.linearActPrice.setVisibility(View.VISIBLE);
                    holder.tvReplayExplain.setText(TSCommonUtil.getString(R.string.orderdetail_realpay));
                    holder.textActPrice.setText(TSCommonUtil.getString(R.string.renmingbistr, payInfo.getPayAmt()));
                } else {
                    holder.linearActPrice.setVisibility(View.GONE);
                }

            } else {
                // With both loan values present, the loan row shows the loan amount. The
                // actual-pay row is relabelled and shows the first payment instead of payAmt.
                holder.linearLoanPrice.setVisibility(View.VISIBLE);
                holder.textOrderLoanPrice.setText(TSCommonUtil.getString(R.string.renmingbistr, payInfo.getLoansPayment()));
                // 实付
                holder.linearActPrice.setVisibility(View.VISIBLE);
                holder.tvReplayExplain.setText(TSCommonUtil.getString(R.string.ts_order_detail_car_loan_replay_money));
                holder.textActPrice.setText(TSCommonUtil.getString(R.string.renmingbistr, payInfo.getFirstPayment()));
            }

            // 以旧换新
            if (TextUtils.isEmpty(payInfo.oldToNewContent) || TextUtils.isEmpty(payInfo.oldToNewAmount)) {
                holder.linearRenewalAllowance.setVisibility(View.GONE);
            } else {
                holder.linearRenewalAllowance.setVisibility(View.VISIBLE);
                holder.textRenewalAllowanceTips.setText(payInfo.oldToNewContent);
                holder.textRenewalAllowancePrice.setText(TSCommonUtil.getString(R.string.ts_order_rmb_discount, payInfo.oldToNewAmount));
            }

            // 超额款
            if (TextUtils.isEmpty(payInfo.overFlowContent) || TextUtils.isEmpty(payInfo.overFlowAmount)) {
                holder.linearOverflowPrice.setVisibility(View.GONE);
            } else {
                holder.linearOverflowPrice.setVisibility(View.VISIBLE);
                holder.tvOverflowExplain.setText(payInfo.overFlowContent);
                holder.textOverflowPrice.setText(TSCommonUtil.getString(R.string.renmingbistr, payInfo.overFlowAmount));
            }
        } else {
            holder.linearPayInfo.setVisibility(View.GONE);
        }

        holder.textOrderId.setText(orderDetail.getOrderId());
        holder.textOrderIdCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12759, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The cast requires the adapter's context to be a SuningBaseActivity; any other
                // context throws here.
                OrderActionHelper.copyToClipboard((SuningBaseActivity) context, orderDetail.getOrderId());
            }
        });

        // The punish view is only updated when punish data exists.
        if (orderDetail.getPunishDataInfo() != null) {
            holder.punishInfoView.setPunishData(orderDetail.getPunishDataInfo());
        }
        reportExposure(holder);
    }

    private void reportExposure(OrderActionHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12728, new Class[]{OrderActionHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Exposure reporting is turned off only when orderDetail exists and recommendGoodFlag is
        // "0". A null orderDetail, a null flag or any other value keeps it on.
        boolean isExpAnyway = orderDetail != null && "0".equals(orderDetail.recommendGoodFlag) ? false : true;
        holder.recommendView.bindExposure("com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderDetailActivity", 0, isExpAnyway);
    }

    /**
     * With exactly one promotion, its name and price are shown and the row is not clickable; a
     * null entry hides the row. With two or more, the row shows the total adjustment instead. For
     * example, three promotions with adjustAmt "15.5" show a 15.5 discount, with a tip icon, and
     * clicks go to this adapter.
     */
    private void bindPromotion(OrderActionHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12729, new Class[]{OrderActionHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        OrderDetailPayInfoModel orderDetailPayInfoModel = orderDetail.getPayInfo();
        List<PromotionInfo> list = orderDetail.promotionInfoList;
        if (ListUtil.isNotEmpty(list)) {
            holder.textDiscountCouponTip.setCompoundDrawables(null, null, null, null);
            if (list.size() == 1) {
                holder.linearDiscountCoupon.setOnClickListener(null);
                if (list.get(0) != null) {
                    holder.linearDiscountCoupon.setVisibility(View.VISIBLE);
                    holder.textDiscountCouponTip.setText(list.get(0).promotionName);
                    holder.textDiscountCoupon.setText(context.getString(R.string.ts_order_rmb_discount, list.get(0).promotionPrice));
                } else {
                    holder.linearDiscountCoupon.setVisibility(View.GONE);
                }
            } else {
                // The summary row appears only when adjustAmt parses to more than zero, so "0" or
                // "0.00" hides it.
                if (orderDetailPayInfoModel != null && TSCommonUtil.parserDouble(orderDetailPayInfoModel.getAdjustAmt()) > 0) {
                    holder.linearDiscountCoupon.setVisibility(View.VISIBLE);
                    holder.linearDiscountCoupon.setOnClickListener(this);
                    holder.textDiscountCouponTip.setText(context.getString(R.string.ts_order_discount_price));
                    holder.textDiscountCoupon.setText(context.getString(R.string.ts_order_rmb_discount, orderDetailPayInfoModel.getAdjustAmt()));
                    ViewUtils.setDrawableRight(holder.textDiscountCouponTip, R.drawable.ts_order_detail_tips_small_icon);
                } else {
                    holder.linearDiscountCoupon.setVisibility(View.GONE);
                    holder.linearDiscountCoupon.setOnClickListener(null);
                }
            }
        } else {
            holder.linearDiscountCoupon.setOnClickListener(null);
            ViewUtils.setDrawableRight(holder.textDiscountCouponTip, 0);
            if (orderDetailPayInfoModel != null && TSCommonUtil.parserDouble(orderDetailPayInfoModel.getAdjustAmt()) > 0) {
                holder.textDiscountCouponTip.setText(context.getString(R.string.ts_order_discount_price));
                holder.textDiscountCoupon.setText(context.getString(R.string.ts_order_rmb_discount, orderDetailPayInfoModel.getAdjustAmt()));
            } else {
                holder.linearDiscountCoupon.setVisibility(View.GONE);
            }
        }
    }


    private void onResellClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("776019001");
        // The click is logged twice: once as a plain click event and once as an SPM click with the
        // same id.
        StatisticsTools.setSPMClick("776", "019", "776019001", null, null);
        // The resell URL is forwarded through the three-argument overload, with null as the middle
        // argument.
        BaseModule.homeBtnForward(context, null, orderDetail.getResellUrl());
    }

    private void onHwgCertClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("776041001");
        StatisticsTools.setSPMClick("776", "041", "776041001", null, null);
        // getHwgCertInfo() is dereferenced without a check, so this click must only be reachable
        // when certification info exists.
        BaseModule.homeBtnForward(context, orderDetail.getHwgCertInfo().getCertInfoUrl());
    }

    private void onOldToNewClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setSPMClick("776", "038", "776038034", null, null);
        BaseModule.homeBtnForward(context, orderDetail.getOldToNewUrl());
    }

}
