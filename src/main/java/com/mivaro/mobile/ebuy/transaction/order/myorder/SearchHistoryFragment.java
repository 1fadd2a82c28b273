/*
 * Shows the saved order-search history as a grid of keywords and lets the user tap one to search
 * again or tap the clear icon to wipe it. The history is read from SuningSP under
 * TSOrderSearchActivity.searchHistoryKey into an OrderSearchHistory model, and the adapter is
 * built on that same model. onCreateView sets things up in a fixed order: history, then views,
 * then listeners, then visibility. refreshHistoryList can later re-read the stored string into the
 * model and either create the adapter or notify the existing one.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.mobile.BaseFragment;
import com.mivaro.mobile.components.view.EbuyGridView;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.SearchHistoryAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderSearchHistory;

import java.util.List;

public class SearchHistoryFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The adapter holds this same instance, so updateHistory in refreshHistoryList changes what
     * the grid shows without replacing the model.
     */
    private OrderSearchHistory orderSearchHistory;

    // 历史搜索显示View
    private RelativeLayout relativeSearchTip;
    private EbuyGridView historyGridView;
    private SearchHistoryAdapter historyAdapter;
    private String recommend;

    /**
     * The value is kept in the fragment arguments under "recommend", where initHistory reads it
     * back.
     */
    public static SearchHistoryFragment newInstance(String s) {
        Bundle bundle = new Bundle();
        bundle.putString("recommend", s);
        SearchHistoryFragment newInstance = new SearchHistoryFragment();
        newInstance.setArguments(bundle);
        return newInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no parent container the fragment shows no UI, and none of the fields below are
        // initialised.
        if (container == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.ts_order_fragment_search, container, false);
        // initHistory must run before setupHistoryView, which reads orderSearchHistory, and
        // initViews must run before bindListeners and setupHistoryView, which use the view fields.
        initHistory();
        initViews(view);
        bindListeners();
        setupHistoryView();
        return view;
    }

    public void refreshHistoryList() {
        // The stored string is re-read on every call, so entries saved after onCreateView are
        // picked up; the default is used when nothing is stored.
        orderSearchHistory.updateHistory(SuningSP.getInstance().getPreferencesVal(TSOrderSearchActivity.searchHistoryKey, ""));
        List<String> list = orderSearchHistory.getHistoryList();
        // An empty or missing list returns early and leaves the current visibility unchanged.
        if (list == null || list.isEmpty()) {
            return;
        }
        relativeSearchTip.setVisibility(View.VISIBLE);
        historyGridView.setVisibility(View.VISIBLE);
        // The adapter is still null if setupHistoryView found no history at creation time, so it
        // is created here on first use.
        if (historyAdapter == null) {
            historyAdapter = new SearchHistoryAdapter(getActivity(), orderSearchHistory);
            historyGridView.setAdapter(historyAdapter);
        } else {
            historyAdapter.notifyDataSetChanged();
        }
    }

    private void initHistory() {
        orderSearchHistory = new OrderSearchHistory(SuningSP.getInstance().getPreferencesVal(TSOrderSearchActivity.searchHistoryKey, ""));
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        recommend = bundle.getString("recommend");
    }

    private void initViews(View view) {
        relativeSearchTip = (RelativeLayout) view.findViewById(R.id.relative_search_tip);
        historyGridView = (EbuyGridView) view.findViewById(R.id.gridview_search_history);
        ImageView clearHistoryTxt = (ImageView) view.findViewById(R.id.image_clear_history);
        clearHistoryTxt.setOnClickListener(this);
    }

    private void bindListeners() {
        historyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The keyword comes from the adapter at the tapped position and is cast to String.
                String key = (String) historyGridView.getAdapter().getItem(position);
                performSearch(key);
            }
        });
    }

    /**
     * 执行搜索
     *
     * @param key 关键字
     */
    private void performSearch(String key) {
        // Null or empty keys are ignored; the cast requires the host activity to be
        // TSOrderSearchActivity.
        if (!TextUtils.isEmpty(key)) {
            ((TSOrderSearchActivity) getActivity()).search(key);
        }
    }

    /**
     * 显示历史搜索或搜索记录
     */
    private void setupHistoryView() {
        if (orderSearchHistory.getHistoryList() != null && orderSearchHistory.getHistoryList().size() > 0) {
            relativeSearchTip.setVisibility(View.VISIBLE);
            historyGridView.setVisibility(View.VISIBLE);
            // Each call builds a new adapter rather than reusing historyAdapter.
            historyAdapter = new SearchHistoryAdapter(getActivity(), orderSearchHistory);
            historyGridView.setAdapter(historyAdapter);
        } else {
            relativeSearchTip.setVisibility(View.GONE);
            historyGridView.setVisibility(View.GONE);
        }
    }

    /**
     * <p>清空历史记录</p>
     */
    private void clearHistory() {
        // Only the stored value and the two views change here; the model is updated from storage
        // the next time refreshHistoryList runs.
        SuningSP.getInstance().putPreferencesVal(TSOrderSearchActivity.searchHistoryKey, "");
        relativeSearchTip.setVisibility(View.GONE);
        historyGridView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The clear icon is the only view given this listener, in initViews.
        if (v.getId() == R.id.image_clear_history) {
            clearHistory();
        }
    }
}
