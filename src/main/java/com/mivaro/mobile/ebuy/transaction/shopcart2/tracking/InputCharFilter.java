package com.mivaro.mobile.ebuy.transaction.shopcart2.tracking;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets through letters, digits, spaces and plain punctuation of names and titles; drops emoji,
 * control characters and the characters that break the requests (&lt; &gt; " ' \ &amp;).
 */
public class InputCharFilter implements InputFilter {

    private static final String REJECTED = "<>\"'\\&";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (!accepts(c)) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        // null keeps the input as it is
        return kept;
    }

    protected boolean accepts(char c) {
        return !EmojiInputFilter.isEmoji(c) && !Character.isISOControl(c) && REJECTED.indexOf(c) < 0;
    }
}
