/*
 * Shows a centered, title-less dialog holding a slide-to-verify control plus close and confirm
 * buttons. When the user finishes the slide, the control's result string is URL-encoded, stored in
 * mCollectParamsStr and passed to the drag listener given at construction. The confirm button then
 * hands that stored string to the OK listener, whose answer decides whether the dialog closes or a
 * prompt to slide is shown. Window sizing happens in the constructors, while views and listeners
 * are bound only when onCreate runs on first creation. onCreate, init and each of the three
 * listeners first ask PatchProxy and return at once when it reports the call as supported.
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
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TSSliderDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used for the toast shown from the confirm button, which checks it for null first.
     */
    public Context mContext;
    /**
     * Optional: the three-argument constructor leaves it null until setOnOKSliderListener is
     * called. While it is null, the confirm button does nothing.
     */
    private OnOKSliderListener onOKSliderListener;
    /**
     * Receives the URL-encoded slide result. It may be null, in which case the result is only
     * stored.
     */
    private final SlidingButtonLayout.OnFinshDragListener dragListener;

    /**
     * Shown as the title only when non-empty; otherwise the layout's own text stays.
     */
    private final String sliderTitle;

    public TSSliderDialog(Context context, String sliderTitle, SlidingButtonLayout.OnFinshDragListener dragListener) {
        super(context, R.style.dialog_float_up);
        mContext = context;
        this.sliderTitle = sliderTitle;
        this.dragListener = dragListener;
        Window dialog = this.getWindow();
        if (dialog != null) {
            WindowManager.LayoutParams lp = dialog.getAttributes();
            dialog.setGravity(Gravity.CENTER);
            dialog.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Outside-touch cancel, gravity and width are applied only when getWindow returns a
            // window.
            this.setCanceledOnTouchOutside(true);
            // Width is 640/720 of the display width, multiplied before dividing so integer math
            // keeps precision: a 1080 px display gives 1080 * 640 / 720 = 960 px.
            int screenWidth = dialog.getWindowManager().getDefaultDisplay().getWidth() * 640 / 720;
            lp.width = screenWidth;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.alpha = 1.0f;
            dialog.setAttributes(lp);
            // The no-title request has to come before setContentView, which onCreate calls later,
            // so it is made here.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    /**
     * Same window setup as the other constructor, but it also takes the OK listener so the confirm
     * button works without a setter call.
     */
    public TSSliderDialog(Context context, String sliderTitle, SlidingButtonLayout.OnFinshDragListener dragListener, OnOKSliderListener onOKSliderListener) {
        super(context, R.style.dialog_float_up);
        mContext = context;
        this.sliderTitle = sliderTitle;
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
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14127, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up its views by id.
        setContentView(R.layout.ts_slider_dialog_layout);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView tv_weex_slider_title = (TextView) findViewById(R.id.tv_weex_slider_title);
        Button btn_close = (Button) findViewById(R.id.btn_close);
        Button btn_confirm = (Button) findViewById(R.id.btn_confirm);

        SlidingButtonLayout sbAddShopCart = (SlidingButtonLayout) findViewById(R.id.weex_sliding_layout);
        // Replaces any listener on the slider; the dialog's own dragListener is called from inside
        // this one.
        sbAddShopCart.setOnFinshDragListener(new SlidingButtonLayout.OnFinshDragListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onFinshDragDone(String params) {
                if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 14129, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Example: a result "a b&c" is stored and forwarded as "a+b%26c". The confirm
                    // button later passes this encoded form to onOk.
                    mCollectParamsStr = URLEncoder.encode(params, "UTF-8");
                    if (dragListener != null) {
                        dragListener.onFinshDragDone(mCollectParamsStr);
                    }
                } catch (UnsupportedEncodingException e) {
                    // On failure the stored value keeps its previous contents and the drag
                    // listener is not called.
                    SuningLog.e(e.getMessage());
                }
            }
        });

        if (!TextUtils.isEmpty(sliderTitle)) {
            tv_weex_slider_title.setText(sliderTitle);
        }

        btn_close.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14130, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The isShowing guard makes a repeated tap harmless.
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14131, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onOKSliderListener != null) {
                    // Before any completed slide this passes null.
                    boolean isDone = onOKSliderListener.onOk(mCollectParamsStr);
                    // The prompt appears only when the listener refuses and no slide result is
                    // stored. A refusal with a stored result still falls through to dismiss, as
                    // does an acceptance.
                    if (!isDone && mContext != null && TextUtils.isEmpty(mCollectParamsStr)) {
                        SuningToaster.showMessage(mContext, TSCommonUtil.getString(R.string.ts_common_drag_verify));
                    } else {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                }
            }
        });
    }

    /**
     * Written by the slide callback and read by the confirm button. It is never reset, so if the
     * same instance is shown again it still holds the earlier result.
     */
    private String mCollectParamsStr;

    public void setOnOKSliderListener(OnOKSliderListener onOKSliderListener) {
        this.onOKSliderListener = onOKSliderListener;
    }

    /**
     * The return value decides the confirm outcome: true closes the dialog, and false shows the
     * slide prompt only when no slide result is stored.
     */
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
