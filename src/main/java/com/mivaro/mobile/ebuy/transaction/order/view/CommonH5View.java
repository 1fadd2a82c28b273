/*
 * Hosts a transparent BusyWebView with an optional close button and reports its lifecycle to a
 * LoadCallback. Every state change is posted as a Message to MessageHandler: a load request, a
 * page error, a finishSelf call or close click, and the first progress report. The handler builds
 * the views lazily on the first load, invokes the matching callback, and destroys the web view
 * after an error or finish. setCloseBtnVisible must be called before the first startLoad to affect
 * the button. The callback is read each time a message is handled. The view registers itself as
 * the web view's SNPluginInterface, so page-side calls arrive in the methods below.
 */
package com.mivaro.mobile.ebuy.transaction.order.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.base.handler.WeakHandler;
import com.mivaro.mobile.ucwv.OnReceivedErrorListener;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.statistics.tools.SNUcInstrument;
import com.uc.webview.export.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonH5View extends FrameLayout implements View.OnClickListener, SNPluginInterface {

    /**
     * Read by the PatchProxy guards at the top of each method; when PatchProxy reports a call as
     * supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Dispatches the four codes that sendMessage posts. 10000 builds the views on first use and
     * loads the URL in msg.obj; 10001 reports an error and 10002 reports finishing, both then
     * destroying the web view; 10003 reports progress. Handling stops if the view reference is
     * cleared or the message is null.
     */
    public static class MessageHandler extends WeakHandler<CommonH5View> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MessageHandler(CommonH5View view) {
            super(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13419, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            CommonH5View view = ref.get();
            if (view == null || msg == null) {
                return;
            }
            switch (msg.what) {
                case 10000:
                    // viewCreated is never reset, so initViews runs only for the first load and
                    // later loads reuse the same web view field.
                    if (!view.viewCreated) {
                        view.viewCreated = true;
                        view.initViews();
                    }
                    // msg.obj is the string given to startLoad; onLoadStart fires even when
                    // loadUrl then ignores a null or empty URL.
                    String url = (String) msg.obj;
                    if (view.callback != null) {
                        view.callback.onLoadStart();
                    }
                    view.loadUrl(url);
                    break;
                case 10001:
                    if (view.callback != null) {
                        view.callback.onLoadError();
                    }
                    view.destroyWebView();
                    break;
                case 10002:
                    if (view.callback != null) {
                        view.callback.onFinish();
                    }
                    view.destroyWebView();
                    break;
                case 10003:
                    if (view.callback != null) {
                        view.callback.onProgress();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private LoadCallback callback;
    private BusyWebView webView;
    /**
     * Created in each constructor; load, error, finish and progress events all pass through it, so
     * callbacks and teardown run from handleMessage.
     */
    private WeakHandler<CommonH5View> handler;
    private Context context;
    private boolean viewCreated;
    /**
     * Read only inside initViews, so changing it after the first load does not touch the existing
     * button.
     */
    private boolean closeBtnVisible;
    /**
     * Latches on the first setLoadingProgress call and is never cleared, so onProgress is
     * delivered at most once for the life of this view.
     */
    private boolean progressShown = false;

    public CommonH5View(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initHandler();
    }

    public CommonH5View(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        this.context = context;
        initHandler();
    }

    private void initHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler = new MessageHandler(this);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13411, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Clears any existing children, so the view then holds only the frame built here: the web
        // view filling it and the close button at the top right.
        removeAllViews();
        FrameLayout parentLayout = new FrameLayout(context);
        parentLayout.setBackgroundColor(Color.TRANSPARENT);

        webView = new BusyWebView(context);
        webView.setBackgroundColor(Color.parseColor("#00000000"));
        webView.setFadingEdgeLength(0);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        webView.setPluginInterface(this);
        // A load error goes through the handler, which calls onLoadError and then destroys the web
        // view.
        webView.setOnReceivedErrorListener(new OnReceivedErrorListener() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (PatchProxy.proxy(new Object[]{view, errorCode, description, failingUrl}, this, changeQuickRedirect, false, 13418, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                SuningLog.e("CommonH5View-------onReceivedError-----2----->");
                sendMessage("", 10001);

            }
        });
        webView.getSettings().setSupportZoom(false);


        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        parentLayout.addView(webView, params);


        Button closeBtn = new Button(context);
        closeBtn.setBackgroundResource(R.drawable.ts_order_public_detele_bt);
        closeBtn.setId(R.id.home_h5_close_btn);
        closeBtn.setOnClickListener(this);
        // A newly created Button is VISIBLE by default, so only the GONE branch changes anything.
        if (closeBtnVisible) {
            if (closeBtn.getVisibility() != View.VISIBLE) {
                closeBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (View.GONE != closeBtn.getVisibility()) {
                closeBtn.setVisibility(View.GONE);
            }
        }

        FrameLayout.LayoutParams closeParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        closeParam.gravity = Gravity.RIGHT;
        // The top-margin dimension is also used as the right margin, insetting the button equally
        // from both edges.
        int margin = getResources().getDimensionPixelOffset(R.dimen.h5_close_btn_margin_top);
        closeParam.setMargins(0, margin, margin, 0);
        parentLayout.addView(closeBtn, closeParam);

        addView(parentLayout);
    }

    public void setCloseBtnVisible(boolean closeBtnVisible) {
        this.closeBtnVisible = closeBtnVisible;
    }

    public void setLoadCallback(LoadCallback callback) {
        this.callback = callback;
    }

    /**
     * Posts the load message; the views are built on the first call.
     */
    public void startLoad(String url) {
        sendMessage(url, 10000);
    }

    /**
     * Any exception from instrumentation, destroy or the parent lookup is logged and swallowed, so
     * error and finish handling still complete; the webView field is not cleared afterwards.
     */
    public void destroyWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (webView != null) {
            try {
                SNUcInstrument.quitWebView(webView);
                webView.handleDestroy();

                ((ViewGroup) webView.getParent()).removeAllViews();
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                SuningLog.e("CommonH5View", e);
            }
        }
    }

    private void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 13413, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrlIns(url);
        }
    }

    /**
     * Before posting, pending load, error and finish messages are removed, so only the newest of
     * them runs; a queued progress message (10003) is left alone. Example: startLoad followed at
     * once by a close click leaves only the 10002 message, so onLoadStart never fires and the
     * views are not built.
     */
    private void sendMessage(String json, int type) {
        if (PatchProxy.proxy(new Object[]{json, type}, this, changeQuickRedirect, false, 13414, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        handler.removeMessages(10000);
        handler.removeMessages(10001);
        handler.removeMessages(10002);
        Message msg = Message.obtain();
        msg.what = type;
        msg.obj = json;
        handler.sendMessage(msg);
    }

    @Override
    public boolean onWebviewBackKeyPressed() {
        return false;
    }

    @Override
    public void finishSelf() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("CommonH5View", "---finishSelf-11-");
        sendMessage("", 10002);
    }

    @Override
    public void setLoadingProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 13416, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("CommonH5View", "---setLoadingProgress--" + progress);
        if (!progressShown) {
            progressShown = true;
            sendMessage("", 10003);
        }
    }

    /**
     * The remaining SNPluginInterface methods do nothing or return fixed values (null title, false
     * flags), so title, menu, share and pull-refresh calls have no effect on this view.
     */
    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void showTitle(String s) {

    }

    @Override
    public void showLoadingProgress() {

    }

    @Override
    public void hideLoadingProgress() {


    }

    @Override
    public void setSATitle(String s) {

    }

    @Override
    public void setSmarketFlag(boolean b) {

    }

    @Override
    public void callCustomBlock(String s) {

    }

    @Override
    public void showTitleFromJsonStr(JSONObject jObject) {

    }

    @Override
    public void setMenuButtonList(JSONArray jArray) {

    }

    @Override
    public void enableTitleShow(boolean b) {

    }

    @Override
    public void enablePullRefresh(boolean b) {

    }

    @Override
    public void setShareInfoStr(String s) {

    }

    @Override
    public boolean isNotClose() {
        return false;
    }

    @Override
    public boolean isShortCut() {
        return false;
    }

    @Override
    public void setIsShotCut(boolean b) {

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13417, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the close button created in initViews is handled; its click posts 10002, the same
        // as finishSelf.
        if (v.getId() == R.id.home_h5_close_btn) {
            SuningLog.i("CommonH5View", "---onClick-11-");
            sendMessage("", 10002);
        }
    }

    /**
     * Each method is invoked from MessageHandler.handleMessage; onLoadError and onFinish run just
     * before the web view is destroyed.
     */
    public interface LoadCallback {

        void onLoadStart();

        void onLoadError();

        void onFinish();

        void onProgress();
    }

}
