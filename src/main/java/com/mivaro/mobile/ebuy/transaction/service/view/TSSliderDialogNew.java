/*
 * Shows a centered slide-to-unlock dialog with an animated hint image, optional tip and error-code
 * texts, and a close icon. Finishing the slide URL-encodes the control's result, stores it in
 * mCollectParamsStr, forwards it to the drag listener and then closes the dialog. The drag
 * listener is cleared after its first call, so later slides on the same instance only store the
 * result and close. Window sizing is done in the constructors, and views are bound in onCreate
 * through init. onCreate, init and both listeners first ask PatchProxy and return when it reports
 * the call as supported.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.view.sliderbutton.TSSlidingButtonLayoutNew;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * function: 滑动解锁弹框
 */
public class TSSliderDialogNew extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context mContext;
    private OnOKSliderListener onOKSliderListener;
    /**
     * Not final, because the slide callback sets it to null after the first forward.
     */
    private TSSlidingButtonLayoutNew.OnFinshDragListener dragListener;
    /**
     * tipText and errorCode replace the layout's texts only when non-empty. The three-argument
     * constructor leaves both null.
     */
    private String tipText;
    private String errorCode;

    /**
     * Unlike the other constructor, this one sets no soft input mode on the window.
     */
    public TSSliderDialogNew(Context context, String tipText, String errorCode, TSSlidingButtonLayoutNew.OnFinshDragListener dragListener) {
        super(context, R.style.dialog_float_up);
        mContext = context;
        this.dragListener = dragListener;
        this.tipText = tipText;
        this.errorCode = errorCode;
        Window dialog = this.getWindow();
        if (dialog != null) {
            WindowManager.LayoutParams lp = dialog.getAttributes();
            dialog.setGravity(Gravity.CENTER);
            this.setCanceledOnTouchOutside(true);
            // Same 640/720 width ratio as the slider dialog: a 720 px display gives 640 px.
            int screenWidth = dialog.getWindowManager().getDefaultDisplay().getWidth() * 640 / 720;
            lp.width = screenWidth;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.alpha = 1.0f;
            dialog.setAttributes(lp);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    public TSSliderDialogNew(Context context, TSSlidingButtonLayoutNew.OnFinshDragListener dragListener, OnOKSliderListener onOKSliderListener) {
        super(context, R.style.dialog_float_up);
        mContext = context;
        this.dragListener = dragListener;
        this.onOKSliderListener = onOKSliderListener;
        Window dialog = this.getWindow();
        if (dialog != null) {
            WindowManager.LayoutParams lp = dialog.getAttributes();
            dialog.setGravity(Gravity.CENTER);
            dialog.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.setCanceledOnTouchOutside(true);
            int screenWidth = dialog.getWindowManager().getDefaultDisplay().getWidth() * 640 / 720;
            lp.width = screenWidth;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.alpha = 1.0f;
            dialog.setAttributes(lp);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14132, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before init looks up its views.
        setContentView(R.layout.ts_slider_dialog_layout_new);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TSSlidingButtonLayoutNew sbAddShopCart = (TSSlidingButtonLayoutNew) findViewById(R.id.weex_sliding_layout);
        ImageView imageTip = (ImageView) findViewById(R.id.image_tip);
        ImageView imageClose = (ImageView) findViewById(R.id.image_close);
        TextView textTip = (TextView) findViewById(R.id.text_tip);
        TextView textErrorCode = (TextView) findViewById(R.id.text_error_code);

        // Loads the slide animation drawable into the hint image through Meteor, using the
        // dialog's context.
        Meteor.with(mContext).loadGifImage(null, imageTip, R.drawable.ts_cart1_slide_anim);
        if (!TextUtils.isEmpty(tipText)) {
            textTip.setText(tipText);
        }

        if (!TextUtils.isEmpty(errorCode)) {
            textErrorCode.setText(errorCode);
        }

        imageClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14134, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Dismisses without an isShowing check.
                dismiss();
            }
        });

        sbAddShopCart.setOnFinshDragListener(new TSSlidingButtonLayoutNew.OnFinshDragListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onFinshDragDone(String params) {
                if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 14135, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Encoded as UTF-8 URL form, so a result "x=1 y" becomes "x%3D1+y".
                    mCollectParamsStr = URLEncoder.encode(params, "UTF-8");
                    if (dragListener != null) {
                        dragListener.onFinshDragDone(mCollectParamsStr);
                        // Cleared so the caller hears of a slide at most once per dialog instance.
                        dragListener = null;
                    }
                    // Runs even when there is no drag listener. It is skipped when encoding
                    // throws, which leaves the dialog open.
                    dismiss();
                } catch (UnsupportedEncodingException e) {
                    SuningLog.e(e.getMessage());
                }
            }
        });


    }

    private String mCollectParamsStr;

    public void setOnOKSliderListener(OnOKSliderListener onOKSliderListener) {
        this.onOKSliderListener = onOKSliderListener;
    }

    public interface OnOKSliderListener {
        /**
         * 点击OK滑动回调
         *
         * @param params 数据采集信息
         * @return 是否完成
         */
        boolean onOk(String params);
    }
}
