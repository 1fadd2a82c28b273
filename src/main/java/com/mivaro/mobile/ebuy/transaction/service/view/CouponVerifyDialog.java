/*
 * Builds a two-step dialog in code: onCreateView makes one text view and two buttons and draws
 * step one, and step one's right button redraws the same views as step two. Each button calls
 * OnDialogClick first, when one is set, and only then moves on or closes, so a listener set after
 * showing still gets later clicks. The texts come from the arguments bundle, read again each time
 * a step is drawn.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.transaction.service.R;

/**
 * Asks the user to verify the bound mobile by an up-going SMS before a coupon can be taken. Step
 * one shows the message (argument "msg"); its right button opens step two, which tells the user to
 * send the SMS from "mobileNum". Each button reports to OnDialogClick.
 */
public class CouponVerifyDialog extends SuningDialogFragment {

    public interface OnDialogClick {
        void step1RightClickListener();

        void step2LeftClickListener();

        void step2RightClickListener();
    }

    private OnDialogClick onDialogClick;
    private TextView messageView;
    private Button leftButton;
    private Button rightButton;

    public void setOnDialogClick(OnDialogClick onDialogClick) {
        this.onDialogClick = onDialogClick;
    }

    public void show(FragmentManager manager) {
        showAllowingStateLoss(manager, getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are made anew on each onCreateView and the fields point at the new ones, so a
        // recreated view starts again at step one.
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        messageView = new TextView(getActivity());
        leftButton = new Button(getActivity());
        rightButton = new Button(getActivity());
        root.addView(messageView);
        root.addView(leftButton);
        root.addView(rightButton);
        showStep1();
        return root;
    }

    private String getArg(String key) {
        Bundle args = getArguments();
        // A missing bundle or key gives an empty string instead of null, so step two's tip shows a
        // blank number rather than the word null.
        return args == null || args.getString(key) == null ? "" : args.getString(key);
    }

    private void showStep1() {
        messageView.setText(getArg("msg"));
        // Step one has a single action; the left button stays hidden until step two shows it.
        leftButton.setVisibility(View.GONE);
        rightButton.setText(R.string.ts_coupon_verify_go);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClick != null) {
                    onDialogClick.step1RightClickListener();
                }
                // The listener is told before the views change, and the dialog stays open into
                // step two.
                showStep2();
            }
        });
    }

    private void showStep2() {
        // The tip's format string takes the number from the "mobileNum" argument.
        messageView.setText(getString(R.string.ts_coupon_verify_sms_tip, getArg("mobileNum")));
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(R.string.pub_cancel);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClick != null) {
                    onDialogClick.step2LeftClickListener();
                }
                // Both step-two buttons close the dialog only after the listener returns, so the
                // listener runs while the dialog is still shown.
                dismissAllowingStateLoss();
            }
        });
        rightButton.setText(R.string.ts_coupon_verify_done);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClick != null) {
                    onDialogClick.step2RightClickListener();
                }
                dismissAllowingStateLoss();
            }
        });
    }
}
