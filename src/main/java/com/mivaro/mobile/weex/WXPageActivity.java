/*
 * Hosts one Weex page inside an activity, loading its bundle either from a URL through the message
 * dispatcher or from local assets, then rendering it into a pull-to-refresh container. Intent
 * extras fix the page URI, which is pushed onto a back history, while a one-second handler timer
 * watches the load and can send the user to an H5 fallback when it runs out. Script calls through
 * the nav bar setter fill the header, the satellite menus, the share fields and the follow state,
 * and those fields later drive the share dialog. The Weex instance receives the activity's
 * lifecycle calls, and teardown is guarded so that it runs only once.
 */
package com.mivaro.mobile.weex;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.components.view.header.MenuItem;
import com.mivaro.mobile.components.view.header.SatelliteMenuActor;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.mobile.util.UrlParamsBuilder;
import com.mivaro.mobile.util.UrlUtils2;
import com.mivaro.mobile.weex.dispatch.MessageDispatcher;
import com.mivaro.mobile.weex.dispatch.Request2;
import com.mivaro.mobile.weex.dispatch.RequestCallback;
import com.mivaro.mobile.weex.model.ShotShareModel;
import com.mivaro.mobile.weex.util.BoolCallback;
import com.mivaro.mobile.weex.util.DisplayUtils;
import com.mivaro.mobile.weex.util.WeexRouter;
import com.mivaro.mobile.weex.view.PullToRefreshWeexView;
import com.mivaro.mobile.weex.view.WXContentView;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.WebViewOnTopEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXFileUtils;
import com.taobao.weex.utils.WXLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own Weex render listener, reload listener and click listener, so render results,
 * pull-to-refresh reloads and taps on the error view all come back here and share the fields
 * below.
 */
public class WXPageActivity extends SuningBaseActivity implements View.OnClickListener, WXContentView.ReloadListener, IWXRenderListener {

    /**
     * Back-navigation stack of page URIs, created in initViews; handleIntent appends only URIs not
     * already present, and onBackKeyPressed pops from the end.
     */
    private ArrayList<Uri> uriHistory;
    /**
     * The single live Weex instance; loadUrl always replaces it, and renderWeex replaces it only
     * when asked to recreate or when none exists yet.
     */
    private WXSDKInstance weexInstance;
    /**
     * The root view from the most recent onViewCreated, kept so that a re-render can remove it
     * before adding the new one.
     */
    private View renderedView;
    private WXContentView contentView;
    private Uri currentUri;
    private BoolCallback permissionCallback;
    /**
     * Last parsed right-item config from script; getSatelliteMenuActorList reads its "itemlist" on
     * demand.
     */
    private JSONObject navBarConfig;
    private HeaderBuilder headerBuilder;
    private String pageTitle;
    /**
     * Set to true only by setNavBarTitle and never reset in this class, so once a page enables the
     * horizontal more view it stays on.
     */
    private boolean horizontalMoreViewEnabled;
    /**
     * Also only ever set to true; when true, the menus use the dark icon variants and
     * getWeexDarkTheme returns false.
     */
    private boolean menuDirectEnabled;
    private boolean showChannelRecommend;
    private String iconStyle;
    private String shareContent;
    private String shareIconUrl;
    private String shareTitle;
    private String shareUrl;
    private String miniProgramUserName;
    private String miniProgramPath;
    private String showType;
    private String logoUrl;
    private String shareLink;
    private String shareLinkTitle;
    private String giftContent;
    private String longShareBgUrl;
    private String longShareUrl;
    /**
     * Follow state shown in the header; setNavBarTitle can only set it to true, and the header
     * click listener toggles it.
     */
    private boolean followed;
    private boolean followGrayButton;
    private String followTipContent;
    private PullToRefreshWeexView pullRefreshView;
    private LinearLayout errorLayout;
    private ImageView actionImageView;
    private String bundleUrl;
    private String domainUrl;
    private boolean fromPlugin;
    private String navbarTransparent;
    private boolean newMoreEnabled;
    private boolean statusBarTransparent;
    /**
     * Request code for the share screen opened in the gift case, so onActivityResult can tell that
     * result apart from others.
     */
    private final int shareRequestCode = 190516;
    private List<SatelliteMenuActor> shareRefreshMenuItems = new ArrayList<>();
    private List<SatelliteMenuActor> topFiveMenuItems = new ArrayList<>();
    /**
     * Options map handed to every render call; "bundleUrl" is overwritten before each render with
     * the URL or URI being shown.
     */
    private final HashMap<String, Object> renderParams = new HashMap<>();
    /**
     * Counts dispatcher cancellations for the current request; onCancel resends once at zero and
     * gives up at one.
     */
    private int retryCount;
    /**
     * Header height captured in onCreateHeader and subtracted from the container height to get the
     * render height.
     */
    private int headerHeight = 0;
    /**
     * Set by a successful download or render and cleared by errors; the timer stops ticking once
     * it sees true.
     */
    private boolean loadFinished = false;
    /**
     * Whole seconds left before the load counts as timed out, set by startLoadTimer and
     * decremented once per tick.
     */
    private int remainingLoadSeconds;
    /**
     * Last load or render error text, attached to the timeout report; a successful download clears
     * it to empty.
     */
    private String errorMessage;
    /**
     * Degrade switch read from preferences; only the value "1" permits redirecting to the H5
     * fallback.
     */
    private String degradeFlag;

    /**
     * Timer handler on the main thread: each 1001 message is one one-second tick, which
     * reschedules itself until time runs out or loading finishes.
     */
    private final Handler loadHandler = new Handler() {
        // With remainingLoadSeconds at 5 after the 5000 ms setting, ticks at 1 to 4 seconds leave
        // 4 down to 1 and reschedule. The tick at 5 seconds reaches 0, reports the failures, may
        // degrade, and does not reschedule. A tick that sees loadFinished stops at once and
        // reports nothing.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                SuningLog.e("WXPageActivity", "into--[http:handleMessage]------------" + loadFinished);
                remainingLoadSeconds--;
                if (loadFinished) {
                    // Drops any queued tick so that no further tick arrives after the load has
                    // finished.
                    loadHandler.removeMessages(1001);
                    return;
                }
                if (!loadFinished && remainingLoadSeconds <= 0) {
                    // Reports the start failure first, then a degrade failure whose text includes
                    // the error details when an error was recorded.
                    BusyStatistic.fail("weex", WXPageActivity.class.getName(), bundleUrl, "basic-weex-20001", "启动时间异常", null);
                    if (!TextUtils.isEmpty(errorMessage)) {
                        BusyStatistic.fail("weex", WXPageActivity.class.getName(), bundleUrl, "basic-weex-20002", "weex加载异常，走降级，降级开关：" + degradeFlag + "\n" + errorMessage, null);
                    } else {
                        BusyStatistic.fail("weex", WXPageActivity.class.getName(), bundleUrl, "basic-weex-20002", "weex加载超时，走降级，降级开关：" + degradeFlag, null);
                    }

                    // Redirects only when the switch is "1" and the domain URL passes the web-URL
                    // check; otherwise the page stays up after the failures are reported.
                    if ("1".equals(degradeFlag) && WeexRouter.isWebUrl(domainUrl)) {
                        //降级，跳转H5地址
                        Bundle bundle = new Bundle();
                        bundle.putString("background", domainUrl);
                        // Routes to the H5 page with the domain URL in the bundle, then finishes
                        // this activity so that Back does not return to the stalled page.
                        Module.pageRouter(WXPageActivity.this, 0, 110001, bundle);
                        finish();
                    }
                }
                // Each tick schedules the next only while time remains, so the chain ends on its
                // own after the last second.
                if (remainingLoadSeconds > 0) {
                    loadHandler.sendEmptyMessageDelayed(1001, 1000);
                }
            }
        }
    };
    /**
     * Read once in onCreate; when true, Weex teardown runs from onPause as soon as the activity is
     * finishing, rather than waiting for onDestroy.
     */
    private boolean preDestroyEnabled;
    /**
     * Guard that makes destroyWeex run its body only once, whichever of onPause or onDestroy
     * reaches it first.
     */
    private boolean destroyed = false;

    /**
     * Handles only the gift share screen opened by showShareDialog; any one channel reporting "1"
     * gives the page shareResult "1", and anything else gives "0".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == shareRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                HashMap<String, Object> paramMap = new HashMap<>();
                String wx_share_result = data.getStringExtra("wx_share_result");
                String qq_share_result = data.getStringExtra("qq_share_result");
                String weibo_share_result = data.getStringExtra("weibo_share_result");
                if ("1".equals(wx_share_result) || "1".equals(qq_share_result) || "1".equals(weibo_share_result)) {
                    paramMap.put("shareResult", "1");
                } else {
                    paramMap.put("shareResult", "0");
                }
                // Sends the result to the page script as the global event "shareGiftResult".
                weexInstance.fireGlobalEventCallback("shareGiftResult", paramMap);
            }
        }
    }

    /**
     * Shows the follow tip with its flag set to true unless isAttHidden is exactly "1"; null,
     * empty or any other value counts as not hidden.
     */
    public void applyFollowAlert(String isAttHidden) {
        if (!"1".equals(isAttHidden)) {
            showFollowAlert(followTipContent, true);
        } else {
            showFollowAlert(followTipContent, false);
        }
    }

    /**
     * Maps the two string flags onto setHeaderFollow. The first argument is true when isAttFollow
     * is "1" and the second is true when isAttGrayBtn is "1", and any other value, null included,
     * counts as false.
     */
    public void setFollowState(String isAttGrayBtn, String isAttFollow) {
        if ("1".equals(isAttGrayBtn)) {
            if ("1".equals(isAttFollow)) {
                setHeaderFollow(true, true);
            } else {
                setHeaderFollow(false, true);
            }
        } else {
            if ("1".equals(isAttFollow)) {
                setHeaderFollow(true, false);
            } else {
                setHeaderFollow(false, false);
            }
        }
    }

    /**
     * Writes the bundle URL and the layer page name into the page statistics data, skipping either
     * one when it is empty so that earlier values stay.
     */
    private void updatePageStatistics(String pageName) {
        if (!TextUtils.isEmpty(bundleUrl)) {
            getPageStatisticsData().setPageUrl(bundleUrl);
        }
        if (!TextUtils.isEmpty(pageName)) {
            getPageStatisticsData().setLayerPageName(pageName);
        }
    }

    /**
     * Pushes the statistics data to the processor, first filling an empty page URL with this
     * class's name so that the page always has some identifier.
     */
    private void applyPageInfo(StatisticsData mPageStatisticsData) {
        if (mPageStatisticsData != null) {
            if (TextUtils.isEmpty(mPageStatisticsData.getPageUrl())) {
                mPageStatisticsData.setPageUrl(getClass().getName());
            }
            StatisticsProcessor.setPageInfo(this, mPageStatisticsData.getPageName(), mPageStatisticsData.getTestCode(), mPageStatisticsData.getPageLayerData(), mPageStatisticsData.getPageUrl(), mPageStatisticsData.getExtMap());
        }
    }

    /**
     * Reads the remote switch "weexPagePreDestroy", which defaults to "1". One specific device
     * brand and model always gets false, whatever the switch says, and every other device gets
     * true only when the switch is "1".
     */
    private boolean isPreDestroyEnabled() {
        String switchValue = SwitchManager.getInstance(getApplicationContext()).getSwitchValue("weexPagePreDestroy", "1");

        if ("Meizu".equals(Build.BRAND) && "M5 Note".equals(Build.MODEL)) {
            return false;
        } else if ("1".equals(switchValue)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Order matters here: views must exist before handleIntent, because it uses uriHistory and
     * contentView, and the nav bar setter must be registered before the page script can call it.
     * handleIntent may finish the activity when there is no URI, yet the remaining steps still
     * run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SuningLog.i("Danny", "----WXPageActivity----onCreate:1111--");
        preDestroyEnabled = isPreDestroyEnabled();
        setContentView(R.layout.activity_wxpage_wm, true);
        // Registers the setter with the engine globally, so it stays bound to this activity until
        // destroyWeex clears it.
        WXSDKEngine.setActivityNavBarSetter(new NavBarSetter());
        initViews();
        handleIntent(getIntent());

        // 添加启动时间监听
        startLoadTimer();

        // 更多菜单样式开关
        newMoreEnabled = "1".equals(SwitchManager.getInstance(this).getSwitchValue("newMore", "1"));

        if (null != weexInstance) {
            // Runs only when handleIntent already created an instance; a URL load creates the
            // instance and dispatches the request, so the instance exists by this point in that
            // case too.
            weexInstance.onActivityCreate();
        }
        // Registration enables onSuningEvent; the matching unregister happens in destroyWeex.
        EventBusProvider.register(this);
    }

    /**
     * Starts a busy-statistic measurement and arms the timeout timer from the stored load time in
     * milliseconds, rounded down to whole seconds. For "3000" the page gets 3 ticks, while "800"
     * gives 0 and arms no timer at all. A stored value must be a plain integer string, apart from
     * surrounding spaces.
     */
    private void startLoadTimer() {
        BusyStatistic.start("weex", WXPageActivity.class.getName());
        degradeFlag = SuningSP.getInstance().getPreferencesVal("key_sp_weexdegrade", "");
        String weexloadtime = SuningSP.getInstance().getPreferencesVal("key_sp_weexloadtime", "");
        if (!TextUtils.isEmpty(weexloadtime)) {
            remainingLoadSeconds = Integer.valueOf(weexloadtime.trim()) / 1000;
            if (remainingLoadSeconds > 0) {
                loadHandler.sendEmptyMessageDelayed(1001, 1000);
            }
        }
    }

    /**
     * Rebuilds the page URI from intent extras, appends extra query parameters and records the URI
     * in history. It then loads over HTTP(S) or renders locally. It is called from onCreate and
     * again from onNewIntent. Without extras it falls back to the current URI, and with no URI at
     * all it shows a toast and finishes.
     */
    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            bundleUrl = bundle.getString("bundleUrl");
            domainUrl = bundle.getString("domainUrl");
            fromPlugin = bundle.getBoolean("fromPlugin", false);
            navbarTransparent = bundle.getString("wx_navbar_transparent=true", "false");
            SuningLog.e("WXPageActivity", "bundleUrl==" + bundleUrl + " navbar_transparent " + navbarTransparent);
            if (!TextUtils.isEmpty(bundleUrl))
            getPageStatisticsData().setPageUrl(bundleUrl);

            if (bundleUrl != null) {
                // parse bundle和url里的参数
                String queryString = UrlParamsBuilder.buildQueryString(bundle, this);
                if (!TextUtils.isEmpty(queryString)) {
                    if (bundleUrl.contains("?")) {
                        if (bundleUrl.endsWith("?")) {
                            bundleUrl = bundleUrl + queryString;
                        } else {
                            bundleUrl = bundleUrl + "&" + queryString;
                        }
                    } else {
                        bundleUrl = bundleUrl + "?" + queryString;
                    }
                    SuningLog.i("WXPageActivity", "second bundleUrl==" + bundleUrl);
                }

                renderParams.put("bundleUrl", bundleUrl);
                // The parsed URI drives everything after this point, including history, the load
                // path choice, reloads and the statistics title.
                currentUri = Uri.parse(bundleUrl);
            }
            // URLs carrying ad parameters are reported as a weex failure, but loading still goes
            // ahead.
            if (!TextUtils.isEmpty(bundleUrl) && (bundleUrl.contains("adTypeCode") || bundleUrl.contains("adId"))) {
                BusyStatistic.fail("weex", WXPageActivity.class.getName(), bundleUrl, "basic-weex-20003", "可能是非法链接", null);
            }

        } else if (currentUri != null) {
            // A new intent without extras re-renders the URI already shown, so renderParams is
            // refreshed from it.
            renderParams.put("bundleUrl", currentUri.toString());
        }
        if (currentUri == null) {
            SuningToaster.showMessage(this, "the uri is empty!");
            finish();
            return;
        }
        if (fromPlugin)
            setHeaderVisibility(View.GONE);

        if (!TextUtils.isEmpty(bundleUrl)) {
            bundleUrl.contains("wx_navbar_transparent=true");
        }

        // History holds no duplicates, so reopening a URI that is already in the stack leaves the
        // stack unchanged.
        if (!uriHistory.contains(currentUri)) {
            uriHistory.add(currentUri);
        }

        SuningLog.i("WXPageActivity", "mUri== " + currentUri.toString());
        // HTTP(S) URIs are downloaded. A "_wx_tpl" query parameter, when present, replaces the URI
        // as the script address. Any other scheme goes to local rendering without recreating the
        // instance.
        if (TextUtils.equals("http", currentUri.getScheme()) || TextUtils.equals("https", currentUri.getScheme())) {
            String tpl = currentUri.getQueryParameter("_wx_tpl");
            loadUrl(TextUtils.isEmpty(tpl) ? currentUri.toString() : tpl);
        } else {
            renderWeex(false);
        }
    }

    /**
     * 透明样式
     */
    public void enableTransparentStatusBar(){
        // Requires API 21 or newer and does nothing on older systems. It hides the header, lets
        // content draw under a transparent status bar, and records the state so that
        // disableTransparentStatusBar knows there is something to undo.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        if(getWindow() == null)
            return;
        setHeaderVisibility(View.GONE);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        statusBarTransparent = true;
    }

    /**
     * 从透明样式恢复到默认样式
     */
    public void disableTransparentStatusBar(){
        // Only reverses enableTransparentStatusBar: if the flag is not set, nothing changes.
        // Otherwise it shows the header again, clears the fullscreen layout flags and paints the
        // status bar black.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        if(getWindow() == null)
            return;
        if(!statusBarTransparent)
            return;
        setHeaderVisibility(View.VISIBLE);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
        statusBarTransparent = false;
    }

    /**
     * 隐藏或显示状态栏
     * @param hide {@code true}：隐藏状态栏 {@code false}：显示状态栏
     */
    public void setNavigationHidden(boolean hide) {
        // Replaces every system UI visibility flag with either fullscreen alone or none, so any
        // other flags set earlier, such as the transparent layout flags, are cleared as well.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }
        View decorView = getWindow().getDecorView();
        int vis = hide ? View.SYSTEM_UI_FLAG_FULLSCREEN : 0;
        if (decorView != null) {
            decorView.setSystemUiVisibility(vis);
        }
    }

    /**
     * Reports hidden only when the decor view's visibility flags equal one of two exact values, so
     * any combination with other flags reads as not hidden.
     */
    public boolean isNavigationHidden() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return false;
        }
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            int vis = decorView.getSystemUiVisibility();
            if(vis == View.SYSTEM_UI_FLAG_FULLSCREEN || vis == 8){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false to let the base class handle Back once fewer than two URIs remain. Otherwise
     * it shows the previous URI and drops the last one, so [A, B, C] loads B and leaves [A, B].
     * loadUri does not add to history, so the stack only shrinks here.
     */
    @Override
    public boolean onBackKeyPressed() {
        SuningLog.i("weex uri list size " + uriHistory.size());
        if (uriHistory.size() < 2)
            return false;
        Uri uri = uriHistory.get(uriHistory.size() - 2);
        loadUri(uri);
        uriHistory.remove(uriHistory.size() - 1);
        return true;
    }

    /**
     * Shows a URI from history using the same scheme rule as handleIntent, including the "_wx_tpl"
     * substitution for HTTP(S), without touching history or the intent extras.
     */
    private void loadUri(Uri uri) {
        currentUri = uri;
        if (TextUtils.equals("http", currentUri.getScheme()) || TextUtils.equals("https", currentUri.getScheme())) {
            String tpl = currentUri.getQueryParameter("_wx_tpl");
            loadUrl(TextUtils.isEmpty(tpl) ? currentUri.toString() : tpl);
        } else {
            renderWeex(false);
        }
    }
    public String getBundleUrl(){
        return bundleUrl;
    }
    /**
     * Updates the stored intent before handling it, so later getIntent calls see the new extras.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SuningLog.i("WXPageActivity", "onNewIntent");
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public int getSatelliteMenuDrawable() {
        // The second menu icon is chosen only for icon style "1", which setNavBarTitle sets from
        // "eIconStyle"; every other value gets the first icon.
        if (!TextUtils.isEmpty(iconStyle) && "1".equals(iconStyle)) {
            return R.drawable.weex_app_menu_two;
        }
        return R.drawable.weex_app_memu_one;
    }

    @Override
    public String getStatisticsTitle() {
        // Falls back to the current URI when the page has set no "pagetitle", so statistics always
        // get a non-empty title.
        if (TextUtils.isEmpty(pageTitle)) {
            return "weex - " + currentUri;
        } else {
            return pageTitle;
        }
    }

    /**
     * Renders from a file or asset path rather than a download. With true, it destroys the current
     * instance so the page starts from scratch. It also creates an instance when none exists, as
     * on the first local render.
     */
    private void renderWeex(boolean recreateInstance) {
        if (recreateInstance) {
            if (weexInstance != null) {
                weexInstance.destroy();
                weexInstance = null;
            }
        }
        if (weexInstance == null) {
            weexInstance = new WXSDKInstance(this);
            weexInstance.registerRenderListener(this);
        }
        // Posting to the container defers rendering until after layout, so contentView.getHeight()
        // holds the measured height and not zero.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

                renderParams.put("bundleUrl", currentUri.toString());
                String path;
                // "file" URIs become asset-relative paths, while any other scheme is passed whole
                // to the asset loader.
                if ("file".equalsIgnoreCase(currentUri.getScheme())) {
                    path = getAssetPath(currentUri);
                } else {
                    path = currentUri.toString();
                }

                weexInstance.setInstanceViewPortWidth(DisplayUtils.getLayoutWidth(WXPageActivity.this));

                // The render height is the container height minus the header height captured in
                // onCreateHeader, which stays 0 if the header callback has not run.
                weexInstance.render("WXPageActivity", WXFileUtils.loadAsset(path, WXPageActivity.this), renderParams, null, DisplayUtils.getScreenWidth3(WXPageActivity.this), contentView.getHeight() - headerHeight, WXRenderStrategy.APPEND_ASYNC);
            }
        });
    }

    private String getAssetPath(Uri uri) {
        if (uri == null || uri.getPath() == null) {
            return "";
        }
        return uri.getPath().replaceFirst("/", "");
    }

    /**
     * Wires the pull-to-refresh container, whose pulls reach onReload, and the error text, whose
     * taps reach onClick. It creates the history list, which handleIntent needs, so it must run
     * first.
     */
    private void initViews() {
        pullRefreshView = (PullToRefreshWeexView) findViewById(R.id.container);
        pullRefreshView.setPullRefreshEnabled(true);
        contentView = pullRefreshView.getContentView();
        contentView.setmOnWeexRefreshListener(this);
        errorLayout = (LinearLayout) findViewById(R.id.ll_weex_error);
        findViewById(R.id.tv_weex_error).setOnClickListener(this);
        uriHistory = new ArrayList<>();
    }

    @Override
    public void onCreateHeader(HeaderBuilder headerBuilder) {
        super.onCreateHeader(headerBuilder);
        headerHeight = headerBuilder.getHeaderView().getHeight();
        this.headerBuilder = headerBuilder;
    }

    /**
     * Always starts fresh: it shows the loader, destroys any old instance, and registers a new one
     * before the download, so late callbacks from the old instance no longer reach this listener.
     * The request goes through the shared dispatcher, and its callbacks decide whether to render
     * or to show the error layout.
     */
    private void loadUrl(final String url) {
        showLoadingView(true);
        if (weexInstance != null) {
            weexInstance.destroy();
        }
        weexInstance = new WXSDKInstance(this);
        weexInstance.registerRenderListener(this);

        final Request2 request = new Request2();
        request.url = url;
        request.callback = new RequestCallback() {
            @Override
            public void onSuccess(Request2 result) {
                errorMessage = "";
                loadFinished = true;
                loadHandler.removeMessages(1001);
                pullRefreshView.onPullRefreshCompleted();
                retryCount = 0;
                try {
                    if (weexInstance == null) return;
                    SuningLog.e("WXPageActivity", "into--[http:onSuccess] url:" + url);
                    renderParams.put("bundleUrl", url);
                    String wxScript = null;
                    try {
                        // The body is decoded as UTF-8; a decode failure leaves the script null,
                        // which is handled as an empty script.
                        wxScript = new String(result.response.data, "utf-8");
                    } catch (Exception ex) {
                        SuningLog.e("SNWEEX", ex);
                    }
                    // An empty script skips rendering and switches straight to the error layout,
                    // and the tap on it can retry.
                    if (!TextUtils.isEmpty(wxScript)) {
                        weexInstance.setInstanceViewPortWidth(DisplayUtils.getLayoutWidth(WXPageActivity.this));
                        weexInstance.render("WXPageActivity", wxScript, renderParams, null, DisplayUtils.getScreenWidth3(WXPageActivity.this),
                                contentView.getHeight() - headerHeight, WXRenderStrategy.APPEND_ASYNC);
                    } else {
                        hideLoadingView();
                        pullRefreshView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    SuningLog.e("SNWEEX", e);
                }
            }

            @Override
            public void onError(Request2 result) {
                loadFinished = false;
                if (result != null && result.response != null && result.response.data != null) {
                    try {
                        WXPageActivity.this.errorMessage = new String(result.response.data);
                    } catch (Exception ex) {
                        // nothing todo
                    }
                }
                pullRefreshView.onPullRefreshCompleted();
                SuningLog.e("WXPageActivity", "into--[http:onError]");
                retryCount = 0;
                try {
                    hideLoadingView();
                    pullRefreshView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    SuningLog.e("SNWEEX", e);
                }
            }

            @Override
            public void onCancel(Request2 result) {
                SuningLog.e("WXPageActivity", "into--[http:onRetry]");
                if (retryCount > 0) {
                    retryCount = 0;
                    hideLoadingView();
                    pullRefreshView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                } else {
                    retryCount++;
                    MessageDispatcher.getInstance().send(request);
                }
            }
        };
        MessageDispatcher.getInstance().send(request);
    }

    /**
     * Forwards pause to the instance. When pre-destroy is enabled and the activity is finishing,
     * teardown starts here instead of in onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (weexInstance != null) {
            weexInstance.onActivityPause();
        }
        SuningLog.i("Danny", "----WXPageActivity----onPause:111-isFinishing:-" + isFinishing());
        SuningLog.i("Danny", "----WXPageActivity----onPause:111-mWeexPagePreDestroy:-" + preDestroyEnabled);
        if (preDestroyEnabled && isFinishing()) {
            destroyWeex();
        }
    }

    /**
     * Unregisters events, tells the instance the activity is gone, stops the timer and clears the
     * global nav bar setter. The destroyed flag makes a second call, from onDestroy after onPause,
     * do nothing. The instance reference itself is kept.
     */
    private void destroyWeex() {
        SuningLog.i("Danny", "----WXPageActivity----destroy:222--mIsDestroyed:" + destroyed);
        if (destroyed) {
            return;
        }
        destroyed = true;
        EventBusProvider.unregister(this);
        if (weexInstance != null) {
            weexInstance.onActivityDestroy();
        }
        loadHandler.removeMessages(1001);
        WXSDKEngine.setActivityNavBarSetter(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SuningLog.d("Danny", "----WXPageActivity----onDestroy------");
        destroyWeex();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != weexInstance)
            weexInstance.onActivityResume();
    }

    /**
     * Each render delivers a new root view, and the previous one is removed first, but only while
     * it is still a child of the container, so reloads do not stack views.
     */
    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        WXLogUtils.e("into--[onViewCreated]");
        if (renderedView != null && contentView != null && renderedView.getParent() == contentView) {
            contentView.removeView(renderedView);
        }
        renderedView = view;
        if (contentView != null) {
            contentView.addView(view);
            contentView.requestLayout();
        }
        SuningLog.d("WARenderListener", "renderSuccess");
    }

    /**
     * Marks the load finished, which stops the timer on its next tick, swaps the error layout for
     * content, and arms pull-to-refresh.
     */
    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        loadFinished = true;
        hideLoadingView();
        pullRefreshView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        pullRefreshView.setIsReadToRefresh(true);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        hideLoadingView();
    }

    /**
     * Records the error for the timeout report and keeps the load unfinished. Only codes shaped
     * like "type|code" are handled further. For "1|E42", type "1" shows the downgrade dialog and
     * leaves the content as it is, while any other type switches to the error layout. Codes
     * without "|" only hide the loader.
     */
    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        loadFinished = false;
        errorMessage = " errCode:" + errCode + "\n ErrorInfo:" + msg;
        hideLoadingView();
        if (!TextUtils.isEmpty(errCode) && errCode.contains("|")) {
            String[] errCodes = errCode.split("\\|");
            String errorCode = errCodes[1];
            String errorCodeType = errCode.substring(0, errCode.indexOf("|"));

            if (TextUtils.equals("1", errorCodeType)) {
                showDowngradeDialog("codeType:" + errorCodeType + "\n errCode:" + errorCode + "\n ErrorInfo:" + msg);
            } else {
                hideLoadingView();
                pullRefreshView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                SuningLog.e("WXPageActivity", "onException errCode " + errCode + " msg " + msg);
            }
        }
    }

    /**
     * Shows the message in a dialog whose OK button only closes it.
     */
    private void showDowngradeDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle("Downgrade success")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Opens the horizontal top menu and reports the click as handled only when the page enabled
     * it; otherwise the base class shows its default menu.
     */
    @Override
    public boolean onHeaderSatelliteMenuClick(View view) {
        if (horizontalMoreViewEnabled) {
            showTopSatelliteMenu();
        }
        return horizontalMoreViewEnabled;
    }

    @Override
    public List<SatelliteMenuActor> getTopFiveSatelliteMenuActorList() {
        return topFiveMenuItems;
    }

    @Override
    public List<SatelliteMenuActor> getShareRefreshSatelliteMenuActorList() {
        return shareRefreshMenuItems;
    }

    /**
     * The dark theme applies unless the page turned on menuDirect.
     */
    @Override
    public boolean getWeexDarkTheme() {
        return !menuDirectEnabled;
    }

    @Override
    public boolean isShowSatelliteMenuChannelRec() {
        return showChannelRecommend;
    }

    /**
     * Builds the classic satellite menu fresh on each call from the stored right-item config,
     * giving an empty list when there is no config or no items. Types 0 to 9 map to fixed
     * destinations, refresh, share or a custom route, and unknown types are skipped. Icons use the
     * dark set when menuDirect is on or the new-more switch is off, and the light set otherwise.
     */
    @Override
    public List<SatelliteMenuActor> getSatelliteMenuActorList() {
        List<SatelliteMenuActor> actors = new ArrayList<>();
        if (navBarConfig == null)
            return actors;
        JSONArray array = navBarConfig.optJSONArray("itemlist");
        if (array == null || array.length() == 0) {
            return actors;
        }
        // A gift share adds a click and an exposure record each time this menu is built.
        if (!TextUtils.isEmpty(giftContent)) {
            reportClick("afpjUEfaab", "more_pop", "share_gift");
            reportExposure("afpjUEfaab", "more_pop", "share_gift");
        }
        for (int i = 0, len = array.length(); i < len; i++) {
            final JSONObject json = array.optJSONObject(i);
            // Each entry must be a JSON object; optInt gives 0 for a missing "type", so such an
            // entry becomes the message center item.
            switch (json.optInt("type")) {
                case 0:
                    int msgIcon = (menuDirectEnabled || !newMoreEnabled) ? R.drawable.base_cpt_navi_mes_msg : R.drawable.base_cpt_navi_mes_msg_light;
                    actors.add(new SatelliteMenuActor(0, R.string.msg_center_tab, msgIcon, new SatelliteMenuActor.MenuClickListener() {
                        @Override
                        public void onMenuClick(MenuItem menuItem) {
                            new SuningBaseIntent(WXPageActivity.this).toMsgCenter();
                        }
                    }));
                    break;
                case 1:
                    int homeIcon = (menuDirectEnabled || !newMoreEnabled) ? R.drawable.base_cpt_navi_home : R.drawable.base_cpt_navi_home_light;
                    actors.add(new SatelliteMenuActor(1, R.string.home_tab, homeIcon, new SatelliteMenuActor.MenuClickListener() {
                        @Override
                        public void onMenuClick(MenuItem menuItem) {
                            new SuningBaseIntent(WXPageActivity.this).toHome();
                            StatisticsTools.setClickEvent("820502");
                        }
                    }));
                    break;
                case 2:
                    int searchIcon = (menuDirectEnabled || !newMoreEnabled) ? R.drawable.base_cpt_navi_search : R.drawable.base_navi_search_light;
                    actors.add(new SatelliteMenuActor(2, R.string.search_tab, searchIcon, new SatelliteMenuActor.MenuClickListener() {
                        @Override
                        public void onMenuClick(MenuItem menuItem) {
                            new SuningBaseIntent(WXPageActivity.this).toSearch();
                            StatisticsTools.setClickEvent("820503");
                        }
                    }));
                    break;
                case 3:
                    int categoryIcon = (menuDirectEnabled || !newMoreEnabled) ? R.drawable.base_navi_cateloge : R.drawable.base_navi_cateloge_light;
                    actors.add(new SatelliteMenuActor(3, R.string.category_tab, categoryIcon, new SatelliteMenuActor.MenuClickListener() {
                        @Override
                        public void onMenuClick(MenuItem menuItem) {
                            new SuningBaseIntent(WXPageActivity.this).toCategory();
                            StatisticsTools.setClickEvent("820504");
                        }
                    }));
                    break;
                case 4:
                    int cartIcon = (menuDirectEnabled || !newMoreEnabled) ? R.drawable.base_navi_shopcart : R.drawable.base_navi_shopcart_light;
                    actors.add(new SatelliteMenuActor(4, R.string.cart_tab, cartIcon, new SatelliteMenuActor.MenuClickListener() {
                        @Override
                        public void onMenuClick(MenuItem menuItem) {
                            new SuningBaseIntent(WXPageActivity.this).toShopcart();
                            StatisticsTools.setClickEvent("820505");
                        }
                    }));
                    break;
                case 5:
                    int myEbuyIcon = (menuDirectEnabled || !newMoreEnabled) ? R.drawable.base_navi_myebuy : R.drawable.base_navi_myebuy_light;
                    actors.add(new SatelliteMenuActor(5, R.string.my_ebuy_tab, myEbuyIcon, new SatelliteMenuActor.MenuClickListener() {
                        @Override
                        public void onMenuClick(MenuItem menuItem) {
                            new SuningBaseIntent(WXPageActivity.this).toMyEbuy();
                            StatisticsTools.setClickEvent("820506");
                        }
                    }));
                    break;
                case 6:
                    int feedbackIcon = (menuDirectEnabled || !newMoreEnabled) ? R.drawable.base_cpt_navi_feedback : R.drawable.base_cpt_navi_feedback_light;
                    actors.add(new SatelliteMenuActor(6, R.string.act_about_score, feedbackIcon, new SatelliteMenuActor.MenuClickListener() {
                        @Override
                        public void onMenuClick(MenuItem menuItem) {
                            String url = UrlUtils2.toHttps(SuningUrl.S_SUNING_COM + "app.htm");
                            new SuningBaseIntent(WXPageActivity.this).toWebView(url);
                        }
                    }));
                    break;
                case 7:
                    int refreshIcon = (menuDirectEnabled || !newMoreEnabled) ? R.drawable.base_cpt_navi_refresh : R.drawable.base_cpt_navi_refresh_light;
                    actors.add(new SatelliteMenuActor(7, R.string.act_webview_menu_refresh, refreshIcon, new SatelliteMenuActor.MenuClickListener() {
                        @Override
                        public void onMenuClick(MenuItem menuItem) {
                            // Refresh re-downloads HTTP(S) pages from the full URI, without
                            // applying "_wx_tpl", and re-renders other schemes with a new
                            // instance.
                            if (currentUri != null) {
                                if (TextUtils.equals(currentUri.getScheme(), "http") || TextUtils.equals(currentUri.getScheme(), "https")) {
                                    loadUrl(currentUri.toString());
                                } else {
                                    renderWeex(true);
                                }
                            }
                        }
                    }));
                    break;
                case 8:
                    // Custom entries take their label, icon URL and route from the config; the
                    // route is read when tapped, from the captured item.
                    actors.add(new SatelliteMenuActor(8, json.optString("content"), json.optString("iconUrl"), new SatelliteMenuActor.MenuClickListener() {
                        @Override
                        public void onMenuClick(MenuItem menuItem) {
                            BaseModule.homeBtnForward(WXPageActivity.this, json.optString("routeUrl"));
                        }
                    }));
                    break;
                case 9:
                    // The icon depends on two choices: dark or light set, and whether a gift is
                    // attached, which swaps in the gift variant.
                    int shareIcon = (menuDirectEnabled || !newMoreEnabled) ? TextUtils.isEmpty(giftContent) ? R.drawable.base_cpt_navi_share : R.drawable.base_cpt_iv_share_gift_tr : TextUtils.isEmpty(giftContent) ? R.drawable.base_cpt_navi_share_light : R.drawable.base_cpt_navi_share_light_gift;
                    actors.add(new SatelliteMenuActor(9, R.string.act_webview_menu_share,shareIcon, 0, new SatelliteMenuActor.MenuClickListener() {

                        @Override
                        public void onMenuClick(MenuItem menuItem) {
                            showShareDialog();
                        }
                    }));
                    break;
                default:
                    break;
            }
        }
        return actors;
    }


    public void ensureContainer() {
        findViewById(R.id.container);
    }

    /**
     * Chooses one share mode in priority order: mini program, when both its user name and path are
     * non-empty and not the text "null"; then gift, the only mode opened for a result; then long
     * poster, which needs both URLs; then plain sharing. Every mode carries the optional extras
     * set above.
     */
    private void showShareDialog() {
        ensureContainer();
        SuningBaseIntent intent = new SuningBaseIntent(this);
        Bundle shareBundle = new Bundle();
        if (!TextUtils.isEmpty(showType)) {
            shareBundle.putString("showType", showType);
        }
        if (!TextUtils.isEmpty(logoUrl)) {
            shareBundle.putString("logo_url", logoUrl);
        }
        if (!TextUtils.isEmpty(shareLink)) {
            shareBundle.putString("share_url", shareLink);
        }
        if (!TextUtils.isEmpty(shareLinkTitle)) {
            shareBundle.putString("share_title", shareLinkTitle);
        }
        if (!TextUtils.isEmpty(miniProgramUserName) && !"null".equals(miniProgramUserName) && !TextUtils.isEmpty(miniProgramPath) && !"null".equals(miniProgramPath)) {
            shareBundle.putString("title", shareTitle);
            shareBundle.putString("content", shareContent);
            shareBundle.putString("webpageUrl", shareUrl);
            shareBundle.putString("imgUrl", shareIconUrl);
            shareBundle.putInt("shareFrom", -1);
            shareBundle.putString("userName", miniProgramUserName);
            shareBundle.putString("path", miniProgramPath);
            shareBundle.putBoolean("userMini", true);
            intent.toShare(shareBundle);
        } else if (!TextUtils.isEmpty(giftContent)) {
            shareBundle.putString("title", shareTitle);
            shareBundle.putString("content", shareContent);
            shareBundle.putString("webpageUrl", shareUrl);
            shareBundle.putString("imgUrl", shareIconUrl);
            shareBundle.putString("gift_content", giftContent);
            // Only this mode waits for a result with shareRequestCode, which is how
            // onActivityResult reports the gift outcome back to the page.
            intent.toShare(shareBundle, shareRequestCode);
        } else if (!TextUtils.isEmpty(longShareBgUrl) && !TextUtils.isEmpty(longShareUrl)) {
            shareBundle.putString("title", shareTitle);
            shareBundle.putString("content", shareContent);
            shareBundle.putString("webpageUrl", shareUrl);
            shareBundle.putString("imgUrl", shareIconUrl);
            shareBundle.putString("poster_image_url", longShareBgUrl);
            shareBundle.putString("poster_barcode_url", longShareUrl);
            intent.toShare(shareBundle);
        } else {
            shareBundle.putString("title", shareTitle);
            shareBundle.putString("content", shareContent);
            shareBundle.putString("webpageUrl", shareUrl);
            shareBundle.putString("imgUrl", shareIconUrl);
            intent.toShare(shareBundle);
        }
    }

    /**
     * Applies a right-item config from script. It replaces the single header action view according
     * to "actionitem" (4 cart, 9 share, 2 a routed page, and anything else none) and then rebuilds
     * both lists for the horizontal top menu. The action view changes only while a header exists,
     * while the lists are always cleared, even when "itemlist" is missing.
     */
    private void applyMenuConfig(JSONObject json) {
        final int actionItem = json.optInt("actionitem");

        if (headerBuilder != null) {
            // Removing the earlier action view first keeps repeated configs from adding more than
            // one action icon.
            if (actionImageView != null && actionImageView.getParent() != null) {
                ((ViewGroup) actionImageView.getParent()).removeView(actionImageView);
            }
            if (actionItem == 4) {
                actionImageView = addActionView(
                        13, 0, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new SuningBaseIntent(WXPageActivity.this).toShopcart();
                            }
                        });
            }
            if (actionItem == 9) {
                actionImageView = addActionView(
                        TextUtils.isEmpty(giftContent) ? 12 : 18, 0, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!TextUtils.isEmpty(giftContent)) {
                                    reportClick("afqqIN6aab", "share", "share_gift");
                                }
                                showShareDialog();
                            }
                        });
                if (!TextUtils.isEmpty(giftContent)) {
                    reportExposure("afqqIN6aab", "share", "share_gift");
                }
            }
            if (actionItem == 2) {
                actionImageView = addActionView(
                        10, 0, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                Module.pageRouter(WXPageActivity.this, 0, 340002, bundle);
                            }
                        });
            }
        }

        topFiveMenuItems.clear();
        shareRefreshMenuItems.clear();

        JSONArray array = json.optJSONArray("itemlist");
        if (array == null || array.length() == 0) {
            return;
        }
        // Types 7 (refresh) and 9 (share) go to the share-refresh row, the others known here go to
        // the top-five row, and unknown types are dropped.
        for (int i = 0, len = array.length(); i < len; i++) {
            final JSONObject item = array.optJSONObject(i);
            switch (item.optInt("type")) {
                case 0:
                    topFiveMenuItems.add(new SatelliteMenuActor(0, R.string.msg_center_tab, R.drawable.cpt_wx_icon_message_top, new SatelliteMenuActor.MenuClickListener() {
                        @Override
                        public void onMenuClick(MenuItem menuItem) {
                            new SuningBaseIntent(WXPageActivity.this).toMsgCenter();
                        }
                    }));
                    break;
                case 1:
                    topFiveMenuItems.add(new SatelliteMenuActor(1, R.string.home_tab, R.drawable.cpt_wx_icon_home_top, new SatelliteMenuActor.MenuClickListener() {
                        @Override
                        public void onMenuClick(MenuItem menuItem) {
                            new SuningBaseIntent(WXPageActivity.this).toHome();
                            StatisticsTools.setClickEvent("820502");
                        }
                    }));
                    break;
                case 2:
                    topFiveMenuItems.add(new SatelliteMenuActor(2, R.string.search_tab, R.drawable.cpt_wx_icon_search_top, new SatelliteMenuActor.MenuClickListener() {
                        @Override
                        public void onMenuClick(MenuItem menuItem) {
                            new SuningBaseIntent(WXPageActivity.this).toSearch();
                            StatisticsTools.setClickEvent("820503");
                        }
                    }));
                    break;
                case 3:
                    topFiveMenuItems.add(new SatelliteMenuActor(3, R.string.category_tab, R.drawable.cpt_wx_icon_category_top, new SatelliteMenuActor.MenuClickListener() {
                        @Override
                        public void onMenuClick(MenuItem menuItem) {
                            new SuningBaseIntent(WXPageActivity.this).toCategory();
                            StatisticsTools.setClickEvent("820504");
                        }
                    }));
                    break;
                case 4:
                    topFiveMenuItems.add(new SatelliteMenuActor(4, R.string.cart_tab, R.drawable.cpt_wx_icon_cart_top, new SatelliteMenuActor.MenuClickListener() {
                        @Override
                        public void onMenuClick(MenuItem menuItem) {
                            new SuningBaseIntent(WXPageActivity.this).toShopcart();
                            StatisticsTools.setClickEvent("820505");
                        }
                    }));
                    break;
                case 5:
                    topFiveMenuItems.add(new SatelliteMenuActor(5, R.string.my_ebuy_tab, R.drawable.cpt_wx_icon_myebuy_top, new SatelliteMenuActor.MenuClickListener() {
                        @Override
                        public void onMenuClick(MenuItem menuItem) {
                            new SuningBaseIntent(WXPageActivity.this).toMyEbuy();
                            StatisticsTools.setClickEvent("820506");
                        }
                    }));
                    break;
                case 6:
                    topFiveMenuItems.add(new SatelliteMenuActor(6, R.string.act_about_score, R.drawable.cpt_wx_icon_feedback_top, new SatelliteMenuActor.MenuClickListener() {
                        @Override
                        public void onMenuClick(MenuItem menuItem) {
                            String url = UrlUtils2.toHttps(SuningUrl.S_SUNING_COM + "app.htm");
                            new SuningBaseIntent(WXPageActivity.this).toWebView(url);
                        }
                    }));
                    break;
                case 7:
                    shareRefreshMenuItems.add(new SatelliteMenuActor(7, R.string.act_webview_menu_refresh, R.drawable.cpt_wx_icon_refresh_top, new SatelliteMenuActor.MenuClickListener() {
                        @Override
                        public void onMenuClick(MenuItem menuItem) {
                            if (currentUri != null) {
                                if (TextUtils.equals(currentUri.getScheme(), "http") || TextUtils.equals(currentUri.getScheme(), "https")) {
                                    loadUrl(currentUri.toString());
                                } else {
                                    renderWeex(true);
                                }
                            }
                        }
                    }));
                    break;
                case 8:
                    topFiveMenuItems.add(new SatelliteMenuActor(8, item.optString("content"), item.optString("iconUrl"), new SatelliteMenuActor.MenuClickListener() {
                        @Override
                        public void onMenuClick(MenuItem menuItem) {
                            BaseModule.homeBtnForward(WXPageActivity.this, item.optString("routeUrl"));
                        }
                    }));
                    break;
                case 9:
                    int shareType = TextUtils.isEmpty(giftContent) ? 12 : 18;
                    shareRefreshMenuItems.add(new SatelliteMenuActor(9, R.string.act_webview_menu_share, R.drawable.cpt_wx_icon_share_top, shareType, new SatelliteMenuActor.MenuClickListener() {
                        @Override
                        public void onMenuClick(MenuItem menuItem) {
                            showShareDialog();
                        }
                    }));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Gives the base menu a feedback entry on its own, using the same dark-or-light icon rule and
     * target as type 6 in the menu list.
     */
    @Override
    public SatelliteMenuActor getFeedbackMenu() {
        int feedbackIcon = (menuDirectEnabled || !newMoreEnabled) ? R.drawable.base_cpt_navi_feedback : R.drawable.base_cpt_navi_feedback_light;
        return new SatelliteMenuActor(6, R.string.act_about_score, feedbackIcon, new SatelliteMenuActor.MenuClickListener() {
            @Override
            public void onMenuClick(MenuItem menuItem) {
                String url = UrlUtils2.toHttps(SuningUrl.S_SUNING_COM + "app.htm");
                new SuningBaseIntent(WXPageActivity.this).toWebView(url);
            }
        });
    }

    @Override
    public boolean onSatelliteMenuNewStyle() {
        return true;
    }

    /**
     * The error layout's retry repeats the initial load rule, including the "_wx_tpl"
     * substitution, and re-renders local pages with a new instance.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_weex_error) {
            showLoadingView();
            if (TextUtils.equals("http", currentUri.getScheme()) || TextUtils.equals("https", currentUri.getScheme())) {
                String tpl = currentUri.getQueryParameter("_wx_tpl");
                loadUrl(TextUtils.isEmpty(tpl) ? currentUri.toString() : tpl);
            } else {
                renderWeex(true);
            }
        }
    }

    /**
     * Event-bus callback registered in onCreate: pull-to-refresh is ready only while the event
     * reports the web content at its top.
     */
    public void onSuningEvent(WebViewOnTopEvent e) {
        pullRefreshView.setIsReadToRefresh(e.isWebViewOnTop());
    }

    /**
     * Pull-to-refresh reload: HTTP(S) pages download the full URI again and others re-render with
     * a new instance; it does nothing while no URI exists.
     */
    @Override
    public void onReload() {
        if (currentUri != null) {
            if (TextUtils.equals(currentUri.getScheme(), "http") || TextUtils.equals(currentUri.getScheme(), "https")) {
                loadUrl(currentUri.toString());
            } else {
                renderWeex(true);
            }
        }
    }

    /**
     * Stores one callback for the next permission result, and a later call replaces any earlier
     * one.
     */
    public void setPermissionCallback(BoolCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    /**
     * A grant counts only when exactly one permission was requested and granted. Any other result
     * reports false and, for request codes 9 and 2, shows a matching toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionCallback != null) {
            if ((grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                permissionCallback.onResult(true);
            } else {
                permissionCallback.onResult(false);
                switch (requestCode) {
                    case 9:
                        displayToast(R.string.wx_audio_ungranted);
                        break;
                    case 2:
                        displayToast(R.string.wx_write_calendar);
                        break;
                }
            }
        }
    }

    /**
     * Copies four of the share fields set by setNavBarTitle into a new model, each written to the
     * model field shown.
     */
    public ShotShareModel buildShotShareModel() {
        ShotShareModel model = new ShotShareModel();
        model.shareTitle = showType;
        model.shareUrl = logoUrl;
        model.shareImage = shareLink;
        model.shareContent = shareLinkTitle;
        return model;
    }

    /**
     * Joins the three keys with "$@$" to match the field list. For example, ("p","m","e") is sent
     * as "p$@$m$@$e".
     */
    public static void reportClick(String pageKey, String modKey, String btnKey) {
        StatisticsTools.customEvent("comclick", "pageid$@$modid$@$eleid", pageKey + "$@$" + modKey + "$@$" + btnKey);
    }

    public static void reportExposure(String pageKey, String modKey, String btnKey) {
        StatisticsTools.customEvent("exposure", "pageid$@$modid$@$eleid", pageKey + "$@$" + modKey + "$@$" + btnKey);
    }

    /**
     * Engine-facing bridge through which page script drives this activity's header: it handles
     * right items and the title config and returns fixed values for the rest. Its private
     * constructor means only this activity creates it, in onCreate.
     */
    public class NavBarSetter implements IActivityNavBarSetter {

        private NavBarSetter() {
        }

        @Override
        public boolean setNavBarLeftItem(String config) {

            return true;
        }

        /**
         * Parses the config and applies it to the header and menus. A parse failure is logged and
         * the earlier config stays, so the result is true whenever any config has ever been
         * stored.
         */
        @Override
        public boolean setNavBarRightItem(String config) {
            SuningLog.i("WXPageActivity", "setNavBarRightItem " + config);
            try {
                navBarConfig = new JSONObject(config);
                applyMenuConfig(navBarConfig);
            } catch (JSONException ex) {
                SuningLog.e("SNWEEX", ex);
            }
            return navBarConfig != null;
        }

        @Override
        public boolean setNavBarMoreItem(String config) {
            return false;
        }

        @Override
        public boolean clearNavBarLeftItem(String config) {
            return false;
        }

        @Override
        public boolean clearNavBarRightItem(String config) {
            return false;
        }

        @Override
        public boolean clearNavBarMoreItem(String config) {
            return false;
        }

        @Override
        public boolean push(String config) {
            return false;
        }

        @Override
        public boolean pop(String config) {
            return false;
        }

        /**
         * Applies one title config: pull-to-refresh, menu flags, header title and style,
         * statistics names, and the share and follow fields used later by the share dialog and the
         * follow button. It returns false only when the config is not valid JSON. Missing keys
         * read as "", which turns off pull-to-refresh and shows the channel recommendations.
         */
        @Override
        public boolean setNavBarTitle(String config) {
            SuningLog.i("WXPageActivity", "WXPageActivity setNavBarTitle " + config);
            JSONObject json = null;
            try {
                json = new JSONObject(config);
            } catch (JSONException ex) {
                SuningLog.e("SNWEEX", ex);
            }
            if (json == null)
                return false;

            String enablePullRefresh = json.optString("enablePullRefresh");
            if (!TextUtils.isEmpty(enablePullRefresh) && "1".equals(enablePullRefresh)) {
                if (pullRefreshView != null)
                    pullRefreshView.setPullRefreshEnabled(true);
            } else {
                if (pullRefreshView != null)
                    pullRefreshView.setPullRefreshEnabled(false);
            }
            String enableHorizontalMoreView = json.optString("enableHorizontalMoreView");
            if (!TextUtils.isEmpty(enableHorizontalMoreView) && "1".equals(enableHorizontalMoreView)) {
                horizontalMoreViewEnabled = true;
            }
            String enableMenuDirect = json.optString("enableMenuDirect");
            if (!TextUtils.isEmpty(enableMenuDirect) && "1".equals(enableMenuDirect)) {
                menuDirectEnabled = true;
            }
            String flag = json.optString("isHideChannelRecommend");
            if (!TextUtils.isEmpty(flag) && "1".equals(flag)) {
                showChannelRecommend = false;
            } else {
                showChannelRecommend = true;
            }
            String title = json.optString("title");
            if (!TextUtils.isEmpty(title)) {
                setHeaderTitle(title);
            }
            // The page title is overwritten on every call, even with "", which makes the
            // statistics title fall back to the URI.
            pageTitle = json.optString("pagetitle");
            String newpagetitle = json.optString("newpagetitle");

            // The page URL comes from bundleUrl and the layer name from "newpagetitle", then both
            // are pushed to the statistics processor.
            updatePageStatistics(newpagetitle);
            applyPageInfo(getPageStatisticsData());

            String eImage = json.optString("eImage");
            if (!TextUtils.isEmpty(eImage)) {
                Meteor.with(WXPageActivity.this).loadImage(eImage, new LoadListener() {
                    @Override
                    public void onLoadCompleted(View view, ImageInfo imageInfo) {
                        if (imageInfo.getBitmap() != null) {
                            setBackgroundBitmap(imageInfo.getBitmap());
                        }
                    }
                });
            }
            String size = json.optString("eFontSize");
            if (!TextUtils.isEmpty(size)) {
                try {
                    // The configured size is halved, so "eFontSize" "32" gives a header text size
                    // of 16; text that is not a number is logged and ignored.
                    int textSize = Integer.parseInt(size) / 2;
                    setHeaderTitleTextSize(textSize);
                } catch (NumberFormatException ex) {
                    SuningLog.e("setHeaderTitleTextSize " + ex);
                }
            }
            String fcolor = json.optString("eFontColor");
            if (!TextUtils.isEmpty(fcolor)) {
                // Colors use the platform's color string format, such as "#FF0000".
                int color = Color.parseColor(fcolor);
                setHeaderTitleTextColor(color);
            }
            String bcolor = json.optString("eBackground");
            if (!TextUtils.isEmpty(bcolor)) {
                int color = Color.parseColor(bcolor);
                setHeaderBackgroundColor(color);
            }
            String bImage = json.optString("eBackImage");
            if (!TextUtils.isEmpty(bImage)) {
                Meteor.with(WXPageActivity.this).loadImage(bImage, new LoadListener() {
                    @Override
                    public void onLoadCompleted(View view, ImageInfo imageInfo) {
                        if (imageInfo.getBitmap() != null) {
                            setHeaderBackgroundBitmap(imageInfo.getBitmap());
                        }
                    }
                });
            }

            //样式设置
            iconStyle = json.optString("eIconStyle");
            // Style "1" swaps in the second back and menu icons; other values leave the icons as
            // they are.
            if (!TextUtils.isEmpty(iconStyle) && "1".equals(iconStyle)) {
                setHeaderBackActionImageResource(R.drawable.weex_app_top_back_two);
                setSatelliteMenuDrawable(R.drawable.weex_app_menu_two);
            }

            //分享参数
            shareContent = json.optString("shareContent");
            shareIconUrl = json.optString("shareIconUrl");
            shareTitle = json.optString("shareTitle");
            shareUrl = json.optString("shareUrl");
            miniProgramUserName = json.optString("miniProgramUsrName");
            miniProgramPath = json.optString("miniProgramPath");
            showType = json.optString("showType");
            logoUrl = json.optString("logo_url");
            shareLink = json.optString("share_url");
            shareLinkTitle = json.optString("share_title");
            longShareBgUrl = json.optString("longShareBgUrlNew");
            longShareUrl = json.optString("longShareUrl");
            // Gift text is read only while the remote "Share2" switch is "1", its default;
            // otherwise the earlier gift text stays.
            String giftClose = SwitchManager.getInstance(getApplicationContext()).getSwitchValue("Share2", "1");
            if ("1".equals(giftClose)) {
                giftContent = json.optString("giftContent");
            }

            //关注参数
            String isAttTitle = json.optString("attTitle");
            String isAttFollow = json.optString("isAttFollow");
            String isAttGrayBtn = json.optString("isAttGrayBtn");
            String isAttHidden = json.optString("isAttHidden");
            followTipContent = json.optString("attTipContent");
            // The follow button is set up only when "attTitle" is non-empty. The follow and gray
            // flags can only become true here, and the tip shows unless "isAttHidden" is "1" or
            // the tip text is empty.
            if (!TextUtils.isEmpty(isAttTitle)) {
                setHeaderFollowTitleStyle(true);
                if (!TextUtils.isEmpty(isAttFollow) && "1".equals(isAttFollow)) {
                    followed = true;
                }
                if (!TextUtils.isEmpty(isAttGrayBtn) && "1".equals(isAttGrayBtn)) {
                    followGrayButton = true;
                }
                setHeaderFollow(followGrayButton, followed);
                if (!"1".equals(isAttHidden) && !TextUtils.isEmpty(followTipContent)) {
                    showFollowAlert(followTipContent, true);
                }
                setHeaderLeftTitle(isAttTitle);
                WeexRouter.trackExposure("aI70zhaAaA", "position", "attention");
                // A tap toggles the local follow state and redraws the header. It tells the page
                // through the global event "setNavFollowStatus" with "1" or "0", then records the
                // click.
                setHeaderFollowListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        followed = !followed;
                        setHeaderFollow(followGrayButton, followed);
                        Map<String, Object> map = new HashMap<>();
                        if (followed) {
                            map.put("followStatus", "1");
                        } else {
                            map.put("followStatus", "0");
                        }
                        weexInstance.fireGlobalEventCallback("setNavFollowStatus", map);
                        WeexRouter.trackClick("aI70zhaAaA", "position", "attention");
                    }
                });

            }
            return true;
        }

    }
}
