/*
 * Prompt dialog with an optional title, scrollable content text and one or two buttons, which
 * reports the pressed button through OnDialogClickListener. The constructors only store values.
 * onCreate sets the layout and widens the window, then init copies the stored values into the
 * views, so fields changed after onCreate are not shown. An empty right-button text gives a
 * single-button dialog with a recolored left button. Either button dismisses the dialog before the
 * listener is told which one was pressed.
 */
package com.mivaro.mobile.ebuy.transaction.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.common.R;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;

public class TSCustomDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private String mTitle;
    private String mContent;
    private String mLeftBtnText;
    private String mRightBtnText;
    /**
     * Content text size in pixels; 0 keeps the size given by the layout.
     */
    private float mContentTextSize;
    /**
     * Passed as the add argument of setLineSpacing, so it is extra spacing and not a multiplier;
     * the default is 5.
     */
    private float mContentTextLineSpacing = 5f;
    private OnDialogClickListener mOnDialogClickListener;

    public interface OnDialogClickListener {
        /**
         * isLeft is true for the left button and false for the right one.
         */
        void onBtnClick(boolean isLeft);
    }

    /**
     * Every other constructor chains to this one. It applies the customdialog theme and the
     * cancelable flag, and leaves the right-button text and the listener null.
     */
    public TSCustomDialog(Context context, String title, String content, String leftBtnText, boolean canceled) {
        super(context, R.style.customdialog);
        mContext = context;
        mTitle = title;
        mContent = content;
        mLeftBtnText = leftBtnText;
        setCancelable(canceled);
    }

    /**
     * Despite its name, contentTextLineSpacingMulti is stored as extra spacing. A contentTextSize
     * of 0 keeps the layout's text size.
     */
    public TSCustomDialog(Context context, String title, String content, float contentTextSize, float contentTextLineSpacingMulti, String leftBtnText, boolean canceled) {
        this(context, title, content, leftBtnText, canceled);
        mContentTextSize = contentTextSize;
        mContentTextLineSpacing = contentTextLineSpacingMulti;
    }

    public TSCustomDialog(Context context, String title, String content, String leftBtnText, OnDialogClickListener onDialogClickListener, boolean isCancelable) {
        this(context, title, content, leftBtnText, isCancelable);
        mOnDialogClickListener = onDialogClickListener;
    }

    public TSCustomDialog(Context context, String title, String content, String leftBtnText, String rightBtnText, OnDialogClickListener onDialogClickListener, boolean isCancelable) {
        this(context, title, content, leftBtnText, isCancelable);
        mRightBtnText = rightBtnText;
        mOnDialogClickListener = onDialogClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11008, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_cart2_dialog_custom);
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if (mContext instanceof SuningBaseActivity) {
                // The width is set only when the context is the activity base class, to 88% of its
                // screen width. For example, 1080 times 0.88 is 950.4, which the int cast
                // truncates to 950. Other contexts keep the theme's width.
                lp.width = (int) (((SuningBaseActivity) mContext).getScreenWidth() * 0.88);
            }
            getWindow().setAttributes(lp);
        }
        // init must come after setContentView, because it looks up the views by id.
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11009, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        TextView contentText = (TextView) findViewById(R.id.tv_vat_prompt1);
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView btnLeft = (TextView) findViewById(R.id.btn_dialog_left);
        btnLeft.setOnClickListener(clickListener);
        TextView btnRight = (TextView) findViewById(R.id.btn_dialog_right);
        btnRight.setOnClickListener(clickListener);

        if (TextUtils.isEmpty(mTitle)) {
            // With no title, both the title and its divider line are hidden.
            findViewById(R.id.v_title_line).setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(mTitle);
        }
        if (!TextUtils.isEmpty(mContent)) {
            // An empty content leaves whatever text the layout already holds.
            TSCommonUtil.setText(contentText, mContent);
        }
        if (mContentTextSize != 0) {
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContentTextSize);
        }
        // getLineSpacingMultiplier exists only from API 16, so older versions use a multiplier of
        // 1 alongside the same extra spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            contentText.setLineSpacing(mContentTextLineSpacing, contentText.getLineSpacingMultiplier());
        }else{
            contentText.setLineSpacing(mContentTextLineSpacing, 1);
        }
        if (!TextUtils.isEmpty(mLeftBtnText)) {
            btnLeft.setText(mLeftBtnText);
        }
        if (!TextUtils.isEmpty(mRightBtnText)) {
            btnRight.setText(mRightBtnText);
        } else {
            // No right-button text means single-button mode: the right button is hidden and the
            // left button takes the highlight color.
            btnLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.cart1_text_ff6600));
            btnRight.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11011, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (v.getId() == R.id.btn_dialog_left) {
                // The dialog is dismissed before the callback, so the listener runs after the
                // dismiss request has been made.
                dialogDismiss();
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onBtnClick(true);
                }
            } else if (v.getId() == R.id.btn_dialog_right) {
                dialogDismiss();
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onBtnClick(false);
                }
            }

        }
    };

    private void dialogDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11010, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The isShowing check skips dismiss when the dialog is not on screen.
        if (isShowing()) {
            dismiss();
        }
    }

}
