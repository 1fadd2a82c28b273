/*
 * Shows a registration-agreement notice built from a fixed HTML string, followed by four tappable
 * agreement labels. `onCreate` builds the view, records six exposure events and wires the close
 * icon and confirm button to this class's `onClick`. Each label carries a `ProtocolSpan`, which
 * maps the tapped label to a page address, opens it through `openUrl` and records a click event.
 * Closing is left to the caller: the close icon and the back key only invoke `CloseCallback`,
 * while the confirm button dismisses the dialog and then calls the confirm listener.
 */
package com.mivaro.mobile.ebuy.member.login.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.util.StatisticsUtil;
import com.mivaro.mobile.module.BaseModule;

public class LoginSchemeDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Called after the dialog dismisses itself on the confirm button, and receives the clicked
     * view.
     */
    private View.OnClickListener confirmListener;
    private Context context;

    public interface CloseCallback {
        void onClose();
    }

    /**
     * When set, the close icon and a back press while showing call this instead of closing the
     * dialog themselves.
     */
    private CloseCallback closeCallback;

    public LoginSchemeDialog(Context context, String text) {
        super(context, R.style.dialog_scale_in);
        this.context = context;
    }

    /**
     * Clickable span that keeps its label text so that `onClick` can tell which agreement was
     * tapped.
     */
    public class ProtocolSpan extends ClickableSpan {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String text;

        public ProtocolSpan(String text) {
            this.text = text;
        }

        @Override
        public void onClick(View widget) {
            if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 8225, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The label is matched by `contains` against each resource string in turn, and the
            // first match wins. If no string matches, the tap does nothing.
            if (text.contains(context.getResources().getString(R.string.login_register_user_rule2))) {
                openUrl("https://sale.shop.example/all/regProtocol/snyghyzc.html");
                StatisticsUtil.recordClick("kkrp1", "ndxdlsc", "ndxdlsc6");
            } else if (text.contains(context.getResources().getString(R.string.login_register_yfb_rule))) {
                openUrl("https://sale.shop.example/all/regProtocol/yfbxy.html");
                StatisticsUtil.recordClick("kkrp1", "ndxdlsc", "ndxdlsc7");
            } else if (text.contains(context.getString(R.string.login_register_ys3))) {
                openUrl("https://csfs.shop.example/privacy.html#/detail?channelId=050101000000000001&name=%E6%98%93%E5%80%BC%E4%B9%B0%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96&navName=%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96");
                StatisticsUtil.recordClick("kkrp1", "ndxdlsc", "ndxdlsc8");
            } else if (text.contains(context.getString(R.string.login_register_ys_yfb))) {
                openUrl("https://sale.shop.example/all/regProtocol/yfbyszc.html");
                StatisticsUtil.recordClick("kkrp1", "ndxdlsc", "ndxdlsc10");
            }
        }

        /**
         * Left empty so that `ClickableSpan`'s default link colour and underline are not applied.
         * The `UnderlineSpan` from `setLinkText` is then the only styling.
         */
        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }

    /**
     * Returns the body text as HTML: bold sections marked with `<b>` and line breaks with `<br>`.
     * `onCreate` renders it with `Html.fromHtml`.
     */
    private String getProtocolText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8219, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String sb = "<b>【审慎阅读】</b>" + "您在申请注册流程中点击同意前，应当认真阅读以下协议。<br>" +
                "<b>请您务必审慎阅读、充分理解协议中相关条款内容，其中包括：</b><br>" +
                "<b>1. 与您约定免除或限制责任的条款；</b><br>" +
                "<b>2. 与您约定法律适用和管辖的条款；</b><br>" +
                "<b>3. 其他以粗体下划线标识的重要条款。</b><br>" +
                "如您对协议有任何疑问，可向平台客服咨询。<br>" +
                "<b>【特别提示】</b>" +
                "当您按照注册页面提示填写信息、阅读并同意协议且完成全部注册程序后，即表示您已充分阅读、理解并接受协议的全部内容。<br>" +
                "<b>阅读协议的过程中，如果您不同意相关协议或其中任何条款约定，您应立即停止注册程序。</b>";
        return sb;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8224, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With a callback set, the back key never reaches the default handling, so the dialog
        // stays open unless the callback closes it.
        if (closeCallback != null && isShowing()) {
            closeCallback.onClose();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8223, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_close) {
            StatisticsUtil.recordClick("kkrp1", "ndxdlsc", "ndxdlsc5");
            // Only notifies the callback. The dialog does not dismiss itself here.
            dismissCallback();
        } else if (id == R.id.button_sure) {
            StatisticsUtil.recordClick("kkrp1", "ndxdlsc", "ndxdlsc4");
            // Dismissed before the listener runs, so the listener sees the dialog already closed.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8222, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.login_login_scheme_dialog, null);
        setContentView(view);
        if (getWindow() != null && getWindow().getAttributes() != null) {
            getWindow().getAttributes().gravity = Gravity.CENTER;
        }
        TextView scoreTv = (TextView) view.findViewById(R.id.tv_content);
        scoreTv.setText(Html.fromHtml(getProtocolText()));
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.button_sure).setOnClickListener(this);
        // Looked up on the dialog rather than on `view`. This works only because `setContentView`
        // has already run.
        TextView tvMsg = (TextView) findViewById(R.id.tv_link);
        // Consuming the long click keeps the default long-press handling from running on the link
        // text.
        tvMsg.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        setLinkText(tvMsg);
        // Outside taps are ignored, so the close icon, the back key callback or the confirm button
        // are the only ways out.
        setCanceledOnTouchOutside(false);
        // Exposure events matching the click events recorded by the close icon, the confirm button
        // and the four agreement spans.
        StatisticsUtil.recordExposure("kkrp1", "ndxdlsc", "ndxdlsc4");
        StatisticsUtil.recordExposure("kkrp1", "ndxdlsc", "ndxdlsc5");
        StatisticsUtil.recordExposure("kkrp1", "ndxdlsc", "ndxdlsc6");
        StatisticsUtil.recordExposure("kkrp1", "ndxdlsc", "ndxdlsc7");
        StatisticsUtil.recordExposure("kkrp1", "ndxdlsc", "ndxdlsc8");
        StatisticsUtil.recordExposure("kkrp1", "ndxdlsc", "ndxdlsc10");
    }

    public void setConfirmListener(View.OnClickListener onClickListener) {
        this.confirmListener = onClickListener;

    }

    public void setCloseCallback(CloseCallback closeCallback) {
        this.closeCallback = closeCallback;

    }

    private void dismissCallback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (closeCallback != null) {
            closeCallback.onClose();
        }
    }

    /**
     * Builds each agreement label as its own `SpannableString`, with a `ProtocolSpan` over the
     * whole label and an underline on its inner part. The labels are appended one after another.
     */
    private void setLinkText(TextView btTextView) {
        if (PatchProxy.proxy(new Object[]{btTextView}, this, changeQuickRedirect, false, 8220, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        String userAgreement = context.getResources().getString(R.string.login_register_user_rule2);
        String yfbAgreement = context.getResources().getString(R.string.login_register_yfb_rule);
        String ys3 = context.getResources().getString(R.string.login_register_ys3);
        String ysyfb = context.getResources().getString(R.string.login_register_ys_yfb);
        SpannableString spUserAgreement = new SpannableString(userAgreement);
        SpannableString spYfbAgreement = new SpannableString(yfbAgreement);
        SpannableString spYs3 = new SpannableString(ys3);
        SpannableString spYsyfb = new SpannableString(ysyfb);
        ProtocolSpan agreementSpan1 = new ProtocolSpan(userAgreement);
        ProtocolSpan agreementSpan2 = new ProtocolSpan(yfbAgreement);
        ProtocolSpan agreementSpan3 = new ProtocolSpan(ys3);
        ProtocolSpan agreementSpan4 = new ProtocolSpan(ysyfb);
        spUserAgreement.setSpan(agreementSpan1, 0, userAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spYfbAgreement.setSpan(agreementSpan2, 0, yfbAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spYs3.setSpan(agreementSpan3, 0, ys3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spYsyfb.setSpan(agreementSpan4, 0, ysyfb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The underline runs from index 1 to length minus 1, leaving out the first and last
        // characters. For a 6-character label, it covers indices 1 to 4.
        spUserAgreement.setSpan(new UnderlineSpan(), 1, userAgreement.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spYfbAgreement.setSpan(new UnderlineSpan(), 1, yfbAgreement.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spYs3.setSpan(new UnderlineSpan(), 1, ys3.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spYsyfb.setSpan(new UnderlineSpan(), 1, ysyfb.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Appended after whatever text the layout already gives this view, since the view's text
        // is never reset here.
        btTextView.append(spUserAgreement);
        btTextView.append(spYfbAgreement);
        btTextView.append(spYs3);
        btTextView.append(spYsyfb);
        // `LinkMovementMethod` lets taps reach the `ClickableSpan`s. The transparent highlight
        // hides the selection tint on a tap.
        btTextView.setMovementMethod(LinkMovementMethod.getInstance());
        btTextView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
    }

    /**
     * Empty addresses are ignored. Any other address goes to `BaseModule.homeBtnForward` together
     * with the dialog's context.
     */
    private void openUrl(String jump) {
        if (PatchProxy.proxy(new Object[]{jump}, this, changeQuickRedirect, false, 8221, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(jump)) {
            BaseModule.homeBtnForward(context, jump);
        }
    }
}
