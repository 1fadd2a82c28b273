/*
 * Builds the dialog's views in code on each onCreateView: an error line, a code field whose hint
 * names the phone number, and a confirm button. Only the confirm button acts, and only with a
 * non-blank code: the code is trimmed, the dialog is dismissed, and then the listener, when set,
 * receives it.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.transaction.service.R;

/**
 * Asks for the SMS code sent to "phoneNum" before a coupon can be taken, showing "errorMsg" above.
 * Confirm with a code entered hands it to the listener and closes the dialog.
 */
public class CustomCouponCenterSMSDialog extends SuningDialogFragment {

    public interface OnDialogConfirmListener {
        void onConfirmClick(String smsCode);
    }

    private OnDialogConfirmListener listener;

    public void setDialogConfirmClickListener(OnDialogConfirmListener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager) {
        showAllowingStateLoss(manager, getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing bundle is replaced by an empty one, so both lookups below fall back to their
        // empty defaults.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView errorView = new TextView(getActivity());
        errorView.setText(args.getString("errorMsg", ""));
        final EditText codeInput = new EditText(getActivity());
        // With no phone number the hint's format gets an empty string.
        codeInput.setHint(getString(R.string.ts_coupon_sms_hint, args.getString("phoneNum", "")));
        Button confirm = new Button(getActivity());
        confirm.setText(R.string.pub_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first makes a code of only spaces count as empty; an entry of "  1234 "
                // is passed on as "1234".
                String code = codeInput.getText().toString().trim();
                // An empty code keeps the dialog open.
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                // The dialog is dismissed before the listener runs, so anything the listener opens
                // or resends happens with this dialog already closing.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirmClick(code);
                }
            }
        });
        root.addView(errorView);
        root.addView(codeInput);
        root.addView(confirm);
        return root;
    }
}
