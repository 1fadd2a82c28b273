/*
 * Adds to the tab activity a creation time, a lock flag for tabs and a page tag read from the
 * status tab bar. The page tag comes from the status tab view at index 0, so it depends on the
 * parent's onCreate having built that bar.
 */
package com.mivaro.mobile.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class SuningMainActivity extends SuningTabActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int sTabIndex;
    public long createdAtMillis = 0;
    public boolean tabLocked;
    public static boolean isFirstLaunch = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21108, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Taken after super.onCreate returns, so the time marks the point when the tab host and
        // its tabs were already built.
        createdAtMillis = System.currentTimeMillis();
    }

    /**
     * @return the tag of the first status tab view, or an empty string
     */
    public String getPageTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21116, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Stays empty when index 0 has no status tab view or that view carries no tag.
        String pagerTag = "";
        View view = getStatusTabView(0);
        if (view != null && view.getTag() != null) {
            pagerTag = (String) view.getTag();
            if (!TextUtils.isEmpty(pagerTag)) {
                return pagerTag;
            }
        }
        return pagerTag;
    }

    public boolean getTabLocked() {
        return tabLocked;
    }

    public void setTabLocked(boolean islocked) {
        this.tabLocked = islocked;
    }
}
