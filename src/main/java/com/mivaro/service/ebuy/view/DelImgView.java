/*
 * A clear button for an EditText. The constructor puts its own click handler on the superclass;
 * that handler empties the bound field, focuses it again, and then calls any listener the caller
 * set through the overridden setOnClickListener. setOperEditText adds a text watcher and wraps the
 * field's focus listener, and both call refresh. refresh hides the button unless the field has
 * focus and holds text.
 */
package com.mivaro.service.ebuy.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * The clear ("x") button of an input field. Once bound with setOperEditText it shows only while
 * the field has focus and text, and a tap empties the field. A click listener set by the
 * caller runs after the field is cleared.
 */
public class DelImgView extends ImageView {

    /**
     * Null until setOperEditText is called. While it is null, a tap only reaches extraListener,
     * and refresh keeps the button GONE.
     */
    private EditText editText;
    private OnClickListener extraListener;

    public DelImgView(Context context) {
        this(context, null);
    }

    public DelImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A drawable given through XML attributes is kept; the system clear icon is used only when
        // none was set.
        if (getDrawable() == null) {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // This must go to super directly, because the override below only stores the listener; a
        // plain call here would leave the view with no click handler at all.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText != null) {
                    editText.setText("");
                    editText.requestFocus();
                }
                if (extraListener != null) {
                    extraListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The internal clearing handler stays registered, so passing null only stops the forwarded
        // call.
        this.extraListener = listener;
    }

    /** Binds the button to editText. */
    public void setOperEditText(EditText editText) {
        this.editText = editText;
        if (editText == null) {
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh();
            }
        });
        // Read before the listener is replaced, so a focus listener already set on the field still
        // runs, before refresh.
        final OnFocusChangeListener previous = editText.getOnFocusChangeListener();
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (previous != null) {
                    previous.onFocusChange(v, hasFocus);
                }
                refresh();
            }
        });
        // Sets the starting visibility; an empty or unfocused field starts with the button GONE.
        refresh();
    }

    public EditText getOperEditText() {
        return editText;
    }

    private void refresh() {
        boolean show = editText != null && editText.hasFocus() && editText.getText() != null
                && editText.getText().length() > 0;
        // GONE rather than INVISIBLE, so the hidden button gives up its space in the layout.
        setVisibility(show ? VISIBLE : GONE);
    }
}
