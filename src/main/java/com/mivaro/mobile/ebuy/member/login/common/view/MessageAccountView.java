/*
 * A phone-account row that inflates a 44dp layout holding a PhoneEditText, a clear icon and a
 * choose-account layout with its image, and sends their events to a LoginFormView. Construction
 * only inflates and looks up views. bindListeners must be called afterwards, and after
 * setLoginPhoneListener, because it hands the listener to the field only if one is already set;
 * later events read the listener field at the time they fire. The getters return the typed text
 * either trimmed or with every whitespace removed, and expose the field and the choose-account
 * image.
 */
package com.mivaro.mobile.ebuy.member.login.common.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.view.LoginFormView;
import com.mivaro.mobile.ebuy.member.login.utils.LoginStatistics;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

public class MessageAccountView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 账号控件
     */
    private PhoneEditText accountEditText;

    /**
     * 清空按钮
     */
    private DelImgView delImgView;

    /**
     * 记住账号的布局
     */
    private LinearLayout chooseAccountLayout;

    /**
     * 记住账号的图片
     */
    private ImageView ivChooseAccount;

    /**
     * 输入框监听
     */
    private LoginFormView loginPhoneListener;

    public MessageAccountView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8084, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Full width and a fixed 44dp height, converted to pixels for the screen density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.
                LayoutParams.MATCH_PARENT, DimenUtils.dip2px(context, 44));
        View view = View.inflate(context, R.layout.login_main_body_dx_account, null);
        addView(view, layoutParams);
        // These casts assume the inflated layout holds these exact view types; a mismatch throws
        // ClassCastException here.
        accountEditText = (PhoneEditText) findViewById(R.id.account);
        delImgView = (DelImgView) findViewById(R.id.img_delete_account);
        chooseAccountLayout = (LinearLayout) findViewById(R.id.choose_account);
        ivChooseAccount = (ImageView) findViewById(R.id.iv_choose_account);
        delImgView.setOperEditText(accountEditText);
    }

    /**
     * 得到文本
     */
    public String getAccountText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8088, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Only leading and trailing whitespace is trimmed; inner spaces stay.
        return accountEditText.getText().toString().trim();
    }

    /**
     * 实际的号码
     */
    public String getActualAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8089, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Every whitespace character is removed after trimming, so "123 4567 8901" becomes
        // "12345678901".
        return getAccountText().replaceAll("\\s","");
    }

    /**
     * Returns the PhoneEditText under its AutoCompleteTextView type.
     */
    public AutoCompleteTextView getActvAccount() {
        return accountEditText;
    }

    public ImageView getIvChooseAccount() {
        return ivChooseAccount;
    }

    /**
     * 设置账号文本
     */
    public void setAccountText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 8087, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        accountEditText.setText(text);
        // INVISIBLE keeps the clear icon's space, whereas the focus listener uses GONE.
        delImgView.setVisibility(INVISIBLE);
    }

    /**
     * 控制记住账户的显隐
     */
    public void setChooseAccountLayoutVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 8090, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        chooseAccountLayout.setVisibility(visibility);
    }

    /**
     * 设置监听
     */
    public void setLoginPhoneListener(LoginFormView loginPhoneListener) {
        // Read when events fire, but handed to the field only inside bindListeners, so set it
        // before that call.
        this.loginPhoneListener = loginPhoneListener;
    }

    public boolean isAccountFocused() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8091, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return accountEditText.hasFocus();
    }

    /**
     * 动态的addTextChangedListener的监听
     */
    public void bindListeners() {
        // Each call installs a new hint, filter and set of listeners, so repeated calls stack
        // extra listeners on the field and views.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8086, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        setStyledHint(accountEditText);
        // The 13-character limit counts every character, spaces included; getActualAccount later
        // strips the spaces.
        accountEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        chooseAccountLayout.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8093, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (loginPhoneListener != null) {
                    // A tap on the choose-account layout only asks the form to reset; this view
                    // changes nothing itself.
                    loginPhoneListener.resetForm();
                }
            }
        });

        // This global layout listener is never removed here, so showCaptcha runs on every layout
        // pass of the tree the field is attached to, not just once.
        accountEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8094, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                if (loginPhoneListener != null) {
                    loginPhoneListener.showCaptcha();
                }
            }
        });

        // Checked once at bind time: if no listener is set yet, the field never receives one.
        if (loginPhoneListener != null) {
            accountEditText.setLoginAccountListener(loginPhoneListener);
        }
        // The PhoneEditText is registered as its own TextWatcher.
        accountEditText.addTextChangedListener(accountEditText);
        accountEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8095, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (loginPhoneListener != null) {
                    // The form's button state follows the field's focus: true when it gains focus,
                    // false when it loses it.
                    loginPhoneListener.setButtonEnabled(hasFocus);
                }
                // The clear icon appears only when focus arrives on a non-empty field, and it
                // hides on any loss of focus.
                if (hasFocus && !TextUtils.isEmpty(accountEditText.getText())) {
                    delImgView.setVisibility(VISIBLE);
                } else {
                    delImgView.setVisibility(GONE);
                }
            }
        });

        // As with the field above, clearInput runs on every layout pass seen by the image's tree
        // observer, for as long as the listener stays registered.
        ivChooseAccount.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8096, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                if (loginPhoneListener != null) {
                    loginPhoneListener.clearInput();
                }
            }
        });

        delImgView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8097, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Clearing with setText also runs the field's own text watcher.
                accountEditText.setText("");
                LoginStatistics.reportClick("Anx07dAAaa", "2lrukb5", "5");
            }
        });

    }

    /**
     * The history drop-down can show only while the account field has focus and is attached to a
     * window.
     */
    public boolean canShowDropDown() {
        return accountEditText.hasFocus() && accountEditText.getWindowToken() != null;
    }

    public void moveCursorToEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8092, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Uses the trimmed length, so with the text "abc " the cursor lands at 3, before the
        // trailing space; this index never exceeds the real length.
        accountEditText.setSelection(getAccountText().length());
    }

    /**
     * 设置提示文字的样式
     */
    private void setStyledHint(final AutoCompleteTextView editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 8085, new Class[]{AutoCompleteTextView.class}, Void.TYPE).isSupported) {
            return;
        }

        SpannableString spannableString = new SpannableString(context.getString(R.string.login_logon_account_hint_new_phone2));
        // The size is 15 density-independent pixels, because the second argument is true.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(15, true);
        // Covers the whole hint, so all of it draws at 15dp while typed text keeps the field's own
        // size.
        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        editText.setHint(spannableString);
    }

    public MessageAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Context is set before initViews in each constructor, since the inflation there reads it.
        this.context = context;
        initViews();
    }

    public MessageAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }
}
