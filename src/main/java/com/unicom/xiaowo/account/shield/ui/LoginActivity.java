/*
 * Shows the one-tap login authorization screen, built either from a host-supplied layout whose
 * view ids come from SdkManager or from the bundled resources styled by UiConfig;
 * DebugFlags.isCustomLayout() picks the mode once per instance. onCreate fetches the shared
 * objects from AuthManager, inflates the chosen layout and runs initViews, which configures the
 * nav bar, content and privacy area in that order. It then either binds host click listeners or
 * attaches extra LoginWidget views. Tapping the submit area checks the agreement box and auth-code
 * expiry before the plugin's UniAuthHelper is asked for a token through reflection, and the
 * results reach ResultDispatcher. Lifecycle callbacks are also forwarded by name to the helper
 * held in loginHelper, and LifecycleNotifier lets other code close the screen.
 */
package com.unicom.xiaowo.account.shield.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.xiaowo.account.shield.LoginWidget;
import com.unicom.xiaowo.account.shield.SdkManager;
import com.unicom.xiaowo.account.shield.UiConfig;
import com.unicom.xiaowo.account.shield.callback.AuthManager;
import com.unicom.xiaowo.account.shield.callback.ResultDispatcher;
import com.unicom.xiaowo.account.shield.res.DimenUtil;
import com.unicom.xiaowo.account.shield.res.ResourceUtil;
import com.unicom.xiaowo.account.shield.util.DebugFlags;
import com.unicom.xiaowo.account.shield.util.LifecycleNotifier;
import com.unicom.xiaowo.account.shield.util.Logger;
import com.unicom.xiaowo.account.shield.util.PluginLoader;
import com.unicom.xiaowo.account.shield.util.ProtocolTextHelper;
import com.unicom.xiaowo.account.shield.util.ToastUtil;

import dalvik.system.DexClassLoader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * 一键登录授权页。
 *
 * <p>界面按 UiConfig 或 SdkManager 提供的布局进行配置；认证、日志上报和生命周期回调通过反射转发给
 * 插件侧的 UniAuthHelper 处理。
 */
public class LoginActivity extends Activity {

    /**
     * Assigned to this activity in onCreate before the layout is built; resource lookups, logging
     * and click handlers all read this field rather than taking the activity directly.
     */
    private Context context;
    /**
     * Layout and styling values for the built-in layout, read from AuthManager in onCreate;
     * onStart and onResume also read it, so it has to be assigned before they run.
     */
    private UiConfig uiConfig;
    /**
     * Supplies the layout id, view ids and click listeners in host-layout mode; it is also handed
     * to ProtocolTextHelper.refresh on each resume, whichever mode is active.
     */
    private SdkManager sdkManager;

    /**
     * Root container of the built-in layout, assigned only in that mode; widgets whose position is
     * not 1 are added to and later removed from it.
     */
    private RelativeLayout mainLayout;
    /**
     * Nav bar of the built-in layout, assigned only in that mode, and the parent for widgets whose
     * position is 1.
     */
    private RelativeLayout navLayout;
    /**
     * Back control; in the built-in layout setupNavBar casts it to ImageButton to set its icon.
     */
    private View navBackButton;
    /**
     * Account-switch control; in the built-in layout it is cast to TextView for styling.
     */
    private View switchView;
    /**
     * Clickable area whose handler runs the agreement and expiry checks before starting
     * authorization.
     */
    private View submitLayout;
    /**
     * Agreement box; its checked state is read at submit time, not when the screen is built.
     */
    private CheckBox checkBox;
    private TextView numberText;
    private TextView loginText;
    private TextView privacyText;
    /**
     * Loading indicator whose animation onDestroy stops if the view was found.
     */
    private UnicomLoadingView loadingView;
    /**
     * Scratch layout-params objects shared by the setup methods; each use reloads them from the
     * view being edited, so values from one view are not applied to another.
     */
    private RelativeLayout.LayoutParams relativeParams;
    private LinearLayout.LayoutParams linearParams;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 插件端 Helper 是反射调用的，这里保留一份引用即可，后续生命周期回调直接转发过去。
    private Object loginHelper;
    // true 表示使用 SdkManager 提供的布局；false 表示使用 SDK 内置授权页资源。
    private final boolean useSdkLayout = DebugFlags.isCustomLayout();

    /**
     * Reports an event code to the plugin's UniAuthHelper instance, loading the class from the
     * plugin DexClassLoader on every call, and returns the helper's String result. Any failure,
     * such as a missing class or method or an exception thrown by the helper, is logged and turned
     * into an empty string, so callers can safely ignore the return value.
     */
    private String uploadLog(Context context, String logType) {
        try {
            DexClassLoader classLoader = PluginLoader.getClassLoader();
            Class<?> helperClass = classLoader.loadClass("com.unicom.xiaowo.login.UniAuthHelper");
            Method getInstance = helperClass.getMethod("getInstance");
            Object helperInstance = getInstance.invoke(helperClass);

            Method uploadMethod = helperClass.getMethod("uploadLog", Context.class, String.class);
            // The cast expects a String; any other return type throws ClassCastException, which
            // the catch below turns into the empty result.
            return (String) uploadMethod.invoke(helperInstance, context, logType);
        } catch (Exception e) {
            Logger.error(e.getMessage());
            return "";
        }
    }

    /**
     * Order matters: setupNavBar assigns navLayout and setupContent assigns mainLayout, and
     * setupLoginWidgets needs both. The last step depends on the mode: host listeners are bound
     * only for the host layout, and widgets are attached only for the built-in one.
     */
    private void initViews() {
        setupNavBar();
        setupContent();
        setupPrivacy();
        if (useSdkLayout) {
            bindViewListeners();
        } else {
            setupLoginWidgets(context);
        }
    }

    /**
     * Runs only from the submit click, after the agreement and expiry checks have passed. It logs
     * an event, then issues a token request whose listener callbacks are turned into
     * ResultDispatcher calls.
     */
    private void startAuth(Context context) {
        try {
            uploadLog(this.context, "1009");
            // 插件侧 ResultListener 的回调经动态代理转给 ResultDispatcher。
            noop();
            // The handler sees every call on the proxy. A method named onResult has its first
            // argument cast to String and sent as the token result; a call to any other method
            // name is reported as a login failure with a fixed message.
            requestToken(new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if ("onResult".equals(method.getName())) {
                        ResultDispatcher.getInstance().sendTokenResult((String) args[0]);
                    } else {
                        ResultDispatcher.getInstance().sendTokenFail("登录失败");
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            Logger.error("requestToken error:" + e.getMessage());
        }
    }

    /**
     * Forwards a lifecycle event to loginHelper by looking up a method declared directly on its
     * runtime class with exactly these parameter types; getDeclaredMethod does not search
     * superclasses. For example, onNewIntent passes {Context.class, Intent.class}, so the helper
     * must declare onNewIntent(Context, Intent). Reflection failures are printed and swallowed so
     * the activity callback carries on, and nothing happens when no helper was registered.
     */
    private void callHelper(String methodName, Class<?>[] paramTypes, Object[] args) {
        if (loginHelper == null) return;
        try {
            Method method = loginHelper.getClass().getDeclaredMethod(methodName, paramTypes);
            method.invoke(loginHelper, args);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads UniAuthHelper and its ResultListener interface from the plugin class loader, wraps the
     * given handler in a dynamic proxy that implements ResultListener, and passes it to the
     * helper's requestToken. The proxy is created with the same loader that loaded ResultListener,
     * so the interface is visible to it. If anything throws, the error is logged and no result is
     * dispatched for that request.
     */
    private void requestToken(InvocationHandler invocationHandler) {
        try {
            DexClassLoader classLoader = PluginLoader.getClassLoader();
            Class<?> helperClass = classLoader.loadClass("com.unicom.xiaowo.login.UniAuthHelper");
            Class<?> resultListener = classLoader.loadClass("com.unicom.xiaowo.login.ResultListener");
            Method getInstance = helperClass.getMethod("getInstance");
            Object helperInstance = getInstance.invoke(helperClass);

            Method requestMethod = helperClass.getMethod("requestToken", resultListener);
            Object proxyInstance = Proxy.newProxyInstance(classLoader, new Class[]{resultListener}, invocationHandler);
            requestMethod.invoke(helperInstance, proxyInstance);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }
    
    /**
     * In host mode only the back view is looked up. In built-in mode the nav bar is hidden, or
     * colored and sized from UiConfig, and the back button and title are styled. Both modes then
     * attach the back handler, which logs an event and sends a cancel. Any exception, such as a
     * missing view, skips the rest of the method, including that handler.
     */
    private void setupNavBar() {
        try {
            if (useSdkLayout) {
                navBackButton = findViewById(sdkManager.getNavBackId());
            } else {
                navLayout = findViewById(ResourceUtil.getId(context, "unicom_one_login_nav_layout"));
                // Hiding the bar with GONE does not stop the back button and title inside it from
                // being configured below.
                if (uiConfig.isCheckboxChecked()) {
                    navLayout.setVisibility(View.GONE);
                } else {
                    navLayout.setBackgroundColor(uiConfig.getNavBarColor());
                    if (uiConfig.isPrivacyCheckedDefault()) {
                        // Alpha 0 makes the bar's color fully transparent while the bar keeps its
                        // height.
                        navLayout.getBackground().setAlpha(0);
                    }
                    ViewGroup.LayoutParams layoutParams = navLayout.getLayoutParams();
                    layoutParams.height = DimenUtil.dp2px(uiConfig.getPrivacyTextSize());
                    navLayout.setLayoutParams(layoutParams);
                }

                navBackButton = findViewById(ResourceUtil.getId(context, "unicom_one_login_nav_iv"));
                // A color value of 0 is fully transparent, so only the icon image shows.
                navBackButton.setBackgroundColor(0);
                if (uiConfig.isAuthBtnEnabled()) {
                    // INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
                    navBackButton.setVisibility(View.INVISIBLE);
                } else {
                    relativeParams = (RelativeLayout.LayoutParams) navBackButton.getLayoutParams();
                    relativeParams.width = DimenUtil.dp2px(uiConfig.getPrivacyTextSizeX());
                    relativeParams.height = DimenUtil.dp2px(uiConfig.getPrivacyTextSizeY());
                    relativeParams.leftMargin = DimenUtil.dp2px(uiConfig.getPrivacyTextSizeSmall());
                    // Centers the icon vertically within the bar whose height was set above.
                    relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    navBackButton.setLayoutParams(relativeParams);
                    ((ImageButton) navBackButton).setImageResource(ResourceUtil.getDrawable(context, uiConfig.getBackIcon()));
                }

                TextView navTitle = findViewById(ResourceUtil.getId(context, "unicom_one_login_nav_title"));
                navTitle.setText(uiConfig.getTitleText());
                navTitle.setTextColor(uiConfig.getTitleTextColor());
                // setTextSize(float) takes scaled pixels, so this value is not passed through
                // dp2px like the sizes above.
                navTitle.setTextSize(uiConfig.getPrivacyTextLineHeight());
                navTitle.setTypeface(uiConfig.getTitleTypeface());
            }

            // Registered in both modes; if the host layout lacks the back id, findViewById returns
            // null, this call throws, and the catch below handles it.
            navBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadLog(context, "1010");
                    ResultDispatcher.getInstance().sendLoginCancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Attaches each registered LoginWidget view and wires its click to the widget's own listener,
     * but only when DebugFlags allows widgets and the map is not null. A widget whose position is
     * 1 goes into navLayout; any other value, such as 0 or 2, goes into mainLayout. A failure on
     * one widget is logged and the loop continues with the next.
     */
    private void setupLoginWidgets(final Context context) {
        try {
            if (!DebugFlags.isWidgetEnabled()) return;

            final HashMap<String, LoginWidget> widgets = AuthManager.getInstance().getWidgets();
            if (widgets == null) return;

            for (String key : widgets.keySet()) {
                try {
                    View widgetView = widgets.get(key).getView();
                    widgetView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the activity context captured by this method to the widget's
                            // listener, not the clicked view, and looks the widget up by key at
                            // click time.
                            widgets.get(key).getClickListener().onClick(context);
                        }
                    });
                    if (widgets.get(key).getPosition() == 1) {
                        // A view can have only one parent, so adding a widget view that is still
                        // attached elsewhere throws IllegalStateException; that is caught and
                        // logged for this widget alone.
                        navLayout.addView(widgetView);
                    } else {
                        mainLayout.addView(widgetView);
                    }
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * In host mode the box starts checked and the privacy text opens AgreeMentActivity with a
     * fixed terms page. In built-in mode the privacy row is positioned, the box is sized and given
     * its initial state from UiConfig, and ProtocolTextHelper builds the linked terms text.
     */
    private void setupPrivacy() {
        try {
            if (useSdkLayout) {
                checkBox = findViewById(sdkManager.getCheckBoxId());
                // Because the box starts checked here, the submit click goes ahead unless the user
                // unticks it.
                checkBox.setChecked(true);

                privacyText = findViewById(sdkManager.getPrivacyTextId());
                privacyText.setText("联通统一认证服务条款");
                privacyText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // A failure to start the page is logged, so a tap on the text does not
                            // crash the screen.
                            Intent intent = new Intent(context, AgreeMentActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("web_intent", "https://terms.example/authz/resource/html/disclaimer.html?fromsdk=true");
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Logger.error(e.getMessage());
                        }
                    }
                });
            } else {
                LinearLayout privacyLayout = findViewById(ResourceUtil.getId(context, "unicom_one_login_privacy_ll"));
                relativeParams = (RelativeLayout.LayoutParams) privacyLayout.getLayoutParams();
                relativeParams.width = DimenUtil.dp2px(uiConfig.getCheckboxWidth());
                relativeParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

                // A zero value centers the row horizontally; any other value adds ALIGN_LEFT and
                // uses the value as the left margin, so 16 gives a leftMargin of dp2px(16).
                if (uiConfig.getCheckboxMarginTop() == 0) {
                    relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                } else {
                    relativeParams.addRule(RelativeLayout.ALIGN_LEFT);
                    relativeParams.leftMargin = DimenUtil.dp2px(uiConfig.getCheckboxMarginTop());
                }

                // Likewise, zero pins the row to the parent's top with a separate config value as
                // its top margin, while a nonzero value pins it to the bottom and becomes the
                // bottom margin.
                if (uiConfig.getCheckboxHeight() == 0) {
                    relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    relativeParams.topMargin = DimenUtil.dp2px(uiConfig.getPrivacyMarginTop());
                } else {
                    relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    relativeParams.bottomMargin = DimenUtil.dp2px(uiConfig.getCheckboxHeight());
                }
                privacyLayout.setLayoutParams(relativeParams);

                checkBox = findViewById(ResourceUtil.getId(context, "unicom_one_login_check"));
                linearParams = (LinearLayout.LayoutParams) checkBox.getLayoutParams();
                linearParams.width = DimenUtil.dp2px(uiConfig.getCheckboxMarginRight());
                linearParams.height = DimenUtil.dp2px(uiConfig.getCheckboxMarginBottom());
                checkBox.setLayoutParams(linearParams);
                // The listener is registered before the initial setChecked below, so that call
                // fires it whenever it changes the state. The explicit setBackgroundResource after
                // each setChecked covers the case where the state did not change and the listener
                // did not run.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            checkBox.setBackgroundResource(ResourceUtil.getDrawable(context, uiConfig.getPrivacyUncheckedIcon()));
                        } else {
                            checkBox.setBackgroundResource(ResourceUtil.getDrawable(context, uiConfig.getPrivacyCheckedIcon()));
                        }
                    }
                });

                if (uiConfig.isPrivacyRequired()) {
                    checkBox.setChecked(true);
                    checkBox.setBackgroundResource(ResourceUtil.getDrawable(context, uiConfig.getPrivacyUncheckedIcon()));
                } else {
                    checkBox.setChecked(false);
                    checkBox.setBackgroundResource(ResourceUtil.getDrawable(context, uiConfig.getPrivacyCheckedIcon()));
                }

                // The text size is passed to setTextSize as scaled pixels, without dp2px;
                // ProtocolTextHelper then receives the fixed label, the terms page and uiConfig to
                // build the clickable agreement text.
                privacyText = findViewById(ResourceUtil.getId(context, "unicom_one_login_param_tv"));
                privacyText.setTextColor(uiConfig.getBtnTextColorAlt());
                privacyText.setTextSize(uiConfig.getCheckboxSize());
                ProtocolTextHelper.setProtocolText(privacyText, "联通统一认证服务条款", "https://terms.example/authz/resource/html/disclaimer.html?fromsdk=true", uiConfig, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Mirrors setupLoginWidgets: each widget view is detached from the parent chosen by the same
     * position test, so the same view object can be added to a parent again later. It reads the
     * map from AuthManager, so it has to run before onDestroy clears that map.
     */
    private void removeLoginWidgets(final Context context) {
        try {
            if (!DebugFlags.isWidgetEnabled()) return;

            final HashMap<String, LoginWidget> widgets = AuthManager.getInstance().getWidgets();
            if (widgets == null) return;

            for (String key : widgets.keySet()) {
                try {
                    View widgetView = widgets.get(key).getView();
                    if (widgets.get(key).getPosition() == 1) {
                        navLayout.removeView(widgetView);
                    } else {
                        mainLayout.removeView(widgetView);
                    }
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }
    
    /**
     * Host mode only looks up views by SdkManager ids and sets the phone number and notice text.
     * Built-in mode also applies images, colors, text sizes and positions from UiConfig. Both
     * modes then attach the switch-account and submit handlers. An exception in any step skips
     * everything after it, including those handlers.
     */
    private void setupContent() {
        try {
            if (useSdkLayout) {
                numberText = findViewById(sdkManager.getNumberTextId());
                numberText.setText(AuthManager.getInstance().getPhoneNumber());

                loginText = findViewById(sdkManager.getLoginTextId());
                loginText.setText("认证服务由联通统一认证提供");

                submitLayout = findViewById(sdkManager.getSubmitId());

                loadingView = findViewById(sdkManager.getLoadingViewId());

                switchView = findViewById(sdkManager.getSwitchId());
            } else {
                RelativeLayout bgLayout = findViewById(ResourceUtil.getId(context, "unicom_one_login_bg_layout"));
                bgLayout.setBackgroundResource(ResourceUtil.getDrawable(context, uiConfig.getBgImage()));

                mainLayout = findViewById(ResourceUtil.getId(context, "unicom_one_login_main_layout"));
                switchView = findViewById(ResourceUtil.getId(context, "unicom_one_login_switch_tv"));
                numberText = findViewById(ResourceUtil.getId(context, "unicom_one_login_number_tv"));
                loginText = findViewById(ResourceUtil.getId(context, "unicom_one_login_login_tv"));
                loadingView = findViewById(ResourceUtil.getId(context, "unicom_one_login_submit_iv"));

                numberText.setText(AuthManager.getInstance().getPhoneNumber());
                numberText.setTextColor(uiConfig.getNavBackColorHex());
                // The size goes to setTextSize as scaled pixels; the margins below are converted
                // with dp2px.
                numberText.setTextSize(uiConfig.getLogoMarginTop());
                relativeParams = (RelativeLayout.LayoutParams) numberText.getLayoutParams();
                relativeParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                relativeParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                // The same positioning pattern is used for each view below. A nonzero horizontal
                // value becomes the left margin and adds ALIGN_PARENT_LEFT; zero keeps whatever
                // horizontal rules the layout XML set. Then a zero vertical value pins the view to
                // the top with another value as its top margin, and a nonzero one pins it to the
                // bottom as its margin. For example, horizontal 0 and vertical 30 give
                // ALIGN_PARENT_BOTTOM, a bottomMargin of dp2px(30) and no left rule.
                if (uiConfig.getPrivacyMarginTop() != 0) {
                    relativeParams.leftMargin = DimenUtil.dp2px(uiConfig.getPrivacyMarginTop());
                    if (uiConfig.getLogoMarginBottom() == 0) {
                        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        relativeParams.topMargin = DimenUtil.dp2px(uiConfig.getLogoMarginLeft());
                    } else {
                        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        relativeParams.bottomMargin = DimenUtil.dp2px(uiConfig.getLogoMarginBottom());
                    }
                } else {
                    if (uiConfig.getLogoMarginBottom() == 0) {
                        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        relativeParams.topMargin = DimenUtil.dp2px(uiConfig.getLogoMarginLeft());
                    } else {
                        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        relativeParams.bottomMargin = DimenUtil.dp2px(uiConfig.getLogoMarginBottom());
                    }
                }
                numberText.setLayoutParams(relativeParams);

                loginText.setTextColor(uiConfig.getBtnTextColor());
                // Scaled-pixel text size, not converted with dp2px.
                loginText.setTextSize(uiConfig.getPrivacyOffsetY());
                loginText.setText("认证服务由联通统一认证提供");
                relativeParams = (RelativeLayout.LayoutParams) loginText.getLayoutParams();
                relativeParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                relativeParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                if (uiConfig.getPrivacyMarginBottom() != 0) {
                    relativeParams.leftMargin = DimenUtil.dp2px(uiConfig.getPrivacyMarginBottom());
                    if (uiConfig.getAuthBtnMarginTop() == 0) {
                        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        relativeParams.topMargin = DimenUtil.dp2px(uiConfig.getAuthBtnTop());
                    } else {
                        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        relativeParams.bottomMargin = DimenUtil.dp2px(uiConfig.getAuthBtnMarginTop());
                    }
                } else {
                    if (uiConfig.getAuthBtnMarginTop() == 0) {
                        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        relativeParams.topMargin = DimenUtil.dp2px(uiConfig.getAuthBtnTop());
                    } else {
                        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        relativeParams.bottomMargin = DimenUtil.dp2px(uiConfig.getAuthBtnMarginTop());
                    }
                }
                loginText.setLayoutParams(relativeParams);

                // The button image, width and height all come from config values, with width and
                // height converted by dp2px.
                submitLayout = findViewById(ResourceUtil.getId(context, "unicom_one_login_submit_layout"));
                submitLayout.setBackgroundResource(ResourceUtil.getDrawable(context, uiConfig.getBtnBgImage()));
                relativeParams = (RelativeLayout.LayoutParams) submitLayout.getLayoutParams();
                relativeParams.width = DimenUtil.dp2px(uiConfig.getBtnMarginTop());
                relativeParams.height = DimenUtil.dp2px(uiConfig.getBtnHeight());
                // Unlike the text views, a zero horizontal value here actively centers the submit
                // area with CENTER_HORIZONTAL instead of leaving XML placement alone.
                if (uiConfig.getPrivacyOffsetX() == 0) {
                    relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    if (uiConfig.getAuthBtnMarginLeft() == 0) {
                        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        relativeParams.topMargin = DimenUtil.dp2px(uiConfig.getAuthBtnWidth());
                    } else {
                        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        relativeParams.bottomMargin = DimenUtil.dp2px(uiConfig.getAuthBtnMarginLeft());
                    }
                } else {
                    relativeParams.leftMargin = DimenUtil.dp2px(uiConfig.getPrivacyOffsetX());
                    if (uiConfig.getAuthBtnMarginLeft() == 0) {
                        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        relativeParams.topMargin = DimenUtil.dp2px(uiConfig.getAuthBtnWidth());
                    } else {
                        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        relativeParams.bottomMargin = DimenUtil.dp2px(uiConfig.getAuthBtnMarginLeft());
                    }
                }
                submitLayout.setLayoutParams(relativeParams);

                // The loading image, its size and its right margin come from config values, and
                // the sizes are converted with dp2px.
                loadingView.setImageResource(ResourceUtil.getDrawable(context, uiConfig.getLoadingIcon()));
                relativeParams = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
                relativeParams.width = DimenUtil.dp2px(uiConfig.getLoadingSize());
                relativeParams.rightMargin = DimenUtil.dp2px(uiConfig.getPrivacyLinkSpacing());
                relativeParams.height = DimenUtil.dp2px(uiConfig.getLoadingMargin());
                loadingView.setLayoutParams(relativeParams);

                ImageView logoView = findViewById(ResourceUtil.getId(context, "unicom_one_login_logo"));
                // When this flag is set the logo is only hidden with INVISIBLE, keeping its space,
                // and none of its image or layout values are applied.
                if (uiConfig.isCheckboxDefaultChecked()) {
                    logoView.setVisibility(View.INVISIBLE);
                } else {
                    logoView.setImageResource(ResourceUtil.getDrawable(context, uiConfig.getLogoImage()));
                    relativeParams = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
                    relativeParams.width = DimenUtil.dp2px(uiConfig.getLogoWidth());
                    relativeParams.height = DimenUtil.dp2px(uiConfig.getLogoHeight());
                    if (uiConfig.getPrivacyMarginLeft() != 0) {
                        relativeParams.leftMargin = DimenUtil.dp2px(uiConfig.getPrivacyMarginLeft());
                        if (uiConfig.getNavBarHeight() == 0) {
                            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            relativeParams.topMargin = DimenUtil.dp2px(uiConfig.getNavTitleSize());
                        } else {
                            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            relativeParams.bottomMargin = DimenUtil.dp2px(uiConfig.getNavBarHeight());
                        }
                    } else {
                        if (uiConfig.getNavBarHeight() == 0) {
                            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            relativeParams.topMargin = DimenUtil.dp2px(uiConfig.getNavTitleSize());
                        } else {
                            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            relativeParams.bottomMargin = DimenUtil.dp2px(uiConfig.getNavBarHeight());
                        }
                    }
                    logoView.setLayoutParams(relativeParams);
                }

                ((TextView) switchView).setTextColor(uiConfig.getBtnTextColorNormal());
                ((TextView) switchView).setText(uiConfig.getSwitchAccountText());
                ((TextView) switchView).setTextSize(uiConfig.getSwitchAccountSize());
                ((TextView) switchView).setTypeface(uiConfig.getBodyTypeface());
                // The switch text is styled before this check, so the styling is kept even when
                // the view ends up INVISIBLE; the TextView casts above require the built-in switch
                // view to be a TextView.
                if (uiConfig.isSloganVisible()) {
                    switchView.setVisibility(View.INVISIBLE);
                } else {
                    relativeParams = (RelativeLayout.LayoutParams) switchView.getLayoutParams();
                    relativeParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    relativeParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    if (uiConfig.getSwitchAccountMarginLeft() != 0) {
                        relativeParams.leftMargin = DimenUtil.dp2px(uiConfig.getSwitchAccountMarginLeft());
                        if (uiConfig.getSwitchAccountMarginTop() == 0) {
                            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            relativeParams.topMargin = DimenUtil.dp2px(uiConfig.getSloganWidth());
                        } else {
                            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            relativeParams.bottomMargin = DimenUtil.dp2px(uiConfig.getSwitchAccountMarginTop());
                        }
                    } else {
                        if (uiConfig.getSwitchAccountMarginTop() == 0) {
                            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            relativeParams.topMargin = DimenUtil.dp2px(uiConfig.getSloganWidth());
                        } else {
                            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            relativeParams.bottomMargin = DimenUtil.dp2px(uiConfig.getSwitchAccountMarginTop());
                        }
                    }
                    switchView.setLayoutParams(relativeParams);
                }
                // The submit label's text, color, scaled-pixel size and typeface all come from
                // UiConfig.
                TextView submitText = findViewById(ResourceUtil.getId(context, "unicom_one_login_submit_tv"));
                submitText.setText(uiConfig.getBtnText());
                submitText.setTextColor(uiConfig.getBtnTextSize());
                submitText.setTextSize(uiConfig.getPrivacyLineSpacing());
                submitText.setTypeface(uiConfig.getPrivacyTypeface());
            }

            // Registered in both modes because both branches above assign switchView; the click
            // logs an event and then asks the caller to switch accounts.
            switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadLog(context, "1011");
                    ResultDispatcher.getInstance().sendSwitchAccount();
                }
            });

            // The checks run in order. An unchecked box shows the configured tip and stops. An
            // expired auth code sends a login failure instead of making a request. Only then does
            // startAuth run. Each tap that passes both checks starts a new token request.
            submitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!checkBox.isChecked()) {
                        ToastUtil.show(context, uiConfig.getPrivacyTip());
                        return;
                    }
                    if (AuthManager.getInstance().isAuthCodeExpired()) {
                        ResultDispatcher.getInstance().sendLoginFail("授权码已过期，请重新获取");
                        return;
                    }
                    startAuth(context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void noop() {
    }

    /**
     * The cancel is dispatched before the helper call and the framework's back handling, so the
     * caller receives it whatever the helper does.
     */
    @Override
    public void onBackPressed() {
        ResultDispatcher.getInstance().sendLoginCancel();
        callHelper("onBackPressed", new Class[]{Context.class}, new Object[]{this});
        super.onBackPressed();
    }

    /**
     * Setup order: window flags, the context field, config objects, layout, views, finish
     * listener, then onCreate is forwarded to the helper.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read first, so that even when setup fails and the activity finishes, the later lifecycle
        // callbacks are still forwarded to the helper.
        loginHelper = AuthManager.getInstance().getLoginHelper();

        // Translucent status and navigation bars let the layout draw behind the system bars;
        // onStart reapplies this and may then replace either bar with a solid color.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Must be set before setup, because ResourceUtil lookups and the handlers read this field.
        context = this;
        try {
            sdkManager = AuthManager.getInstance().getSdkManager();
            uiConfig = AuthManager.getInstance().getUiConfig();

            // The branch follows the same flag that the setup methods test, so the view ids they
            // look up match the inflated layout.
            if (useSdkLayout) {
                setContentView(sdkManager.getLayoutId());
            } else {
                setContentView(ResourceUtil.getLayout(context, "unicom_activity_one_login"));
            }
            // Exceptions that reach this point come from the getters, setContentView or initViews;
            // the setup methods catch their own exceptions.
            initViews();
        } catch (Exception e) {
            Logger.error(e.getMessage());
            // On failure the screen closes without registering the finish listener or forwarding
            // onCreate to the helper.
            finish();
            return;
        }

        // Lets other code close this screen through LifecycleNotifier; it is registered only after
        // setup succeeds.
        LifecycleNotifier.getInstance().setListener(new LifecycleNotifier.Listener() {
            @Override
            public void onFinish() {
                finish();
            }
        });

        callHelper("onCreate", new Class[]{Context.class}, new Object[]{this});
    }

    /**
     * 为 SdkManager 提供的 view id 绑定对应的点击监听，id 为 0 或监听为空的条目跳过。
     */
    private void bindViewListeners() {
        // Runs only in host-layout mode, after the other setup methods. Because setOnClickListener
        // replaces any earlier listener, a host listener overrides a handler set above for the
        // same view id.
        try {
            SparseArray<View.OnClickListener> listeners = sdkManager.getClickListeners();
            for (int i = 0; i < listeners.size(); i++) {
                int key = listeners.keyAt(i);
                View.OnClickListener listener = listeners.valueAt(i);
                if (key == 0 || listener == null) continue;
                // A key with no matching view gives null, the next call throws, and the remaining
                // entries are skipped because the catch is outside the loop.
                View view = findViewById(key);
                view.setOnClickListener(listener);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * Widget views are removed before AuthManager's widget map is cleared, because removal reads
     * that map; the loading animation is then stopped. Errors here are ignored so the helper still
     * receives onDestroy and super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        try {
            removeLoginWidgets(context);
            AuthManager.getInstance().setWidgets((HashMap<String, LoginWidget>) null);
            if (loadingView != null) {
                loadingView.stopAnimation();
            }
        } catch (Exception e) {
        }
        callHelper("onDestroy", new Class[]{Context.class}, new Object[]{this});
        super.onDestroy();
    }

    /**
     * Forwards both the context and the new intent, so the helper method must take (Context,
     * Intent).
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        callHelper("onNewIntent", new Class[]{Context.class, Intent.class}, new Object[]{this, intent});
    }

    /**
     * The helper is told about the pause before the framework's own pause handling runs.
     */
    @Override
    protected void onPause() {
        callHelper("onPause", new Class[]{Context.class}, new Object[]{this});
        super.onPause();
    }

    /**
     * ProtocolTextHelper.refresh runs on every resume with both config objects, before the helper
     * is notified.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ProtocolTextHelper.refresh(this, uiConfig, sdkManager);

        callHelper("onResume", new Class[]{Context.class}, new Object[]{this});
    }

    /**
     * Reapplies translucent bars on every start. A nonzero status or navigation color clears that
     * bar's translucency and paints it; a value of 0, fully transparent as a color, is treated as
     * no custom color. On API 23 and later, the flag chooses dark status-bar icons through
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, and otherwise the visibility flags are reset to 0.
     */
    @Override
    protected void onStart() {
        super.onStart();

        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

                if (uiConfig.getLoadingOffsetX() != 0) {
                    // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    // set and the translucent-status flag cleared, so both are changed first; the
                    // navigation branch below does the same for its bar.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(uiConfig.getLoadingOffsetX());
                }

                if (uiConfig.getSloganOffsetY() != 0) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    window.setNavigationBarColor(uiConfig.getSloganOffsetY());
                }
            }

            if (Build.VERSION.SDK_INT >= 23) {
                View decorView = getWindow().getDecorView();
                if (uiConfig.isLoadingVisible()) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        } catch (Exception e) {
        }

        // Any exception from the window styling is ignored, so the helper still receives onStart.
        callHelper("onStart", new Class[]{Context.class}, new Object[]{this});
    }
}
