/*
 * Presents the registration agreement notice as a centered dialog. onCreate inflates the layout,
 * fills the body from HTML built by buildProtocolHtml, attaches the close and confirm buttons,
 * appends four tappable agreement titles through setupProtocolLinks, and reports six exposure
 * events. Tapping a title opens its page through openUrl and reports a click whose last argument
 * matches one of the exposures. Confirm dismisses the dialog and then calls the sure listener,
 * while the close icon and the back key defer to the close listener, which decides whether to
 * dismiss. Every method first lets PatchProxy substitute a loaded patch.
 */
package com.mivaro.mobile.ebuy.member.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.utils.LoginStatistics;
import com.mivaro.mobile.module.BaseModule;

/**
 * 注册协议弹窗
 */
public class RegisterProtocolDialog extends Dialog implements View.OnClickListener {

    /**
     * Shared by the outer class and ProtocolSpan, which declares no field of its own and so
     * resolves to this static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When set, the close icon and the back key only notify it and never dismiss the dialog here.
     */
    private CloseListener closeListener;
    private View.OnClickListener sureListener;

    /**
     * Used for inflating, resource lookups and opening pages, including from ProtocolSpan clicks.
     */
    private Context context;

    public RegisterProtocolDialog(Context context, String regNumber) {
        super(context, R.style.dialog_scale_in);
        this.context = context;
    }

    private String buildProtocolHtml() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 7798, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The bold and line-break tags become styled text through Html.fromHtml in onCreate; the
        // notice is fixed and depends on no field.
        StringBuilder sb = new StringBuilder();
        sb.append("<b>【审慎阅读】</b>")
                .append("您在申请注册流程中点击同意前，应当认真阅读以下协议。<br>")
                .append("<b>请您务必审慎阅读、充分理解协议中相关条款内容，其中包括：</b><br>")
                .append("<b>1. 与您约定免除或限制责任的条款；</b><br>")
                .append("<b>2. 与您约定法律适用和管辖的条款；</b><br>")
                .append("<b>3. 其他以粗体下划线标识的重要条款。</b><br>")
                .append("如您对协议有任何疑问，可向平台客服咨询。<br>")
                .append("<b>【特别提示】</b>")
                .append("当您按照注册页面提示填写信息、阅读并同意协议且完成全部注册程序后，即表示您已充分阅读、理解并接受协议的全部内容。<br>")
                .append("<b>阅读协议的过程中，如果您不同意相关协议或其中任何条款约定，您应立即停止注册程序。</b>");
        return sb.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                false, 7801, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        View popContentView = LayoutInflater.from(context).inflate(R.layout.login_login_scheme_dialog, null);

        setContentView(popContentView);
        // Sets gravity on the window's own attributes object to center the dialog; this step is
        // skipped when there is no window.
        if (getWindow() != null && getWindow().getAttributes() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
        }

        TextView textViewLink = (TextView) popContentView.findViewById(R.id.tv_content);
        textViewLink.setText(Html.fromHtml(buildProtocolHtml()));

        popContentView.findViewById(R.id.iv_close).setOnClickListener(this);
        popContentView.findViewById(R.id.button_sure).setOnClickListener(this);
        // Looked up on the dialog rather than on the inflated view, which works because
        // setContentView has already run.
        TextView tvProtocol = (TextView) findViewById(R.id.tv_link);
        // Returning true consumes long presses on the link line, so they trigger nothing further.
        tvProtocol.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        setupProtocolLinks(tvProtocol);

        // Taps outside the card leave it open, so the dialog closes only through confirm, close or
        // back.
        setCanceledOnTouchOutside(false);
        // Each exposure's last argument is reused by one click report: 1 and 8 by the confirm and
        // close buttons, and 5, 10, 2 and 3 by the four agreement titles.
        LoginStatistics.reportExposure("Anx07dAAaa", "0bukglj", "1"); //同意并继续
        LoginStatistics.reportExposure("Anx07dAAaa", "0bukglj", "8"); //不同意并不继续
        LoginStatistics.reportExposure("Anx07dAAaa", "0bukglj", "5");
        LoginStatistics.reportExposure("Anx07dAAaa", "0bukglj", "10");
        LoginStatistics.reportExposure("Anx07dAAaa", "0bukglj", "2");
        LoginStatistics.reportExposure("Anx07dAAaa", "0bukglj", "3");
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 7803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With a close listener and a visible dialog, back is handed to the listener and the
        // dialog stays up until the listener acts; otherwise the default back handling runs.
        if (closeListener != null && isShowing()) {
            closeListener.onClose();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                false, 7802, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.iv_close) {
            LoginStatistics.reportClick("Anx07dAAaa", "0bukglj", "8");
            // Only notifies the listener; the dialog itself is not dismissed here.
            notifyClose();
        } else if (viewId == R.id.button_sure) {
            LoginStatistics.reportClick("Anx07dAAaa", "0bukglj", "1");
            // Dismisses first, then runs the listener with the confirm button as its view; with no
            // listener, confirm just closes the dialog.
            dismiss();
            if (sureListener != null) {
                sureListener.onClick(v);
            }
        }
    }

    public void setSureListener(View.OnClickListener listener) {
        sureListener = listener;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    private void notifyClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 7797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    private void setupProtocolLinks(TextView tvLink) {
        if (PatchProxy.proxy(new Object[]{tvLink}, this, changeQuickRedirect,
                false, 7799, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // All four titles come from string resources, and ProtocolSpan later compares against the
        // same resources to choose which page to open.
        String tvLink1Text = context.getResources().getString(R.string.login_register_user_rule2);
        String tvLink2Text = context.getResources().getString(R.string.login_register_yfb_rule);
        String tvLink3Text = context.getResources().getString(R.string.login_register_ys3);
        String tvLink4Text = context.getResources().getString(R.string.login_register_ys_yfb);
        SpannableString link1 = new SpannableString(tvLink1Text);
        SpannableString link2 = new SpannableString(tvLink2Text);
        SpannableString link3 = new SpannableString(tvLink3Text);
        SpannableString link4 = new SpannableString(tvLink4Text);

        //需要响应点击事件的文字
        ClickableSpan linkSpan1 = new ProtocolSpan(tvLink1Text);
        ClickableSpan linkSpan2 = new ProtocolSpan(tvLink2Text);
        ClickableSpan linkSpan3 = new ProtocolSpan(tvLink3Text);
        ClickableSpan linkSpan4 = new ProtocolSpan(tvLink4Text);

        // Each clickable span covers its whole title, so a tap on any character of it, the first
        // and last included, counts.
        link1.setSpan(linkSpan1, 0, tvLink1Text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        link2.setSpan(linkSpan2, 0, tvLink2Text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        link3.setSpan(linkSpan3, 0, tvLink3Text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        link4.setSpan(linkSpan4, 0, tvLink4Text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The underline runs from index 1 to length minus 1 and leaves the first and last
        // characters plain; for a six-character title it covers indices 1 through 4. A title
        // shorter than two characters puts the end before the start, which setSpan rejects with an
        // exception.
        link1.setSpan(new UnderlineSpan(), 1, tvLink1Text.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        link2.setSpan(new UnderlineSpan(), 1, tvLink2Text.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        link3.setSpan(new UnderlineSpan(), 1, tvLink3Text.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        link4.setSpan(new UnderlineSpan(), 1, tvLink4Text.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Appended in this order onto whatever text the layout already gives the view, so the four
        // titles follow one another on the same line of text.
        tvLink.append(link1);
        tvLink.append(link2);
        tvLink.append(link3);
        tvLink.append(link4);
        //一定要添加这个,否则无效
        tvLink.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the background that LinkMovementMethod paints behind a
        // pressed span.
        tvLink.setHighlightColor(context.getResources().getColor(R.color.member_transparent));
    }

    /**
     * Clickable span that keeps the title it was built with and chooses the page to open from that
     * title.
     */
    public class ProtocolSpan extends ClickableSpan {

        private String protocolText;

        ProtocolSpan(String text) {
            protocolText = text;
        }

        @Override
        public void onClick(View widget) {
            if (PatchProxy.proxy(new Object[]{widget}, this,
                    changeQuickRedirect, false, 7804, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Branches are tried in order and the first resource string contained in protocolText
            // wins, so if one title contained another, the earlier branch would catch both; since
            // each span holds one of these four strings, one branch runs for each title.
            if (protocolText.contains(context.getResources().getString(R.string.login_register_user_rule2))) {
                openUrl("https://sale.shop.example/all/regProtocol/snyghyzc.html");
                LoginStatistics.reportClick("Anx07dAAaa", "0bukglj", "5");
            } else if (protocolText.contains(context.getResources().getString(R.string.login_register_yfb_rule))) {
                openUrl("https://sale.shop.example/all/regProtocol/yfbxy.html");
                LoginStatistics.reportClick("Anx07dAAaa", "0bukglj", "10");
            } else if (protocolText.contains(context.getString(R.string.login_register_ys3))) {
                openUrl("https://csfs.shop.example/privacy.html#/detail?channelId=050101000000000001&name=%E6%98%93%E5%80%BC%E4%B9%B0%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96&navName=%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96");
                LoginStatistics.reportClick("Anx07dAAaa", "0bukglj", "2");
            } else if (protocolText.contains(context.getString(R.string.login_register_ys_yfb))) {
                openUrl("https://sale.shop.example/all/regProtocol/yfbyszc.html");
                LoginStatistics.reportClick("Anx07dAAaa", "0bukglj", "3");
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

    private void openUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect,
                false, 7800, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty address is ignored; otherwise the address and the context go to
        // BaseModule.homeBtnForward.
        if (!TextUtils.isEmpty(url)) {
            BaseModule.homeBtnForward(context, url);
        }
    }
    /**
     * Called for the close icon and for the back key while the dialog is showing; the implementer
     * decides whether to dismiss.
     */
    public interface CloseListener {
        void onClose();
    }
}
