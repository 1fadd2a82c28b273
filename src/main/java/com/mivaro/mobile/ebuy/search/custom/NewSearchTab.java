/*
 * Builds the sort bar for search results, with comprehensive, sales and price sort tabs and a
 * filter entry, and passes taps on to a SortTabListener. updateSelection marks one sort tab at a
 * time. The price tab cycles between ascending and descending through priceSortState, which also
 * picks the arrow icon. The filter label's colour depends on whether the filter entry is enabled
 * and whether a filter is on. Price and filter taps do nothing until setOnTabClickListener has
 * supplied a listener.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.search.R;

public class NewSearchTab extends FrameLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout priceSortLayout;
    private LinearLayout filterSortLayout;

    private TextView comprehensiveSortText;
    private TextView salesSortText;
    private TextView priceSortText;
    private TextView filterSortText;

    private ImageView priceSortImage;
    private ImageView filterSortImage;

    /**
     * -1 means price sorting is not active (plain icon), 0 ascending (up icon), 1 descending (down
     * icon).
     */
    private int priceSortState = -1;

    public NewSearchTab(Context context) {
        super(context);
        init(context);
    }

    public NewSearchTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewSearchTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9703, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.new_layout_search_sort_view, this);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        priceSortLayout = (LinearLayout) findViewById(R.id.layout_new_search_price_sort);
        filterSortLayout = (LinearLayout) findViewById(R.id.layout_new_search_filter_sort);

        comprehensiveSortText = (TextView) findViewById(R.id.tv_new_search_zonghe_sort);
        salesSortText = (TextView) findViewById(R.id.tv_new_search_sales_sort);
        priceSortImage = (ImageView) findViewById(R.id.img_new_search_price_sort);
        priceSortText = (TextView) findViewById(R.id.tv_new_search_price_sort);

        filterSortText = (TextView) findViewById(R.id.tv_new_search_filter_sort);
        filterSortImage = (ImageView) findViewById(R.id.img_new_search_filter_sort);

        // The comprehensive tab starts selected, so a first tap on it is ignored by
        // onComprehensiveClick.
        comprehensiveSortText.setSelected(true);

        priceSortLayout.setOnClickListener(this);
        filterSortLayout.setOnClickListener(this);
        comprehensiveSortText.setOnClickListener(this);
        salesSortText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9705, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Routes taps by view id; the price and filter entries register their whole layouts, the
        // other two register their text views.
        int i = v.getId();
        if (i == R.id.tv_new_search_zonghe_sort) {
            onComprehensiveClick();

        } else if (i == R.id.tv_new_search_sales_sort) {
            onSalesClick();
        } else if (i == R.id.layout_new_search_price_sort) {
            onPriceClick();
        } else if (i == R.id.layout_new_search_filter_sort) {
            onFilterClick();
        }
    }

    private void onComprehensiveClick() {
        // Returns early when the tab is already selected, so repeated taps do not notify the
        // listener again.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9706, new Class[0], Void.TYPE).isSupported || comprehensiveSortText.isSelected()) {
            return;
        }
        updateSelection(true, false, false, false);
        if (listener != null) {

            listener.onDefaultClick();
        }
    }

    /**
     * Selects the comprehensive tab whatever the current state and reports onResetDefault, while
     * selectDefault below reports onDefaultClick instead.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateSelection(true, false, false, false);
        if (listener != null) {
            listener.onResetDefault();
        }
    }
    public void selectDefault() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9708, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateSelection(true, false, false, false);
        if (listener != null) {
            listener.onDefaultClick();
        }
    }

    private void onSalesClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9709, new Class[0], Void.TYPE).isSupported || salesSortText.isSelected()) {
            return;
        }
        updateSelection(false, true, false, false);
        if (listener != null) {

            listener.onSalesClick();
        }
    }

    private void onPriceClick() {
        // Cycle: from -1 the first tap sorts ascending, then each later tap flips between
        // descending and ascending. Selecting another tab resets the state to -1, so coming back
        // to price starts at ascending again.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9710, new Class[0], Void.TYPE).isSupported || listener == null) {
            return;
        }
        // Passing price as true leaves priceSortState alone, so the cycle below continues from the
        // last direction.
        updateSelection(false, false, true, false);
        if (priceSortState == -1) {
            priceSortState = 0;
            listener.onPriceUpClick();
        }else if (priceSortState == 0) {
            priceSortState = 1;
            listener.onPriceDownClick();
        } else if (priceSortState == 1){
            priceSortState = 0;
            listener.onPriceUpClick();
        }
        setPriceState(priceSortState);
    }

    /**
     * Any value other than 0 or 1 shows the plain icon, and the value is stored as given.
     */
    public void setPriceState(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 9711, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (state == 0) {
            priceSortImage.setImageResource(R.drawable.img_search_price_up);
        } else if (state == 1) {
            priceSortImage.setImageResource(R.drawable.img_search_price_down);
        } else {
            priceSortImage.setImageResource(R.drawable.img_search_price_normal);
        }
        priceSortState = state;
    }

    /**
     * Sets the selected flag of the three sort texts; when price is false, it also resets the
     * price state to -1 and shows the plain icon.
     */
    public void updateSelection(boolean comprehensive, boolean sales, boolean price, boolean filter) {
        if (PatchProxy.proxy(new Object[]{new Byte(comprehensive ? (byte) 1 : (byte) 0), new Byte(sales ? (byte) 1 : (byte) 0), new Byte(price ? (byte) 1 : (byte) 0), new Byte(filter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9712, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        comprehensiveSortText.setSelected(comprehensive);
        salesSortText.setSelected(sales);

        priceSortText.setSelected(price);
        if (!price) {
            priceSortState = -1;
            setPriceState(priceSortState);
        }
    }


    private void onFilterClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9713, new Class[0], Void.TYPE).isSupported || listener == null) {
            return;
        }
        listener.onFilterClick();

    }

    public void setOpenFilterEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9714, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        filterSortLayout.setEnabled(enable);
        filterSortText.setEnabled(enable);
        filterSortImage.setEnabled(enable);
        // Reapplies the last filter flag so the label colour follows the new enabled state.
        setFilter(filterOn);
    }

    private boolean filterOn;

    /**
     * Stores the flag even while disabled; a disabled label always gets the third colour, and the
     * first or second colour applies only when enabled, for on and off.
     */
    public void setFilter(boolean on) {
        if (PatchProxy.proxy(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9715, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.filterOn = on;
        if (filterSortText.isEnabled()) {
            if (on) {
                filterSortText.setTextColor(Color.parseColor("#E62E2E"));
            } else {
                filterSortText.setTextColor(Color.parseColor("#222222"));
            }
        } else {
            filterSortText.setTextColor(Color.parseColor("#cccccc"));
        }
    }

    /**
     * Callbacks raised by the tab taps and by reset and selectDefault; the price tab raises
     * onPriceUpClick or onPriceDownClick depending on the cycle.
     */
    public interface SortTabListener {
        void onDefaultClick();

        void onResetDefault();
        void onPriceUpClick();

        void onPriceDownClick();

        void onSalesClick();

        void onFilterClick();
    }


    /**
     * Null until setOnTabClickListener runs; comprehensive and sales taps still change the
     * selection without it, while price and filter taps return early.
     */
    private SortTabListener listener;

    public void setOnTabClickListener(SortTabListener listener) {
        this.listener = listener;
    }


}
