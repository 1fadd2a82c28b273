/*
 * A text view that shows a string split into space-separated groups counted from the end.
 * setNumText uses groups of three. Empty text leaves the current text unchanged, and a group size
 * of zero or less shows the text as given.
 */
package com.mivaro.mobile.ebuy.transaction.order.view.logistics;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

public class ShowNumTextView extends AppCompatTextView {


    public ShowNumTextView(Context context) {
        super(context);
    }

    public ShowNumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowNumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNumText(String text) {
        setTextGrouped(text, 3);
    }

    public void setTextGrouped(String text, int group) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (group > 0) {
            // Only positive group sizes reach groupDigits, which keeps its modulo from dividing by
            // zero.
            setText(groupDigits(text, group));
        } else {
            setText(text);
        }
    }

    /** 从末尾起每 group 个字符前插入一个空格 */
    private String groupDigits(String str, int group) {
        char[] chars = str.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = chars.length - 1; i >= 0; i--) {
            sb.insert(0, chars[i]);
            // Example: "1234567" with group 3 adds a space after 3 and after 6 characters from the
            // end, giving "1 234 567". The i > 0 check stops a leading space when the length is a
            // multiple of the group.
            if ((chars.length - i) % group == 0 && i > 0) {
                sb.insert(0, ' ');
            }
        }
        return sb.toString();
    }
}
