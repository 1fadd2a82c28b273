/*
 * A collapsible text-entry panel: the unfold button toggles the input area, the divider and the
 * arrow icon, and shows or hides the soft keyboard. A separate function panel is visible only
 * while the input field has focus or the keyboard opens over it, and is hidden again on focus loss
 * or keyboard hide. Submitting hands the trimmed, non-empty text to the registered SubmitListener.
 * The InputFocusListener is told when the user taps the field or the keyboard appears with the
 * field focused. Clear, submit and expand clicks are reported through CartUtils.trackClick.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.KeyboardObserver;

/**
 * 可展开的地址文本输入面板，提交输入的内容
 */

public class AddressClipboardView extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used for inflation, system services and string formatting; initViews casts it to Activity,
     * so the view must be created with an Activity context or construction throws
     * ClassCastException.
     */
    private Context context;
    private TextView clearButton;
    private EditText inputContent;
    /**
     * Optional; without it submit clicks do nothing and are not tracked.
     */
    private SubmitListener submitListener;
    private TextView unfoldButton;
    private View functionPanel;
    private View inputPanel;
    private View divider;
    /**
     * False until the first unfold click; each click on the unfold button flips it, and the UI
     * follows the new value.
     */
    private boolean expanded;
    /**
     * Optional; every call site checks for null, so a missing listener just means no focus
     * callbacks.
     */
    private InputFocusListener focusListener;

    /**
     * Notified on each tap release on the field and when the keyboard opens while the field is
     * focused, so both can fire for the same tap.
     */
    public interface InputFocusListener {
        void onFocus();
    }

    /**
     * Receives the trimmed, non-empty input on each submit click.
     */
    public interface SubmitListener {
        void submit(String content);
    }

    public AddressClipboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressClipboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15794, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing this as root attaches the layout to this view, so the following lookups can run
        // on root.
        View root = LayoutInflater.from(context).inflate(R.layout.ts_cart2_address_clipboard_layout, this);
        functionPanel = root.findViewById(R.id.function_panel);
        inputPanel = root.findViewById(R.id.input_panel);
        divider = root.findViewById(R.id.line);
        clearButton = (TextView) root.findViewById(R.id.clear_content);
        clearButton.setOnClickListener(this);

        inputContent = (EditText) root.findViewById(R.id.input_content);
        inputContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnFocusChangeListener
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15799, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    AddressClipboardView.this.functionPanel.setVisibility(View.VISIBLE);
                } else {
                    AddressClipboardView.this.functionPanel.setVisibility(View.GONE);
                }
            }
        });
        inputContent.setOnTouchListener(new OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 15800, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // onFocus fires once per tap rather than on every move event.
                if (event.getAction() == MotionEvent.ACTION_UP && AddressClipboardView.this.focusListener != null) {
                    AddressClipboardView.this.focusListener.onFocus();
                }
                // Returning false leaves the touch unconsumed, so the EditText still places the
                // cursor and takes focus.
                return false;
            }
        });

        unfoldButton = (TextView) root.findViewById(R.id.unfold_clipboard);
        root.findViewById(R.id.submit).setOnClickListener(this);
        unfoldButton.setOnClickListener(this);
        // Keyboard visibility is tracked separately from focus because the keyboard can close
        // while the field keeps focus, which onFocusChange alone would not notice.
        new KeyboardObserver((Activity) context).addKeyboardListener(new KeyboardObserver.KeyboardListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.KeyboardObserver.KeyboardListener
            public void onKeyboardShow(int height) {
                if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 15801, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only reacts when this field is focused, so a keyboard opened for another input
                // leaves the panel alone.
                if (AddressClipboardView.this.inputContent.hasFocus()) {
                    AddressClipboardView.this.functionPanel.setVisibility(View.VISIBLE);
                    if (AddressClipboardView.this.focusListener != null) {
                        AddressClipboardView.this.focusListener.onFocus();
                    }
                }
            }

            @Override // com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.KeyboardObserver.KeyboardListener
            public void onKeyboardHide(int height) {
                if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 15802, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Hides the panel even if the field keeps focus, unlike the focus listener.
                AddressClipboardView.this.functionPanel.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15795, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.clear_content) {
            CartUtils.trackClick("772090002");
            inputContent.setText("");
        } else if (v.getId() == R.id.submit) {
            if (this.submitListener != null) {
                // Trimmed text is sent and whitespace-only input is ignored; the field is not
                // cleared afterwards, e.g. "  Road 5 " submits "Road 5" and stays in the box.
                String input = inputContent.getText().toString().trim();
                if (!TextUtils.isEmpty(input)) {
                    CartUtils.trackClick("772090003");
                    this.submitListener.submit(input);
                }
            }

        } else if (v.getId() == R.id.unfold_clipboard) {
            // Flipping before the branch means the first click, with expanded still false, opens
            // the panel.
            expanded = !expanded;
            if (expanded) {
                CartUtils.trackClick("772090001");
                inputPanel.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
                unfoldButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ts_cart2_triangle_up_bg, 0);
                // The keyboard is requested after the input panel becomes visible, since a hidden
                // field cannot take focus.
                showInputKeyboard();
            } else {
                inputPanel.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
                unfoldButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ts_cart2_triangle_down_bg, 0);
                // Hiding the keyboard does not clear focus; the keyboard-hide callback is what
                // hides the function panel.
                hideInputKeyboard();
            }
        }
    }

    public void showInputKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15796, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
        if (imm != null) {
            // Focus is requested first because showSoftInput acts on the focused view; gaining
            // focus also shows the function panel.
            inputContent.requestFocus();
            imm.showSoftInput(inputContent, 0);
        }
    }

    public void hideInputKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
        if (imm != null) {
            // Only the keyboard is dismissed; focus and the expanded flag are left unchanged.
            imm.hideSoftInputFromWindow(inputContent.getWindowToken(), 0);
        }
    }

    /**
     * Replaces any earlier listener; null turns submission off.
     */
    public void setOnSubmitClickListener(SubmitListener submitListener2) {
        this.submitListener = submitListener2;
    }

    public void setOnInputFocus(InputFocusListener focusListener2) {
        this.focusListener = focusListener2;
    }

    public void setInputHint(String invoiceInfo) {
        if (PatchProxy.proxy(new Object[]{invoiceInfo}, this, changeQuickRedirect, false, 15798, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The given text is the format argument of the hint string resource, so it is inserted
        // into the hint rather than used as the whole hint.
        inputContent.setHint(context.getString(R.string.cart2_address_clipboard_hint, invoiceInfo));
    }
}
