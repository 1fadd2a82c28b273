/*
 * Binds one vendor's order as a horizontal strip of item thumbnails beside a total-payment
 * summary, filling layout fields inherited from BaseVendorRecyclerView. bindExtraContent is the
 * entry point. It swaps the visible summary layout and hands the adapter the item list plus one
 * trailing blank entry, building the adapter, horizontal layout manager and spacing decoration
 * only on the first bind. It then runs initViews, init and bindLogistics(true) in that order.
 * initViews fills the price and quantity text, and init decides whether the shade over the payment
 * area shows by comparing estimated thumbnail width with the room left beside the price.
 */
package com.mivaro.mobile.ebuy.transaction.order.view.order;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.view.pullrefresh.WrapLinearLayoutManager;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.model.order.CommodityItemModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.ui.list.VendorOrderAdapter;
import com.mivaro.mobile.ebuy.transaction.order.util.TextIconUtils;
import com.mivaro.mobile.manager.display.ScreenScaler;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class VendorRecyclerView extends BaseVendorRecyclerView {
    /**
     * Hook passed to each PatchProxy.proxy call in this class; when a call reports isSupported,
     * the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until the first bindExtraContent; once set, later binds reuse it instead of
     * rebuilding the RecyclerView setup.
     */
    private VendorOrderAdapter adapter;

    /**
     * Pixel sizes computed once per instance; init uses them, with the screen width, only to
     * estimate whether the thumbnails overflow.
     */
    private int itemWidth = DimenUtils.dip2px(getContext(), 105);
    private int itemMargin = DimenUtils.dip2px(getContext(), 21);
    private int screenWidth = ScreenScaler.getInstance(getContext()).getScreenWidth();

    public VendorRecyclerView(Context context) {
        this(context, null);
    }

    public VendorRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VendorRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindExtraContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13635, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        payContentLayout.setVisibility(GONE);
        totalPaymentLayout.setVisibility(VISIBLE);

        // The layout params are changed in place, giving the strip a left indent of largePadding.
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) recycleView.getLayoutParams();
        layoutParam.setMargins(largePadding, 0, 0, 0);

        // When itemList is non-null, one blank CommodityItemModel is appended, so three real items
        // give the adapter four entries; a null list gives an empty list with no blank entry.
        List<CommodityItemModel> itemList = new ArrayList<>();
        if (vendorModel.itemList != null) {
            itemList.addAll(vendorModel.itemList);
            itemList.add(new CommodityItemModel());
        }
        VendorOrderAdapter vendorOrderAdapter = adapter;
        // Setup runs only once because each addItemDecoration call would add another decoration
        // and stack the spacing on every rebind.
        if (vendorOrderAdapter == null) {
            WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recycleView.setLayoutManager(layoutManager);
            recycleView.setFocusable(false);
            recycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 13639, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // With one entry or fewer, no offsets are set. Otherwise the first entry gets
                    // no left gap and each other entry gets half of largePadding on both sides.
                    // For example, largePadding 30 gives 15 px per side, so neighbours sit 30 px
                    // apart, and every entry is pushed down by smallPadding.
                    int totalCount = parent.getAdapter().getItemCount();
                    if (totalCount > 1) {
                        int index = parent.getChildAdapterPosition(view);
                        if (index == 0) {
                            outRect.left = 0;
                            outRect.right = (int) (largePadding * 0.5f);
                        } else if (index == totalCount - 1) {
                            outRect.left = (int) (largePadding * 0.5f);
                            outRect.right = (int) (largePadding * 0.5f);
                        } else {
                            outRect.left = (int) (largePadding * 0.5f);
                            outRect.right = (int) (largePadding * 0.5f);
                        }
                        outRect.top = smallPadding;
                    }
                }
            });
            adapter = new VendorOrderAdapter(itemList, R.layout.ts_order_thumbnail_order_item_layout).setVendorList(vendorModel);
            recycleView.setAdapter(adapter);
        } else {
            // Reuse path: the existing adapter gets the new vendor model and item list in place.
            vendorOrderAdapter.setVendorList(vendorModel).setItems(itemList);
        }

        // initViews and init read vendorModel after the adapter has its data; logistics is bound
        // last with true.
        initViews();
        init();
        bindLogistics(true);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Counts only the real items, not the blank entry added in bindExtraContent, and treats a
        // null list as 0.
        int itemCount = vendorModel.itemList != null ? vendorModel.itemList.size() : 0;
        if (itemCount > 1) {
            String priceStr = vendorModel.curOrderListModel != null ? vendorModel.curOrderListModel.orderAmt : "";
            float priceViewWidth = TextIconUtils.measureTextWidth(getContext(),
                    getResources().getString(R.string.act_cart2_rmb_prefix, OrderActionHelper.formatPrice(priceStr)), 16);
            // Space left for thumbnails. For example, at 3x density (itemMargin 63, itemWidth 315)
            // with screenWidth 1080, largePadding 30 and a price 200 wide, this is 1080-60-200-63
            // = 757. Three items need 945, so the shade shows; two need 630, so it hides.
            int itemTotalWidth = (int) (screenWidth - largePadding * 2 - priceViewWidth - itemMargin);
            if (itemCount * itemWidth > itemTotalWidth) {
                totalPaymentShade.setVisibility(VISIBLE);
            } else {
                totalPaymentShade.setVisibility(GONE);
            }
        } else {
            totalPaymentShade.setVisibility(GONE);
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13637, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The price row is shown only when curOrderListModel exists, with the formatted order
        // amount at 16sp.
        if (vendorModel != null && vendorModel.curOrderListModel != null) {
            priceGatherLayout.setVisibility(VISIBLE);
            SpannableString priceSpan = TSCommonUtil.setPriceTextSize(OrderActionHelper.formatPrice(vendorModel.curOrderListModel.orderAmt), DimenUtils.sp2px(getContext(), 16));
            totalAmountView.setText(priceSpan);
        } else {
            priceGatherLayout.setVisibility(GONE);
        }

        // Within this check itemList is non-null, so getOrderPackageNum returns a number string
        // rather than "".
        if (vendorModel != null && vendorModel.itemList != null && !TextUtils.isEmpty(getOrderPackageNum())) {
            packageNumTotalView.setVisibility(VISIBLE);
            packageNumTotalView.setText(TSCommonUtil.getString(R.string.act_cart2_product_num, getOrderPackageNum()));
        } else {
            packageNumTotalView.setVisibility(GONE);
        }
    }

    private String getOrderPackageNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13638, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Sums each item's qty as parsed by TSCommonUtil.parserInt. For example, quantities "2"
        // and "1" return "3", an empty list returns "0" and a null list returns "".
        int sumNum = 0;
        if (vendorModel.itemList != null) {
            for (int i = 0, itemSize = vendorModel.itemList.size(); i < itemSize; i++) {
                sumNum += TSCommonUtil.parserInt(vendorModel.itemList.get(i).qty);
            }
            return String.valueOf(sumNum);
        } else {
            return "";
        }
    }
}
