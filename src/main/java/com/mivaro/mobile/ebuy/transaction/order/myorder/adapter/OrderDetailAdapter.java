/*
 * Turns one OrderDetailModel into the rows of an order-detail RecyclerView and binds each row.
 * setOrderDetail stores the model, and buildDrawItems turns it into an ordered list of
 * TSOrderDetailDrawModel entries, with the status header always first. Each entry carries a
 * content type, which picks the binder, and a layout code, which picks the holder.
 * onCreateViewHolder maps layout codes to holder classes, and onBindViewHolder dispatches each
 * position to a bindX method that fills a recycled holder from the shared model. Taps reach the
 * adapter's own onClick, anonymous listeners or the registered callbacks, and most of them also
 * log statistics events.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ListView;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.view.round.EbuyRoundImageView;
import com.mivaro.mobile.consult.model.OrderConsultInfo;
import com.mivaro.mobile.consult.router.ConsultRouter;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.common.callback.OnRecyclerItemListener;
import com.mivaro.mobile.ebuy.transaction.common.dialog.TSPopupWindow;
import com.mivaro.mobile.ebuy.transaction.common.utils.ViewUtils;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfo2Activity;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PhoneCallDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.ElectronicInvoiceNewActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.commbtn.CommBtnAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CarriageAmountDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.Cart4OrderShareView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderButton;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderCardView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.PromotionDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.PunishDataInfoView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ExChangedInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.HouseDecorateInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.InstallInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.InvoiceInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderCardModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderContractPhoneInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailCarriageModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailContractModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailPayInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderGameRechargeModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderHwgCerInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderReserveInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderStoreInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.PgInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.PromotionInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ReviewGiftModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ShopChannelModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TelePayModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TripTicketInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductLogisticInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel.VendorProductExtenersionInsuranceInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.util.StringUtils;
import com.mivaro.mobile.ebuy.transaction.order.util.TextIconUtils;
import com.mivaro.mobile.ebuy.transaction.order.view.OrderRecommendView;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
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
 * Holders are shared between row types and reused across positions. For that reason the binders
 * set visibility, spacing, drawables and listeners explicitly in both branches of most tests,
 * rather than relying on layout defaults.
 */
public class OrderDetailAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Robust hot-patch hook used by most methods here. Each method first calls PatchProxy.proxy
     * with its own numeric id and argument types. When the result reports isSupported, a loaded
     * patch has handled the call, so the original body is skipped; methods with a return value
     * return the patched result instead. The field stays null until a patch is installed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Row list rebuilt by buildDrawItems; adapter position i shows drawModels.get(i). It is null
     * before the first setOrderDetail call, and getItemCount reports that state as zero rows.
     */
    private List<TSOrderDetailDrawModel> drawModels;

    /**
     * Receives taps on the invoice row's right-hand button from bindInvoiceButton, with the button
     * model and its code (parsed button type plus 200) in place of a position. While it is null,
     * such taps do nothing.
     */
    private OnButtonClickListener listener;

    /**
     * Host context used for inflation, resources, image loading and navigation. Several handlers
     * cast it to the app's base activity class to show dialogs or toasts, copy text or open
     * consults. The adapter must therefore be created with such an activity, or those taps throw
     * ClassCastException.
     */
    private Context context;

    private LayoutInflater inflater;

    /**
     * Gets taps on product action buttons, both those shown directly in the four slots and those
     * picked from the "more" popup, together with the product they belong to. While it is null,
     * those taps are dropped silently.
     */
    private CommBtnCallback commBtnCallback;
    /**
     * Notified when the play overlay on a product image is tapped, with the vendor code and the
     * product's part number. The overlay listener reads this field at tap time, so it may be set
     * after binding.
     */
    private ActionCallback actionListener;

    /**
     * Model currently shown. Binders read it at bind time and most click handlers read it again at
     * tap time. If it is replaced without rebuilding rows and notifying the RecyclerView,
     * positions point at entries built from the old model, which the index guards in
     * bindServiceInfo and bindProduct partly absorb.
     */
    private OrderDetailModel orderDetail;

    private ListenerMarker callback;

    /**
     * Number colored blue inside the center self-pick-up notice by bindZiti. onClick offers it in
     * a PhoneCallDialog when that notice is tapped.
     */
    private String serviceHotline = "4000-000-000";

    /**
     * Background image URL for the status header, read once when the adapter is created. The
     * one-shot layout callback in bindStatus loads it only when it is non-empty.
     */
    private final String bgImageUrl;

    /**
     * Creates the adapter with no model and no rows; nothing is shown until setOrderDetail runs.
     * The inflater comes from the same context used everywhere else, so row layouts take that
     * context's theme.
     */
    public OrderDetailAdapter(Context ctx) {
        context = ctx;
        inflater = LayoutInflater.from(context);
        bgImageUrl = TSLargeImageUtil.getOrderDetailBgImageUrl();
    }

    /**
     * Entry point for new data: replaces the model and rebuilds the row list. It does not notify
     * the RecyclerView, so the caller must call a notify method or set the adapter afterwards for
     * the screen to change. The model must be non-null, because buildDrawItems reads it without a
     * check.
     */
    public void setOrderDetail(OrderDetailModel orderDetail) {
        if (PatchProxy.proxy(new Object[]{orderDetail}, this, changeQuickRedirect, false, 12672, new Class[]{OrderDetailModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.orderDetail = orderDetail;
        buildDrawItems();
    }

    /**
     * Rebuilds drawModels from orderDetail in a fixed top-to-bottom order. Every row except the
     * first is added only when its data is present, and pos advances with each append, so an
     * entry's position argument equals its index. The first constructor number is the content type
     * onBindViewHolder switches on; the second is the layout code getItemViewType returns. Several
     * types share one layout: game recharge (2, 3) and store info (12, 3) both bind into the
     * DetailInfoViewHolder made for layout 3.
     */
    private void buildDrawItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12673, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The previous list is cleared and dropped rather than refilled, so a reference kept from
        // an earlier build does not follow the new rows.
        if (drawModels != null) {
            drawModels.clear();
            drawModels = null;
        }
        drawModels = new ArrayList<>();
        // Status header, always present at position 0 whatever the model holds; bindStatus fills
        // it, and the pos counter starts at 1 after it.
        drawModels.add(new TSOrderDetailDrawModel(0, 0, 0, -1));
        int pos = 1;

        ReceiveInfoModel receiveInfo = orderDetail.getReceiveInfo();
        // The logistics-and-address row is added when any of its sections has data: order-level
        // logistics, a receiver name or phone, more than one unfinished package, exchange info,
        // the Jnbt text or to-door info. bindLogisticsHolder then shows or hides each section
        // separately. For example, an order with only a receiver name gets this row showing just
        // the address block.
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
            // Pick-up info row, whose content type and layout code are both 26. bindPickUpInfo
            // hands the data to a DeliveryInfoView.
            drawModels.add(new TSOrderDetailDrawModel(26, 26, pos, -1));
            pos++;
        }
        // 购物渠道
        if (ListUtil.isNotEmpty(orderDetail.getShoppingChannelList())) {
            // Shopping-channel row: content type 23 on layout 13. The list must be non-empty; a
            // null or empty list adds nothing.
            drawModels.add(new TSOrderDetailDrawModel(23, 13, pos, -1));
            pos++;
        }
        // 游戏充值
        if (orderDetail.getGameRecharge() != null) {
            // Game recharge and tele pay rows both use layout 3 (DetailInfoViewHolder) but are
            // told apart by content types 2 and 3. Each binder reads its model without a null
            // check, relying on these tests.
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
            // Identity row: added when the receiver has a name or phone together with an ID
            // number, or when separate Hwg certificate info exists. bindCerNameHolder shows the
            // receiver's number, then lets the certificate's own non-empty name and number replace
            // what is displayed.
            drawModels.add(new TSOrderDetailDrawModel(4, 4, pos, -1));
            pos++;
        }
        // 足球详情
        if (!TextUtils.isEmpty(orderDetail.getFootballDetail())) {
            // Football and resell rows share layout 2 (RowMoreViewHolder) but differ in content
            // type. Type 5 shows plain text with no tap action; type 6 becomes an entry tagged 6
            // that onClick routes to onResellClick.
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
            // Center self-pick-up notice, added only when the flag is exactly the string "1". Any
            // other value, including null, omits the row.
            drawModels.add(new TSOrderDetailDrawModel(7, 5, pos, -1));
            pos++;
        }
        // 服务单
        List<OrderServiceInfo> orderServiceInfos = orderDetail.getCarServiceList();
        // Each car service gets its own row, with content type 8 on layout 3. The six-argument
        // constructor also carries the index into the service list, the list size and a flag.
        // bindServiceInfo reads the index back with getIndex and takes its spacing choices from
        // the entry's isFirst and isLast.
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
        // hasExtra controls two things: whether the extra-info row (type 11) follows the products,
        // and the flag given to each product row. Reserve info counts only when the reserve type
        // is not "1", which is the same test bindExtraInfo uses for its multistage list. For
        // example, an order with only rent info gets hasExtra true, so the extra row appears and
        // each product row gets false.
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
            if (!vendorProductModels.isEmpty()) {
                // The shop header (type 9, layout 6) goes before the products and is added only
                // for a non-empty item list. An empty list yields neither the header nor any
                // product row.
                drawModels.add(new TSOrderDetailDrawModel(9, 6, pos, -1));
                pos++;
                int size = vendorProductModels.size();
                for (int i = 0; i < size; i++) {
                    // One row per product (type 10, layout 7), carrying the index into the item
                    // list. bindProduct fetches the product by that index and hides the row when
                    // the index is out of range. The last argument is !hasExtra, which
                    // onBindViewHolder reads back through isProductBottomHasOtherView.
                    drawModels.add(new TSOrderDetailDrawModel(10, 7,
                            pos, i, size, !hasExtra));
                    pos++;
                }
            }
        }
        // 以旧换新
        if (orderDetail.getOldItemInfo() != null) {
            // Trade-in card (type 24) sits between the products and the extra block;
            // bindOldMachine hands the old item info to the OldMachineView.
            drawModels.add(new TSOrderDetailDrawModel(24, 24, pos, -1));
            pos++;
        }
        // 额外信息
        if (hasExtra) {
            // Extra-info row on layout 8, the shop_bottom layout, placed directly after the
            // product rows and the trade-in card. bindExtraInfo fills insurance, installment or
            // reserve, rent and lease views.
            drawModels.add(new TSOrderDetailDrawModel(11, 8, pos, -1));
            pos++;
        }
        // 线下优惠券
        if (orderDetail.getOfflineCouponInfo() != null) {
            // Offline coupon card (type 25). bindOfflineCoupon hides its content again when
            // neither coupon text is set, so an info object with only empty texts gives an empty
            // row.
            drawModels.add(new TSOrderDetailDrawModel(25, 25, pos, -1));
            pos++;
        }
        // 店铺信息
        if (orderDetail.getStoreInfo() != null) {
            // Store info reuses the shared layout 3; bindStoreInfo sets the margin, padding and
            // line visibilities it needs on that recycled holder.
            drawModels.add(new TSOrderDetailDrawModel(12, 3, pos, -1));
            pos++;
        }
        // 以旧换新链接
        if (!TextUtils.isEmpty(orderDetail.getOldToNewUrl())) {
            // Trade-in link row: content type 13 on layout 2. bindRecycleRow tags it 13 so that
            // onClick sends it to onOldToNewClick.
            drawModels.add(new TSOrderDetailDrawModel(13, 2, pos, -1));
            pos++;
        }
        // 订单备注
        if (receiveInfo != null && !TextUtils.isEmpty(receiveInfo.getOrderRemark())) {
            // Buyer remark row, added only for a non-empty remark. bindReceiveInfo reads the
            // receive info again without a null check and relies on this test.
            drawModels.add(new TSOrderDetailDrawModel(14, 3, pos, -1));
            pos++;
        }
        // 优惠券信息
        if (!TextUtils.isEmpty(orderDetail.getVoucherInfo())) {
            // Voucher row (type 15, layout 9). bindCoupon repeats the emptiness test and hides the
            // row if the text is empty at bind time.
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
        // Hyj row on layout 3. Once the object exists, bindHyjInfo shows both of its lines
        // whatever their values.
        if (orderDetail.getHyjInfo() != null) {
            drawModels.add(new TSOrderDetailDrawModel(18, 3, pos, -1));
            pos++;
        }
        // 轨迹信息
        if (orderDetail.getOffShoreTrace() != null && orderDetail.getOffShoreTrace().hasData()) {
            // The trace row needs both a trace object and hasData(); a trace object without data
            // adds nothing.
            drawModels.add(new TSOrderDetailDrawModel(22, 12, pos, -1));
            pos++;
        }
        // The invoice row is added for super-back content or for invoice info. bindInvoice calls
        // setItemVisible(false) when invoice info is null, so super-back content on its own leaves
        // only an invisible row.
        if (!TextUtils.isEmpty(orderDetail.getSuperBackContent()) || orderDetail.getInvoiceInfo() != null) {
            drawModels.add(new TSOrderDetailDrawModel(20, 10, pos, -1));
            pos++;
        }
        // 支付信息
        if (orderDetail.getPayInfo() != null) {
            // The payment block is always last when present; pos is not advanced after it because
            // no row follows.
            drawModels.add(new TSOrderDetailDrawModel(21, 11, pos, -1));
        }
    }

    /**
     * Maps the layout code from getItemViewType to a layout resource and holder class. These codes
     * must stay in step with buildDrawItems and with the casts in onBindViewHolder; binding a
     * content type into the wrong holder class throws ClassCastException. Layouts are inflated
     * with attachToRoot false, as RecyclerView requires, so the parent only supplies layout
     * params.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 12674, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        SuningLog.e("devuser onBindViewHolder viewType =" + viewType);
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
            return new OrderActionHolder(view);
        }
        // An unknown layout code gets a bare View wrapped in ItemVisibilityHolder. The last branch
        // of onBindViewHolder calls setItemVisible(false) on it, so an unexpected code shows
        // nothing instead of crashing.
        return new ItemVisibilityHolder(new View(context));
    }

    /**
     * Dispatches on the entry's content type rather than its layout code, because several types
     * share one layout. Types 2, 3, 8, 12, 14, 16, 17 and 18 all bind into DetailInfoViewHolder,
     * and types 5, 6 and 13 into RowMoreViewHolder. Each cast matches the holder that
     * onCreateViewHolder builds for that type's layout code.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 12675, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unknown content types fall through to the final else, which treats the holder as a plain
        // ItemVisibilityHolder and hides it.
        int orderDetailType = drawModels.get(position).getOrderDetailType();
        if (orderDetailType == 0) {
            bindStatus((OrderStatusViewHolder) holder);
        } else if (orderDetailType == 1) {
            bindLogisticsHolder((ButtonRowHolder) holder);
        } else if (orderDetailType == 26) {
            bindPickUpInfo((DeliveryInfoViewHolder) holder);
        } else if (orderDetailType == 2) {
            bindGameRechargeHolder((DetailInfoViewHolder) holder);
        } else if (orderDetailType == 3) {
            bindTelePayHolder((DetailInfoViewHolder) holder);
        } else if (orderDetailType == 6) {
            bindRowMoreHolder((RowMoreViewHolder) holder);
        } else if (orderDetailType == 4) {
            bindCerNameHolder((IdCardViewHolder) holder);
        } else if (orderDetailType == 7) {
            bindZiti((ZitiViewHolder) holder);
        } else if (orderDetailType == 8) {
            // Service rows pass the entry's isFirst, isLast and index; bindServiceInfo names the
            // first two showTitle and showBottom.
            bindServiceInfo(drawModels.get(position).isFirst(), drawModels.get(position).isLast(),
                    drawModels.get(position).getIndex(), (DetailInfoViewHolder) holder);
        } else if (orderDetailType == 9) {
            bindShop((ShopViewHolder) holder);
        } else if (orderDetailType == 10) {
            // Product rows pass isProductBottomHasOtherView, which buildDrawItems set from
            // !hasExtra, together with the index into the item list.
            bindProduct(drawModels.get(position).isProductBottomHasOtherView(), drawModels.get(position).getIndex(),
                    (DetailViewHolder) holder);
        } else if (orderDetailType == 11) {
            bindExtraInfo((CarriageViewHolder) holder);
        } else if (orderDetailType == 12) {
            bindStoreInfo((DetailInfoViewHolder) holder);
        } else if (orderDetailType == 13) {
            bindRecycleRow((RowMoreViewHolder) holder);
        } else if (orderDetailType == 5) {
            bindFootballRow((RowMoreViewHolder) holder);
        } else if (orderDetailType == 14) {
            bindReceiveInfo((DetailInfoViewHolder) holder);
        } else if (orderDetailType == 15) {
            bindCoupon((BackCouponHolder) holder);
        } else if (orderDetailType == 16) {
            bindTripInfo((DetailInfoViewHolder) holder);
        } else if (orderDetailType == 17) {
            bindContractInfo((DetailInfoViewHolder) holder);
        } else if (orderDetailType == 18) {
            bindHyjInfo((DetailInfoViewHolder) holder);
        } else if (orderDetailType == 22) {
            bindShoreTrace((ShoreTraceViewHolder) holder);
        } else if (orderDetailType == 23) {
            bindLivingTribes((LivingTribesViewHolder) holder);
        } else if (orderDetailType == 24) {
            bindOldMachine((OldMachineViewHolder) holder);
        } else if (orderDetailType == 20) {
            bindInvoice((InvoiceViewHolder) holder);
        } else if (orderDetailType == 21) {
            bindPayInfo((OrderActionHolder) holder);
        } else if (orderDetailType == 25) {
            bindOfflineCoupon((ActionViewHolder) holder);
        } else {
            ((ItemVisibilityHolder) holder).setItemVisible(false);
        }
    }

    /**
     * Hands the pick-up info to the DeliveryInfoView, which reports the id of the tapped view
     * through the callback. The adapter uses that id only to choose the statistics element code;
     * navigation and other actions happen inside the view.
     */
    private void bindPickUpInfo(DeliveryInfoViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12676, new Class[]{DeliveryInfoViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (orderDetail != null) {
            holder.deliveryInfoView.setDeliveryInfo(orderDetail.pickUpInfo, new CommonCallback<Integer, Void>() {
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

    /**
     * Fills the two-part coupon card. The whole card is hidden unless at least one of the store
     * coupon text and the other coupon text is non-empty; each half is then shown or hidden on its
     * own. Validity styling, the arrow and the card tap belong to the second half only.
     */
    private void bindOfflineCoupon(ActionViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12677, new Class[]{ActionViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (orderDetail != null) {
            OfflineCouponInfo offlineCouponInfo = orderDetail.getOfflineCouponInfo();
            if (offlineCouponInfo != null && (!TextUtils.isEmpty(offlineCouponInfo.getStoreCouponText())
                    || !TextUtils.isEmpty(offlineCouponInfo.getSuningCouponText()))) {
                // Making the container visible first matters for recycled holders: a previous bind
                // may have hidden it through one of the GONE branches below.
                holder.linearOfflineCouponLayout.setVisibility(View.VISIBLE);
                // 门店券
                String storeCouponText = offlineCouponInfo.getStoreCouponText();
                if (!TextUtils.isEmpty(storeCouponText)) {
                    holder.relativeOfflineCouponStore.setVisibility(View.VISIBLE);
                    holder.textOfflineCouponStore.setText(storeCouponText);
                } else {
                    holder.relativeOfflineCouponStore.setVisibility(View.GONE);
                }
                // Second coupon half: its text, optional validity line and optional link. When
                // this text is empty the half is hidden even if a URL or validity text exists.
                String suningCouponText = offlineCouponInfo.getSuningCouponText();
                if (!TextUtils.isEmpty(suningCouponText)) {
                    holder.relativeOfflineCoupon.setVisibility(View.VISIBLE);
                    holder.textOfflineCoupon.setText(suningCouponText);
                    // 有效期，已过期时标红
                    String suningCouponAgeing = offlineCouponInfo.getSuningCouponAgeing();
                    // The validity text turns red only when expireFlag is exactly "1". Otherwise
                    // grey is set explicitly, which also clears red left on this recycled holder
                    // by an earlier expired coupon.
                    if (!TextUtils.isEmpty(suningCouponAgeing)) {
                        holder.textOfflineCouponValidity.setVisibility(View.VISIBLE);
                        holder.textOfflineCouponValidity.setText(suningCouponAgeing);
                        if ("1".equals(offlineCouponInfo.getExpireFlag())) {
                            holder.textOfflineCouponValidity.setTextColor(ContextCompat.getColor(context, R.color.ts_order_color_ff4422));
                        } else {
                            holder.textOfflineCouponValidity.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                        }
                    } else {
                        holder.textOfflineCouponValidity.setVisibility(View.GONE);
                    }
                    // The arrow and the tap depend on a URL being present. The listener goes on
                    // the whole card container, so a tap on either half opens the URL.
                    final String couponUrl = offlineCouponInfo.getSuningCouponUrl();
                    if (!TextUtils.isEmpty(couponUrl)) {
                        holder.arrowOfflineCoupon.setVisibility(View.VISIBLE);
                        holder.linearOfflineCouponLayout.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View view) {
                                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12748, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // couponUrl was captured as a final local at bind time, so the tap
                                // opens the URL of the model that was bound, not whatever the
                                // adapter holds at tap time.
                                if (!TextUtils.isEmpty(couponUrl)) {
                                    TSSnpmUtils.execute("comclick", new TSSnpmUtils.Builder("776", "039", "776039022"));
                                    BaseModule.homeBtnForward(context, couponUrl);
                                }
                            }
                        });
                    } else {
                        holder.arrowOfflineCoupon.setVisibility(View.GONE);
                    }
                } else {
                    holder.relativeOfflineCoupon.setVisibility(View.GONE);
                }
            } else {
                holder.linearOfflineCouponLayout.setVisibility(View.GONE);
            }
        } else {
            holder.linearOfflineCouponLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Holder whose item view is itself the ShoreTraceView. The cast requires the layout's root
     * element to be that view type, otherwise holder creation throws ClassCastException.
     */
    public static class ShoreTraceViewHolder extends ItemVisibilityHolder {

        public ShoreTraceView shoreTraceView;

        public ShoreTraceViewHolder(View itemView) {
            super(itemView);
            shoreTraceView = (ShoreTraceView) itemView;
        }
    }

    /**
     * Holder for the center self-pick-up notice: the text view that receives the colored notice
     * text, and its container.
     */
    public static class ZitiViewHolder extends ItemVisibilityHolder {

        public TextView zitiContent;

        public LinearLayout zitiLayout;

        public ZitiViewHolder(View itemView) {
            super(itemView);
            zitiContent = itemView.findViewById(R.id.text_ziti_content);
            zitiLayout = itemView.findViewById(R.id.linear_ziti);
        }
    }

    /**
     * Shop header holder: logo, name, the service or contact entry, and the arrival flag image.
     * bindShop shows the arrival flag only for order types other than "1" that have a oneHourIcon.
     */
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

    /**
     * Holder for the extra block under the products. bindExtraInfo shows or hides each part
     * (insurance, multistage payments, lease phone, rent) from the model.
     */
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

    /**
     * Holder for the voucher row. Its see button routes through the adapter's onClick to
     * openCouponPage.
     */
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

    /**
     * Identity row holder. userIdCardLayout wraps the ID number line, and hwgCerTip becomes
     * tappable only when the certificate info carries a URL.
     */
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

    /**
     * Generic single-line entry used by three content types: resell (tag 6), trade-in link (tag
     * 13) and football text (no tap). The same holder can come back from any of them, so each
     * binder sets every part's visibility it relies on.
     */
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

    /**
     * The item view is itself an OrderLivingTribesView, so the layout root must be that type for
     * the cast to succeed.
     */
    public static class LivingTribesViewHolder extends ItemVisibilityHolder {
        public OrderLivingTribesView livingTribesView;

        public LivingTribesViewHolder(View itemView) {
            super(itemView);
            livingTribesView = (OrderLivingTribesView) itemView;
        }
    }

    /**
     * The item view is the DeliveryInfoView itself; the pick-up layout's root must be that class.
     */
    public static class DeliveryInfoViewHolder extends ItemVisibilityHolder {

        public DeliveryInfoView deliveryInfoView;

        public DeliveryInfoViewHolder(View itemView) {
            super(itemView);
            deliveryInfoView = (DeliveryInfoView) itemView;
        }
    }

    /**
     * The item view is the OldMachineView itself, with the same root-type requirement as the other
     * view-backed holders.
     */
    public static class OldMachineViewHolder extends ItemVisibilityHolder {

        OldMachineView oldMachineView;

        public OldMachineViewHolder(View itemView) {
            super(itemView);
            oldMachineView = (OldMachineView) itemView;
        }
    }

    /**
     * Marker type accepted by setClickCallback. It declares no methods, so it gives the adapter
     * nothing to call.
     */
    public interface ListenerMarker {

    }

    /**
     * Callback for the invoice row's button. pos receives the button code from bindInvoiceButton
     * (parsed type plus 200), not an adapter position.
     */
    public interface OnButtonClickListener {
        void onButtonClick(CommBtnModel item, int pos);
    }

    /**
     * Product button callback. It also extends CommonCallback, but the adapter only calls
     * onButtonClick, passing the tapped button model and the product it belongs to.
     */
    public interface CommBtnCallback extends CommonCallback<CommBtnModel, VendorProductModel> {
        void onButtonClick(final CommBtnModel item, VendorProductModel product);
    }

    /**
     * Callback for the product video overlay. code receives the vendor code and des the product's
     * part number.
     */
    public interface ActionCallback {
        void onItemAction(String code, String des);
    }

    /**
     * ViewHolder definitions
     */
    public static class OrderStatusViewHolder extends ItemVisibilityHolder {
        /**
         * Status header views: the status text, the right-hand tip whose text, size, drawable and
         * tap bindStatus chooses, the optional ticket query link, and the background image that is
         * stretched to the row height after layout.
         */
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
     * Multi-purpose info card shared by content types 2, 3, 8, 12, 14, 16, 17 and 18: an icon, a
     * title, six content lines and an instruction link. A recycled instance may have been set up
     * by any of those binders. The binders therefore set the top margin, padding, line
     * visibilities and, where phone text may appear, the auto-link mask before filling it.
     */
    public static class DetailInfoViewHolder extends ItemVisibilityHolder {
        public ImageView contentIcon;
        public TextView contentTitle, content1, contentInstruction;
        public TextView content2, content3, content4, content5, content6;
        public LinearLayout contentTotal;
        public ImageView instructionIcon;

        public DetailInfoViewHolder(View itemView) {
            super(itemView);

            contentIcon = (ImageView) itemView.findViewById(R.id.image_content_icon);
            contentTitle = (TextView) itemView.findViewById(R.id.text_image_cotent_title);
            content1 = (TextView) itemView.findViewById(R.id.text_image_cotent_1);
            contentInstruction = (TextView) itemView.findViewById(R.id.text_image_content_instruction);
            content2 = (TextView) itemView.findViewById(R.id.text_image_cotent_2);
            content3 = (TextView) itemView.findViewById(R.id.text_image_cotent_3);
            content4 = (TextView) itemView.findViewById(R.id.text_image_cotent_4);
            content5 = (TextView) itemView.findViewById(R.id.text_image_cotent_5);
            content6 = (TextView) itemView.findViewById(R.id.text_image_cotent_6);
            contentTotal = (LinearLayout) itemView.findViewById(R.id.linear_image_content_total);
            instructionIcon = (ImageView) itemView.findViewById(R.id.iv_content_instruction);

        }
    }

    /**
     * Product row holder: logistics line, install line, product image with play overlay, tag,
     * name, attribute lines, price and quantity, review-gift block, extension-insurance block,
     * service cards and four action button slots.
     */
    public static class DetailViewHolder extends ItemVisibilityHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ImageView logisticsIcon;
        public TextView packageNum;
        public FrameLayout logisticsFrame;
        public TextView logisticsInfo;
        public TextView logisticsTime;
        public ImageView logisticsArrow;
        public RelativeLayout logisticsLayout;

        /** 安装信息 start **/
        public TextView installInfo;

        public EbuyRoundImageView productIcon;
        public View ppStart;
        public TextView productTip;
        public TextView productName;
        public TextView productColor;
        public TextView productSpec;
        public TextView thhXin;
        public TextView tuihuoxianContent;
        public LinearLayout tuihuoxianLayout;
        public EbuyRoundImageView reviewGiftIcon;
        public TextView reviewGiftName;
        public TextView reviewGiftPrice;
        public TextView reviewGiftQuantity;
        public Button reviewGiftLogistics;
        public LinearLayout reviewGiftLayout;

        public TextView productPrice;
        public TextView expandAmount;
        public TextView productQty;
        public TextView proCodeText;
        public ImageView carAddIcon;
        public RelativeLayout productLayout;

        public FrameLayout frameView;
        public LinearLayout btnLayout;
        /**
         * The four action button slots, in fixed order btn_0 to btn_3. bindButtons indexes into
         * this list and showMorePopup anchors its popup to slot 3, so the list must keep exactly
         * these four entries in this order.
         */
        private List<OrderButton> buttons = new ArrayList<OrderButton>();

        public LinearLayout cardLayout;
        public LinearLayout productDetailTotal;
        public TextView serverDataTime;
        private TextView extensionInsuranceTitle;
        private LinearLayout extensionInsuranceLayout;
        private EbuyRoundImageView extensionInsuranceIcon;
        private TextView extensionInsuranceDesc;

        public DetailViewHolder(View itemView) {
            super(itemView);

            logisticsIcon = (ImageView) itemView.findViewById(R.id.image_logistics_icon);
            packageNum = (TextView) itemView.findViewById(R.id.text_package_num);
            logisticsFrame = (FrameLayout) itemView.findViewById(R.id.framelayout_logistics);
            logisticsInfo = (TextView) itemView.findViewById(R.id.text_logistics_info);
            logisticsTime = (TextView) itemView.findViewById(R.id.text_logistics_time);
            logisticsArrow = (ImageView) itemView.findViewById(R.id.image_logistics_arrow);
            logisticsLayout = (RelativeLayout) itemView.findViewById(R.id.relative_logistics);

            /** 安装信息 start **/
            installInfo = (TextView) itemView.findViewById(R.id.text_install_info);

            productIcon = (EbuyRoundImageView) itemView.findViewById(R.id.image_icon);
            ppStart = itemView.findViewById(R.id.view_pp_start);
            productTip = (TextView) itemView.findViewById(R.id.text_product_tip);
            productName = (TextView) itemView.findViewById(R.id.text_product_name);
            productColor = (TextView) itemView.findViewById(R.id.text_product_color);
            productSpec = (TextView) itemView.findViewById(R.id.text_product_spec);
            thhXin = (TextView) itemView.findViewById(R.id.text_thh_xin);
            tuihuoxianContent = (TextView) itemView.findViewById(R.id.text_tuihuoxian_content);
            tuihuoxianLayout = (LinearLayout) itemView.findViewById(R.id.linear_tuihuoxian);
            frameView = (FrameLayout) itemView.findViewById(R.id.framelayout_view);

            productPrice = (TextView) itemView.findViewById(R.id.text_product_price);
            expandAmount = (TextView) itemView.findViewById(R.id.text_expand_amount);
            productQty = (TextView) itemView.findViewById(R.id.text_product_qty);
            proCodeText = (TextView) itemView.findViewById(R.id.text_get_pro_code);
            carAddIcon = (ImageView) itemView.findViewById(R.id.image_car_add);
            productLayout = (RelativeLayout) itemView.findViewById(R.id.relative_product);
            serverDataTime = (TextView) itemView.findViewById(R.id.text_server_data_time);

            reviewGiftIcon = (EbuyRoundImageView) itemView.findViewById(R.id.image_review_gift_icon);
            reviewGiftName = (TextView) itemView.findViewById(R.id.text_review_gift_name);
            reviewGiftPrice = (TextView) itemView.findViewById(R.id.text_review_gift_price);
            reviewGiftQuantity = (TextView) itemView.findViewById(R.id.text_review_gift_quantity);
            reviewGiftLogistics = (Button) itemView.findViewById(R.id.btn_review_gift_logistics);
            reviewGiftLayout = (LinearLayout) itemView.findViewById(R.id.linear_review_gift);

            // Slot order here defines the order in which the product's buttons appear: button i of
            // the item list goes to slot i.
            buttons.add((OrderButton) itemView.findViewById(R.id.btn_0));
            buttons.add((OrderButton) itemView.findViewById(R.id.btn_1));
            buttons.add((OrderButton) itemView.findViewById(R.id.btn_2));
            buttons.add((OrderButton) itemView.findViewById(R.id.btn_3));

            btnLayout = (LinearLayout) itemView.findViewById(R.id.linear_btn);
            cardLayout = (LinearLayout) itemView.findViewById(R.id.linear_card);
            productDetailTotal = (LinearLayout) itemView.findViewById(R.id.linear_product_detail_total);

            extensionInsuranceTitle = (TextView) itemView.findViewById(R.id.tv_extension_insurance_title);
            extensionInsuranceLayout = (LinearLayout) itemView.findViewById(R.id.ll_extension_insurance_info_layout);
            extensionInsuranceIcon = (EbuyRoundImageView) itemView.findViewById(R.id.riv_extension_insurance_goods_icon);
            extensionInsuranceDesc = (TextView) itemView.findViewById(R.id.tv_extension_insurance_goods_desc);

        }
    }

    /**
     * Holder for the combined logistics and address row: Jnbt tip, to-door pick-up tip, logistics
     * summary, exchange entry and address. Each of the first four has a divider view below it;
     * bindLogisticsHolder hides the divider of the last visible one when no address block follows.
     */
    public static class ButtonRowHolder extends ItemVisibilityHolder {
        public TextView deliveryInfo;
        public TextView deliveryDate;
        public LinearLayout logisticsInfoLayout;
        public TextView jnbtTip;
        public View jnbtBottom;
        public View logisticsInfoView;
        public TextView contactName, contactTel;
        public TextView receiveAddress;
        public LinearLayout addrLayout;
        public LinearLayout tuihuanLayout;
        public View tuihuanLeftIcon;
        public TextView tuihuanTopContent, tuihuanBottomContent;
        public View tuihuanRightArrow;
        public View tuihuanBottom;
        public LinearLayout pickUpInfoLayout;
        public TextView pickUpTips;
        public ImageView pickUpPhone;
        public View pickUpBottom;

        public ButtonRowHolder(View itemView) {
            super(itemView);

            deliveryInfo = (TextView) itemView.findViewById(R.id.text_delivery_info);
            deliveryDate = (TextView) itemView.findViewById(R.id.text_delivery_date);
            logisticsInfoLayout = (LinearLayout) itemView.findViewById(R.id.linear_logistics_info);
            jnbtTip = (TextView) itemView.findViewById(R.id.text_jnbt_tip);
            jnbtBottom = itemView.findViewById(R.id.view_jnbt_bottom);
            logisticsInfoView = itemView.findViewById(R.id.view_logistics_info);
            contactName = (TextView) itemView.findViewById(R.id.text_contact_name);
            contactTel = (TextView) itemView.findViewById(R.id.text_contact_tel);
            receiveAddress = (TextView) itemView.findViewById(R.id.text_recevice_address);
            addrLayout = (LinearLayout) itemView.findViewById(R.id.linear_addr);
            tuihuanLayout = (LinearLayout) itemView.findViewById(R.id.linear_tuihuan);
            tuihuanLeftIcon = itemView.findViewById(R.id.view_tuihuan_left_icon);
            tuihuanTopContent = (TextView) itemView.findViewById(R.id.text_tuihuan_top_content);
            tuihuanBottomContent = (TextView) itemView.findViewById(R.id.text_tuihuan_bottom_content);
            tuihuanRightArrow = itemView.findViewById(R.id.view_tuihuan_right_arrow);
            tuihuanBottom = itemView.findViewById(R.id.view_tuihuan_bottom);
            pickUpInfoLayout = (LinearLayout) itemView.findViewById(R.id.ll_pick_up_info);
            pickUpTips = (TextView) itemView.findViewById(R.id.tv_pick_up_tips);
            pickUpPhone = (ImageView) itemView.findViewById(R.id.iv_pick_up_phone);
            pickUpBottom = itemView.findViewById(R.id.view_pick_up_bottom);

        }
    }

    /**
     * Holder for the offline coupon card: an outer container holding a store coupon row and a
     * second coupon row with validity text and an arrow.
     */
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

    /**
     * Invoice row holder: head, type, progress with its description, identification number with a
     * modify button, extension tip, right-hand button, the arrow text and the red package text.
     */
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

    /**
     * Payment block holder. It has one LinearLayout per amount line, each shown or hidden by
     * bindPayInfo. It also holds the order id with its copy icon, the submit and hope-time lines,
     * the punish info view and the recommendation view.
     */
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

    /**
     * Reached from the hope-time line, which bindPayInfo makes tappable only when the vendor's
     * on-time flag is "1" and an interval exists. The flag is checked again here before the dialog
     * with the on-time tip opens, so a tap after the model changed does nothing.
     */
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

    /**
     * Reached from the discount line, which bindPromotion makes tappable only for two or more
     * promotions with a positive adjust amount. Here the dialog needs a promotion list, pay info
     * and a positive adjust amount. For example, an adjust amount of "0" parses to 0, which fails
     * the > 0 test, so no dialog opens.
     */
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

    /**
     * Reached from the carriage line, which bindPayInfo makes tappable only when the ship-charge
     * detail reports its fee as visible. That flag is checked again before the
     * CarriageAmountDialog is shown with the detail model.
     */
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

    /**
     * Opens the logistics page for the whole order from the logistics summary line. The first
     * product's item id is passed when the item list is non-empty, otherwise an empty string; the
     * boolean argument is false, while openLogisticPage passes true for a single product.
     */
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

    /**
     * Explanation dialog for the status tip. It is reached through onClick only after bindStatus
     * has made the tip tappable for pg status code "2".
     */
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

    /**
     * Opens the return or exchange page from the exchange entry. Nothing happens when there is no
     * exchange info or its URL is empty.
     */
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

    /**
     * Opens the coupon page through Module.pageRouter; reached from the voucher row's see button.
     */
    private void openCouponPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12739, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("");
        Module.pageRouter(context, 0, 272402, null);
    }

    /**
     * Shared click handler for views that register the adapter itself as their listener; it
     * dispatches on the view id. Views from different rows that share an id must want the same
     * action, which is why the row-more entries are further split by their tag.
     */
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
            // Tag 6 is set by bindRowMoreHolder for resell and tag 13 by bindRecycleRow for the
            // trade-in link. Every binder that attaches this listener to that layout sets a tag,
            // because unboxing a missing tag would throw; bindFootballRow clears the listener
            // instead.
            if (tag == 6) {
                onResellClick();
            } else if (tag == 13) {
                onOldToNewClick();
            }
        } else if (viewId == R.id.text_hwg_cer_tip) {
            onHwgCertClick();
        } else if (viewId == R.id.text_ziti_content) {
            // The notice text itself is the tap target, and the call dialog offers the fixed
            // service hotline, not a number from the order.
            new PhoneCallDialog(context, serviceHotline, "6").show();
        } else if (viewId == R.id.btn_coupon_see) {
            // Voucher see button; this reaches the page router directly without any check on the
            // voucher text.
            openCouponPage();
        } else if (viewId == R.id.linear_hope_time) {
            showOnTimeDialog();
        } else if (viewId == R.id.linear_discount_coupon) {
            showPromotionDialog();
        } else if (viewId == R.id.linear_carriage_price) {
            showShipChargeDialog();
        }
    }

    /**
     * True only when the vendor flag exists and its virtual-recharge flag is exactly "1". bindShop
     * uses it to skip the shop exposure, and product row taps use it to do nothing.
     */
    private boolean isVirtualRecharge(OrderDetailModel orderDetailModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderDetailModel}, this, changeQuickRedirect, false, 12741, new Class[]{OrderDetailModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return orderDetailModel.getVendorFlag() != null && "1"
                .equals(orderDetailModel.getVendorFlag().getVirtualRechargeFlag());
    }

    /**
     * True when the item flag exists and reports the TangZuan icon. Such products ignore row taps,
     * and bindProductItem puts that icon before their name.
     */
    private boolean isTangZuanShown(VendorProductModel pm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pm}, this, changeQuickRedirect, false, 12742, new Class[]{VendorProductModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return pm.getItemFlag() != null && pm.getItemFlag().isShowTangZuan();

    }

    /**
     * Returns zero until setOrderDetail has built the row list, so an adapter attached early shows
     * nothing.
     */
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

    /**
     * Returns the entry's layout code, which onCreateViewHolder maps to a holder. RecyclerView
     * asks only for positions below getItemCount, so the -1 fallback can only appear while
     * drawModels is null, when the count is already zero.
     */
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

    /**
     * Registers the video overlay listener. The overlay tap reads the field when tapped, so
     * setting it after binding still takes effect.
     */
    public void setActionListener(ActionCallback actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Binds the trade-in card when a model is present. The view reports through the callback with
     * a Boolean: true sends the element as an exposure event, false as a click event, both under
     * the same element code.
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
                    if (aBoolean) {
                        TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("776", "055", "776055006"));
                    } else {
                        TSSnpmUtils.execute(new TSSnpmUtils.Builder("776", "055", "776055006"));
                    }
                }
            });
    }

    /**
     * Fills the shopping-channel list. The item tap re-reads the list from the current model and
     * checks the position range and a null entry. Only then does it forward to the channel's
     * pointUrl and report the click, so a stale position cannot index past the list.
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
                if (orderDetail != null && orderDetail.getShoppingChannelList() != null && position >= 0 && position < orderDetail.getShoppingChannelList().size() && orderDetail.getShoppingChannelList().get(position) != null) {
                    BaseModule.homeBtnForward(context, ((ShopChannelModel) orderDetail.getShoppingChannelList().get(position)).pointUrl);
                    reportShopChannelClick((ShopChannelModel) orderDetail.getShoppingChannelList().get(position));
                }
            }
        });
    }

    /**
     * Reports a channel tap by shopping type. Types "1" to "4" each send their own element code,
     * and types "3" and "4" also attach the channel's handWork value as recvalue. Any other type,
     * including null, sends nothing.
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
     * Fills the status header; exactly one branch sets the right-hand tip. Priority order: ticket
     * research link, card tip, waiting-coupon time, sent-coupon time, installment period, then the
     * general chain. The tip branches set text size, drawable and tap each time, because the
     * header holder may have been bound before with other values. Afterwards the title background
     * is resized to the row height once layout has run.
     */
    private void bindStatus(OrderStatusViewHolder vh) {
        if (PatchProxy.proxy(new Object[]{vh}, this, changeQuickRedirect, false, 12681, new Class[]{OrderStatusViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        HouseDecorateInfo decorateInfo = orderDetail.getPeriodInfo();
        // Research branch: status text plus the ticket query link when both its name and URL are
        // present. This branch leaves the right-hand tip as it was.
        if ("1".equals(orderDetail.getShowResearchFlag())) {
            vh.orderStatus.setText(orderDetail.getTransStatus());
            final String researchName = orderDetail.getTicketResearchName();
            final String researchUrl = orderDetail.getTicketResearchUrl();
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
                        if (!TextUtils.isEmpty(researchUrl)) {
                            StatisticsTools.setSPMClick("776", "038", "776038068", null, null);
                            TSSnpmUtils.execute("comclick", new TSSnpmUtils.Builder("776", "038", "776038068"));
                            BaseModule.homeBtnForward(context, researchUrl);
                        }
                    }
                });
            }
            // Exposure for the ticket link is sent on bind only while the model's isTicketExposure
            // flag is false.
            if (!orderDetail.isTicketExposure) {
                TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("776", "038", "776038068"));
            }
        } else if (!TextUtils.isEmpty(orderDetail.getCardTip())) {
            // Card tip branch: the tip shows the card text at 15sp with no icon and no tap action.
            vh.orderStatus.setText(orderDetail.getTransStatus());
            vh.topRightTip.setVisibility(View.VISIBLE);
            vh.topRightTip.setText(orderDetail.getCardTip());
            vh.topRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            vh.topRightTip.setCompoundDrawables(null, null, null, null);
            vh.topRightTip.setOnClickListener(null);
        } else if (!TextUtils.isEmpty(orderDetail.getWaitSendCouponTime())) {
            vh.orderStatus.setText(orderDetail.getTransStatus());
            // Coupon time branches prefix a resource sentence to the time and pass the time again
            // as the part to color red.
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
            // Installment orders get their own status text and tip from bindPeriodStatus, ahead of
            // the general chain.
            bindPeriodStatus(vh, decorateInfo);
        } else {
            // General chain, first non-empty source wins: tele pay tip, pg status, on-time payment
            // deadline, pick-up check code, expected arrival, countdown text, store pay tip,
            // payment countdown, then reserve status. For example, an order with both a check code
            // and an expected arrival time shows only the check code.
            vh.orderStatus.setText(orderDetail.getTransStatus());
            final ReceiveInfoModel receiveInfo = orderDetail.getReceiveInfo();
            final VendorFlagModel vendorFlagModel = orderDetail.getVendorFlag();
            final PgInfoModel pgStatus = orderDetail.getPgStatus();

            // The tele pay tip needs both the flag "1" and a non-empty tip; with the flag alone,
            // the chain moves on to pg status.
            if ("1".equals(orderDetail.getTelePayFlag()) && !TextUtils.isEmpty(orderDetail.getTelePayTip())) {
                vh.topRightTip.setVisibility(View.VISIBLE);
                vh.topRightTip.setText(orderDetail.getTelePayTip());
                vh.topRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                vh.topRightTip.setCompoundDrawables(null, null, null, null);
                vh.topRightTip.setOnClickListener(null);
            } else if (pgStatus != null && !TextUtils.isEmpty(pgStatus.getPgStatusCode())) {
                // Pg codes "3" and "4" show the status content as plain 15sp text. Code "2" shows
                // it at 13sp with a tip icon and routes the tap to showInstructionDialog through
                // onClick. Any other non-empty code appends the amount to pay.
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
                    d.setBounds(0, 0, DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 15));
                    vh.topRightTip.setCompoundDrawables(d, null, null, null);
                    vh.topRightTip.setOnClickListener(this);
                } else {
                    // Other pg codes: the content is followed by the need-pay text, the currency
                    // sign and payAmt, with sign and amount colored. Without pay info the amount
                    // is empty, leaving only the sign.
                    String money = orderDetail.getPayInfo() != null ? orderDetail.getPayInfo().getPayAmt() : "";
                    String tipText = pgStatus.getPgStatusContent() + context.getString(R.string._need_pay) + context.getString(R.string.renmingbi) + money;
                    vh.topRightTip.setVisibility(View.VISIBLE);
                    TSCommonUtil.setTextColor(tipText, vh.topRightTip, context.getString(R.string.renmingbi) + money, ContextCompat.getColor(context, R.color.color_F03426));
                    vh.topRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    vh.topRightTip.setCompoundDrawables(null, null, null, null);
                    vh.topRightTip.setOnClickListener(null);
                }
            } else if (vendorFlagModel != null && "1".equals(vendorFlagModel.getOnTimeFlag()) && !TextUtils.isEmpty(orderDetail.getOnTimePayDeadline())) {
                // On-time deadline: two lines joined by the new_line resource, with the deadline
                // formatted into the first and the amount on the second. Only the deadline is
                // colored.
                String amount = orderDetail.getPayInfo() != null ? orderDetail.getPayInfo().getPayAmt() : "";
                vh.topRightTip.setVisibility(View.VISIBLE);
                TSCommonUtil.setTextColor(context.getString(R.string.order_ontime_arr, orderDetail.getOnTimePayDeadline()) + context.getString(R.string.new_line) + context.getString(R.string.need_pay) + context.getString(R.string.renmingbi) + amount,
                        vh.topRightTip, orderDetail.getOnTimePayDeadline(), ContextCompat.getColor(context, R.color.color_F03426));
                vh.topRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                vh.topRightTip.setCompoundDrawables(null, null, null, null);
                vh.topRightTip.setOnClickListener(null);
            } else if (receiveInfo != null && !TextUtils.isEmpty(receiveInfo.getCheckCode())) {
                // A pick-up check code on the receive info shows as a pick-code sentence with the
                // code colored.
                vh.topRightTip.setVisibility(View.VISIBLE);
                TSCommonUtil.setTextColor(context.getString(R.string.act_order_order_detail_pick_code) + receiveInfo.getCheckCode(), vh.topRightTip, receiveInfo.getCheckCode(), ContextCompat.getColor(context, R.color.color_F03426));
                vh.topRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                vh.topRightTip.setCompoundDrawables(null, null, null, null);
                vh.topRightTip.setOnClickListener(null);
            } else if (!TextUtils.isEmpty(orderDetail.getExpectArrivalTime())) {
                // The expected arrival tip sets black text explicitly, unlike its neighbours, so a
                // color set on this recycled view earlier does not carry over.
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
                // With a lock countdown as well, both times are formatted into one sentence and
                // both are colored; otherwise only the pay countdown is formatted and colored.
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
                // Fallback: the tip comes from the reserve status, "1" to "6". A missing reserve
                // info or an unknown status sets an empty tip, so text from an earlier bind does
                // not linger.
                vh.topRightTip.setVisibility(View.VISIBLE);
                vh.topRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                vh.topRightTip.setCompoundDrawables(null, null, null, null);
                vh.topRightTip.setOnClickListener(null);
                final OrderReserveInfoModel reserveInfo = orderDetail.getYudingInfo();
                if (reserveInfo != null) {
                    if ("1".equals(reserveInfo.getYudingStatus())) {
                        String text = context.getString(R.string.yuding_status_1, reserveInfo.getDepositEndTime())
                                + context.getString(R.string.new_line) + context.getString(R.string.need_dingjin_pay) + context.getString(R.string.renmingbi) + reserveInfo.getDepositAmt();
                        TSCommonUtil.setTextColor(text, vh.topRightTip, reserveInfo.getDepositEndTime(), ContextCompat.getColor(context, R.color.color_F03426));
                    } else if ("2".equals(reserveInfo.getYudingStatus())) {
                        vh.topRightTip.setText(context.getString(R.string.yuding_status_2));
                    } else if ("3".equals(reserveInfo.getYudingStatus())) {
                        // Statuses "3", "4" and "5" pick the "all" variants of their strings when
                        // the Hwg reserve flag is "1". Status "4" also switches the price label.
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
                // Before the first layout pass getHeight returns 0 on a fresh holder. That is why
                // the height copy runs from the one-shot layout callback rather than directly in
                // bindStatus.
                ViewGroup.LayoutParams layoutParams = vh.titleBg.getLayoutParams();
                layoutParams.height = vh.itemView.getHeight();
                vh.titleBg.setLayoutParams(layoutParams);
                if (!TextUtils.isEmpty(bgImageUrl)) {
                    Meteor.with((Context) context).loadImage(bgImageUrl, vh.titleBg, R.color.cpt_white_f2f2f2);
                }
            }
        });
    }

    /**
     * Registers a global-layout listener that forwards the first layout callback to listener and
     * then unregisters itself. Each bind therefore triggers one call rather than one per later
     * layout pass. A null view is ignored, and a null listener still unregisters after the first
     * pass.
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
                // Unregistering right after the forward call limits each wrapped listener to a
                // single run, even though bindStatus registers a new one on every bind.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Installment variant of the header. The current period label is prefixed to the status text,
     * e.g. a period label "2/6" before the status. With a period amount set, the tip shows the
     * period end time and the amount on two lines; otherwise the tip is emptied. Drawable and tap
     * are cleared in both cases.
     */
    private void bindPeriodStatus(OrderStatusViewHolder vh, HouseDecorateInfo periodInfo) {
        if (PatchProxy.proxy(new Object[]{vh, periodInfo}, this, changeQuickRedirect, false, 12683, new Class[]{OrderStatusViewHolder.class, HouseDecorateInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        vh.orderStatus.setText(periodInfo.getCurPeriod() + orderDetail.getTransStatus());
        vh.topRightTip.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(periodInfo.getCurPeriodAmount())) {
            String tipText = context.getString(R.string.order_to_pay_, periodInfo.getEndTime())
                    + context.getString(R.string.new_line) + context.getString(R.string.need_pay) + context.getString(R.string.renmingbi) + periodInfo.getCurPeriodAmount();
            TSCommonUtil.setTextColor(tipText, vh.topRightTip, periodInfo.getEndTime(), ContextCompat.getColor(context, R.color.color_F03426));
            vh.topRightTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else {
            vh.topRightTip.setText("");
        }
        vh.topRightTip.setCompoundDrawables(null, null, null, null);
        vh.topRightTip.setOnClickListener(null);
    }

    /**
     * Fills the logistics and address row section by section: Jnbt tip, to-door tip, logistics
     * summary, exchange entry, then address. Each visible section records its divider in views,
     * and at the end the last recorded divider is hidden so no divider dangles under the final
     * block. For example, Jnbt and exchange visible without an address gives [jnbtBottom,
     * tuihuanBottom], and tuihuanBottom is hidden.
     */
    private void bindLogisticsHolder(ButtonRowHolder holder) {
        // The logistics line always routes taps to openLogisticsInfo through onClick, even when
        // the line ends up hidden below.
        holder.logisticsInfoLayout.setOnClickListener(this);

        // 记录各行下方的分隔线，最后一行的分隔线需隐藏
        LinkedList<View> views = new LinkedList<>();

        if (!TextUtils.isEmpty(orderDetail.getJnbtContent())) {
            holder.jnbtTip.setVisibility(View.VISIBLE);
            holder.jnbtBottom.setVisibility(View.VISIBLE);
            holder.jnbtTip.setText(orderDetail.getJnbtContent());
            // Only with a URL does the tip get an arrow and a tap action. The else branches remove
            // both, so a recycled holder does not keep a link from an earlier order.
            if (!TextUtils.isEmpty(orderDetail.getJnbtUrl())) {
                ViewUtils.setDrawableRight(holder.jnbtTip, R.drawable.ts_order_arrow_next);
                holder.jnbtTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setSPMClick("776", "038", "", null, null);
                        TSSnpmUtils.execute(new TSSnpmUtils.Builder("776", "038", ""));
                        BaseModule.homeBtnForward(context, orderDetail.getJnbtUrl());
                    }
                });
            } else {
                ViewUtils.setDrawableRight(holder.jnbtTip, 0);
                holder.jnbtTip.setOnClickListener(null);
            }
            views.addLast(holder.jnbtBottom);
        } else {
            holder.jnbtTip.setVisibility(View.GONE);
            holder.jnbtBottom.setVisibility(View.GONE);
            ViewUtils.setDrawableRight(holder.jnbtTip, 0);
            holder.jnbtTip.setOnClickListener(null);
        }

        // The to-door block needs both content and phone. The phone is appended to the content and
        // passed to setClickableLinks, and the phone icon opens a call dialog for that number,
        // read from the model at tap time.
        if (orderDetail.toDoorInfo != null && !TextUtils.isEmpty(orderDetail.toDoorInfo.yzsDoorContent) && !TextUtils.isEmpty(orderDetail.toDoorInfo.yzsDoorPhone)) {
            holder.pickUpInfoLayout.setVisibility(View.VISIBLE);
            holder.pickUpBottom.setVisibility(View.VISIBLE);
            views.addLast(holder.pickUpBottom);
            String content = orderDetail.toDoorInfo.yzsDoorContent + orderDetail.toDoorInfo.yzsDoorPhone;
            OrderActionHelper.setClickableLinks(context, content, holder.pickUpTips, R.color.ts_order_color_588ef7, "", null);
            holder.pickUpPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PhoneCallDialog(v.getContext(), orderDetail.toDoorInfo.yzsDoorPhone, "-1").show();
                }
            });
        } else {
            holder.pickUpInfoLayout.setVisibility(View.GONE);
            holder.pickUpBottom.setVisibility(View.GONE);
        }

        // More than one unfinished package replaces the single-package details with a count
        // message and hides the date. With one package or none, the order-level logistic info
        // decides. For example, "3" parses to 3 > 1, so the count message appears.
        if (TSCommonUtil.parserInt(orderDetail.getUncompletePkgNum()) > 1) {
            holder.logisticsInfoLayout.setVisibility(View.VISIBLE);
            holder.deliveryDate.setVisibility(View.GONE);
            holder.deliveryInfo.setText(context.getString(R.string.you_kuaidi_attention_receiver, orderDetail.getUncompletePkgNum()));
            holder.logisticsInfoView.setVisibility(View.VISIBLE);
            views.addLast(holder.logisticsInfoView);
        } else {
            VendorProductLogisticInfoModel product = orderDetail.getLogisticInfo();
            if (product != null) {
                // The single-package case shows content and time together and sets the date
                // visible again, since the multi-package branch may have hidden it on this holder.
                holder.logisticsInfoLayout.setVisibility(View.VISIBLE);
                holder.deliveryInfo.setText(product.getContent());
                holder.deliveryDate.setText(product.getTime());
                holder.deliveryDate.setVisibility(View.VISIBLE);
                holder.logisticsInfoView.setVisibility(View.VISIBLE);
                views.addLast(holder.logisticsInfoView);
            } else {
                holder.logisticsInfoLayout.setVisibility(View.GONE);
                holder.logisticsInfoView.setVisibility(View.GONE);
            }
        }

        ExChangedInfo exChangedInfo = orderDetail.getExchangedInfo();
        if (exChangedInfo != null) {
            holder.tuihuanLayout.setVisibility(View.VISIBLE);
            // The left icon follows the exchanged type: "1" gets the tui drawable, and anything
            // else, including null, gets the huan drawable.
            if ("1".equals(exChangedInfo.getExchangedType())) {
                holder.tuihuanLeftIcon.setBackgroundResource(R.drawable.ts_order_tui);
            } else {
                holder.tuihuanLeftIcon.setBackgroundResource(R.drawable.ts_order_huan);
            }
            holder.tuihuanTopContent.setText(exChangedInfo.getExchangedContent());
            holder.tuihuanBottomContent.setText(exChangedInfo.getExchangedTime());
            holder.tuihuanLayout.setOnClickListener(this);
            holder.tuihuanBottom.setVisibility(View.VISIBLE);
            views.addLast(holder.tuihuanBottom);
        } else {
            holder.tuihuanLayout.setVisibility(View.GONE);
            holder.tuihuanBottom.setVisibility(View.GONE);
        }

        ReceiveInfoModel receiveInfo = orderDetail.getReceiveInfo();
        if (receiveInfo != null && (!TextUtils.isEmpty(receiveInfo.getReceiverName()) || !TextUtils.isEmpty(receiveInfo.getReceiverTel()))) {
            // null stands for the address block in the divider list. The address has no divider of
            // its own, so when it is last, peekLast returns null and the divider above it stays
            // visible.
            views.addLast(null);
            holder.addrLayout.setVisibility(View.VISIBLE);
            holder.contactName.setText(receiveInfo.getReceiverName());
            holder.contactTel.setText(receiveInfo.getReceiverTel());
            holder.receiveAddress.setText(receiveInfo.getReceiverAddr());
        } else {
            holder.addrLayout.setVisibility(View.GONE);
        }

        // peekLast also returns null for an empty list, e.g. when no section is visible, so
        // nothing is hidden then.
        View lastView = views.peekLast();
        if (lastView != null) {
            lastView.setVisibility(View.GONE);
        }
        views.clear();
    }

    /**
     * Fills the shared info card with up to six label-value lines for a game recharge. Each line
     * is shown only when its value is non-empty, and the value is passed as the part to color. The
     * game recharge model is read without a null check, relying on buildDrawItems.
     */
    private void bindGameRechargeHolder(DetailInfoViewHolder holder) {
        OrderGameRechargeModel gameRecharge = orderDetail.getGameRecharge();
        // Margin and padding are set on every bind because this holder may come back from a
        // service row, where bindServiceInfo sets zero top margin or padding.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.contentTotal.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = DimenUtils.dip2px(context, 9.0f);
        }
        holder.contentTotal.setPadding(DimenUtils.dip2px(context, 12.0f), DimenUtils.dip2px(context, 15.0f), DimenUtils.dip2px(context, 12.0f), DimenUtils.dip2px(context, 15.0f));
        holder.contentTitle.setVisibility(View.GONE);
        holder.contentIcon.setVisibility(View.VISIBLE);
        holder.contentInstruction.setVisibility(View.GONE);
        holder.instructionIcon.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(gameRecharge.passNo)) {
            holder.content1.setVisibility(View.VISIBLE);
            String defaultName = context.getString(R.string.ts_order_recharge_pass);
            // A custom label from the model wins over the default resource label. An empty label
            // falls back, e.g. a passNoName of "" shows the default pass label before the pass
            // number.
            String passNoName = TextUtils.isEmpty(gameRecharge.passNoName) ? defaultName : gameRecharge.passNoName;
            TSCommonUtil.setTextColor(passNoName + gameRecharge.passNo, holder.content1, gameRecharge.passNo, ContextCompat.getColor(context, R.color.color_222222));
        } else {
            holder.content1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(gameRecharge.rechargeNo)) {
            holder.content2.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.ts_order_recharge_account) + gameRecharge.rechargeNo, holder.content2, gameRecharge.rechargeNo, ContextCompat.getColor(context, R.color.color_222222));
        } else {
            holder.content2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(gameRecharge.areaName)) {
            holder.content3.setVisibility(View.VISIBLE);
            holder.content3.setAutoLinkMask(0);
            TSCommonUtil.setTextColor(context.getString(R.string.ts_order_area) + gameRecharge.areaName, holder.content3, gameRecharge.areaName, ContextCompat.getColor(context, R.color.color_222222));
        } else {
            holder.content3.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(gameRecharge.serverName)) {
            holder.content4.setVisibility(View.VISIBLE);
            holder.content4.setAutoLinkMask(0);
            TSCommonUtil.setTextColor(context.getString(R.string.ts_order_server) + gameRecharge.serverName, holder.content4, gameRecharge.serverName, ContextCompat.getColor(context, R.color.color_333333));
        } else {
            holder.content4.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(gameRecharge.part)) {
            holder.content5.setVisibility(View.VISIBLE);
            String defaultName = context.getString(R.string.ts_order_juese);
            String partName = TextUtils.isEmpty(gameRecharge.partName) ? defaultName : gameRecharge.partName;
            TSCommonUtil.setTextColor(partName + gameRecharge.part, holder.content5, gameRecharge.part, ContextCompat.getColor(context, R.color.color_333333));
        } else {
            holder.content5.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(gameRecharge.rechargeTpye)) {
            holder.content6.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.ts_order_pay_tpye) + gameRecharge.rechargeTpye, holder.content6, gameRecharge.rechargeTpye, ContextCompat.getColor(context, R.color.color_222222));
        } else {
            holder.content6.setVisibility(View.GONE);
        }

    }

    /**
     * 绑定汇款单的信息
     */
    private void bindTelePayHolder(DetailInfoViewHolder holder) {
        final TelePayModel telePay = orderDetail.getTelePay();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.contentTotal.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = DimenUtils.dip2px(context, 9.0f);
        }
        holder.contentTotal.setPadding(DimenUtils.dip2px(context, 12.0f), DimenUtils.dip2px(context, 15.0f), DimenUtils.dip2px(context, 12.0f), DimenUtils.dip2px(context, 15.0f));

        // Icon and title are hidden while the instruction views are shown; the other binders of
        // this holder hide the instruction views again.
        holder.contentIcon.setVisibility(View.GONE);
        holder.contentTitle.setVisibility(View.GONE);

        holder.contentInstruction.setVisibility(View.VISIBLE);
        holder.instructionIcon.setVisibility(View.VISIBLE);

        //汇款单码 用户名 银行账号，开户行
        holder.content1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        holder.content2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        holder.content3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        holder.content4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        //汇款单码
        if (!TextUtils.isEmpty(telePay.getTelePayCode())) {
            holder.content1.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.hui_kuan_code_recognition)
                    + context.getString(R.string.rob_more_fuhao)
                    + context.getString(R.string.act_white_space) + telePay.getTelePayCode(), holder.content1, telePay.getTelePayCode(), ContextCompat.getColor(context, R.color.color_ff6600));
        } else {
            holder.content1.setVisibility(View.GONE);
        }
        //用户名
        if (!TextUtils.isEmpty(telePay.getTelePayName())) {
            holder.content2.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.user_name)
                    + context.getString(R.string.rob_more_fuhao)
                    + context.getString(R.string.act_white_space) + telePay.getTelePayName(), holder.content2, telePay.getTelePayName(), ContextCompat.getColor(context, R.color.color_333333));
        } else {
            holder.content2.setVisibility(View.GONE);
        }
        //银行账号
        if (!TextUtils.isEmpty(telePay.getTelePayAccount())) {
            holder.content3.setVisibility(View.VISIBLE);
            holder.content3.setAutoLinkMask(0);
            TSCommonUtil.setTextColor(context.getString(R.string.accout)
                    + context.getString(R.string.rob_more_fuhao)
                    + context.getString(R.string.act_white_space) + telePay.getTelePayAccount(), holder.content3, telePay.getTelePayAccount(), ContextCompat.getColor(context, R.color.color_333333));
        } else {
            holder.content3.setVisibility(View.GONE);
        }
        //开户行
        if (!TextUtils.isEmpty(telePay.getTelePayBank())) {
            holder.content4.setVisibility(View.VISIBLE);
            holder.content4.setAutoLinkMask(0);
            TSCommonUtil.setTextColor(context.getString(R.string.create_user_bank)
                    + context.getString(R.string.rob_more_fuhao)
                    + context.getString(R.string.act_white_space) + telePay.getTelePayBank(), holder.content4, telePay.getTelePayBank(), ContextCompat.getColor(context, R.color.color_333333));
        } else {
            holder.content4.setVisibility(View.GONE);
        }

        holder.content5.setVisibility(View.GONE);
        holder.content6.setVisibility(View.GONE);

        //汇款期限
        holder.contentInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instruction dialog fills the remittance period from the captured model into
                // its message. It is not cancelable, so it closes only through its single button.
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
        // Resell entry: all four parts are made visible with fixed texts. Tag 6 makes onClick call
        // onResellClick.
        holder.rowMoreLeftIcon.setVisibility(View.VISIBLE);
        holder.rowMoreTopContent.setVisibility(View.VISIBLE);
        holder.rowMoreBottomContent.setVisibility(View.VISIBLE);
        holder.rowMoreRightArrow.setVisibility(View.VISIBLE);
        holder.rowMoreLeftIcon.setBackgroundResource(R.drawable.ts_order_jiuji_huanxin);
        holder.rowMoreTopContent.setText(R.string.old_exchange_new);
        holder.rowMoreBottomContent.setText(R.string.xianzhi_wujinqiyong);
        holder.rowMoreLayout.setOnClickListener(this);
        holder.rowMoreLayout.setTag(6);
    }

    /**
     * 用户证件信息
     */
    private void bindCerNameHolder(IdCardViewHolder holder) {
        // The receiver's ID number is shown from the receive info first. Certificate info, when
        // present, then replaces the displayed name and number with its own non-empty values.
        ReceiveInfoModel receiveInfo = orderDetail.getReceiveInfo();
        if (receiveInfo != null && (!TextUtils.isEmpty(receiveInfo.getReceiverIdNum())
                && !TextUtils.isEmpty(receiveInfo.getReceiverName()) || !TextUtils.isEmpty(receiveInfo.getReceiverTel()))) {
            holder.userIdCardLayout.setVisibility(View.VISIBLE);
            holder.userIdCard.setText(receiveInfo.getReceiverIdNum());
        } else {
            holder.userIdCardLayout.setVisibility(View.GONE);
        }

        OrderHwgCerInfo orderHwgCerInfo = orderDetail.getHwgCertInfo();
        if (orderHwgCerInfo != null) {
            if (!TextUtils.isEmpty(orderHwgCerInfo.getPayerName())) {
                holder.userNameText.setText(orderHwgCerInfo.getPayerName());
                holder.userNameText.setVisibility(View.VISIBLE);
            } else {
                holder.userNameText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(orderHwgCerInfo.getCertNo())) {
                holder.userIdCard.setText(orderHwgCerInfo.getCertNo());
                holder.userIdCardLayout.setVisibility(View.VISIBLE);
            }
            holder.hwgCerTip.setVisibility(View.VISIBLE);
            holder.hwgCerTip.setText(orderHwgCerInfo.getCertContent());
            // The tip takes the adapter as its listener only when a certificate URL exists, since
            // onHwgCertClick forwards to that URL.
            if (!TextUtils.isEmpty(orderHwgCerInfo.getCertInfoUrl())) {
                holder.hwgCerTip.setOnClickListener(this);
            } else {
                holder.hwgCerTip.setOnClickListener(null);
            }
        } else {
            holder.userNameText.setVisibility(View.GONE);
            holder.hwgCerTip.setOnClickListener(null);
            holder.hwgCerTip.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the self-pick-up notice from a resource string and colors three substrings: two
     * highlight strings in red and the service hotline in blue. Tapping the notice reaches
     * onClick, which opens a call dialog for the hotline.
     */
    private void bindZiti(ZitiViewHolder holder) {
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

        // Substrings are the map keys, so two identical highlight resources would collapse into
        // one entry with the later color.
        Map<String, Integer> colorHashMap = new HashMap<String, Integer>();
        colorHashMap.put(lightTip1, ContextCompat.getColor(context, R.color.color_F03426));
        colorHashMap.put(lightTip2, ContextCompat.getColor(context, R.color.color_F03426));
        colorHashMap.put(serviceHotline, ContextCompat.getColor(context, R.color.color_007aff));

        TSCommonUtil.setTextColor(importantContent, holder.zitiContent, colorHashMap);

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

        // The index guard hides the row instead of throwing when the service list no longer has
        // this index, e.g. when the list is shorter than the rows built earlier.
        if (index < 0 || index >= orderDetail.getCarServiceList().size()) {
            holder.setItemVisible(false);
            return;
        }

        holder.setItemVisible(true);

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.contentTotal.getLayoutParams();

        // Four spacing cases join consecutive service rows into one card. showTitle adds the
        // title, the 9dp top margin and top padding; showBottom adds bottom padding. For example,
        // a row with both true gets 15dp top and bottom padding, while a row with both false gets
        // zero top margin and no vertical padding.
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

        holder.instructionIcon.setVisibility(View.GONE);
        holder.contentInstruction.setVisibility(View.GONE);
        holder.contentIcon.setVisibility(View.GONE);

        // The entry is fetched only after the guard, so the index is in range here.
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
            // Address and phone lines switch auto-link off, so only the explicit listener below
            // reacts to taps on the number.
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
            holder.content4.setAutoLinkMask(0);
            TSCommonUtil.setTextColor(context.getString(R.string.act_order_detail_service_shop_tel)
                            + serviceInfo.getCarShopTel(),
                    holder.content4,
                    serviceInfo.getCarShopTel(),
                    ContextCompat.getColor(context, R.color.phone_color_66a6ff));
            // The phone line opens a call dialog with the raw number from the captured service
            // entry, independent of what the adapter holds later.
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

        holder.content6.setVisibility(View.GONE);

    }

    /**
     * Fills the shop header: exposure event, contact entry, a drawable picked from vendor flags,
     * and a logo URL. For order type "1" the flag chain is skipped and the default store drawable
     * is kept. Other order types take the drawable from the first matching flag, and the arrival
     * flag image follows oneHourIcon.
     */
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

        // Virtual recharge orders skip the shop exposure. Since reportExposure sends only once per
        // model, the first product row then sends it.
        if (!isVirtualRecharge(orderDetail)) {
            reportExposure("038", "776038014", "shop", "", orderDetail.getVendorCode());
        }
        bindShopContact(holder);

        int icon = R.drawable.ts_order_store_icon_v2;

        if ("1".equals(orderDetail.getOrderType())) {

            icon = R.drawable.ts_order_store_icon_v2;

        } else {
            // Chain order matters: a vendor with several flags gets the drawable of the earliest
            // test. For example, both the sps flag and the Hwg flag set gives the sps drawable.
            if (orderDetail.getVendorFlag() != null && orderDetail.getVendorFlag().isSpsFlag()) {

                icon = R.drawable.ts_order_icon_bg_over_sps_shop;

            } else if (orderDetail.getVendorFlag() != null && "1".equals(orderDetail.getVendorFlag().getSnHwgSpotFlag())) {

                icon = R.drawable.ts_order_icon_bg_over_sea_shop;

            } else if (orderDetail.getVendorFlag() != null && "1".equals(orderDetail.getVendorFlag().getSnHwgFlag())) {

                icon = R.drawable.ts_order_icon_bg_over_sea_shop;

            } else if (orderDetail.getVendorFlag() != null && "1".equals(orderDetail.getVendorFlag().getVirtualRechargeFlag())) {

                holder.shopName.setCompoundDrawables(null, null, null, null);

                icon = R.drawable.ts_order_icon_bg_normal_cshop;

            } else if (orderDetail.getVendorFlag() != null && orderDetail.getVendorFlag().needShow()) {

                if ("1".equals(orderDetail.getVendorFlag().getSxFlag())) {

                    icon = R.drawable.ts_order_icon_fresh_shop_log;

                } else if ("1".equals(orderDetail.getVendorFlag().getHwgFlag())) {

                    icon = R.drawable.ts_order_icon_bg_over_sea_shop;

                } else {
                    // Only this branch puts a drawable on the shop name, a 15dp jump arrow, and
                    // the lines after the chain then change it again.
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
            // The arrival flag image is loaded only for a non-empty oneHourIcon and is hidden
            // otherwise, so a recycled header does not show a previous shop's flag.
            if (!TextUtils.isEmpty(orderDetail.oneHourIcon)) {
                holder.arrivalFlag.setVisibility(View.VISIBLE);
                Meteor.with(context).loadImage(orderDetail.oneHourIcon, holder.arrivalFlag);
            } else {
                holder.arrivalFlag.setVisibility(View.GONE);
            }
        }

        // Logo source order: the vendor logo URL first, then the good-store logo, which also
        // switches the drawable to the good-shop resource, otherwise a fixed string.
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

        // Picks one contact entry for the shop. Online service is used when the consult router
        // reports it on and the vendor flag allows it; otherwise a store phone call when a number
        // exists; otherwise the entry is hidden.
        VendorFlagModel flag = orderDetail.getVendorFlag();

        if (ConsultRouter.isOnlineServiceOn(context) && flag != null && flag.isShopShowOnLine()) {
            holder.shopService.setVisibility(View.VISIBLE);

            int id = "1".equals(orderDetail.getVendorType()) ? R.drawable.ts_order_sn_icon_service : R.drawable.ts_order_sn_icon_service;

            Drawable drawable = ContextCompat.getDrawable(context, id);
            if (null != drawable) {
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

                    // The tap sends a different SPM code for order type "1". Then an empty bizCode
                    // opens the consult flow through openCustomerService, and a non-empty one
                    // hands the whole model to OrderActionHelper.openOrderDetail.
                    if ("1".equals(orderDetail.getOrderType())) {
                        StatisticsTools.setSPMClick("776", "039", "776039021", null, null);
                    } else {
                        StatisticsTools.setSPMClick("776", "039", "776039020", null, null);
                    }
                    if (orderDetail != null) {
                        if (TextUtils.isEmpty(orderDetail.getBizCode())) {
                            openCustomerService();
                        } else {
                            OrderActionHelper.openOrderDetail(context, orderDetail);
                        }
                    }
                }
            });
        } else if (!TextUtils.isEmpty(orderDetail.getStorePhone())) {
            // The store phone branch sets its own text and left drawable, replacing whatever the
            // online-service branch left on this view.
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

                    PhoneCallDialog dialog = new PhoneCallDialog(v.getContext(),
                            orderDetail.getStorePhone(),
                            "8");
                    dialog.show();
                }
            });

            // The store phone exposure is sent on every bind of this branch, unlike the
            // once-per-model shop exposure.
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

        // Starts an order consult session with parameters built from the current model. The
        // context is cast to the base activity class.
        if (orderDetail != null) {
            OrderConsultInfo builder = buildServiceParams(orderDetail);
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

        // Copies vendor, service, order and product identifiers from the model into a new
        // OrderConsultInfo, with the consult type taken from ConsultRouter and an empty remark.
        OrderConsultInfo orderConsultInfo = new OrderConsultInfo();
        orderConsultInfo.isVendor = !"0000000000".equals(orderDetailModel.getVendorCode());
        orderConsultInfo.vendorCode = orderDetailModel.getVendorCode();
        orderConsultInfo.onlineServiceId = orderDetailModel.getOnlineServiceId();
        orderConsultInfo.consultType = ConsultRouter.orderConsultType;
        orderConsultInfo.orderId = orderDetailModel.getOrderId();
        orderConsultInfo.vendorName = orderDetailModel.getVendorName();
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

        // Index guard: an entry whose index no longer fits the item list hides the row rather than
        // throwing.
        if (index < 0 || index >= orderDetail.getItemList().size()) {
            holder.setItemVisible(false);
            return;
        }

        holder.setItemVisible(true);

        final VendorProductModel product = orderDetail.getItemList().get(index);
        if (product != null) {
            // The row tap opens product detail through jumpToDetail, except for virtual recharge
            // orders and TangZuan items, which return without doing anything. Both checks run at
            // tap time on the captured product and the current model.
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
                    if (isTangZuanShown(product)) {
                        return;
                    }

                    jumpToDetail(product);
                }
            });

            // Binds the product in a fixed sequence: install line, logistics line, own fields,
            // review gift, related insurance, service cards, buttons, then the shared exposure
            // report. Each helper sets its own parts' visibility.
            bindInstallInfo(product, holder);

            bindLogisticInfo(product, holder);

            bindProductItem(product, holder);

            bindReviewGift(product, holder);

            bindRelated(product, holder);

            bindServiceCards(product, holder);

            bindButtons(product, holder);

            // Product exposure shares the once-per-model flag with the shop exposure, so at most
            // one of them is sent per model.
            reportExposure("027", "776027003", "prd", product.getPartNumber(), orderDetail.getVendorCode());
        }
    }

    /**
     * Shows the extension insurance block only for related type "1". The title line is optional,
     * while the name and the picture are set whenever the block is shown.
     */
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
            holder.extensionInsuranceLayout.setVisibility(View.GONE);
            holder.extensionInsuranceTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Sends one exposure event per model: the first shop or product bind to get here reports and
     * sets orderDetail.isExposure. Every later call, including rebinding after scrolling, sends
     * nothing. Because the flag lives on the model, a freshly loaded model reports again; for a
     * virtual recharge order the shop skips its call, so the first product row sends the event.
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

        if (!orderDetail.isExposure) {
            TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("776", pageId, eleId)
                    .setEletp(eletp)
                    .setPrdid(prdId)
                    .setShopid(shopID));

            orderDetail.isExposure = true;
        }
    }

    /**
     * Decides what a product tap does from its item flags, first match wins. Some flags show a
     * toast, two cases forward to URLs from the product, the Pg flags open a page, and otherwise
     * routeToProductPage runs. Every test requires flags != null, so a product without a flag
     * model goes straight to routeToProductPage.
     */
    private void jumpToDetail(VendorProductModel product) {
        if (PatchProxy.proxy(new Object[]{product}, this, changeQuickRedirect, false, 12698, new Class[]{VendorProductModel.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("");
        String eletp = "";
        String prdid = product.getPartNumber();
        String shopid = orderDetail.getVendorCode();
        // The tap is logged before any branch, so taps that end in a toast are logged too.
        TSSnpmUtils.execute(new TSSnpmUtils.Builder("776", "027", "").setEletp(eletp).setPrdid(prdid).setShopid(shopid));

        VendorProductFlagModel flags = product.getItemFlag();
        // The sps and common-jump flags come first, so a product carrying one of them shows a
        // toast even when it also has a URL.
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
            // The bundle value joins vendor code and part number with an underscore, e.g. vendor
            // "V1" and part "P9" give "V1_P9".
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

    /**
     * Builds the product page bundle from shop code, part number and a productType. It is "1" for
     * mptm items with a supplier code, which is also sent as vendorCode, and "2" for Hwg vendors,
     * with vendorCode added only for lyHwg items that have a supplier code. Otherwise it is "0".
     */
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
        // A lease flag of "1" overwrites productType with "5" after the branches. A lease Hwg
        // order is routed as "5" while keeping any vendorCode set above.
        if ("1".equals(orderDetail.getLeaseFlag())) {
            startBundle.putString("productType", "5");
        }
        Module.pageRouter(context, 0, "", startBundle);
    }

    /**
     * Install line: type "1" shows the content, with an arrow only when a link exists; type "2"
     * shows the factory name without drawables; other types and missing info hide the line. The
     * tap listener is attached whenever install info exists, and onInstallInfoClick applies the
     * same type tests.
     */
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

    /**
     * Type "1" forwards to the link, and type "2" offers the factory phone in a call dialog. Each
     * needs its value non-empty; other types do nothing.
     */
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

    /**
     * Per-product logistics line, hidden when there is no content. Both the linkified text and the
     * whole layout open this product's logistics page, so a tap anywhere on the line behaves the
     * same.
     */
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
            // A check code, when present, is appended after the pick-code label, so it becomes
            // part of the text passed to setClickableLinks.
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

            // The package index uses INVISIBLE rather than GONE when empty, so its space in the
            // layout stays and the other texts do not shift.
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

    /**
     * Opens logistics for one product: the product's OMS item id is passed with an empty package
     * number, and the boolean argument is true.
     */
    private void openLogisticPage(VendorProductModel product) {
        if (PatchProxy.proxy(new Object[]{product}, this, changeQuickRedirect, false, 12703, new Class[]{VendorProductModel.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setSPMClick("776", "038", "", null, null);
        OrderActionHelper.jumpToLogisticsDetail(context, "", orderDetail.getOrderType(), orderDetail.getOrderId(),
                orderDetail.getOmsOrderId(), orderDetail.getVendorCode(), product.getOmsItemId(), "",
                true, orderDetail.getVendorFlag() != null && "".equals(orderDetail.getVendorFlag().getShowNewLogisticFlag()));
    }

    /**
     * Fills the product's own fields. The tag over the image takes the first match of gift, video
     * card status, Jnbt and return status, and is INVISIBLE otherwise. The icon before the name
     * takes the first match of TangZuan, pg, reserve, appointment and the two sps item types.
     */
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
                    // The play overlay hands vendor code and part number to actionListener. With
                    // no listener set, the tap does nothing and sends no SPM event.
                    if (actionListener != null) {
                        StatisticsTools.setSPMClick("776", "027", "", "", "");
                        actionListener.onItemAction(orderDetail.getVendorCode(), product.getPartNumber());
                    }
                }
            });
        } else {
            holder.ppStart.setVisibility(View.GONE);
        }
        // The product loads its own image, with vendor code and order type passed along.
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
            // With no matching icon the name is set as plain text, which also drops an icon a
            // recycled holder may have shown for another product.
            if (iconRes != 0) {
                TextIconUtils.setTextWithIcon(holder.productName, product.getProductName(), ContextCompat.getDrawable(context, iconRes));
            } else {
                holder.productName.setText(product.getProductName());
            }
        } else {
            holder.productName.setText(product.getProductName());
        }
        if (!TextUtils.isEmpty(product.getCommodityColorCluster())) {
            holder.productColor.setVisibility(View.VISIBLE);
            holder.productColor.setText(product.getCommodityColorCluster());
        } else {
            holder.productColor.setVisibility(View.GONE);
        }
        // The line under the name shows the refund label, else the medical expiry, else the return
        // insurance block. Each branch hides the other two views.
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

        // Price text is the currency sign plus the formatted price, sized through setPriceTextSize
        // with 15sp converted to pixels. An empty price hides the view.
        if (!TextUtils.isEmpty(product.getPrice())) {
            String priceString = context.getString(R.string.char_renminbi) + OrderActionHelper.formatPrice(product.getPrice());
            SpannableString style = TSCommonUtil.setPriceTextSize(priceString, DimenUtils.sp2px(context, 15));
            holder.productPrice.setText(style);
            holder.productPrice.setVisibility(View.VISIBLE);
        } else {
            holder.productPrice.setVisibility(View.GONE);
        }
        // The deduction text is cleared rather than hidden when there is no amount, so the view
        // keeps its place.
        if (!TextUtils.isEmpty(product.getExpandAmount())) {
            holder.expandAmount.setText(context.getString(R.string.can_deduction, product.getExpandAmount()));
        } else {
            holder.expandAmount.setText("");
        }
        holder.productQty.setText(TSCommonUtil.getString(R.string.cart1_num_prefix_X_1, product.getQty()));
        // A per-item check code shows a pick-code line and hides the car-add icon.
        if (!TextUtils.isEmpty(product.getItemCheckCode())) {
            holder.proCodeText.setText(context.getString(R.string.act_order_order_detail_pick_code) + product.getItemCheckCode());
            holder.proCodeText.setVisibility(View.VISIBLE);
            holder.carAddIcon.setVisibility(View.GONE);
        } else {
            holder.proCodeText.setVisibility(View.GONE);
            product.getItemFlag();
        }
        bindValidity(holder, product);
        // canShowMore lets the name use three lines instead of two; both cases set the limit, so
        // recycled holders never keep the other value.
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

    /**
     * The validity line needs both start and end times; either one missing hides it.
     */
    private void bindValidity(DetailViewHolder holder, VendorProductModel product) {
        if (PatchProxy.proxy(new Object[]{holder, product}, this, changeQuickRedirect, false, 12706, new Class[]{DetailViewHolder.class, VendorProductModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(product.getServiceStartTime()) && !TextUtils.isEmpty(product.getServiceEndTime())) {
            holder.serverDataTime.setText(context.getString(R.string.ts_order_term_of_validity_, product.getServiceStartTime(), product.getServiceEndTime()));
            holder.serverDataTime.setVisibility(View.VISIBLE);
        } else {
            holder.serverDataTime.setVisibility(View.GONE);
        }
    }

    /**
     * Review-gift block under the product: name, optional price in the same 15sp price style as
     * the product, and the quantity through formateNum and the X-prefix format. A logistics button
     * appears only when the gift logistic flag is "1".
     */
    private void bindReviewGift(VendorProductModel product, DetailViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{product, holder}, this, changeQuickRedirect, false, 12707, new Class[]{VendorProductModel.class, DetailViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        ReviewGiftModel reviewGift = product.getReviewGiftInfo();
        if (reviewGift != null) {
            holder.reviewGiftLayout.setVisibility(View.VISIBLE);
            holder.reviewGiftIcon.setRoundRadius(DimenUtils.dip2px(context, 6));
            Meteor.with(context).loadImage("review_gift", holder.reviewGiftIcon,R.drawable.ts_order_review_gift);
            holder.reviewGiftName.setText(reviewGift.getEvaluationGiftName());
            StringBuilder pricesb = new StringBuilder();

            if (!TextUtils.isEmpty(reviewGift.getEvaluationGiftPrice())) {
                String priceStr = pricesb.append(context.getString(R.string.char_renminbi)).append(OrderActionHelper.formatPrice(reviewGift.getEvaluationGiftPrice())).toString();
                SpannableString priceTextString = TSCommonUtil.setPriceTextSize(priceStr, DimenUtils.sp2px(context, 15));
                holder.reviewGiftPrice.setText(priceTextString);
                holder.reviewGiftPrice.setVisibility(View.VISIBLE);
            } else {
                holder.reviewGiftPrice.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(reviewGift.getEvaluationGiftAmount())) {
                holder.reviewGiftQuantity.setText(context.getString(R.string.cart1_num_prefix_X_1, TSCommonUtil.formateNum(reviewGift.getEvaluationGiftAmount())));
            } else {
                holder.reviewGiftQuantity.setText("");
            }
            if ("1".equals(reviewGift.getShowGiftLogisticFalg())) {
                holder.reviewGiftLogistics.setVisibility(View.VISIBLE);
                holder.reviewGiftLogistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12747, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The gift logistics button starts the logistics activity directly with
                        // order id, vendor code and a fixed page task flag, rather than going
                        // through OrderActionHelper.
                        Intent intent = new Intent();
                        intent.putExtra("orderId", orderDetail.getOrderId());
                        intent.putExtra("vendorCode", orderDetail.getVendorCode());
                        intent.putExtra("", product.getOmsItemId());
                        intent.putExtra("pageInfoTaskFlag", "review_gift");
                        intent.setClass(context, LogisticsDetailNewInfo2Activity.class);
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.reviewGiftLogistics.setVisibility(View.GONE);
            }

        } else {
            holder.reviewGiftLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Lays out the product's action buttons in four fixed slots. Up to four buttons fill slots in
     * order. With five or more, slots 0 to 2 show the first three and slot 3 becomes "more"; for
     * example, six buttons show buttons 0 to 2 directly and buttons 3 to 5 in the popup.
     */
    private void bindButtons(VendorProductModel product, DetailViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{product, holder}, this, changeQuickRedirect, false, 12708, new Class[]{VendorProductModel.class, DetailViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (product.getItemBtnList() != null && product.getItemBtnList().size() > 0) {
            holder.btnLayout.setVisibility(View.VISIBLE);
            int btnSize = product.getItemBtnList().size();
            // All slots are made INVISIBLE first, so slots filled by a product with more buttons
            // do not linger, while the slots keep their space in the row.
            for (int i = 0; i < holder.buttons.size(); i++) {
                holder.buttons.get(i).setVisibility(View.INVISIBLE);
            }
            if (btnSize <= 4) {
                for (int i = 0; i < btnSize; i++) {
                    final CommBtnModel btn = product.getItemBtnList().get(i);
                    holder.buttons.get(i).setText(btn.getBtnName());
                    holder.buttons.get(i).setVisibility(View.VISIBLE);
                    styleButton(btn.getColorType(), holder.buttons.get(i));
                    bindButtonLeftImage(btn, holder, i);
                }
            } else {
                // Slot 3 keeps the color type of the fourth button but gets the "more" text and no
                // left image.
                for (int i = 0; i < 4; i++) {
                    holder.buttons.get(i).setVisibility(View.VISIBLE);
                    final CommBtnModel btn = product.getItemBtnList().get(i);
                    if (i == 3) {//按钮超过4个，第四个作为更多按钮
                        holder.buttons.get(i).setText(R.string.order_list_more);
                        styleButton(btn.getColorType(), holder.buttons.get(i));
                    } else {
                        holder.buttons.get(i).setText(btn.getBtnName());
                        styleButton(btn.getColorType(), holder.buttons.get(i));
                        bindButtonLeftImage(btn, holder, i);
                    }
                }
            }
            // Listeners are attached to all four slots; slots left INVISIBLE above take no part in
            // the row's visible content.
            for (int i = 0; i < holder.buttons.size(); i++) {
                final int finalIndex = i;
                holder.buttons.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12749, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // btnSize was captured at bind time. With more than four buttons, slot 3
                        // opens the popup and every other slot reports its own button model and
                        // the product.
                        if (btnSize <= 4) {
                            if (commBtnCallback != null) {
                                commBtnCallback.onButtonClick(product.getItemBtnList().get(finalIndex), product);
                            }
                        } else {
                            if (finalIndex == 3) {
                                showMorePopup(product, holder.buttons);
                            } else {
                                if (commBtnCallback != null) {
                                    commBtnCallback.onButtonClick(product.getItemBtnList().get(finalIndex), product);
                                }
                            }
                        }
                    }
                });
            }
        } else {
            holder.btnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Buttons that are not type 29 explicitly hide the left image, because the same OrderButton
     * slot may have shown it for an earlier product.
     */
    private void bindButtonLeftImage(CommBtnModel btn, DetailViewHolder holder, int index) {
        if (PatchProxy.proxy(new Object[]{btn, holder, new Integer(index)}, this, changeQuickRedirect, false, 12709, new Class[]{CommBtnModel.class, DetailViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //按钮类型29显示左侧角标
        if (29 == TSCommonUtil.parserInt(btn.getBtnType())) {
            holder.buttons.get(index).setLeftImage(R.drawable.ts_order_btn_hui);
            holder.buttons.get(index).setLeftImageVisible(true);
        } else {
            holder.buttons.get(index).setLeftImageVisible(false);
        }
    }

    /**
     * Color type "0" gives a grey outline with grey text, and "1" a filled red background with
     * white text. Any other value, including null, gives the red outline with red text.
     */
    private void styleButton(String colorType, Button button) {
        if (PatchProxy.proxy(new Object[]{colorType, button}, this, changeQuickRedirect, false, 12710, new Class[]{String.class, Button.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("0".equals(colorType)) {
            button.setBackgroundResource(R.drawable.ts_order_radius_30_stroke_cccccc);
            button.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
        } else if ("1".equals(colorType)) {
            button.setBackgroundResource(R.drawable.ts_order_radius_30_f03426);
            button.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            button.setBackgroundResource(R.drawable.ts_order_radius_30_stroke_f03426);
            button.setTextColor(ContextCompat.getColor(context, R.color.color_F03426));
        }
    }

    /**
     * Shows the buttons after the third in a popup above slot 3. The list is a subList view from
     * index 3 to the end, so it reflects the product's own button list. Choosing an entry reports
     * it through commBtnCallback with the product and then dismisses the popup.
     */
    private void showMorePopup(final VendorProductModel product, List<OrderButton> buttons) {
        if (PatchProxy.proxy(new Object[]{product, buttons}, this, changeQuickRedirect, false, 12711, new Class[]{VendorProductModel.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        final TSPopupWindow popupWindow = new TSPopupWindow(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), R.drawable.translucent_background2)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.ts_order_layout_order_more_pop, null);
        ListView listView = view.findViewById(R.id.lv_btns);
        List<CommBtnModel> moreBtns = product.getItemBtnList().subList(3, product.getItemBtnList().size());
        CommBtnAdapter adapter = new CommBtnAdapter(LayoutInflater.from(context), moreBtns);
        adapter.setClickListener(new CommBtnAdapter.OnCommBtnClickListener() {
            @Override
            public void onButtonClick(CommBtnModel btn) {
                if (PatchProxy.proxy(new Object[]{btn}, this, changeQuickRedirect, false, 12750, new Class[]{CommBtnModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (commBtnCallback != null) {
                    commBtnCallback.onButtonClick(btn, product);
                }
                popupWindow.dismiss();
            }
        });
        listView.setAdapter(adapter);
        // measure(0, 0) passes UNSPECIFIED specs and gives the content's natural size before it is
        // shown. That size is needed to center and lift the popup.
        view.measure(0, 0);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        popupWindow.setContentView(view);
        int[] location = new int[2];
        // Screen coordinates of slot 3 place the popup: x = left + half the button width - half
        // the popup width, and y = top - popup height. For example, a button at x 600 with width
        // 200 and a popup 300 wide gives x 550, centered above the button.
        buttons.get(3).getLocationOnScreen(location);
        //在第四个按钮上显示,在第四个按钮中心点，和弹出内容宽度一半对其
        popupWindow.showAtLocation(buttons.get(3), Gravity.NO_GRAVITY, location[0] + buttons.get(3).getWidth() / 2 - width / 2, location[1] - height);
    }

    /**
     * Registers the product button callback. Slot and popup listeners read the field when tapped,
     * so it may be set after binding.
     */
    public void setProductBtnCallback(CommBtnCallback callback) {
        commBtnCallback = callback;
    }

    /**
     * Rebuilds one OrderCardView per service card and hides the container when the list is null or
     * empty.
     */
    private void bindServiceCards(VendorProductModel product, DetailViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{product, holder}, this, changeQuickRedirect, false, 12712, new Class[]{VendorProductModel.class, DetailViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        List<OrderCardModel> serviceCards = product.getServiceCardList();
        if (serviceCards != null && serviceCards.size() > 0) {
            holder.cardLayout.setVisibility(View.VISIBLE);
            // removeAllViews comes first because the holder is recycled; adding without clearing
            // would stack cards from earlier products.
            holder.cardLayout.removeAllViews();
            for (int i = 0; i < serviceCards.size(); i++) {
                OrderCardView view = new OrderCardView(context, serviceCards.get(i));
                holder.cardLayout.addView(view);
            }
        } else {
            holder.cardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the extra block. Its parts follow the same data tests as hasExtra in buildDrawItems:
     * installment info wins over reserve info for the multistage list, and reserve info is used
     * only when the reserve type is not "1". Rent and lease each drive their own view.
     */
    private void bindExtraInfo(CarriageViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12713, new Class[]{CarriageViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The insurance list goes to the view with mode "1" even when it is null; that view
        // decides what it shows.
        holder.carriageInsuranceView.setInsurances(orderDetail.getInsuranceInfoList(), "1");
        if (orderDetail.getPeriodInfo() != null) {
            holder.multistageList.setVisibility(View.VISIBLE);
            holder.multistageList.updateView(orderDetail.getPeriodInfo(), "1".equals(orderDetail.getHwgYudingFlag()), null);
        } else {
            if (orderDetail.getYudingInfo() != null && !"1".equals(orderDetail.getYudingType())) {
                //预售定金时间非预售，使用明细显示
                //预售定金时间预售，这里不显示
                holder.multistageList.setVisibility(View.VISIBLE);
                holder.multistageList.updateView(null, "1".equals(orderDetail.getHwgYudingFlag()), orderDetail.getYudingInfo());
            } else {
                holder.multistageList.setVisibility(View.GONE);
            }
        }
        // Rent and lease parts are independent of each other and of the multistage list, so an
        // order can show all three.
        if (orderDetail.getRentInfo() != null) {
            holder.rentInfoView.setVisibility(View.VISIBLE);
            holder.rentInfoView.bindData(orderDetail.getRentInfo());
        } else {
            holder.rentInfoView.setVisibility(View.GONE);
        }
        if (orderDetail.getLeaseInfo() != null) {
            holder.leasePhoneView.bind(orderDetail.getLeaseInfo());
        } else {
            holder.leasePhoneView.setVisibility(View.GONE);
        }
    }

    /**
     * Store card on the shared info holder: the title from the store info name, then name,
     * address, phone and hours lines. The phone line switches PHONE_NUMBERS auto-link on, which is
     * why the other binders of this holder switch it off.
     */
    private void bindStoreInfo(DetailInfoViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12714, new Class[]{DetailInfoViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Full 9dp margin and 15dp padding are set here because a service row may have left zero
        // values on this holder.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.contentTotal.getLayoutParams();
        if (lp != null) {
            lp.topMargin = DimenUtils.dip2px(context, 9);
        }
        holder.contentTotal.setPadding(DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15));
        final OrderStoreInfo storeInfo = orderDetail.getStoreInfo();
        //标题
        holder.contentTitle.setVisibility(View.VISIBLE);
        //视图不可见
        holder.contentIcon.setVisibility(View.GONE);
        holder.contentInstruction.setVisibility(View.GONE);
        holder.instructionIcon.setVisibility(View.GONE);
        //门店信息名称
        if (!TextUtils.isEmpty(storeInfo.getStoreInfoName())) {
            holder.contentTitle.setText(storeInfo.getStoreInfoName());
        }
        //门店名称：形象店名称
        if (!TextUtils.isEmpty(storeInfo.getStoreName())) {
            holder.content1.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.store_name_) + storeInfo.getStoreName(), holder.content1, storeInfo.getStoreName(), ContextCompat.getColor(context, R.color.color_333333));
        } else {
            holder.content1.setVisibility(View.GONE);
        }
        //门店地址：形象店地址
        if (!TextUtils.isEmpty(storeInfo.getStoreAddr())) {
            holder.content2.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.store_addr_) + storeInfo.getStoreAddr(), holder.content2, storeInfo.getStoreAddr(), ContextCompat.getColor(context, R.color.color_333333));
        } else {
            holder.content2.setVisibility(View.GONE);
        }
        //门店电话：形象店电话
        if (!TextUtils.isEmpty(storeInfo.getStoreTel())) {
            holder.content3.setVisibility(View.VISIBLE);
            // The phone number is both auto-linked and passed through setClickableLinks in the
            // orange link color.
            holder.content3.setAutoLinkMask(Linkify.PHONE_NUMBERS);
            OrderActionHelper.setClickableLinks(context, context.getString(R.string.contact_phone_) + storeInfo.getStoreTel(), holder.content3, R.color.color_ff5500, "", null);
        } else {
            holder.content3.setVisibility(View.GONE);
        }
        //营业时间：形象店营业时间
        if (!TextUtils.isEmpty(storeInfo.getStoreHours())) {
            holder.content4.setVisibility(View.VISIBLE);
            holder.content4.setAutoLinkMask(0);
            TSCommonUtil.setTextColor(context.getString(R.string.office_hours_) + storeInfo.getStoreHours(), holder.content4, storeInfo.getStoreHours(), ContextCompat.getColor(context, R.color.color_333333));
        } else {
            holder.content4.setVisibility(View.GONE);
        }
        //未用到
        holder.content5.setVisibility(View.GONE);
        holder.content6.setVisibility(View.GONE);
    }

    /**
     * Trade-in link entry: only the title and the arrow are visible, and tag 13 makes onClick call
     * onOldToNewClick.
     */
    private void bindRecycleRow(RowMoreViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12715, new Class[]{RowMoreViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.rowMoreLeftIcon.setVisibility(View.GONE);
        holder.rowMoreRightArrow.setVisibility(View.VISIBLE);
        holder.rowMoreBottomContent.setVisibility(View.GONE);
        holder.rowMoreTopContent.setVisibility(View.VISIBLE);
        holder.rowMoreTopContent.setText(R.string.ts_order_recycle_title);
        holder.rowMoreLayout.setOnClickListener(this);
        holder.rowMoreLayout.setTag(Integer.valueOf(13));
    }

    /**
     * Plain football detail text. The listener is cleared so that a holder reused from the resell
     * or trade-in row does not stay tappable.
     */
    private void bindFootballRow(RowMoreViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12716, new Class[]{RowMoreViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.rowMoreLeftIcon.setVisibility(View.GONE);
        holder.rowMoreRightArrow.setVisibility(View.GONE);
        holder.rowMoreBottomContent.setVisibility(View.GONE);
        holder.rowMoreTopContent.setVisibility(View.VISIBLE);
        holder.rowMoreTopContent.setText(orderDetail.getFootballDetail());
        holder.rowMoreLayout.setOnClickListener(null);
    }

    private void bindReceiveInfo(DetailInfoViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12717, new Class[]{DetailInfoViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.contentTotal.getLayoutParams();
        if (lp != null) {
            lp.topMargin = DimenUtils.dip2px(context, 9);
        }
        holder.contentTotal.setPadding(DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15));
        ReceiveInfoModel receiveInfo = orderDetail.getReceiveInfo();
        holder.contentIcon.setVisibility(View.GONE);
        holder.contentInstruction.setVisibility(View.GONE);
        holder.instructionIcon.setVisibility(View.GONE);
        holder.contentTitle.setVisibility(View.VISIBLE);
        holder.content1.setVisibility(View.VISIBLE);
        holder.content2.setVisibility(View.GONE);
        holder.content3.setVisibility(View.GONE);
        holder.content4.setVisibility(View.GONE);
        holder.content5.setVisibility(View.GONE);
        holder.content6.setVisibility(View.GONE);
        holder.contentTitle.setText(R.string.leaved_msg_cshop);
        holder.content1.setText(receiveInfo.getOrderRemark());
    }

    /**
     * Voucher row: the text, plus the see button routed through onClick to openCouponPage. The row
     * is hidden when the text is empty at bind time.
     */
    private void bindCoupon(BackCouponHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12718, new Class[]{BackCouponHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(orderDetail.getVoucherInfo())) {
            holder.setItemVisible(true);
            holder.couponTipText.setText(orderDetail.getVoucherInfo());
            holder.couponSeeButton.setOnClickListener(this);
        } else {
            holder.setItemVisible(false);
        }
    }

    private void bindTripInfo(final DetailInfoViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12719, new Class[]{DetailInfoViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.contentTotal.getLayoutParams();
        if (lp != null) {
            lp.topMargin = DimenUtils.dip2px(context, 9);
        }
        holder.contentTotal.setPadding(DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15));

        final TripTicketInfo tripTicketInfo = orderDetail.getTripTickect();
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
            holder.content3.setOnClickListener(null);

        } else {
            holder.content3.setVisibility(View.VISIBLE);
            holder.content3.setAutoLinkMask(0);
            String serviceTel = tripTicketInfo.getServiceTel();
            // A 10-character service number is displayed with dashes through formatWithSeparators,
            // using groups of 3 and 3 and leaving the rest. For example, "0123456789" shows as
            // "012-345-6789"; other lengths show unchanged.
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
                    // The call dialog receives the raw number from the model, not the dashed
                    // display form.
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
        holder.content5.setVisibility(View.GONE);
        holder.content6.setVisibility(View.GONE);
    }

    /**
     * Contract phone card: selected number, plan name, plan details and first-month fee. Each
     * label is followed by the cn_colon resource, and each line is shown only when its value is
     * non-empty.
     */
    private void bindContractInfo(final DetailInfoViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12720, new Class[]{DetailInfoViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.contentTotal.getLayoutParams();
        if (lp != null) {
            lp.topMargin = DimenUtils.dip2px(context, 9);
        }
        holder.contentTotal.setPadding(DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15));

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

    private void bindHyjInfo(final DetailInfoViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12721, new Class[]{DetailInfoViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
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

    /**
     * Hands the trace data to the view; its callback only logs an SPM click.
     */
    private void bindShoreTrace(ShoreTraceViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12722, new Class[]{ShoreTraceViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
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
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, mArray}, this, changeQuickRedirect, false, 12723, new Class[]{String.class, int[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // A null or empty group array returns the string unchanged.
        if (null == mArray || mArray.length == 0) {
            return str;
        }
        // k holds the end position of the current group and j indexes the group array. A dash goes
        // after the character at index k - 1, then the next group size is added. Once the groups
        // run out k stops moving, so no further dashes are added.
        int j = 0, k = mArray[j];
        char[] chars = str.toCharArray();
        StringBuffer sbBuffer = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            sbBuffer.append(chars[i]);
            // Example with "0123456789" and {3, 3}: dashes after indexes 2 and 5, then j reaches 2
            // and k stays 6, giving "012-345-6789". A string exactly as long as the groups ends
            // with a dash: "abcdef" gives "abc-def-".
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
     * Invoice row. The whole row tap goes to handleInvoiceClick, the red package text is set or
     * cleared before the null check, and the remaining sections depend on invoice info.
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

        // The red package amount is cleared with null when absent, so a recycled holder does not
        // keep another order's amount.
        if (orderDetail.speedInfo != null && StringUtils.isNotEmpty(orderDetail.speedInfo.accountAmount)) {
            holder.tvRedPackage.setText(orderDetail.speedInfo.accountAmount);
        } else {
            holder.tvRedPackage.setText(null);
        }

        final InvoiceInfoModel invoiceInfo = orderDetail.getInvoiceInfo();
        // Without invoice info the row is hidden. A recycled holder is shown again when invoice
        // info exists.
        if (invoiceInfo == null) {
            holder.setItemVisible(false);
            return;
        }
        holder.setItemVisible(true);
        // Button type 206 of the invoice info drives the arrow text here and the row tap in
        // handleInvoiceClick. bindInvoiceButton also hides a right-hand button whose code is 206.
        CommBtnModel commBtnModel = invoiceInfo.getComBtnByType(206);

        Drawable drawableRight = ContextCompat.getDrawable(context, R.drawable.ts_order_arrow_next);
        drawableRight.setBounds(0, 0, DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 12));

        if (commBtnModel != null) {
            holder.textInvoiceArrow.setCompoundDrawables(null, null, drawableRight, null);
            holder.textInvoiceArrow.setVisibility(View.VISIBLE);
            holder.textInvoiceArrow.setText(commBtnModel.getBtnName());

        } else if ("2".equals(invoiceInfo.getInvoiceTypeCode()) && "1".equals(orderDetail.getElecInvoiceFlag())) {
            // For electronic invoices (type code "2" with the order's electronic flag "1"), an
            // in-progress text replaces the arrow label and removes the arrow. Without it, the
            // arrow shows the look-detail label.
            holder.textInvoiceArrow.setVisibility(View.VISIBLE);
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

            // Type code "11" puts the vehicle invoice label before the title; other types use the
            // generic head label.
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

        // The identification line appears only for type "11". isCompany "1" needs a taxpayer value
        // and "2" needs an ID card value; for example, "1" with an empty taxpayer hides the whole
        // line and its modify button.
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

            // The modify button forwards to the modify URL, and it appears only when that URL is
            // non-empty.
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

        // A non-VAT reason adds a small tip icon to the progress label and makes it open a dialog
        // with that reason. The dialog's confirm button only logs events.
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

        // The progress label and its description are shown together or hidden together.
        if (!TextUtils.isEmpty(invoiceInfo.getInvoiceProgress())) {
            holder.textInvoiceProgress.setVisibility(View.VISIBLE);
            holder.tvInvoiceProgressDesc.setVisibility(View.VISIBLE);
            holder.tvInvoiceProgressDesc.setText(invoiceInfo.getInvoiceProgress());
        } else {
            holder.textInvoiceProgress.setVisibility(View.GONE);
            holder.tvInvoiceProgressDesc.setVisibility(View.GONE);
        }

        // The bottom spacer shrinks from 14dp to 4dp when the extension tip is shown, and the
        // tip's separator view swaps visibility with it.
        if (!TextUtils.isEmpty(invoiceInfo.getInvoiceTip())) {
            holder.viewBottom.getLayoutParams().height = DimenUtils.dip2px(context, 4);
            holder.textInvoiceExtendDesc.setVisibility(View.VISIBLE);
            holder.viewInvoiceExtendDesc.setVisibility(View.GONE);
            holder.textInvoiceExtendDesc.setText(invoiceInfo.getInvoiceTip());
        } else {
            holder.viewBottom.getLayoutParams().height = DimenUtils.dip2px(context, 14);
            holder.textInvoiceExtendDesc.setVisibility(View.GONE);
            holder.viewInvoiceExtendDesc.setVisibility(View.VISIBLE);
        }

        // The right-hand button is bound last, from the same invoice info.
        bindInvoiceButton(holder, invoiceInfo);
    }

    // 发票按钮点击
    private void handleInvoiceClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Decides the row tap in the same order as the arrow text. A 206 button opens its URL. For
        // an electronic invoice, the invoice URL opens when present; otherwise
        // ElectronicInvoiceNewActivity starts when no in-progress text is set. In every other case
        // only the click event is logged.
        if (orderDetail.getInvoiceInfo() != null) {
            InvoiceInfoModel invoiceInfo = orderDetail.getInvoiceInfo();
            CommBtnModel topPropagateBtn = invoiceInfo.getComBtnByType(206);
            if (topPropagateBtn != null) {
                StatisticsTools.setClickEvent("776017008");
                BaseModule.homeBtnForward(context, topPropagateBtn.getBtnUrl());
            } else if ("2".equals(invoiceInfo.getInvoiceTypeCode()) && "1".equals(orderDetail.getElecInvoiceFlag())) {
                StatisticsTools.setClickEvent("1220906");
                if (!TextUtils.isEmpty(invoiceInfo.getInvoiceUrl())) {
                    BaseModule.homeBtnForward(context, invoiceInfo.getInvoiceUrl());
                } else if (TextUtils.isEmpty(invoiceInfo.getElecInvoiceing())) {
                    // The electronic invoice page receives order id, OMS order id and vendor code
                    // as extras.
                    StatisticsTools.setSPMClick("776", "045", "776045001", null, null);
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
     * Only the first entry of the invoice button list is used; a null or empty list or a null
     * first entry hides the button.
     */
    private void bindInvoiceButton(final InvoiceViewHolder holder, InvoiceInfoModel invoiceInfo) {
        if (PatchProxy.proxy(new Object[]{holder, invoiceInfo}, this, changeQuickRedirect, false, 12726,
                new Class[]{InvoiceViewHolder.class, InvoiceInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (invoiceInfo.getInvoiceBtnList() != null && invoiceInfo.getInvoiceBtnList().size() > 0) {
            final CommBtnModel button = invoiceInfo.getInvoiceBtnList().get(0);
            if (button != null) {
                // The button code is the parsed type plus 200. Type "4" gives 204, which shows the
                // button disabled in grey, and type "6" gives 206, which hides it. The listener
                // passes this code as pos.
                final int btnCode = TSCommonUtil.parserInt(button.getBtnType()) + 200;
                if (btnCode == 206) {
                    // 隐藏按钮
                    holder.btnRight.setVisibility(View.GONE);
                } else {
                    holder.btnRight.setText(button.getBtnName());
                    holder.btnRight.setVisibility(View.VISIBLE);
                    // 不可点击
                    if (btnCode == 204) {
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
     * Registers the invoice button listener, which is read when the button is tapped.
     */
    public void setButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Fills the payment block line by line. Each amount line shows only when its value is
     * non-empty, and some need two values (red packet, loan, old-to-new, overflow). With null pay
     * info the whole pay section is hidden, but the order id, copy action, punish info and
     * recommendation are still bound.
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
            // On-time orders show the interval with a tip icon and route taps to showOnTimeDialog,
            // plus the not-paid tip. Other orders show the plain hope arrival time, labeled for
            // delivery or receipt, with no tap and the punctual tip hidden.
            if (vendorFlagModel != null && "1".equals(vendorFlagModel.getOnTimeFlag())) {
                if (!TextUtils.isEmpty(orderDetail.getOnTimeInterval())) {
                    holder.linearHopeTime.setVisibility(View.VISIBLE);

                    holder.linearHopeTime.setOnClickListener(this);
                    holder.textHopeTimeTip.setText(R.string.act_cart2_strategy_70);
                    Drawable rightDrawable = ContextCompat.getDrawable(context, R.drawable.ts_order_detail_tips_small_icon);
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
                    holder.textHopeTimeTip.setText(orderDetail.isBookingDeliver() ? R.string.order_hope_deliver_time : R.string.order_hope_receive_time);
                    holder.textHopeTimeTip.setCompoundDrawables(null, null, null, null);

                    holder.textHopeReceiveTime.setText(orderDetail.getHopeArrivalTime());
                } else {
                    holder.linearHopeTime.setVisibility(View.GONE);
                }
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
                // The red packet line needs both the amount and the discount text; either one
                // missing hides the line.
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
                OrderDetailCarriageModel carriageModel = payInfo.getShipChargeDetail();
                // The carriage line is tappable only when the ship-charge detail reports its fee
                // as visible, matching the check in showShipChargeDialog.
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

            // Rent and deposit go through formatPrice2 first, and the emptiness test runs on the
            // formatted result.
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
                // The loan case needs both first payment and loan payment: the loan line shows the
                // loan amount, and the paid line is relabeled to show the first payment. Otherwise
                // the paid line shows payAmt under the real-pay label, or is hidden without it.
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

        // The order id and copy action are bound whatever the pay info. The copy listener reads
        // the id from the model at tap time.
        holder.textOrderId.setText(orderDetail.getOrderId());
        holder.textOrderIdCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12759, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                OrderActionHelper.copyToClipboard((SuningBaseActivity) context, orderDetail.getOrderId());
            }
        });

        // Punish info is passed to its view only when present.
        if (orderDetail.getPunishDataInfo() != null) {
            holder.punishInfoView.bindData(orderDetail.getPunishDataInfo());
        }
        // The recommendation view is set up on every bind of the payment block.
        reportExposure(holder);
    }

    /**
     * Passes the detail activity's class name, 0 and isExpAnyway to the recommendation view.
     * isExpAnyway is false only when the model exists and recommendGoodFlag is exactly "0".
     */
    private void reportExposure(OrderActionHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12728, new Class[]{OrderActionHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isExpAnyway = orderDetail != null && "0".equals(orderDetail.recommendGoodFlag) ? false : true;
        holder.recommendView.setupRecommend("com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderDetailActivity", 0, isExpAnyway);
    }

    /**
     * Discount line. With one promotion it shows that promotion's name and price with no tap. With
     * several it shows the adjust amount under the generic discount label with a tip icon and
     * opens the promotion dialog on tap, but only when the adjust amount is positive.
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
            // With no promotions, a positive adjust amount is shown as text without tap or icon,
            // and otherwise the line is hidden.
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

    /**
     * Resell entry tap: logs the click under two event APIs and forwards to the resell URL.
     */
    private void onResellClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("776019001");
        StatisticsTools.setSPMClick("776", "019", "776019001", null, null);
        BaseModule.homeBtnForward(context, null, orderDetail.getResellUrl());
    }

    /**
     * Certificate tip tap. It is reached only when bindCerNameHolder found a certificate URL, so
     * getHwgCertInfo is non-null here.
     */
    private void onHwgCertClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("776041001");
        StatisticsTools.setSPMClick("776", "041", "776041001", null, null);
        BaseModule.homeBtnForward(context, orderDetail.getHwgCertInfo().getCertInfoUrl());
    }

    /**
     * Trade-in link tap: logs an SPM click and forwards to the old-to-new URL.
     */
    private void onOldToNewClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setSPMClick("776", "038", "776038034", null, null);
        BaseModule.homeBtnForward(context, orderDetail.getOldToNewUrl());
    }
}
