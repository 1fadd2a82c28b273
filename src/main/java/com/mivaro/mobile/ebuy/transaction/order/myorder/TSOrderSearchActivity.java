/*
 * Order search screen where the user types a keyword, and one container switches between a
 * search-history fragment and a search-result fragment. onCreate reads the launch extras, inflates
 * the layout, binds views and listeners, then adds whichever fragment the is_search_result_mode
 * extra asks for. Searches from the keyboard's search key or the search button go through search,
 * which saves the keyword to preferences and brings in the result fragment. Focusing the text
 * field or tapping the clear icon brings the history fragment back. The two show methods share
 * currentFragment and fragmentManager, and they hide the old fragment rather than remove it. Every
 * method first asks PatchProxy whether a replacement handles the call, and if so returns that
 * result instead of running its own body.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderSearchHistory;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

/**
 * 订单搜索页面，在搜索历史与搜索结果之间切换
 */
public class TSOrderSearchActivity extends SuningBaseActivity implements View.OnClickListener {

    /**
     * Static hook passed to every PatchProxy.proxy call below, including the calls inside the
     * anonymous listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Preferences key under which saveSearchHistory stores the keyword history as one comma-joined
     * string.
     */
    public static String searchHistoryKey = "order_search_history_obj";

    private EditText searchEdit;
    private TextView searchButton;
    private ImageView imageBack;
    private ImageView imageCancel;
    private SearchHistoryFragment searchHistoryFragment;
    /**
     * The fragment now shown in the container. Both show methods hide it before showing the other
     * fragment, so initFragment must set it before either of them runs.
     */
    private Fragment currentFragment;
    /**
     * Assigned only in initFragment, and the show methods return early while it is null.
     */
    private FragmentManager fragmentManager;
    private LinearLayout header;
    private OrderSearchResultFragment searchResultFragment;
    /**
     * Taken from the is_search_result_mode extra and false when absent. True opens straight onto
     * results with the header hidden, and false opens onto history.
     */
    private boolean isSearchResultMode;
    private String url;
    //入口标志
    private int enterFromFlag;
    private String searchKey;
    private String comeFromPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12567, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // The extras are read first because the layout call, the header logic and the first
        // fragment all depend on isSearchResultMode, url, searchKey and the entry fields.
        readIntent();
        setContentView(R.layout.ts_order_activity_search, isSearchResultMode);
        initViews();
        updateHeaderTitle();
        bindListeners();
        // Adding the first fragment also sets fragmentManager and currentFragment, which the
        // listeners need before they can switch fragments.
        initFragment();

    }


    private void readIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12568, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Intent intent = getIntent();
        // With no intent, every field keeps its default, so the activity opens in history mode
        // with a null url and a null search key.
        if (intent == null) {
            return;
        }
        isSearchResultMode = intent.getBooleanExtra("is_search_result_mode", false);
        url = intent.getStringExtra("url");
        enterFromFlag = getIntent().getIntExtra("enter_from_flag", 0);
        searchKey = getIntent().getStringExtra("search_key");
        comeFromPage = getIntent().getStringExtra("come_from_page");

    }

    //点进来是搜索结果页面
    private void updateHeaderTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12570, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // History mode always shows the search header and never sets a title.
        if (!isSearchResultMode) {
            header.setVisibility(View.VISIBLE);
            return;
        }
        header.setVisibility(View.GONE);

        // Only entry flag 3 sets a title. For example, comeFromPage "CZ" picks
        // R.string.ts_order_chongzhi_dingdan, an empty or null value picks the generic
        // search-result title, and any other non-empty value leaves the title unset.
        if (this.enterFromFlag == 3) {
            if (!TextUtils.isEmpty(comeFromPage)) {
                if ("Y".equals(comeFromPage)) {
                    setHeaderTitle(getResources().getString(R.string.ts_order_shouji_zuling));

                } else if ("CZ".equals(comeFromPage)) {
                    setHeaderTitle(getResources().getString(R.string.ts_order_chongzhi_dingdan));

                } else if ("WBP".equals(comeFromPage)) {
                    setHeaderTitle(getResources().getString(R.string.ts_order_wait_balance_pay_order_list_title));
                }

            } else {
                setHeaderTitle(getResources().getString(R.string.act_myebuy_order_search_result));
            }

        }
    }

    private void initFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12571, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Result mode starts with the result fragment built from the search_key extra, and history
        // mode starts with the history fragment built from the url extra. The other fragment is
        // created lazily by the show methods.
        if (isSearchResultMode) {
            this.searchResultFragment = OrderSearchResultFragment.newInstance(searchKey);
            fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().add(R.id.ts_order_search_ll, searchResultFragment).commit();
            currentFragment = searchResultFragment;

        } else {
            this.searchHistoryFragment = SearchHistoryFragment.newInstance(this.url);
            fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().add(R.id.ts_order_search_ll, searchHistoryFragment).commit();
            currentFragment = searchHistoryFragment;
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12569, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        header = (LinearLayout) this.findViewById(R.id.ts_order_search_header);
        imageBack = (ImageView) this.findViewById(R.id.image_back);
        imageCancel = (ImageView) this.findViewById(R.id.image_order_search_cancle);
        // The clear icon starts hidden, and the text watcher shows it once the field has text.
        imageCancel.setVisibility(View.GONE);
        searchEdit = (EditText) this.findViewById(R.id.edit_order_search_text_search);
        searchButton = (TextView) this.findViewById(R.id.text_order_search_btn);
    }

    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12572, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        imageBack.setOnClickListener(this);
        imageCancel.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 12581, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // The clear icon follows whether the field is empty: typing "a" shows it, and
                // deleting back to zero characters hides it. The setText calls in search and
                // onClick also pass through here.
                if (s.length() > 0) {
                    imageCancel.setVisibility(View.VISIBLE);
                } else {
                    imageCancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 12582, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }

                // Only the keyboard's search action starts a search, using the trimmed text. The
                // method returns false in every case, so the action is never reported as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchEdit.getText().toString().trim();
                    search(keyword);
                }

                return false;
            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12583, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // Gaining focus brings in the history list, and showResultFragment clears focus so
                // that a later tap on the field fires this again.
                if (hasFocus) {
                    showHistoryFragment();
                }
            }
        });
    }

    public void search(String keyWord) {
        if (PatchProxy.proxy(new Object[]{keyWord}, this, changeQuickRedirect, false, 12573, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // When TextUtils.isEmpty is true, for example "" after callers trim an all-space entry,
        // nothing happens: the keyboard stays, no history entry is saved and the fragment does not
        // change.
        if (!TextUtils.isEmpty(keyWord)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (null != imm) {
                if (imm.isActive()) {
                    // The keyboard is hidden through the search button's window token, since the
                    // button shares a window with the text field.
                    imm.hideSoftInputFromWindow(searchButton.getWindowToken(), 0);
                }
            }
            // The field is set to the searched keyword, which for button and keyboard searches is
            // the trimmed text, and the cursor is placed after its last character.
            searchEdit.setText(keyWord);
            searchEdit.setSelection(keyWord.length());
            // History is saved before the switch, so a later refresh in showHistoryFragment can
            // include this keyword.
            saveSearchHistory(keyWord);
            showResultFragment(keyWord);
        }
    }

    private void saveSearchHistory(String keyWord) {
        if (PatchProxy.proxy(new Object[]{keyWord}, this, changeQuickRedirect, false, 12574, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Reads the stored string, defaulting to "" when the key is absent, adds the keyword
        // through OrderSearchHistory and writes the whole list back as one comma-joined string.
        OrderSearchHistory searchHistory = new OrderSearchHistory(SuningSP.getInstance().getPreferencesVal(searchHistoryKey, ""));
        searchHistory.addHistory(keyWord);
        SuningSP.getInstance().putPreferencesVal(searchHistoryKey, searchHistory.getHistoryByComma());
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12575, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        int id = v.getId();
        if (id == R.id.image_back) {
            finish();

        } else if (id == R.id.image_order_search_cancle) {
            // Clearing the text hides the clear icon through the watcher, and then history is
            // shown whether or not the field has focus.
            searchEdit.setText("");
            showHistoryFragment();

        } else if (id == R.id.text_order_search_btn) {
            String keyWord = searchEdit.getText().toString().trim();
            search(keyWord);
        }
    }

    private void showResultFragment(String keyWord) {
        if (PatchProxy.proxy(new Object[]{keyWord}, this, changeQuickRedirect, false, 12576, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (fragmentManager == null) {
            return;
        }

        // In history mode the result fragment does not exist until the first search. It is then
        // built with that keyword and is added without a setKeyWord call.
        if (searchResultFragment == null) {
            searchResultFragment = OrderSearchResultFragment.newInstance(keyWord);
        }

        // Focus is dropped so that the focus listener can bring history back on the next tap.
        searchEdit.clearFocus();

        // Searching again while results are already shown only passes on the new keyword, with no
        // transaction.
        if (currentFragment == searchResultFragment) {
            searchResultFragment.setKeyWord(keyWord);
            return;
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The old fragment is hidden, not removed, so it stays added and the next switch can
        // simply show it again.
        ft.hide(currentFragment);
        currentFragment = searchResultFragment;

        // A fragment that is added but hidden gets the new keyword before it is shown. A fragment
        // not yet added is added with the keyword it was created with.
        if (searchResultFragment.isAdded()) {
            searchResultFragment.setKeyWord(keyWord);
            ft.show(searchResultFragment).commit();
        } else {
            ft.add(R.id.ts_order_search_ll, searchResultFragment).commit();
        }
    }

    private void showHistoryFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12577, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (fragmentManager == null) {
            return;
        }

        if (searchHistoryFragment == null) {
            searchHistoryFragment = SearchHistoryFragment.newInstance(this.url);
        }

        // Showing history while it is already current only reloads the list, which happens on each
        // focus gain or clear tap.
        if (currentFragment == searchHistoryFragment) {
            searchHistoryFragment.refreshHistoryList();
            return;
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.hide(currentFragment);
        currentFragment = searchHistoryFragment;

        // History that is shown again is refreshed first, so keywords saved by search appear. A
        // fragment not yet added is simply added.
        if (searchHistoryFragment.isAdded()) {
            searchHistoryFragment.refreshHistoryList();
            ft.show(searchHistoryFragment).commit();
        } else {
            ft.add(R.id.ts_order_search_ll, searchHistoryFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12578, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // While results are visible, the back key goes to the result fragment's onBackKeyPressed
        // and skips the activity's own back handling. Otherwise the default back handling runs.
        if (searchResultFragment != null && searchResultFragment.isVisible()) {
            searchResultFragment.onBackKeyPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12579, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // The statistics title uses the same string resource as the page name set below.
        return getString(R.string.order_list_search_statistic);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12580, new Class[0], StatisticsData.class);
        if (result.isSupported) {
            return (StatisticsData) result.result;
        }

        // Starts from the base class data and overwrites the page name and layers 1, 3 and 4 with
        // fixed values, so layer 2 keeps whatever the base class set.
        StatisticsData data = super.getPageStatisticsData();
        data.setPageName(getString(R.string.order_list_search_statistic));
        data.setLayer1("10009");
        data.setLayer3(getString(R.string.layer3_100123_null));
        data.setLayer4(getString(R.string.page_search_result_point));
        return data;
    }
}
