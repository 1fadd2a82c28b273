package com.mivaro.mobile.ucwv.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.mobile.ucwv.OnPageLoadListener;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.SuningWebView;
import com.mivaro.mobile.ucwv.plugin.PluginManager;
import com.uc.webview.export.WebView;

/**
 * The app's web view on the UC kernel: it loads the pages the app asks for, tells the page's
 * load listener and host page (SNPluginInterface) about each load, and remembers the first and
 * current URL and the page title.
 */
public class BusyWebView extends SuningWebView {

    /**
     * Told the data a web page hands back to the customer service chat.
     */
    public interface YunXinCallBack {
        void invokeCallBack(Intent data);
    }

    private SNPluginInterface mPluginInterface;
    private OnPageLoadListener mOnPageLoadListener;
    private YunXinCallBack mYunXinCallBack;
    private String mFirstLoadUrl;
    private String mCurLoadUrl;
    private String mPageTitle;
    private String mPageSource;
    private boolean mDestroyed;
    private boolean mEnableLoadingProgressShow = true;
    private boolean mEnableFinishWhen80Percent;
    private boolean mLoading = true;
    private String mFileName;

    /**
     * Told whether the page asked for WebGL.
     */
    public interface WebGLStatusListener {
        void surportWebGL(boolean support);
    }

    private final PluginManager mPluginManager;
    private WebGLStatusListener mWebGLStatusListener;
    private int mSurportWebGL;

    public BusyWebView(Context context) {
        this(context, null);
    }

    /** As a layout inflates it. */
    public BusyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPluginManager = new PluginManager(this);
        mPluginManager.loadPlugins();
        addJavascriptInterface(new PluginBridge(mPluginManager), PluginBridge.NAME);
    }

    public PluginManager getPluginManager() {
        return mPluginManager;
    }

    public void setWebGLStatusListener(WebGLStatusListener listener) {
        mWebGLStatusListener = listener;
    }

    public WebGLStatusListener getWebGLStatusListener() {
        return mWebGLStatusListener;
    }

    /** 1 when the page asked for WebGL. */
    public void setSurportWebGL(int surportWebGL) {
        mSurportWebGL = surportWebGL;
    }

    public int getSurportWebGL() {
        return mSurportWebGL;
    }

    public void setPluginInterface(SNPluginInterface pluginInterface) {
        mPluginInterface = pluginInterface;
        mPluginManager.setPluginInterface(pluginInterface);
    }

    public void setOnPageLoadListener(OnPageLoadListener listener) {
        mOnPageLoadListener = listener;
    }

    public void setOnYunXinCallBack(YunXinCallBack callBack) {
        mYunXinCallBack = callBack;
    }

    public void invokeYunXinCallBack(Intent data) {
        if (mYunXinCallBack != null) {
            mYunXinCallBack.invokeCallBack(data);
        }
    }

    /**
     * Loads the URL unless the view was destroyed: the load listener may take it over, the host
     * page shows the progress while it loads. The first URL is kept.
     */
    public void loadUrlIns(String url) {
        if (mDestroyed || TextUtils.isEmpty(url)) {
            return;
        }
        if (mFirstLoadUrl == null) {
            mFirstLoadUrl = url;
        }
        mCurLoadUrl = url;
        if (mOnPageLoadListener != null && mOnPageLoadListener.onBeforePageLoad(this, url)) {
            return;
        }
        boolean showProgress = mPluginInterface != null && mEnableLoadingProgressShow && mLoading;
        if (showProgress) {
            mPluginInterface.showLoadingProgress();
        }
        loadUrl(url);
        if (showProgress) {
            mPluginInterface.setLoadingProgress(100);
            mPluginInterface.hideLoadingProgress();
        }
        if (mPluginInterface != null && !TextUtils.isEmpty(mPageTitle)) {
            mPluginInterface.showTitle(mPageTitle);
        }
        if (mOnPageLoadListener != null) {
            mOnPageLoadListener.onAfterPageLoad(this, url);
        }
    }

    public void setFirstLoadUrl(String url) {
        mFirstLoadUrl = url;
    }

    public String getFirstLoadUrl() {
        return mFirstLoadUrl;
    }

    public String getCurLoadUrl() {
        return mCurLoadUrl;
    }

    public void setPageTitle(String title) {
        mPageTitle = title;
    }

    public String getPageTitle() {
        return mPageTitle;
    }

    /**
     * Shows the loaded page's own title in the host page's title bar, unless the page was opened
     * with a title of its own.
     */
    public void showPageTitle(String title) {
        if (mPluginInterface != null && TextUtils.isEmpty(mPageTitle) && !TextUtils.isEmpty(title)) {
            mPluginInterface.showTitle(title);
        }
    }

    public void setPageSource(String source) {
        mPageSource = source;
    }

    /**
     * The title reported to statistics: the page title, else the page source, else the URL.
     */
    public String getStatisticTitle() {
        if (!TextUtils.isEmpty(mPageTitle)) {
            return mPageTitle;
        }
        return !TextUtils.isEmpty(mPageSource) ? mPageSource : mCurLoadUrl;
    }

    public void setEnableLoadingProgressShow(boolean enable) {
        mEnableLoadingProgressShow = enable;
    }

    /**
     * With this set the progress is hidden once a page is 80% loaded (the kernel's own setting:
     * kept for the host page).
     */
    public void setEnableFinishWhen80Percent(boolean enable) {
        mEnableFinishWhen80Percent = enable;
    }

    /**
     * Whether the page's loads show the loading progress.
     */
    public void enableLoading(Boolean enable) {
        mLoading = enable == null || enable;
    }

    /**
     * The file name a photo taken for the page is saved under.
     */
    public String getFileName() {
        if (mFileName == null) {
            mFileName = "photo_" + System.currentTimeMillis() + ".jpg";
        }
        return mFileName;
    }

    /**
     * The web view asks for no permissions itself; the page's own requests are the host's.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mPluginManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A chooser the page opened was answered by the host page's activity: a cancelled one is
     * answered with nothing chosen.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPluginManager.onActivityResult(requestCode, resultCode, data);
        if (resultCode != android.app.Activity.RESULT_OK && getWebChromeClient() != null) {
            getWebChromeClient().clearValueCallBack();
        }
    }

    public boolean hasDestroyed() {
        return mDestroyed;
    }

    public void handleDestroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        mPluginManager.onDestroy();
        removeAllViews();
    }
}
