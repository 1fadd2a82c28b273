/*
 * Builds one collapsible filter section: a title bar with a name, a selected-text label and an
 * arrow, above a NoScrollGridView of values fed by a FilterItemAdapter. The constructors inflate
 * the section layout and wire the title bar and grid to this view's own click handlers. A title
 * tap flips the adapter's show-all state, picks the arrow image and tells the
 * OnFilterItemOpenListener that the section opened or closed; a grid tap is passed to the
 * OnItemFilterClickListener with this view attached. The adapter must be set before toggling or
 * arrow updates have any effect.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.couponsearch.adapter.FilterItemAdapter;
import com.mivaro.mobile.ebuy.couponsearch.model.FilterGroup;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.custom.NoScrollGridView;

/**
 * 可展开分类筛选
 */
public class CouponExpandFilterItemView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout mMainLayout;
    private LinearLayout mLLsearchfilter;
    private TextView mTvSelected;
    private ImageView mImgRight;
    private NoScrollGridView mListView;
    private TextView mTvFilterName;
    /**
     * Holds the grid's values and its show-all state; that state decides both the arrow image and
     * what a title tap does.
     */
    private FilterItemAdapter mAdapter;
    private OnFilterItemOpenListener mListener;
    private OnItemFilterClickListener mOnItemFilterClickListener;

    public CouponExpandFilterItemView(Context context) {
        super(context);
        init(context);
    }

    public CouponExpandFilterItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CouponExpandFilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7064, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null parent, so the layout's root gets no layout params from its XML;
        // MATCH_PARENT width and WRAP_CONTENT height are set here before adding it.
        mMainLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.coupon_search_filter_expand_item, null);
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mMainLayout.setLayoutParams(lp);
        addView(mMainLayout);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7065, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mTvSelected = (TextView) mMainLayout.findViewById(R.id.search_filter_expand_selected);
        mImgRight = (ImageView) mMainLayout.findViewById(R.id.search_filter_check_img);
        mListView = (NoScrollGridView) mMainLayout.findViewById(R.id.search_filter_list_view);
        mTvFilterName = (TextView) mMainLayout.findViewById(R.id.search_filter_name);
        mLLsearchfilter = (LinearLayout) mMainLayout.findViewById(R.id.search_filter_expand_title_layout);
        // Title bar taps and grid item taps both come back to this view, which routes them in
        // onClick and onItemClick.
        mLLsearchfilter.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7066, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view.getId() == R.id.search_filter_expand_title_layout) {
            // Without an adapter there is no show-all state to flip, so a tap does nothing.
            if (mAdapter != null) {
                toggleFilterGrid();
            }
        }
    }

    private void toggleFilterGrid() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When collapsing, the closed arrow is yellow if the adapter reports a selection and plain
        // otherwise; when expanding, the open arrow is always shown. In both branches the listener
        // gets the adapter's FilterGroup after the state has changed.
        if (mAdapter.isShowAll()) {
            if (mAdapter.hasSelection()) {
                mImgRight.setImageResource(R.drawable.img_indicator_close_yellow);
            } else {
                mImgRight.setImageResource(R.drawable.img_indicator_close);
            }
            mAdapter.setShowAll(false);
            if (mListener != null) {
                mListener.onFilterItemClose(this, mAdapter.getFilter());
            }
        } else {
            mImgRight.setImageResource(R.drawable.img_indicator_open);
            mAdapter.setShowAll(true);
            if (mListener != null) {
                mListener.onFilterItemOpen(this, mAdapter.getFilter());
            }
        }
    }

    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 7068, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null and empty titles both clear the label rather than leaving an earlier title in
        // place.
        if (!TextUtils.isEmpty(title)) {
            mTvFilterName.setText(title);
        } else {
            mTvFilterName.setText("");
        }
    }

    public void setSelectVisible(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 7069, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null clears the label, so the caller can hide the selection text by passing null.
        mTvSelected.setText(text == null ? "" : text);
    }

    public void setAdapter(FilterItemAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 7070, new Class[]{FilterItemAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null adapter is ignored and any earlier adapter stays in place.
        if (null != adapter) {
            mAdapter = adapter;
            mListView.setAdapter(mAdapter);

            // The arrow and the title tap are enabled only when the group has more than three
            // values: four values show the arrow, three hide it and make the title unclickable.
            if (mAdapter.getFilter() != null && mAdapter.getFilter().getValues() != null && mAdapter.getFilter().getValues().size() > 0 && mAdapter.getFilter().getValues().size() > 3) {
                mImgRight.setVisibility(View.VISIBLE);
                mLLsearchfilter.setClickable(true);
            } else {
                mImgRight.setVisibility(View.GONE);
                mLLsearchfilter.setClickable(false);
            }
            // Syncs the arrow image with the new adapter's show-all and selection state.
            changeImgArrow();
        }
    }

    /**
     * Returns null until setAdapter has been given a non-null adapter.
     */
    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener listener) {
        mOnItemFilterClickListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(l)}, this, changeQuickRedirect, false, 7071, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only clicks from this view's own grid are forwarded; this view is passed along so the
        // receiver knows which filter section was tapped.
        if (parent.getId() == R.id.search_filter_list_view) {
            if (mOnItemFilterClickListener != null) {
                mOnItemFilterClickListener.onItemFilterClick(parent, view, position, l, this);
            }
        }
    }

    public void notifyDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mAdapter != null) {
            // Redraws the grid, then re-picks the arrow, since a changed selection may switch
            // between the yellow and plain closed images.
            mAdapter.notifyDataSetChanged();
            changeImgArrow();
        }
    }

    /**
     * Chooses the arrow from adapter state: open when showing all, yellow closed when collapsed
     * with a selection, plain closed otherwise, and nothing without an adapter. The parent
     * container calls it after an item is picked.
     */
    public void changeImgArrow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7073, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mAdapter != null) {
            if (mAdapter.isShowAll()) {
                mImgRight.setImageResource(R.drawable.img_indicator_open);
            } else {
                if (mAdapter.hasSelection()) {
                    mImgRight.setImageResource(R.drawable.img_indicator_close_yellow);
                } else {
                    mImgRight.setImageResource(R.drawable.img_indicator_close);
                }
            }
        }
    }

    public interface OnFilterItemOpenListener {
        void onFilterItemOpen(CouponExpandFilterItemView view, FilterGroup group);

        void onFilterItemClose(CouponExpandFilterItemView view, FilterGroup group);
    }

    public void setOnFilterItemOpenListener(OnFilterItemOpenListener listener) {
        // Only one open/close listener is kept; a later call replaces it.
        mListener = listener;
    }

    public interface OnItemFilterClickListener {
        void onItemFilterClick(AdapterView<?> parent, View view, int position, long l, CouponExpandFilterItemView expandFilterItemView);
    }
}
