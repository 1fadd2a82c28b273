/*
 * Shows an agreement prompt with caller-supplied cancel and confirm actions above a line of
 * coloured, tappable agreement labels. The constructor inflates the layout and wires everything
 * through `initViews` and `setAgreementText`. `onCreate` attaches the view and sizes the window
 * when the dialog is first shown. Each label carries an `AgreementSpan`, which maps the tapped
 * label to a page address and opens it with `openUrl`. All of this goes through the activity
 * passed to the constructor, both for resources and for navigation.
 */
package com.mivaro.mobile.ebuy.member.login.dialog2;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.manager.display.ScreenScaler;
import com.mivaro.mobile.module.BaseModule;

public class SecretAgreementDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningBaseActivity activity;
    private View contentView;

    /**
     * The listeners are attached to the buttons as they are given. Whether a button closes the
     * dialog depends entirely on the listener.
     */
    public SecretAgreementDialog(SuningBaseActivity activity, View.OnClickListener cancelOnclickListener,
                                 View.OnClickListener confirmOnclickListener) {
        super(activity, R.style.dialog_scale_in);
        this.activity = activity;
        initViews(cancelOnclickListener, confirmOnclickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When `PatchProxy` reports the call as supported, the method returns without running its
        // own body. The same guard appears in the other methods here.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8209, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        if (getWindow() != null){
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The width is the screen width minus 105 units, which `ScreenScaler` converts to
            // pixels. The height wraps the content and the dialog is centred; a tap outside
            // cancels it.
            params.width = (int) (activity.getScreenWidth() - ScreenScaler.getInstance(activity).
                    toPixels(105.0));
        }
        setCanceledOnTouchOutside(true);
    }

    private void initViews(View.OnClickListener cancelOnclickListener,
                           View.OnClickListener confirmOnclickListener) {
        if (PatchProxy.proxy(new Object[]{cancelOnclickListener, confirmOnclickListener}, this, changeQuickRedirect, false, 8206, new Class[]{View.OnClickListener.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view is inflated without a parent and later handed to `setContentView` in
        // `onCreate`.
        contentView = LayoutInflater.from(activity).inflate(R.layout.login_secret_agreement_dialog, null);
        TextView tvMsg = (TextView) contentView.findViewById(R.id.tv_edit_msg);
        TextView cancelButton = (TextView) contentView.findViewById(R.id.tv_edit_cancel);
        TextView confirmButton = (TextView) contentView.findViewById(R.id.tv_edit_confirm);
        // Consuming the long click keeps the default long-press handling from running on the
        // agreement text.
        tvMsg.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Set directly on the buttons, so a tap calls the caller's code with no dismissal by this
        // class.
        cancelButton.setOnClickListener(cancelOnclickListener);
        confirmButton.setOnClickListener(confirmOnclickListener);
        setAgreementText(tvMsg);
    }

    /**
     * Clickable span that remembers its label. `onClick` uses the label to choose the page, and
     * `updateDrawState` gives it the link colour.
     */
    public class AgreementSpan extends ClickableSpan {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String text;

        public AgreementSpan(String text) {
            this.text = text;
        }

        @Override
        public void onClick(View widget) {
            if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 8211, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Labels are checked with `contains` in a fixed order and the first match wins. Five
            // labels are handled here, including the `login_move_agreement2` label that
            // `LoginSchemeDialog` lacks; an unmatched label opens nothing.
            if (text.contains(activity.getResources().getString(R.string.login_register_user_rule2))) {
                openUrl(text, "https://sale.shop.example/all/regProtocol/snyghyzc.html");
            } else if (text.contains(activity.getResources().getString(R.string.login_register_yfb_rule))) {
                openUrl(text, "https://sale.shop.example/all/regProtocol/yfbxy.html");
            } else if (text.contains(activity.getResources().getString(R.string.login_move_agreement2))) {
                openUrl(text, "https://wap.cmpassport.com/resources/html/contract.html");
            } else if (text.contains(activity.getResources().getString(R.string.login_register_ys3))) {
                openUrl(text, "https://csfs.shop.example/privacy.html#/detail?channelId=050101000000000001&name=%E6%98%93%E5%80%BC%E4%B9%B0%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96&navName=%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96");
            } else if (text.contains(activity.getString(R.string.login_register_ys_yfb))) {
                openUrl(text, "https://sale.shop.example/all/regProtocol/yfbyszc.html");
            }
        }

        /**
         * Sets only the colour and does not call `super`, so the default link colour and underline
         * of `ClickableSpan` are not applied.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 8210, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                return;
            }
            ds.setColor(activity.getResources().getColor(R.color.member_color_3DB7FD));
        }
    }

    /**
     * Navigation happens only for a non-empty address, which is passed with the activity to
     * `BaseModule.homeBtnForward`. The label argument plays no part in the result.
     */
    private void openUrl(String text, String jump) {
        if (PatchProxy.proxy(new Object[]{text, jump}, this, changeQuickRedirect, false, 8207, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(jump)) {
            BaseModule.homeBtnForward(activity, jump);
        }
    }

    /**
     * Builds the full message: a fixed leading sentence, five agreement labels each with an
     * `AgreementSpan`, and a trailing tip. The labels and the tip are separate `SpannableString`s
     * appended in that order.
     */
    private void setAgreementText(TextView btTextView) {
        if (PatchProxy.proxy(new Object[]{btTextView}, this, changeQuickRedirect, false, 8208, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        String move = activity.getString(R.string.login_move_agreement2);
        String userAgreement = activity.getString(R.string.login_register_user_rule2);
        String yfbAgreement = activity.getString(R.string.login_register_yfb_rule);
        String ys3 = activity.getString(R.string.login_register_ys3);
        String ysyfb = activity.getString(R.string.login_register_ys_yfb);
        String tips = activity.getString(R.string.login_secret_free_operator_to_login4);
        SpannableString spUserAgreement = new SpannableString(userAgreement);
        SpannableString spYfbAgreement = new SpannableString(yfbAgreement);
        SpannableString spYs3 = new SpannableString(ys3);
        SpannableString spYsyfb = new SpannableString(ysyfb);
        SpannableString spMove = new SpannableString(move);
        SpannableString spTips = new SpannableString(tips);
        AgreementSpan agreementSpan1 = new AgreementSpan(userAgreement);
        AgreementSpan agreementSpan2 = new AgreementSpan(yfbAgreement);
        AgreementSpan agreementSpan3 = new AgreementSpan(ys3);
        AgreementSpan agreementSpan4 = new AgreementSpan(ysyfb);
        AgreementSpan agreementSpan5 = new AgreementSpan(move);
        spUserAgreement.setSpan(agreementSpan1, 0, userAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spYfbAgreement.setSpan(agreementSpan2, 0, yfbAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spYs3.setSpan(agreementSpan3, 0, ys3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spYsyfb.setSpan(agreementSpan4, 0, ysyfb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spMove.setSpan(agreementSpan5, 0, move.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Each span gets its own `ForegroundColorSpan` instance, because one span object can be
        // attached to only one place in a text. The labels use opaque `#ff3db7fd` and the tip uses
        // opaque `#ff666666`.
        ForegroundColorSpan userSpan = new ForegroundColorSpan(Color.parseColor("#ff3db7fd"));
        ForegroundColorSpan yfbSpan = new ForegroundColorSpan(Color.parseColor("#ff3db7fd"));
        ForegroundColorSpan ys3Span = new ForegroundColorSpan(Color.parseColor("#ff3db7fd"));
        ForegroundColorSpan ysyfbSpan = new ForegroundColorSpan(Color.parseColor("#ff3db7fd"));
        ForegroundColorSpan moveSpan = new ForegroundColorSpan(Color.parseColor("#ff3db7fd"));
        ForegroundColorSpan tipsSapn = new ForegroundColorSpan(Color.parseColor("#ff666666"));
        spUserAgreement.setSpan(userSpan, 0, userAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spYfbAgreement.setSpan(yfbSpan, 0, yfbAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spYs3.setSpan(ys3Span, 0, ys3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spYsyfb.setSpan(ysyfbSpan, 0, ysyfb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spMove.setSpan(moveSpan, 0, move.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spTips.setSpan(tipsSapn, 0, tips.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // `setText` replaces the view's existing text first, so the appended parts start from the
        // leading sentence and not from any layout text.
        btTextView.setText(activity.getString(R.string.login_secret_free_operator_to_login3));
        btTextView.append(spUserAgreement);
        btTextView.append(spYfbAgreement);
        btTextView.append(spYs3);
        btTextView.append(spYsyfb);
        btTextView.append(spMove);
        btTextView.append(spTips);
        // Without `LinkMovementMethod`, taps would not reach the spans. The transparent highlight
        // hides the tint that would otherwise flash over a tapped label.
        btTextView.setMovementMethod(LinkMovementMethod.getInstance());
        btTextView.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
    }
}
