/*
 * Hosts a transparent BusyWebView inside a wrapper FrameLayout and acts as that web view's
 * SNPluginInterface. Every constructor stores the context and builds the view tree through
 * initView, so the web view exists as soon as this view does. Callers load pages through
 * loadUrlIns and forward onResume, onPause and destroy from their own lifecycle; finishSelf, the
 * plugin interface's close hook, runs the same teardown as destroy. Most other plugin callbacks
 * are empty, and the query callbacks return fixed false or null values.
 */
package com.mivaro.mobile.snsm.host.dm.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.statistics.tools.SNUcInstrument;

import org.json.JSONArray;
import org.json.JSONObject;

public class DMH5View extends FrameLayout implements View.OnClickListener, SNPluginInterface {
    /**
     * Static hook consulted by Robust's PatchProxy at the top of each method; when a patch reports
     * isSupported, the method returns the patch result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "HomeH5AnimationView";
    private BusyWebView mBusyWebView;
    private Context mContext;

    public DMH5View(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public DMH5View(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public DMH5View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears any existing children so this view holds exactly one wrapper FrameLayout
        // containing the web view.
        removeAllViews();
        FrameLayout frameLayout = new FrameLayout(mContext);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);

        mBusyWebView = new BusyWebView(mContext);
        // The background is made transparent three ways (parsed colour, colour constant, and
        // drawable alpha 0), so page content is drawn over whatever lies behind this view.
        mBusyWebView.setBackgroundColor(Color.parseColor("#00000000"));
        mBusyWebView.setFadingEdgeLength(0);
        mBusyWebView.setBackgroundColor(Color.TRANSPARENT);
        mBusyWebView.getBackground().setAlpha(0);
        // Registers this view as the web view's SNPluginInterface, the receiver of the callback
        // methods implemented below.
        mBusyWebView.setPluginInterface(this);
        mBusyWebView.getSettings().setSupportZoom(false);
        LayoutParams webViewLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frameLayout.addView(mBusyWebView, webViewLP);
        addView(frameLayout);
    }

    public void onResume() {
        // Forwards to the web view; the null check matters when a Robust patch replaced initView
        // before it created the web view.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18205, new Class[0], Void.TYPE).isSupported || mBusyWebView == null) {
            return;
        }
        mBusyWebView.onResume();
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18206, new Class[0], Void.TYPE).isSupported || mBusyWebView == null) {
            return;
        }
        mBusyWebView.onPause();
    }

    public void destroy() {
        // Teardown order: notify SNUcInstrument, run the web view's handleDestroy, empty the
        // wrapper, empty the web view, then destroy it; any exception is logged under TAG and the
        // remaining steps are skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18207, new Class[0], Void.TYPE).isSupported || mBusyWebView == null) {
            return;
        }
        try {
            SNUcInstrument.quitWebView(mBusyWebView);
            mBusyWebView.handleDestroy();
            ((ViewGroup) mBusyWebView.getParent()).removeAllViews();
            mBusyWebView.removeAllViews();
            mBusyWebView.destroy();
        } catch (Exception e) {
            SuningLog.e(TAG, e);
        }
    }

    public void loadUrlIns(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 18208, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty URLs are ignored, so a blank address never reaches the web view.
        if (mBusyWebView == null || TextUtils.isEmpty(url)) {
            return;
        }
        mBusyWebView.loadUrlIns(url);
    }

    public boolean isNetworkAvailable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18209, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Asks the application's "net_connect" service; the cast assumes that key yields a
        // NetConnectService.
        NetConnectService netConnectService = (NetConnectService) SuningApplication.getInstance().getService("net_connect");
        return netConnectService.isNetworkAvailable();
    }

    @Override
    public void finishSelf() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A plugin close request maps to the same teardown as destroy().
        destroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setSmarketFlag(boolean para) {

    }

    @Override
    public void hideLoadingProgress() {

    }

    @Override
    public void setLoadingProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 18211, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("DMH5View", "---setLoadingProgress--" + progress);
    }

    @Override
    public void showLoadingProgress() {

    }

    @Override
    public void showTitle(String title) {

    }

    @Override
    public void showTitleFromJsonStr(JSONObject jsonStr) {

    }

    @Override
    public void setShareInfoStr(String shareInfoStr) {

    }

    @Override
    public void setMenuButtonList(JSONArray jsonArray) {

    }

    @Override
    public void setSATitle(String title) {

    }

    /**
     * Fixed answers for the plugin queries: false here and in isShortCut and isNotClose, null for
     * getPageTitle.
     */
    @Override
    public boolean onWebviewBackKeyPressed() {
        return false;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void setIsShotCut(boolean isShot) {

    }

    @Override
    public boolean isShortCut() {
        return false;
    }

    @Override
    public void callCustomBlock(String callbackId) {

    }

    @Override
    public void enableTitleShow(boolean enable) {

    }

    @Override
    public void enablePullRefresh(boolean enable) {

    }

    @Override
    public boolean isNotClose() {
        return false;
    }
}
