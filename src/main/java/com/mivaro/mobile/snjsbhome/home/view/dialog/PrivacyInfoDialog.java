/*
 * Privacy agreement dialog: it shows a title and three agreement texts from PrivacyInfoBean, two
 * optional links that open web pages, and accept and decline buttons. onCreate inflates the layout
 * and sets up the window, then bindData fills the views and attaches the shared clickListener.
 * Accept and decline only forward the dialog, info and, for accept, newVersion to
 * OnPrivacyActionListener. Those handlers do not dismiss it, and neither outside touches nor the
 * back key close it, so the listener decides when it goes away.
 */
package com.mivaro.mobile.snjsbhome.home.view.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.home.adapter.TextArrayAdapter;
import com.mivaro.mobile.snjsbhome.home.bean.PrivacyInfoBean;
import com.mivaro.mobile.snjsbhome.home.bean.QueryAgreementVersionBean;
import com.mivaro.mobile.snjsbhome.util.JsbHomeRouterUtil;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStatisticUtil;

public class PrivacyInfoDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningBaseActivity activity;
    private TextView titleView;
    private ListView itemsList;
    private TextView link1View;
    private TextView link2View;
    private TextView sureView;
    private TextView unsureView;
    /**
     * Optional; with none set, accept and decline taps do nothing.
     */
    private OnPrivacyActionListener listener;
    /**
     * Source of every text, link URL and the statistics module id; when null, bindData binds
     * nothing.
     */
    private PrivacyInfoBean info;
    /**
     * Not read here; only handed to onSure together with the dialog and info.
     */
    private QueryAgreementVersionBean.NewVersionsInfo newVersion;

    public PrivacyInfoDialog(SuningBaseActivity activity, PrivacyInfoBean info, QueryAgreementVersionBean.NewVersionsInfo newVersion) {
        super(activity, R.style.jsb_home_dialog_style_no_anim);
        this.activity = activity;
        this.info = info;
        this.newVersion = newVersion;
        // Only the soft input mode is set here; views are created later in onCreate.
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17540, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.jsb_home_privacy_info_dialog, null, false);
        titleView = (TextView) dialogView.findViewById(R.id.jsb_home_txt_privacy_title);
        itemsList = (ListView) dialogView.findViewById(R.id.jsb_home_lst_privacy_items);
        link1View = (TextView) dialogView.findViewById(R.id.jsb_home_txt_privacy_link1);
        link2View = (TextView) dialogView.findViewById(R.id.jsb_home_txt_privacy_link2);
        sureView = (TextView) dialogView.findViewById(R.id.jsb_home_txt_privacy_sure);
        unsureView = (TextView) dialogView.findViewById(R.id.jsb_home_txt_privacy_unsure);
        setContentView(dialogView);
        // Outside taps do not close the dialog, and onBackPressed does nothing, so the user must
        // answer through the buttons.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            // Same window setup as the other home dialogs: full screen before KitKat, translucent
            // system bars from KitKat on.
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

        // Called after every view is looked up, since bindData writes to them directly.
        bindData();
    }

    private void bindData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17539, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // With no info, texts stay as inflated, no click listeners are attached and no exposure is
        // reported.
        if (info == null) {
            return;
        }
        titleView.setText(info.name);

        // Exactly three entries are passed even when some are null or empty; how they appear is up
        // to TextArrayAdapter.
        String[] items = new String[]{
                info.xieyi1,
                info.xieyi2,
                info.xieyi3,
        };
        TextArrayAdapter listAdapter = new TextArrayAdapter(activity, items);
        itemsList.setAdapter(listAdapter);

        // Each link shows only when its text is non-empty; a hidden link is GONE, so it takes no
        // space.
        if (!TextUtils.isEmpty(info.zhangc1)) {
            link1View.setText(info.zhangc1);
            link1View.setVisibility(View.VISIBLE);
        } else {
            link1View.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(info.zhangc2)) {
            link2View.setText(info.zhangc2);
            link2View.setVisibility(View.VISIBLE);
        } else {
            link2View.setVisibility(View.GONE);
        }

        // Listeners go on all four views, hidden links included; GONE views receive no taps.
        link1View.setOnClickListener(clickListener);
        link2View.setOnClickListener(clickListener);
        sureView.setOnClickListener(clickListener);
        unsureView.setOnClickListener(clickListener);

        // Two exposure records are sent each time data is bound, with info.modID as the module.
        JsbHomeStatisticUtil.snpmExposureForNormal(JsbHomeStatisticUtil.pageCodeJsbHome, info.modID, "1");
        JsbHomeStatisticUtil.snpmExposureForNormal(JsbHomeStatisticUtil.pageCodeJsbHome, info.modID, "2");
    }

    /**
     * Created as a field initializer, so it exists before onCreate and bindData attach it; one
     * instance serves all four views, told apart by id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17541, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            int id = view.getId();
            if (id == R.id.jsb_home_txt_privacy_link1) {
                // A link whose URL is empty does nothing when tapped.
                if (!TextUtils.isEmpty(info.zhangc1lj)) {
                    JsbHomeRouterUtil.toWapAfterRouter(activity, info.zhangc1lj);
                }
            } else if (id == R.id.jsb_home_txt_privacy_link2) {
                if (!TextUtils.isEmpty(info.zhangc2lj)) {
                    JsbHomeRouterUtil.toWapAfterRouter(activity, info.zhangc2lj);
                }
            } else if (id == R.id.jsb_home_txt_privacy_sure) {
                if (listener != null) {
                    // The listener receives the dialog itself so it can close it; nothing here
                    // dismisses the dialog.
                    listener.onSure(PrivacyInfoDialog.this, info, newVersion);
                }
            } else if (id == R.id.jsb_home_txt_privacy_unsure) {
                if (listener != null) {
                    listener.onUnsure(PrivacyInfoDialog.this, info);
                }
            }
        }
    };

    public void setListener(OnPrivacyActionListener listener) {
        this.listener = listener;
    }

    /**
     * Empty override: the back key neither cancels nor dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        // none
    }

    public interface OnPrivacyActionListener {
        void onSure(PrivacyInfoDialog dialog, PrivacyInfoBean info, QueryAgreementVersionBean.NewVersionsInfo newVersion);
        void onUnsure(PrivacyInfoDialog dialog, PrivacyInfoBean info);
    }
}
