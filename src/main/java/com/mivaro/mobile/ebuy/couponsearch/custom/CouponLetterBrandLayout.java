/*
 * Shows a full-screen brand picker: brands grouped by initial letter, with a floating letter
 * header and a letter side bar for jumping between groups. showAllBrand keeps the caller's
 * checked-value and description maps and works on copies of them, so item taps change only the
 * copies until the user confirms. The confirm button copies the working maps back into the
 * caller's maps before notifying the listener. The back button notifies the listener and then
 * resets the working maps from the caller's maps, which discards the taps. Each method and
 * callback first runs a PatchProxy check and skips its body when a patch reports that it handled
 * the call.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.couponsearch.adapter.LetterIndexAdapter;
import com.mivaro.mobile.ebuy.couponsearch.model.BrandFilter;
import com.mivaro.mobile.ebuy.couponsearch.statistics.CouponFilterHelper;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.custom.SideBar;
import com.mivaro.mobile.ebuy.category.util.StatusBarUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponLetterBrandLayout extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private LetterIndexAdapter mAdapter;
    private CouponSearchListView mListView;
    private SideBar mIndexBarView;
    private TextView mTvTitleLetter;
    /**
     * Top row seen by the previous onScroll. It starts at -1 so the first scroll always sets the
     * header letter.
     */
    private int lastFirstVisibleItem = -1;
    private OnClickAllBrandListener mListener;
    /**
     * Caller-owned maps of checked brand values and their descriptions. They are written back only
     * on confirm.
     */
    Map<String, List<String>> mcheckDesc;
    Map<String, List<String>> mCheckValue;
    /**
     * Working copies that the adapter reads and that item taps change. They are thrown away on
     * back.
     */
    Map<String, List<String>> mTempCheckValue = new HashMap();
    Map<String, List<String>> mTempCheckDesc = new HashMap();

    public CouponLetterBrandLayout(Context context) {
        super(context);
        init(context);
    }

    public CouponLetterBrandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CouponLetterBrandLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7093, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mContext = context;
        // Inflating with this view as root attaches the layout's children here, so initView can
        // find them by id.
        LayoutInflater.from(mContext).inflate(R.layout.coupon_all_brand, this);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mListView = (CouponSearchListView) findViewById(R.id.list_view_all_search_brand);
        mTvTitleLetter = (TextView) findViewById(R.id.tv_all_brand_title_letter);
        mIndexBarView = (SideBar) findViewById(R.id.all_brand_index_bar);
        TextView mTvConfirm = (TextView) findViewById(R.id.tv_all_brand_confirm);
        ImageView mImgBack = (ImageView) findViewById(R.id.img_new_filter_all_brand_back);
        TextView tv_letter = (TextView) findViewById(R.id.tv_all_brand_scroll_letter);
        TextView tv_statusbar = (TextView) findViewById(R.id.tv_statusbar);
        mListView.setOnScrollListener(mOnScrollListener);
        mListView.setOnItemClickListener(this);
        mIndexBarView.setOnTouchLetterListener(mTouchLetterListener);
        mIndexBarView.setShowTextView(tv_letter);
        mTvConfirm.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mTvTitleLetter.getPaint().setFakeBoldText(true);
        // Sets the status bar placeholder's height to the status bar offset so the content starts
        // below it.
        tv_statusbar.getLayoutParams().height = StatusBarUtils.getStatusBarOffsetPx(mContext);
    }

    /**
     * Builds a new adapter over the working value map, so checked marks show taps that are not yet
     * committed. A missing or empty child list leaves the current adapter and side bar as they
     * are.
     */
    private void setLetterData(BrandFilter brandFilter) {
        if (!PatchProxy.proxy(new Object[]{brandFilter}, this, changeQuickRedirect, false, 7095, new Class[]{BrandFilter.class}, Void.TYPE).isSupported && brandFilter != null && brandFilter.filterChildList != null && brandFilter.filterChildList.size() > 0) {
            mAdapter = new LetterIndexAdapter(mContext, brandFilter, mTempCheckValue);
            mListView.setAdapter(mAdapter);
            showSideBar(brandFilter.mLetterList);
        }
    }

    public void showAllBrand(BrandFilter brandFilter, Map<String, List<String>> checkedMap, Map<String, List<String>> map) {
        if (!PatchProxy.proxy(new Object[]{brandFilter, checkedMap, map}, this, changeQuickRedirect, false, 7096, new Class[]{BrandFilter.class, Map.class, Map.class}, Void.TYPE).isSupported) {
            this.mCheckValue = checkedMap;
            this.mcheckDesc = map;
            // The caller's maps are copied into the working maps before the adapter is built, so
            // the list opens showing the current selection.
            CouponFilterHelper.copyMap(mCheckValue, mTempCheckValue);
            CouponFilterHelper.copyMap(mcheckDesc, mTempCheckDesc);
            if (brandFilter != null) {
                setLetterData(brandFilter);
            }
        }
    }

    /**
     * Redraws rows after the caller changes the maps. It does nothing until showAllBrand has built
     * an adapter.
     */
    public void notifyAdapter() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7097, new Class[0], Void.TYPE).isSupported && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null or empty letter list keeps the side bar's current letters.
     */
    public void showSideBar(List<String> data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7098, new Class[]{List.class}, Void.TYPE).isSupported && data != null && data.size() > 0) {
            mIndexBarView.setLetters(data);
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 7099, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            LetterIndexAdapter adapter = (LetterIndexAdapter) parent.getAdapter();
            if (adapter != null) {
                BrandFilter.BrandFilterItem brandFilterItem = adapter.getItemAt(position);
                String keyCode = brandFilterItem.value;
                String keywords = brandFilterItem.valueDesc;
                // Both working maps are updated under the same key so a brand's value and its
                // description stay paired.
                CouponFilterHelper.updateCheckedValue("brand_Id_Name", keyCode, mTempCheckValue, true);
                CouponFilterHelper.updateCheckedValue("brand_Id_Name", keywords, mTempCheckDesc, true);
                // Refreshes rows so the new checked state shows at once. The caller's maps are not
                // touched until confirm.
                adapter.notifyDataSetChanged();
                if (mListener != null) {
                    mListener.clickBrandItem(keywords, keyCode);
                }
            }
        }
    }

    AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (!PatchProxy.proxy(new Object[]{view, firstVisibleItem, visibleItemCount, totalItemCount}, this, changeQuickRedirect, false, 7102, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && mAdapter != null) {
                mTvTitleLetter.setVisibility(View.VISIBLE);
                // Gets the section of the top row and the first row of the following section.
                // onLetterTouched passes a letter's character code as the section, so
                // groupPosition + 1 is the next character code.
                int groupPosition = mAdapter.getSectionForPosition(firstVisibleItem);
                int nextSecPosition = mAdapter.getPositionForSection(groupPosition + 1);
                // The header letter and margin are reset only when the top row changes, not on
                // every scroll callback.
                if (firstVisibleItem != lastFirstVisibleItem) {
                    MarginLayoutParams params = (MarginLayoutParams) mTvTitleLetter.getLayoutParams();
                    params.topMargin = 0;
                    mTvTitleLetter.setText(mAdapter.getItems().get(firstVisibleItem).letter);
                }
                // push the floating letter header up as the next section reaches it
                if (nextSecPosition == firstVisibleItem + 1) {
                    View childView = view.getChildAt(0);
                    if (childView != null) {
                        int titleHeight = mTvTitleLetter.getHeight();
                        int bottom = childView.getBottom();
                        MarginLayoutParams lp = (MarginLayoutParams) mTvTitleLetter.getLayoutParams();
                        // The header is pushed up by the overlap. With a 40 px header and the
                        // first row's bottom at 25 px, topMargin becomes 25 - 40 = -15, so the
                        // next section slides the old letter off the top.
                        if (bottom < titleHeight) {
                            float pushedDistance = bottom - titleHeight;
                            lp.topMargin = (int) pushedDistance;
                        } else if (lp.topMargin != 0) {
                            lp.topMargin = 0;
                        }
                        mTvTitleLetter.setLayoutParams(lp);
                    }
                }
                // Stored after both steps so the next call can tell whether the top row changed.
                lastFirstVisibleItem = firstVisibleItem;
            }
        }
    };

    SideBar.TouchLetterListener mTouchLetterListener = new SideBar.TouchLetterListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onLetterTouched(String s) {
            if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 7101, new Class[]{String.class}, Void.TYPE).isSupported && mAdapter != null && !TextUtils.isEmpty(s)) {
                // Any touch that is not a single capital letter or '#' scrolls to the top of the
                // list.
                if (!s.matches("[A-Z]") && !s.equals("#")) {
                    mListView.setSelection(0);
                    return;
                }
                // The letter's character code is used as the section, for example 'C' gives 67. A
                // result of -1 leaves the list where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7100, new Class[]{View.class}, Void.TYPE).isSupported) {
            int id = v.getId();
            // Confirm commits only when a listener is set. The working maps are copied into the
            // caller's maps first, so clickConfirm sees the new selection.
            if (id == R.id.tv_all_brand_confirm) {
                if (mListener != null) {
                    CouponFilterHelper.copyMap(mTempCheckValue, mCheckValue);
                    CouponFilterHelper.copyMap(mTempCheckDesc, mcheckDesc);
                    mListener.clickConfirm();
                }
            } else if (id == R.id.img_new_filter_all_brand_back) {
                // clickBack runs before the working maps are reset, so during that callback they
                // still hold the discarded taps. The refresh then shows the caller's selection
                // again.
                if (mListener != null) {
                    mListener.clickBack();
                    CouponFilterHelper.copyMap(mCheckValue, mTempCheckValue);
                    CouponFilterHelper.copyMap(mcheckDesc, mTempCheckDesc);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    public void setOnClickAllBrandListener(OnClickAllBrandListener listener) {
        this.mListener = listener;
    }

    /**
     * Callbacks for confirm, back and each brand tap. clickBrandItem gets the description first
     * and the value second.
     */
    public interface OnClickAllBrandListener {
        void clickConfirm();

        void clickBack();

        void clickBrandItem(String brandName, String brandCode);
    }
}
