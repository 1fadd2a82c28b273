/*
 * Defers loadData until the fragment is both visible to the user and past onActivityCreated. After
 * that it runs loadData only once, until dataLoaded is cleared or a forced load is requested.
 * setUserVisibleHint and onActivityCreated each set one of the two flags and then call tryLoad, so
 * whichever of them arrives second triggers the load. It also implements IPagerStatistics:
 * resumeStatistics fires only on the first onResume, and both statistics callbacks are gated by
 * isPagerStatisticsEnable and are empty here for subclasses to override.
 */
package com.mivaro.mobile.ebuy.community.fragment.base;

import android.app.Fragment;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

public abstract class LazyLoadFragment extends Fragment implements IPagerStatistics {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected boolean visibleToUser;
    protected boolean viewCreated;
    protected boolean dataLoaded;
    /**
     * Starts true and is cleared by the first onResume; resetFlags does not touch it, so later
     * resumes never call resumeStatistics again.
     */
    private boolean firstResume = true;

    /**
     * Simple name of the runtime subclass, e.g. "EvaImagePreviewFragment", not of this base class.
     */
    protected final String tag = getClass().getSimpleName();

    private StatisticsData pageStatisticsData;

    public boolean loadIfReady(boolean force) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6444, new Class[]{boolean.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Example: hint true before the activity is created returns false, because viewCreated is
        // false; onActivityCreated then loads and returns true; a later hint true returns false
        // because dataLoaded is set. force=true reloads, but still needs both flags.
        if (visibleToUser && viewCreated && (!dataLoaded || force)) {
            loadData();
            // Set only after loadData returns, so if loadData throws, dataLoaded stays false and
            // the next tryLoad tries again.
            dataLoaded = true;
            return true;
        }
        return false;
    }


    public abstract void loadData();

    @Override
    public void pagerStatisticsOnPause() {

    }

    @Override
    public void pagerStatisticsOnResume() {

    }

    public void pauseStatistics() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6448, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnPause();
        }
    }

    public void resumeStatistics() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6447, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnResume();
        }
    }

    public boolean tryLoad() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6443, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return loadIfReady(false);
    }

    public void resetFlags() {
        visibleToUser = false;
        viewCreated = false;
        dataLoaded = false;
    }

    public String getPagerStatistics() {
        return null;
    }

    public StatisticsData getPageStatisticsData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6449, new Class[0], StatisticsData.class);
        if (proxyResult.isSupported) {
            return (StatisticsData) proxyResult.result;
        }
        // Built on first request and then reused; its page URL is the fully qualified name of the
        // runtime subclass.
        if (pageStatisticsData == null) {
            pageStatisticsData = new StatisticsData();
            pageStatisticsData.setPageUrl(getClass().getName());
        }
        return pageStatisticsData;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6441, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // The view counts as created only once the activity is created, not in onCreateView, so
        // subclasses may load only after this point.
        viewCreated = true;
        tryLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6440, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (firstResume) {
            resumeStatistics();
            firstResume = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6442, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Hidden pages also call tryLoad, which returns false for them because visibleToUser is
        // now false.
        this.visibleToUser = isVisibleToUser;
        tryLoad();
    }
}
