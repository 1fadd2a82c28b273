/*
 * Shows a bottom-anchored picker whose camera, storage and optional video buttons all call the
 * single listener given by the caller, which receives the clicked view. The cancel button logs a
 * statistics click chosen by which constructor built the dialog and then dismisses it.
 */
package com.mivaro.mobile.ebuy.community.image;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 选择图片dialog
 */
public class PictureSelectDialog extends Dialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean showVideoOption;
    private Context context;
    private View.OnClickListener clickListener;
    private Button videoButton;
    private View divider;
    /**
     * Both constructors assign this field, so its initial value never survives: the two-argument
     * form sets 2, and the three-argument form delegates to it and then sets 1.
     */
    private int sourceMode = 1;

    public PictureSelectDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.dialog_float_up);
        this.context = context;
        this.clickListener = listener;
        sourceMode = 2;
    }

    /**
     * This is the only constructor that can turn the video option on; the two-argument form leaves
     * showVideoOption false.
     */
    public PictureSelectDialog(Context context, View.OnClickListener listener, boolean showVideoOption) {
        this(context, listener);
        this.showVideoOption = showVideoOption;
        sourceMode = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6553, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        View dialogContent = LayoutInflater.from(context).inflate(R.layout.cmuty_eva_dialog_select_picture, null, false);
        videoButton = (Button) dialogContent.findViewById(R.id.btn_picture_selectfrom_video);
        divider = dialogContent.findViewById(R.id.line);
        // Visibility is only ever raised here; with the option off, the layout's own visibility
        // for the button and divider is kept, yet the button still gets the click listener.
        if (showVideoOption) {
            videoButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        videoButton.setOnClickListener(clickListener);
        dialogContent.findViewById(R.id.btn_picture_selectfrom_camera).setOnClickListener(clickListener);
        dialogContent.findViewById(R.id.btn_picture_selectfrom_storage).setOnClickListener(clickListener);
        dialogContent.findViewById(R.id.btn_picture_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6554, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (sourceMode == 1) {
                    StatisticsTools.setSPMClick("122", "7", "17", null, null);
                } else if (sourceMode == 2) {
                    StatisticsTools.setSPMClick("122", "9", "8", null, null);
                }
                PictureSelectDialog.this.dismiss();
            }
        });
        setContentView(dialogContent);
        // Gravity and height are written into the window's attribute object after setContentView,
        // anchoring the dialog to the bottom edge at the height of its content.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Tapping outside cancels without going through the cancel button, so no statistics click
        // is logged in that case.
        setCanceledOnTouchOutside(true);
    }
}
