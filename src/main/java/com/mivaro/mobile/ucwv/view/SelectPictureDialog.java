package com.mivaro.mobile.ucwv.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mivaro.mobile.ucwv.R;

/**
 * The bottom sheet a web page opens to get a picture: take a photo, choose one, or cancel. Each
 * button goes to the listener given.
 */
public class SelectPictureDialog extends Dialog {

    private final View.OnClickListener listener;

    public SelectPictureDialog(Context context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ucwv_dialog_select_picture);
        findViewById(R.id.btn_picture_selectfrom_camera).setOnClickListener(listener);
        findViewById(R.id.btn_picture_selectfrom_storage).setOnClickListener(listener);
        findViewById(R.id.btn_picture_select_cancel).setOnClickListener(listener);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
