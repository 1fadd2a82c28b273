/*
 * Turns a TextView into a line of four tappable agreement links, each built from a string resource
 * and opened through the module's page forwarding. The constructor styles the view at once. Each
 * link text gets a MyClickableSpan, a shared color span and an underline that skips its first and
 * last character, and the four are appended after the agreement lead-in text. A tap reaches
 * MyClickableSpan.onClick, which picks the URL by checking which resource string the span's text
 * contains, opens it via openUrl, and then notifies the listener or records a click statistic.
 */
package com.mivaro.mobile.ebuy.member.login.tracking;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.listener.LoginActionListener;
import com.mivaro.mobile.ebuy.member.login.utils.LoginStatistics;
import com.mivaro.mobile.module.BaseModule;

public class AgreementTextHelper
{
    /**
     * Used for styling at construction and again inside span clicks, so it must stay valid while
     * the view is shown.
     */
    private Context context;

    private TextView agreementView;

    /**
     * May be null; the first two links check it before calling, and the privacy links do not use
     * it.
     */
    private LoginActionListener listener;

    public AgreementTextHelper(Context context, TextView agreementView, int loginType, LoginActionListener listener)
    {
        this.context = context;
        this.agreementView = agreementView;
        this.listener = listener;
        setupAgreementText(agreementView);
    }

    private void setupAgreementText(TextView textView)
    {
        String userRule = context.getResources().getString(R.string.login_register_user_rule2);
        String yfbRule = context.getResources().getString(R.string.login_register_yfb_rule);
        String privacyRule = context.getResources().getString(R.string.login_register_ys3);
        String yfbPrivacyRule = context.getResources().getString(R.string.login_register_ys_yfb);

        SpannableString ss1 = new SpannableString(userRule);
        SpannableString ss2 = new SpannableString(yfbRule);
        SpannableString ss3 = new SpannableString(privacyRule);
        SpannableString ss4 = new SpannableString(yfbPrivacyRule);

        // Each span keeps its own full resource text so onClick can tell the links apart later.
        MyClickableSpan span01 = new MyClickableSpan(userRule);
        MyClickableSpan span02 = new MyClickableSpan(yfbRule);
        MyClickableSpan span03 = new MyClickableSpan(privacyRule);
        MyClickableSpan span04 = new MyClickableSpan(yfbPrivacyRule);

        ss1.setSpan(span01, 0, userRule.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss2.setSpan(span02, 0, yfbRule.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss3.setSpan(span03, 0, privacyRule.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss4.setSpan(span04, 0, yfbPrivacyRule.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // One color span instance is shared by all four strings; each SpannableString holds its
        // own attachment of it.
        ForegroundColorSpan fcSpan = new ForegroundColorSpan(Color.parseColor("#ff333333"));
        ss1.setSpan(fcSpan, 0, userRule.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss2.setSpan(fcSpan, 0, yfbRule.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss3.setSpan(fcSpan, 0, privacyRule.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss4.setSpan(fcSpan, 0, yfbPrivacyRule.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The underline runs from index 1 to length-1, so a six-character text is underlined at
        // indexes 1 to 4 only; each rule string needs at least two characters or the end would
        // precede the start.
        ss1.setSpan(new UnderlineSpan(), 1, userRule.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss2.setSpan(new UnderlineSpan(), 1, yfbRule.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss3.setSpan(new UnderlineSpan(), 1, privacyRule.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss4.setSpan(new UnderlineSpan(), 1, yfbPrivacyRule.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // setText resets the view to the lead-in text, then each span-carrying string is appended
        // with a single space between links.
        textView.setText(context.getString(R.string.login_rule_agree));
        textView.append(ss1);
        textView.append(" ");
        textView.append(ss2);
        textView.append(" ");
        textView.append(ss3);
        textView.append(" ");
        textView.append(ss4);
        // Without LinkMovementMethod the view would not route taps to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Consuming long presses keeps them from reaching the view's default long-press handling.
        textView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                return true;
            }
        });
        // A transparent highlight hides the background LinkMovementMethod draws over a tapped
        // link.
        textView.setHighlightColor(context.getResources().getColor(R.color.member_transparent));
    }

    public class MyClickableSpan extends ClickableSpan
    {

        private String text;

        public MyClickableSpan(String text)
        {
            this.text = text;
        }

        @Override
        public void onClick(View widget)
        {
            // Branches are tested in order and the first contained match wins, so a text
            // containing more than one rule string opens the earlier link.
            if (text.contains(context.getResources().getString(R.string.login_register_user_rule2)))
            {
                String userRuleUrl = "https://sale.shop.example/all/regProtocol/user-agreement.html";
                openUrl(userRuleUrl);
                if (listener != null)
                {
                    listener.onUserRuleClicked();
                }

            }
            else if (text.contains(context.getResources().getString(R.string.login_register_yfb_rule)))
            {
                String yfbRule = "https://sale.shop.example/all/regProtocol/pay-agreement.html";
                openUrl(yfbRule);
                if (listener != null)
                {
                    listener.onYfbRuleClicked();
                }
            }
            else if (text.contains(context.getString(R.string.login_register_ys3)))
            {
                String ys3 = "https://privacy.shop.example/privacy.html#/detail?channelId=CHANNEL_ID";
                openUrl(ys3);
                // The privacy links record click statistics instead of calling the listener.
                LoginStatistics.reportClick("Anx07dAAaa", "0bukglj", "2");
            }
            else if (text.contains(context.getString(R.string.login_register_ys_yfb)))
            {
                String ys = "https://sale.shop.example/all/regProtocol/pay-privacy.html";
                openUrl(ys);
                LoginStatistics.reportClick("Anx07dAAaa", "0bukglj", "3");
            }
        }

        @Override
        public void updateDrawState(TextPaint ds)
        {
            // Not calling super skips ClickableSpan's default link color and underline, so the
            // only underline is the inner UnderlineSpan and the link text takes this color.
            ds.setColor(context.getResources().getColor(R.color.member_color_222530));
        }
    }

    private void openUrl(String url)
    {

        // Empty URLs are ignored; each caller here passes a non-empty literal.
        if (!TextUtils.isEmpty(url))
        {
            BaseModule.homeBtnForward(context, url);

        }
    }

}
