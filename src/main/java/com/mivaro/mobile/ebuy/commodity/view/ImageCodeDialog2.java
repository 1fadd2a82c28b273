package com.mivaro.mobile.ebuy.commodity.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.commodity.R;

import java.util.UUID;

/**
 * Picture code dialog asked for before a coupon is taken: the user types the code of the picture
 * named by a fresh uuid, and the listener gets the uuid and the typed code.
 */
public class ImageCodeDialog2 extends Dialog {

    public interface ImageCodeListener {
        /**
         * @param source  unused here, ""
         * @param codeId  the uuid of the picture
         * @param code    the code the user typed
         * @param extra   unused here, ""
         */
        void onImageCodeSubmit(String source, String codeId, String code, String extra);
    }

    private final ImageCodeListener listener;
    private final TextView errorView;
    private final EditText codeEdit;
    private final Button submitButton;
    private String uuid;

    public ImageCodeDialog2(Activity activity, ImageCodeListener listener) {
        super(activity);
        this.listener = listener;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        errorView = new TextView(activity);
        errorView.setTextColor(Color.RED);
        codeEdit = new EditText(activity);
        codeEdit.setHint(R.string.cmody_image_code_hint);
        submitButton = new Button(activity);
        submitButton.setText(R.string.cmody_code_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoading(true);
                ImageCodeDialog2.this.listener.onImageCodeSubmit("", uuid, codeEdit.getText().toString(), "");
            }
        });
        layout.addView(errorView);
        layout.addView(codeEdit);
        layout.addView(submitButton);
        setContentView(layout);
    }

    /**
     * While loading, the code cannot be submitted again.
     */
    public void setLoading(boolean loading) {
        submitButton.setEnabled(!loading);
    }

    /**
     * Shows the dialog with a new picture (a new uuid), an empty code and the given error.
     */
    public void showWithError(String errorMsg) {
        uuid = UUID.randomUUID().toString();
        codeEdit.setText("");
        errorView.setText(errorMsg);
        if (!isShowing()) {
            show();
        }
    }
}
