/*
 * Hosts a web page in a UC-core web view and connects it to the native screen. On start it reads
 * the URL, title and flags from the launching intent and merges extra intent params into the URL.
 * It then loads the page by GET or POST, or sends the user to login, if the network is up.
 * Listeners on the web view reset title-bar state at each page start, record load errors for page
 * statistics, and switch full-screen video. The page drives the activity through the plugin and
 * title interfaces (title, menus, share data, follow button, status bar), and native results such
 * as chooser returns, uploads, network changes and events go back to it as javascript: URLs.
 * mBusyWebView is assigned in onCreate and nulled in onDestroy, and most methods first let
 * PatchProxy answer the call and return early when it reports isSupported.
 */
package com.mivaro.mobile.ucwv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.fpinterface.DeviceFpInter;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.ucwv.OnPageLoadListener;
import com.mivaro.mobile.ucwv.OnReceivedErrorListener;
import com.mivaro.mobile.ucwv.OnReceivedHttpErrorListener;
import com.mivaro.mobile.ucwv.R;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.SuningWebView;
import com.mivaro.mobile.ucwv.WebViewModule;
import com.mivaro.mobile.ucwv.model.UFile;
import com.mivaro.mobile.ucwv.ui.title.IWebViewTitleInterface;
import com.mivaro.mobile.ucwv.ui.title.MenuManager;
import com.mivaro.mobile.ucwv.ui.title.ShareInfo;
import com.mivaro.mobile.ucwv.ui.title.TitleInfo;
import com.mivaro.mobile.ucwv.ui.title.WebviewTitleBar;
import com.mivaro.mobile.ucwv.utils.EncodingUtils;
import com.mivaro.mobile.ucwv.utils.GiftShareUtil;
import com.mivaro.mobile.ucwv.utils.SPMUtil;
import com.mivaro.mobile.ucwv.utils.UploadUtils;
import com.mivaro.mobile.ucwv.utils.Utils;
import com.mivaro.mobile.ucwv.utils.WebViewBitmapUtils;
import com.mivaro.mobile.ucwv.utils.WebViewErrorUtil;
import com.mivaro.mobile.ucwv.utils.WebViewShareHelper;
import com.mivaro.mobile.ucwv.utils.WebViewTranslucentUtil;
import com.mivaro.mobile.ucwv.utils.WebviewUtils;
import com.mivaro.mobile.ucwv.view.SelectPicture;
import com.mivaro.mobile.ucwv.view.WebviewErrorLayout;
import com.mivaro.mobile.ucwv.view.ptr.PullRefreshWebview;
import com.mivaro.mobile.util.UrlParamsBuilder;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.PraisedEvent;
import com.mivaro.service.ebuy.service.base.event.WebViewEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.statistics.tools.SNUcInstrument;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCCore;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends SuningBaseActivity implements SNPluginInterface, IWebViewTitleInterface {
    /**
     * Request codes for the file chooser, camera, native picker and video recorder.
     * onActivityResult handles these plus the literal 241 itself; every other request code goes to
     * the share helper and then to the web view.
     */
    public static final int FILECHOOSER_RESULTCODE = 1014;
    public static final int FILECHOOSER_CAMEAR = 1015;
    public static final int FILECHOOSER_VIDEO_RECORD = 1017;
    public static final int FILECHOOSER_NATIVE = 1016;

    /**
     * Layer page name with seven dash-separated fields, the same shape setNewStatisticData pads
     * to. It is stored on load errors and main-frame HTTP errors, and getPageStatisticsData also
     * uses it when the web view reports no URL.
     */
    private static final String ERROR_WEB_PAGE_NAME = "10009-null-null/null-网页加载失败-null-null-null";
    public static String TAG = "WebViewActivity";
    /**
     * Redirect passed to every PatchProxy check in this class, including the anonymous listeners,
     * which see this same static field. When a check reports isSupported, the method returns at
     * once, with the proxy's result where it returns a value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Content, count and head image URL handed to toBestieFileChooser when request 241 returns and
     * mImageServiceUrl is empty.
     */
    public String bestieContent;
    public int bestieCount;
    public String bestieHeadUrl;
    /**
     * 返回时跳转的Activity名字
     */
    private String mBackActivityName;
    /**
     * mLoadUrl starts as the intent URL with merged params. The menu button later overwrites it,
     * and mWapTitle, with the web view's current URL and title, and setShareInfoStr uses both as
     * share defaults.
     */
    public String mLoadUrl = "", mWapTitle = "";
    /**
     * When non-empty, a 241 result uploads the captured picture to this URL instead of opening the
     * chooser helper.
     */
    public String mImageServiceUrl;
    /**
     * Set from outside this class; when present, chooser and camera results are also given to it
     * with pic_6.jpg as the output file.
     */
    public SelectPicture mSelectPicture;
    /**
     * Content view of mPtrWebview, assigned in onCreate and set to null in onDestroy, so late
     * callbacks test it before use.
     */
    protected BusyWebView mBusyWebView;
    /**
     * Latest share data from setShareInfoStr or setShareInfoJson; toShare does nothing while it is
     * null.
     */
    protected ShareInfo mShareInfo;
    /**
     * POST body for the first load when isPost is set; a null extra is replaced by an empty string
     * at the load call in onCreate.
     */
    protected String mLoadParam = "";
    private LinearLayout mLayoutWebViewRoot;
    private PullRefreshWebview mPtrWebview;
    private WebviewTitleBar mWebviewTitleBar;
    private ProgressBar mProgressBar;
    private WebviewErrorLayout mLoadErrorLayout;
    private FrameLayout mLayoutVideoContainer;
    private MenuManager mMenuManager;
    // 页面初次来源
    private String mWebviewSource;
    private String mTitle;
    private String mSATitle;
    private String mStatisticData;
    private String mStatisticsUrl;
    /**
     * isNotClose stops finishSelf from closing and hides the back and close buttons; isPost makes
     * the first load a POST with mLoadParam as body.
     */
    private boolean isShortCut = false, isShowTitle = true, isPost = false,
            isNotClose = false;
    /**
     * Records whether setTranslucentBar has applied its window flags, so that setTranslucentBar
     * and clearTranslucentBar each act only on a real change.
     */
    private boolean mIsTranslucentBar = false;
    private boolean mIsHideHeadAttention = false;
    /**
     * Path of pic_6.jpg in the image folder. It is set when a chooser or camera result is handed
     * to mSelectPicture, and request 241 does nothing until it is set.
     */
    private String bestieImageOutPath;
    /**
     * Message badge state kept by initTitleBarMessage and onMessageUpdate and passed to
     * MenuManager.showMenu when the menu button is pressed.
     */
    private boolean isShowDot = false;
    private boolean isShowNum = false;
    private String numText = "";
    private ConnectivityManager mConnectivityManager;
    /**
     * Non-empty while the current page has failed. getPageStatisticsData then reports it as the
     * layer name, and onBeforePageLoad clears it for each new page.
     */
    private String mErrorPageName;
    /**
     * Reports connectivity changes to the page as a code: 0 when there is no active or available
     * network, 1 for Wi-Fi, 2 for any other network type.
     */
    private BroadcastReceiver netWorkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 20029, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            String action = intent.getAction();
            // Other broadcast actions are ignored; the connectivity manager is fetched again on
            // each broadcast and kept in mConnectivityManager.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                WebViewActivity.this.mConnectivityManager = (ConnectivityManager) WebViewActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = null;
                if (mConnectivityManager != null) {
                    networkInfo = mConnectivityManager.getActiveNetworkInfo();
                }
                // Example: an active, available mobile connection gives 2, and the script calls
                // notice(2) only if window.networkChangeShopNotice is truthy and notice is a
                // function.
                String netWorkType;
                //连接断开
                if (networkInfo == null || !networkInfo.isAvailable()) {
                    netWorkType = "0";
                } else {
                    //WIFI
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        netWorkType = "1";
                    }
                    //流量
                    else {
                        netWorkType = "2";
                    }
                }

                // The script sits in try/catch, so a page without these functions only logs to its
                // console; nothing is sent once the web view is gone.
                if (mBusyWebView != null) {
                    mBusyWebView.loadUrl("javascript:try{if(window.networkChangeShopNotice && notice && typeof(notice) == 'function'){notice(" + netWorkType + ")};}catch(e){console.log('exception notice');};");
                }
            }
        }
    };

    /**
     * Builds the screen in a fixed order: theme before setContentView, intent data before
     * initTitle (which reads isNotClose) and before the empty-URL check, then web view setup, the
     * first load and the listeners. An empty URL or the already-open URL pattern leaves onCreate
     * before mBusyWebView is assigned, so none of the web view listeners are installed in that
     * case.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19944, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setSatelliteMenuVisible(false);
        // 根据开关设置UC内核参数
        if ("0".equals(SwitchManager.getInstance(this).getSwitchValue("CIFUSeUCWeb9", "0"))) {
            // The switch value "0", which is also the default when the switch is unset, passes
            // swv=true to the UC core; any other value passes swv=false.
            UCCore.setParam("swv=true");
        } else {
            UCCore.setParam("swv=false");
        }
        // 透明色加载处理
        boolean transparent_bg_color = getIntent().getBooleanExtra("bg_color_transparent", false);
        // The theme is picked before setContentView so the inflated layout uses it; the
        // transparent case also clears the backgrounds of the root, the pull-refresh container and
        // its web view.
        if (transparent_bg_color) {
            setTheme(R.style.UCTransNoTitleBar);
        } else {
            setTheme(R.style.Theme_Ucwv_Translucent_False);
        }
        setContentView(R.layout.activity_ucwv_webview_uc);
        mLayoutWebViewRoot = (LinearLayout) findViewById(R.id.layout_webview_root);
        mPtrWebview = (PullRefreshWebview) findViewById(R.id.ucwv_pull_refresh_webview);
        if (transparent_bg_color) {
            mLayoutWebViewRoot.setBackgroundColor(0);
            mPtrWebview.setBackgroundColor(0);
            mPtrWebview.getContentView().setBackgroundColor(0);
        }
        mWebviewTitleBar = (WebviewTitleBar) findViewById(R.id.webview_title_bar_ucwv);
        mProgressBar = (ProgressBar) findViewById(R.id.webview_progressbar);
        mLoadErrorLayout = (WebviewErrorLayout) findViewById(R.id.layout_ucwv_load_error);
        mLayoutVideoContainer = (FrameLayout) findViewById(R.id.fl_video_full_screen);
        getData();
        initTitle();
        registerNetChangeReceiver();
        // Without a URL nothing can load, so a toast is shown and finishSelf runs; with isNotClose
        // set, finishSelf leaves the activity open.
        if (TextUtils.isEmpty(mLoadUrl)) {
            displayToast(R.string.ucwv_request_no_data);
            finishSelf();
            return;
        }
        String url = mLoadUrl;
        // A URL containing both fragments tested here shows a toast, opens the home page and
        // finishes directly, skipping finishSelf and its isNotClose check.
        if (url != null && url.contains("mapp.mivaro.com/a.php") && url.contains("pack=com.mivaro.mobile.ebuy")) {
            displayToast(R.string.ucwv_webview_ebuy_already_open);
            new SuningBaseIntent(this).toHome();
            finish();
            return;
        }
        // Title bar visibility is decided from the URL after getData has merged the intent params
        // into it.
        initTile(mLoadUrl);
        // 是否能够下拉刷新
        boolean enablePullRefresh = getIntent().getBooleanExtra("webview_enable_pull_refresh", false);
        // The intent flag only sets the starting pull-to-refresh state; onBeforePageLoad turns it
        // off at each page start, and the page can turn it back on through enablePullRefresh.
        mPtrWebview.setPullRefreshEnabled(enablePullRefresh);
        mBusyWebView = mPtrWebview.getContentView();
        mBusyWebView.setPageTitle(mTitle);
        mBusyWebView.setPageSource(mWebviewSource);
        mBusyWebView.setPluginInterface(this);
        // initNativeProto requests the fingerprint bridge and initmmds adds the collector bridge,
        // both before the first load is requested.
        initNativeProto();
        initmmds();
        // The menu's refresh entry goes through refreshWebView, so it rechecks the network and
        // honours a pending first URL.
        mMenuManager = new MenuManager(this, mBusyWebView);
        mMenuManager.setOnRefreshListener(new MenuManager.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20015, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                refreshWebView();
            }
        });
        // 开关控制：加载到80%时即视为完成
        if ("1".equals(SwitchManager.getInstance(this).getSwitchValue("wapfinish80", "0"))) {
            // Switch wapfinish80 equal to "1" lets the web view treat 80% progress as finished;
            // any other value, default "0", turns this off.
            mBusyWebView.setEnableFinishWhen80Percent(true);
        } else {
            mBusyWebView.setEnableFinishWhen80Percent(false);
        }
        // The first URL is stored before loading and cleared only after an online load. When
        // offline it stays pending, so refreshWebView loads it on the next retry instead of
        // calling reload on an empty view.
        mBusyWebView.setFirstLoadUrl(mLoadUrl);
        //禁止记住密码
        disableSavePassword();
        // 如果网络可以连接上加载原地址，网络不可以跳转到错误页面
        if (WebviewUtils.isNetworkAvailable()) {
            loadPage(isPost, mLoadUrl, mLoadParam == null ? "" : mLoadParam);
            mBusyWebView.setFirstLoadUrl("");
        } else {
            // Offline start: the error view is requested and the bar set to 15, the same state
            // refreshWebView sets when the network is still down.
            showErrorVisibility(View.VISIBLE);
            setLoadingProgress(15);
        }
        // Load errors mark the page as failed for statistics through mErrorPageName and report
        // URL, code and description to WebViewErrorUtil.
        mBusyWebView.setOnReceivedErrorListener(new OnReceivedErrorListener() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 20027, new Class[]{WebView.class, int.class, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                showErrorVisibility(View.VISIBLE);
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, "onReceivedError==");
                }
                mErrorPageName = ERROR_WEB_PAGE_NAME;
                // The error code is turned into a string by concatenation with an empty string,
                // e.g. -2 becomes "-2".
                WebViewErrorUtil.onReceivedError(failingUrl, "" + errorCode, description);
            }
        });
        mBusyWebView.setOnReceivedHttpErrorListener(new OnReceivedHttpErrorListener() {
            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                if (PatchProxy.proxy(new Object[]{webView, webResourceRequest, webResourceResponse}, this, changeQuickRedirect, false, 20030, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, "onReceivedHttpError==");
                }
                // Once the web view is gone, HTTP errors are only logged.
                if (mBusyWebView == null) {
                    return;
                }
                // Only main-frame errors that carry a response mark the page as failed;
                // sub-resource HTTP errors are logged and otherwise ignored.
                if (webResourceResponse != null && webResourceRequest.isForMainFrame()) {
                    mErrorPageName = ERROR_WEB_PAGE_NAME;
                    WebViewErrorUtil.onReceivedHttpError(mBusyWebView.getCurLoadUrl(), "" + webResourceResponse.getStatusCode(), webResourceResponse.getReasonPhrase());
                }
            }
        });
        // Page lifecycle hooks: before each load the title-bar and error state is reset and
        // WebViewErrorUtil.start is called, after it WebViewErrorUtil.success is called. All four
        // hooks return false.
        mBusyWebView.setOnPageLoadListener(new OnPageLoadListener() {
            @Override
            public boolean onBeforePageLoad(WebView webView, String url) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 20031, new Class[]{WebView.class, String.class}, boolean.class);
                if (proxyResult.isSupported) {
                    return (Boolean)proxyResult.result;
                }
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, "onBeforePageLoad==");
                }
                // A URL containing wx_navbar_transparent=true gets the translucent status bar on
                // Lollipop and later, which hides the title bar; older versions just keep the
                // title bar visible. Any other URL drops translucency and shows the title bar.
                if (!TextUtils.isEmpty(url) && url.contains("wx_navbar_transparent=true")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        setTranslucentBar();
                    } else if (mWebviewTitleBar.getVisibility() != View.VISIBLE) {
                        mWebviewTitleBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    clearTranslucentBar();
                    if (mWebviewTitleBar.getVisibility() != View.VISIBLE) {
                        mWebviewTitleBar.setVisibility(View.VISIBLE);
                    }
                }
                // Title-bar features set by the previous page (right share, follow title, search
                // button, pull refresh) are cleared so each page has to ask for them again.
                mWebviewTitleBar.clearRightShare();
                mWebviewTitleBar.hideFollowTitle();
                mWebviewTitleBar.setSearchBtnVisibility(View.GONE);
                mPtrWebview.setPullRefreshEnabled(false);
                showErrorVisibility(View.GONE);
                // Clearing the error name lets getPageStatisticsData fall back to mStatisticData
                // for the new page; the head-attention flag is reset for the same reason.
                mErrorPageName = "";
                if (mMenuManager != null) {
                    mMenuManager.setShowNewStyle(true);
                }
                mIsHideHeadAttention = false;
                WebViewErrorUtil.start();
                return false;
            }

            @Override
            public boolean onAfterPageLoad(WebView webView, String url) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 20032, new Class[]{WebView.class, String.class}, boolean.class);
                if (proxyResult.isSupported) {
                    return (Boolean)proxyResult.result;
                }
                WebViewErrorUtil.success();
                return false;
            }

            @Override
            public boolean handleRedirect(WebView view, String url) {
                return false;
            }

            @Override
            public boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                return false;
            }
        });
        // Full-screen video: the custom view fills mLayoutVideoContainer with the screen forced to
        // landscape; hiding it empties the container, hides it and forces portrait.
        mBusyWebView.setOnVideoFullScreenListener(new SuningWebView.OnVideoFullScreenListener() {
            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                if (PatchProxy.proxy(new Object[]{view, callback}, this, changeQuickRedirect, false, 20033, new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // Any earlier custom view is removed first, so the container holds at most one
                // video view.
                mLayoutVideoContainer.removeAllViews();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mLayoutVideoContainer.addView(view, layoutParams);
                mLayoutVideoContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHideCustomView() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20034, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mLayoutVideoContainer.removeAllViews();
                mLayoutVideoContainer.setVisibility(View.GONE);
            }
        });
        // Retry from the error layout goes through refreshWebView, which rechecks the network
        // first.
        mLoadErrorLayout.setOnRetryLoadListener(new WebviewErrorLayout.OnRetryLoadListener() {
            @Override
            public void onRetryLoad() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20035, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                refreshWebView();
            }
        });
    }

    /**
     * Turns off password saving in the web view settings; it does nothing if the web view was
     * never created.
     */
    private void disableSavePassword() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBusyWebView != null) {
            mBusyWebView.getSettings().setSavePassword(false);
        }
    }

    private void showErrorVisibility(int visibility) {
    }

    /**
     * Retries the page. When offline it shows the error state with progress 15. When online it
     * loads a pending first URL once and clears it, so later calls reload instead. Exceptions,
     * including one from a missing web view, are only logged.
     */
    private void refreshWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (WebviewUtils.isNetworkAvailable()) {
                showErrorVisibility(View.GONE);
                // The pending URL counts only when it has non-blank content; an empty or all-space
                // value falls through to reload.
                if (mBusyWebView.getFirstLoadUrl() != null && !TextUtils.isEmpty(mBusyWebView.getFirstLoadUrl().trim())) {
                    mBusyWebView.loadUrl(mBusyWebView.getFirstLoadUrl());
                    mBusyWebView.setFirstLoadUrl("");
                } else {
                    mBusyWebView.reload();
                }
            } else {
                showErrorVisibility(View.VISIBLE);
                setLoadingProgress(15);
            }
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(e.getMessage());
            }
        }
    }

    /**
     * Registers netWorkReceiver for CONNECTIVITY_ACTION; a failure is logged and the screen works
     * on without connectivity notices.
     */
    private void registerNetChangeReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(netWorkReceiver, intentFilter);
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(e.getMessage());
            }
        }
    }

    //向H5注入nativeMmds接口
    private void initmmds() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The collector bridge is added only from API 17 (JELLY_BEAN_MR1) on and only to a live
        // web view; the object from Collector.getInstance() is exposed to page scripts as
        // nativeMmds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (mBusyWebView != null && !mBusyWebView.hasDestroyed()) {
                try {
                    mBusyWebView.addJavascriptInterface(Collector.getInstance(), "nativeMmds");
                } catch (Exception e) {
                    if (SuningLog.logEnabled) {
                        SuningLog.e(TAG, "initmmds exception");
                    }
                }
            }
        }
    }

    //设备指纹收集
    private void initNativeProto() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The fingerprint object arrives through a callback and is exposed as nativeProto only on
        // API 17 and later and only when both it and the web view are non-null; the failure
        // callback does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DeviceFpManager.getDeviceFpInter(new DeviceFpManager.IDeviceFpCallback() {

                @Override
                public void fpInterSucc(DeviceFpInter deviceFpInter) {
                    if (PatchProxy.proxy(new Object[]{deviceFpInter}, this, changeQuickRedirect, false, 20036, new Class[]{DeviceFpInter.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (mBusyWebView != null && deviceFpInter != null) {
                        try {
                            mBusyWebView.addJavascriptInterface(deviceFpInter, "nativeProto");
                        } catch (Exception e) {
                            if (SuningLog.logEnabled) {
                                SuningLog.e(TAG, "DeviceFp exception");
                            }
                        }
                    }
                }

                @Override
                public void fpInterFail(String errcode) {
                }
            });
        }
    }

    /**
     * GET load with no body; the null param is harmless because param is only encoded on the POST
     * path.
     */
    public void loadPage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 19950, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        loadPage(false, url, null);
    }

    /**
     * Chooses how a URL is opened. A URL containing the fragment tested first is wrapped as the
     * targetUrl of a trust-login URL on the passport host. A URL asking for login while the user
     * is logged out starts login and loads nothing. Otherwise the UTF-8 bytes of param are POSTed,
     * or the URL goes through loadUrlIns. url must not be null.
     */
    public void loadPage(boolean isPost, String url, String param) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPost ? (byte) 1 : (byte) 0), url, param}, this, changeQuickRedirect, false, 19951, new Class[]{boolean.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (url.contains("manzuo")) {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(SuningUrl.PASSPORT_SUNING_COM);
            urlBuilder.append("ids/trustLogin?sysCode=manzuowap&targetUrl=");
            // The wrapped URL is URL-encoded so its own query survives inside targetUrl; for
            // example a=1&b=2 becomes a%3D1%26b%3D2.
            urlBuilder.append(URLEncoder.encode(url));
            urlBuilder.append("&mode=restrict&cancelOptimize=true");
            url = urlBuilder.toString();
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("---webview---", "url = " + url);
        }
        UserService userService = getUserService();
        if (SuningLog.logEnabled) {
            SuningLog.e("---webview---", "isLogin = " + userService.isLogin());
        }
        // The login check uses the URL after any wrapping, so a wrapped URL still triggers login
        // if the fragment survives encoding.
        if (url.contains("isSNMobileLogin") && !userService.isLogin()) {
            gotoLogin();
        } else if (isPost) {
            mBusyWebView.postUrl(url, EncodingUtils.getBytes(param, "utf-8"));
        } else {
            mBusyWebView.loadUrlIns(url);
        }
    }

    /**
     * Copies the launch extras into fields, then appends the query string that UrlParamsBuilder
     * builds from all extras to mLoadUrl. The leading "&" of that string is dropped when the URL
     * has no "?" (a "?" is added) or ends with "?" (nothing is added); otherwise "&" joins the
     * two.
     */
    private void getData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        this.mTitle = intent.getStringExtra("activityName");
        this.mLoadUrl = intent.getStringExtra("background");
        this.isShortCut = intent.getBooleanExtra("param_shortcut", false);
        this.mLoadParam = intent.getStringExtra("param");
        this.isShowTitle = intent.getBooleanExtra("isShowTitle", true);
        this.isPost = intent.getBooleanExtra("isPost", false);
        this.mWebviewSource = intent.getStringExtra("webview_source");
        this.mBackActivityName = intent.getStringExtra("activity_name_on_back");
        this.isNotClose = intent.getBooleanExtra("webview_isnotclose", false);

        // add url params
        String params = UrlParamsBuilder.buildQueryString(getIntent().getExtras(), this);
        // Nothing is merged when either the params or the URL is empty, so an empty URL stays
        // empty and onCreate still finishes.
        if (!TextUtils.isEmpty(params) && !TextUtils.isEmpty(mLoadUrl)) {
            if (mLoadUrl.contains("?")) {
                if (mLoadUrl.endsWith("?")) {
                    if (params.startsWith("&") && params.length() >= 1) {
                        params = params.substring(1);
                    }
                    mLoadUrl = mLoadUrl + params;
                } else {
                    if (!params.startsWith("&")) {
                        params = "&" + params;
                    }
                    mLoadUrl = mLoadUrl + "&" + params;
                }
            } else {
                // Example: URL p with params &a=1 loses the "&" and gives p?a=1; URL p? with the
                // same params also gives p?a=1.
                if (params.startsWith("&") && params.length() >= 1) {
                    params = params.substring(1);
                }
                mLoadUrl = mLoadUrl + "?" + params;
            }
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "second bundleUrl==" + mLoadUrl);
            }
        }
    }

    /**
     * The title bar shows only when isShowTitle is set and the URL lacks the excluded view name; a
     * null URL counts as lacking it. The intent title is shown only when non-empty.
     */
    private void initTile(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 19953, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (isShowTitle && (url == null || !url.contains("SNMWCshopInfoView"))) {
            mWebviewTitleBar.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mTitle)) {
                mWebviewTitleBar.showTitleTxt(mTitle);
            }
        } else {
            mWebviewTitleBar.setVisibility(View.GONE);
        }
    }

    /**
     * 显示页面标题文字
     *
     * @param title 页面title
     */
    @Override
    public void showTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 19954, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mWebviewTitleBar.showTitleTxt(title);
    }

    /**
     * 重新设置自定义的title信息
     */
    public void showTitle(TitleInfo titleInfo) {
        if (PatchProxy.proxy(new Object[]{titleInfo}, this, changeQuickRedirect, false, 19955, new Class[]{TitleInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        mWebviewTitleBar.showTitle(titleInfo);
    }

    @Override
    public void enableTitleShow(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 19956, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isShow) {
            mWebviewTitleBar.setVisibility(View.VISIBLE);
        } else {
            mWebviewTitleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void enablePullRefresh(boolean isEnable) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEnable ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 19957, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        mPtrWebview.setPullRefreshEnabled(isEnable);
    }

    /**
     * Parses the page's JSON into a TitleInfo and applies it the same way as showTitle(TitleInfo).
     */
    @Override
    public void showTitleFromJsonStr(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 19958, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        TitleInfo titleInfo = new TitleInfo(jsonObject);
        mWebviewTitleBar.showTitle(titleInfo);
    }

    /**
     * Resumes the web view and calls the page's snclient_viewDidAppear if it defines one, so the
     * page hears each return to the foreground; built-in zoom controls are turned off on every
     * resume.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19959, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // onPageShow
        if (mBusyWebView != null) {
            mBusyWebView.onResume();
            mBusyWebView.getSettings().setBuiltInZoomControls(false);
            mBusyWebView.loadUrl("javascript:try{if(snclient_viewDidAppear && typeof(snclient_viewDidAppear) == 'function'){snclient_viewDidAppear()};}catch(e){console.log('exception snclient_viewDidAppear');};");
        }


    }

    /**
     * When a statistics title is already held, the base page statistics pause and resume calls run
     * before it is replaced. An empty statsTitle leaves the old title in place.
     */
    @Override
    public void setSATitle(String statsTitle) {
        if (PatchProxy.proxy(new Object[]{statsTitle}, this, changeQuickRedirect, false, 19960, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(mSATitle)) {
            pagerStatisticsOnPause();
            pagerStatisticsOnResume();
        }

        if (!TextUtils.isEmpty(statsTitle)) {
            mSATitle = statsTitle;
        }
    }

    /**
     * Returns the title from setSATitle once and clears it, so the next call falls back to the web
     * view's statistic title. With no web view it returns the empty or null mSATitle as it is.
     */
    @Override
    public String getStatisticsTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19961, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        if (TextUtils.isEmpty(mSATitle) && mBusyWebView != null) {
            return mBusyWebView.getStatisticTitle();
        }

        String statisticsTitle = mSATitle;
        mSATitle = null;
        return statisticsTitle;
    }

    /**
     * Pads a dash-separated page name to seven fields with "null", stores it with the web view's
     * current URL and pushes new page statistics. Example: a-b-c becomes
     * a-b-c-null-null-null-null. a-b- splits into two fields because String.split drops the
     * trailing empty one, so five are added and the first dash of the padding is removed, giving
     * a-b-null-null-null-null-null.
     */
    public void setNewStatisticData(String statsData) {
        if (PatchProxy.proxy(new Object[]{statsData}, this, changeQuickRedirect, false, 19962, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("sn_webview", "setNewStatisticData " + statsData);
        }

        // A previous name triggers the base pause and resume statistics calls before
        // mStatisticData is overwritten.
        if (!TextUtils.isEmpty(mStatisticData)) {
            pagerStatisticsOnPause();
            pagerStatisticsOnResume();
        }

        if (!TextUtils.isEmpty(statsData)) {
            String[] arr = statsData.split("-");
            // Names that already have seven or more fields are stored unchanged.
            if (arr.length < 7) {
                int count = 7 - arr.length;
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < count; i++) {
                    sb.append("-").append("null");
                }
                if (statsData.endsWith("-")) {
                    statsData = statsData + sb.toString().replaceFirst("-", "");
                } else {
                    statsData = statsData + sb.toString();
                }
            }
            mStatisticData = statsData;

            if (mBusyWebView != null) {
                // The URL is captured now so later statistics point at the page that set this
                // name, not at whatever is loaded when they are read.
                mStatisticsUrl = mBusyWebView.getUrl();
            }

            setPageStatisticsData(getPageStatisticsData());
        }
    }

    /**
     * 通过bypass方式统计页面
     *
     * @param statsData layerPagName
     */
    public void setNewPageTitleByPass(String statsData) {
        if (PatchProxy.proxy(new Object[]{statsData}, this, changeQuickRedirect, false, 19963, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("sn_webview", "setNewPageTitleByPass " + statsData);
        }
        // Same flow as setNewStatisticData except that the name is stored as given, with no
        // padding to seven fields.
        if (!TextUtils.isEmpty(mStatisticData)) {
            pagerStatisticsOnPause();
            pagerStatisticsOnResume();
        }
        if (!TextUtils.isEmpty(statsData)) {
            mStatisticData = statsData;
            if (mBusyWebView != null) {
                mStatisticsUrl = mBusyWebView.getUrl();
            }
            setPageStatisticsData(getPageStatisticsData());
        }
    }

    /**
     * Starts from the base statistics and picks the layer name and page URL. A failed page reports
     * mErrorPageName with the current URL. Otherwise mStatisticData is used, replaced by
     * ERROR_WEB_PAGE_NAME when the web view has no URL. The page URL is the web view URL, or
     * mLoadUrl if that is empty, when no real name is set or the name is the all-null placeholder,
     * and mStatisticsUrl otherwise.
     */
    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19964, new Class[0], StatisticsData.class);
        if (proxyResult.isSupported) {
            return (StatisticsData)proxyResult.result;
        }
        StatisticsData statisticsData = super.getPageStatisticsData();
        if (!TextUtils.isEmpty(mErrorPageName)) {
            statisticsData.setLayerPageName(mErrorPageName);
            if (mBusyWebView != null) {
                statisticsData.setPageUrl(mBusyWebView.getUrl());
            }
        } else {
            statisticsData.setLayerPageName(mStatisticData);
            String webViewLoadUrl = getWebViewLoadUrl();
            if (TextUtils.isEmpty(webViewLoadUrl)) {
                statisticsData.setLayerPageName(ERROR_WEB_PAGE_NAME);
            }
            // The placeholder is what setNewStatisticData produces from a name whose seven fields
            // are all null, so it counts as no name.
            if (TextUtils.isEmpty(mStatisticData) || ("null-null-null/null-null-null-null-null").equals(mStatisticData)) {
                statisticsData.setPageUrl(TextUtils.isEmpty(webViewLoadUrl) ? mLoadUrl : webViewLoadUrl);
            } else {
                statisticsData.setPageUrl(mStatisticsUrl);
            }
        }
        return statisticsData;
    }

    /**
     * Empty string when the web view is gone; otherwise whatever getUrl gives, which callers test
     * with TextUtils.isEmpty so null is covered too.
     */
    private String getWebViewLoadUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19965, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (mBusyWebView == null) {
            return "";
        }
        return mBusyWebView.getUrl();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pausing also turns off the zoom display controls each time the screen leaves the
        // foreground.
        super.onPause();
        if (mBusyWebView != null) {
            mBusyWebView.onPause();
            mBusyWebView.getSettings().setDisplayZoomControls(false);
        }
    }

    /**
     * Tears the web view down in order: instrumentation quit, JavaScript off, hidden,
     * handleDestroy, detached by clearing its parent, children removed, destroyed, then the field
     * set to null so late callbacks skip it. The network receiver is unregistered in the same
     * block. Any exception is logged so super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (mBusyWebView != null) {
                SNUcInstrument.quitWebView(mBusyWebView);

                if (mBusyWebView.getSettings() != null) {
                    mBusyWebView.getSettings().setJavaScriptEnabled(false);
                }
                mBusyWebView.setVisibility(View.GONE);
                mBusyWebView.handleDestroy();
                ((ViewGroup) mBusyWebView.getParent()).removeAllViews();
                mBusyWebView.removeAllViews();
                mBusyWebView.destroy();
                mBusyWebView = null;
                if (netWorkReceiver != null) {
                    unregisterReceiver(netWorkReceiver);
                }
            }
            // The title bar and menu manager are released after the web view; if either is
            // missing, the exception is caught by the surrounding try.
            mWebviewTitleBar.onDestory();
            mMenuManager.onDestory();
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, e);
            }
        }
        super.onDestroy();
    }

    /**
     * Only a first, non-repeated back press is handled, and it is always consumed; other keys and
     * repeats return false here without reaching the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 19968, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        }
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && onBackKeyPressed();
    }

    /**
     * Steps back in web history when possible: the page's closeWap hook is called first, then
     * goBack, then the close button is shown. Otherwise finishSelf runs. Both paths return true,
     * so the key is consumed even when isNotClose keeps the activity open.
     */
    @Override
    public boolean onBackKeyPressed() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19969, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        }
        if (mBusyWebView != null && mBusyWebView.canGoBack()) {
            mBusyWebView.loadUrl("javascript:try{if(closeWap && typeof(closeWap) == 'function'){closeWap()};}catch(e){console.log('exception closeWap');};");
            mBusyWebView.goBack();
            mWebviewTitleBar.showClose();
            return true;
        }
        finishSelf();
        return true;
    }

    /**
     * Does nothing while isNotClose is set. When the back target is the order list activity, it
     * routes to page 270001 and does not call finish itself.
     */
    @Override
    public void finishSelf() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isNotClose) {
            if (!TextUtils.isEmpty(mBackActivityName) && "com.mivaro.mobile.ebuy.transaction.order.myorder.OrderListNewActivity".equals(mBackActivityName)) {
                WebViewModule.pageRouter(this, 0, 270001, new Bundle());
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onWebviewBackKeyPressed() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19971, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        }
        return onBackKeyPressed();
    }

    /**
     * Old-style menu from the page; setMoreMenuList sends the same kind of list with the new
     * style.
     */
    @Override
    public void setMenuButtonList(JSONArray list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 19972, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        dealOldMenuButtonList(list, false);
    }

    /**
     * Nothing happens before MenuManager exists. A null list clears the menu buttons. Otherwise
     * every element must be a JSONObject; another type throws, the exception is only logged and
     * the previous list stays, though the style flag has already been set.
     */
    private void dealOldMenuButtonList(JSONArray list, boolean isNewMenu) {
        if (PatchProxy.proxy(new Object[]{list, new Byte(isNewMenu ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 19973, new Class[]{JSONArray.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (mMenuManager == null) {
                return;
            }
            if (list == null) {
                mMenuManager.setMenuButtonList(null);
                return;
            }
            mMenuManager.setShowNewStyle(isNewMenu);
            int len = list.length();
            List<MenuManager.MenuButton> menuList = new ArrayList<MenuManager.MenuButton>();
            for (int i = 0; i < len; i++) {
                JSONObject obj = (JSONObject) list.get(i);
                MenuManager.MenuButton menuBtn = new MenuManager.MenuButton(obj);
                menuList.add(menuBtn);
            }
            mMenuManager.setMenuButtonList(menuList);
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("showRightButtons", e);
            }
        }
    }

    /**
     * Picker, camera and video codes are handled here; a non-OK result clears the pending file
     * callback through the chrome client and stops. Any other request code goes to the share
     * helper and then to the web view's own result handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 19974, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILECHOOSER_RESULTCODE || requestCode == FILECHOOSER_CAMEAR || requestCode == 241 || requestCode == FILECHOOSER_NATIVE || requestCode == FILECHOOSER_VIDEO_RECORD) {
            if (resultCode != RESULT_OK) {
                clearValueCallBack();
                return;
            } else {
                switch (requestCode) {
                    case FILECHOOSER_RESULTCODE:
                    case FILECHOOSER_CAMEAR:
                        if (mBusyWebView != null) {
                            // The Uri[] callback is tried first; only when it is null does the
                            // single-Uri path run.
                            ValueCallback<Uri[]> highVersionValue = mBusyWebView.getWebChromeClient().getValueCallbackHigh();
                            if (highVersionValue != null) {
                                dealActivityResultHigh(highVersionValue, data);
                            } else {
                                dealActivityResult(data);
                            }
                            // When mSelectPicture is set, the result is also passed to it with
                            // pic_6.jpg as output, and that path is what request 241 reads later.
                            if (mSelectPicture != null) {
                                final File imageStorageDir = Utils.getImageFilePath(this);
                                bestieImageOutPath = new File(imageStorageDir, "pic_6.jpg").getPath();
                                mSelectPicture.setFileOutPath(bestieImageOutPath);
                                mSelectPicture.handlePicResult(resultCode, data);
                            }
                        }
                        return;
                    // Without a saved path nothing happens. With no upload URL the chooser helper
                    // is called; otherwise the picture is read back as a bitmap and sent as form
                    // field images, named by the bitmap hash code plus .jpg. If the bitmap can't
                    // be read, the entry is still sent, without name or data.
                    case 241:
                        if (bestieImageOutPath != null) {
                            if (TextUtils.isEmpty(mImageServiceUrl)) {
                                toBestieFileChooser(bestieContent, bestieCount, bestieHeadUrl, bestieImageOutPath);
                            } else {
                                List<UFile> fileList = new ArrayList<UFile>();
                                UFile file = new UFile();
                                file.setFormName("images");
                                Bitmap bitmap = WebViewBitmapUtils.getBitmapFromSd(bestieImageOutPath);
                                if (bitmap != null) {
                                    file.setFileName(bitmap.hashCode() + ".jpg");
                                    file.setData(Utils.bitmap2byteArr(bitmap));
                                }
                                fileList.add(file);
                                uploadImage(mImageServiceUrl, fileList);
                            }
                        }
                        break;
                    case FILECHOOSER_NATIVE:
                        if (mBusyWebView != null) {
                            // Tells the page the native picker finished by calling
                            // sendGuiMiShowSuccess.
                            mBusyWebView.loadUrl("javascript:sendGuiMiShowSuccess()");
                        }
                        break;
                    case FILECHOOSER_VIDEO_RECORD:
                        // Video results are handed over without the mSelectPicture step used for
                        // pictures.
                        onVideoCatpure(data);
                        break;
                    default:
                        break;
                }
            }
        } else {
            if (mBusyWebView != null) {
                WebViewShareHelper.onShareResult(requestCode, resultCode, data, mBusyWebView);
                mBusyWebView.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void toBestieFileChooser(String bestieContent, int maxCount, String headUrl, String imageUrl) {
    }

    /**
     * Runs the blocking upload on a new thread and returns at once; the result goes back on the UI
     * thread to the page's uploadSuccess. A null result is concatenated as the text null, so the
     * page receives uploadSuccess('null').
     */
    private void uploadImage(final String url, final List<UFile> fileList) {
        if (PatchProxy.proxy(new Object[]{url, fileList}, this, changeQuickRedirect, false, 19975, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20037, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                final String resultStr = upload(url, fileList);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The web view may have been destroyed while the upload ran, so it is
                        // checked again on the UI thread.
                        if (mBusyWebView != null) {
                            mBusyWebView.loadUrl("javascript:uploadSuccess('" + resultStr + "')");

                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Posts the files and reads the JSON reply. errorCode "1" shows errorMessage, or a default
     * failure text, and returns null; any other code returns the url field. A missing key or bad
     * JSON is logged and returns null. No response at all, including a RuntimeException during
     * upload, shows the failure toast and returns null.
     */
    private String upload(String url, final List<UFile> fileList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, fileList}, this, changeQuickRedirect, false, 19976, new Class[]{String.class, List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        String responseStr = null;
        try {
            responseStr = UploadUtils.uploadFile(url, null, fileList);
            if (SuningLog.logEnabled) {
                SuningLog.d(" = UploadPicActivity upload = ", responseStr);
            }
        } catch (RuntimeException e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, e);
            }
        }

        if (responseStr != null) {
            String resultUrl = null;
            try {
                JSONObject resultObject = new JSONObject(responseStr);
                if ("1".equalsIgnoreCase(resultObject.getString("errorCode"))) {
                    String errorMessage = resultObject.getString("errorMessage");
                    SuningToaster.showMessage(WebViewActivity.this, TextUtils.isEmpty(errorMessage) ? getString(R.string.bestie_upload_fail) : errorMessage);
                } else {
                    resultUrl = resultObject.getString("url");
                }
            } catch (JSONException e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, e);
                }
            }
            return resultUrl;
        }
        SuningToaster.showMessage(WebViewActivity.this, getString(R.string.bestie_upload_fail));
        return null;
    }

    /**
     * With isNotClose the back and close buttons are hidden and no listeners are set. Otherwise
     * close logs click 1100101 and runs finishSelf, and back goes through onBackBtnClick. Close
     * starts hidden either way and is shown after a web back step.
     */
    private void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19977, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isNotClose()) {
            mWebviewTitleBar.enableShowClose(false);
            mWebviewTitleBar.hideBack();
        } else {
            mWebviewTitleBar.setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20038, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    setClickEvent("1100101");
                    finishSelf();
                }
            });
            mWebviewTitleBar.setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20016, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onBackBtnClick();
                }

            });
        }

        mWebviewTitleBar.hideClose();
        // 初始化消息角标
        initTitleBarMessage();
        // Before showing the menu, mLoadUrl and mWapTitle are refreshed from the web view, because
        // setShareInfoStr uses them as the default share URL and title, and the page's doShareURL
        // is called.
        mWebviewTitleBar.setMenuListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20017, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SPMUtil.setMoreStatistics();
                // 先刷新下url
                mLoadUrl = mBusyWebView.getUrl();
                // 先刷新下title
                mWapTitle = mBusyWebView.getTitle();
                // 通过--js提前获取分享信息
                obtainShareInfo();
                //为了避免空指针
                if (mMenuManager != null) {
                    mMenuManager.showMenu(mWebviewTitleBar.mBtnMenu, mWapTitle, mLoadUrl, isShowDot, isShowNum, numText);
                }
            }
        });
        // The follow status is inserted unquoted into the page's sendFollowedPdpjStatus call; a
        // login started from the follow button refreshes the page.
        mWebviewTitleBar.setFollowListener(new WebviewTitleBar.OnFollowListener() {
            @Override
            public void onClickFollow(String status) {
                if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 20018, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mBusyWebView != null && !mBusyWebView.hasDestroyed()) {
                    mBusyWebView.loadUrl("javascript:try{if(sendFollowedPdpjStatus && typeof(sendFollowedPdpjStatus) == 'function'){sendFollowedPdpjStatus(" + status + ")};}catch(e){console.log('exception sendFollowedPdpjStatus');};");
                }
            }

            @Override
            public void onLoginSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20019, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (mBusyWebView != null && !mBusyWebView.hasDestroyed()) {
                    refreshWebView();
                }
            }
        });
    }

    /**
     * Sets the badge from the latest message. Type 1 shows a dot and type 2 a number, each only
     * when logged in; any other type clears both flags. Type 1 leaves isShowNum unchanged and type
     * 2 leaves isShowDot unchanged.
     */
    private void initTitleBarMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MessageEvent messageEvent = getUserService().getLatestMessage();
        if (messageEvent.messageType == 1) {
            if (getUserService().isLogin()) {
                isShowDot = true;
                numText = messageEvent.numText;
                mWebviewTitleBar.showDotMark(true, true, "");
            } else {
                isShowDot = false;
                mWebviewTitleBar.showDotMark(false, true, "");
            }
        } else if (messageEvent.messageType == 2) {
            if (getUserService().isLogin()) {
                numText = messageEvent.numText;
                mWebviewTitleBar.showDotMark(true, false, numText);
                isShowNum = true;
            } else {
                mWebviewTitleBar.showDotMark(false, true, "");
                isShowNum = false;
            }
        } else {
            isShowDot = false;
            isShowNum = false;
            mWebviewTitleBar.showDotMark(false, true, "");
        }
    }

    /**
     * Asks the page for its share data by calling doShareURL if defined; skipped once the web view
     * is destroyed.
     */
    private void obtainShareInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19979, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBusyWebView != null && !mBusyWebView.hasDestroyed()) {
            mBusyWebView.loadUrl("javascript:try{if(doShareURL && typeof(doShareURL) == 'function'){doShareURL()};}catch(e){console.log('exception doShareURL');};");
        }
    }

    /**
     * Null after onDestroy or when onCreate returned before the web view was assigned.
     */
    public BusyWebView getWebView() {
        return mBusyWebView;
    }

    public void autoLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.gotoLogin();
    }

    /**
     * 收到刷新事件时重新加载页面
     */
    public void onSuningEvent(WebViewEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 19981, new Class[]{WebViewEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only TYPE_REFRESH events reload the page; other event types are ignored.
        if (WebViewEvent.TYPE_REFRESH == event.getEventType()) {
            refreshView();
        }
    }

    /**
     * Sends the praise change to the page's updateList as contentId, userId and 1 or 0; the ids
     * are inserted without quotes.
     */
    public void onSuningEvent(PraisedEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 19982, new Class[]{PraisedEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        String contentId = event.contentId;
        String id = event.userId;
        int praised = event.isPraised ? 1 : 0;
        //通知wap页面更新点赞状态
        mBusyWebView.loadUrl("javascript:updateList(" + contentId + "," + id + "," + praised + ")");
    }

    /**
     * 消息总数刷新回来
     */
    @Override
    public void onMessageUpdate(MessageEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 19983, new Class[]{MessageEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same badge rules as initTitleBarMessage; in addition, a logged-in type 2 update passes
        // the count on to MenuManager.
        if (event.messageType == 1) {
            if (getUserService().isLogin()) {
                if (SuningLog.logEnabled) {
                    SuningLog.e("---message---", "WebViewActivity onMessageUpdate showDot login");
                }
                isShowDot = true;
                numText = event.numText;
                mWebviewTitleBar.showDotMark(true, true, "");
            } else {
                if (SuningLog.logEnabled) {
                    SuningLog.e("---message---", "WebViewActivity onMessageUpdate showDot not login");
                }
                isShowDot = false;
                mWebviewTitleBar.showDotMark(false, true, "");
            }
        } else if (event.messageType == 2) {
            if (getUserService().isLogin()) {
                if (SuningLog.logEnabled) {
                    SuningLog.e("---message---", "WebViewActivity onMessageUpdate showNum login");
                }
                numText = event.numText;
                mWebviewTitleBar.showDotMark(true, false, numText);
                isShowNum = true;
                if (mMenuManager != null) {
                    mMenuManager.updateMessageNum(isShowNum, numText);
                }
            } else {
                if (SuningLog.logEnabled) {
                    SuningLog.e("---message---", "WebViewActivity onMessageUpdate showNum not login");
                }
                mWebviewTitleBar.showDotMark(false, true, "");
                isShowNum = false;
            }
        } else {
            isShowDot = false;
            isShowNum = false;
            mWebviewTitleBar.showDotMark(false, true, "");
        }
    }

    @Override
    public void setLoadingProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 19984, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        mProgressBar.setProgress(progress);
    }

    @Override
    public void hideLoadingProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19985, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads directly, without the network check and pending-URL handling of refreshWebView.
     */
    public void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mBusyWebView.reload();
    }

    @Override
    public boolean isNotClose() {
        return isNotClose;
    }

    @Override
    public boolean isShortCut() {
        return isShortCut;
    }

    @Override
    public void setIsShotCut(boolean isShotCutWeb) {
        isShortCut = isShotCutWeb;
    }

    @Override
    public void setSmarketFlag(boolean smarketStatus) {

    }

    /**
     * Builds share data from the page's comma-separated string, read by position: appType, title,
     * context, image, share URL, circle flag, poster image, QR code, gift content, long poster,
     * pusher type, pusher channel, shop code, mini program user name and path. Blank, undefined or
     * null fields get a fallback or stay unset. A null string still replaces mShareInfo with a
     * new, empty ShareInfo and refreshes the share button.
     */
    @Override
    public void setShareInfoStr(String infoStr) {
        if (PatchProxy.proxy(new Object[]{infoStr}, this, changeQuickRedirect, false, 19988, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ShareInfo shareInfo = new ShareInfo();

        String tempUrl = mLoadUrl == null ? "" : mLoadUrl;
        String tempTitle = mWapTitle == null ? "" : mWapTitle;
        String defaultShareMsgTitle = tempTitle;
        if (infoStr != null) {
            // The default share URL is the current page with every _1. changed to _0.; for example
            // p_1.html becomes p_0.html. Field 4 can override it.
            shareInfo.shareurl = tempUrl.replace("_1.", "_0.");
            // String.split drops trailing empty fields, so "a,b,," gives length 2 and the later
            // positions are just skipped.
            String[] infoArray = infoStr.split(",");

            if (infoArray != null && infoArray.length > 0) {
                shareInfo.appType = infoArray[0];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== appType", shareInfo.appType);
                }
                // A blank or undefined appType becomes "0", a blank title falls back to the page
                // title.
                if (TextUtils.isEmpty(shareInfo.appType) || "undefined".equalsIgnoreCase(shareInfo.appType)) {
                    shareInfo.appType = "0";
                }
            }

            if (infoArray != null && infoArray.length > 1) {
                shareInfo.title = infoArray[1];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== title ", shareInfo.title);
                }
                if (TextUtils.isEmpty(shareInfo.title) || "undefined".equalsIgnoreCase(shareInfo.title)) {
                    shareInfo.title = defaultShareMsgTitle;
                }
            }
            if (infoArray != null && infoArray.length > 2) {
                shareInfo.context = infoArray[2];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== context", shareInfo.context);
                }
                // Unlike appType and title, context also treats the literal null as missing and
                // uses the default share text.
                if (TextUtils.isEmpty(shareInfo.context) || "undefined".equalsIgnoreCase(shareInfo.context) || "null".equals(shareInfo.context)) {
                    shareInfo.context = getString(R.string.act_webview_shareinfo_default);
                }
            }
            if (infoArray != null && infoArray.length > 3) {
                shareInfo.shareimg = infoArray[3];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== shareimg", shareInfo.shareimg);
                }
                if ("undefined".equalsIgnoreCase(shareInfo.shareimg) || "null".equals(shareInfo.shareimg) || TextUtils.isEmpty(shareInfo.shareimg)) {
                    shareInfo.shareimg = "";
                }
            }
            if (infoArray != null && infoArray.length > 4) {
                String shareUrlWinFlag = infoArray[4];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== shareurl", shareUrlWinFlag);
                }
                if (!TextUtils.isEmpty(shareUrlWinFlag) && !"undefined".equalsIgnoreCase(shareUrlWinFlag) && !"null".equalsIgnoreCase(shareUrlWinFlag)) {
                    shareInfo.shareurl = shareUrlWinFlag;
                }
            }
            boolean wxCircleFlag = false;
            if (infoArray != null && infoArray.length > 5) {
                String circleFlag = infoArray[5];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== wxCircle", circleFlag);
                }
                // Only the exact value 1 sets the circle flag.
                if (!TextUtils.isEmpty(circleFlag) && "1".equals(circleFlag)) {
                    wxCircleFlag = true;
                }
            }
            if (infoArray != null && infoArray.length > 6) {
                String posterImgUrl = infoArray[6];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== posterImgUrl", posterImgUrl);
                }
                if (!TextUtils.isEmpty(posterImgUrl) && !"undefined".equalsIgnoreCase(posterImgUrl) && !"null".equalsIgnoreCase(posterImgUrl)) {
                    shareInfo.posterImgUrl = posterImgUrl;
                }
            }
            if (infoArray != null && infoArray.length > 7) {
                String posterQrCodeUrl = infoArray[7];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== posterQrCodeUrl", posterQrCodeUrl);
                }
                if (!TextUtils.isEmpty(posterQrCodeUrl) && !"undefined".equalsIgnoreCase(posterQrCodeUrl) && !"null".equalsIgnoreCase(posterQrCodeUrl)) {
                    shareInfo.posterQrCodeUrl = posterQrCodeUrl;
                }
            }
            if (infoArray != null && infoArray.length > 8) {
                String giftContent = infoArray[8];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== giftContent", giftContent);
                }
                if (!TextUtils.isEmpty(giftContent) && !"undefined".equalsIgnoreCase(giftContent) && !"null".equalsIgnoreCase(giftContent)) {
                    shareInfo.giftContent = giftContent;
                }
            }
            if (infoArray != null && infoArray.length > 9) {
                String longPostImgUrl = infoArray[9];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== longPostImgUrl", longPostImgUrl);
                }
                if (!TextUtils.isEmpty(longPostImgUrl) && !"undefined".equalsIgnoreCase(longPostImgUrl) && !"null".equalsIgnoreCase(longPostImgUrl)) {
                    shareInfo.longPostImgUrl = longPostImgUrl;
                }
            }

            if (infoArray != null && infoArray.length > 10) {
                String pusherProductType = infoArray[10];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== pusherProductType", pusherProductType);
                }
                if (!TextUtils.isEmpty(pusherProductType) && !"undefined".equalsIgnoreCase(pusherProductType) && !"null".equalsIgnoreCase(pusherProductType)) {
                    shareInfo.pusherProductType = pusherProductType;
                }
            }

            if (infoArray != null && infoArray.length > 11) {
                String pusherChannel = infoArray[11];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== pusherChannel", pusherChannel);
                }
                if (!TextUtils.isEmpty(pusherChannel) && !"undefined".equalsIgnoreCase(pusherChannel) && !"null".equalsIgnoreCase(pusherChannel)) {
                    shareInfo.pusherChannel = pusherChannel;
                }
            }

            if (infoArray != null && infoArray.length > 12) {
                String shopCode = infoArray[12];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== shopCode", shopCode);
                }
                if (!TextUtils.isEmpty(shopCode) && !"undefined".equalsIgnoreCase(shopCode) && !"null".equalsIgnoreCase(shopCode)) {
                    shareInfo.shopCode = shopCode;
                }
            }
            if (infoArray != null && infoArray.length > 13) {
                String miniProgramUserName = infoArray[13];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== miniProgramUserName", miniProgramUserName);
                }
                if (!TextUtils.isEmpty(miniProgramUserName) && !"undefined".equalsIgnoreCase(miniProgramUserName) && !"null".equalsIgnoreCase(miniProgramUserName)) {
                    shareInfo.miniProgramUserName = miniProgramUserName;
                }
            }
            if (infoArray != null && infoArray.length > 14) {
                String miniProgramPath = infoArray[14];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== miniProgramPath", miniProgramPath);
                }
                if (!TextUtils.isEmpty(miniProgramPath) && !"undefined".equalsIgnoreCase(miniProgramPath) && !"null".equalsIgnoreCase(miniProgramPath)) {
                    shareInfo.miniProgramPath = miniProgramPath;
                }
            }

            // Context gets the default text whenever it is still empty here, for example when the
            // string has fewer than three fields.
            if (TextUtils.isEmpty(shareInfo.context)) {
                shareInfo.context = getString(R.string.act_webview_shareinfo_default);
            }

            if (wxCircleFlag) {
                // Example: title T, context C and no circle flag give circle title T,C; with flag
                // 1 it is just T.
                shareInfo.wxCircleTitle = shareInfo.title;
            } else {
                shareInfo.wxCircleTitle = shareInfo.title + "," + shareInfo.context;
            }
        }
        this.mShareInfo = shareInfo;
        if (mMenuManager != null) {
            mMenuManager.setShareInfo(mShareInfo);
        }
        showTitleRightShareBtn();
    }

    /**
     * JSON form of the share data; empty input is ignored, and a parse error is logged and leaves
     * the previous share info.
     */
    public void setShareInfoJson(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 19989, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                mShareInfo = new ShareInfo(jsonObject);
                if (mMenuManager != null) {
                    mMenuManager.setShareInfo(mShareInfo);
                }
                showTitleRightShareBtn();
            }
        } catch (Exception ex) {
            SuningLog.e(ex.getMessage());
        }
    }

    /**
     * Posted to the UI thread so callers on any thread can update the title bar.
     */
    private void showTitleRightShareBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19990, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20020, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mWebviewTitleBar.showRightShareBtn(mShareInfo);
            }
        });

    }

    @Override
    public String getPageTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19991, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        if (mBusyWebView != null) {
            return mBusyWebView.getPageTitle();
        } else {
            return "";
        }
    }

    /**
     * Only logs the protocol string; no action is taken.
     */
    @Override
    public void callCustomBlock(String protocolStr) {
        if (PatchProxy.proxy(new Object[]{protocolStr}, this, changeQuickRedirect, false, 19992, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("WebViewActivity", "into callCustomBlock\nprotocolStr = " + protocolStr);
        }
    }

    /**
     * Only the string 1 shows the cart button and logs its exposure; a click logs again and routes
     * to page 271001. Any other value hides the button.
     */
    public void showRightCartBtn(String isShow) {
        if (PatchProxy.proxy(new Object[]{isShow}, this, changeQuickRedirect, false, 19993, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(isShow) && "1".equals(isShow)) {
            SPMUtil.setExposureSpmClick("aI68zhaAaA", "position", "shopping");
            mWebviewTitleBar.showShopCartBtn();
            mWebviewTitleBar.setShopCartListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20021, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SPMUtil.setSpmClick("aI68zhaAaA", "position", "shopping");
                    // 跳转购物车
                    BaseModule.pageRouter(WebViewActivity.this, 0, 271001, new Bundle());
                }
            });
        } else {
            mWebviewTitleBar.hideShopCartBtn();
        }
    }

    /**
     * Only the string 1 shows the share button. After 300 ms the page is asked for share data, and
     * a click logs the tap and runs toShare. Any other value hides the button.
     */
    public void showRightShareBtn(String isShow) {
        if (PatchProxy.proxy(new Object[]{isShow}, this, changeQuickRedirect, false, 19994, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(isShow) && "1".equals(isShow)) {
            SPMUtil.setExposureSpmClick("aI68zhaAaA", "position", "share");
            mWebviewTitleBar.setShowRightShare(true);

            mWebviewTitleBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20022, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    obtainShareInfo();
                }
            }, 300);

            mWebviewTitleBar.setShareListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20023, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SPMUtil.setSpmClick("aI68zhaAaA", "position", "share");
                    toShare();
                }
            });
        } else {
            mWebviewTitleBar.hideShareBtn();
        }
    }

    /**
     * Does nothing until share info exists. The gift-share click is logged when GiftShareUtil says
     * the gift option applies; the text title,context is passed along with the separate title and
     * context.
     */
    private void toShare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19995, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mShareInfo != null) {
            if (GiftShareUtil.isShowGiftShare(mShareInfo)) {
                SPMUtil.setSpmClick("afqqIN6aab", "share", "share_gift");
            }
            WebViewShareHelper.toShare(WebViewActivity.this,
                    mShareInfo.title,
                    mShareInfo.context,
                    mShareInfo.title + "," + mShareInfo.context,
                    mShareInfo.wxCircleTitle,
                    mShareInfo.shareurl,
                    mShareInfo.shareimg,
                    mShareInfo.shareWays, -1, "", "",
                    1000, "",
                    mShareInfo.posterImgUrl,
                    mShareInfo.posterQrCodeUrl,
                    mShareInfo.giftContent,
                    mShareInfo.longPostImgUrl,
                    mShareInfo.miniProgramUserName,
                    mShareInfo.miniProgramPath,
                    20190);
        }
    }

    /**
     * Only the string 1 shows the search button, whose click routes to page 340002 with fromType
     * 0; other values hide it. Nothing happens without a title bar.
     */
    public void showRightSearchBtn(String isShow) {
        if (PatchProxy.proxy(new Object[]{isShow}, this, changeQuickRedirect, false, 19996, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(isShow) && "1".equals(isShow)) {
            if (mWebviewTitleBar != null) {
                SPMUtil.setExposureSpmClick("aI68zhaAaA", "position", "search");
                mWebviewTitleBar.setSearchBtnVisibility(View.VISIBLE);
                mWebviewTitleBar.setSearchListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20024, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        SPMUtil.setSpmClick("aI68zhaAaA", "position", "search");
                        Bundle bundle = new Bundle();
                        bundle.putString("fromType", "0");
                        com.mivaro.mobile.module.Module.pageRouter(WebViewActivity.this, 0, "340002", bundle);
                    }
                });
            }
        } else {
            if (mWebviewTitleBar != null) {
                mWebviewTitleBar.setSearchBtnVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts to the UI thread; the parameters are final so the Runnable can capture them.
     */
    public void setNavFollowInfo(final String title, final boolean isFollowed, final boolean isGrayBtn, final boolean isShowTip, final String tipContent) {
        if (PatchProxy.proxy(new Object[]{title, new Byte(isFollowed ? (byte)1 : (byte)0), new Byte(isGrayBtn ? (byte)1 : (byte)0), new Byte(isShowTip ? (byte)1 : (byte)0), tipContent}, this, changeQuickRedirect, false, 19997, new Class[]{String.class, boolean.class, boolean.class, boolean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20025, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mWebviewTitleBar.setNavFollowInfo(title, isFollowed, isGrayBtn, isShowTip, tipContent);
            }
        });
    }

    public void setNavFollowTipHidden(final boolean isHidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(isHidden ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 19998, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20026, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mWebviewTitleBar.hideFollowTip(isHidden);
            }
        });
    }

    public void setNavFollowBtnStatus(final boolean isFollowed, final boolean isGrayBtn) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFollowed ? (byte)1 : (byte)0), new Byte(isGrayBtn ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 19999, new Class[]{boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20028, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mWebviewTitleBar.setNavFollowBtnStatus(isFollowed, isGrayBtn);
            }
        });
    }

    /**
     * Builds the Uri[] for the page. Null data means a camera capture, read from the web view's
     * file name in the app's folder on external storage and used only if the file exists;
     * otherwise the intent's data URI is used. A result is delivered and then released with
     * destoryValueCallBack; no result clears the callback instead. Exceptions are only logged.
     */
    private void dealActivityResultHigh(ValueCallback<Uri[]> callBack, Intent data) {
        if (PatchProxy.proxy(new Object[]{callBack, data}, this, changeQuickRedirect, false, 20000, new Class[]{ValueCallback.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Uri[] results = null;
        try {
            if (data == null) {// 拍照返回的
                String fileName = Environment.getExternalStorageDirectory() + File.separator + "Suning" + File.separator;
                String fileAbsName = fileName + mBusyWebView.getFileName();
                File picFile = new File(fileAbsName);
                if (picFile.exists()) {
                    results = new Uri[]{getRealURI(picFile)};
                }
            } else {// 相册返回的
                Uri uri = data.getData();
                if (uri != null) {
                    results = new Uri[]{uri};
                }
            }
            if (results != null) {
                callBack.onReceiveValue(results);
                destoryValueCallBack();
            } else {
                clearValueCallBack();
            }
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "h5 upload image android 5.0 exception");
            }
        }
    }

    /**
     * From Android 7.0 (API 24) a content URI comes from FileProvider with the app's provider
     * authority; older versions use a plain file URI.
     */
    private Uri getRealURI(File picFile) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{picFile}, this, changeQuickRedirect, false, 20005, new Class[]{File.class}, Uri.class);
        if (proxyResult.isSupported) {
            return (Uri)proxyResult.result;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, PluginExposeManager.newInstance().getAppFileProvider(), picFile);
        } else {
            uri = Uri.fromFile(picFile);
        }
        return uri;
    }

    /**
     * Single-Uri variant, used when no Uri[] callback is pending; nothing happens without a
     * callback. The camera file is checked only when the intent itself is null; an intent with no
     * data gives no result and clears the callback.
     */
    private void dealActivityResult(Intent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20001, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ValueCallback<Uri> callBack = mBusyWebView.getWebChromeClient().getValueCallback();
            if (callBack != null) {
                Uri result = data == null ? null : data.getData();
                if (result == null && data == null) {// 拍照返回的
                    String fileName = Environment.getExternalStorageDirectory() + File.separator + "Suning" + File.separator;
                    String fileAbsName = fileName + mBusyWebView.getFileName();
                    File picFile = new File(fileAbsName);
                    if (picFile.exists()) {
                        result = getRealURI(picFile);
                    }
                }
                if (result != null) {
                    callBack.onReceiveValue(result);
                    destoryValueCallBack();
                } else {
                    clearValueCallBack();
                }
            }
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "h5 upload image android 4.0+ exception");
            }
        }
    }

    /**
     * clearValueCallBack runs when nothing was chosen and destoryValueCallBack after a value is
     * delivered; both skip silently when the web view or its chrome client is gone.
     */
    private void clearValueCallBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20002, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBusyWebView != null && mBusyWebView.getWebChromeClient() != null) {
            mBusyWebView.getWebChromeClient().clearValueCallBack();
        }
    }

    private void destoryValueCallBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20003, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBusyWebView != null && mBusyWebView.getWebChromeClient() != null) {
            mBusyWebView.getWebChromeClient().destoryValueCallBack();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 20004, new Class[]{int.class, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }

        // The web view gets the permission result before the superclass.
        if (mBusyWebView != null) {
            mBusyWebView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void enableTranslucentBar(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 20006, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (enable) {
            setTranslucentBar();
        } else {
            clearTranslucentBar();
        }
    }

    /**
     * 去除状态栏上的透明色
     */
    public void clearTranslucentBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20007, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Acts only on Lollipop or later and only while the bar is translucent: the title bar
            // is shown again, the layout-fullscreen flags are cleared and the status bar is
            // painted black.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getWindow() != null && mIsTranslucentBar) {

                mWebviewTitleBar.setVisibility(View.VISIBLE);
                Window window = getWindow();

                // 取消状态栏透明
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // 添加Flag把状态栏设为可绘制模式
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // 设置状态栏颜色
                window.setStatusBarColor(Color.BLACK);
                mIsTranslucentBar = false;
            }
        } catch (Exception e) {
            SuningLog.e(TAG, e.getMessage());

        }
    }

    /**
     * Translucent status bar
     */
    public void setTranslucentBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20008, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Acts only on Lollipop or later and only when not already translucent: the title bar
            // is hidden and content is drawn under a transparent status bar through
            // LAYOUT_FULLSCREEN and LAYOUT_STABLE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getWindow() != null && !mIsTranslucentBar) {

                mWebviewTitleBar.setVisibility(View.GONE);
                Window window = getWindow();
                // 取消状态栏透明
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // 添加Flag把状态栏设为可绘制模式
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // 设置状态栏颜色
                window.setStatusBarColor(Color.TRANSPARENT);
                mIsTranslucentBar = true;
            }
        } catch (Exception e) {
            SuningLog.e(TAG, e.getMessage());
        }
    }


    /**
     * Type 0 selects black status bar mode, type 1 light mode; other values change nothing.
     */
    public void changeStatusBarStyle(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 20009, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (type == 0) {
            WebViewTranslucentUtil.setStatusBarBlackMode(this);
        } else if (type == 1) {
            WebViewTranslucentUtil.setStatusBarLightMode(this);
        }
    }

    /**
     * Title-bar back: logs the back click, then steps back in web history like the back key.
     * Unlike finishSelf it still closes when isNotClose is set, through finishWapBtn; only the
     * order-list back target, with isNotClose off, routes to page 270001 instead.
     */
    private void onBackBtnClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20010, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SPMUtil.setBackStatistics();
        if (mBusyWebView != null && mBusyWebView.canGoBack()) {
            // 触发h5方法
            mBusyWebView.loadUrl("javascript:try{if(closeWap && typeof(closeWap) == 'function'){closeWap()};}catch(e){console.log('exception closeWap');};");
            mBusyWebView.goBack();
            mWebviewTitleBar.showClose();
        } else {
            if (!isNotClose) {
                if (!TextUtils.isEmpty(mBackActivityName) && "com.mivaro.mobile.ebuy.transaction.order.myorder.OrderListNewActivity".equals(mBackActivityName)) {
                    WebViewModule.pageRouter(WebViewActivity.this, 0, 270001, new Bundle());
                } else {
                    finishWapBtn();
                }
            } else {
                finishWapBtn();
            }
        }
    }

    /**
     * When mSource is 3, page 100001 is opened before finishing; any other source just finishes.
     */
    private void finishWapBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20011, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mSource == 3) {
            BaseModule.pageRouter(this, 0, 100001, null);
        }
        finish();
    }

    /**
     * 拍照视频回调
     */
    private void onVideoCatpure(Intent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20012, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delivers the recorded video URI to whichever file callback is pending, preferring Uri[].
        // A null intent throws inside the try and is logged, and destoryValueCallBack still runs;
        // a destroyed web view returns before any of this.
        if (mBusyWebView == null || mBusyWebView.hasDestroyed()) {
            return;
        }
        try {
            Uri uri = data.getData();
            Uri[] results = new Uri[]{uri};
            ValueCallback<Uri[]> callBack = mBusyWebView.getWebChromeClient().getValueCallbackHigh();
            if (callBack != null) {
                callBack.onReceiveValue(results);
            } else {
                ValueCallback<Uri> callBackUri = mBusyWebView.getWebChromeClient().getValueCallback();
                if (callBackUri != null) {
                    callBackUri.onReceiveValue(uri);
                }
            }
        } catch (Exception exception) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, exception.getMessage());
            }
        }
        destoryValueCallBack();
    }


    @Override
    public void setMoreMenuList(JSONArray list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 20013, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        dealOldMenuButtonList(list, true);
    }

    public void setIsHideHeadAttention(boolean isHideHeadAttention) {
        this.mIsHideHeadAttention = isHideHeadAttention;
    }

    public boolean isHideHeadAttention() {
        return this.mIsHideHeadAttention;
    }

    /**
     * Falls back to the class's simple name, WebViewActivity, when the web view is gone.
     */
    public String getCurrentLoadUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20014, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        if (mBusyWebView != null) {
            return mBusyWebView.getCurLoadUrl();
        }
        return WebViewActivity.this.getClass().getSimpleName();
    }

    private void setClickEvent(String clickCode) {
        StatisticsTools.setClickEvent(clickCode);
    }
}
