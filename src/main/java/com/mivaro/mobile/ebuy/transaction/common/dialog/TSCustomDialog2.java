/*
 * Prompt dialog built on the ts_cart2_dialog_custom2 layout. It matches TSCustomDialog step for
 * step, except that an empty title hides only the title view and there is no divider line to hide.
 * Values go in through the constructors. onCreate then sets the layout and a width of 88% of the
 * screen, and init copies the values into the views. A button click closes the dialog, then calls
 * OnDialogClickListener with true for the left button or false for the right one.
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

public class TSCustomDialog2 extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private String mTitle;
    private String mContent;
    private String mLeftBtnText;
    private String mRightBtnText;
    /**
     * Content size in pixels; init applies it only when it is non-zero.
     */
    private float mContentTextSize;
    /**
     * Used as the add argument of setLineSpacing, so it adds to the line height instead of scaling
     * it; the default is 5.
     */
    private float mContentTextLineSpacing = 5f;
    private OnDialogClickListener mOnDialogClickListener;

    public interface OnDialogClickListener {
        void onBtnClick(boolean isLeft);
    }

    public TSCustomDialog2(Context context, String title, String content, String leftBtnText, boolean canceled) {
        super(context, R.style.customdialog);
        mContext = context;
        mTitle = title;
        mContent = content;
        mLeftBtnText = leftBtnText;
        setCancelable(canceled);
    }

    /**
     * contentTextLineSpacingMulti replaces the extra spacing, not the multiplier. contentTextSize
     * 0 leaves the layout's size.
     */
    public TSCustomDialog2(Context context, String title, String content, float contentTextSize, float contentTextLineSpacingMulti, String leftBtnText, boolean canceled) {
        this(context, title, content, leftBtnText, canceled);
        mContentTextSize = contentTextSize;
        mContentTextLineSpacing = contentTextLineSpacingMulti;
    }

    /**
     * Single-text-button form with a listener: since mRightBtnText stays null, init hides the
     * right button.
     */
    public TSCustomDialog2(Context context, String title, String content, String leftBtnText, OnDialogClickListener onDialogClickListener, boolean isCancelable) {
        this(context, title, content, leftBtnText, isCancelable);
        mOnDialogClickListener = onDialogClickListener;
    }

    public TSCustomDialog2(Context context, String title, String content, String leftBtnText, String rightBtnText, OnDialogClickListener onDialogClickListener, boolean isCancelable) {
        this(context, title, content, leftBtnText, isCancelable);
        mRightBtnText = rightBtnText;
        mOnDialogClickListener = onDialogClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11012, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_cart2_dialog_custom2);
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if (mContext instanceof SuningBaseActivity) {
                // The window is widened only for the activity base class. For example, a screen
                // width of 720 gives (int) 633.6, which is 633.
                lp.width = (int) (((SuningBaseActivity) mContext).getScreenWidth() * 0.88);
            }
            getWindow().setAttributes(lp);
        }
        // init reads views by id, so it has to follow setContentView.
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11013, new Class[0], Void.TYPE).isSupported) {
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
            // This layout hides only the title view when the title is empty; no separate line is
            // hidden.
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(mTitle);
        }
        if (!TextUtils.isEmpty(mContent)) {
            TSCommonUtil.setText(contentText,mContent);
        }
        if (mContentTextSize != 0) {
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContentTextSize);
        }
        // Below API 16 getLineSpacingMultiplier is not available, so a multiplier of 1 is used.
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
            // With an empty right text the dialog becomes single-button: the right button is
            // hidden and the left is recolored.
            btnLeft.setTextColor(ContextCompat.getColor(getContext(),R.color.cart1_text_ff6600));
            btnRight.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11015, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (v.getId() == R.id.btn_dialog_left) {
                // The dialog is dismissed first, then the listener receives true for the left
                // button.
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // dismiss is called only while the dialog is showing.
        if (isShowing()) {
            dismiss();
        }
    }

}
