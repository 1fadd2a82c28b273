/*
 * Hosts the favorites screen. It lays out a ViewPager holding one goods tab page, pads the root
 * below a translucent status bar, and sends users who are not logged in to login, closing the
 * screen when login fails. Tab pages register a TabCallback under a string tag. The activity then
 * routes checked-state changes to one tab, routes reset requests to all other tabs, and toggles
 * the two edit buttons for them. A shared CollectOperations presenter is created on first request,
 * and a Handler tick advances a timestamp string and calls every registered Refreshable once a
 * second.
 */
package com.mivaro.mobile.ebuy.community.collect.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.favorite.presenter.CollectOperations;
import com.mivaro.mobile.ebuy.community.favorite.presenter.CollectPresenter;
import com.mivaro.mobile.ebuy.community.collect.adapter.CollectPageAdapter;
import com.mivaro.mobile.ebuy.community.collect.ui.category.CollectTabPage;
import com.mivaro.mobile.ebuy.community.collect.ui.category.GoodsTabFragment;
import com.mivaro.mobile.ebuy.community.tracking.DateFormatHelper;
import com.mivaro.mobile.ebuy.community.tracking.StatusBarHelper;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollectActivity extends SuningBaseActivity {

    /**
     * Callback that a tab page registers under its tag, so the activity can clear it or push a
     * checked state to it.
     */
    public interface TabCallback {

        void reset();

        void setChecked2(boolean isChecked);
    }

    /**
     * Implemented by anything that must refresh on each one-second tick of RefreshHandler.
     */
    public interface Refreshable {
        void refresh();
    }
    /**
     * Maps tab tag to callback; registering again under the same tag replaces the earlier
     * callback.
     */
    private final Map<String, TabCallback> tabListeners = new HashMap<>();
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewPager viewPager;
    /**
     * Returned as the live map by getSelectionStates, so every caller shares and changes this same
     * instance.
     */
    private final Map<String, Boolean> selectionStates = new HashMap<>();
    private GoodsTabFragment goodsTab;
    /**
     * The page shown first. readStartIndex sets it from the intent or saved state and resets
     * values above 3 to 0.
     */
    private int startIndex = 0;
    private CollectOperations allPage;
    private RefreshHandler refreshHandler = new RefreshHandler(this);
    /**
     * Int-keyed set of Refreshable objects that each handler tick walks in ascending key order.
     */
    private SparseArray<Refreshable> refreshers = new SparseArray<>();
    private LinearLayout rootLayout;
    /**
     * Timestamp text in yyyy-MM-dd HH:mm:ss form, moved forward one second on each tick that has
     * refreshers.
     */
    private String lastUpdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the Robust patch proxy reports the call as supported, the patched code has already
        // run and the original body is skipped. The same guard opens most methods here.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6354, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because initViews looks up views in it.
        setContentView(R.layout.cmuty_activity_collect);
        initViews(savedInstanceState);
        StatusBarHelper.setTranslucent(this, false);
        // From API 21 the content is padded down by the status bar height so it is not drawn under
        // the translucent bar. rootLayout is only assigned inside initViews, so this step must
        // follow it.
        if (Build.VERSION.SDK_INT >= 21) {
            rootLayout.setPadding(0, StatusBarHelper.getStatusBarHeight(this), 0, 0);
        }
        // The login check runs after the screen is built, so login is requested on top of an
        // initialised activity.
        requireLogin();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Removing pending what=1 messages stops the self-reposting one-second tick, so it no
        // longer touches this destroyed activity.
        if (refreshHandler != null) {
            refreshHandler.removeMessages(1);
            refreshHandler = null;
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 6360, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Saved so that readStartIndex can restore the start page when getIntent returns null.
        outState.putInt("startIndex", startIndex);
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    public void registerListener(String tabTag, TabCallback listener) {
        if (PatchProxy.proxy(new Object[]{tabTag, listener}, this, changeQuickRedirect, false, 6352, new Class[]{String.class, TabCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // HashMap put, so an existing callback under the same tag is overwritten.
        tabListeners.put(tabTag, listener);
    }

    public void unregisterListener(String tabTag) {
        if (PatchProxy.proxy(new Object[]{tabTag}, this, changeQuickRedirect, false, 6353, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        tabListeners.remove(tabTag);
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    private void requireLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6349, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when the user is already logged in.
        if (!isLogin()) {
            gotoLogin(new LoginListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoginResult(int resultCode) {
                    if (PatchProxy.proxy(new Object[]{resultCode}, this, changeQuickRedirect, false, 6363, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // 1 means the login succeeded
                    if (resultCode == 1) {
                        // Re-enters the check. It passes if the login took effect; otherwise it
                        // asks for login again.
                        requireLogin();
                    } else {
                        // Any other result code closes the screen.
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Always hides the general edit button. Passing true hides the shop edit button and false
     * shows it. Visibility is only written when it differs from the current state.
     */
    public void setShopEditVisible(boolean shouldShown) {
        if (PatchProxy.proxy(new Object[]{new Byte(shouldShown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6356, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View editButton = findViewById(R.id.tv_activity_collect_edit);
        View editShopButton = findViewById(R.id.tv_activity_collect_shop_edit);
        editButton.setVisibility(View.GONE);
        if (shouldShown) {
            if (editShopButton.getVisibility() != View.GONE) {
                editShopButton.setVisibility(View.GONE);
            }
        } else {
            if (editShopButton.getVisibility() != View.VISIBLE) {
                editShopButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public Map<String, Boolean> getSelectionStates() {
        return selectionStates;
    }

    /**
     * Always hides the shop edit button. Passing true hides the general edit button and false
     * shows it, so the call with false in initViews makes it visible.
     */
    public void setEditVisible(boolean shouldShown) {
        if (PatchProxy.proxy(new Object[]{new Byte(shouldShown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6355, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View editButton = findViewById(R.id.tv_activity_collect_edit);
        View editShopButton = findViewById(R.id.tv_activity_collect_shop_edit);
        editShopButton.setVisibility(View.GONE);
        if (shouldShown) {
            if (editButton.getVisibility() != View.GONE) {
                editButton.setVisibility(View.GONE);
            }
        } else {
            if (editButton.getVisibility() != View.VISIBLE) {
                editButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Forwards the flag only to the tab registered under type. A type with no registered callback
     * is ignored.
     */
    public void notifyPageChecked(boolean goodsAllSelected, String type) {
        if (PatchProxy.proxy(new Object[]{new Byte(goodsAllSelected ? (byte) 1 : (byte) 0), type}, this, changeQuickRedirect, false, 6357, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TabCallback listener = tabListeners.get(type);
        if (listener != null) {
            listener.setChecked2(goodsAllSelected);
        }
    }

    private void initViews(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6350, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Must run before setCurrentItem below, which reads startIndex.
        readStartIndex(savedInstanceState);
        rootLayout = findViewById(R.id.root_view);
        findViewById(R.id.iv_activity_collect_back).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6364, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Records the back click for statistics before closing.
                StatisticsTools.setClickEvent("18000001");
                StatisticsTools.setSPMClick("WRY","1","001",null,null);
                finish();
            }
        });
        viewPager = findViewById(R.id.vp_activity_collect);
        List<CollectTabPage> tabs = new ArrayList<>();
        // Only the goods tab is added, so the adapter receives a single page, while startIndex may
        // still be 1 to 3.
        goodsTab = new GoodsTabFragment(this);
        tabs.add(goodsTab);
        CollectPageAdapter adapter = new CollectPageAdapter(tabs);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(startIndex);

        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);

        // Passing false shows the general edit button and hides the shop one.
        setEditVisible(false);
        // Page-level statistics for the goods page, set once the views exist.
        getPageStatisticsData().setPageName(getString(R.string.cmuty_collect_page_goods_name));
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3(null);
        getPageStatisticsData().setLayer4(getString(R.string.cmuty_collect_goods_page_name));
        StatisticsTools.setClickEvent("18000003");
        StatisticsTools.setSPMClick("WRY","3","001",null,null);
    }

    /**
     * Calls reset on every registered tab except the one tagged othersTag, skipping null
     * callbacks. For example, with tags all and shop registered, passing all resets only shop.
     */
    public void resetOtherPages(String othersTag) {
        if (PatchProxy.proxy(new Object[]{othersTag}, this, changeQuickRedirect, false, 6358, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Set<Map.Entry<String, TabCallback>> entrySet = tabListeners.entrySet();
        for (Map.Entry<String, TabCallback> entry : entrySet) {
            if (entry.getKey().equals(othersTag)) {
                continue;
            }
            if (entry.getValue() != null) {
                entry.getValue().reset();
            }
        }
    }

    /**
     * Creates the CollectPresenter on the first call and returns that same instance on later
     * calls.
     */
    public CollectOperations getAllPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6359, new Class[0], CollectOperations.class);
        if (result.isSupported) {
            return (CollectOperations) result.result;
        }
        if (allPage == null) {
            allPage = new CollectPresenter(this);
        }
        return allPage;
    }

    private void readStartIndex(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6351, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The intent value takes precedence, and saved state is read only when getIntent returns
        // null. A missing key gives 0 in both cases.
        Intent intent = getIntent();
        startIndex = 0;
        if (intent != null) {
            startIndex = getIntent().getIntExtra("startIndex", 0);
        } else if (savedInstanceState != null) {
            startIndex = savedInstanceState.getInt("startIndex", 0);
        }
        // Values above 3 fall back to the first page, so 5 becomes 0. Smaller values pass through
        // unchanged.
        if (startIndex > 3) {
            startIndex = 0;
        }
    }

    /**
     * Non-static inner handler, so it reads refreshers and lastUpdate and calls setLastUpdate on
     * the enclosing activity directly.
     */
    public class RefreshHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RefreshHandler(CollectActivity activity) {
            new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6365, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // With nothing to refresh, the timestamp is left alone and the tick is simply
            // rescheduled one second later.
            if (refreshers == null || refreshers.size() <= 0) {
                sendEmptyMessageDelayed(1, 1000);
                return;
            }
            // Advances the shared timestamp by one second before the refreshers run, so they read
            // a clock that moves in step with the ticks.
            setLastUpdate(DateFormatHelper.addOneSecond(lastUpdate, "yyyy-MM-dd HH:mm:ss"));
            for (int i = 0, size = refreshers.size(); i < size; i++) {
                refreshers.get(refreshers.keyAt(i)).refresh();
            }
            // Reposts itself as what=1, the code that onDestroy removes, which keeps the
            // one-second loop going.
            sendEmptyMessageDelayed(1, 1000);
        }
    }
}
