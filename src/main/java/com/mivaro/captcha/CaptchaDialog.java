/*
 * Shows a captcha web page in a WebView inside a Dialog and passes its events on to a
 * CaptchaListener. onCreate wires up the WebView (relay listener, JavaScript bridge, sizes, url
 * load) and shows a loading layout with a gif and optional titles. When the page calls
 * captchaReady through the bridge, the content is replaced by the WebView, sized by
 * CaptchaConfig's type. Bridge calls come in on a WebView background thread, so each one is posted
 * to the Activity's UI thread before it touches views or the listener. dismiss destroys the
 * WebView before it closes the window.
 */
package com.mivaro.captcha;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 验证码弹窗
 */
public class CaptchaDialog extends Dialog {
    private final Context context;
    private final SnWebView webView;
    private RelativeLayout loadingLayout;
    private View placeholderView;
    private SnGifView gifView;
    private TextView titleView,subtitleView;
    private String embedMode = "embed";
    private String language = "zh-cn";
    private String title = "";
    private String subtitle = "";
    private Boolean defaultVisible = false;
    /**
     * show sets this flag; hide and dismiss clear it.
     */
    private Boolean visible = defaultVisible;
    private int dialogWidth;
    private int dialogHeight;
    private CaptchaListener listener;
    private Dialog selfDialog = this;
    private int timeout = 10000;

    public CaptchaDialog(Context context) {
        super(context, R.style.ShareDialog);
        this.context = context;
        // The WebView is created together with the dialog but is only set up later, when onCreate
        // calls initWebView.
        this.webView = new SnWebView(context);
    }

    private float getDensity() {
        return getContext().getResources().getDisplayMetrics().density;
    }

    private void initWebView(final Context context) {
        // Relays page-finished and ready events from SnWebView to the listener; while no listener
        // is set they are dropped.
        webView.setSnWebViewListener(new SnWebView.SnWebViewListener() {
            @Override
            public void onPageFinished() {
                if (listener != null) {
                    listener.onPageFinished();
                }
            }

            @Override
            public void onReady(final Boolean ready) {
                if (listener != null) {
                    listener.onReady(ready);
                }
            }
        });
        // 添加JS回调接口
        webView.addJavascriptInterface(new JsBridge(), "JSInterface");
        // 计算弹窗宽高
        dialogWidth = computeDialogWidth();
        // Both sizes are fixed here, when the dialog is created, from the screen metrics at that
        // moment.
        dialogHeight = computeDialogHeight();

        // An exception from loading is swallowed: the loading layout stays up and no listener call
        // reports it.
        try {
            String url = CaptchaConfig.getUrl();
            webView.loadUrl(url);
            webView.buildLayer();
        } catch (Exception e) {
        }
    }

    /**
     * 计算弹窗宽度
     */
    private int computeDialogWidth() {
        int height = CaptchaConfig.getScreenHeight(getContext());
        int width = CaptchaConfig.getScreenWidth(getContext());
        float density = getDensity();
        // In landscape (height < width) the base is three quarters of the height, otherwise the
        // full width.
        int realHeight = height < width ? height*3/4 : width;
        int requestWidth = realHeight*4/5;
        // Below 290 dp the width is replaced by 289.5 dp in pixels: on 1080x1920 at density 3,
        // 1080*4/5 = 864 px is 288 dp, so the result is (int)(289.5*3) = 868 px; at 1440 px wide
        // and density 3.5, 1152 px is 329 dp and is kept.
        int finallyWidth = (int) (requestWidth / density + 0.5f)  < 290 ? (int)(289.5f*density) : requestWidth;
        return finallyWidth;
    }

    /**
     * 计算弹窗高度
     */
    private int computeDialogHeight() {
        int height = CaptchaConfig.getScreenHeight(getContext());
        int width = CaptchaConfig.getScreenWidth(getContext());
        float density = getContext().getResources().getDisplayMetrics().density;
        int realHeight = height < width ? height*3/4 : height;
        int requestHeight = realHeight*9/19;
        // Below 500 dp the fallback is 289.5 dp in pixels: on 1080x1920 at density 3, 1920*9/19 =
        // 909 px is 303 dp, so the result is 868 px.
        int finallyHeight = (int) (requestHeight / density + 0.5f)  < 500 ? (int)(289.5f*density) : requestHeight;
        return finallyHeight;
    }

    /**
     * Every callback checks for null, so with no listener set the events are dropped.
     */
    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        try {
            // The WebView is stopped, unbound from the bridge and destroyed first. The window is
            // then closed only if the hosting Activity is not finishing (and, from API 17, not
            // destroyed). Any exception from these steps is swallowed.
            visible = false;
            webView.stopLoading();
            webView.removeJavascriptInterface("JSInterface");
            webView.removeAllViews();
            webView.destroy();

            // isDestroyed only exists from API 17, which is why this branch checks the version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if ((Activity) context != null && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    super.dismiss();
                }
            } else {
                if ((Activity) context != null && !((Activity) context).isFinishing()) {
                    super.dismiss();
                }
            }
        }catch (Exception e){ }
    }

    @Override
    public void hide() {
        visible = false;
        super.hide();
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView is called below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //window在屏幕上显示时不带标题栏
        // The page starts loading here, before the loading layout is shown, so it loads while the
        // gif plays.
        initWebView(context); // 初始化WebView

        //初始化dialog
        setContentView(R.layout.sn_wait_progressdialog);
        loadingLayout = (RelativeLayout) findViewById(R.id.ll);
        gifView = (SnGifView) findViewById(R.id.iv);
        gifView.resume();
        gifView.setGifResource(new CaptchaResources().getLogoResId());
        placeholderView= findViewById(R.id.view1);
        loadingLayout.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.tv1);
        subtitleView=(TextView)findViewById(R.id.tv2);
        title= CaptchaConfig.getTitle();
        subtitle=CaptchaConfig.getSubtitle();
        // The title views get new text only when both strings are non-empty; otherwise they keep
        // their inflated text.
        if(!subtitle.isEmpty() && !title.isEmpty()){
            titleView.setText(title);
            subtitleView.setText(subtitle);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
        visible = true;
        super.show();
    }

    public class JsBridge {
        private JsBridge() {
        }

        @JavascriptInterface
        public void captchaCallBack(String result,final String message,String data){
            final int resultCode;
            try {
                // A result of 1 reports success; any other integer reports failure, each with the
                // page's message. A non-numeric result only prints a stack trace and never reaches
                // the listener.
                resultCode=Integer.parseInt(result);

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(resultCode==1){
                            if (listener != null) {
                                listener.onResult(true, message);
                            }
                        }else {
                            if (listener != null) {
                                listener.onResult(false, message);
                            }
                        }
                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        @JavascriptInterface
        public void captchaClose() {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is torn down before the listener hears about the close.
                    dismiss();
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            });
        }
        @JavascriptInterface
        public void captchaReady() {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Jigsaw uses dialogWidth by dialogWidth - 20 px, question and ball fill the
                    // screen, and voice and smsdown use 320 by 258 dp. Any other type keeps the
                    // loading layout, yet onReady(true) is still sent.
                    String captchaType=CaptchaConfig.getType();
                    if (captchaType.equals("jigsaw")) {
                        // 滑块拼图验证码
                        setContentView(webView, new ViewGroup.LayoutParams(dialogWidth, dialogWidth - 20));
                    } else if (captchaType.equals("question")) {
                        // 问题形式验证码
                        setContentView(webView, new ViewGroup.LayoutParams(CaptchaConfig.getScreenWidth(getContext()), CaptchaConfig.getScreenHeight(getContext()))
                        );
                    } else if (captchaType.equals("ball")) {
                        // 滑块球体验证码
                        setContentView(webView, new ViewGroup.LayoutParams(CaptchaConfig.getScreenWidth(getContext()), CaptchaConfig.getScreenHeight(getContext()))
                        );
                    }else if (captchaType.equals("voice")) {
                        // 语音验证码
                        setContentView(webView, new ViewGroup.LayoutParams((int) (320 * getDensity()), (int) (258 * getDensity())));
                    }else if (captchaType.equals("smsdown")) {
                        // 短信验证码
                        setContentView(webView, new ViewGroup.LayoutParams((int) (320 * getDensity()), (int) (258 * getDensity())));
                    }
                    if (listener != null) {
                        listener.onReady(true);
                    }
                }
            });
        }
        @JavascriptInterface
        public void captchaSuccess(){
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            });
        }
    }

    /**
     * 验证回调
     */
    public interface CaptchaListener {
        /**
         * Can come from two paths, the SnWebView relay and the bridge's captchaReady, so a
         * listener may receive it more than once.
         */
        void onReady(Boolean ready);

        void onSuccess();

        void onClose();

        /**
         * validate carries the message string passed in by the page.
         */
        void onResult(boolean result, String validate);

        void onPageFinished();
    }
}
