/*
 * Shows a small dialog that offers a switch to another login style. The caller stores a label with
 * setStyleText and a callback with setListener before the view exists. onViewCreated writes the
 * label into the style option and wires both buttons, and any tap then closes the dialog. Each
 * lifecycle and click method first lets PatchProxy run a loaded patch in place of its own body.
 */
package com.mivaro.mobile.ebuy.member.login.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.utils.LoginStatistics;

/**
 * 登录方式弹窗
 */
public class LoginStyleDialog extends SuningDialogFragment implements View.OnClickListener {

    /**
     * Patch redirect handle read by every PatchProxy.proxy call in this class; while no call
     * reports a supported result, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView styleView;
    /**
     * Label shown on the style option and passed back to the listener; it is read only in
     * onViewCreated and onClick, so setting it after the view is built changes the callback value
     * but not the text on screen.
     */
    private String styleText;
    private StyleSelectListener listener;

    public void setStyleText(String styleText){
        this.styleText = styleText;
    }

    public LoginStyleDialog() {
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                false, 7808, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both branches fall through to the dismiss below, so a tap on either button closes the
        // dialog; a tap on the style option with no listener only closes it.
        int id = v.getId();
        if (id == R.id.tv_login_style) {
            if(listener != null){
                // Hands back the stored label, which is null when setStyleText was never called.
                listener.onStyleSelected(styleText);
            }

        } else if (id == R.id.tv_known) {
            LoginStatistics.reportClick("Anx07dAAaa", "0bukglj", "17");
        }
        // The state-loss variant avoids the IllegalStateException that a plain dismiss throws once
        // the host has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                false, 7805, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Applies the dialog theme here, before the dialog window for this fragment is built.
        setStyle(STYLE_NORMAL, R.style.DefineDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState},
                this, changeQuickRedirect, false, 7806,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return inflater.inflate(R.layout.login_dialog_to_other_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect,
                false, 7807, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        styleView = (TextView) view.findViewById(R.id.tv_login_style);
        view.findViewById(R.id.tv_known).setOnClickListener(this);
        styleView.setOnClickListener(this);
        // A null or empty label leaves whatever text the layout already gives the style option.
        if(!TextUtils.isEmpty(styleText)){
            styleView.setText(styleText);
        }
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public String getName() {
        // Overrides the base fragment's name hook with a fixed class-name string;
        // PasswordFailDialog returns the same string.
        return "com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity";
    }

    public void setListener(StyleSelectListener listener){
        this.listener = listener;
    }

    public interface StyleSelectListener {
        void onStyleSelected(String style);
    }
}
