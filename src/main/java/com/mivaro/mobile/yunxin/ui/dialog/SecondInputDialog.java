/*
 * A titled dialog whose body is a single text field, with an optional character limit and an
 * optional validator that decides whether confirming closes it. createBodyView inflates the body
 * and attaches a watcher that trims any text beyond maxLength. setText fills the field and, on a
 * later pass of the view's message queue, moves the cursor to the end and raises the soft
 * keyboard. onConfirm passes the current text to the validator and dismisses only when it returns
 * true or when no validator is set.
 */
package com.mivaro.mobile.yunxin.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.chat.TitledDialog;

public class SecondInputDialog extends TitledDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText inputView;
    /**
     * Character limit used by the watcher; 0, the default, or a negative value means no limit.
     */
    private int maxLength;

    public SecondInputDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createBodyView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22731, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View bodyView = LayoutInflater.from(activity).inflate(R.layout.yx_dialog_second_input, null);
        // The watcher is attached here, so inputView and the limit check exist only after the body
        // has been created.
        initInput(bodyView);
        return bodyView;
    }

    private void initInput(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22732, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        inputView = view.findViewById(R.id.input_text);
        inputView.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 22737, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Example: with maxLength 5, pasting "abcdefg" leaves "abcde" with the cursor at
                // 5. The setText call re-enters this method, but the text then has exactly
                // maxLength characters, so the second pass changes nothing.
                if (maxLength > 0 && inputView.getText().length() > maxLength) {
                    inputView.setText(inputView.getText().subSequence(0, maxLength));
                    inputView.setSelection(maxLength);
                }
            }
        });
    }

    @Override
    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 22733, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates unchanged to TitledDialog; the override only adds the patch hook.
        super.setTitle(title);
    }

    private InputValidator validator;

    public void setValidator(InputValidator validator) {
        this.validator = validator;
    }

    public EditText getInputView() {
        return inputView;
    }

    public void setMaxEms(int maxEms) {
        int ems = maxEms;
        // Only stored; text already in the field is not trimmed until the next edit triggers the
        // watcher.
        maxLength = ems;
    }

    public void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 22734, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Goes through the watcher, so over-long text is trimmed first. inputView is null until
        // createBodyView has run.
        inputView.setText(text);
        // Deferred to the view's message queue, so placing the cursor and requesting the keyboard
        // happen after this call returns.
        inputView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22738, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                inputView.setSelection(inputView.getText().length());
                focusAndShowKeyboard(inputView);
            }
        });
    }

    private void focusAndShowKeyboard(EditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 22735, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        editText.requestFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Asks the window to keep the soft keyboard visible, then requests it directly; a missing
        // InputMethodManager leaves only the window mode set.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager == null) {
            return;
        }
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Cancelling keeps no state and calls no callback.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean close = true;
        String text = inputView.getText().toString();
        // A validator that returns false keeps the dialog open so the text can be corrected;
        // without a validator every confirm closes it.
        if (validator != null) {
            close = validator.validate(text);
        }

        if (close) {
            dismiss();
        }
    }

    public interface InputValidator {
        boolean validate(String text);
    }
}
