/*
 * Centered slider-verification dialog. When the user finishes dragging the slider, the collected
 * parameters are URL-encoded, stored, and forwarded to the drag listener given at construction;
 * the confirm button later hands the stored string to the OK listener. The constructors size and
 * style the window; onCreate then sets the layout and calls init, which wires the slider, the
 * title and the close and confirm buttons. The drag callback and the confirm handler share the
 * stored string, and it is cleared after each successful confirm, so every confirm needs a fresh
 * drag.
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
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.CouponCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CouponSliderDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional and may be null; on each completed drag it receives the parameters already
     * URL-encoded.
     */
    private final SlidingButtonLayout.OnFinshDragListener dragListener;
    public Context mContext;
    /**
     * Encoded result of the latest drag. It is null before any drag and reset to an empty string
     * after a confirm, and the confirm button treats both as not yet verified.
     */
    private String mCollectParamsStr;
    /**
     * Stays null after the three-argument constructor until setOnOKSliderListener is called; while
     * it is null, the confirm button does nothing.
     */
    private OnOKSliderListener onOKSliderListener;
    private final String sliderTitle;

    /**
     * Window setup happens here rather than in onCreate because requestWindowFeature must be
     * called before content is set, and onCreate sets the content.
     */
    public CouponSliderDialog(Context context, String sliderTitle,
                              SlidingButtonLayout.OnFinshDragListener dragListener) {
        super(context, R.style.dialog_float_up);
        this.mContext = context;
        this.sliderTitle = sliderTitle;
        this.dragListener = dragListener;
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.setCanceledOnTouchOutside(true);
            // The width is 640/720 of the screen width, multiplied before dividing so integer math
            // keeps precision. A 1080-pixel display gives 1080 * 640 / 720 = 960.
            layoutParams.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 640 / 720;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.alpha = 1.0f;

            dialogWindow.setAttributes(layoutParams);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    /**
     * Same window setup as the three-argument constructor, but also takes the OK listener in one
     * step.
     */
    public CouponSliderDialog(Context context, String sliderTitle,
                              SlidingButtonLayout.OnFinshDragListener dragListener, OnOKSliderListener onOKSliderListener) {
        super(context, R.style.dialog_float_up);
        this.mContext = context;
        this.sliderTitle = sliderTitle;
        this.dragListener = dragListener;
        this.onOKSliderListener = onOKSliderListener;
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.setCanceledOnTouchOutside(true);
            layoutParams.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 640 / 720;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.alpha = 1.0f;

            dialogWindow.setAttributes(layoutParams);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14061, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init's findViewById lookups need these views
        // to exist.
        this.setContentView(R.layout.ts_sdk_slider_dialog_layout);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView mDialogTitle = findViewById(R.id.tv_weex_slider_title);
        Button mBtnClose = findViewById(R.id.btn_close);
        Button mBtnConfirm = findViewById(R.id.btn_confirm);
        // Any drag listener set earlier on the layout is replaced by this wrapper, which encodes
        // the parameters before forwarding them.
        SlidingButtonLayout slidingButtonLayout = findViewById(R.id.weex_sliding_layout);
        slidingButtonLayout.setOnFinshDragListener(new SlidingButtonLayout.OnFinshDragListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFinshDragDone(String collectParams) {
                if (PatchProxy.proxy(new Object[]{collectParams}, this, changeQuickRedirect, false, 14063, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // UTF-8 is a charset every Java platform must support, so the catch only logs.
                    // If it did fire, the stored string would be left unchanged and the listener
                    // would not be called.
                    mCollectParamsStr = URLEncoder.encode(collectParams, "UTF-8");
                    if (dragListener != null) {
                        dragListener.onFinshDragDone(mCollectParamsStr);
                    }
                } catch (UnsupportedEncodingException e1) {
                    SuningLog.e(e1.getMessage());
                }
            }
        });
        // An empty or null title keeps the text that comes from the layout.
        if (!TextUtils.isEmpty(sliderTitle)) {
            mDialogTitle.setText(sliderTitle);
        }

        mBtnClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14064, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The isShowing guard skips dismissing a dialog that is not on screen.
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14065, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onOKSliderListener != null) {
                    // An empty stored string means no drag has completed since the last confirm,
                    // so a toast asks the user to drag. With a null context this check is skipped
                    // and onOk receives the empty value.
                    if (mContext != null && TextUtils.isEmpty(mCollectParamsStr)) {
                        SuningToaster.showMessage(mContext, TSCommonUtil.getString(R.string.ts_common_drag_verify));
                    } else {
                        // Clearing the string right after onOk forces another drag before the next
                        // confirm can succeed.
                        onOKSliderListener.onOk(mCollectParamsStr);
                        mCollectParamsStr = "";
                        if (isShowing()) {
                            // Dismisses only when the context is a SuningBaseActivity that
                            // CouponCommonUtil.isActivityRunning accepts; any other context leaves
                            // the dialog open after confirm.
                            if (mContext instanceof SuningBaseActivity) {
                                if (CouponCommonUtil.isActivityRunning((SuningBaseActivity) mContext)) {
                                    dismiss();
                                }
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * Lets callers of the three-argument constructor attach the confirm callback. The click
     * handler reads this field on every click, so a replacement takes effect on the next click.
     */
    public void setOnOKSliderListener(OnOKSliderListener onOKSliderListener) {
        this.onOKSliderListener = onOKSliderListener;
    }

    /**
     * Receives the URL-encoded drag parameters when the user confirms; this dialog does not read
     * the returned boolean.
     */
    public interface OnOKSliderListener {
        boolean onOk(String collectParams);
    }

}
