package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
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
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.common.callback.CommonCallback;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PhoneCallDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.ShoreTraceView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.InvoiceInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderContractPhoneInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailContractModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TSOrderDetailDrawModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TripTicketInfo;
import com.mivaro.mobile.ebuy.transaction.order.util.StringUtils;
import com.mivaro.mobile.ebuy.transaction.order.view.order.DeliveryInfoView;
import com.mivaro.mobile.ebuy.transaction.order.view.order.OldMachineView;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;
import java.util.List;

/**
 * 功    能：订单详情adapter类
 */
public class OrderDetailAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Every method first calls PatchProxy with this field and its own id. When the result reports
     * the call as supported, the method returns early, or returns the result's value, and the body
     * below does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface ListenerMarker {

    }

    public static class RowMoreViewHolder extends ItemVisibilityHolder {
        public LinearLayout rowMoreLayout;
        public View rowMoreLeftIcon;
        public TextView rowMoreTopContent;
        public TextView rowMoreBottomContent;
        public TextView rowMoreRightDes;
        public View rowMoreRightArrow;
        public RowMoreViewHolder(View itemView) {
            super(itemView);
            rowMoreLayout = (LinearLayout) itemView.findViewById(R.id.linear_image_row_more);
            rowMoreLeftIcon = itemView.findViewById(R.id.view_row_more_left_icon);
            rowMoreTopContent = (TextView) itemView.findViewById(R.id.text_image_row_more_top_content);
            rowMoreBottomContent = (TextView) itemView.findViewById(R.id.text_image_row_more_bottom_content);
            rowMoreRightArrow = itemView.findViewById(R.id.view_row_more_right_arrow);
            rowMoreRightDes = (TextView) itemView.findViewById(R.id.text_row_more_right_des);
        }
    }

    public static class DeliveryInfoViewHolder extends ItemVisibilityHolder {
        public DeliveryInfoView deliveryInfoView;
        public DeliveryInfoViewHolder(View itemView) {
            super(itemView);
            // The item view itself must be a DeliveryInfoView, or this cast fails.
            deliveryInfoView = (DeliveryInfoView) itemView;
        }
    }

    public static class ShoreTraceViewHolder extends ItemVisibilityHolder {
        public ShoreTraceView shoreTraceView;
        public ShoreTraceViewHolder(View itemView) {
            super(itemView);
            // The item view itself must be a ShoreTraceView.
            shoreTraceView = (ShoreTraceView) itemView;
        }

    }

    public static class RealNameViewHolder extends ItemVisibilityHolder {
        public ImageView certNameIcon;
        public TextView userName;
        public TextView userIdCard;
        public RelativeLayout userIdCardLayout;
        public TextView certTip;

        public RealNameViewHolder(View itemView) {
            super(itemView);
            certNameIcon = (ImageView) itemView.findViewById(R.id.image_cer_name_icon);
            userName = (TextView) itemView.findViewById(R.id.text_order_user_name);
            userIdCard = (TextView) itemView.findViewById(R.id.text_user_id_card);
            userIdCardLayout = (RelativeLayout) itemView.findViewById(R.id.relative_user_id_card);
            certTip = (TextView) itemView.findViewById(R.id.text_hwg_cer_tip);
        }
    }


    private String servicePhone = "4000-000-000";
    private Context context;
    private LayoutInflater inflater;
    private List<TSOrderDetailDrawModel> drawModels;
    private OrderDetailModel orderDetail;
    private ActionCallback actionListener;

    public interface ActionCallback {
        void onItemAction(String type, String value);
    }


    private OnButtonClickListener listener;

    private ListenerMarker callback;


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

    public static class OldMachineViewHolder extends ItemVisibilityHolder {
        OldMachineView oldMachineView;
        public OldMachineViewHolder(View itemView) {
            super(itemView);
            // The item view itself must be an OldMachineView.
            oldMachineView = (OldMachineView) itemView;
        }

    }

    /**
     * Fills the shared detail holder with trip ticket rows: date, quantity, service phone and
     * ticket collector. Any row whose value is empty is hidden.
     */
    private void bindTripInfo(final DetailInfoViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12719, new Class[]{DetailInfoViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast needs contentTotal's layout params to be RecyclerView.LayoutParams. The params
        // can be null before the view is laid out, so the margin is skipped then. Spacing is a 9dp
        // top margin with 12dp side and 15dp vertical padding.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.contentTotal.getLayoutParams();
        if (lp != null) {
            lp.topMargin = DimenUtils.dip2px(context, 9);
        }
        holder.contentTotal.setPadding(DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15));

        // Read without a null check, so this row must only be bound when the order has trip ticket
        // info.
        final TripTicketInfo tripTicketInfo = orderDetail.getTripTickect();
        // The icon, instruction and title parts of the shared detail holder are not used for trip
        // rows.
        holder.contentIcon.setVisibility(View.GONE);
        holder.contentInstruction.setVisibility(View.GONE);
        holder.instructionIcon.setVisibility(View.GONE);
        holder.contentTitle.setVisibility(View.GONE);

        // 设置第一个按钮显示 预约有效期
        if (TextUtils.isEmpty(tripTicketInfo.getUseDate())) {
            holder.content1.setVisibility(View.GONE);
        } else {
            holder.content1.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.ts_order_trip_date_title) + tripTicketInfo.getUseDate(), holder.content1,
                tripTicketInfo.getUseDate(), ContextCompat.getColor(context, R.color.color_222222));
        }

        // 设置第二个按钮显示 预约数量
        if (TextUtils.isEmpty(tripTicketInfo.getQty())) {
            holder.content2.setVisibility(View.GONE);
        } else {
            holder.content2.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.ts_order_trip_num_title) + tripTicketInfo.getQty(), holder.content2,
                tripTicketInfo.getQty(), ContextCompat.getColor(context, R.color.ts_order_trip_151515));
        }

        // 设置第三个按钮显示 服务电话
        if (TextUtils.isEmpty(tripTicketInfo.getServiceTel())) {
            holder.content3.setVisibility(View.GONE);
            // Holders are recycled, so the listener from an earlier bind has to be removed when no
            // phone number is shown.
            holder.content3.setOnClickListener(null);

        } else {
            holder.content3.setVisibility(View.VISIBLE);
            // Auto-linking is cleared so the number is not turned into a system link. Taps go only
            // to the listener set below.
            holder.content3.setAutoLinkMask(0);
            String serviceTel = tripTicketInfo.getServiceTel();
            // Only numbers of exactly 10 characters are split into 3-3-4 groups. Any other length
            // is shown as it is.
            if (serviceTel.length() == 10) {
                serviceTel = formatWithSeparators(tripTicketInfo.getServiceTel(), new int[]{3, 3});
            }
            TSCommonUtil.setTextColor(context.getString(R.string.ts_order_trip_phone_title) + serviceTel, holder.content3,
                serviceTel, ContextCompat.getColor(context, R.color.phone_color_66a6ff));
            holder.content3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12751, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The dialog gets the raw number from the model, not the dashed display text.
                    PhoneCallDialog phoneDialog = new PhoneCallDialog(context, tripTicketInfo.getServiceTel(), "2");
                    phoneDialog.show();
                }
            });
        }

        // 设置第四个按钮显示 取票人
        if (TextUtils.isEmpty(tripTicketInfo.getTicketCollector())) {
            holder.content4.setVisibility(View.GONE);
        } else {
            holder.content4.setVisibility(View.VISIBLE);
            holder.content4.setAutoLinkMask(0);
            TSCommonUtil.setTextColor(context.getString(R.string.ts_order_trip_user_title) + tripTicketInfo.getTicketCollector(), holder.content4,
                tripTicketInfo.getTicketCollector(), ContextCompat.getColor(context, R.color.color_222222));
        }
        // Rows 5 and 6 are hidden on every bind, because a recycled holder may still show them
        // from another row type.
        holder.content5.setVisibility(View.GONE);
        holder.content6.setVisibility(View.GONE);
    }

    /**
     * Fills the shared detail holder with contract phone rows: number, plan name, plan details and
     * first-month fee. Each row is hidden when its field is empty. The label and value are joined
     * with the colon string resource.
     */
    private void bindContractInfo(final DetailInfoViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12720, new Class[]{DetailInfoViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same spacing as the trip rows.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.contentTotal.getLayoutParams();
        if (lp != null) {
            lp.topMargin = DimenUtils.dip2px(context, 9);
        }
        holder.contentTotal.setPadding(DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15));

        // Read without a null check, so this row must only be bound when contract info exists.
        final OrderContractPhoneInfo contractInfo = orderDetail.getContractInfo();
        holder.contentIcon.setVisibility(View.GONE);
        holder.contentInstruction.setVisibility(View.GONE);
        holder.instructionIcon.setVisibility(View.GONE);
        holder.contentTitle.setVisibility(View.GONE);

        // 设置第一个按钮显示号码
        String selectedNum = contractInfo.selectedNum;
        if (!TextUtils.isEmpty(selectedNum)) {
            holder.content1.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.ts_order_phone_num) + context.getString(R.string.ts_order_cn_colon_str) + selectedNum, holder.content1,
                selectedNum, ContextCompat.getColor(context, R.color.color_222222));
        } else {
            holder.content1.setVisibility(View.GONE);
        }

        // 设置第二个按钮显示 套餐名称
        String setMealName = contractInfo.setMealName;
        if (!TextUtils.isEmpty(setMealName)) {
            holder.content2.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.ts_order_contract_name) + context.getString(R.string.ts_order_cn_colon_str) + setMealName, holder.content2,
                setMealName, ContextCompat.getColor(context, R.color.color_222222));

        } else {
            holder.content2.setVisibility(View.GONE);
        }

        // 设置第三个按钮显示 套餐详情
        String setMealInfo = contractInfo.setMealInfo;
        if (!TextUtils.isEmpty(setMealInfo)) {
            holder.content3.setAutoLinkMask(0);
            holder.content3.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.ts_order_contract_detail) + context.getString(R.string.ts_order_cn_colon_str) + setMealInfo, holder.content3,
                setMealInfo, ContextCompat.getColor(context, R.color.color_222222));
        } else {
            holder.content3.setVisibility(View.GONE);
        }

        // 设置第四个按钮显示 首月费用
        String monthlyFeeName = contractInfo.monthlyFeeName;
        if (!TextUtils.isEmpty(monthlyFeeName)) {
            holder.content4.setVisibility(View.VISIBLE);
            holder.content4.setAutoLinkMask(0);
            TSCommonUtil.setTextColor(context.getString(R.string.ts_order_first_expenses) + context.getString(R.string.ts_order_cn_colon_str) + monthlyFeeName, holder.content4,
                monthlyFeeName, ContextCompat.getColor(context, R.color.color_222222));
        } else {
            holder.content4.setVisibility(View.GONE);
        }
        holder.content5.setVisibility(View.GONE);
        holder.content6.setVisibility(View.GONE);
    }

    /**
     * Shows two fixed rows from the hyj info. Unlike the trip and contract variants, both rows are
     * always visible, whatever their values.
     */
    private void bindHyjInfo(final DetailInfoViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12721, new Class[]{DetailInfoViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same spacing as the trip rows.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.contentTotal.getLayoutParams();
        if (lp != null) {
            lp.topMargin = DimenUtils.dip2px(context, 9);
        }
        holder.contentTotal.setPadding(DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15));

        OrderDetailContractModel hyjInfo = orderDetail.getHyjInfo();
        holder.contentIcon.setVisibility(View.GONE);
        holder.contentInstruction.setVisibility(View.GONE);
        holder.instructionIcon.setVisibility(View.GONE);
        holder.contentTitle.setVisibility(View.GONE);

        // 设置第一个按钮显示合约号码
        holder.content1.setVisibility(View.VISIBLE);
        TSCommonUtil.setTextColor(context.getString(R.string.treaty_phone_num) + hyjInfo.getContractPhoneNum(), holder.content1,
            hyjInfo.getContractPhoneNum(), ContextCompat.getColor(context, R.color.color_222222));

        // 设置第二个按钮显示 合约内容
        holder.content2.setVisibility(View.VISIBLE);
        TSCommonUtil.setTextColor(context.getString(R.string.treaty_phone_content) + hyjInfo.getContractPhoneInfo(), holder.content2,
            hyjInfo.getContractPhoneInfo(), ContextCompat.getColor(context, R.color.color_222222));
        holder.content3.setVisibility(View.GONE);
        holder.content4.setVisibility(View.GONE);

        holder.content5.setVisibility(View.GONE);
        holder.content6.setVisibility(View.GONE);

    }

    private void bindShoreTrace(ShoreTraceViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12722, new Class[]{ShoreTraceViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view gets the trace data and reports a click back through the callback. Only the
        // statistics event is sent here.
        holder.shoreTraceView.bindData(orderDetail.getOffShoreTrace(), new CommonCallback<Void, Void>() {
            @Override
            public void onCallbackResult(Void aVoid, Void aVoid2) {
                if (PatchProxy.proxy(new Object[]{aVoid, aVoid2}, this, changeQuickRedirect, false, 12752, new Class[]{Void.class, Void.class}, Void.TYPE).isSupported) {
                    return;
                }

                // 点击上报
                StatisticsTools.setSPMClick("776", "038", "776038056", null, null);
            }
        });
    }

    /**
     * 分割字符串
     *
     * @param str    需要分割的字符串
     * @param mArray 分割字符串的格式进行分割(例如 int[]{3,3}, 在第3位和第6位之后插入"-")
     * @return 分割后的字符串
     */
    private String formatWithSeparators(String str, int[] mArray) {
        // Unlike the void methods, this one returns the value carried in the PatchProxy result
        // instead of computing its own.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, mArray}, this, changeQuickRedirect, false, 12723, new Class[]{String.class, int[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // A null or empty group array leaves the string unchanged.
        if (null == mArray || mArray.length == 0) {
            return str;
        }
        // k is the index just past the current group. Example: "1234567890" with {3,3} gives a
        // dash after index 2 (k=3) and after index 5 (k=6), so the result is "123-456-7890". Once
        // the array is used up, k stays fixed and no more dashes are added.
        int j = 0, k = mArray[j];
        char[] chars = str.toCharArray();
        StringBuffer sbBuffer = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            sbBuffer.append(chars[i]);
            if (i == k - 1) {
                sbBuffer.append("-");
                j++;
                if (j < mArray.length) {
                    k += mArray[j];
                }
            }
        }
        return sbBuffer.toString();
    }

    /**
     * Binds the invoice card. Every branch sets both visibility and content, because recycled
     * holders keep the state of their last bind.
     */
    private void bindInvoice(final InvoiceViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12724, new Class[]{InvoiceViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12753, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                handleInvoiceClick();
            }
        });

        if (orderDetail.speedInfo != null && StringUtils.isNotEmpty(orderDetail.speedInfo.accountAmount)) {
            holder.tvRedPackage.setText(orderDetail.speedInfo.accountAmount);
        } else {
            // Cleared explicitly, so a recycled holder does not keep an earlier order's amount.
            holder.tvRedPackage.setText(null);
        }

        final InvoiceInfoModel invoiceInfo = orderDetail.getInvoiceInfo();
        // Read without a null check, so the invoice row must only be bound when invoice info
        // exists.
        CommBtnModel commBtnModel = invoiceInfo.getComBtnByType(206);

        Drawable drawableRight = ContextCompat.getDrawable(context, R.drawable.ts_order_arrow_next);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so it is sized here
        // to 12dp square.
        drawableRight.setBounds(0, 0, DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 12));

        // Precedence: the type-206 button wins. Otherwise the link appears only for invoice type
        // code "2" together with electronic flag "1". In every other case it is hidden.
        if (commBtnModel != null) {
            holder.textInvoiceArrow.setCompoundDrawables(null, null, drawableRight, null);
            holder.textInvoiceArrow.setVisibility(View.VISIBLE);
            holder.textInvoiceArrow.setText(commBtnModel.getBtnName());

        } else if ("2".equals(invoiceInfo.getInvoiceTypeCode()) && "1".equals(orderDetail.getElecInvoiceFlag())) {
            holder.textInvoiceArrow.setVisibility(View.VISIBLE);
            // When in-progress text is present it replaces the link and the arrow is removed.
            // Without it, the arrow and the detail label are shown.
            if (!TextUtils.isEmpty(invoiceInfo.getElecInvoiceing())) {

                holder.textInvoiceArrow.setCompoundDrawables(null, null, null, null);
                holder.textInvoiceArrow.setText(invoiceInfo.getElecInvoiceing());
            } else {
                holder.textInvoiceArrow.setCompoundDrawables(null, null, drawableRight, null);
                holder.textInvoiceArrow.setText(R.string.act_goods_look_detail);
            }
        } else {
            holder.textInvoiceArrow.setVisibility(View.GONE);
        }

        String invoiceHead = invoiceInfo.getInvoiceTitle();
        String invoiceType = invoiceInfo.getInvoiceTypeName();

        if (!TextUtils.isEmpty(invoiceHead)) {
            holder.textInvoiceHead.setVisibility(View.VISIBLE);
            StringBuffer invoiceHeadStringBuffer = new StringBuffer();

            // Type code "11" swaps the heading label. The title itself is highlighted in the same
            // way in both cases.
            if ("11".equals(invoiceInfo.getInvoiceTypeCode())) {
                invoiceHeadStringBuffer.append(context.getString(R.string.ts_order_detail_invoice_type_vehicle));
            } else {
                invoiceHeadStringBuffer.append(context.getString(R.string.invoice_head_tip));
            }

            TSCommonUtil.setTextColor(String.valueOf(invoiceHeadStringBuffer.append(context.getString(R.string.act_white_space)).append(invoiceInfo.getInvoiceTitle())), holder.textInvoiceHead,
                invoiceInfo.getInvoiceTitle(), ContextCompat.getColor(context, R.color.color_222222));



        } else {
            holder.textInvoiceHead.setVisibility(View.GONE);
        }

        String identityCardState = invoiceInfo.getIsCompany();
        String idCard = invoiceInfo.getTaxIdentityCard();
        String taxpayer = invoiceInfo.getTaxpayer();

        // The identification rows appear only for type code "11", and only when the value matching
        // the company state exists. State "1" needs a taxpayer, state "2" needs a tax identity
        // card. Any other state hides all three views.
        if ("11".equals(invoiceInfo.getInvoiceTypeCode()) && (("1".equals(identityCardState) && !TextUtils.isEmpty(taxpayer)) || ("2".equals(identityCardState) && !TextUtils.isEmpty(idCard)))) {
            holder.textInvoiceIdentificationNumber.setVisibility(View.VISIBLE);
            holder.tvInvoiceIdentificationNumberDesc.setVisibility(View.VISIBLE);

            if ("1".equals(identityCardState)) {

                holder.textInvoiceIdentificationNumber.setText(context.getString(R.string.ts_order_detail_invoice_identification_cert_no));
                holder.tvInvoiceIdentificationNumberDesc.setText(invoiceInfo.getTaxpayer());

            } else if ("2".equals(identityCardState)) {

                holder.textInvoiceIdentificationNumber.setText(context.getString(R.string.ts_order_detail_invoice_identification_number_taxidentity_card));
                holder.tvInvoiceIdentificationNumberDesc.setText(invoiceInfo.getTaxIdentityCard());
            }

            // The modify button shows only when a target is given. The click reports the event and
            // then forwards to that target.
            if (!TextUtils.isEmpty(invoiceInfo.getModifyInfor())) {

                holder.btnModifyInvoiceIdentificationNumber.setVisibility(View.VISIBLE);
                holder.btnModifyInvoiceIdentificationNumber.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12754, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        TSSnpmUtils.execute("comclick", new TSSnpmUtils.Builder("776", "046", "776046003"));
                        BaseModule.homeBtnForward(context, invoiceInfo.getModifyInfor());
                    }
                });
            } else {
                holder.btnModifyInvoiceIdentificationNumber.setVisibility(View.GONE);
            }
        } else {
            holder.tvInvoiceIdentificationNumberDesc.setVisibility(View.GONE);
            holder.textInvoiceIdentificationNumber.setVisibility(View.GONE);
            holder.btnModifyInvoiceIdentificationNumber.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(invoiceType)) {
            holder.textInvoiceType.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.invoice_type_tip) + context.getString(R.string.act_white_space) + invoiceInfo.getInvoiceTypeName(), holder.textInvoiceType,
                invoiceInfo.getInvoiceTypeName(), ContextCompat.getColor(context, R.color.color_333333));

        } else {
            holder.textInvoiceType.setVisibility(View.GONE);
        }

        // The tip icon and its dialog are attached only when a reason text exists. The icon is
        // sized to 11dp for the same bounds reason as the arrow.
        if (!TextUtils.isEmpty(invoiceInfo.getCustNotVATReason())) {
            Drawable drawableRight3 = ContextCompat.getDrawable(context, R.drawable.ts_order_detail_tips_small_icon);
            drawableRight3.setBounds(0, 0, DimenUtils.dip2px(context, 11), DimenUtils.dip2px(context, 11));
            holder.textInvoiceProgress.setCompoundDrawables(null, null, drawableRight3, null);
            holder.textInvoiceProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12755, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // 点击事件
                    StatisticsTools.setClickEvent("776015007");
                    // The cast requires the adapter's context to be a SuningBaseActivity.
                    // Otherwise the tap throws ClassCastException.
                    OrderActionHelper.showTwoButtonDialog((SuningBaseActivity) context, null, invoiceInfo.getCustNotVATReason(), null, null, context.getString(R.string.act_push_show_noticed), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12756, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            StatisticsTools.setClickEvent("776015008");

                            // SPM上报
                            StatisticsTools.setSPMClick("776", "023", "776023007", null, null);
                        }
                    });
                }
            });
        } else {
            holder.textInvoiceProgress.setCompoundDrawables(null, null, null, null);
        }

        // Visibility of the progress label is decided here, apart from its tip icon above. An icon
        // set earlier stays hidden when there is no progress text.
        if (!TextUtils.isEmpty(invoiceInfo.getInvoiceProgress())) {
            holder.textInvoiceProgress.setVisibility(View.VISIBLE);
            holder.tvInvoiceProgressDesc.setVisibility(View.VISIBLE);
            holder.tvInvoiceProgressDesc.setText(invoiceInfo.getInvoiceProgress());
        } else {
            holder.textInvoiceProgress.setVisibility(View.GONE);
            holder.tvInvoiceProgressDesc.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(invoiceInfo.getInvoiceTip())) {
            // The bottom spacer's height is changed on the existing layout params: 4dp when the
            // tip text is shown, 14dp when the extended-description view takes its place.
            holder.viewBottom.getLayoutParams().height = DimenUtils.dip2px(context, 4);
            holder.textInvoiceExtendDesc.setVisibility(View.VISIBLE);
            holder.viewInvoiceExtendDesc.setVisibility(View.GONE);
            holder.textInvoiceExtendDesc.setText(invoiceInfo.getInvoiceTip());
        } else {
            holder.viewBottom.getLayoutParams().height = DimenUtils.dip2px(context, 14);
            holder.textInvoiceExtendDesc.setVisibility(View.GONE);
            holder.viewInvoiceExtendDesc.setVisibility(View.VISIBLE);
        }

        // The buttons are bound last, after all text rows are set.
        bindInvoiceButton(holder, invoiceInfo);
    }
}
