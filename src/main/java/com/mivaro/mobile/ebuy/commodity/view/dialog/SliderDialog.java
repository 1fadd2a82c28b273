/*
 * A centered dialog with a title, a sliding button and a left button. The caller's finish-drag
 * listener is attached to the slider when the views are built in onCreate, and the left button
 * only dismisses the dialog. The views exist only after onCreate, so setSliderTitle stores a title
 * given earlier for initViews to apply, and resetSlider does nothing until then.
 */
package com.mivaro.mobile.ebuy.commodity.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.commodity.R;

public class SliderDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SlidingButtonLayout slidingLayout;
    private final SlidingButtonLayout.OnFinshDragListener finishDragListener;
    private TextView titleView;
    private String title;

    public SliderDialog(Context context, SlidingButtonLayout.OnFinshDragListener onFinshDragListener) {
        super(context, R.style.dialog_float_up);
        this.finishDragListener = onFinshDragListener;
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.setCanceledOnTouchOutside(true);
            // The width is the display width scaled by 640/720, so 1080 px gives 960; multiplying
            // before dividing keeps integer precision.
            wlp.width = window.getWindowManager().getDefaultDisplay().getWidth()*640/720;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            wlp.alpha = 1f;
            window.setAttributes(wlp);
            // requestWindowFeature must come before content is set, and it does, because
            // setContentView runs later in onCreate.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    //屏蔽返回键
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4829, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // This runs after the constructor's setCanceledOnTouchOutside(true). With cancelable
        // false, Dialog ignores outside touches as well as back, so only the left button or a
        // dismiss call closes it.
        this.setCancelable(false);
        setContentView(R.layout.cmody_slider_dialog_layout);
        initViews();
    }

    private void initViews(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4830, new Class[0], Void.TYPE).isSupported){
            return;
        }
        titleView = findViewById(R.id.tv_commodity_slider_title);
        slidingLayout = findViewById(R.id.commodity_sliding_layout);
        Button leftBtn = findViewById(R.id.btn_commodity_sliding_left);
        slidingLayout.setOnFinshDragListener(finishDragListener);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4833, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SliderDialog.this.dismiss();
            }
        });

        // Applies a title that setSliderTitle stored before the views existed.
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
    }

    public void resetSlider(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4831, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Before onCreate, slidingLayout is null and the reset is skipped.
        if(slidingLayout != null){
            slidingLayout.refreshToInitStatus();
        }
    }

    public void setSliderTitle(String title){
        if(PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 4832, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        // A non-empty title is shown at once when the view exists; otherwise it is stored in the
        // field. An empty title given after onCreate therefore leaves the shown text unchanged.
        if(!TextUtils.isEmpty(title) && titleView != null){
            titleView.setText(title);
        }else {
            this.title = title;
        }
    }
}
