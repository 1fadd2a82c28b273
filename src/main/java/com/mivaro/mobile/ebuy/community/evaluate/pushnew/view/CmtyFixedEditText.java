/*
 * An EditText that shows a fixed prefix, fixText, at the start of its text and stops the user from
 * moving into it or deleting it. setFixTextAndColor stores the prefix and its color. When the view
 * gains focus and holds no more text than the prefix, onFocusChange writes the prefix in, colored
 * through setEdtTxtColor. From then on, onSelectionChanged pushes any cursor or selection inside
 * the prefix to its end, and dispatchKeyEvent swallows the delete key where deleting would cut
 * into the prefix. getContentText returns the text after the first full-width colon.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.community.R;

public class CmtyFixedEditText extends EditText implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setFixTextAndColor or setEdtTxtColor assigns it; both store empty input as an
     * empty string.
     */
    private String fixText;
    /**
     * Resolved from a color resource when field initializers run, right after the superclass
     * constructor; setFixTextAndColor replaces it.
     */
    private int textColor = getResources().getColor(R.color.gray);
    private String labelName;
    private int labelId;


    public CmtyFixedEditText(Context context) {
        super(context);
        init();
    }

    public CmtyFixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 判断当前输入的是不是前缀之后
     */
    private boolean isSelectionAfterFixText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6753, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // A collapsed cursor must sit strictly after the prefix, because backspace at its end
        // would delete the prefix's last character: with a 4-character prefix, cursor 4 gives
        // false and cursor 5 gives true. A range may start at 4, since deleting it leaves the
        // prefix whole.
        int length = fixText != null ? fixText.length() : 0;
        if (getSelectionStart() == getSelectionEnd()) {
            return getSelectionStart() > length;
        } else {
            return getSelectionStart() >= length;
        }
    }

    /**
     * 设置文字颜色
     */
    private void setEdtTxtColor(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 6752, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        fixText = TextUtils.isEmpty(text) ? "" : text;

        SpannableStringBuilder builder = new SpannableStringBuilder();
        ForegroundColorSpan gray = new ForegroundColorSpan(textColor);
        builder.append(text);
        // SPAN_INCLUSIVE_EXCLUSIVE leaves text typed at the prefix's end outside the span, so the
        // user's text keeps its normal color while the prefix stays in textColor.
        builder.setSpan(gray, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        setText(builder);
        // Puts the cursor right after the prefix so that typing starts behind it.
        setSelection(text.length());
    }

    /**
     * Called from both constructors; registers this view as its own focus listener so
     * onFocusChange can write the prefix.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6754, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Asks the input method not to show its full-screen extracted-text editor.
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        setOnFocusChangeListener(this);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        if (PatchProxy.proxy(new Object[]{new Integer(selStart), new Integer(selEnd)}, this, changeQuickRedirect, false, 6755, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int fixTextLength = fixText != null ? fixText.length() : 0;
        // When either bound lies past the current text, the event is dropped without calling
        // super.
        if (selStart > getText().length() || selEnd > getText().length()) {
        } else {
            // Moves any bound inside the prefix to its end: with a 4-character prefix, selection
            // (1, 6) becomes (4, 6) and a cursor at 2 becomes 4. fixText is non-null here because
            // fixTextLength is above 0. setSelection re-enters this method with the clamped
            // values, which then pass unchanged.
            if (selStart < fixTextLength || selEnd < fixTextLength) {
                selStart = selStart >= fixText.length() ? selStart : fixText.length();
                selEnd = selEnd >= fixText.length() ? selEnd : fixText.length();
                // Skipped on empty text, where a position at the prefix length would lie past the
                // end of the text.
                if (getText().toString().length() != 0) {
                    setSelection(selStart, selEnd);
                }
            }
            // super gets the clamped values even when setSelection was skipped.
            super.onSelectionChanged(selStart, selEnd);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6756, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Returning true consumes the DEL key-down, so nothing is deleted while the cursor is not
        // past the prefix; every other key goes through normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                event.getKeyCode() == KeyEvent.KEYCODE_DEL && !isSelectionAfterFixText()) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6757, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only on gaining focus, and only when the text is no longer than the prefix, is the text
        // reset to the prefix; longer text is left as it is. fixText.length() is read directly, so
        // the prefix must be set before the view first gains focus.
        if (hasFocus) {
            if (getText().toString().length() > fixText.length()) {

            } else {
                // A color of 0 skips the span and writes the prefix as plain text.
                if (textColor != 0) {
                    setEdtTxtColor(fixText);
                } else {
                    setText(fixText);
                }
            }
        }
    }

    public String getContentText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6759, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String label = getText().toString();
        // Returns what follows the first full-width colon found at index 1 or later, so
        // "Size：large" gives "large"; with no such colon, indexOf gives -1 and the whole text is
        // returned.
        return label.substring(label.indexOf("：", 1) + 1);
    }

    public String getFixText() {
        return fixText;
    }

    public int getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    /**
     * Takes a color resource id, not a color value, and only stores the prefix and color; the text
     * on screen changes the next time onFocusChange sees focus gained.
     */
    public void setFixTextAndColor(String text, int color) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(color)}, this, changeQuickRedirect, false, 6758, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        textColor = getResources().getColor(color);
        fixText = TextUtils.isEmpty(text) ? "" : text;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
