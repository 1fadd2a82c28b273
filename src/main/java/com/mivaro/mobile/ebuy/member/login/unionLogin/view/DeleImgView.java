/*
 * Clear button bound to one EditText. setOperEditText sets its visibility from the field's current
 * text and updates it after every later edit. onClick empties that field and then calls the
 * optional customer listener. Until a field is bound the button stays hidden, and a tap only runs
 * the customer listener.
 */
package com.mivaro.mobile.ebuy.member.login.unionLogin.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Clear button of an input field: shown while the field holds text, a tap empties the field and
 * then runs the caller's own click listener.
 */
public class DeleImgView extends ImageView implements View.OnClickListener {

    private EditText operEditText;
    private View.OnClickListener customerOnClickListener;

    public DeleImgView(Context context) {
        this(context, null);
    }

    public DeleImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own click listener. An outside call to setOnClickListener would replace
        // it and drop the clearing, which is why setCustomerOnClickListener exists.
        setOnClickListener(this);
        setVisibility(GONE);
    }

    public void setOperEditText(EditText editText) {
        this.operEditText = editText;
        setVisibility(TextUtils.isEmpty(editText.getText()) ? GONE : VISIBLE);
        // Each call adds another watcher and none is removed, so every field bound so far keeps
        // updating this button's visibility.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
            }
        });
    }

    public void setCustomerOnClickListener(View.OnClickListener listener) {
        this.customerOnClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (operEditText != null) {
            // Emptying the text fires afterTextChanged, which hides the button before the customer
            // listener runs.
            operEditText.setText("");
        }
        if (customerOnClickListener != null) {
            customerOnClickListener.onClick(v);
        }
    }
}
