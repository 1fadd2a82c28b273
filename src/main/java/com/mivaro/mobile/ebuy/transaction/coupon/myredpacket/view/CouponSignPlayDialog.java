/*
 * Shows a frameless dialog with activity rules and one button that closes it. The caller puts the
 * rule text in the arguments under actInfoKey, and setupContent turns each "|" into a line break
 * before showing it in an EditText. The lifecycle order matters: onCreate sets the style,
 * onCreateView inflates and caches rootView, and onActivityCreated first looks up the views and
 * then fills them. show() adds the dialog only when the activity passes the liveness check and has
 * a FragmentManager, and it uses getName() as the fragment tag.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.view;

import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.CouponUtils;

/**
 * @Desc 活动规则弹窗
 */
public class CouponSignPlayDialog extends SuningDialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Button playButton;
    private View rootView;
    /**
     * Argument key the caller must use for the rule text. It is public and non-final, so
     * reassigning it changes the key for every instance.
     */
    public static String actInfoKey = "act_info";
    private EditText ruleText;

    private void setupContent() {
        // Every method here first asks PatchProxy whether a redirected implementation handles the
        // call. If it does, the method returns at once and the body below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A tap outside the dialog does not close it, so the button is the way to close it from
        // inside the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String actInfo = arguments.getString(actInfoKey);
            // Null or empty text leaves the EditText with whatever the layout gave it.
            // String.replace matches "|" literally rather than as a regex, so "a|b" becomes "a\nb"
            // and shows on two lines.
            if (!TextUtils.isEmpty(actInfo)) {
                String ruleContent = actInfo.replace("|", "\n");
                ruleText.setText(ruleContent);
            }
        }
        playButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11934, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Dismissing is skipped once the host activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The state-loss variant avoids the IllegalStateException a plain dismiss throws
                // after the activity has saved its state.
                dismissAllowingStateLoss();
            }
        });
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11929, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This depends on rootView having been set by onCreateView. Called earlier, the
        // findViewById call would throw a NullPointerException.
        ruleText = (EditText) rootView.findViewById(R.id.text_act_rule);
        playButton = (Button) rootView.findViewById(R.id.cash_play_btn);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11932, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // The views must be bound before setupContent, because setupContent writes to ruleText and
        // playButton.
        bindViews();
        setupContent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11930, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The style has to be set here in onCreate, before the dialog is built, or it has no
        // effect.
        setStyle(STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11931, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflation happens once per instance, and later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ts_coupon_cash_play_dialog, container);
        }
        return rootView;
    }

    public void show(SuningBaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11933, new Class[]{SuningBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the liveness check fails, the dialog is not added at all.
        if (!CouponUtils.isActivityAlive(activity)) {
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        if (fm == null) {
            return;
        }
        // The state-loss variant lets the commit go through even after the activity has saved its
        // state.
        showAllowingStateLoss(fm, getName());
    }

    @Override
    public String getName() {
        return "CouponSignPlayDialog";
    }
}
