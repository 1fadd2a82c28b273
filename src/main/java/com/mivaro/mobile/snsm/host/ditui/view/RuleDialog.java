/*
 * Shows an activity's rule text in a dialog that fills the window from the top, with one button
 * that dismisses it; the text comes from setRuleContent and is put into the layout when the dialog
 * is created.
 */
package com.mivaro.mobile.snsm.host.ditui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.snsm.R;

/**
 * @description 提示弹框
 */
public class RuleDialog extends Dialog {

    private Context context;
    private String ruleText;

    public RuleDialog(Context context) {
        super(context, R.style.dialog_float_up);
        this.context = context;
    }

    public void setRuleContent(String ruleText) {
        this.ruleText = ruleText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, then set as the content view once the text and the button
        // listener are wired.
        View view = LayoutInflater.from(context).inflate(R.layout.ditui_rule_dialog, null, false);
        TextView txtRule = (TextView) view.findViewById(R.id.txt_act_rule);
        Button btnOK = (Button) view.findViewById(R.id.btn_close);

        // ruleText is read only here, so setRuleContent must be called before the dialog is first
        // shown; later calls do not update the text.
        txtRule.setText(ruleText);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);

        // getWindow can return null, so the layout attributes are adjusted only when a window
        // exists.
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.TOP;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        }

        // Touches outside the content do not close the dialog, which leaves the close button as
        // the tap target for dismissal.
        setCanceledOnTouchOutside(false);
    }
}
