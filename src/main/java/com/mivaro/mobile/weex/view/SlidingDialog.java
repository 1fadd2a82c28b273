/*
 * A centred pop-up dialog that shows a title, a close button, a confirm button and a
 * SlidingButtonLayout whose finish-drag callback comes from the caller. The constructor sizes and
 * styles the window. onCreate inflates the content view and then calls initViews to wire it, so
 * the views exist only once the dialog has been created. onCreate, initViews and the close
 * listener each ask PatchProxy first and return early when it reports the call as supported.
 */
package com.mivaro.mobile.weex.view;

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
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.weex.R;

public class SlidingDialog extends Dialog {
    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String title;
    private final SlidingButtonLayout.OnFinshDragListener finishDragListener;
    private View.OnClickListener confirmListener;

    public SlidingDialog(Context context, String title, SlidingButtonLayout.OnFinshDragListener finishDragListener) {
        super(context, R.style.dialog_float_up);
        this.title = title;
        this.finishDragListener = finishDragListener;
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setCanceledOnTouchOutside(true);
            // Width is 640/720 of the display width, multiplied before dividing so the integer
            // math keeps precision; a 1080 px wide display gives 1080 * 640 / 720 = 960 px.
            params.width = window.getWindowManager().getDefaultDisplay().getWidth() * 640 / 720;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.alpha = 1f;
            window.setAttributes(params);
            //无标题
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20926, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weex_slider_dialog_layout);
        // initViews runs after setContentView because its findViewById calls need the inflated
        // layout.
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20927, new Class[0], Void.TYPE).isSupported)
            return;
        TextView tvTitle = (TextView) findViewById(R.id.tv_weex_slider_title);
        Button btnClose = (Button) findViewById(R.id.btn_close);
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        SlidingButtonLayout slideButtonLayout = (SlidingButtonLayout) findViewById(R.id.weex_sliding_layout);
        // With a null listener the slider gets no finish-drag handler from this class.
        if (finishDragListener != null) {
            slideButtonLayout.setOnFinshDragListener(finishDragListener);
        }
        // A null or empty title keeps whatever text the layout gives tv_weex_slider_title.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20928, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                // This check means a close tap on a dialog that is no longer showing does nothing.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        // The confirm button gets a click handler only when confirmListener is non-null at the
        // time initViews runs.
        if (confirmListener != null) {
            btnConfirm.setOnClickListener(confirmListener);
        }
    }


}
