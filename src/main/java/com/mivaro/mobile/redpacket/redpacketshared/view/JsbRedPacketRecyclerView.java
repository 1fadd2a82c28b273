/*
 * PullRefreshLoadRecyclerView that supplies the red packet header and footer layouts and keeps a
 * reference to each. getRefreshTrigger uses the header's laid-out content height once the header
 * exists, and otherwise the superclass value.
 */
package com.mivaro.mobile.redpacket.redpacketshared.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.components.pading.PullRefreshLoadRecyclerView;

public class JsbRedPacketRecyclerView extends PullRefreshLoadRecyclerView {

    public static ChangeQuickRedirect changeQuickRedirect;


    private JsbRecyclerLoadingLayout mHeaderLayout;
    private JsbFooterLoadingView mFooterLayout;

    public JsbRedPacketRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 16717, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        // attrs is not passed on, so the header is built from the context alone. It is stored so
        // getRefreshTrigger can read it.
        mHeaderLayout = new JsbRecyclerLoadingLayout(context);
        return mHeaderLayout;
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 16718, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        mFooterLayout = new JsbFooterLoadingView(context);
        return mFooterLayout;
    }

    @Override
    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16719, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Null before createHeaderLoadingLayout has run, or when a patch supplied the header in
        // its place, and then the superclass trigger is used. The header's value stays 0 until its
        // content is laid out.
        if (null != mHeaderLayout) {
            return mHeaderLayout.getRefreshTrigger();
        } else {
            return super.getRefreshTrigger();
        }
    }

}
