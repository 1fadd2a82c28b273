/*
 * Dialog fragment for a coupon super-member prompt whose background depends on the boolean
 * argument under SHOW_FORMAL_MEMBER_TIP. The cancel button closes it, and the confirm button opens
 * a fixed page under a base-URL constant in a web view without closing the dialog. onCreate sets a
 * frameless style, onCreateView inflates the content once and caches it, and onViewCreated then
 * binds the buttons from that cached view, so initView relies on onCreateView having run first.
 * Callers set any arguments before calling show, which passes the manager and the simple class
 * name on to showAllowingStateLoss.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.CouponCommonUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

public class CouponSuperMemberDialog extends SuningDialogFragment implements View.OnClickListener {
    /**
     * Bundle key read in initView; put true under it in the arguments before show to get the
     * formal-member background.
     */
    public static String SHOW_FORMAL_MEMBER_TIP = "show_formal_member_tip";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Inflated on the first onCreateView and returned again on later calls instead of being
     * inflated anew.
     */
    private View mContentView;
    private boolean showFormalMemberTip; // 是否显示转正弹窗

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14066, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, to take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 14067, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        if (null == mContentView) {
            mContentView = inflater.inflate(R.layout.ts_sdk_view_coupon_super_member, container);
        }
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 14068, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Touching outside does not close the dialog, so in its own UI only the cancel button
        // closes it.
        getDialog().setCanceledOnTouchOutside(false);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without arguments, or without the key, the flag stays false and the super-member
        // background is used.
        if (null != getArguments()) {
            showFormalMemberTip = getArguments().getBoolean(SHOW_FORMAL_MEMBER_TIP);
        }
        Button btnCancel = mContentView.findViewById(R.id.btn_cancel);
        Button btnSubmit = mContentView.findViewById(R.id.btn_confirm);
        RelativeLayout rlContent = mContentView.findViewById(R.id.rl_content);
        rlContent.setBackgroundResource(showFormalMemberTip ? R.drawable.ts_coupon_formal_member : R.drawable.ts_coupon_super_bg);
        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14070, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int i = view.getId();
        if (i == R.id.btn_cancel) {
            try {
                // Dismisses the dialog directly and then the fragment, allowing state loss. Any
                // exception from either step, such as a null dialog, is logged rather than thrown.
                getDialog().dismiss();
                dismissAllowingStateLoss();
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
            }
        } else if (i == R.id.btn_confirm) {
            // Confirm opens the page but leaves the dialog showing.
            CouponCommonUtil.toWebView(getActivity(), SuningUrl.SUPERVIP_SUNING_COM + "snprime-web/m/toIndex.do");
        }
    }

    public void show(FragmentManager fragmentManager) {
        if (PatchProxy.proxy(new Object[]{fragmentManager}, this, changeQuickRedirect, false, 14071, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null manager is logged and the call returns, so nothing is shown.
        if (fragmentManager == null) {
            SuningLog.e(getName(), "show error : fragment manager is null.");
            return;
        }
        // The second argument is getName(), the simple class name, which is the same for every
        // instance.
        showAllowingStateLoss(fragmentManager, getName());
    }

    @Override
    public String getName() {
        return CouponSuperMemberDialog.class.getSimpleName();
    }
}
