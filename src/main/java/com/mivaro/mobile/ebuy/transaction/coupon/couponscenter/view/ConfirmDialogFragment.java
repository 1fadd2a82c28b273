/*
 * Builds a two-button AlertDialog from the fragment's arguments and forwards each button press to
 * an optional listener. The listeners are plain fields, not arguments, so they have to be set on
 * this instance before show(); a fragment the framework recreates has neither, and its buttons
 * only close the dialog.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.transaction.coupon.R;

/**
 * 确认弹框：显示参数 "content" 的文字，取消和确认按钮分别回调 CancelListener 和 ConfirmListener
 */
public class ConfirmDialogFragment extends DialogFragment {

    /**
     * Tag under which show() adds the fragment, so the manager can find it again.
     */
    private static final String TAG = "ConfirmDialogFragment";

    private CancelListener cancelListener;
    private ConfirmListener confirmListener;

    public interface CancelListener {
        void onCancel();
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No arguments give an empty message; arguments without "content" give null from
        // getString, which shows no message.
        String content = getArguments() != null ? getArguments().getString("content") : "";
        // AlertDialog buttons dismiss the dialog after their handlers run, so neither listener has
        // to dismiss it.
        return new AlertDialog.Builder(getActivity())
                .setMessage(content)
                .setNegativeButton(R.string.ts_coupon_pub_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                    }
                })
                .setPositiveButton(R.string.coupon_center_to_use, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (confirmListener != null) {
                            confirmListener.onConfirm();
                        }
                    }
                })
                .create();
    }

    public void show(FragmentManager manager) {
        // A null manager shows nothing and raises no error.
        if (manager == null) {
            return;
        }
        // commitAllowingStateLoss lets this run after the activity has saved its state instead of
        // throwing, though the added dialog may then be lost on restore.
        manager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
    }
}
