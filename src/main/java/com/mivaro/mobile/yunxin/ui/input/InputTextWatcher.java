/*
 * Watches an EditText to cap its text at 500 characters and show the action view only while the
 * trimmed text is non-empty. It also reports the trimmed text to a TextChangeListener when the
 * text changed, at most once per 5000 ms except for a cleared field, which is always reported. The
 * before and on-change hooks are empty; all work happens in afterTextChanged.
 */
package com.mivaro.mobile.yunxin.ui.input;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InputTextWatcher implements TextWatcher {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts empty, so the first non-empty input always counts as a change.
     */
    private String lastText = "";
    /**
     * Zero means nothing has been reported yet, so the first change is reported at once.
     */
    private long lastChangeTime = 0;
    private EditText editText;
    private TextView actionView;

    /**
     * Notified with the trimmed input after the text has changed
     */
    public interface TextChangeListener {
        void onTextInput(String content);
    }

    private TextChangeListener textChangeListener;

    public InputTextWatcher(EditText editText, TextView actionView) {
        this.editText = editText;
        this.actionView = actionView;
    }

    public void setInputListener(TextChangeListener inputListener) {
        this.textChangeListener = inputListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 22872, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (s != null) {
            String inputStr = s.toString().trim();
            // Example: 600 characters of trimmed input keep the first 500, trimmed again. setText
            // triggers this watcher again with the shorter text, and the cursor is moved to the
            // end.
            if (inputStr.length() > 500) {
                String limitedStr = inputStr.subSequence(0, 500).toString().trim();
                editText.setText(limitedStr);
                editText.setSelection(limitedStr.length());
            }
            // Whitespace-only input trims to empty, so the action view is disabled and hidden.
            if (inputStr.length() <= 0) {
                actionView.setEnabled(false);
                actionView.setVisibility(View.GONE);
            } else {
                actionView.setEnabled(true);
                actionView.setVisibility(View.VISIBLE);
            }
            if (lastText != null && !lastText.equals(inputStr)) {
                // Changes inside the window are dropped, not delayed. Example: "a" at 0 ms is
                // reported; "ab" at 2000 ms is skipped; "abc" at 6000 ms is reported; clearing at
                // 6500 ms is reported because the text is empty.
                if (lastChangeTime == 0 || System.currentTimeMillis() - lastChangeTime > 5000 || TextUtils.isEmpty(inputStr)) {
                    lastText = inputStr;
                    lastChangeTime = System.currentTimeMillis();
                    if (textChangeListener != null) {
                        textChangeListener.onTextInput(lastText);
                    }
                }
            }
        }
    }
}
