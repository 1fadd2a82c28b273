/*
 * Shows a dialog fragment built from the myebuy_dialog_address_custom layout and the DefineDialog
 * style. Callers fill its title, message, button texts, title colour and listeners through the
 * setters before it is shown. onViewCreated then copies them onto the views, falling back to the
 * default cancel and confirm strings for buttons given no text. The left button pairs with the
 * cancel listener and the right one with the confirm listener.
 */
package com.mivaro.mobile.ebuy.member.myebuy.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.member.R;

/**
 * A message with a cancel and a confirm button; either button runs its listener and closes the
 * dialog.
 */
public class ConfirmDialogModel extends SuningDialogFragment {

    private CharSequence title;
    private CharSequence message;
    private CharSequence leftText;
    private CharSequence rightText;
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;
    /**
     * 0 means keep the layout's own title colour, so a fully transparent colour, whose int value
     * is 0, cannot be chosen.
     */
    private int titleColor;

    /**
     * Must stay public and empty so the framework can re-create the fragment.
     */
    public ConfirmDialogModel() {
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setButtonTexts(CharSequence leftText, CharSequence rightText) {
        this.leftText = leftText;
        this.rightText = rightText;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setClickListeners(View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the theme is in place before the dialog and its view are created.
        setStyle(STYLE_NORMAL, R.style.DefineDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myebuy_dialog_address_custom, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        // Only a null title hides the view; an empty text still leaves an empty, visible title.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        if (titleColor != 0) {
            titleView.setTextColor(titleColor);
        }
        ((TextView) view.findViewById(R.id.tv_vat_prompt1)).setText(message);
        bindButton((TextView) view.findViewById(R.id.btn_dialog_left), leftText, R.string.myebuy_pub_cancel, cancelListener);
        bindButton((TextView) view.findViewById(R.id.btn_dialog_right), rightText, R.string.myebuy_pub_confirm, confirmListener);
        super.onViewCreated(view, savedInstanceState);
    }

    // a button without its own text shows the default one
    private void bindButton(TextView button, CharSequence text, int defaultText, final View.OnClickListener listener) {
        if (text == null) {
            button.setText(defaultText);
        } else {
            button.setText(text);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is skipped, so the button then only closes the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                // The listener runs before the dismiss; allowing state loss keeps the dismiss from
                // throwing when the activity has already saved its state.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public String getName() {
        return "com.mivaro.mobile.ebuy.member.myebuy.setting.ui.AssociatedAccountActivity";
    }
}
