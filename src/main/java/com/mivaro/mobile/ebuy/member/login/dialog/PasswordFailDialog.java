/*
 * Offers three choices after a failed password login: switch to verification-code login, recover
 * the password, or cancel. The caller supplies the first two actions through setListeners.
 * onViewCreated routes all three buttons to this fragment's onClick, which forwards the tapped
 * view to the matching listener, reports the cancel tap, and then dismisses the dialog whichever
 * button was chosen. Every overridden method first lets PatchProxy substitute a loaded patch for
 * its body.
 */
package com.mivaro.mobile.ebuy.member.login.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.utils.LoginStatistics;

public class PasswordFailDialog extends SuningDialogFragment implements View.OnClickListener{

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Either listener may be null; a tap on its button then only closes the dialog.
     */
    private View.OnClickListener verifyCodeListener;
    private View.OnClickListener findPasswordListener;
    public PasswordFailDialog() {
    }

    public void setListeners(View.OnClickListener verifyCodeListener, View.OnClickListener findPasswordListener){
        this.verifyCodeListener = verifyCodeListener;
        this.findPasswordListener = findPasswordListener;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                false, 7796, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each listener receives the tapped view itself, so a single listener passed for both
        // actions can tell the buttons apart by id.
        int id = v.getId();
        if (id == R.id.verify_code_login) { //验证码登录
            if(verifyCodeListener != null){
                verifyCodeListener.onClick(v);
            }

        } else if (id == R.id.find_password) { //找回密码
            if (findPasswordListener != null) {
                findPasswordListener.onClick(v);
            }
        } else if (id == R.id.password_fail_cancel) { //取消
            LoginStatistics.reportClick("Anx07dAAaa", "33jrwce", "4");
        }
        // Runs only after the listener returns. The state-loss variant keeps this call from
        // throwing if the host has already saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                false, 7793, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Sets the theme before the dialog window is created from it.
        setStyle(STYLE_NORMAL, R.style.DefineDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState},
                this, changeQuickRedirect, false, 7794,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return inflater.inflate(R.layout.login_dialog_pw_fail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect,
                false, 7795, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        view.findViewById(R.id.verify_code_login).setOnClickListener(this);
        view.findViewById(R.id.find_password).setOnClickListener(this);
        view.findViewById(R.id.password_fail_cancel).setOnClickListener(this);
        // Super runs only after all three click listeners are attached.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public String getName() {
        // Same fixed class-name string that LoginStyleDialog returns for the base fragment's name
        // hook.
        return "com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity";
    }

}
