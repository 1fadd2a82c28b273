/*
 * Builds its four children in code and stacks them vertically: the sent-to text, the error line,
 * the code field, then the submit button. The button passes the field's current text to the
 * listener with no check on length or emptiness, and a null listener makes the button do nothing.
 * setErrorMsg only rewrites the error line, so the typed code survives an error update.
 */
package com.mivaro.mobile.ebuy.commodity.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.commodity.R;

/**
 * SMS code entry: where the code was sent, the last error, the code field and its submit button.
 */
public class PhoneCodeView extends LinearLayout {

    public interface PhoneCodeSubmitListener {
        void onSubmit(String code);
    }

    private final TextView errorView;
    private final EditText codeEdit;

    public PhoneCodeView(Context context, String phoneNum, final PhoneCodeSubmitListener listener) {
        super(context);
        setOrientation(VERTICAL);
        TextView phoneView = new TextView(context);
        phoneView.setText(context.getString(R.string.cmody_phone_code_sent, phoneNum));
        errorView = new TextView(context);
        errorView.setTextColor(Color.RED);
        codeEdit = new EditText(context);
        codeEdit.setHint(R.string.cmody_phone_code_hint);
        Button submitButton = new Button(context);
        submitButton.setText(R.string.cmody_code_submit);
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSubmit(codeEdit.getText().toString());
                }
            }
        });
        addView(phoneView);
        addView(errorView);
        addView(codeEdit);
        addView(submitButton);
    }

    /**
     * Each call overwrites the previous error; an empty string clears the line.
     */
    public void setErrorMsg(String errorMsg) {
        errorView.setText(errorMsg);
    }
}
