/*
 * Shows the scan rule explanation in a full-screen dialog with its own style, closed either by its
 * close image or by a touch outside.
 */
package com.mivaro.mobile.ebuy.barcode.login.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.barcode.R;

/**
 * 扫码规则说明弹窗
 */
public class ScanRuleDialog extends Dialog implements View.OnClickListener {

    private Context context;


    public ScanRuleDialog(Context context) {
        super(context, R.style.dialog_order_diamond);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with the stored context and no parent; the window attributes are then changed
        // in place to fill the screen.
        View contentView = LayoutInflater.from(context).inflate(R.layout.barcode_diamond_scan_rule_dialog, null, false);
        ImageView ruleCloseImage = (ImageView) contentView.findViewById(R.id.diamond_rule_close);
        ruleCloseImage.setOnClickListener(this);
        setContentView(contentView);
        if (null != getWindow()) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Only the close image registers this listener, so the id check is the one click path to
        // dismiss.
        if (v.getId() == R.id.diamond_rule_close) {
            dismiss();
        }

    }
}
