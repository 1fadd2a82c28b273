package com.mivaro.mobile.ebuy.commodity.home.custom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mivaro.mobile.ebuy.commodity.R;

/**
 * The bottom sheet of the big picture page: "save the picture" and "cancel", both going to the
 * caller's click listener, which tells them apart by view id.
 */
public class CommodityShareHelper extends Dialog {

    private final View.OnClickListener clickListener;

    public CommodityShareHelper(Activity activity, View.OnClickListener clickListener) {
        super(activity);
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cmody_save_picture_dialog);
        findViewById(R.id.btn_save_picture_to_sd).setOnClickListener(clickListener);
        findViewById(R.id.btn_picture_cancal).setOnClickListener(clickListener);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void dismiss() {
        // The page may be going away with its window.
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            e.getMessage();
        }
    }
}
