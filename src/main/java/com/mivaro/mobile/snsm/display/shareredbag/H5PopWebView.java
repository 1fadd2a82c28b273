/*
 * A transparent pop-up layer that loads a web page into an embedded web view and becomes visible
 * only after a load completes. Visibility is driven by the page-load callbacks set in initView. A
 * finished load shows the layer when the network is reported available and the listener agrees
 * through canShow. A load error hides it. The page can close the layer through finishSelf, which
 * hides it and tells the listener. Most plugin-interface overrides are empty because this layer
 * has no title, menu or progress display, and destroy tears the web view down.
 */
package com.mivaro.mobile.snsm.display.shareredbag;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.ucwv.OnPageLoadListener;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.statistics.tools.SNUcInstrument;
import com.uc.webview.export.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

public class H5PopWebView extends FrameLayout implements SNPluginInterface {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "H5PopWebView";
    //webView
    private BusyWebView mBusyWebView;
    /**
     * Optional. With no listener set, showSelf never makes the layer visible, but hiding still
     * works.
     */
    private H5PopListener mListener;

    /**
     * canShow is asked each time a load finishes, and onShow follows only a positive answer.
     * onFinish follows a close requested through finishSelf.
     */
    public interface H5PopListener {
        void onFinish();

        boolean canShow();

        void onShow();
    }

    public H5PopWebView(Context context) {
        super(context);
        initView(context);
    }

    public H5PopWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public H5PopWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setListener(H5PopListener listener) {
        mListener = listener;
    }

    @Override
    public void enableTitleShow(boolean enable) {
    }

    @Override
    public void showTitle(String title) {
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public boolean isShortCut() {
        return false;
    }

    @Override
    public void setIsShotCut(boolean shortCut) {
    }

    @Override
    public boolean isNotClose() {
        return false;
    }

    public void showCloseBtn(int leftArrowVisible, int rightArrowVisible) {
    }

    @Override
    public void showTitleFromJsonStr(JSONObject jsonTitle) {
    }

    @Override
    public void setMenuButtonList(JSONArray jsonMenuBtns) {
    }

    @Override
    public void callCustomBlock(String strCurrenturl) {
    }


    /**
     * 初始化视图
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 17918, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflates into this layout itself, so the web view becomes a descendant and is looked up
        // only after inflation. The layout must contain a web view of this type under this id.
        LayoutInflater.from(context).inflate(R.layout.layout_redbag_h5_pop, this);
        mBusyWebView = (BusyWebView) findViewById(R.id.webview_home_h5_pop);
        mBusyWebView.setEnableLoadingProgressShow(false);

        mBusyWebView.getSettings().setDisplayZoomControls(false);
        // A zero background color plus a zero-alpha background drawable make the web view fully
        // transparent, so only the page's own content shows over what lies beneath.
        mBusyWebView.setBackgroundColor(0);
        mBusyWebView.getBackground().setAlpha(0);
        // Registers this layer as the web view's plugin interface, which is why the empty
        // overrides exist.
        mBusyWebView.setPluginInterface(this);

        showCloseBtn(View.GONE, View.GONE);
        mBusyWebView.setOnPageLoadListener(new OnPageLoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onBeforePageLoad(WebView webview, String url) {
                return false;
            }

            @Override
            public boolean onAfterPageLoad(WebView webview, String url) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webview, url}, this, changeQuickRedirect, false, 17925, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // A completed load is not enough on its own. The network check here and the
                // listener check in showSelf must both pass.
                if (isNetworkAvailable()) {
                    showSelf();
                }
                return false;
            }

            @Override
            public boolean onReceivedError(WebView webview, int errorCode, String description,
                                           String failingUrl) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webview, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 17926, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Any load error hides the layer, even if an earlier load had shown it.
                hideSelf();
                return false;
            }

            @Override
            public boolean handleRedirect(WebView webView, String url) {
                return false;
            }
        });
    }

    public void loadH5Url(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 17919, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty url is ignored, and the current page stays in place.
        if (mBusyWebView != null && !TextUtils.isEmpty(url)) {
            mBusyWebView.loadUrl(url);
        }
    }

    @Override
    public boolean onWebviewBackKeyPressed() {
        return false;
    }

    @Override
    public void finishSelf() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posted to this view's message queue, so the hide and the listener call run on the UI
        // thread after the current call returns, even if finishSelf was called off the UI thread.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17927, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                hideSelf();
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        });
    }

    private void hideSelf() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17921, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(View.GONE);
    }

    private void showSelf() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener can veto the layer each time a load succeeds. onShow is called only after
        // the view is already visible.
        if (mListener != null && mListener.canShow()) {
            setVisibility(View.VISIBLE);
            mListener.onShow();
        }
    }

    @Override
    public void showLoadingProgress() {
    }

    @Override
    public void hideLoadingProgress() {
    }

    @Override
    public void setLoadingProgress(int progress) {
    }

    @Override
    public void enablePullRefresh(boolean refresh) {
    }

    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The teardown steps run in this order inside one try block. The first exception skips the
        // remaining steps and is only logged.
        if (mBusyWebView != null) {
            try {
                SNUcInstrument.quitWebView(mBusyWebView);
                mBusyWebView.handleDestroy();
                mBusyWebView.removeAllViews();
                mBusyWebView.destroy();
            } catch (Exception e) {
                SuningLog.e(TAG, e);
            }
        }
    }



	private boolean isNetworkAvailable() {
        NetConnectService service;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17924, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Looks up the service by name. When none is registered, the network counts as available,
        // so the layer can still be shown.
        return (service = (NetConnectService) Module.getService("net_connect")) == null
				|| service.isNetworkAvailable();
	}

    @Override
    public void setSATitle(String strTitle) {
    }

    @Override
    public void setSmarketFlag(boolean smaketFlag) {
    }

    @Override
    public void setShareInfoStr(String strShareInfo) {
    }
}
