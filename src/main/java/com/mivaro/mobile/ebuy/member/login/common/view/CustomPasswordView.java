/*
 * A password row that inflates its own 45dp layout and wires the field, a clear icon, a show
 * switch and a forget link to two optional listeners. initViews looks the child views up into a
 * ViewHolder, then bindListeners attaches the watchers, so every constructor stores the context
 * first. Text changes resize the field and are passed on; focus changes are passed on and decide
 * whether the clear icon shows; the switch state and the forget tap are only passed on. The
 * getters and setters work on the same ViewHolder fields.
 */
package com.mivaro.mobile.ebuy.member.login.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.utils.LoginStatistics;
import com.mivaro.mobile.ebuy.member.login.utils.ResourceUtils;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

/**
 * 新密码输入框
 */
public class CustomPasswordView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 控件集合
     */
    private ViewHolder views;

    /**
     * 密码输入情况的监听
     */
    private LoginPasswordListener loginPasswordListener;

    /**
     * Optional; a tap on the forget link with no listener set does nothing.
     */
    private ForgetPasswordListener forgetPasswordListener;

    public CustomPasswordView(Context context) {
        super(context);
        // Assigned before initViews because the inflation and dip conversion there read this
        // field.
        this.context = context;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8072, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Full width and a fixed 45dp height, converted to pixels for the screen density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(context, 45f));
        View rootView = View.inflate(context, R.layout.login_password_view2, null);
        addView(rootView, layoutParams);
        views = new ViewHolder();
        // findViewById searches this LinearLayout, which only holds the inflated rootView after
        // addView, so these lookups must come after it.
        views.etPassword = (EditText) findViewById(R.id.password);
        views.imgDelete = (DelImgView) findViewById(R.id.img_delete_password);
        views.switchShow = (SwitchButtonViewNew) findViewById(R.id.sbv_password_show);
        views.imgDelete.setOperEditText(views.etPassword);
        views.imgDelete.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8078, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Clearing the text also runs afterTextChanged, which shrinks the text to 15sp and
                // notifies the password listener.
                views.etPassword.setText("");
                LoginStatistics.reportClick("Anx07dAAaa", "33jrwce", "18");
            }
        });
        // Hidden at start; the focus listener shows it only while the field has focus and text.
        views.imgDelete.setVisibility(GONE);

        views.tvForget = (TextView) findViewById(R.id.tv_forget);
        views.tvForget.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8079, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (forgetPasswordListener != null) {
                    forgetPasswordListener.onForgetClick();
                }
            }
        });
        // Runs after all the lookups, because the listeners it installs use views.etPassword,
        // views.imgDelete and views.switchShow.
        bindListeners();
    }

    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8073, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        views.etPassword.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8080, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Empty text, where the hint shows, uses 15sp; the first typed character switches
                // to 18sp.
                if (s == null || s.length() == 0) {
                    views.etPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else {
                    views.etPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
                if (loginPasswordListener != null) {
                    // Called after the resize on every edit, including setPasswordText and the
                    // clear tap.
                    loginPasswordListener.onPasswordChanged(s);
                }

            }
        });

        views.etPassword.setOnFocusChangeListener(new OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8081, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (loginPasswordListener != null) {
                    loginPasswordListener.onFocusChanged(hasFocus);
                }
                // The clear icon is decided only on focus changes here: it shows when focus
                // arrives on a non-empty field and hides when focus leaves.
                if (hasFocus && !TextUtils.isEmpty(views.etPassword.getText())) {
                    views.imgDelete.setVisibility(VISIBLE);
                } else {
                    views.imgDelete.setVisibility(GONE);
                }
            }
        });

        // Gives the switch a spoken description from a string resource for accessibility services.
        views.switchShow.setContentDescription(ResourceUtils.getString(R.string.login_b_register_psw_show));
        views.switchShow.setOnSwitchStateChangeListener(new SwitchButtonViewNew.SwitchStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSwitchChanged(boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8082, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (loginPasswordListener != null) {
                    // Only the checked state is passed on; this class changes neither the input
                    // type nor the text transformation of the field.
                    loginPasswordListener.onSwitchChanged(isChecked);
                }
            }
        });
    }

    /**
     * 设置密码输入情况的监听
     */
    public void setLoginPasswordListener(LoginPasswordListener loginPasswordListener) {
        this.loginPasswordListener = loginPasswordListener;
    }

    public void setForgetPassWordListener(ForgetPasswordListener forgetPasswordListener) {
        this.forgetPasswordListener = forgetPasswordListener;
    }

    /**
     * 得到密码文本
     */
    public String getPasswordText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8076, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Leading and trailing whitespace is removed, so " abc " comes back as "abc".
        return views.etPassword.getText().toString().trim();
    }

    public EditText getEtPassword() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8077, new Class[0], EditText.class);
        if (result.isSupported) {
            return (EditText) result.result;
        }

        // Exposes the live field; edits made through it still pass through the watchers bound
        // above.
        return views.etPassword;
    }

    /**
     * 设置密码提示文字
     */
    public void setPasswordHint(String hint) {
        if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 8074, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null or empty hint falls back to the login_logon_pwd_hint string.
        if (TextUtils.isEmpty(hint)) {
            views.etPassword.setHint(context.getString(R.string.login_logon_pwd_hint));
        } else {
            views.etPassword.setHint(hint);
        }
    }

    /**
     * 设置文字
     */
    public void setPasswordText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 8075, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        views.etPassword.setText(text);
        // INVISIBLE keeps the icon's space in the row, unlike the GONE used by the focus listener;
        // the setText above has already run the text watcher.
        views.imgDelete.setVisibility(INVISIBLE);
    }

    /**
     * 密码输入框的监听
     */
    public interface LoginPasswordListener {

        void onPasswordChanged(Editable s);

        /**
         * Receives the switch state unchanged; the implementer decides how the password is shown.
         */
        void onSwitchChanged(boolean checked);

        void onFocusChanged(boolean hasFocus);
    }

    /**
     * Single callback for taps on the forget link.
     */
    public interface ForgetPasswordListener {
        void onForgetClick();
    }

    /**
     * 控件集合
     */
    public class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Although the fields and constructor are private, CustomPasswordView can still reach
         * them, and it is the only place they are set.
         */
        private EditText etPassword;
        private DelImgView imgDelete;
        private SwitchButtonViewNew switchShow;
        private TextView tvForget;

        private ViewHolder() {
        }
    }

    public CustomPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // As in every constructor, context is stored before initViews runs.
        this.context = context;
        initViews();
    }

    public CustomPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }
}
