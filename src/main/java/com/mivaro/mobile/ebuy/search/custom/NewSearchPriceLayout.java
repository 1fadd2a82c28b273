/*
 * Builds the price-range filter panel: two fields for the lowest and highest price, plus a grid of
 * preset ranges, kept in step through the adapter's selected value. setData loads the presets and
 * fills the fields from the first string under "price" in pageInfo, whose form is LOW_HIGH, LOW_
 * or _HIGH. Typing in either field rebuilds that string and marks the matching preset. Tapping a
 * preset fills both fields, or clears them if that preset is already selected. getPriceRange reads
 * and orders the fields and writes the range back into the pageInfo given to setData, so setData
 * must run first for the map to be updated.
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
import com.mivaro.mobile.ebuy.search.ui.NewSearchResultActivity;
import com.mivaro.mobile.ebuy.search.util.SearchSoftKeyBoardListener;
import com.mivaro.mobile.ebuy.search.util.SearchStatisticsTools;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewSearchPriceLayout extends FrameLayout {
    /**
     * Hook read by the PatchProxy.proxy guards at the top of the methods; when a guard reports
     * isSupported, the method returns at once (or returns the guard's result) and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept from init. initViews casts it to NewSearchResultActivity, so this view must be built
     * with that activity as its context or construction throws ClassCastException.
     */
    private Context context;
    /**
     * 价格最小值
     */
    private EditText lowPriceEditText;
    /**
     * 价格最大值
     */
    private EditText highPriceEditText;

    private EbuyGridView priceGridView;

    /**
     * Null until setData gets a non-empty item list; updatePriceRange and the grid click listener
     * check for null, so typing before then changes no selection.
     */
    private PriceFilterAdapter priceAdapter;


    private SearchParams searchParams;
    /**
     * Same map object the caller passed to setData; getPriceRange puts its "price" entry into it
     * in place.
     */
    private Map<String, List<String>> pageInfo;

    /**
     * Placeholder labels over the fields, hidden while the matching field holds text and shown
     * again when it is empty.
     */
    private TextView lowPriceHint, highPriceHint;

    private static String TAG = "SearchPriceLayout";

    /**
     * Last parsed or normalised bounds; setData and getPriceRange set them and then copy them into
     * the fields, with an empty string meaning no bound.
     */
    private String lowPriceText = "";
    private String highPriceText = "";

    public NewSearchPriceLayout(Context context) {
        super(context);
        init(context);
    }

    public NewSearchPriceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewSearchPriceLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9687, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // Inflation must come before initViews, because findViewById there only finds the children
        // this inflate adds.
        LayoutInflater.from(context).inflate(R.layout.layout_new_search_price, this);
        initViews();
    }

    /**
     * Each call replaces the presets and fully resets both fields from pageInfo, so earlier typed
     * values do not survive it.
     */
    public void setData(SearchParams searchParams, Map<String, List<String>> pageInfo, List<PriceItem> priceItems) {
        if (PatchProxy.proxy(new Object[]{searchParams, pageInfo, priceItems}, this, changeQuickRedirect, false, 9688, new Class[]{SearchParams.class, Map.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.searchParams = searchParams;
        this.pageInfo = pageInfo;
        if (priceItems == null || priceItems.isEmpty()) {
            priceGridView.setVisibility(GONE);
        } else {
            priceGridView.setVisibility(VISIBLE);
            priceAdapter = new PriceFilterAdapter(this.context, priceItems);
            priceGridView.setAdapter(priceAdapter);
            priceGridView.setOnItemClickListener(hotPriceClickListener);
        }
        // Cleared before parsing so that a missing or malformed "price" entry leaves both fields
        // empty instead of keeping the last range.
        highPriceText = "";
        lowPriceText = "";
        if (null != pageInfo && !pageInfo.isEmpty()) {
            List<String> strings = pageInfo.get("price");
            if (null != strings && !strings.isEmpty()) {
                String realValue = strings.get(0);
                if (!TextUtils.isEmpty(realValue)) {
                    // Worked cases: "100_500" gives low 100 and high 500; "_500" splits to ["",
                    // "500"], so low is empty and high is 500; "300_" splits to ["300"] because
                    // trailing empty parts are dropped, so only low is set; "1_2_3" has three
                    // parts and leaves both empty.
                    String[] prices = realValue.split("_");
                    if (prices.length == 1) {
                        lowPriceText = prices[0];
                    } else if (prices.length == 2) {
                        lowPriceText = prices[0];
                        highPriceText = prices[1];
                    }

                }
            }
        }
        // setText fires the field's TextWatcher, which calls updatePriceRange; the second setText
        // fires again with both new values, so the preset matching the loaded range ends up
        // marked.
        if (!TextUtils.isEmpty(lowPriceText)) {
            lowPriceEditText.setText(lowPriceText);
        } else {
            lowPriceEditText.setText("");
        }
        if (!TextUtils.isEmpty(highPriceText)) {
            highPriceEditText.setText(highPriceText);
        } else {
            highPriceEditText.setText("");
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lowPriceEditText = (EditText) findViewById(R.id.et_new_search_low_price);
        highPriceEditText = (EditText) findViewById(R.id.et_new_search_high_price);
        priceGridView = (EbuyGridView) findViewById(R.id.grid_view_new_price_select);
        lowPriceHint = (TextView) findViewById(R.id.et_new_search_low_price_hint);
        highPriceHint = (TextView) findViewById(R.id.et_new_search_low_price_hint2);
        // Both watchers act only in afterTextChanged and pass the trimmed text on; the other two
        // callbacks are empty.
        lowPriceEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 9697, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                onLowPriceChanged(s.toString().trim());
            }
        });
        highPriceEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 9698, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                onHighPriceChanged(s.toString().trim());
            }
        });

        // Reports a statistics event only when the field gains focus, using the keyword as the
        // search term, or the category id when the keyword is empty.
        lowPriceEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9699, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    SearchStatisticsTools.setFilterClickEvent("", searchParams, "filterPage", "price_lowest");
                    if (null != searchParams){
                        if (!TextUtils.isEmpty(searchParams.keyword)) {
                            SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_filter_price_lowest)
                                    , searchParams.filterSpmPageId, "price", "lowest", searchParams.keyword, null);
                        } else {
                            SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_filter_price_lowest)
                                    , searchParams.filterSpmPageId, "price", "lowest", searchParams.categoryId, null);
                        }
                    }
                }
            }
        });
        highPriceEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9700, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    SearchStatisticsTools.setFilterClickEvent("", searchParams, "filterPage", "price_highest");
                    if (null != searchParams) {
                        if (!TextUtils.isEmpty(searchParams.keyword)) {
                            SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_filter_price_highset)
                                    , searchParams.filterSpmPageId, "price", "highest", searchParams.keyword, null);
                        } else {
                            SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_filter_price_highset)
                                    , searchParams.filterSpmPageId, "price", "highest", searchParams.categoryId, null);
                        }
                    }
                }
            }
        });
        lowPriceEditText.setOnEditorActionListener(editorActionListener);
        highPriceEditText.setOnEditorActionListener(editorActionListener);
        // The hint text is set with a leading space added in front of the string resource.
        highPriceEditText.setHint(" " + getResources().getString(R.string.act_search_high_price));
        lowPriceEditText.setHint(" " + getResources().getString(R.string.act_search_low_price));

        // When the soft keyboard hides, calls getFilterGoodsNumber on the activity's filter
        // fragment and then drops focus from both fields.
        SearchSoftKeyBoardListener.setListener((NewSearchResultActivity) context, new SearchSoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void keyBoardShow(int b) {

            }

            @Override
            public void keyBoardHide(int h) {
                if (PatchProxy.proxy(new Object[]{new Integer(h)}, this, changeQuickRedirect, false, 9701, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                ((NewSearchResultActivity)context).getFilterFragment().getFilterGoodsNumber();
                // Clearing focus here lets the next tap into a field raise a new focus change, so
                // the focus listeners above report again.
                highPriceEditText.clearFocus();
                lowPriceEditText.clearFocus();
            }
        });
    }

    private void onLowPriceChanged(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 9690, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pairs the new trimmed low value with the current high text as it stands, so the preset
        // marking always reflects both fields.
        updatePriceRange(s, highPriceEditText.getText().toString());
        if (!TextUtils.isEmpty(s)) {
            lowPriceHint.setVisibility(GONE);
        } else {
            lowPriceHint.setVisibility(VISIBLE);
        }
    }

    private void onHighPriceChanged(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 9691, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Mirror of onLowPriceChanged: the new high value is paired with the current low text.
        updatePriceRange(lowPriceEditText.getText().toString(), s);
        if (!TextUtils.isEmpty(s)) {
            highPriceHint.setVisibility(GONE);
        } else {
            highPriceHint.setVisibility(VISIBLE);
        }
    }

    /**
     * 根据输入的最高价格和最低价格，更新选中状态
     * <p>
     * 如果最低价格和最高价格都有值，那就组装成：LOW_HIGH
     * 如果最低价格有值，最高价格没值，那就组装成：LOW_
     * 如果最低价格没值，最高价格有值，那就组装成：_HIGH
     * 都没有值，那就不需要组装了
     */
    private void updatePriceRange(String lowPrice, String highPrice) {
        if (PatchProxy.proxy(new Object[]{lowPrice, highPrice}, this, changeQuickRedirect, false, 9692, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, low "100" and high "" give "100_", which the adapter compares with its
        // preset values; with both empty, the value passed stays the empty string.
        String priceValue = "";
        if (!TextUtils.isEmpty(lowPrice) && !TextUtils.isEmpty(highPrice)) {
            priceValue = lowPrice + "_" + highPrice;
        } else if (TextUtils.isEmpty(lowPrice) && !TextUtils.isEmpty(highPrice)) {
            priceValue = "_" + highPrice;
        } else if (TextUtils.isEmpty(highPrice) && !TextUtils.isEmpty(lowPrice)) {
            priceValue = lowPrice + "_";
        }
        if (priceAdapter != null) {
            priceAdapter.setSelectedValue(priceValue);
        }
    }

    /**
     * 清除输入的价格范围
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lowPriceEditText.setText("");
        highPriceEditText.setText("");
        highPriceText = "";
        lowPriceText = "";
    }

    /**
     * Returns a list with at most one element, the normalised range string, and also writes the
     * cleaned values back into the fields.
     */
    public List<String> getPriceRange() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9694, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        String priceValue = "";
        String lowPrice = lowPriceEditText.getText().toString().trim();
        String highPrice = highPriceEditText.getText().toString().trim();


        List<String> priceInputRange = new ArrayList<String>();
        if (!TextUtils.isEmpty(lowPrice) && !TextUtils.isEmpty(highPrice)) {//如果最低价格和最高价格都有值，那就组成值，价格需要做比较，如果最小值比最大值大，那就交换一下
            // Both fields must hold text that Long.parseLong accepts, or NumberFormatException
            // reaches the caller. Reversed input is swapped: low 800 and high 200 give "200_800",
            // and the fields are rewritten to 200 and 800.
            if (Long.parseLong(lowPrice) > Long.parseLong(highPrice)) {
                priceValue = highPrice + "_" + lowPrice;
                lowPriceText = highPrice;
                highPriceText = lowPrice;

            } else {
                priceValue = lowPrice + "_" + highPrice;
                lowPriceText = lowPrice;
                highPriceText = highPrice;
            }
            priceInputRange.add(priceValue);
        } else if (TextUtils.isEmpty(lowPrice) && !TextUtils.isEmpty(highPrice)) {//如果最低价格没值，最高价格有值，那就组装成：_HIGH
            priceValue = "_" + highPrice;
            highPriceText = highPrice;
            lowPriceText = "";
            priceInputRange.add(priceValue);
        } else if (TextUtils.isEmpty(highPrice) && !TextUtils.isEmpty(lowPrice)) {//如果最低价格有值，最高价格没值，那就组装成：LOW_
            priceValue = lowPrice + "_";
            lowPriceText = lowPrice;
            highPriceText = "";
            priceInputRange.add(priceValue);
        } else {//都没有值，那就不需要组装了
            highPriceText = "";
            lowPriceText = "";
        }
        // Writing the trimmed and ordered values back fires the watchers again, so the preset
        // marking matches what is returned.
        if (!TextUtils.isEmpty(lowPriceText)) {
            lowPriceEditText.setText(lowPriceText);
        } else {
            lowPriceEditText.setText("");
        }
        if (!TextUtils.isEmpty(highPriceText)) {
            highPriceEditText.setText(highPriceText);
        } else {
            highPriceEditText.setText("");
        }
        // An empty result leaves any existing "price" entry in pageInfo unchanged; a non-empty one
        // replaces it.
        if (pageInfo != null && !priceInputRange.isEmpty()) {
            pageInfo.put("price", priceInputRange);

        }
        return priceInputRange;
    }

    @Override
    public void clearFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        highPriceEditText.clearFocus();
        lowPriceEditText.clearFocus();
    }

    /**
     * Toggles a preset range: tapping the selected preset empties both fields, and tapping any
     * other preset copies its bounds into them.
     */
    AdapterView.OnItemClickListener hotPriceClickListener = new AdapterView.OnItemClickListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 9696, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (priceAdapter != null) {
                PriceItem priceItem = priceAdapter.getPrice(position);
                if (priceItem != null) {
                    String selectedValue = priceAdapter.getSelectedValue();
                    // The value the adapter holds is compared with the tapped item's value, so a
                    // second tap on the same preset clears the range.
                    if (!TextUtils.isEmpty(selectedValue) && selectedValue.equals(priceItem.value)) {
                        lowPriceEditText.setText("");
                        highPriceEditText.setText("");
                        priceAdapter.setSelectedValue("");

                    } else {
                        // These setText calls fire the watchers, which mark whatever LOW_HIGH
                        // string they build; the setSelectedValue call after them then sets the
                        // preset's own value, so that value wins even if it differs from the built
                        // string.
                        lowPriceEditText.setText(priceItem.lowPrice);
                        highPriceEditText.setText(priceItem.highPrice);
                        priceAdapter.setSelectedValue(priceItem.value);
                    }

                }
                // Positions are reported one-based: tapping the first preset, position 0, logs
                // "hotprice_1". The event is sent whenever the adapter exists, even if getPrice
                // gave null.
                SearchStatisticsTools.setFilterClickEvent("", searchParams, "filterPage", "hotprice_" + (position + 1));
                if (null != searchParams) {
                    if (!TextUtils.isEmpty(searchParams.keyword)) {
                        SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_filter_hotprice_hotprice)
                                , searchParams.filterSpmPageId, "hotprice", "hotprice" + (position + 1), searchParams.keyword, null);
                    } else {
                        SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_filter_hotprice_hotprice)
                                , searchParams.filterSpmPageId, "hotprice", "hotprice" + (position + 1), searchParams.categoryId, null);
                    }
                }
            }
            // The keyboard is hidden after every preset tap, including when priceAdapter is null.
            SearchUtil.hideKeyBoard(context, lowPriceEditText);
        }
    };
    /**
     * Shared by both fields: for the done, unspecified and none actions it hides the keyboard
     * through highPriceEditText. It returns false so that the action is not marked as consumed.
     */
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 9702, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_NONE) {
                SearchUtil.hideKeyBoard(context, highPriceEditText);
            }
            return false;
        }
    };
}
