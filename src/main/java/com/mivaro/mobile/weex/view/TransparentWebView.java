/*
 * FrameLayout that hosts a BusyWebView with every background made transparent, so the page draws
 * over whatever lies beneath this view. Each constructor stores the context and calls initView,
 * which clears the children and adds a transparent frame holding the full-size web view. onResume,
 * onPause, destroy, loadUrlIns and reLoadUrlIns forward to the web view and do nothing when it is
 * null. This view also serves as the web view's SNPluginInterface: most of those callbacks do
 * nothing or return false or null, and finishSelf and setLoadingProgress only log.
 */
package com.mivaro.mobile.weex.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.statistics.tools.SNUcInstrument;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransparentWebView extends FrameLayout implements SNPluginInterface {
    /**
     * Robust redirect slot: when PatchProxy reports a supported replacement, a method returns its
     * result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "HomeH5AnimationView";
    private BusyWebView mBusyWebView;
    private Context mContext;
    private String mUrl;

    public TransparentWebView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public TransparentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public TransparentWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears any existing children before adding the single wrapper frame.
        removeAllViews();

        FrameLayout frameLayout = new FrameLayout(mContext);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);

        //初始化webView
        mBusyWebView = new BusyWebView(mContext);
        // Transparency is set both by color and by alpha 0 on the background drawable, and the
        // fading edge is removed, so nothing opaque is painted around the page.
        mBusyWebView.setBackgroundColor(Color.parseColor("#00000000"));
        mBusyWebView.setFadingEdgeLength(0);
        mBusyWebView.setBackgroundColor(Color.TRANSPARENT);
        mBusyWebView.getBackground().setAlpha(0);
        // Registers this view as the plugin interface, so the web view's callbacks land on the
        // methods below.
        mBusyWebView.setPluginInterface(this);
        mBusyWebView.getSettings().setSupportZoom(false);

        // The web view fills the wrapper frame, which in turn fills this layout through
        // FrameLayout's default MATCH_PARENT params.
        LayoutParams vl = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(mBusyWebView, vl);

        addView(frameLayout);
    }

    /**
     * 恢复
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBusyWebView != null) {
            mBusyWebView.onResume();
        }
    }

    /**
     * 暂停
     */
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBusyWebView != null) {
            mBusyWebView.onPause();
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Teardown order: instrumentation is told the web view is quitting, then the web view
        // handles its destroy, is detached from its parent and emptied, and is finally destroyed.
        // Any exception, such as a null parent when the view is already detached, is logged and
        // stops the remaining steps.
        if (mBusyWebView != null) {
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
    }

    /**
     * 加载url
     */
    public void loadUrlIns(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 20910, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null web view or an empty url is ignored without any message.
        if (mBusyWebView != null && !TextUtils.isEmpty(url)) {
            mBusyWebView.loadUrlIns(url);
        }
    }

    public void reLoadUrlIns() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBusyWebView != null) {
            mBusyWebView.reload();
        }
    }

    @Override
    public boolean onWebviewBackKeyPressed() {
        return false;
    }

    @Override
    public void finishSelf() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20912, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only logs; nothing is closed or removed.
        SuningLog.i(TAG, "---finishSelf-11-");
    }

    @Override
    public void setMenuButtonList(JSONArray jsonArray) {

    }

    @Override
    public void showTitleFromJsonStr(JSONObject jsonObject) {

    }

    @Override
    public void showLoadingProgress() {

    }

    @Override
    public void hideLoadingProgress() {

    }

    @Override
    public void setLoadingProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 20913, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Progress is only logged, and no progress UI is shown.
        SuningLog.i(TAG, "---setLoadingProgress--" + progress);
    }

    @Override
    public boolean isNotClose() {
        return false;
    }

    @Override
    public void setSmarketFlag(boolean b) {

    }

    @Override
    public void showTitle(String s) {

    }

    @Override
    public void setShareInfoStr(String s) {

    }

    @Override
    public void setSATitle(String s) {

    }

    @Override
    public void setIsShotCut(boolean b) {

    }

    @Override
    public boolean isShortCut() {
        return false;
    }

    @Override
    public void enableTitleShow(boolean b) {

    }

    @Override
    public void enablePullRefresh(boolean b) {

    }

    @Override
    public void callCustomBlock(String s) {

    }

    @Override
    public String getPageTitle() {
        return null;
    }
}
