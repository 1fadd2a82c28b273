/*
 * LinearLayout that renders a Weex page from a bundle url into itself. Each constructor creates a
 * WXSDKInstance and registers this view as its render listener. setRenderUrl then starts an
 * asynchronous render by url, and when Weex delivers the root view in onViewCreated, that view
 * replaces this layout's children. setRenderUrl needs mInstance, so it must not be called after
 * destory, which sets the instance to null. Render success and exceptions are only logged.
 */
package com.mivaro.mobile.weex.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * WXSegmentView负责展示weex页面。继承自Android的LinearLayout。
 */
public class WXSegmentView extends LinearLayout implements IWXRenderListener {
    /**
     * Robust redirect slot: when PatchProxy reports a supported replacement, a method returns its
     * result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "WXSegmentView";

    /**
     * Current Weex instance; non-null from construction until destroyWeexInstance runs.
     */
    protected WXSDKInstance mInstance;

    private Context mContext;

    public WXSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        createWeexInstance();
    }

    public WXSegmentView(Context context) {
        super(context);
        mContext = context;
        createWeexInstance();
    }

    public void setRenderUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 20915, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty url is ignored, leaving any current page in place.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        renderPageByURL(url);
    }

    public void destory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        destroyWeexInstance();
    }

    private void createWeexInstance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases any previous instance first, so at most one instance is tied to this view.
        destroyWeexInstance();

        mInstance = new WXSDKInstance(mContext);
        // set the render listener to monitor
        mInstance.registerRenderListener(this);
    }

    private void destroyWeexInstance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mInstance != null) {
            // remember to call registerRenderListener(null) to set the listener null
            mInstance.registerRenderListener(null);
            mInstance.destroy();
            // Nulling the field makes a later destroyWeexInstance call skip this block.
            mInstance = null;
        }
    }

    /**
     * Render local JS bundle
     */
    private void renderPage(String template, String source) {
        if (PatchProxy.proxy(new Object[]{template, source}, this, changeQuickRedirect, false, 20919, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        renderPage(template, source, null);
    }

    private void renderPage(String template, String source, String jsonInitData) {
        if (PatchProxy.proxy(new Object[]{template, source, jsonInitData}, this, changeQuickRedirect, false, 20920, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> options = new HashMap<>();
        // template holds the JS bundle text rendered directly, and source goes in as the bundleUrl
        // option.
        options.put("bundleUrl", source);
        mInstance.setTrackComponent(true);
        // APPEND_ASYNC renders asynchronously, so the page's root view arrives later through
        // onViewCreated rather than from this call.
        mInstance.render("WXSegmentView", template, options, jsonInitData, WXRenderStrategy.APPEND_ASYNC);
    }

    /**
     * Render request url JS bundle
     */
    private void renderPageByURL(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 20921, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        renderPageByURL(url, null);
    }

    private void renderPageByURL(String url, String jsonInitData) {
        if (PatchProxy.proxy(new Object[]{url, jsonInitData}, this, changeQuickRedirect, false, 20922, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", url);

        mInstance.setTrackComponent(true);
        // Same options as renderPage, but Weex loads the bundle from url itself; the result again
        // arrives through onViewCreated.
        mInstance.renderByUrl("WXSegmentView", url, options, jsonInitData, WXRenderStrategy.APPEND_ASYNC);
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        if (PatchProxy.proxy(new Object[]{instance, view}, this, changeQuickRedirect, false, 20923, new Class[]{WXSDKInstance.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // add the rootview of weex to Android view tree.
        removeAllViews();
        addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        if (PatchProxy.proxy(new Object[]{instance, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 20924, new Class[]{WXSDKInstance.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "render onRenderSuccess width " + width + " height " + height);
    }

    /**
     * Refresh results are ignored.
     */
    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        if (PatchProxy.proxy(new Object[]{instance, errCode, msg}, this, changeQuickRedirect, false, 20925, new Class[]{WXSDKInstance.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Errors are only logged, and the layout keeps whatever it showed before.
        SuningLog.e(TAG, "render onException errcode " + errCode + " msg " + msg);
    }
}
