/*
 * Builds the coupon list sort bar with a category picker, the default ("zonghe") sort, sales sort,
 * a price sort that cycles direction, and a filter entry. The current choice lives in the selected
 * flags of the three sort views plus the priceSort field. Taps go through onClick to helpers that
 * update that state with setSortState and then notify the registered OnClickLitener. The host can
 * call setSortState, resetDefault, seCategoryName, resetCategoryIcon and setFilter to change the
 * display without firing callbacks. Category and price taps send statistics events that read the
 * coupon id from the host NativeTicketProductActivity.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.couponsearch.model.DeliveryAddress;
import com.mivaro.mobile.ebuy.couponsearch.statistics.StatisticsReporter;
import com.mivaro.mobile.ebuy.couponsearch.ui.NativeTicketProductActivity;
import com.mivaro.mobile.ebuy.search.R;

/**
 * 排序自定义
 */

public class CouponSortViewLayout extends LinearLayout implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Price direction codes passed to onPriceClick and changPriceImg; priceSort uses -1 to mean no
     * price order.
     */
    public static final int PRICE_UP = 0;
    public static final int PRICE_DOWN = 1;
    private LinearLayout ll_category;
    private ImageView iv_category_arrow;
    private TextView tv_coupon_category;
    private TextView mTvZongHe;
    private TextView mTvSales;
    private ImageView mImgPriceSort;
    private TextView mTvPrice;
    private LinearLayout ll_coupon_price_sort;
    /**
     * Starts at -1 and goes back to -1 whenever setSortState is called with price unselected.
     */
    private int priceSort = -1;
    private TextView tv_coupon_filter;
    private OnClickLitener mOnClickLitener;
    private DeliveryAddress mParam;

    /**
     * Each constructor inflates the layout before initView, which looks up children by id.
     */
    public CouponSortViewLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.activity_coupon_tabaction, this);
        initView();
    }

    public CouponSortViewLayout(Context context, AttributeSet attrs ) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.activity_coupon_tabaction, this);
        initView();
    }
    public CouponSortViewLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.activity_coupon_tabaction, this);
        initView();
    }
    private void initView(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7186, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        ll_category = (LinearLayout) findViewById(R.id.ll_category);
        ll_category.setOnClickListener(this);

        iv_category_arrow = (ImageView) findViewById(R.id.iv_category_arrow);
        tv_coupon_category = (TextView) findViewById(R.id.tv_coupon_category);

        mTvZongHe = (TextView) findViewById(R.id.tv_coupon_zonghe);
        // Default starts selected, so tapping it before any other sort does nothing, because
        // clickDefault only acts when it is unselected.
        mTvZongHe.setSelected(true);
        mTvZongHe.setOnClickListener(this);

        mTvSales = (TextView) findViewById(R.id.tv_coupon_sale);
        mTvSales.setOnClickListener(this);

        mImgPriceSort = (ImageView) findViewById(R.id.iv_coupon_price_sort);
        mTvPrice = (TextView) findViewById(R.id.tv_coupon_price_sort);
        ll_coupon_price_sort = (LinearLayout) findViewById(R.id.ll_coupon_price_sort);
        ll_coupon_price_sort.setOnClickListener(this);
        tv_coupon_filter = (TextView) findViewById(R.id.tv_coupon_filter);
        tv_coupon_filter.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7187, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A category tap does nothing at all, not even flipping the arrow, until a listener is
        // set; the arrow is turned back down by seCategoryName or resetCategoryIcon.
        if (view == ll_category) {
            if (mOnClickLitener != null) {
                iv_category_arrow.setImageResource(R.drawable.coupon_arrow_up);
                mOnClickLitener.onCateGoryClick();
                // Casts getContext() to NativeTicketProductActivity for the coupon id, so the bar
                // must be hosted by that activity.
                StatisticsReporter.reportClickDetail("ticketPage_" + ((NativeTicketProductActivity) getContext()).getCoupnId() + "_ks_sort");
                StatisticsReporter.reportEvent(mParam != null ? mParam.phone : "", "ks",
                        "sort", "", getResources().getString(R.string.coupon_search_spm_ks_sort), ((NativeTicketProductActivity) getContext()).getCoupnId());
            }
        } else if (view == mTvZongHe) {
            clickDefault();
        } else if (view == mTvSales) {
            clickSales();
        } else if (view == ll_coupon_price_sort) {
            clickPriceSort();
        } else if (view == tv_coupon_filter) {
            // Filter only forwards the tap; its text color is changed separately through
            // setFilter.
            if (mOnClickLitener != null) {
                mOnClickLitener.onFilterClick();
            }
        }
    }
    /**
     * Sets the three selected flags directly; priceSort is kept while price stays selected so
     * clickPriceSort can continue the cycle, and is reset to -1 with the neutral icon otherwise.
     */
    public void setSortState(boolean isDefault, boolean isSales, boolean priceSort){
        if (PatchProxy.proxy(new Object[]{new Byte(isDefault ? (byte) 1 : (byte) 0), new Byte(isSales ? (byte) 1 : (byte) 0), new Byte(priceSort ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7188, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mTvZongHe.setSelected(isDefault);
        mTvSales.setSelected(isSales);
        mTvPrice.setSelected(priceSort);
        if (!priceSort) {
            this.priceSort = -1;
            changPriceImg(this.priceSort);
        }
    }

    /**
     * Any flag other than PRICE_UP or PRICE_DOWN shows the neutral icon, but the flag is still
     * stored in priceSort exactly as given.
     */
    public void changPriceImg(int flag) {

        if (PatchProxy.proxy(new Object[]{new Integer(flag)}, this, changeQuickRedirect, false, 7189, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (flag == PRICE_UP){
            mImgPriceSort.setImageResource(R.drawable.couponimg_search_price_up);
        } else if (flag == PRICE_DOWN) {
            mImgPriceSort.setImageResource(R.drawable.couponimg_search_price_down);
        }else {
            mImgPriceSort.setImageResource(R.drawable.couponimg_search_price_normal);
        }
        priceSort = flag;
    }

    private void clickDefault() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7190, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Re-tapping the already selected default fires no callback; without a listener the
        // selection still changes but nobody is told.
        if (!mTvZongHe.isSelected()) {
            setSortState(true, false, false);
            if (mOnClickLitener != null) {
                mOnClickLitener.onZonHeClick();
            }
        }
    }

    private void clickSales() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7191, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Same rule as clickDefault: only an unselected sales tab changes state and notifies.
        if (!mTvSales.isSelected()) {
            setSortState(false, true, false);
            if (mOnClickLitener != null) {
                mOnClickLitener.onSaleClick();
            }
        }
    }

    private void clickPriceSort() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7192, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike default and sales, a price tap with no listener leaves the state unchanged.
        if (mOnClickLitener != null) {
            // Passing true keeps priceSort, so taps cycle -1 to up, then up to down, then down to
            // up; a tap on sales or default in between resets it to -1, so the next price tap
            // starts again at up.
            setSortState(false, false, true);
            if (priceSort == -1) {
                priceSort = PRICE_UP;
                mOnClickLitener.onPriceClick(priceSort);
                StatisticsReporter.reportClickDetail("ticketPage_" + ((NativeTicketProductActivity) getContext()).getCoupnId() + "_ks_priceup");
                StatisticsReporter.reportEvent(mParam != null ? mParam.phone : "", "ks",
                        "priceup", "", getResources().getString(R.string.coupon_search_spm_ks_priceup), ((NativeTicketProductActivity) getContext()).getCoupnId());

            } else if (priceSort == PRICE_UP) {
                priceSort = PRICE_DOWN;
                mOnClickLitener.onPriceClick(priceSort);
                StatisticsReporter.reportClickDetail("ticketPage_" + ((NativeTicketProductActivity) getContext()).getCoupnId() + "_ks_pricedown");
                StatisticsReporter.reportEvent(mParam != null ? mParam.phone : "", "ks",
                        "pricedown", "", getResources().getString(R.string.coupon_search_spm_ks_pricedown), ((NativeTicketProductActivity) getContext()).getCoupnId());
            } else if (priceSort == PRICE_DOWN) {
                priceSort = PRICE_UP;
                mOnClickLitener.onPriceClick(priceSort);
                StatisticsReporter.reportClickDetail("ticketPage_" + ((NativeTicketProductActivity) getContext()).getCoupnId() + "_ks_priceup");
                StatisticsReporter.reportEvent(mParam != null ? mParam.phone : "", "ks",
                        "priceup", "", getResources().getString(R.string.coupon_search_spm_ks_priceup), ((NativeTicketProductActivity) getContext()).getCoupnId());
            }
            // The icon is set after the callback; when priceSort holds an unknown value, no branch
            // runs and no callback fires, and the neutral icon is shown.
            changPriceImg(priceSort);
        }
    }

    public void setFilter(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7193, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Enabled shows an accent text color and disabled a dark one; no click behavior changes.
        if (enable) {
            tv_coupon_filter.setTextColor(Color.parseColor("#FF6600"));
        } else {
            tv_coupon_filter.setTextColor(Color.parseColor("#222222"));
        }
    }

    /**
     * Sets the label and turns the arrow back down, undoing the up arrow set when the category was
     * tapped.
     */
    public void seCategoryName(String name) {

        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 7194, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        tv_coupon_category.setText(name);
        iv_category_arrow.setImageResource(R.drawable.coupon_arrow_down);
    }
    /**
     * Selects default and clears the price order without calling onZonHeClick, unlike a user tap.
     */
    public void resetDefault(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7195, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setSortState(true, false, false);
    }
    public void resetCategoryIcon(){

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7196, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        iv_category_arrow.setImageResource(R.drawable.coupon_arrow_down);
    }
    /**
     * Used only to take the phone for statistics events; an empty string is sent when it is null.
     */
    public void setParam(DeliveryAddress param) {
        this.mParam = param;
    }
    public void setOnClickLitener(OnClickLitener litener) {
        this.mOnClickLitener = litener;
    }
    /**
     * Callbacks for the sort bar; onPriceClick always receives PRICE_UP or PRICE_DOWN from
     * clickPriceSort.
     */
    public interface OnClickLitener {
        void onCateGoryClick();

        void onZonHeClick();

        void onSaleClick();

        void onPriceClick(int flag);

        void onFilterClick();
    }
}
