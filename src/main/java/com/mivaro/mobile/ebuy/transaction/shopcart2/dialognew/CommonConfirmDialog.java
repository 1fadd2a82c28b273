/*
 * Shows a centered confirmation dialog with an optional title, a message and one or two buttons,
 * and reports which button was pressed. Every constructor chains to the first one, which stores
 * title, message and left label and sets cancelability; the others add text size and line spacing,
 * a listener, or a right label. onCreate sizes the window and then initViews reads the fields once
 * to fill the views. Both buttons share one click listener that dismisses the dialog and then
 * reports true for left or false for right.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.CartUtils;

public class CommonConfirmDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String title;
    private String message;
    private String leftText;
    private String rightText;
    /**
     * Message size in pixels; it stays 0 unless the text-size constructor sets it, and 0 keeps the
     * size given by the layout.
     */
    private float textSize;
    /**
     * Extra pixels added between message lines; 5 unless the text-size constructor passes another
     * value.
     */
    private float lineSpacing = 5f;
    /**
     * Stays null with the first two constructors, in which case the buttons only dismiss the
     * dialog.
     */
    private DialogResultListener listener;

    public interface DialogResultListener {
        void onResult(boolean isLeft);
    }

    public CommonConfirmDialog(Context context,
                               String title,
                               String message,
                               String leftText,
                               boolean isCancelable) {
        super(context, R.style.customdialog);
        this.title = title;
        this.message = message;
        this.leftText = leftText;
        setCancelable(isCancelable);
    }

    public CommonConfirmDialog(Context context,
                               String title,
                               String message,
                               float textSize,
                               float lineSpacing,
                               String leftText,
                               boolean isCancelable) {
        this(context, title, message, leftText, isCancelable);
        this.textSize = textSize;
        this.lineSpacing = lineSpacing;
    }

    public CommonConfirmDialog(Context context,
                               String title,
                               String message,
                               String leftText,
                               DialogResultListener listener,
                               boolean isCancelable) {
        this(context, title, message, leftText, isCancelable);
        this.listener = listener;
    }

    public CommonConfirmDialog(Context context,
                               String title,
                               String message,
                               String leftText,
                               String rightText,
                               DialogResultListener listener,
                               boolean isCancelable) {
        this(context, title, message, leftText, isCancelable);
        this.rightText = rightText;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14839, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_cart2_dialog_cart2_custom);
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            double screenWidth = TransactionApplication.getDeviceInfoService().getScreenWidth(getContext());
            // Width is 88% of the screen; for example a 1080-pixel screen gives 950.4, which the
            // int cast truncates to 950.
            layoutParams.width = (int) (screenWidth * 0.88);
            getWindow().setAttributes(layoutParams);
        }
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14840, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView titleView = findViewById(R.id.tv_title);
        TextView msgView = findViewById(R.id.tv_vat_prompt1);
        msgView.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView leftBtn = findViewById(R.id.btn_dialog_left);
        leftBtn.setOnClickListener(buttonClickListener);
        TextView rightBtn = findViewById(R.id.btn_dialog_right);
        rightBtn.setOnClickListener(buttonClickListener);

        // An empty or null title hides the title view entirely rather than leaving a blank row.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        // Gravity is set before the text; messages without a newline keep the gravity from the
        // layout.
        applyGravity(message, msgView);
        if (!TextUtils.isEmpty(message)) {
            // A null or empty message leaves whatever text the layout already holds.
            CartUtils.setDialogMessage(msgView, message);
        }
        if (textSize != 0) {
            msgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // From Jelly Bean on, the view's current multiplier is kept so only the extra spacing
        // changes; older versions use a multiplier of 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            msgView.setLineSpacing(lineSpacing, msgView.getLineSpacingMultiplier());
        } else {
            msgView.setLineSpacing(lineSpacing, 1f);
        }
        if (!TextUtils.isEmpty(leftText)) {
            leftBtn.setText(leftText);
        }
        // Without a right label the dialog becomes single-button: the right button is hidden and
        // the left one is restyled in bold with the color_FF5500 resource.
        if (!TextUtils.isEmpty(rightText)) {
            rightBtn.setText(rightText);
        } else {
            leftBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF5500));
            leftBtn.setTypeface(Typeface.DEFAULT_BOLD);
            rightBtn.setVisibility(View.GONE);
        }
    }

    // Multi-line messages are left-aligned
    private void applyGravity(String message, TextView textView) {
        if (PatchProxy.proxy(new Object[]{message, textView}, this, changeQuickRedirect, false, 14841, new Class[]{String.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(message) && message.contains("\n")) {
            textView.setGravity(Gravity.LEFT);
        }
    }

    /**
     * Shared by both buttons; the clicked view's id decides which result is reported, and other
     * ids do nothing.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14843, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (v.getId() == R.id.btn_dialog_left) {
                // The dialog is dismissed before the listener is told, so the callback runs with
                // this dialog already closing.
                dismissIfShowing();
                if (listener != null) {
                    listener.onResult(true);
                }
            } else if (v.getId() == R.id.btn_dialog_right) {
                dismissIfShowing();
                if (listener != null) {
                    listener.onResult(false);
                }
            }
        }
    };

    /**
     * Dismisses only while showing, so a click that arrives after the dialog is gone does not
     * dismiss it again.
     */
    private void dismissIfShowing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isShowing()) {
            dismiss();
        }
    }

}
