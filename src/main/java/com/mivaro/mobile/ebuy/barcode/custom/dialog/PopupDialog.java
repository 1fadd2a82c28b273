/*
 * Wraps an Android Dialog that shows an inflated layout resource centered, as wide as the screen
 * and as tall as its content. The constructor builds and configures the dialog, and showDialog and
 * dismissDialog then open and close it. A touch outside the dialog or on the content view closes
 * it.
 */
package com.mivaro.mobile.ebuy.barcode.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mivaro.mobile.ebuy.barcode.R;

public class PopupDialog {
    private Dialog dialog;

    public PopupDialog(Context ctx, int resource) {
        dialog = new Dialog(ctx, R.style.CaptureDialogStyleNew);
        // With a null parent the layout root gets no parent layout params, so the window layout
        // set below decides the size.
        View popupView = LayoutInflater.from(ctx).inflate(resource, null);
        dialog.setContentView((popupView));
        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();

        if (win != null) {
            win.setGravity(Gravity.CENTER); //菜单位置
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
        popupView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                dismissDialog();
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
