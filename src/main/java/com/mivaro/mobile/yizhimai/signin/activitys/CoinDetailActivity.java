/*
 * Shows the user's coin balance together with two switchable lists, income and spending. The base
 * class runs initViews first, then loadData, which fetches both lists on a background task into
 * this activity's fields. It then posts to the UI thread, where updateViews copies the fields into
 * the adapters and redraws the selected tab. If a request reports that the user is not logged in,
 * the login flow starts again, and a login without a callback ends in onLoginSuccess, which calls
 * loadData. currentTab persists across these reloads, so the user's tab choice stays selected when
 * fresh data arrives.
 */
package com.mivaro.mobile.yizhimai.signin.activitys;

import app.signin.error.NotLoggedInException;
import signin.adapter.CoinDetailAdapter;
import signin.api.ApiResponse;
import signin.api.SigninApi;

import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yizhimai.signin.R;
import com.mivaro.mobile.yizhimai.signin.entities.CoinDetailItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoinDetailActivity extends SigninBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The selected tab is 0 for income and 1 for spending; applyTab does nothing for any other
     * value.
     */
    public int currentTab = 0;
    public ListView incomeList;
    public ListView outcomeList;
    /**
     * Written on the background task in loadData and read on the UI thread in updateViews; the two
     * item lists take the same path.
     */
    public int coinBalance = 0;
    public List<CoinDetailItem> incomeItems = new ArrayList<>();
    public List<CoinDetailItem> outcomeItems = new ArrayList<>();
    public CoinDetailAdapter incomeAdapter;
    public CoinDetailAdapter outcomeAdapter;
    public TextView incomeTab;
    public TextView outcomeTab;
    public TextView emptyView;

    /**
     * Stores the tab before drawing it, because updateViews redraws currentTab after every load
     * and would otherwise undo the user's choice.
     */
    public static void switchTab(CoinDetailActivity activity, int id) {
        activity.currentTab = id;
        activity.applyTab(id);
    }

    /**
     * Starts login with no callback, so a successful result lands in onLoginSuccess, which reloads
     * the data.
     */
    public static void refresh(CoinDetailActivity activity) {
        activity.ensureLogin(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.signin_activity_coin_detail;
    }

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SigninApi.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21204, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Both lists come from the same endpoint, and the type parameter selects
                    // income ("0") or spending ("1"); the two requests run one after the other on
                    // this task.
                    Map<String, Object> paramsIn =  new HashMap<>();
                    paramsIn.put("type", "0");
                    ApiResponse responseIncome = SigninApi.postSigninRequest("yizhimai/sign/coin-detail", paramsIn);


                    Map<String, Object> paramsOut =  new HashMap<>();
                    paramsOut.put("type", "1");
                    ApiResponse responseOutcome = SigninApi.postSigninRequest("yizhimai/sign/coin-detail",paramsOut);

                    // Reset before parsing, so a failed response leaves a zero balance and empty
                    // lists rather than data from the previous load.
                    coinBalance = 0;
                    incomeItems = new ArrayList<>();
                    outcomeItems = new ArrayList<>();
                    // Only a successful response is parsed: the balance comes from goldCoin and
                    // the items from the coinDetailVOList array.
                    if (responseIncome.result) {
                        JSONObject objectIncome = JSON.parseObject(responseIncome.data);
                        coinBalance = objectIncome.getInteger("goldCoin");
                        incomeItems = JSON.parseArray(objectIncome.getString("coinDetailVOList"), CoinDetailItem.class);
                    }
                    if (responseOutcome.result) {
                        JSONObject objectOutcome = JSON.parseObject(responseOutcome.data);
                        // Take the balance from the outcome list when the income list gave none
                        if (coinBalance <= 0) {
                            coinBalance = objectOutcome.getInteger("goldCoin");
                        }
                        outcomeItems = JSON.parseArray(objectOutcome.getString("coinDetailVOList"), CoinDetailItem.class);
                    }

                    // Views may only be changed on the UI thread, so the update is posted there
                    // once both requests have returned.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21205, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            CoinDetailActivity.this.updateViews(CoinDetailActivity.this);
                        }
                    });
                } catch (NotLoggedInException e) {
                    // A not-logged-in error from either request skips the view update entirely;
                    // refresh starts login, and a successful login reruns this load through
                    // onLoginSuccess.
                    Log.e("err", e.getMessage());
                    CoinDetailActivity.this.refresh(CoinDetailActivity.this);
                }
            }
        });
    }

    /**
     * Requires initViews to have run, because it uses the adapters and tab views created there.
     * For example, a balance of 120 is shown as the text "120".
     */
    public static void updateViews(CoinDetailActivity activity) {
        ((TextView) activity.findViewById(R.id.tv_coin)).setText("" + activity.coinBalance);
        activity.incomeAdapter.setItems(activity.incomeItems);
        activity.incomeAdapter.notifyDataSetChanged();
        activity.outcomeAdapter.setItems(activity.outcomeItems);
        activity.outcomeAdapter.notifyDataSetChanged();
        // The tab is redrawn because whether the empty-state text shows depends on whether the
        // newly loaded list is empty.
        activity.applyTab(activity.currentTab);
    }

    @Override
    public void afterViewsReady() {

    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title view is looked up inside the toolbar, not in the whole layout.
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText("金币明细");
        ImmersionBar.with(this).a(toolbar).a(R.color.transparent).b(true).a(true).a();
        incomeList = findViewById(R.id.listView_inCome);
        outcomeList = findViewById(R.id.listView_outCome);
        // The adapter argument follows the tab numbering: 0 for income, 1 for spending.
        incomeAdapter = new CoinDetailAdapter(0);
        outcomeAdapter = new CoinDetailAdapter(1);
        incomeList.setAdapter(incomeAdapter);
        outcomeList.setAdapter(outcomeAdapter);
        incomeTab = findViewById(R.id.tv_income);
        outcomeTab = findViewById(R.id.tv_outcome);
        incomeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21201, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CoinDetailActivity.this.switchTab(CoinDetailActivity.this, 0);
            }
        });
        outcomeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21202, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                switchTab(CoinDetailActivity.this, 1);
            }
        });
        // Stays hidden until applyTab finds the selected list empty.
        emptyView = findViewById(R.id.tv_no_info);
        emptyView.setVisibility(View.GONE);
        // The toolbar's navigation icon closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21203, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * Overrides the base hook, so any login that finishes without a callback reloads both lists;
     * this includes logins started from onResume and from refresh.
     */
    @Override
    public void onLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadData();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // SigninApi.canRetry is set to false by a failed login in this module. While it stays
        // false, every resume tries performLogin again, and a success reloads the data through
        // onLoginSuccess.
        if (!SigninApi.canRetry) {
            performLogin(null);
        }
    }


    /**
     * Shows the chosen tab's list, or the empty-state text when that list has no items, and hides
     * the other list. It also swaps the tab backgrounds and text colors so the chosen tab looks
     * selected. For example, tab 1 with no spending items hides both lists and shows the empty
     * view.
     */
    public final void applyTab(int tab) {
        if (PatchProxy.proxy(new Object[]{new Integer(tab)}, this, changeQuickRedirect, false, 21200, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (tab) {
            case 0:
                if (!incomeItems.isEmpty()) {
                    emptyView.setVisibility(View.GONE);
                    incomeList.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    incomeList.setVisibility(View.GONE);
                }
                outcomeList.setVisibility(View.GONE);
                outcomeTab.setBackgroundResource(R.mipmap.signin_tab_right);
                incomeTab.setBackgroundResource(R.mipmap.signin_tab_left_selected);
                outcomeTab.setTextColor(getResources().getColor(R.color.tab_not_start));
                incomeTab.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                incomeList.setVisibility(View.GONE);
                if (!outcomeItems.isEmpty()) {
                    emptyView.setVisibility(View.GONE);
                    outcomeList.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    outcomeList.setVisibility(View.GONE);
                }
                outcomeTab.setBackgroundResource(R.mipmap.signin_tab_right_selected);
                incomeTab.setBackgroundResource(R.mipmap.signin_tab_left);
                outcomeTab.setTextColor(getResources().getColor(R.color.white));
                incomeTab.setTextColor(getResources().getColor(R.color.tab_not_start));
                break;
        }
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }
}
