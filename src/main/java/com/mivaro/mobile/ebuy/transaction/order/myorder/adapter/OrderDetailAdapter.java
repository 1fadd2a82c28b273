package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.callback.CommonCallback;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSLargeImageUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CarriageAndInsuranceViewNew;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.LeasePhoneView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.MultistageListView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderLivingTribesView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.RentInfoView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.ShoreTraceView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OfflineCouponInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ReceiveInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TSOrderDetailDrawModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel.OrderServiceInfo;
import com.mivaro.mobile.ebuy.transaction.order.view.order.DeliveryInfoView;
import com.mivaro.mobile.ebuy.transaction.order.view.order.OldMachineView;
import com.mivaro.mobile.module.BaseModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an order's details as a vertical list of rows. buildDrawItems turns orderDetail into
 * drawModels, one TSOrderDetailDrawModel per row; onCreateViewHolder and onBindViewHolder read
 * those rows back by position.
 */
public class OrderDetailAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private List<TSOrderDetailDrawModel> drawModels;

    private OnButtonClickListener listener;

    private Context context;

    private LayoutInflater inflater;

    private CommBtnCallback commBtnCallback;
    private ActionCallback actionListener;

    private OrderDetailModel orderDetail;

    private ListenerMarker callback;

    private String serviceHotline = "4000-000-000";

    private final String bgImageUrl;

    public OrderDetailAdapter(Context ctx) {
        context = ctx;
        inflater = LayoutInflater.from(context);
        bgImageUrl = TSLargeImageUtil.getOrderDetailBgImageUrl();
    }

    public void setOrderDetail(OrderDetailModel orderDetail) {
        // When a Robust patch is loaded for this method, PatchProxy runs it and isSupported is
        // true, so the body below is skipped. The same guard opens every method here, each with
        // its own id.
        if (PatchProxy.proxy(new Object[]{orderDetail}, this, changeQuickRedirect, false, 12672, new Class[]{OrderDetailModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.orderDetail = orderDetail;
        buildDrawItems();
    }

    /**
     * The order of the if blocks below is the on-screen order of the rows. The first constructor
     * value selects the bind branch in onBindViewHolder. The second must be the view type whose
     * holder, in onCreateViewHolder, is the class that branch casts to (e.g. 2 with 3 gives
     * DetailInfoViewHolder). A mismatched pair throws ClassCastException when the row binds.
     * orderDetail must already be set; it is read without a null check.
     */
    private void buildDrawItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12673, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rebuilds the whole list on every call, so rows for data that has since gone away are
        // dropped. Nothing here tells the RecyclerView that the list changed.
        if (drawModels != null) {
            drawModels.clear();
            drawModels = null;
        }
        drawModels = new ArrayList<>();
        // The order status row is always present and always sits at position 0, which is why pos
        // starts at 1.
        drawModels.add(new TSOrderDetailDrawModel(0, 0, 0, -1));
        int pos = 1;

        ReceiveInfoModel receiveInfo = orderDetail.getReceiveInfo();
        // One address/logistics row stands for any of these sources. A package count above 1 means
        // more than one uncompleted package; parserInt handles the string count.
        if (orderDetail.getLogisticInfo() != null
                || (receiveInfo != null
                && (!TextUtils.isEmpty(receiveInfo.getReceiverName())
                || !TextUtils.isEmpty(receiveInfo.getReceiverTel())))
                || TSCommonUtil.parserInt(orderDetail.getUncompletePkgNum()) > 1
                || orderDetail.getExchangedInfo() != null
                || !TextUtils.isEmpty(orderDetail.getJnbtContent())
                || orderDetail.toDoorInfo != null) {
            drawModels.add(new TSOrderDetailDrawModel(1, 1, pos, -1));
            pos++;
        }
        // 自提信息
        if (orderDetail.pickUpInfo != null) {
            drawModels.add(new TSOrderDetailDrawModel(26, 26, pos, -1));
            pos++;
        }
        // 购物渠道
        if (ListUtil.isNotEmpty(orderDetail.getShoppingChannelList())) {
            drawModels.add(new TSOrderDetailDrawModel(23, 13, pos, -1));
            pos++;
        }
        // 游戏充值
        if (orderDetail.getGameRecharge() != null) {
            drawModels.add(new TSOrderDetailDrawModel(2, 3, pos, -1));
            pos++;
        }
        // 缴费信息
        if (orderDetail.getTelePay() != null) {
            drawModels.add(new TSOrderDetailDrawModel(3, 3, pos, -1));
            pos++;
        }
        // 海外购订单实名认证信息
        if ((receiveInfo != null && ((!TextUtils.isEmpty(receiveInfo.getReceiverName())
                || !TextUtils.isEmpty(receiveInfo.getReceiverTel()))
                && !TextUtils.isEmpty(receiveInfo.getReceiverIdNum())))
                || orderDetail.getHwgCertInfo() != null) {
            drawModels.add(new TSOrderDetailDrawModel(4, 4, pos, -1));
            pos++;
        }
        // 足球详情
        if (!TextUtils.isEmpty(orderDetail.getFootballDetail())) {
            drawModels.add(new TSOrderDetailDrawModel(5, 2, pos, -1));
            pos++;
        }
        // 转售
        if (!TextUtils.isEmpty(orderDetail.getResellUrl())) {
            drawModels.add(new TSOrderDetailDrawModel(6, 2, pos, -1));
            pos++;
        }
        // 中心自提点订单信息
        if ("1".equals(orderDetail.getCentralZiTiFlag())) {
            drawModels.add(new TSOrderDetailDrawModel(7, 5, pos, -1));
            pos++;
        }
        // 服务单
        List<OrderServiceInfo> orderServiceInfos = orderDetail.getCarServiceList();
        // One row per service entry. Each row carries its index and the list size, so the bind
        // step can tell the first and last rows.
        if (orderServiceInfos != null && !orderServiceInfos.isEmpty()) {
            int size = orderServiceInfos.size();
            for (int i = 0; i < size; i++) {
                drawModels.add(new TSOrderDetailDrawModel(8, 3,
                        pos, i, size, true));
                pos++;
            }
        }
        // 是否有保险、分期、预定、租赁等额外信息
        boolean hasExtra = false;
        // Must be worked out before the product rows are added, because each product row takes
        // !hasExtra. Reservation info only counts when the reservation type is not "1".
        if (orderDetail.getInsuranceInfoList() != null
                || orderDetail.getPeriodInfo() != null
                || (orderDetail.getYudingInfo() != null && !"1".equals(orderDetail.getYudingType()))
                || orderDetail.getLeaseInfo() != null
                || orderDetail.getRentInfo() != null) {
            hasExtra = true;
        }
        // 商品信息
        if (orderDetail.getItemList() != null) {
            List<VendorProductModel> vendorProductModels = orderDetail.getItemList();
            // Nothing is added for an empty list. Otherwise a shop header row comes first, then
            // one row per product. Example: 3 products starting at pos 5 give the header at 5,
            // products at 6, 7 and 8, and pos 9 for the next row.
            if (!vendorProductModels.isEmpty()) {
                drawModels.add(new TSOrderDetailDrawModel(9, 6, pos, -1));
                pos++;
                int size = vendorProductModels.size();
                for (int i = 0; i < size; i++) {
                    drawModels.add(new TSOrderDetailDrawModel(10, 7,
                            pos, i, size, !hasExtra));
                    pos++;
                }
            }
        }
        // 以旧换新
        if (orderDetail.getOldItemInfo() != null) {
            drawModels.add(new TSOrderDetailDrawModel(24, 24, pos, -1));
            pos++;
        }
        // 额外信息
        if (hasExtra) {
            drawModels.add(new TSOrderDetailDrawModel(11, 8, pos, -1));
            pos++;
        }
        // 线下优惠券
        if (orderDetail.getOfflineCouponInfo() != null) {
            drawModels.add(new TSOrderDetailDrawModel(25, 25, pos, -1));
            pos++;
        }
        // 店铺信息
        if (orderDetail.getStoreInfo() != null) {
            drawModels.add(new TSOrderDetailDrawModel(12, 3, pos, -1));
            pos++;
        }
        // 以旧换新链接
        if (!TextUtils.isEmpty(orderDetail.getOldToNewUrl())) {
            drawModels.add(new TSOrderDetailDrawModel(13, 2, pos, -1));
            pos++;
        }
        // 订单备注
        if (receiveInfo != null && !TextUtils.isEmpty(receiveInfo.getOrderRemark())) {
            drawModels.add(new TSOrderDetailDrawModel(14, 3, pos, -1));
            pos++;
        }
        // 优惠券信息
        if (!TextUtils.isEmpty(orderDetail.getVoucherInfo())) {
            drawModels.add(new TSOrderDetailDrawModel(15, 9, pos, -1));
            pos++;
        }
        // 出行票信息
        if (orderDetail.getTripTickect() != null) {
            drawModels.add(new TSOrderDetailDrawModel(16, 3, pos, -1));
            pos++;
        }
        // 合同信息
        if (orderDetail.getContractInfo() != null) {
            drawModels.add(new TSOrderDetailDrawModel(17, 3, pos, -1));
            pos++;
        }
        if (orderDetail.getHyjInfo() != null) {
            drawModels.add(new TSOrderDetailDrawModel(18, 3, pos, -1));
            pos++;
        }
        // 轨迹信息
        if (orderDetail.getOffShoreTrace() != null && orderDetail.getOffShoreTrace().hasData()) {
            drawModels.add(new TSOrderDetailDrawModel(22, 12, pos, -1));
            pos++;
        }
        if (!TextUtils.isEmpty(orderDetail.getSuperBackContent()) || orderDetail.getInvoiceInfo() != null) {
            drawModels.add(new TSOrderDetailDrawModel(20, 10, pos, -1));
            pos++;
        }
        // 支付信息
        if (orderDetail.getPayInfo() != null) {
            // Always the last row, so pos is not advanced. In every row, pos equals that row's
            // index in drawModels.
            drawModels.add(new TSOrderDetailDrawModel(21, 11, pos, -1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If a patch handles this call, the holder it returns is used as is.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 12674, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        SuningLog.e("devuser onBindViewHolder viewType =" + viewType);
        // Each view type maps to one layout and one holder class. The value tested here is the
        // second constructor value in buildDrawItems, not the first.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.ts_order_detail_adapter_top_order_status, parent, false);
            return new OrderStatusViewHolder(view);
        }
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.ts_order_detail_adapter_logistics_addr, parent, false);
            return new ButtonRowHolder(view);
        }
        if (viewType == 26) {
            View view = inflater.inflate(R.layout.ts_order_detail_adapter_pick_up_info, parent, false);
            return new DeliveryInfoViewHolder(view);
        }
        if (viewType == 2) {
            View view = inflater.inflate(R.layout.ts_order_detail_adapter_image_row_more_info, parent, false);
            return new RowMoreViewHolder(view);
        }
        if (viewType == 12) {
            View view = inflater.inflate(R.layout.ts_order_detail_adapter_shore_trace, parent, false);
            return new ShoreTraceViewHolder(view);
        }
        if (viewType == 13) {
            View view = inflater.inflate(R.layout.ts_order_detail_adapter_shop_channel, parent, false);
            return new LivingTribesViewHolder(view);
        }
        if (viewType == 24) {
            View view = inflater.inflate(R.layout.ts_order_detail_adapter_old_machine, parent, false);
            return new OldMachineViewHolder(view);
        }
        if (viewType == 3) {
            View view = inflater.inflate(R.layout.ts_order_detail_adapter_image_content, parent, false);
            return new DetailInfoViewHolder(view);
        }
        if (viewType == 4) {
            View view = inflater.inflate(R.layout.ts_order_detail_adapter_hwg, parent, false);
            return new IdCardViewHolder(view);
        }
        if (viewType == 5) {
            View view = inflater.inflate(R.layout.ts_order_detail_adapter_center_ziti, parent, false);
            return new ZitiViewHolder(view);
        }
        if (viewType == 6) {
            View view = inflater.inflate(R.layout.ts_order_detail_adapter_shop_top, parent, false);
            return new ShopViewHolder(view);
        }
        if (viewType == 7) {
            View view = inflater.inflate(R.layout.ts_order_detail_adapter_product_detail, parent, false);
            return new DetailViewHolder(view);
        }
        if (viewType == 8) {
            View view = inflater.inflate(R.layout.ts_order_detail_adapter_shop_bottom, parent, false);
            return new CarriageViewHolder(view);
        }
        if (viewType == 9) {
            View view = inflater.inflate(R.layout.ts_order_detail_adapter_back_coupon, parent, false);
            return new BackCouponHolder(view);
        }
        if (viewType == 10) {
            View view = inflater.inflate(R.layout.ts_order_detail_adapter_super_invoice, parent, false);
            return new InvoiceViewHolder(view);
        }
        if (viewType == 25) {
            View view = inflater.inflate(R.layout.ts_order_detail_adapter_offline_coupon, parent, false);
            return new ActionViewHolder(view);
        }
        if (viewType == 11) {
            View view = inflater.inflate(R.layout.ts_order_detail_adapter_pay_info, parent, false);
            return new PayInfoViewHolder(view);
        }
        // Any view type without a layout gets a bare, empty View. The final else in
        // onBindViewHolder casts it to ItemVisibilityHolder and hides it.
        return new ItemVisibilityHolder(new View(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 12675, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // position indexes drawModels directly, so binding only works after setOrderDetail has
        // built the list.
        int orderDetailType = drawModels.get(position).getOrderDetailType();
        if (orderDetailType == 0) {
            bindOrderStatus((OrderStatusViewHolder) holder);
        } else if (orderDetailType == 1) {
            bindLogisticsAddress((ButtonRowHolder) holder);
        } else if (orderDetailType == 26) {
            bindPickUpInfo((DeliveryInfoViewHolder) holder);
        } else if (orderDetailType == 2) {
            bindGameRecharge((DetailInfoViewHolder) holder);
        } else if (orderDetailType == 3) {
            bindTelePay((DetailInfoViewHolder) holder);
        } else if (orderDetailType == 6) {
            bindResell((RowMoreViewHolder) holder);
        } else if (orderDetailType == 4) {
            bindHwgCertInfo((IdCardViewHolder) holder);
        } else if (orderDetailType == 7) {
            bindCentralZiti((ZitiViewHolder) holder);
        } else if (orderDetailType == 8) {
            // First, last and index come from the index and size stored for each service row in
            // buildDrawItems.
            bindCarService(drawModels.get(position).isFirst(), drawModels.get(position).isLast(),
                    drawModels.get(position).getIndex(), (DetailInfoViewHolder) holder);
        } else if (orderDetailType == 9) {
            bindShopTop((ShopViewHolder) holder);
        } else if (orderDetailType == 10) {
            bindProduct(drawModels.get(position).isProductBottomHasOtherView(), drawModels.get(position).getIndex(),
                    (DetailViewHolder) holder);
        } else if (orderDetailType == 11) {
            bindShopBottom((CarriageViewHolder) holder);
        } else if (orderDetailType == 12) {
            bindStoreInfo((DetailInfoViewHolder) holder);
        } else if (orderDetailType == 13) {
            bindOldToNew((RowMoreViewHolder) holder);
        } else if (orderDetailType == 5) {
            bindFootball((RowMoreViewHolder) holder);
        } else if (orderDetailType == 14) {
            bindOrderRemark((DetailInfoViewHolder) holder);
        } else if (orderDetailType == 15) {
            bindVoucher((BackCouponHolder) holder);
        } else if (orderDetailType == 16) {
            bindTripTicket((DetailInfoViewHolder) holder);
        } else if (orderDetailType == 17) {
            bindContractInfo((DetailInfoViewHolder) holder);
        } else if (orderDetailType == 18) {
            bindHyjInfo((DetailInfoViewHolder) holder);
        } else if (orderDetailType == 22) {
            bindShoreTrace((ShoreTraceViewHolder) holder);
        } else if (orderDetailType == 23) {
            bindShoppingChannel((LivingTribesViewHolder) holder);
        } else if (orderDetailType == 24) {
            bindOldMachine((OldMachineViewHolder) holder);
        } else if (orderDetailType == 20) {
            bindInvoice((InvoiceViewHolder) holder);
        } else if (orderDetailType == 21) {
            bindPayInfo((PayInfoViewHolder) holder);
        } else if (orderDetailType == 25) {
            bindOfflineCoupon((ActionViewHolder) holder);
        } else {
            ((ItemVisibilityHolder) holder).setVisibility(false);
        }
    }

    private void bindPickUpInfo(DeliveryInfoViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12676, new Class[]{DeliveryInfoViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Leaves the holder untouched when no order detail is set.
        if (orderDetail != null) {
            holder.deliveryInfoView.setPickUpInfo(orderDetail.pickUpInfo, new CommonCallback<Integer, Void>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCallbackResult(Integer viewId, Void unused) {
                    if (PatchProxy.proxy(new Object[]{viewId, unused}, this, changeQuickRedirect, false, 12745, new Class[]{Integer.class, Void.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // 导航按钮与其他点击分别埋点
                    if (viewId.intValue() == R.id.tv_delivery_navigation_btn) {
                        TSSnpmUtils.execute(new TSSnpmUtils.Builder("776", "056", "776056002"));
                    } else {
                        TSSnpmUtils.execute(new TSSnpmUtils.Builder("776", "056", "776056001"));
                    }
                }
            });
        }
    }

    private void bindOfflineCoupon(ActionViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12677, new Class[]{ActionViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (orderDetail != null) {
            OfflineCouponInfo offlineCouponInfo = orderDetail.getOfflineCouponInfo();
            // The whole coupon block shows if either the store text or the Suning text is
            // non-empty. 0 and 8 are View.VISIBLE and View.GONE.
            if (offlineCouponInfo != null && (!TextUtils.isEmpty(offlineCouponInfo.getStoreCouponText())
                    || !TextUtils.isEmpty(offlineCouponInfo.getSuningCouponText()))) {
                holder.linearOfflineCouponLayout.setVisibility(0);
                // 门店券
                String storeCouponText = offlineCouponInfo.getStoreCouponText();
                // The store coupon and the Suning coupon are shown or hidden independently of each
                // other.
                if (!TextUtils.isEmpty(storeCouponText)) {
                    holder.relativeOfflineCouponStore.setVisibility(0);
                    holder.textOfflineCouponStore.setText(storeCouponText);
                } else {
                    holder.relativeOfflineCouponStore.setVisibility(8);
                }
                String suningCouponText = offlineCouponInfo.getSuningCouponText();
                if (!TextUtils.isEmpty(suningCouponText)) {
                    holder.relativeOfflineCoupon.setVisibility(0);
                    holder.textOfflineCoupon.setText(suningCouponText);
                    // 有效期，已过期时标红
                    String suningCouponAgeing = offlineCouponInfo.getSuningCouponAgeing();
                    if (!TextUtils.isEmpty(suningCouponAgeing)) {
                        holder.textOfflineCouponValidity.setVisibility(0);
                        holder.textOfflineCouponValidity.setText(suningCouponAgeing);
                        // Only the exact value "1" turns the validity text red. Any other value,
                        // null included, gives grey.
                        if ("1".equals(offlineCouponInfo.getExpireFlag())) {
                            holder.textOfflineCouponValidity.setTextColor(ContextCompat.getColor(context, R.color.ts_order_color_ff4422));
                        } else {
                            holder.textOfflineCouponValidity.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                        }
                    } else {
                        holder.textOfflineCouponValidity.setVisibility(8);
                    }
                    final String couponUrl = offlineCouponInfo.getSuningCouponUrl();
                    // The arrow and the click handler are only set up when there is a link to
                    // open.
                    if (!TextUtils.isEmpty(couponUrl)) {
                        holder.arrowOfflineCoupon.setVisibility(0);
                        holder.linearOfflineCouponLayout.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View view) {
                                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12748, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (!TextUtils.isEmpty(couponUrl)) {
                                    TSSnpmUtils.execute("comclick", new TSSnpmUtils.Builder("776", "039", "776039022"));
                                    BaseModule.homeBtnForward(context, couponUrl);
                                }
                            }
                        });
                    } else {
                        holder.arrowOfflineCoupon.setVisibility(8);
                    }
                } else {
                    holder.relativeOfflineCoupon.setVisibility(8);
                }
            } else {
                holder.linearOfflineCouponLayout.setVisibility(8);
            }
        } else {
            holder.linearOfflineCouponLayout.setVisibility(8);
        }
    }

    public static class ShoreTraceViewHolder extends ItemVisibilityHolder {

        public ShoreTraceView shoreTraceView;

        public ShoreTraceViewHolder(View itemView) {
            super(itemView);
            // The layout's root view must itself be a ShoreTraceView, or this cast throws.
            shoreTraceView = (ShoreTraceView) itemView;
        }
    }

    public static class ZitiViewHolder extends ItemVisibilityHolder {

        public TextView zitiContent;

        public LinearLayout zitiLayout;

        public ZitiViewHolder(View itemView) {
            super(itemView);
            zitiContent = itemView.findViewById(R.id.text_ziti_content);
            zitiLayout = itemView.findViewById(R.id.linear_ziti);
        }
    }

    public static class ShopViewHolder extends ItemVisibilityHolder {

        public ImageView shopIcon;

        public ImageView arrivalFlag;

        public TextView shopName;

        public TextView shopService;

        public RelativeLayout shopLayout;

        public ShopViewHolder(View itemView) {
            super(itemView);
            shopIcon = itemView.findViewById(R.id.image_shop_icon);
            shopName = itemView.findViewById(R.id.text_shop_name);
            shopService = itemView.findViewById(R.id.text_shop_service);
            shopLayout = itemView.findViewById(R.id.relative_shop);
            arrivalFlag = itemView.findViewById(R.id.iv_detail_one_arrival_flag);
        }
    }

    public static class CarriageViewHolder extends ItemVisibilityHolder {

        public RentInfoView rentInfoView;

        public LeasePhoneView leasePhoneView;

        public MultistageListView multistageList;

        public CarriageAndInsuranceViewNew carriageInsuranceView;

        public View shopBottomView;

        public CarriageViewHolder(View itemView) {
            super(itemView);
            carriageInsuranceView = itemView.findViewById(R.id.view_carriage_insurance);
            multistageList = itemView.findViewById(R.id.view_multistage);
            leasePhoneView = itemView.findViewById(R.id.view_lease);
            rentInfoView = itemView.findViewById(R.id.view_rent);
            shopBottomView = itemView.findViewById(R.id.view_shop_bottom);
        }
    }

    public static class BackCouponHolder extends ItemVisibilityHolder {

        public TextView couponTipText;

        public Button couponSeeButton;

        public RelativeLayout couponBackLayout;

        public BackCouponHolder(View itemView) {
            super(itemView);
            couponTipText = itemView.findViewById(R.id.text_back_coupon_tip);
            couponSeeButton = itemView.findViewById(R.id.btn_coupon_see);
            couponBackLayout = itemView.findViewById(R.id.relative_coupon_back);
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
            cerNameIcon = itemView.findViewById(R.id.image_cer_name_icon);
            userNameText = itemView.findViewById(R.id.text_order_user_name);
            userIdCard = itemView.findViewById(R.id.text_user_id_card);
            userIdCardLayout = itemView.findViewById(R.id.relative_user_id_card);
            hwgCerTip = itemView.findViewById(R.id.text_hwg_cer_tip);
        }
    }

    public static class RowMoreViewHolder extends ItemVisibilityHolder {

        public View rowMoreLeftIcon;

        public LinearLayout rowMoreLayout;

        public TextView rowMoreTopContent;

        public TextView rowMoreBottomContent;

        public View rowMoreRightArrow;

        public TextView rowMoreRightDes;

        public RowMoreViewHolder(View itemView) {
            super(itemView);
            rowMoreLayout = itemView.findViewById(R.id.linear_image_row_more);
            rowMoreLeftIcon = itemView.findViewById(R.id.view_row_more_left_icon);
            rowMoreTopContent = itemView.findViewById(R.id.text_image_row_more_top_content);
            rowMoreBottomContent = itemView.findViewById(R.id.text_image_row_more_bottom_content);
            rowMoreRightArrow = itemView.findViewById(R.id.view_row_more_right_arrow);
            rowMoreRightDes = itemView.findViewById(R.id.text_row_more_right_des);
        }
    }

    public static class LivingTribesViewHolder extends ItemVisibilityHolder {
        public OrderLivingTribesView livingTribesView;

        public LivingTribesViewHolder(View itemView) {
            super(itemView);
            // The shopping channel layout's root must be an OrderLivingTribesView.
            livingTribesView = (OrderLivingTribesView) itemView;
        }
    }

    public static class DeliveryInfoViewHolder extends ItemVisibilityHolder {

        public DeliveryInfoView deliveryInfoView;

        public DeliveryInfoViewHolder(View itemView) {
            super(itemView);
            // The pick-up layout's root must be a DeliveryInfoView.
            deliveryInfoView = (DeliveryInfoView) itemView;
        }
    }

    public static class OldMachineViewHolder extends ItemVisibilityHolder {

        OldMachineView oldMachineView;

        public OldMachineViewHolder(View itemView) {
            super(itemView);
            // The trade-in layout's root must be an OldMachineView.
            oldMachineView = (OldMachineView) itemView;
        }
    }

    public interface ListenerMarker {

    }

    public interface OnButtonClickListener {
        void onButtonClick(CommBtnModel item, int pos);
    }


    /**
     * Fixes CommonCallback's type parameters to a button model and the product it belongs to.
     */
    public interface CommBtnCallback extends CommonCallback<CommBtnModel, VendorProductModel> {
        void onButtonClick(final CommBtnModel item, VendorProductModel product);
    }

    public interface ActionCallback {
        void onItemAction(String code, String des);
    }

}
