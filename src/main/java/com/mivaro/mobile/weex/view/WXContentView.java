/*
 * FrameLayout used as the content area of PullToRefreshWeexView. reload forwards to the
 * ReloadListener set with setmOnWeexRefreshListener and does nothing when none is set. The
 * constructors do no setup of their own.
 */
package com.mivaro.mobile.weex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WXContentView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "WXContentView";

    public interface ReloadListener {
        void onReload();
    }


    /**
     * Replaces any earlier listener; passing null disconnects reload.
     */
    public void setmOnWeexRefreshListener(
            ReloadListener mOnWeexRefreshListener) {
        this.mOnWeexRefreshListener = mOnWeexRefreshListener;
    }

    private Context mContext;
    private ReloadListener mOnWeexRefreshListener;

    public WXContentView(Context context) {
        super(context);


    }


    public WXContentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);


    }

    public WXContentView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);


    }


    public void reload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20914, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no listener registered, a pull refresh ends here without reloading anything.
        if (mOnWeexRefreshListener != null) {
            mOnWeexRefreshListener.onReload();
        }
    }


}
