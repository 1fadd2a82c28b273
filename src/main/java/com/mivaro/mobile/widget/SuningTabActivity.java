/*
 * Builds a tab screen from a layout supplied by the subclass: a SuningTabHost that holds the tab
 * fragments, plus a larger TabWidget and a status TabWidget that each get one hidden, disabled
 * view per tab. A tab change on the host calls the onTabSelected hook and mirrors the selected
 * state onto both widgets. Selection requests made after onSaveInstanceState are parked in
 * pendingTabIndex and replayed in onResume. onPause and onResume pair onHide and onShow calls on
 * the current SuningTabFragment. setTabIcon can reveal a status view over the host's own tab view
 * to show an icon chosen by tag.
 */
package com.mivaro.mobile.widget;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.R;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.cache.SuningDrawable;

import java.util.List;

/**
 * Subclasses supply getLayoutId, whose layout must contain the tabhost and both TabWidget ids used
 * below, and getTabItems, whose order fixes each tab's index in the host and in both widgets.
 */
public abstract class SuningTabActivity extends SuningBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningTabHost tabHost;

    /**
     * 小tab—tagId
     */
    protected int lottieTagId = R.id.main_tab_lottie_tag;
    public View tabListenerView;
    private RelativeLayout tabLargerLayout;
    private TabWidget largerTabWidget;
    private TabWidget statusTabWidget;
    /**
     * key - tab index, value - icon info
     */
    private SparseArray<List<TabIconInfo>> tabIconInfos;

    /**
     * Set by onSaveInstanceState and cleared by the next onResume; while it is true, selectTab
     * only records the index in pendingTabIndex.
     */
    private boolean stateSaved;
    /**
     * True from onPause until onResume has handled the current fragment, so onResume only sends
     * onShow after a matching onHide.
     */
    private boolean fragmentHidden;
    private View tabUpLine;
    /**
     * A value of -1 means no switch is waiting; otherwise it holds the index from the most recent
     * selectTab call made while state was saved, so later calls overwrite earlier ones.
     */
    private int pendingTabIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each method starts this way: when PatchProxy reports the call as supported, its result
        // stands in for the body, and none of the steps below run.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21117, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId(), false);

        tabUpLine = findViewById(R.id.tab_up_line);
        tabLargerLayout = (RelativeLayout) findViewById(R.id.rl_layout_base_tab_larger);
        tabListenerView = findViewById(R.id.view_add_tab_layout_listener);

        tabHost = (SuningTabHost) findViewById(android.R.id.tabhost);

        tabHost.setup(this, getFragmentManager(), R.id.realtabcontent);
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (PatchProxy.proxy(new Object[]{tabId}, this, changeQuickRedirect, false, 21164, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                onTabSelected(tabId);
                // The host's index for the tab id is used for both widgets; this lines up because
                // onCreate adds one view per tab to each widget in the same order as the host's
                // tabs.
                int index = tabHost.getTabIndex(tabId);
                updateTabSelection(largerTabWidget, index);
                updateTabSelection(statusTabWidget, index);
            }
        });
        tabHost.getTabWidget().setDividerDrawable(null);

        // Both widgets are looked up before any tab is added, since adding the first tab to a
        // TabHost can fire the change listener above, which reads both of them.
        largerTabWidget = (TabWidget) findViewById(R.id.tw_main_larger);
        largerTabWidget.setDividerDrawable(null);
        largerTabWidget.setStripEnabled(false);
        statusTabWidget = (TabWidget) findViewById(R.id.tw_main_status);
        statusTabWidget.setDividerDrawable(null);
        statusTabWidget.setStripEnabled(false);

        List<TabInfo> tabItems = getTabItems();
        // A null or empty list leaves the host and both widgets without any tabs.
        if (tabItems != null && !tabItems.isEmpty()) {
            int size = tabItems.size();
            for (int i = 0; i < size; i++) {
                TabInfo tabInfo = tabItems.get(i);
                tabHost.addTab(tabInfo.getTabSpec(), tabInfo.getFragmentClass(), tabInfo.getArgs());

                // Each widget gets its view at the same index i as the host's tab, so index
                // lookups agree across all three.
                addTabToWidget(largerTabWidget, i);
                addTabToWidget(statusTabWidget, i);
            }
        }
    }

    /**
     * Appends a tab view to the widget, starts it invisible and disabled, and makes a click on it
     * select the host tab at the same index; setTabIcon may later replace that click listener.
     */
    private void addTabToWidget(final TabWidget tabWidget, final int index) {
        if (PatchProxy.proxy(new Object[]{tabWidget, new Integer(index)}, this, changeQuickRedirect, false, 21120, new Class[]{TabWidget.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View v = createTabView(index);
        tabWidget.addView(v);
        // Both extra widgets stay out of sight and ignore clicks until setTabIcon shows a status
        // view.
        hideView(v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21165, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                selectTab(index);
            }
        });
    }

    /**
     * Builds an image view with no padding and a transparent background that scales its drawable
     * to fit; subclasses can override it to supply another view per index.
     */
    public View createTabView(int tabIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, this, changeQuickRedirect, false, 21121, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        SuningTabView tabView = new SuningTabView(this);
        tabView.setPadding(0, 0, 0, 0);
        tabView.setBackgroundColor(0x00000000);
        tabView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return tabView;
    }

    public abstract int getLayoutId();

    public abstract List<TabInfo> getTabItems();

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // stateSaved is cleared first so that the selectTab call below reaches the host instead of
        // being parked again.
        if (stateSaved) {
            stateSaved = false;
            if (pendingTabIndex >= 0) {
                // Example: if tab 2 was chosen while state was saved and tab 0 is current, the
                // switch happens here; if tab 2 is already current, the request is dropped and the
                // onShow path below runs.
                if (tabHost.getCurrentTab() != pendingTabIndex) {
                    selectTab(pendingTabIndex);
                    // The switch takes effect before the fragments resume, so the tab left stays
                    // hidden and the tab chosen resumes with its onShow.
                    getFragmentManager().executePendingTransactions();
                    // fragmentHidden is cleared as well, so no later onResume sends onShow for
                    // this pause.
                    pendingTabIndex = -1;
                    fragmentHidden = false;
                    return;
                } else {
                    pendingTabIndex = -1;
                }
            }
        }
        // Set by onPause. This pairs each onHide of the current tab fragment with one onShow when
        // the activity returns. A tab chosen while paused is shown by its own resume instead.
        if (fragmentHidden) {
            fragmentHidden = false;
            Fragment fragment = tabHost.getCurrentTabFragment();
            if (fragment != null && fragment instanceof SuningTabFragment) {
                SuningTabFragment tabFragment = (SuningTabFragment) fragment;
                // When showOnResume is set, the fragment's own onResume sends onShow, and a
                // fragment still waiting for its first resume has never been shown, so both cases
                // skip this call to avoid a second onShow.
                if (!tabFragment.showOnResume && !tabFragment.getIsFirstResume()) {
                    tabFragment.onShow();
                }
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        fragmentHidden = true;
        // With no current fragment, or one that is not a SuningTabFragment, nothing is called, but
        // fragmentHidden is still set.
        Fragment fragment = tabHost.getCurrentTabFragment();
        if (fragment != null && fragment instanceof SuningTabFragment) {
            SuningTabFragment tabFragment = (SuningTabFragment) fragment;
            tabFragment.onHide();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 21125, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // From here until onResume, selectTab defers tab switches instead of changing fragments
        // after the state has been saved.
        stateSaved = true;
    }

    /**
     * Hook called on every tab change before the selected state of the two widgets is updated; it
     * does nothing by default.
     */
    public void onTabSelected(String tabId) {
    }

    public final void setTabHostBackground(int colorId) {
        if (PatchProxy.proxy(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, false, 21127, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tabHost == null) {
            return;
        }
        tabHost.setBackgroundColor(colorId);
    }

    public final void setTabHeight(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 21129, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tabHost == null) {
            return;
        }
        tabHost.getTabWidget().getLayoutParams().height = height;
        // Both extra widgets are made 20% taller than the host's bar, with the result truncated: a
        // height of 100 gives 120, and a height of 33 gives (int) 39.6 = 39.
        statusTabWidget.getLayoutParams().height = largerTabWidget.getLayoutParams().height = (int) ((double) height * 1.2);
    }

    @SuppressWarnings("unused")
    public final int getTabHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21130, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (tabHost == null) {
            return 0;
        }
        // Before setTabHeight runs, this is whatever the layout declared, which can be a negative
        // LayoutParams constant instead of pixels.
        return tabHost.getTabWidget().getLayoutParams().height;
    }

    public final void selectTab(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 21131, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // While state is saved, only the index is stored and the last stored index wins; onResume
        // applies it later.
        if (stateSaved) {
            pendingTabIndex = index;
            return;
        }
        if (tabHost == null) {
            return;
        }
        tabHost.setCurrentTab(index);
    }

    @SuppressWarnings("unused")
    public int getTabIndex2(String tabId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tabId}, this, changeQuickRedirect, false, 21132, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (tabHost == null) {
            // Returns -1 when there is no host, the same value used for a tab that is not found.
            return -1;
        }
        return tabHost.getTabIndex(tabId);
    }

    /**
     * Only views whose state differs are changed, so afterwards only the view at currentTab is
     * selected; an index outside the range leaves none selected.
     */
    private void updateTabSelection(TabWidget tw, int currentTab) {
        if (PatchProxy.proxy(new Object[]{tw, new Integer(currentTab)}, this, changeQuickRedirect, false, 21133, new Class[]{TabWidget.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final int numTabs = tw.getChildCount();
        View child;
        for (int i = 0; i < numTabs; i++) {
            child = tw.getChildAt(i);
            if (child != null) {
                if (i == currentTab && !child.isSelected()) {
                    child.setSelected(true);
                } else if (i != currentTab && child.isSelected()) {
                    child.setSelected(false);
                }
            }
        }
    }

    /**
     * The status icons that setTabIcon chooses from, keyed by tab index.
     */
    public void setTabIconInfos(SparseArray<List<TabIconInfo>> tabIconInfos) {
        this.tabIconInfos = tabIconInfos;
    }

    /**
     * Takes the first non-null TabIconInfo in the index's list whose tag matches, then shows the
     * status view at that index in place of the host's own tab view, with that info's icon and
     * click listener. A missing host, map, list or match, or an index out of range, makes it
     * return without changes. Example: index 1 and tag 3 with entries [null, tag 2, tag 3] picks
     * the third entry.
     */
    public void setTabIcon(int index, int tag, boolean boo) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), new Integer(tag), new Byte(boo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21137, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tabHost == null || tabIconInfos == null || statusTabWidget == null) {
            return;
        }

        if (index < 0 || index >= statusTabWidget.getChildCount()) {
            return;
        }

        List<TabIconInfo> tabIconListInfos = tabIconInfos.get(index);
        if (tabIconListInfos == null) {
            return;
        }
        TabIconInfo iconInfo = null;
        for (TabIconInfo tabIconInfo : tabIconListInfos) {
            if (tabIconInfo == null) {
                continue;
            } else if (tabIconInfo.getTag() == tag) {
                iconInfo = tabIconInfo;
                break;
            }
        }
        if (iconInfo == null) {
            return;
        }

        // The cast holds only while createTabView returns SuningTabView instances.
        SuningTabView tabView = (SuningTabView) statusTabWidget.getChildTabViewAt(index);
        showView(tabView);
        // Hiding also disables the host's tab view, so clicks reach only the status view, whose
        // listener now replaces the one that selected this tab.
        hideView(tabHost.getTabWidget().getChildTabViewAt(index));
        tabView.setImageDrawable(new SuningDrawable(getResources(), iconInfo.getIcon()));
        tabView.setOnClickListener(iconInfo.getOnClickListener());
    }

    public void setTabIcon(int index, int tag) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), new Integer(tag)}, this, changeQuickRedirect, false, 21138, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setTabIcon(index, tag, false);
    }

    /**
     * Returns null for an index outside the status widget's children, which is how getPageTag
     * copes with a screen that has no tabs.
     */
    public final View getStatusTabView(final int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 21140, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (index < 0 || index >= statusTabWidget.getChildCount()) {
            return null;
        }
        return statusTabWidget.getChildTabViewAt(index);
    }

    private void showView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21152, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Visibility and the enabled state are switched together, so a hidden view never takes
        // clicks.
        view.setEnabled(true);
    }

    private void hideView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21153, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // INVISIBLE keeps the view's space in the widget, so the other tab views keep their
        // positions.
        view.setVisibility(View.INVISIBLE);
        view.setEnabled(false);
    }

    public final View getTabViewAt(final int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 21155, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (tabHost == null) {
            return null;
        }
        final TabWidget tabWidget = tabHost.getTabWidget();
        // The range is checked against the host's own widget, not the two extra widgets, although
        // onCreate gives all three the same count.
        if (index < 0 || index >= tabWidget.getChildCount()) {
            return null;
        }
        return tabWidget.getChildTabViewAt(index);
    }

    public final int getCurrentTabIndex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21158, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (tabHost == null) {
            // Returns -1 when there is no host.
            return -1;
        }
        return tabHost.getCurrentTab();
    }

    public String getCurrentTabTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21159, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (tabHost == null) {
            // Returns an empty string rather than null when there is no host.
            return "";
        }
        return tabHost.getCurrentTabTag();
    }

    public final Fragment getCurrentTabFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21160, new Class[0], Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        if (tabHost == null) {
            return null;
        }
        return tabHost.getCurrentTabFragment();
    }

    public TabHost.TabSpec newTabSpec(String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 21161, new Class[]{String.class}, TabHost.TabSpec.class);
        if (result.isSupported) {
            return (TabHost.TabSpec) result.result;
        }
        if (tabHost == null) {
            return null;
        }
        return tabHost.newTabSpec(tag);
    }

    public void setOnPreTabChangedListener(SuningTabHost.OnPreTabChangedListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 21162, new Class[]{SuningTabHost.OnPreTabChangedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tabHost == null) {
            return;
        }
        // The listener is handed to the host, which decides when to call it during a tab change.
        tabHost.setOnPreTabChangedListener(listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 21163, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to the tab host so the current tab's fragment receives it
        tabHost.performActivityResult(requestCode, resultCode, data);
    }

    public SuningTabHost getTabHost() {
        return tabHost;
    }

    public RelativeLayout getTabLargerLayout() {
        return tabLargerLayout;
    }
}
