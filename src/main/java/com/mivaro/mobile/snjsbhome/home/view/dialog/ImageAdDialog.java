/*
 * Dialog showing one rounded advertisement image loaded from imageUrl, with a close button.
 * onCreate builds the view and window, then showContent loads the image and sends two exposure
 * records under modId. Tapping the image dismisses the dialog and calls
 * OnConfirmListener.onConfirm; tapping close records a click and only dismisses. Touching outside
 * also cancels it.
 */
package com.mivaro.mobile.snjsbhome.home.view.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStatisticUtil;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class ImageAdDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningBaseActivity activity;
    private String imageUrl;
    private RoundImageView imageView;
    private ImageView closeView;
    /**
     * Module id sent with each exposure and click statistic.
     */
    private String modId;
    /**
     * Must be set through setListener before the image is tapped, since onClick calls it without a
     * null check.
     */
    private OnConfirmListener listener;

    public ImageAdDialog(SuningBaseActivity activity, String imageUrl, String modId) {
        // Uses the no-animation dialog style; the window may be null at this point, hence the
        // check.
        super(activity, R.style.jsb_home_dialog_style_no_anim);
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.modId = modId;
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17535, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.jsb_home_new_presoner_dialog, null, false);
        imageView = (RoundImageView) dialogView.findViewById(R.id.iv_content);
        // Corner radius is 18 dp converted to pixels for the current display density.
        imageView.setRoundRadius(DimenUtils.dip2px(activity, 18.0F));
        closeView = (ImageView) dialogView.findViewById(R.id.iv_sign_close);
        // Both views route to this dialog's onClick, which tells them apart by id.
        imageView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        setContentView(dialogView);
        // Unlike the privacy dialogs, tapping outside closes this one, without notifying the
        // listener.
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            // Before KitKat the window goes full screen; from KitKat on, the status and navigation
            // bars become translucent instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }

        // Runs after setContentView and the view lookups, so imageView exists when the image is
        // loaded into it.
        showContent();
    }

    private void showContent() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17534, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Meteor.with(activity).loadImage(imageUrl, imageView);
        JsbHomeStatisticUtil.snpmExposureForNormal(JsbHomeStatisticUtil.pageCodeJsbHome, modId, "1");
        JsbHomeStatisticUtil.snpmExposureForNormal(JsbHomeStatisticUtil.pageCodeJsbHome, modId, "2");
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17536, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_content) {
            // Dismisses before notifying, so the listener runs after the dialog is gone; no click
            // statistic is sent on this path.
            this.dismiss();
            listener.onConfirm();
        } else if (id == R.id.iv_sign_close) {
            // The click record is sent before dismissing.
            JsbHomeStatisticUtil.setSPMClickForNormal(JsbHomeStatisticUtil.pageCodeJsbHome, modId, "2");
            this.dismiss();
        }
    }

    @FunctionalInterface
    public interface OnConfirmListener {
        void onConfirm();
    }
}
