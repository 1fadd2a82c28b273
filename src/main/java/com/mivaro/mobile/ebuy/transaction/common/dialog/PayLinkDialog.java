/*
 * Shows a non-cancelable dialog with an optional title, a message, an optional clickable link text
 * and one or two buttons. The constructor only stores the texts and the listener. onCreate sets
 * the layout and width, and init binds the stored texts to the views, hiding the title, link or
 * right button when its text is empty. Every click dismisses the dialog first and then reports
 * which view was tapped to the BtnClickListener, while show and dismiss do nothing while the
 * owning Activity is finishing.
 */
package com.mivaro.mobile.ebuy.transaction.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.common.R;

public class PayLinkDialog extends Dialog {
    private String mDiglogMsg;
    private String mDiglogTitle;
    private String mDiglogLink;
    private String mBtnLeftText;
    private String mBtnRightText;
    private BtnClickListener mBtnClickListener;
    /**
     * Kept as a field so setContentText can change the message after the view exists; it is null
     * until onCreate has run.
     */
    TextView tvDialogMsg;
    public interface BtnClickListener {
        /**
         * 点击确认按钮事件
         */
        void onClick(boolean isLeftBtn);

        /**
         * Called for a tap on the link text; onClick gets true for the left button and false for
         * the right.
         */
        void onClickLink();
    }

    public PayLinkDialog(Context context, String titile, String link, String message,
                         String strLeftBtnText, String strRightBtnText, BtnClickListener listener) {
        super(context, R.style.customdialog);
        this.mDiglogMsg = message;
        this.mBtnLeftText = strLeftBtnText;
        this.mBtnRightText = strRightBtnText;
        this.mBtnClickListener = listener;
        this.mDiglogTitle = titile;
        this.mDiglogLink = link;
        setCancelable(false);
    }


    @Override
    public void show() {
        // The finishing check applies only when the context is an Activity; for any other context
        // the dialog always shows.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10996,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        //activity已经关闭则不弹框
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10997,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        //activity已经关闭则不取消弹框
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            // Every click dismisses before calling the listener, so a click while the Activity is
            // finishing still reaches the listener but leaves the dialog showing.
            return;
        }
        super.dismiss();
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10998, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_common_dialog_pay_link);
        if (getWindow() != null) {
            Display display = getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // Width is 88 percent of the display width, truncated: on a 1080-pixel-wide display,
            // 950.4 becomes 950.
            attributes.width = (int) (display.getWidth() * 0.88);
            getWindow().setAttributes(attributes);
        }
        setCancelable(false);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10999, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        TextView tvtitle = (TextView) findViewById(R.id.tv_dialog_title);
        if (TextUtils.isEmpty(mDiglogTitle)) {
            tvtitle.setVisibility(View.GONE);
        } else {
            tvtitle.setText(mDiglogTitle);
        }
        tvDialogMsg = (TextView) findViewById(R.id.tv_dialog_msg);
        tvDialogMsg.setText(mDiglogMsg);
        // Without link text the link view is hidden and gets no click listener, so onClickLink
        // cannot fire.
        TextView tvlink = (TextView) findViewById(R.id.tv_dailog_link);
        if (TextUtils.isEmpty(mDiglogLink)) {
            tvlink.setVisibility(View.GONE);
        } else {
            tvlink.setText(mDiglogLink);
            tvlink.setOnClickListener(mClickListener);
        }
        Button btnLeft = (Button) findViewById(R.id.btn_dialog_left);
        btnLeft.setOnClickListener(mClickListener);
        // An empty left text keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(mBtnLeftText)) {
            btnLeft.setText(mBtnLeftText);
        }
        Button btnRight = (Button) findViewById(R.id.btn_dialog_right);
        btnRight.setOnClickListener(mClickListener);
        // Without right text only the left button remains, and its text takes the color_ff6600
        // color.
        if (!TextUtils.isEmpty(mBtnRightText)) {
            btnRight.setText(mBtnRightText);
        }else{
            btnRight.setVisibility(View.GONE);
            btnLeft.setTextColor(getContext().getResources().getColor(R.color.color_ff6600));
        }
    }
    /**
     * Replaces the message only after onCreate has set tvDialogMsg, and only with non-empty text;
     * otherwise the call is ignored, and mDiglogMsg is never changed.
     */
    public void setContentText(String strMsg) {
        if (PatchProxy.proxy(new Object[]{strMsg}, this, changeQuickRedirect, false, 11000, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(tvDialogMsg!=null&&!TextUtils.isEmpty(strMsg))
            tvDialogMsg.setText(strMsg);
    }

    /**
     * Field initializers run during construction, so this listener exists before init attaches it,
     * even though it is declared below init.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11001, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            int i = v.getId();
            if (i == R.id.tv_dailog_link) {
                dismiss();
                if (mBtnClickListener != null) {
                    mBtnClickListener.onClickLink();
                }

            } else if (i == R.id.btn_dialog_left) {
                dismiss();
                if (mBtnClickListener != null) {
                    mBtnClickListener.onClick(true);
                }

            } else if (i == R.id.btn_dialog_right) {
                dismiss();
                if (mBtnClickListener != null) {
                    mBtnClickListener.onClick(false);
                }

            }
        }
    };
}
