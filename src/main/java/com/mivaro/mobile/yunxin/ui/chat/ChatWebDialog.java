/*
 * Shows a web page in a full-window dialog that slides up from the bottom and slides away before
 * it closes. show inflates the layout, sends the close button and the area outside the page to the
 * same hide animation, builds and shows the dialog, then loads the URL. The end of the hide
 * animation cancels the dialog, and the dismiss listener calls destroy, which releases the web
 * view. The Back key first steps back through the page's history via handleBack. Each show call
 * that passes its checks replaces the views, animation and dialog held in the fields.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.OnPageLoadListener;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.utils.KeyboardDetector;
import com.mivaro.statistics.tools.SNUcInstrument;
import com.uc.webview.export.WebView;

public class ChatWebDialog {

    private static final String TAG = ChatWebDialog.class.getSimpleName();

    /**
     * Set by show and nulled only once releaseWebView gets through every step, so the null checks
     * elsewhere tell whether a page is still held.
     */
    private BusyWebView mBusyWebView;
    private AlertDialog dialog;
    private View contentView;
    private Activity activity;
    /**
     * Loaded in show after the click listeners are attached; clicks only arrive after show has
     * returned, and their null check skips a click if no show has got that far.
     */
    private Animation hideAnimation;
    private InputMethodManager inputMethodManager;

    /**
     * A null activity is accepted: no input method manager is fetched, and show then returns at
     * once.
     */
    public ChatWebDialog(Activity activity) {
        this.activity = activity;
        if (activity != null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    public void show(String url, BusyWebView.YunXinCallBack callBack) {

        // Nothing is built for a missing or finishing activity or an empty URL, so the fields keep
        // whatever an earlier show left.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) {
            return;
        }

        contentView = LayoutInflater.from(activity).inflate(R.layout.chat_web_view, null);
        mBusyWebView = (BusyWebView) contentView.findViewById(R.id.chat_busy_web_view);
        RelativeLayout outArea = (RelativeLayout) contentView.findViewById(R.id.out_area);
        contentView.findViewById(R.id.robot_webview_closs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing runs the hide animation instead of cancelling directly; the dialog is
                // cancelled when that animation ends. The checks skip clicks that arrive after
                // destroy has nulled the dialog.
                if (activity == null || activity.isFinishing() || dialog == null || contentView == null || hideAnimation == null) {
                    return;
                }
                contentView.startAnimation(hideAnimation);
            }
        });

        if (mBusyWebView != null) {
            mBusyWebView.setEnableLoadingProgressShow(false);
            mBusyWebView.getSettings().setDisplayZoomControls(false);
            if (callBack != null) {
                mBusyWebView.setOnYunXinCallBack(callBack);
            }
            mBusyWebView.setOnPageLoadListener(new OnPageLoadListener() {
                @Override
                public boolean onBeforePageLoad(WebView webView, String url) {
                    return false;
                }

                @Override
                public boolean onAfterPageLoad(WebView webView, String url) {
                    return false;
                }

                @Override
                public boolean handleRedirect(WebView webView, String url) {
                    return false;
                }

                @Override
                public boolean onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    return false;
                }
            });
        }
        // Tapping outside the page closes the dialog the same way as the close button.
        outArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (activity == null || activity.isFinishing() || dialog == null || contentView == null || hideAnimation == null) {
                    return;
                }
                contentView.startAnimation(hideAnimation);
            }
        });

        Animation showAnimation = AnimationUtils.loadAnimation(activity, R.anim.order_list_bottom_in);
        contentView.startAnimation(showAnimation);

        hideAnimation = AnimationUtils.loadAnimation(activity, R.anim.order_list_bottom_out);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting defers the work until this animation callback has returned. Cancelling
                // fires the dismiss listener, which runs destroy and releases the web view.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyboard();
                        dialog.cancel();
                        contentView.clearAnimation();

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        dialog = new AlertDialog.Builder(activity).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                destroy();
            }
        });

        // The key listener, content view and window settings are applied after show, once show has
        // created the dialog's window.
        dialog.show();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-up of Back is examined. Key-down, and a Back press with no page
                // history, return false and leave the dialog's default back handling, which closes
                // without the hide animation while the dismiss listener still runs destroy.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (handleBack()) {
                        return true;
                    }
                }
                return false;
            }
        });

        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            // The translucent black background stands in for the system dimming cleared just
            // below.
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT
                    , WindowManager.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // AlertDialog can set FLAG_ALT_FOCUSABLE_IM when its own content has no text input;
            // clearing it lets the soft keyboard open for input fields in the page.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        loadUrl(url);
    }

    private void loadUrl(String url) {

        if (mBusyWebView == null || TextUtils.isEmpty(url)) {
            return;
        }
        mBusyWebView.loadUrl(url);
    }


    /**
     * Teardown order: instrumentation is told first, then the view runs its own cleanup, has its
     * children removed and is destroyed. If any step throws, the error is logged and mBusyWebView
     * stays set, so a later destroy call runs the whole sequence again.
     */
    private void releaseWebView() {
        if (mBusyWebView != null) {
            try {
                SNUcInstrument.quitWebView(mBusyWebView);
                mBusyWebView.handleDestroy();
                mBusyWebView.removeAllViews();
                mBusyWebView.destroy();
                mBusyWebView = null;
            } catch (Exception e) {
                SuningLog.e(TAG, e);
            }
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // toggleSoftInput flips the keyboard state, so it is called only when KeyboardDetector
        // reports the keyboard as visible; otherwise it would open the keyboard.
        if (inputMethodManager == null || !KeyboardDetector.isKeyboardVisible()) {
            return;
        }
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 处理返回按钮的事件分发
     *
     * @return true:由内部处理掉，false:未处理
     */
    public boolean handleBack() {
        // Returns true only when the page had history, after going back one entry; the key
        // listener then consumes the Back event.
        boolean isDispose = false;
        if (mBusyWebView != null && mBusyWebView.canGoBack()) {
            isDispose = true;
            mBusyWebView.goBack();
        }
        return isDispose;
    }

    public void destroy() {
        // Reached both from outside callers and from the dismiss listener; nulling the dialog and
        // the web view makes a later pass skip work that is already done.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (mBusyWebView != null) {
            releaseWebView();
        }
    }
}
