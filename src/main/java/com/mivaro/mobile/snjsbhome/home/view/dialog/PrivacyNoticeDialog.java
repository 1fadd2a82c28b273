/*
 * Notice dialog with a single acknowledge button that reports to OnKnowListener along with the
 * dialog and its PrivacyInfoBean. Like the privacy info dialog, it ignores outside taps and the
 * back key, and its button does not dismiss it, so closing is left to the listener. One exposure
 * record is sent at the end of onCreate.
 */
package com.mivaro.mobile.snjsbhome.home.view.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.home.bean.PrivacyInfoBean;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStatisticUtil;

public class PrivacyNoticeDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningBaseActivity activity;
    /**
     * Must be non-null by the time onCreate runs, because its modID is read there without a check.
     */
    private PrivacyInfoBean info;
    /**
     * Optional; without one the acknowledge button does nothing.
     */
    private OnKnowListener listener;
    private TextView knowButton;

    public PrivacyNoticeDialog(SuningBaseActivity activity, PrivacyInfoBean info) {
        super(activity, R.style.jsb_home_dialog_style_no_anim);
        this.activity = activity;
        this.info = info;
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17537, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.jsb_home_privacy_agree_notice_dialog, null, false);

        knowButton = (TextView) dialogView.findViewById(R.id.jsb_home_txt_notice_knew);
        // listener is read at click time rather than captured here, so setOnKnowListener can be
        // called after the dialog is shown.
        knowButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17538, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onKnow(PrivacyNoticeDialog.this, info);
                }
            }
        });

        setContentView(dialogView);
        // Outside taps are ignored; together with the empty onBackPressed, this keeps the notice
        // up until the listener acts.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            // Full screen before KitKat, translucent status and navigation bars from KitKat on.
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

        JsbHomeStatisticUtil.snpmExposureForNormal(JsbHomeStatisticUtil.pageCodeJsbHome, info.modID, "3");
    }

    public void setOnKnowListener(OnKnowListener listener) {
        this.listener = listener;
    }

    /**
     * Empty override, so the back key cannot close the notice.
     */
    @Override
    public void onBackPressed() {
        //none
    }

    @FunctionalInterface
    public interface OnKnowListener {
        void onKnow(PrivacyNoticeDialog dialog, PrivacyInfoBean info);
    }
}
