/*
 * Shows a titled message dialog, 88% of the screen wide, with one or two buttons that report which
 * one was pressed. The shorter constructor leaves rightText and callback unset, which gives
 * single-button mode. The longer one chains to it and fills both fields. initViews, run from
 * onCreate, fills the title, message and button labels, hiding the title when it is empty and the
 * right button when it has no text. Either button dismisses the dialog if it is showing, then
 * calls ButtonClickListener with true for left and false for right.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.module.BaseModule;

public class CustomMessageDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ButtonClickListener callback;
    /**
     * Extra space in pixels added between message lines, set to 5 in the constructor.
     */
    private float lineSpacing;
    private String leftText;
    private String message;
    private String rightText;
    private float textSize;
    private String title;

    public interface ButtonClickListener {
        void onButtonClick(boolean leftClicked);
    }

    public CustomMessageDialog(Context context, String title, String message, String leftText, boolean cancelable) {
        super(context, R.style.customdialog);
        this.lineSpacing = 5.0f;
        this.title = title;
        this.message = message;
        this.leftText = leftText;
        // False stops the back key from cancelling the dialog.
        setCancelable(cancelable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8707, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.myebuy_dialog_address_custom);
            if (getWindow() != null) {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                // For example, a screen 1080 px wide gives 950 px, since 1080 * 0.88 = 950.4 and
                // the int cast truncates it.
                attributes.width = (int) (((double) BaseModule.getDeviceInfoService().getScreenWidth(getContext())) * 0.88d);
                getWindow().setAttributes(attributes);
            }
            initViews();
        }
    }

    public static void setHtmlText(TextView textView, String text) {
        // The method is static, so it works on any TextView. Null or empty text leaves the view
        // unchanged.
        if (!PatchProxy.proxy(new Object[]{textView, text}, null, changeQuickRedirect, true, 8704, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(text)) {
            // Only text that contains a closing font tag is parsed as HTML. All other text,
            // including text with other tags, is shown literally.
            textView.setText(text.contains("</font>") ? Html.fromHtml(text) : text);
        }
    }

    private void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8703, new Class[0], Void.TYPE).isSupported) {
            TextView titleView = (TextView) findViewById(R.id.tv_title);
            TextView msgView = (TextView) findViewById(R.id.tv_vat_prompt1);
            // Lets a message taller than its view scroll inside it.
            msgView.setMovementMethod(ScrollingMovementMethod.getInstance());
            TextView button_left = (TextView) findViewById(R.id.btn_dialog_left);
            // Both buttons share one listener that tells them apart by view id. The field is
            // already set here, because field initializers run before the constructor body.
            button_left.setOnClickListener(this.buttonClickListener);
            TextView button_right = (TextView) findViewById(R.id.btn_dialog_right);
            button_right.setOnClickListener(this.buttonClickListener);
            if (TextUtils.isEmpty(this.title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(this.title);
            }
            applyGravity(this.message, msgView);
            if (!TextUtils.isEmpty(this.message)) {
                setHtmlText(msgView, this.message);
            }
            if (this.textSize != 0.0f) {
                msgView.setTextSize(0, this.textSize);
            }
            // getLineSpacingMultiplier exists only from API 16, so older versions fall back to a
            // multiplier of 1.0 and still add lineSpacing.
            if (Build.VERSION.SDK_INT >= 16) {
                msgView.setLineSpacing(this.lineSpacing, msgView.getLineSpacingMultiplier());
            } else {
                msgView.setLineSpacing(this.lineSpacing, 1.0f);
            }
            if (!TextUtils.isEmpty(this.leftText)) {
                button_left.setText(this.leftText);
            }
            // A non-empty rightText means two-button mode, and the return skips the single-button
            // styling below.
            if (!TextUtils.isEmpty(this.rightText)) {
                button_right.setText(this.rightText);
                return;
            }
            // Single-button mode: emphasize the left button and hide the right one.
            button_left.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF5500));
            button_left.setTypeface(Typeface.DEFAULT_BOLD);
            button_right.setVisibility(View.GONE);
        }
    }

    private void applyGravity(String msg, TextView msgView) {
        if (!PatchProxy.proxy(new Object[]{msg, msgView}, this, changeQuickRedirect, false, 8705, new Class[]{String.class, TextView.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(msg) && msg.contains("\n")) {
            // Gravity value 3 is left alignment. Messages without a line break keep the layout's
            // gravity.
            msgView.setGravity(3);
        }
    }

    private void dismissIfShowing() {
        // Checks isShowing first, so a dialog that is already closed is not dismissed again.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8706, new Class[0], Void.TYPE).isSupported && isShowing()) {
            dismiss();
        }
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8708, new Class[]{View.class}, Void.TYPE).isSupported) {
                if (v.getId() == R.id.btn_dialog_left) {
                    // The dialog is dismissed before the callback runs. With a null callback the
                    // button only closes the dialog.
                    CustomMessageDialog.this.dismissIfShowing();
                    if (CustomMessageDialog.this.callback != null) {
                        CustomMessageDialog.this.callback.onButtonClick(true);
                    }
                } else if (v.getId() == R.id.btn_dialog_right) {
                    CustomMessageDialog.this.dismissIfShowing();
                    if (CustomMessageDialog.this.callback != null) {
                        CustomMessageDialog.this.callback.onButtonClick(false);
                    }
                }
            }
        }
    };

    public CustomMessageDialog(Context context, String title, String message, String leftText, String rightText, ButtonClickListener callback, boolean cancelable) {
        // rightText and callback are set after chaining. initViews reads them only in onCreate,
        // which runs when the dialog is first shown.
        this(context, title, message, leftText, cancelable);
        this.rightText = rightText;
        this.callback = callback;
    }
}
