/*
 * Shows the product's graphic detail page in a WebView placed inside the product list. setData
 * either builds a long underscore-joined page URL from the product, user, device and location data
 * and loads it, or shows a bundled no-data HTML page when the product has no phone URL. Loading is
 * gated by pendingLoad: onScrollEnd sets it and clears the page, and setData loads only once per
 * such reset. stopPlayer, scrollToTop and destroyWebView let CommodityMoreInfoView control the
 * page from outside, and every method first lets PatchProxy take over the call.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.productdetail;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.home.factory.AssetReader;
import com.mivaro.mobile.ebuy.commodity.home.factory.ScrollCallback;
import com.mivaro.mobile.ebuy.commodity.home.custom.GoodsDetailWebView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.view.CommodityRecyclerview;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.uitl.CommodityUrlDisposeUtil;
import com.mivaro.mobile.ebuy.commodity.util.CommonUtil;
import com.mivaro.mobile.ebuy.commodity.view.recyclerview.manager.CommodityLinearLayoutManager;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.net.MalformedURLException;
import java.net.URL;

public class GraphicDetailView extends LinearLayout implements ScrollCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View footView;// 底部View
    /**
     * Set to false by onScrollEnd; no shown code sets it back to true or reads it.
     */
    private boolean loaded = false;// webView数据加载过
    /**
     * True after onScrollEnd and cleared by setData when it starts loading, so each reset yields
     * at most one URL load.
     */
    private boolean pendingLoad = false;// 标识需要加载数据
    private CommodityDetail dataWrapper;
    private CommodityDetailInfo detailInfo;
    private final SuningBaseActivity activity;
    private final CommodityRecyclerview recyclerView;
    private final GoodsDetailWebView webView;

    GraphicDetailView(SuningBaseActivity baseActivity, CommodityController fragment) {
        super(baseActivity);
        activity = baseActivity;
        // Inflated without a parent and then added with match-parent size, so the WebView layout
        // fills this view.
        View view = LayoutInflater.from(activity).inflate(R.layout.cmody_layout_commodity_webview, null);
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView = fragment.getBuyModule().getRecyclerView();
        webView = (GoodsDetailWebView) view.findViewById(R.id.goodsDetailWebView);
        CommodityLinearLayoutManager layoutManager = new CommodityLinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        initWebView();
        initFootView();
    }

    /**
     * 初始化底部View
     */
    private void initFootView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6027,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        footView = LayoutInflater.from(activity).inflate(R.layout.cmody_footview_duang, null);
        // Inflated and hidden but not added to any parent in this class.
        footView.setVisibility(View.INVISIBLE);
    }

    /**
     * init webView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6028,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The page loads with wide viewport and overview mode, supports pinch zoom with no
        // on-screen zoom buttons, never reads from the cache, and on API 16 and up blocks file
        // URLs from reaching other files or origins.
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= 16) { // Build.VERSION_CODES.JELLY_BEAN
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 6036,
                        new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Returning true keeps the WebView from navigating; every link the page opens is
                // passed to CommodityUrlDisposeUtil, which decides where it goes in the app.
                CommodityUrlDisposeUtil.disposeUrl(activity, url, false);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 6037
                        , new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                    return;
                }
                if ("".equals(SuningUrl.ENVIRONMENT)) {
                    handler.cancel();
                } else {
                    handler.proceed();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
    }

    // Scroll to Top Of WebView
    public void scrollToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6029,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != webView) {
            webView.scrollTo(0, 0);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    // 标记需要重新加载并清空WebView内容
    @Override
    public void onScrollEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6030,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After this, the next setData with a non-empty phoneUrl reloads the page even when the
        // data is unchanged.
        pendingLoad = true;
        loaded = false;
        if (null != webView) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);// 重置webview加载状态
        }
    }

    public void setData(CommodityDetail dataWrapper) {
        if (PatchProxy.proxy(new Object[]{dataWrapper}, this, changeQuickRedirect, false, 6031,
                new Class[]{CommodityDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dataWrapper = dataWrapper;
        // dataWrapper must not be null; it is dereferenced here with no check, and the callers in
        // this package check it first.
        detailInfo = dataWrapper.goodsInfo;
        if (detailInfo != null) {
            // The WebView is bound and shown whenever goodsInfo exists, even when no new load
            // follows.
            recyclerView.bindWebView(webView);
            webView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(detailInfo.phoneUrl)) {
                // Without a pending reset the current page is kept, so repeated setData calls do
                // not reload it.
                if (!pendingLoad) {
                    return;
                }
                pendingLoad = false;
                String url = buildUrl(false, detailInfo.phoneUrl, detailInfo.allpowerful);
                loadUrl(url);
            } else {
                // An empty phoneUrl shows the bundled no-data page whether or not a load is
                // pending, and does not clear pendingLoad.
                webView.loadDataWithBaseURL(null, AssetReader.readAssetText(activity, "goodsdetail_info_nodata.html"), "text/html", "utf-8", null);
            }
        }
    }

    /**
     * Builds the page URL by stripping ".html" from phoneUrl, appending underscore-separated
     * fields and adding ".html" back. For example, phoneUrl "p/100.html", device id "d1", no
     * customer number, city code "025", empty categoryId and SDK 28 begin as
     * "p/100_d1_0_025_0_28_0_..." and end with "_" plus allpowerful and ".html". The boolean
     * argument is not read.
     */
    private String buildUrl(boolean v, String phoneUrl, String allpowerful) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(v ? (byte) 1 : (byte) 0), phoneUrl, allpowerful}, this, changeQuickRedirect, false, 6032,
                new Class[]{boolean.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty encoded id is replaced by "", so that field simply stays blank between its
        // underscores.
        String deviceId = CommonUtil.urlEncode(activity.getDeviceInfoService().deviceId);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "";
        }
        // replace removes every ".html" in the string, not only a trailing one.
        String pageUrl = phoneUrl.replace(".html", "");
        StringBuilder sb = new StringBuilder(pageUrl);
        sb.append("_");
        sb.append(deviceId);
        sb.append("_");
        // A user with no customer number is sent as "0".
        if (TextUtils.isEmpty(activity.getUserService().getCustNum())) {
            sb.append("0");
        } else {
            sb.append(activity.getUserService().getCustNum());
        }
        sb.append("_");
        // cityLesCode is appended as it is, so a null value shows up as the text "null".
        sb.append(detailInfo.cityLesCode);
        sb.append("_");
        if (TextUtils.isEmpty(detailInfo.categoryId)) {
            sb.append("0");
        } else {
            sb.append(detailInfo.categoryId);
        }
        sb.append("_");
        sb.append(Build.VERSION.SDK_INT);
        sb.append("_0");
        sb.append("_");
        sb.append("0");
        sb.append("_");
        sb.append("0");
        sb.append("_");
        sb.append("0");
        sb.append("_");
        sb.append("0");
        sb.append("_");
        sb.append("0");
        sb.append("_0");
        sb.append("_0");
        sb.append("_");
        sb.append("66");
        sb.append("_");
        sb.append("_");
        // Reads the stored flag, falling back to "1" when the preference is not set.
        sb.append(SuningSP.getInstance().getPreferencesVal("free_flow_flag_sp", "1"));
        sb.append("_");
        sb.append(BaseModule.getLocationService().getDistrictPDCode());
        sb.append("_0");
        sb.append("_" + "1");
        sb.append("_");
        // allpowerful is appended unchanged, so null becomes "null" here too.
        sb.append(allpowerful);
        sb.append(".html");
        return sb.toString();
    }

    // 检查商品信息是否为空
    public void checkData() {
        if (null == detailInfo) {
        }
    }

    private void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6033,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d("GraphicView", "loadUrl = " + url);
        // An empty URL is logged above and then ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            URL url1 = new URL(url);
            // When the network layer has a URL filter, the WebView gets the filtered URL; without
            // one the original string is loaded.
            SuningHurlStack.UrlFilter urlFilter = SuningCaller.getInstance().getTaskUrlFilter();
            if (urlFilter != null) {
                URL filteredURL = urlFilter.performFiltering(url1);
                webView.loadUrl(filteredURL.toString());
            } else {
                webView.loadUrl(url);
            }
        } catch (MalformedURLException e) {
            webView.loadUrl(url);
        }
    }

    public void stopPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6034,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != webView) {
            // Runs the page's own script function to stop its player; it has effect only if the
            // loaded page defines it.
            webView.loadUrl("javascript:playerStop.detailStop()");
        }
    }

    public void destroyWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6035,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != webView) {
            // The WebView is removed from its parent before being torn down, so no layout keeps a
            // reference to a destroyed view.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ViewGroup parentView = (ViewGroup) parent;
                parentView.removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                // An exception thrown by destroy is logged and not passed on to the caller.
                webView.destroy();
            } catch (Exception e) {
                SuningLog.e(this, e);
            }
        }

    }

}
