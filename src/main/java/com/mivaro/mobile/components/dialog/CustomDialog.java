/*
 * Builds an AlertDialog inside a dialog fragment from values that the Builder writes straight into
 * the fragment's fields. onCreateDialog turns the left text into the alert's negative button and
 * the right text into its positive one. Once the dialog shows, it applies the message alignment
 * and the button colours. onStart runs after the dialog exists and attaches the message long-press
 * listener there. onDismiss passes each dismissal on to the listener given to the Builder.
 */
package com.mivaro.mobile.components.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * A dialog with a title, a message and up to two buttons, made with its Builder. A button
 * without text is left out; a tap on a button closes the dialog and then calls its listener.
 */
public class CustomDialog extends SuningDialogFragment {

    private CharSequence mTitle;
    private CharSequence mMessage;
    private View.OnLongClickListener mMessageLongClickListener;
    private CharSequence mLeftText;
    private CharSequence mRightText;
    private int mLeftTextColor;
    private int mLeftBgColor;
    private int mRightTextColor;
    private int mRightBgColor;
    private View.OnClickListener mLeftListener;
    private View.OnClickListener mRightListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * Applied in onShow; the message stays centred unless setContentTextGravity changes it.
     */
    private int mContentGravity = Gravity.CENTER;

    /**
     * Builds a CustomDialog; colours are resource ids, 0 for the default.
     */
    public static class Builder {
        /**
         * The dialog is made together with the Builder, and every setter writes into it. So create
         * returns this same instance each time, and a setter called after create still changes it.
         */
        private final CustomDialog mDialog = new CustomDialog();

        public Builder setTitle(CharSequence title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mDialog.mMessage = message;
            return this;
        }

        /** The message, and what a long press on it does. */
        public Builder setMessage(CharSequence message, View.OnLongClickListener listener) {
            mDialog.mMessage = message;
            mDialog.mMessageLongClickListener = listener;
            return this;
        }

        public Builder setLeftButton(CharSequence text, View.OnClickListener listener) {
            return setLeftButton(text, 0, 0, listener);
        }

        /**
         * The colour arguments are resource ids resolved in colorButton, and 0 keeps the theme's
         * colour. A null or empty text leaves the left button out, whatever the listener is.
         */
        public Builder setLeftButton(CharSequence text, int textColorRes, int bgColorRes, View.OnClickListener listener) {
            mDialog.mLeftText = text;
            mDialog.mLeftTextColor = textColorRes;
            mDialog.mLeftBgColor = bgColorRes;
            mDialog.mLeftListener = listener;
            return this;
        }

        public Builder setRightButton(CharSequence text, View.OnClickListener listener) {
            return setRightButton(text, 0, 0, listener);
        }

        public Builder setRightButton(CharSequence text, int textColorRes, int bgColorRes, View.OnClickListener listener) {
            mDialog.mRightText = text;
            mDialog.mRightTextColor = textColorRes;
            mDialog.mRightBgColor = bgColorRes;
            mDialog.mRightListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            // This goes to the fragment's own cancelable setting, which the framework applies to
            // the dialog the fragment later creates.
            mDialog.setCancelable(cancelable);
            return this;
        }

        /**
         * How the message text is aligned, a Gravity value.
         */
        public Builder setContentTextGravity(int gravity) {
            mDialog.mContentGravity = gravity;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mDialog.mOnDismissListener = listener;
            return this;
        }

        public CustomDialog create() {
            return mDialog;
        }
    }

    @Override
    public String getName() {
        // A fixed name that overrides the base class default of the full class name.
        return "CustomDialog";
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart is where the fragment's dialog gets shown, so the message view can be
        // found after it. With no message view or no listener, nothing is attached.
        View message = getDialog() == null ? null : getDialog().findViewById(android.R.id.message);
        if (message != null && mMessageLongClickListener != null) {
            message.setOnLongClickListener(mMessageLongClickListener);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (!TextUtils.isEmpty(mTitle)) {
            builder.setTitle(mTitle);
        }
        // Always set, even when null or empty, unlike the title.
        builder.setMessage(mMessage);
        if (!TextUtils.isEmpty(mLeftText)) {
            builder.setNegativeButton(mLeftText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mLeftListener != null) {
                        // Listeners receive null instead of a View, so they must not use their
                        // argument.
                        mLeftListener.onClick(null);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(mRightText)) {
            builder.setPositiveButton(mRightText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mRightListener != null) {
                        mRightListener.onClick(null);
                    }
                }
            });
        }
        final AlertDialog dialog = builder.create();
        // Gravity and colours wait for onShow, because the message view and the buttons are looked
        // up only once the dialog is on screen. getButton can still give null, and colorButton
        // skips that case.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                TextView message = (TextView) dialog.findViewById(android.R.id.message);
                if (message != null) {
                    message.setGravity(mContentGravity);
                }
                colorButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), mLeftTextColor, mLeftBgColor);
                colorButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), mRightTextColor, mRightBgColor);
            }
        });
        return dialog;
    }

    private void colorButton(Button button, int textColorRes, int bgColorRes) {
        if (button == null) {
            return;
        }
        // A 0 id keeps the current text colour. Any other id is resolved through the fragment's
        // resources, so the fragment must still be attached when the dialog shows.
        if (textColorRes != 0) {
            button.setTextColor(getResources().getColor(textColorRes));
        }
        if (bgColorRes != 0) {
            // A non-zero id replaces the button's whole background drawable with one flat colour.
            button.setBackground(new ColorDrawable(getResources().getColor(bgColorRes)));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base handling runs first, then the Builder's listener gets the same dialog.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
