/*
 * Pull-to-refresh list that plugs in this package's header and footer loading views and takes its
 * refresh distance from the header. The parent calls the two create methods to obtain its loading
 * layouts. Keeping the returned instances in fields lets getRefreshTrigger ask the header for its
 * height.
 */
package com.mivaro.mobile.snjsbhome.home.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.components.pading.PullRefreshLoadRecyclerView;

public class JsbHomeRecyclerView extends PullRefreshLoadRecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until createHeaderLoadingLayout runs, which is why getRefreshTrigger checks it first.
     */
    private JsbRecyclerLoadingLayout headerLayout;
    /**
     * Holds the footer created here; nothing else in this class reads it.
     */
    private JsbFooterLoadingView footerLayout;

    public JsbHomeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 17512, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        footerLayout = new JsbFooterLoadingView(context);
        return footerLayout;
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 17511, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        headerLayout = new JsbRecyclerLoadingLayout(context);
        return headerLayout;
    }

    @Override
    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17513, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Example: once the header content is laid out at 180 px tall, the trigger is 180. A
        // header not yet laid out gives 0, and before the header exists the parent's value is
        // used.
        if (headerLayout != null) return headerLayout.getRefreshTrigger();
        return super.getRefreshTrigger();
    }
}
