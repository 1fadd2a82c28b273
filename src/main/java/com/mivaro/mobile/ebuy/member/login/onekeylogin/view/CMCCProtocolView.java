/*
 * Builds the agreement line for one-tap login as a single TextView. It shows a lead-in string
 * followed by five tappable agreement titles. initView inflates the layout and hands the TextView
 * to setLinkRule. setLinkRule wraps each title in its own ProtocolClickableSpan. A tap on a title
 * makes the span match its text against the same string resources and pass the chosen page address
 * to openProtocolUrl, which forwards it through BaseModule using the Context stored at
 * construction.
 */
package com.mivaro.mobile.ebuy.member.login.onekeylogin.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.utils.ResourceUtils;
import com.mivaro.mobile.module.BaseModule;

/**
 * Each of the three constructors ends in initView, so the content is built whether the view is
 * created in code or inflated from XML.
 */
public class CMCCProtocolView extends LinearLayout{

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in initView. openProtocolUrl uses it as the Context for forwarding, so it stays
     * null if initView's early return is taken.
     */
    private Context context;

    public CMCCProtocolView(Context context) {
        super(context);
        initView(context);
    }

    public CMCCProtocolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CMCCProtocolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
       // When PatchProxy reports the call as supported, the body is skipped and the view is left
       // without content or links.
       if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8399, new Class[]{Context.class}, Void.TYPE).isSupported) {
        return;
    }
        this.context = context;
        // Passing this as the root attaches the layout as this view's child, so the agreement
        // TextView is looked up inside it.
        View contentView = View.inflate(context, R.layout.login_cmcc_protocol_layout, this);
        TextView tvProtocol = contentView.findViewById(R.id.tv_login_operator_agreement);
        //消费长按事件
        tvProtocol.setOnLongClickListener(new OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View view) {
            // Returning true marks the long press as handled, so the TextView does nothing further
            // with it.
            return true;
        }
        });
        setLinkRule(tvProtocol);
    }

    private void setLinkRule(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 8400, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        //用户协议规则
        String userRule = ResourceUtils.getString(R.string.login_register_user_rule2);
        String apply = ResourceUtils.getString(R.string.login_register_yfb_rule);
        //隐私
        String privacy = ResourceUtils.getString(R.string.login_register_ys3);
        String lastStep = ResourceUtils.getString(R.string.login_register_ys_yfb);
        //运营商协议
        String maskProtocol = ResourceUtils.getString(R.string.login_move_agreement2);
        //富文本对象
        SpannableString userRuleProtocol = new SpannableString(userRule);
        SpannableString applyProtocol = new SpannableString(apply);
        SpannableString privacyProtocol = new SpannableString(privacy);
        SpannableString yfbAgreement = new SpannableString(lastStep);
        SpannableString maskStr = new SpannableString(maskProtocol);
        //点击跳转
        ClickableSpan ruleClick = new ProtocolClickableSpan(userRule);
        ClickableSpan clickAppayNow = new ProtocolClickableSpan(apply);
        ClickableSpan clickPrivacy = new ProtocolClickableSpan(privacy);
        ClickableSpan clickYfbAgree = new ProtocolClickableSpan(lastStep);
        ClickableSpan clickMaskProtocol = new ProtocolClickableSpan(maskProtocol);
        //设置点击部分对象
        userRuleProtocol.setSpan(ruleClick, 0, userRule.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        applyProtocol.setSpan(clickAppayNow, 0, apply.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        privacyProtocol.setSpan(clickPrivacy, 0, privacy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        yfbAgreement.setSpan(clickYfbAgree, 0, lastStep.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        maskStr.setSpan(clickMaskProtocol, 0, maskProtocol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //点击字体处颜色
        ForegroundColorSpan commonOne = new ForegroundColorSpan(Color.parseColor("#150000"));
        ForegroundColorSpan commonTwo = new ForegroundColorSpan(Color.parseColor("#150000"));
        ForegroundColorSpan commonThree = new ForegroundColorSpan(Color.parseColor("#150000"));
        ForegroundColorSpan commonFour = new ForegroundColorSpan(Color.parseColor("#150000"));
        ForegroundColorSpan commonFive = new ForegroundColorSpan(Color.parseColor("#150000"));

        userRuleProtocol.setSpan(commonOne, 0, userRule.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        applyProtocol.setSpan(commonTwo, 0, apply.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        privacyProtocol.setSpan(commonThree, 0, privacy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        yfbAgreement.setSpan(commonFour, 0, lastStep.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        maskStr.setSpan(commonFive, 0, maskProtocol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // setText lays down the lead-in, and the appends must follow in this order, since the
        // displayed sentence is their concatenation.
        textView.setText(ResourceUtils.getString(R.string.login_secret_free_operator_to_login3));
        textView.append(userRuleProtocol);
        textView.append(applyProtocol);
        textView.append(privacyProtocol);
        textView.append(yfbAgreement);
        textView.append(maskStr);

        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan onClick
        // methods.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped range from showing a coloured background while
        // pressed.
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    public class ProtocolClickableSpan extends ClickableSpan {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holds the full title text this span was built with. It is compared against resources on
         * every tap.
         */
        private String ruleText;
        public ProtocolClickableSpan( String text) {
            ruleText = text;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8403, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Checks run in the order user rule, yfb rule, operator agreement, ys3, ys_yfb, and
            // the first resource string contained in ruleText wins. For example, if the ys_yfb
            // text contained the ys3 text, a tap on it would open the ys3 page. If nothing
            // matches, no page opens.
            if (ruleText.contains(ResourceUtils.getString(R.string.login_register_user_rule2))) {
                openProtocolUrl("https://sale.shop.example/all/regProtocol/snyghyzc.html");
            } else if (ruleText.contains(ResourceUtils.getString(R.string.login_register_yfb_rule))){
                openProtocolUrl("https://sale.shop.example/all/regProtocol/yfbxy.html");
            } else if (ruleText.contains(ResourceUtils.getString(R.string.login_move_agreement2))) {
                openProtocolUrl("https://wap.cmpassport.com/resources/html/contract.html");
            } else if (ruleText.contains(ResourceUtils.getString(R.string.login_register_ys3))) {
                openProtocolUrl("https://csfs.shop.example/privacy.html#/detail?channelId=050101000000000001&name=%E6%98%93%E5%80%BC%E4%B9%B0%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96&navName=%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96");
            } else if (ruleText.contains(ResourceUtils.getString(R.string.login_register_ys_yfb))) {
                openProtocolUrl("https://sale.shop.example/all/regProtocol/yfbyszc.html");
            }
           }
        @Override
        public void updateDrawState(TextPaint ds) {
            if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 8402, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                return;
            }
            // The link colour is set here directly. Because super is not called, ClickableSpan's
            // default underline is never applied.
            ds.setColor(getResources().getColor(R.color.member_color_3DB7FD));
        }
    }

    private void openProtocolUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8401, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null address is ignored, so BaseModule is only called with a non-empty URL.
        if (!TextUtils.isEmpty(url)) {
            BaseModule.homeBtnForward(context,url);
        }
    }
}
