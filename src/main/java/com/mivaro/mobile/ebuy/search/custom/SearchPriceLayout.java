/*
 * Builds the price part of a search filter page: two fields for a lowest and a highest price, a
 * hint label for each, and a grid of preset price ranges backed by priceAdapter. Typing in either
 * field combines both fields into a "low_high" range string and stores it as the adapter's
 * selected value, so the preset selection follows what was typed. Tapping a preset writes its
 * bounds back into the fields. Gaining focus in a field, or tapping a preset, sends statistics
 * events built from pageInfo. Most methods and callbacks first hand the call to PatchProxy and
 * return early when the result reports isSupported.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.EbuyGridView;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.adapter.PriceFilterAdapter;
import com.mivaro.mobile.ebuy.search.model.PriceItem;
import com.mivaro.mobile.ebuy.search.model.SearchParams;
import com.mivaro.mobile.ebuy.search.util.SearchStatisticsTools;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;

/**
 * 搜索筛选页面价格布局组合控件
 */
public class SearchPriceLayout extends FrameLayout {

    private static String TAG = "SearchPriceLayout";

    /**
     * Passed to PatchProxy at the start of most methods below. When the proxy result reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Holds the preset ranges and the selected range string. Every use is null-checked, so with no
     * adapter the fields still work but selection updates are skipped.
     */
    private PriceFilterAdapter priceAdapter;

    //低价格编辑框
    private EditText lowPriceEditText;
    //高价格编辑框
    private EditText highPriceEditText;
    // 价格形式的gridview
    private EbuyGridView priceGridView;
    // 低价格提示语
    private TextView lowPriceHint;
    // 高价格提示语
    private TextView highPriceHint;

    private String lowPriceText = "";
    private String highPriceText = "";

    /**
     * Supplies keyword, categoryId and filterSpmPageId for statistics. When it is null,
     * setFilterClickEvent still runs with null, but the clickSPM calls are skipped.
     */
    private SearchParams pageInfo;

    public SearchPriceLayout(Context context) {
        super(context);
        init(context);
    }

    public SearchPriceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchPriceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9855, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // Inflating with this as the root makes the layout's views children of this FrameLayout,
        // which initViews relies on when it calls findViewById.
        LayoutInflater.from(context).inflate(R.layout.layout_new_search_speed_price, this);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lowPriceEditText = findViewById(R.id.et_new_search_low_price);
        highPriceEditText = findViewById(R.id.et_new_search_high_price);
        priceGridView = findViewById(R.id.grid_view_new_price_select);
        lowPriceHint = findViewById(R.id.et_new_search_low_price_hint);
        highPriceHint = findViewById(R.id.et_new_search_low_price_hint2);

        lowPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 9862, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The text is trimmed first, so a field holding only spaces counts as empty: that
                // bound drops out of the range string and the hint label shows again.
                onLowPriceChanged(s.toString().trim());
            }
        });

        highPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 9863, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                onHighPriceChanged(s.toString().trim());
            }
        });
        lowPriceEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9864, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only gaining focus is logged; losing focus sends nothing.
                if (hasFocus) {
                    SearchStatisticsTools.setFilterClickEvent("", pageInfo, "filterPage", "price_lowest");
                    if (pageInfo != null) {
                        // The keyword is used as the search term when present; otherwise the
                        // categoryId takes its place in the same clickSPM call.
                        if (!TextUtils.isEmpty(pageInfo.keyword)) {
                            SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_filter_price_lowest), pageInfo.filterSpmPageId, "price", "lowest", pageInfo.keyword, null);
                        } else {
                            SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_filter_price_lowest), pageInfo.filterSpmPageId, "price", "lowest", pageInfo.categoryId, null);
                        }
                    }
                }
            }
        });
        highPriceEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9865, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    SearchStatisticsTools.setFilterClickEvent("", pageInfo, "filterPage", "price_highest");
                    if (pageInfo != null) {
                        if (!TextUtils.isEmpty(pageInfo.keyword)) {
                            SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_filter_price_highset), pageInfo.filterSpmPageId, "price", "highest", pageInfo.keyword, null);
                        } else {
                            SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_filter_price_highset), pageInfo.filterSpmPageId, "price", "highest", pageInfo.categoryId, null);
                        }
                    }
                }
            }
        });
        // Both fields share one listener, which only hides the keyboard and never consumes the
        // action.
        lowPriceEditText.setOnEditorActionListener(editorActionListener);
        highPriceEditText.setOnEditorActionListener(editorActionListener);
        // Each hint is the string resource with a single leading space added.
        highPriceEditText.setHint(" " + getResources().getString(R.string.act_search_high_price));
        lowPriceEditText.setHint(" " + getResources().getString(R.string.act_search_low_price));
    }

    private void onLowPriceChanged(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 9857, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The new low value is paired with the current, untrimmed text of the high field, so the
        // range always reflects both fields.
        updatePriceRange(content, highPriceEditText.getText().toString());
        if (!TextUtils.isEmpty(content)) {
            lowPriceHint.setVisibility(View.GONE);
        } else {
            lowPriceHint.setVisibility(View.VISIBLE);
        }
    }

    private void onHighPriceChanged(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 9858, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        updatePriceRange(lowPriceEditText.getText().toString(), content);
        if (!TextUtils.isEmpty(content)) {
            highPriceHint.setVisibility(View.GONE);
        } else {
            highPriceHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the range string with "_" as separator. For example, low "100" and high "500" give
     * "100_500", low "100" alone gives "100_", high "500" alone gives "_500", and two empty values
     * leave "". The result then replaces the adapter's selected value.
     */
    private void updatePriceRange(String lowPrice, String highPrice) {
        if (PatchProxy.proxy(new Object[]{lowPrice, highPrice}, this, changeQuickRedirect, false, 9859, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String price = "";
        if (!TextUtils.isEmpty(lowPrice) && !TextUtils.isEmpty(highPrice)) {
            price = lowPrice + "_" + highPrice;
        } else if (TextUtils.isEmpty(lowPrice) && !TextUtils.isEmpty(highPrice)) {
            price = "_" + highPrice;
        } else if (TextUtils.isEmpty(highPrice) && !TextUtils.isEmpty(lowPrice)) {
            price = lowPrice + "_";
        }
        if (priceAdapter != null) {
            priceAdapter.setSelectedValue(price);
        }
    }

    /**
     * Toggles a preset range. Tapping the preset that is already selected clears both fields and
     * the selection; tapping any other preset copies its lowPrice and highPrice into the fields
     * and selects its value.
     */
    AdapterView.OnItemClickListener hotPriceClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 9861, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)
                    .isSupported) {
                return;
            }
            if (priceAdapter != null) {
                PriceItem tempItem = priceAdapter.getPrice(position);
                if (tempItem != null) {
                    String selectValue = priceAdapter.getSelectedValue();
                    if (!TextUtils.isEmpty(selectValue) && selectValue.equals(tempItem.value)) {
                        // Each setText fires afterTextChanged, which rewrites the selection.
                        // Clearing low first makes it "_high", and clearing high then makes it "".
                        // The explicit reset afterwards leaves the selection at "".
                        lowPriceEditText.setText("");
                        highPriceEditText.setText("");
                        priceAdapter.setSelectedValue("");
                    } else {
                        lowPriceEditText.setText(tempItem.lowPrice);
                        highPriceEditText.setText(tempItem.highPrice);
                        // This must come after the two setText calls: their watchers store the
                        // derived "low_high" string, and this line replaces it with the preset's
                        // own value.
                        priceAdapter.setSelectedValue(tempItem.value);
                    }
                }
                // Positions are zero-based, so statistics labels use position + 1; the first
                // preset is logged as "hotprice_1".
                SearchStatisticsTools.setFilterClickEvent("", pageInfo, "filterPage", "hotprice_" + (position + 1));
                if (pageInfo != null) {
                    if (!TextUtils.isEmpty(pageInfo.keyword)) {
                        SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_filter_hotprice_hotprice) + (position + 1), pageInfo.filterSpmPageId, "hotprice", "hotprice" + (position + 1), pageInfo.keyword, null);
                    } else {
                        SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_filter_hotprice_hotprice) + (position + 1), pageInfo.filterSpmPageId, "hotprice", "hotprice" + (position + 1), pageInfo.categoryId, null);
                    }
                }
            }
            // Runs on every tap, even when priceAdapter is null.
            SearchUtil.hideKeyBoard(context, lowPriceEditText);
        }
    };

    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 9866, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // Only NONE, DONE and UNSPECIFIED hide the keyboard; other actions such as NEXT fall
            // through untouched.
            if (actionId == EditorInfo.IME_ACTION_NONE || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                SearchUtil.hideKeyBoard(context, highPriceEditText);
            }
            // Returning false lets the field's default editor-action handling run as well.
            return false;
        }
    };

    @Override
    public void clearFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the two price fields lose focus; the inherited clearFocus of this FrameLayout is
        // not invoked.
        highPriceEditText.clearFocus();
        lowPriceEditText.clearFocus();
    }
}
