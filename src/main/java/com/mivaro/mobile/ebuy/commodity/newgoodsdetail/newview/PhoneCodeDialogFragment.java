/*
 * Wraps a PhoneCodeView in a plain Dialog that the fragment manager shows and restores. The submit
 * listener must be set before the dialog is created, because onCreateDialog hands it to the view
 * at that moment; a later setSubmitListener does not reach an existing view. updateErrorMsg has
 * effect only once the view exists, and each dismissal, including dismissDialog, reaches the
 * dismiss listener through onDismiss.
 */
package com.mivaro.mobile.ebuy.commodity.newgoodsdetail.newview;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.commodity.view.PhoneCodeView;

/**
 * Dialog asking for the SMS code sent to the phone in the "phoneNum" argument, showing the
 * "errorMsg" argument first.
 */
public class PhoneCodeDialogFragment extends DialogFragment {

    public interface PhoneCodeDismissListener {
        void onDismiss();
    }

    private PhoneCodeView.PhoneCodeSubmitListener submitListener;
    private PhoneCodeDismissListener dismissListener;
    private PhoneCodeView codeView;

    public void setSubmitListener(PhoneCodeView.PhoneCodeSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public void setDismissListener(PhoneCodeDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments become an empty bundle, so phoneNum and errorMsg read as null instead
        // of throwing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        codeView = new PhoneCodeView(getActivity(), args.getString("phoneNum"), submitListener);
        codeView.setErrorMsg(args.getString("errorMsg"));
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(codeView);
        return dialog;
    }

    public void showDialog(FragmentManager manager) {
        show(manager, "PhoneCodeDialogFragment");
    }

    public void updateErrorMsg(String errorMsg) {
        if (codeView != null) {
            codeView.setErrorMsg(errorMsg);
        }
    }

    public void dismissDialog() {
        // Allowing state loss lets the dialog close even after the host has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
