/*
 * Pull-down refresh wrapper around a WXContentView, built on PullBaseView, which gets its header,
 * content view and trigger distance from the overrides here. The constructor registers a refresh
 * listener that calls mWXContentView.reload(), which in turn reaches whatever ReloadListener is
 * set on that view. Pull-up loading is off: there is no footer, isReadyForLoad returns false and
 * auto load is disabled. isReadyForRefresh stays false until setIsReadToRefresh(true) is called.
 */
package com.mivaro.mobile.weex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;

/**
 * 支持下拉刷新的weex容器，不支持上拉加载
 */
public class PullToRefreshWeexView extends PullBaseView<WXContentView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    //头的布局文件
    private LoadingLayout mHeaderLayout;
    /**
     * Starts false, so isReadyForRefresh reports false until a caller sets it through
     * setIsReadToRefresh.
     */
    private boolean mIsReadToRefresh;

    protected WXContentView mWXContentView;
    public static int sHeaderType = 2;

    public PullToRefreshWeexView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnRefreshListener(new IPullAction.OnRefreshListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRefresh(Object refreshView) {
                reloadContent((WXContentView) refreshView);

            }

            public void reloadContent(WXContentView wxContentView) {
                if (PatchProxy.proxy(new Object[]{wxContentView}, this, changeQuickRedirect, false, 20905, new Class[]{WXContentView.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Goes to the WXContentView built in createContentView. Its reload forwards to its
                // ReloadListener and does nothing when none is set.
                mWXContentView.reload();
            }

        });
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context,
            AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 20902, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        // Stored so that getRefreshTrigger can ask this header for its trigger distance.
        mHeaderLayout = new WeexRefreshHeadLayout(context);
        return mHeaderLayout;
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context,
            AttributeSet attrs) {
        // No footer layout, because only pull-down refresh is supported.
        return null;
    }

    @Override
    public WXContentView createContentView(Context context,
            AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 20903, new Class[]{Context.class, AttributeSet.class}, WXContentView.class);
        if (result.isSupported) {
            return (WXContentView) result.result;
        }

        mWXContentView = new WXContentView(context, attrs);

        return mWXContentView;
    }

    @Override
    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20904, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // Without a WeexRefreshHeadLayout header the trigger is 0; otherwise the header supplies
        // the distance.
        if (mHeaderLayout == null || !(mHeaderLayout instanceof WeexRefreshHeadLayout)) {
            return 0;
        } else {
            return ((WeexRefreshHeadLayout) mHeaderLayout).getRefreshTrigger();
        }

    }

    @Override
    public boolean isReadyForRefresh() {
        return mIsReadToRefresh;
    }

    @Override
    public boolean isReadyForLoad() {
        return false;
    }

    public void setIsReadToRefresh(boolean isReadToRefresh) {

        mIsReadToRefresh = isReadToRefresh;
    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        return false;
    }

    @Override
    public void setPullAutoLoadEnabled(boolean pullAutoEnable) {

    }

}
