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
import com.mivaro.mobile.consult.model.OrderConsultInfo;
import com.mivaro.mobile.consult.router.ConsultRouter;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.common.utils.ViewUtils;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PhoneCallDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TSOrderDetailDrawModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel.OrderServiceInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel.VendorProductExtenersionInsuranceInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.util.StringUtils;
import com.mivaro.mobile.ebuy.transaction.order.view.order.OldMachineView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Robust hot-fix hook. Every method and anonymous listener first asks PatchProxy whether a
     * patch handles the call, and skips its own body if one does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ActionCallback actionCallback;
    private ListenerMarker listenerMarker;
    private Context context;
    private OrderDetailModel orderDetail;
    private LayoutInflater inflater;
    private List<TSOrderDetailDrawModel> drawModels;
    private OnButtonClickListener listener;
    /**
     * 服务热线
     */
    private String serviceHotline = "4000-123-456";

    public static class ShopViewHolder extends ItemVisibilityHolder {
        public ImageView shopIcon;
        public TextView shopName;
        public TextView shopService;
        public RelativeLayout shopLayout;
        public ImageView arrivalFlag;

        public ShopViewHolder(View itemView) {
            super(itemView);
            shopIcon = (ImageView) itemView.findViewById(R.id.image_shop_icon);
            shopName = (TextView) itemView.findViewById(R.id.text_shop_name);
            shopService = (TextView) itemView.findViewById(R.id.text_shop_service);
            shopLayout = (RelativeLayout) itemView.findViewById(R.id.relative_shop);
            arrivalFlag = itemView.findViewById(R.id.iv_detail_one_arrival_flag);
        }
    }

    public static class ZitiViewHolder extends ItemVisibilityHolder {
        public TextView zitiContent;
        public LinearLayout zitiLayout;

        public ZitiViewHolder(View itemView) {
            super(itemView);
            zitiContent = (TextView) itemView.findViewById(R.id.text_ziti_content);
            zitiLayout = (LinearLayout) itemView.findViewById(R.id.linear_ziti);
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
            userIdCardLayout = (RelativeLayout) itemView.findViewById(R.id.relative_user_id_card);
            hwgCerTip = (TextView) itemView.findViewById(R.id.text_hwg_cer_tip);
        }
    }

    /**
     * The item view itself must be an OldMachineView, or the cast throws ClassCastException.
     */
    public static class OldMachineViewHolder extends ItemVisibilityHolder {
        OldMachineView oldMachineView;

        public OldMachineViewHolder(View itemView) {
            super(itemView);
            oldMachineView = (OldMachineView) itemView;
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
            rowMoreLayout = (LinearLayout) itemView.findViewById(R.id.linear_image_row_more);
            rowMoreLeftIcon = itemView.findViewById(R.id.view_row_more_left_icon);
            rowMoreTopContent = (TextView) itemView.findViewById(R.id.text_image_row_more_top_content);
            rowMoreBottomContent = (TextView) itemView.findViewById(R.id.text_image_row_more_bottom_content);
            rowMoreRightArrow = itemView.findViewById(R.id.view_row_more_right_arrow);
            rowMoreRightDes = (TextView) itemView.findViewById(R.id.text_row_more_right_des);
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
            queryTicket = itemView.findViewById(R.id.tv_order_detail_query_ticket);
            titleBg = itemView.findViewById(R.id.iv_ts_order_detail_title_bg);
        }
    }

    private void bindZiti(ZitiViewHolder holder) {
        // If an installed patch reports the call as supported, it replaces everything below.
        if (PatchProxy.proxy(new Object[]{holder},
                this,
                changeQuickRedirect,
                false,
                12689,
                new Class[]{ZitiViewHolder.class},
                void.class).isSupported) {
            return;
        }

        String importantContent = context.getString(R.string.important_content_ziti);
        String lightTip1 = context.getString(R.string.important_tip_light_1);
        String lightTip2 = context.getString(R.string.important_tip_light_2);

        // Maps each substring of the notice to the color it is drawn in. If the two tips resolve
        // to the same string, they share one key, which is harmless because both use the same red.
        Map<String, Integer> colorHashMap = new HashMap<String, Integer>();
        colorHashMap.put(lightTip1, ContextCompat.getColor(context, R.color.color_F03426));
        colorHashMap.put(lightTip2, ContextCompat.getColor(context, R.color.color_F03426));
        colorHashMap.put(serviceHotline, ContextCompat.getColor(context, R.color.color_007aff));

        TSCommonUtil.setTextColor(importantContent, holder.zitiContent, colorHashMap);

        // Taps go to this adapter's own onClick, not to a per-item listener.
        holder.zitiContent.setOnClickListener(this);
    }

    /**
     * 绑定服务信息项
     *
     * @param showTitle  是否展示标题
     * @param showBottom 是否展示下边距
     * @param index      服务信息索引
     * @param holder     服务信息ViewHolder
     */
    private void bindServiceInfo(boolean showTitle, boolean showBottom, int index, final DetailInfoViewHolder holder) {
        // Booleans travel to the patch hook as Byte 1 or 0, and the Class array still declares
        // them as boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(showTitle ? (byte) 1 : (byte) 0),
                        new Byte(showBottom ? (byte) 1 : (byte) 0), index, holder},
                this,
                changeQuickRedirect,
                false,
                12690,
                new Class[]{boolean.class, boolean.class, int.class, DetailInfoViewHolder.class},
                void.class).isSupported) {
            return;
        }

        // getCarServiceList() must be non-null here. An index outside the list hides the item
        // instead of throwing.
        if (index < 0 || index >= orderDetail.getCarServiceList().size()) {
            holder.setItemVisible(false);
            return;
        }

        holder.setItemVisible(true);

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.contentTotal.getLayoutParams();

        // The title adds a 9dp top margin and 15dp top padding, and showBottom adds 15dp bottom
        // padding. For example, showTitle=true and showBottom=false gives padding 12,15,12,0 dp.
        // Every branch writes the margin and padding, so a recycled holder never keeps the
        // previous row's spacing.
        if (showTitle && showBottom) {
            holder.contentTitle.setVisibility(View.VISIBLE);
            holder.contentTitle.setText(R.string.act_order_detail_service_info);
            if (params != null) {
                params.topMargin = DimenUtils.dip2px(context, 9f);
            }
            holder.contentTotal.setPadding(DimenUtils.dip2px(context, 12f), DimenUtils.dip2px(context, 15f),
                    DimenUtils.dip2px(context, 12f), DimenUtils.dip2px(context, 15f));
        } else if (showTitle && !showBottom) {
            holder.contentTitle.setVisibility(View.VISIBLE);
            holder.contentTitle.setText(R.string.act_order_detail_service_info);
            if (params != null) {
                params.topMargin = DimenUtils.dip2px(context, 9f);
            }

            holder.contentTotal.setPadding(DimenUtils.dip2px(context, 12f), DimenUtils.dip2px(context, 15f),
                    DimenUtils.dip2px(context, 12f), 0);
        } else if (!showTitle && showBottom) {
            holder.contentTitle.setVisibility(View.GONE);
            if (params != null) {
                params.topMargin = 0;
            }
            holder.contentTotal.setPadding(DimenUtils.dip2px(context, 12f), 0,
                    DimenUtils.dip2px(context, 12f), DimenUtils.dip2px(context, 15f));
        } else {
            holder.contentTitle.setVisibility(View.GONE);
            if (params != null) {
                params.topMargin = 0;
            }
            holder.contentTotal.setPadding(DimenUtils.dip2px(context, 12f), 0,
                    DimenUtils.dip2px(context, 12f), DimenUtils.dip2px(context, 0f));
        }

        // DetailInfoViewHolder is shared with other rows, so parts this row never uses are hidden
        // explicitly.
        holder.instructionIcon.setVisibility(View.GONE);
        holder.contentExtra.setVisibility(View.GONE);
        holder.contentIcon.setVisibility(View.GONE);

        // Each of content1 to content5 is shown only when its field is non-empty. The label is
        // prefixed, and only the value part is recolored.
        final OrderServiceInfo serviceInfo = orderDetail.getCarServiceList().get(index);

        if (!TextUtils.isEmpty(serviceInfo.getServiceName())) {
            holder.content1.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.act_order_detail_service_name)
                            + serviceInfo.getServiceName(),
                    holder.content1,
                    serviceInfo.getServiceName(),
                    ContextCompat.getColor(context, R.color.color_222222));
        } else {
            holder.content1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(serviceInfo.getCarShopName())) {
            holder.content2.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.act_order_detail_service_shop_name)
                            + serviceInfo.getCarShopName(),
                    holder.content2,
                    serviceInfo.getCarShopName(),
                    ContextCompat.getColor(context, R.color.color_222222));
        } else {
            holder.content2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(serviceInfo.getCarShopAddr())) {
            holder.content3.setVisibility(View.VISIBLE);
            // Auto-linking is switched off before the text is set, since the mask only affects
            // text applied afterwards. This stops the address from being turned into a link.
            holder.content3.setAutoLinkMask(0);
            TSCommonUtil.setTextColor(context.getString(R.string.act_order_detail_service_shop_addr)
                            + serviceInfo.getCarShopAddr(),
                    holder.content3,
                    serviceInfo.getCarShopAddr(),
                    ContextCompat.getColor(context, R.color.color_222222));
        } else {
            holder.content3.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(serviceInfo.getCarShopTel())) {
            holder.content4.setVisibility(View.VISIBLE);
            // The phone number is not auto-linked. Tapping it opens PhoneCallDialog through the
            // listener below.
            holder.content4.setAutoLinkMask(0);
            TSCommonUtil.setTextColor(context.getString(R.string.act_order_detail_service_shop_tel)
                            + serviceInfo.getCarShopTel(),
                    holder.content4,
                    serviceInfo.getCarShopTel(),
                    ContextCompat.getColor(context, R.color.phone_color_66a6ff));
            // The listener is attached only when a number exists. On a recycled holder without
            // one, content4 is GONE, so an old listener cannot be reached.
            holder.content4.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v},
                            this,
                            changeQuickRedirect,
                            false,
                            12767,
                            new Class[]{View.class},
                            void.class).isSupported) {
                        return;
                    }

                    PhoneCallDialog phoneCallDialog = new PhoneCallDialog(context
                            , serviceInfo.getCarShopTel()
                            , "");
                    phoneCallDialog.show();
                }
            });
        } else {
            holder.content4.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(serviceInfo.getCarShopSerWay())) {
            holder.content5.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.act_order_detail_service_way)
                            + serviceInfo.getCarShopSerWay(),
                    holder.content5,
                    serviceInfo.getCarShopSerWay(),
                    ContextCompat.getColor(context, R.color.color_222222));
        } else {
            holder.content5.setVisibility(View.GONE);
        }

        // content6 is never used by service rows.
        holder.content6.setVisibility(View.GONE);

    }

    private void bindShop(ShopViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder},
                this,
                changeQuickRedirect,
                false,
                12691,
                new Class[]{ShopViewHolder.class},
                void.class).isSupported) {
            return;
        }

        // Virtual recharge orders report no shop exposure. Note that reportExposure fires at most
        // once per orderDetail.
        if (!isVirtualRecharge(orderDetail)) {
            reportExposure("038", "776038014", "shop", "", orderDetail.getVendorCode());
        }
        bindShopContact(holder);

        // Icon precedence: orderType "1" keeps the store icon. Otherwise the first match wins, in
        // this order: sps, snHwgSpot, snHwg, virtual recharge, needShow (then sx, hwg, or the
        // special cart icon), vendorType "1", and finally the default shop icon.
        int icon = R.drawable.ts_order_store_icon_v2;

        if ("1".equals(orderDetail.getOrderType())) {

            icon = R.drawable.ts_order_store_icon_v2;

        } else {
            if (orderDetail.getVendorFlag() != null && orderDetail.getVendorFlag().isSpsFlag()) {

                icon = R.drawable.ts_order_icon_bg_over_sps_shop;

            } else if (orderDetail.getVendorFlag() != null && "1".equals(orderDetail.getVendorFlag().getSnHwgSpotFlag())) {

                icon = R.drawable.ts_order_icon_bg_over_sea_shop;

            } else if (orderDetail.getVendorFlag() != null && "1".equals(orderDetail.getVendorFlag().getSnHwgFlag())) {

                icon = R.drawable.ts_order_icon_bg_over_sea_shop;

            } else if (orderDetail.getVendorFlag() != null && "1".equals(orderDetail.getVendorFlag().getVirtualRechargeFlag())) {

                // The right-hand drawable on the shop name is cleared for virtual recharge shops.
                holder.shopName.setCompoundDrawables(null, null, null, null);

                icon = R.drawable.ts_order_icon_bg_normal_cshop;

            } else if (orderDetail.getVendorFlag() != null && orderDetail.getVendorFlag().needShow()) {

                if ("1".equals(orderDetail.getVendorFlag().getSxFlag())) {

                    icon = R.drawable.ts_order_icon_fresh_shop_log;

                } else if ("1".equals(orderDetail.getVendorFlag().getHwgFlag())) {

                    icon = R.drawable.ts_order_icon_bg_over_sea_shop;

                } else {
                    // setCompoundDrawables only draws drawables that have bounds, so the 15dp
                    // square is set first.
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ts_order_public_icon_jump_page_right);

                    drawable.setBounds(0, 0, DimenUtils.dip2px(context, 15f), DimenUtils.dip2px(context, 15f));
                    holder.shopName.setCompoundDrawables(null, null, drawable, null);

                    icon = R.drawable.ts_order_icon_cart_special_log;
                }

            } else if ("1".equals(orderDetail.getVendorType())) {

                icon = R.drawable.ts_order_icon_bg_normal_cshop;

            } else {
                icon = R.drawable.ts_order_icon_bg_suning_shop;
            }
            ViewUtils.setDrawableRight(holder.shopName, 0);
            // The one-hour arrival badge is only updated for non-"1" order types.
            if (!TextUtils.isEmpty(orderDetail.oneHourIcon)) {
                holder.arrivalFlag.setVisibility(View.VISIBLE);
                Meteor.with(context).loadImage(orderDetail.oneHourIcon, holder.arrivalFlag);
            } else {
                holder.arrivalFlag.setVisibility(View.GONE);
            }
        }

        // Logo source order: vendorLogo if present, then the good-store logo together with its own
        // fallback icon. Otherwise this fixed string is handed to the loader, and icon serves as
        // the fallback drawable.
        String logo = "order_shop_icon_image_url";

        if (StringUtils.isNotEmpty(orderDetail.vendorLogo)) {
            logo = orderDetail.vendorLogo;

        } else if (orderDetail.getVendorFlag() != null && "1".equals(orderDetail.getVendorFlag().getGoodStoreFlag())) {

            logo = orderDetail.getGoodStoreLogo();

            icon = R.drawable.ts_order_good_shop;
        }

        Meteor.with(context)
                .loadImage(logo, holder.shopIcon, icon);

        holder.shopName.setText(orderDetail.getVendorName());
    }

    /**
     * 绑定店铺联系项
     *
     * @param holder ShopViewHolder
     */
    private void bindShopContact(final ShopViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder},
                this,
                changeQuickRedirect,
                false,
                12692,
                new Class[]{ShopViewHolder.class},
                void.class).isSupported) {
            return;
        }

        // The contact entry has three outcomes. Online consult is offered when the service is
        // enabled and the shop flags it. Otherwise a store phone entry appears if a number exists.
        // Otherwise the entry is hidden.
        VendorFlagModel flag = orderDetail.getVendorFlag();

        if (ConsultRouter.isOnlineServiceOn(context) && flag != null && flag.isShopShowOnLine()) {
            holder.shopService.setVisibility(View.VISIBLE);

            int id = "1".equals(orderDetail.getVendorType()) ? R.drawable.ts_order_sn_icon_service : R.drawable.ts_order_sn_icon_service;

            Drawable drawable = ContextCompat.getDrawable(context, id);
            if (null != drawable) {
                // Intrinsic bounds are needed here because setCompoundDrawables ignores drawables
                // without bounds.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.shopService.setCompoundDrawables(drawable, null, null, null);
            }

            holder.shopService.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v},
                            this,
                            changeQuickRedirect,
                            false,
                            12768,
                            new Class[]{View.class},
                            void.class).isSupported) {
                        return;
                    }

                    // The click is tracked under a different element id for orderType "1" than for
                    // other orders.
                    if ("1".equals(orderDetail.getOrderType())) {
                        StatisticsTools.setSPMClick("776", "039", "776039021", null, null);
                    } else {
                        StatisticsTools.setSPMClick("776", "039", "776039020", null, null);
                    }
                    if (orderDetail != null) {
                        // With no bizCode, tapping opens the consult screen. With a bizCode,
                        // tapping goes through OrderActionHelper.openOrderDetail.
                        if (TextUtils.isEmpty(orderDetail.getBizCode())) {
                            openCustomerService();
                        } else {
                            OrderActionHelper.openOrderDetail(context, orderDetail);
                        }
                    }
                }
            });
        } else if (!TextUtils.isEmpty(orderDetail.getStorePhone())) {
            holder.shopService.setVisibility(View.VISIBLE);
            holder.shopService.setText(TSCommonUtil.getString(R.string.ts_order_contact_store_phone));
            ViewUtils.setDrawableLeft(holder.shopService, R.drawable.ts_order_contact_store_phone);
            holder.shopService.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v},
                            this,
                            changeQuickRedirect,
                            false,
                            12769,
                            new Class[]{View.class},
                            void.class).isSupported) {
                        return;
                    }

                    // Uses the tapped view's context rather than the adapter's.
                    PhoneCallDialog dialog = new PhoneCallDialog(v.getContext(),
                            orderDetail.getStorePhone(),
                            "8");
                    dialog.show();
                }
            });

            // Unlike reportExposure, this exposure is not gated by orderDetail.isExposure. It is
            // sent every time this branch binds.
            TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("776", "039", "776039023"));
        } else {
            holder.shopService.setVisibility(View.GONE);
        }
    }

    /**
     * 在线客服入口
     */
    private void openCustomerService() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12693, new Class[]{},
                void.class).isSupported) {
            return;
        }

        if (orderDetail != null) {
            OrderConsultInfo builder = buildServiceParams(orderDetail);
            // The adapter's context must be a SuningBaseActivity, or this cast throws
            // ClassCastException.
            ConsultRouter.openOrderConsult((SuningBaseActivity) context, builder);
        }
    }

    /**
     * 构建在线客服参数
     */
    private OrderConsultInfo buildServiceParams(OrderDetailModel orderDetailModel) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{orderDetailModel}, this,
                changeQuickRedirect, false, 12694, new Class[]{OrderDetailModel.class},
                OrderConsultInfo.class);
        if (patchProxyResult.isSupported) {
            return (OrderConsultInfo) patchProxyResult.result;
        }

        OrderConsultInfo orderConsultInfo = new OrderConsultInfo();
        // isVendor is false only for that exact ten-zero vendor code. A null vendor code gives
        // true, because equals is called on the literal.
        orderConsultInfo.isVendor = !"0000000000".equals(orderDetailModel.getVendorCode());
        orderConsultInfo.vendorCode = orderDetailModel.getVendorCode();
        orderConsultInfo.onlineServiceId = orderDetailModel.getOnlineServiceId();
        orderConsultInfo.consultType = ConsultRouter.orderConsultType;
        orderConsultInfo.orderId = orderDetailModel.getOrderId();
        orderConsultInfo.vendorName = orderDetailModel.getVendorName();
        // The remark is always sent empty.
        orderConsultInfo.remark = "";
        orderConsultInfo.productCode = orderDetailModel.getProductCodeForCustom();
        orderConsultInfo.categoryCode = orderDetailModel.getCmmdtyCtgry();

        return orderConsultInfo;
    }

    /**
     * 绑定商品项
     *
     * @param index  商品索引
     * @param holder 商品ViewHolder
     */
    private void bindProduct(boolean showTitle, final int index, final DetailViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Byte(showTitle ? (byte) 1 : (byte) 0), index, holder},
                this,
                changeQuickRedirect,
                false,
                12695,
                new Class[]{boolean.class, int.class, DetailViewHolder.class},
                void.class).isSupported) {
            return;
        }

        // getItemList() must be non-null. An index outside the list hides the item.
        if (index < 0 || index >= orderDetail.getItemList().size()) {
            holder.setItemVisible(false);
            return;
        }

        holder.setItemVisible(true);

        final VendorProductModel product = orderDetail.getItemList().get(index);
        // A null entry leaves the item visible but binds nothing, attaches no listener and reports
        // no exposure.
        if (product != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v},
                            this,
                            changeQuickRedirect,
                            false,
                            12770,
                            new Class[]{View.class},
                            void.class).isSupported) {
                        return;
                    }

                    //虚拟
                    if (isVirtualRecharge(orderDetail)) {
                        return;
                    }
                    // Virtual recharge orders never open the product page, and neither do products
                    // for which isTangZuanShown is true.
                    if (isTangZuanShown(product)) {
                        return;
                    }

                    jumpToDetail(product);
                }
            });

            // Each sub-binder below works on the same holder for the same product.
            bindInstallInfo(product, holder);

            bindLogisticInfo(product, holder);

            bindProductItem(product, holder);

            bindReviewGift(product, holder);

            bindRelated(product, holder);

            bindServiceCards(product, holder);

            bindButtons(product, holder);


            // This only reports if no earlier exposure has been recorded for this orderDetail. The
            // shop row or an earlier product may already have set the flag.
            reportExposure("027", "776027003", "prd", product.getPartNumber(), orderDetail.getVendorCode());
        }
    }


    private void bindRelated(VendorProductModel product, DetailViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{product, holder},
                this,
                changeQuickRedirect,
                false,
                12696,
                new Class[]{VendorProductModel.class, DetailViewHolder.class},
                void.class).isSupported) {
            return;
        }

        VendorProductExtenersionInsuranceInfoModel relatedInfo = product.getRelatedInfo();

        // Only relatedType "1" shows the extension-insurance block. The title is hidden when
        // empty.
        if (relatedInfo != null && "1".equals(relatedInfo.getRelatedType())) {
            holder.extensionInsuranceLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(relatedInfo.getRelatedTitle())) {
                holder.extensionInsuranceTitle.setVisibility(View.VISIBLE);
                holder.extensionInsuranceTitle.setText(relatedInfo.getRelatedTitle());
            } else {
                holder.extensionInsuranceTitle.setVisibility(View.GONE);
            }

            holder.extensionInsuranceDesc.setText(relatedInfo.getRelatedName());

            Meteor.with(context)
                    .loadImage(relatedInfo.getRelatedPictureLink(),
                            holder.extensionInsuranceIcon,
                            R.drawable.com_res_default_background_347x347);
        } else {
            // Both the layout and the title are hidden so a recycled holder shows nothing from its
            // previous product.
            holder.extensionInsuranceLayout.setVisibility(View.GONE);
            holder.extensionInsuranceTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Sends one exposure event under page "776". prdId and shopID may be empty strings.
     */
    private void reportExposure(String pageId, String eleId, String eletp, String prdId, String shopID) {
        if (PatchProxy.proxy(new Object[]{pageId, eleId, eletp, prdId, shopID},
                this,
                changeQuickRedirect,
                false,
                12697,
                new Class[]{String.class, String.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }

        // orderDetail.isExposure is a single flag for the whole order. The first call through here
        // reports, and every later call is dropped, whatever its element id. Rebinding does not
        // report again until the flag is reset elsewhere.
        if (!orderDetail.isExposure) {
            TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("776", pageId, eleId)
                    .setEletp(eletp)
                    .setPrdid(prdId)
                    .setShopid(shopID));

            orderDetail.isExposure = true;
        }
    }

    public interface ListenerMarker {
    }
}
