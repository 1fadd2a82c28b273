package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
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
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.common.utils.ViewUtils;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PhoneCallDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CarriageAndInsuranceViewNew;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.LeasePhoneView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.MultistageListView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.RentInfoView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.ShoreTraceView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.InstallInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TSOrderDetailDrawModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductLogisticInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.util.TextIconUtils;
import com.mivaro.mobile.ebuy.transaction.order.view.order.DeliveryInfoView;
import com.mivaro.mobile.ebuy.transaction.order.view.order.OldMachineView;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;
import java.util.List;

/**
 * 订单详情页面适配器
 */
public class OrderDetailAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface ActionCallback {
        /**
         * 按钮点击回调
         *
         * @param vendorCode  商家Code
         * @param productCode 商品Code
         */
        void onItemAction(String vendorCode, String productCode);
    }

    public interface ListenerMarker {}

    private Context context;
    private LayoutInflater inflater;
    private OnButtonClickListener listener;
    private ListenerMarker callback;
    private OrderDetailModel orderDetail;
    private ActionCallback actionListener;
    private List<TSOrderDetailDrawModel> drawModels;
    private String serviceHotline = "";
public interface OnButtonClickListener {
        void onButtonClick(CommBtnModel model, int orderPosition);

}
public static class OrderStatusViewHolder extends ItemVisibilityHolder {
        /**
         * 订单状态
         */
        public TextView orderStatus;
        public TextView topRightTip;
        public TextView queryTicket;
        /**
         * 标题背景
         */
        public ImageView titleBg;

        public OrderStatusViewHolder(View view) {
            super(view);
            orderStatus = (TextView) view.findViewById(R.id.text_order_status);
            topRightTip = (TextView) view.findViewById(R.id.text_top_right_tip);
            queryTicket = (TextView) view.findViewById(R.id.tv_order_detail_query_ticket);
            titleBg = (ImageView) view.findViewById(R.id.iv_ts_order_detail_title_bg);
        }
    }

    public static class OldMachineViewHolder extends ItemVisibilityHolder {
        OldMachineView oldMachineView;

        public OldMachineViewHolder(View view) {
            super(view);
            oldMachineView = (OldMachineView) view;
        }
    }

    public static class RowMoreViewHolder extends ItemVisibilityHolder {
        public LinearLayout rowMoreLayout;
        public View rowMoreLeftIcon;
        public TextView rowMoreTopContent;
        public TextView rowMoreBottomContent;
        public View rowMoreRightArrow;
        public TextView rowMoreRightDes;

        public RowMoreViewHolder(View view) {
            super(view);
            rowMoreLayout = (LinearLayout) view.findViewById(R.id.linear_image_row_more);
            rowMoreLeftIcon = view.findViewById(R.id.view_row_more_left_icon);
            rowMoreTopContent = (TextView) view.findViewById(R.id.text_image_row_more_top_content);
            rowMoreBottomContent = (TextView) view.findViewById(R.id.text_image_row_more_bottom_content);
            rowMoreRightArrow = view.findViewById(R.id.view_row_more_right_arrow);
            rowMoreRightDes = (TextView) view.findViewById(R.id.text_row_more_right_des);
        }
    }

    public static class ShopViewHolder extends ItemVisibilityHolder {
        /**
         * 店铺icon
         */
        public ImageView shopIcon;
        /**
         * 店铺名称
         */
        public TextView shopName;
        /**
         * 店铺客服
         */
        public TextView shopService;
        /**
         * 店铺详情
         */
        public RelativeLayout shopLayout;

        public ImageView arrivalFlag;

        public ShopViewHolder(View view) {
            super(view);
            shopIcon = (ImageView) view.findViewById(R.id.image_shop_icon);
            shopName = (TextView) view.findViewById(R.id.text_shop_name);
            shopService = (TextView) view.findViewById(R.id.text_shop_service);
            shopLayout = (RelativeLayout) view.findViewById(R.id.relative_shop);
            arrivalFlag = (ImageView) view.findViewById(R.id.iv_detail_one_arrival_flag);
        }
    }

    public static class ShoreTraceViewHolder extends ItemVisibilityHolder {
        public ShoreTraceView shoreTraceView;

        public ShoreTraceViewHolder(View view) {
            super(view);
            shoreTraceView = (ShoreTraceView) view;
        }

    }

    public static class DeliveryInfoViewHolder extends ItemVisibilityHolder {
        public DeliveryInfoView deliveryInfoView;

        public DeliveryInfoViewHolder(View view) {
            super(view);
            deliveryInfoView = (DeliveryInfoView) view;
        }

    }

    public static class IdCardViewHolder extends ItemVisibilityHolder {
        public ImageView cerNameIcon;
        public TextView userNameText, userIdCard;
        public RelativeLayout userIdCardLayout;
        public TextView hwgCerTip;

        public IdCardViewHolder(View view) {
            super(view);
            cerNameIcon = (ImageView) view.findViewById(R.id.image_cer_name_icon);
            userNameText = (TextView) view.findViewById(R.id.text_order_user_name);
            userIdCard = (TextView) view.findViewById(R.id.text_user_id_card);
            userIdCardLayout = (RelativeLayout) view.findViewById(R.id.relative_user_id_card);
            hwgCerTip = (TextView) view.findViewById(R.id.text_hwg_cer_tip);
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

    private void jumpToDetail(VendorProductModel product) {
        if (PatchProxy.proxy(new Object[]{product}, this, changeQuickRedirect, false, 12698, new Class[]{VendorProductModel.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("");
        String eletp = "";
        String prdid = product.getPartNumber();
        String shopid = orderDetail.getVendorCode();
        TSSnpmUtils.execute(new TSSnpmUtils.Builder("776", "027", "").setEletp(eletp).setPrdid(prdid).setShopid(shopid));

        VendorProductFlagModel flags = product.getItemFlag();
        if (flags != null && "1".equals(flags.getSpsFlag())) {
            ((SuningBaseActivity) context).displayToast(R.string.ts_order_detail_skip_goods_detail_fail);
        } else if (flags != null && "1".equals(flags.getCommonJumpFlag())) {
            ((SuningBaseActivity) context).displayToast(R.string.this_product_unsupport_detail);
        } else if (flags != null && !TextUtils.isEmpty(product.getCommonNameUrl())) {
            BaseModule.homeBtnForward(context, product.getCommonNameUrl());
        } else if (flags != null && "1".equals(flags.getCouponFlag()) && !TextUtils.isEmpty(product.getCouponNameUrl())) {
            BaseModule.homeBtnForward(context, product.getCouponNameUrl());
        } else if (flags != null && flags.isPgChouJiang()) {
            ((SuningBaseActivity) context).displayToast(R.string.this_product_unchoujiang_detail);
        } else if (flags != null && flags.isPgKanJia()) {
            ((SuningBaseActivity) context).displayToast(R.string.this_product_unkanjia_detail);
        } else if (flags != null && ("1".equals(flags.getPgOneFlag()) || "1".equals(flags.getPgTwoFlag()))) {
            Bundle bundle = new Bundle();
            bundle.putString("", orderDetail.getVendorCode() + "_" + product.getPartNumber());
            Module.pageRouter(context, 0, "1214", bundle);
        } else if (flags != null && "1".equals(flags.getYbFlag())) {
            ((SuningBaseActivity) context).displayToast(R.string.without_service_protection);
        } else if (flags != null && "1".equals(flags.getFsFlag())) {
            ((SuningBaseActivity) context).displayToast(R.string.this_product_unsupport_detail);
        } else if (flags != null && "1".equals(orderDetail.getOrderType())) {
            ((SuningBaseActivity) context).displayToast(R.string.this_product_unsupport_detail);
        } else if (flags != null && "1".equals(flags.getCarServiceFlag())) {
            ((SuningBaseActivity) context).displayToast(R.string.without_service_hint);
        } else {
            routeToProductPage(product);
        }
    }

    private void routeToProductPage(VendorProductModel product) {
        if (PatchProxy.proxy(new Object[]{product}, this, changeQuickRedirect, false, 12699, new Class[]{VendorProductModel.class}, Void.TYPE).isSupported) {
            return;
        }
        VendorProductFlagModel vendorProductFlag = product.getItemFlag();
        VendorFlagModel vendorFlag = orderDetail.getVendorFlag();
        Bundle startBundle = new Bundle();
        startBundle.putString("shopCode", orderDetail.getVendorCode());
        startBundle.putString("productCode", product.getPartNumber());
        if (vendorProductFlag != null && "1".equals(vendorProductFlag.getMptmFlag()) && !TextUtils.isEmpty(product.getSupplierCode())) {

            startBundle.putString("vendorCode", product.getSupplierCode());
            startBundle.putString("productType", "1");
        } else if (vendorFlag != null && "1".equals(vendorFlag.getHwgFlag())) {
            if (vendorProductFlag != null && "1".equals(vendorProductFlag.getLyHwgFlag()) && !TextUtils.isEmpty(product.getSupplierCode())) {
                startBundle.putString("vendorCode", product.getSupplierCode());
                startBundle.putString("productType", "2");
            } else {
                startBundle.putString("productType", "2");
            }
        } else {
            startBundle.putString("productType", "0");
        }
        if ("1".equals(orderDetail.getLeaseFlag())) {
            startBundle.putString("productType", "5");
        }
        Module.pageRouter(context, 0, "", startBundle);
    }

    private void bindInstallInfo(VendorProductModel model, DetailViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{model, holder}, this, changeQuickRedirect, false, 12700, new Class[]{VendorProductModel.class, DetailViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        final InstallInfoModel installInfo = model.getInstallInfo();
        if (installInfo != null) {
            holder.installInfo.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12771, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onInstallInfoClick(installInfo);
                }
            });
            if ("1".equals(installInfo.getInstallType())) {
                if (!TextUtils.isEmpty(installInfo.getSnLink())) {
                    ViewUtils.setDrawableRight(holder.installInfo, R.drawable.ts_order_arrow_next);

                } else {
                    ViewUtils.setDrawableRight(holder.installInfo, 0);
                }
                holder.installInfo.setText(installInfo.getSnContent());

            } else if ("2".equals(installInfo.getInstallType())) {
                holder.installInfo.setVisibility(View.VISIBLE);
                holder.installInfo.setCompoundDrawables(null, null, null, null);
                holder.installInfo.setText(installInfo.getFactoryName());

            } else {
                holder.installInfo.setVisibility(View.GONE);
            }
        } else {
            holder.installInfo.setVisibility(View.GONE);
        }

    }

    private void onInstallInfoClick(InstallInfoModel installInfo) {
        if (PatchProxy.proxy(new Object[]{installInfo}, this, changeQuickRedirect, false, 12701, new Class[]{InstallInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("1".equals(installInfo.getInstallType())) {
            if (!TextUtils.isEmpty(installInfo.getSnLink())) {
                BaseModule.homeBtnForward(context, installInfo.getSnLink());
            }
        } else if ("2".equals(installInfo.getInstallType())) {
            if (!TextUtils.isEmpty(installInfo.getFactoryPhone())) {
                new PhoneCallDialog(context, installInfo.getFactoryPhone(), "").show();
            }
        }
    }


    private void bindLogisticInfo(final VendorProductModel product, DetailViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{product, holder}, this, changeQuickRedirect, false, 12702, new Class[]{VendorProductModel.class, DetailViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        final VendorProductLogisticInfoModel logisticInfo = product.getLogisticInfo();
        if (logisticInfo == null || TextUtils.isEmpty(logisticInfo.getContent())) {
            holder.logisticsLayout.setVisibility(View.GONE);
        } else {
            holder.logisticsLayout.setVisibility(View.VISIBLE);
            String content = logisticInfo.getContent();
            if (!TextUtils.isEmpty(logisticInfo.getCheckCode())) {
                content += context.getString(R.string.order_new_pick_code) + logisticInfo.getCheckCode();
            }
            OrderActionHelper.setClickableLinks(context, content, holder.logisticsInfo, R.color.color_ff5500, "", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12772, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    openLogisticPage(product);
                }
            });

            holder.logisticsTime.setText(logisticInfo.getTime());

            if (!TextUtils.isEmpty(logisticInfo.getIndex())) {
                holder.packageNum.setText(logisticInfo.getIndex());
                holder.packageNum.setVisibility(View.VISIBLE);
            } else {
                holder.packageNum.setVisibility(View.INVISIBLE);
            }
            holder.logisticsLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12773, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    openLogisticPage(product);
                }
            });
        }
    }

    private void openLogisticPage(VendorProductModel product) {
        if (PatchProxy.proxy(new Object[]{product}, this, changeQuickRedirect, false, 12703, new Class[]{VendorProductModel.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setSPMClick("776", "038", "", null, null);
        OrderActionHelper.jumpToLogisticsDetail(context, "", orderDetail.getOrderType(), orderDetail.getOrderId(),
                orderDetail.getOmsOrderId(), orderDetail.getVendorCode(), product.getOmsItemId(), "",
                true, orderDetail.getVendorFlag() != null && "".equals(orderDetail.getVendorFlag().getShowNewLogisticFlag()));
    }

    private void bindProductItem(final VendorProductModel product, DetailViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{product, holder}, this, changeQuickRedirect, false, 12704, new Class[]{VendorProductModel.class, DetailViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        final VendorProductFlagModel flag = product.getItemFlag();
        holder.productIcon.setRoundRadius(DimenUtils.dip2px(context, 6));
        if (flag != null && "1".equals(flag.getPptvPlayFlag())) {
            holder.ppStart.setVisibility(View.VISIBLE);
            holder.ppStart.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12746, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (actionListener != null) {
                        StatisticsTools.setSPMClick("776", "027", "", "", "");
                        actionListener.onItemAction(orderDetail.getVendorCode(), product.getPartNumber());
                    }
                }
            });
        } else {
            holder.ppStart.setVisibility(View.GONE);
        }
        product.loadImage(context, holder.productIcon, orderDetail.getVendorCode(), orderDetail.getOrderType());
        if (flag != null && "1".equals(flag.getGiftFlag())) {// 赠品
            holder.productTip.setText(R.string.myebuy_promotion_zengpin);
            holder.productTip.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_12_solid_f03426);
            holder.productTip.setVisibility(View.VISIBLE);
        } else if (flag != null && !TextUtils.isEmpty(product.getPptvCardStatus()) && "1".equals(flag.getPptvCardFlag())) {
            holder.productTip.setVisibility(View.VISIBLE);
            holder.productTip.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_12_solid_f03426);
            holder.productTip.setText(product.getPptvCardStatus());
        } else if (flag != null && "1".equals(flag.getJnbtFlag())) {// 节能补贴商品
            holder.productTip.setVisibility(View.VISIBLE);
            holder.productTip.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_12_solid_f03426);
            holder.productTip.setText(R.string.act_goods_detail_energy_title);
        } else if (!TextUtils.isEmpty(product.getReturnStatus())) {
            holder.productTip.setVisibility(View.VISIBLE);
            holder.productTip.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_12_solid_black);
            holder.productTip.setText(product.getReturnStatus());
        } else {
            holder.productTip.setVisibility(View.INVISIBLE);
        }

        if (flag != null) {
            int iconRes = 0;
            if (flag.isShowTangZuan()) {
                iconRes = R.drawable.ts_order_tang_zuan_icon;
            } else if (flag.isShowPgIcon()) {
                iconRes = R.drawable.ts_order_pg_icon_default;
            } else if (flag.isShowYuDingIcon()) {
                iconRes = R.drawable.ts_order_yuding_icon;
            } else if (flag.isShowYuYueIcon()) {
                iconRes = R.drawable.ts_order_yuyue_icon;
            } else if ("1".equals(product.spsItemType)) {
                iconRes = R.drawable.ts_order_sps_hwg_icon;
            } else if ("2".equals(product.spsItemType)) {
                iconRes = R.drawable.ts_order_sps_zy_icon;
            }
            if (iconRes != 0) {
                TextIconUtils.setTextWithIcon(holder.productName, product.getProductName(), ContextCompat.getDrawable(context, iconRes));
            } else {
                holder.productName.setText(product.getProductName());
            }
        }
        if (!TextUtils.isEmpty(product.getCommodityColorCluster())) {
            holder.productColor.setVisibility(View.VISIBLE);
            holder.productColor.setText(product.getCommodityColorCluster());
        } else {
            holder.productColor.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(product.getRefundChangeLabel())) {
            holder.thhXin.setVisibility(View.VISIBLE);
            holder.tuihuoxianLayout.setVisibility(View.GONE);
            holder.productSpec.setVisibility(View.GONE);
            holder.thhXin.setText(product.getRefundChangeLabel());
        } else if (!TextUtils.isEmpty(product.getMedicalExpireDate())) {
            holder.thhXin.setVisibility(View.GONE);
            holder.tuihuoxianLayout.setVisibility(View.GONE);
            holder.productSpec.setVisibility(View.VISIBLE);
            holder.productSpec.setText(product.getMedicalExpireDate());//效期
        } else {
            holder.productSpec.setVisibility(View.GONE);
            holder.thhXin.setVisibility(View.GONE);
            if (flag != null && "1".equals(flag.getReturnInsuranceMainFlag()) && !TextUtils.isEmpty(product.getReturnInsuranceContent())) {
                holder.tuihuoxianLayout.setVisibility(View.VISIBLE);
                holder.tuihuoxianContent.setText(product.getReturnInsuranceContent());
            } else {
                holder.tuihuoxianLayout.setVisibility(View.GONE);
            }
        }

        bindServiceLabels(holder, product);

        if (!TextUtils.isEmpty(product.getPrice())) {
            String priceString = context.getString(R.string.char_renminbi) + OrderActionHelper.formatPrice(product.getPrice());
            SpannableString style = TSCommonUtil.setPriceTextSize(priceString, DimenUtils.sp2px(context, 15));
            holder.productPrice.setText(style);
            holder.productPrice.setVisibility(View.VISIBLE);
        } else {
            holder.productPrice.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(product.getExpandAmount())) {
            holder.expandAmount.setText(context.getString(R.string.can_deduction, product.getExpandAmount()));
        } else {
            holder.expandAmount.setText("");
        }
        holder.productQty.setText(TSCommonUtil.getString(R.string.cart1_num_prefix_X_1, product.getQty()));
        if (!TextUtils.isEmpty(product.getItemCheckCode())) {
            holder.proCodeText.setText(context.getString(R.string.act_order_order_detail_pick_code) + product.getItemCheckCode());
            holder.proCodeText.setVisibility(View.VISIBLE);
            holder.carAddIcon.setVisibility(View.GONE);
        } else {
            holder.proCodeText.setVisibility(View.GONE);
            product.getItemFlag();
        }
        bindValidity(holder, product);
        if (product.canShowMore()) {
            holder.productName.setMaxLines(3);
        } else {
            holder.productName.setMaxLines(2);
        }
    }

    private void bindServiceLabels(DetailViewHolder holder, VendorProductModel product) {
        if (PatchProxy.proxy(new Object[]{holder, product}, this, changeQuickRedirect, false, 12705, new Class[]{DetailViewHolder.class, VendorProductModel.class}, Void.TYPE).isSupported) {
            return;
        }

        List<String> services = product.getServiceLableList();
        if (services == null || services.isEmpty()) {
            return;
        }
        StringBuilder serviceContentBuilder = new StringBuilder();
        int len = services.size();
        for (int i = 0; i < len; i++) {
            String item = services.get(i);
            serviceContentBuilder.append(item);
            if (i != len - 1) {
                serviceContentBuilder.append(context.getString(R.string.act_white_space));
                serviceContentBuilder.append(context.getString(R.string.act_white_space));
            }
        }

    }


}
