/*
 * Inflates the privacy-protocol layout into itself, underlines the protocol text and keeps a
 * handle on the agreement checkbox. Clicking the text reports a click statistic chosen by type and
 * then opens the privacy page through BaseModule.homeBtnForward. Other views call
 * checkRuleAccepted before going on, and that call also toasts a reminder when the box is
 * unchecked.
 */
package com.mivaro.mobile.ebuy.member.login.custom.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.utils.LoginStatistics;
import com.mivaro.mobile.module.BaseModule;

public class CustomPrivacyProtocolView extends LinearLayout implements View.OnClickListener {
    /**
     * Consulted by each PatchProxy check in this class; when the proxy reports the call as
     * supported, the method returns at once, or returns the proxy's result, without running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private TextView protocolText;
    private CheckBox ruleCheckBox;
    /**
     * Selects which statistics codes onClick reports: 0 (the default), 1 or 2. Any other value
     * reports nothing but still opens the page.
     */
    private int type;

    public CustomPrivacyProtocolView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CustomPrivacyProtocolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CustomPrivacyProtocolView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8165, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Inflated with a null parent and then added, so the lookups below search this view's new
        // children for the layout's ids.
        View contentView = View.inflate(context, R.layout.login_privacy_protocol_layout, null);
        addView(contentView);
        TextView textView = (TextView) findViewById(R.id.tv_login_privacy_protocol);
        // The string must be at least two characters long, because the span runs from index 1 to
        // length minus 1 and setSpan rejects an end before its start.
        SpannableString spannableString = new SpannableString(context.getResources().getText(R.string.login_register_snys));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // underline everything except the first and last character
        spannableString.setSpan(underlineSpan, 1, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

        // Same id as textView above, so the click listener lands on the view that was just given
        // the underlined text.
        protocolText = (TextView) findViewById(R.id.tv_login_privacy_protocol);
        protocolText.setOnClickListener(this);
        ruleCheckBox = (CheckBox) findViewById(R.id.tv_login_rule_checkbox);
    }

    private void openPrivacyPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String URL = "https://privacy.shop.example/privacy.html#/detail?channelId=050101000000000001&name=%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96&navName=%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96";
        if (!TextUtils.isEmpty(URL))
            BaseModule.homeBtnForward(context, URL);
    }

    public boolean checkRuleAccepted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8168, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The toast appears only on the failing path, and the return re-reads the checkbox, so
        // callers get false exactly when the reminder was shown.
        if (!ruleCheckBox.isChecked())
            SuningToaster.showMessage(getContext(), R.string.login_privacy_content, 17, 0, 0, 0);
        return ruleCheckBox.isChecked();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8167, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.tv_login_privacy_protocol) {
            if (type == 0)
                LoginStatistics.reportClick("Anx07dAAaa", "2lrukb5", "10");
            else if (type == 1)
                LoginStatistics.reportClick("Anx07dAAaa", "33jrwce", "20");
            else if (type == 2)
                LoginStatistics.reportClick("Anx07dAAaa", "1ildmag", "7");
            // Runs for every click on the protocol text, after whichever statistics report the
            // type selected.
            openPrivacyPage();
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
