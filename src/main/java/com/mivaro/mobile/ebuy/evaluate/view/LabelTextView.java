/*
 * TextView that, when its text fills exactly the maximum number of lines, cuts the text at the
 * last visible character and appends "..." before drawing.
 */
package com.mivaro.mobile.ebuy.evaluate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LabelTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LabelTextView(Context context) {
        super(context);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 7695, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        CharSequence content = getText();
        if (getLineCount() == getMaxLines()) {// getLineCount要在onDraw中调用才会有值
            int lineEnd = getLayout().getLineVisibleEnd(getMaxLines() - 1);// 最后一行能显示的最后一个字符
            // This guard stops charAt and subSequence from running with an end index past the text
            // length.
            if (content.length() < lineEnd) {
                return;
            }
            // One trailing space at the cut point is dropped so the ellipsis follows visible text.
            // For example, with lineEnd 20 and a space at index 19, the kept text is indexes 0 to
            // 18.
            char endChar = content.charAt(lineEnd - 1);
            String spaceChar = new Character(endChar).toString();
            if (TextUtils.equals(" ", spaceChar)) {
                lineEnd = lineEnd - 1;
            }
            // Truncation happens only when hidden text remains. setText replaces the stored text,
            // so later draws work on the shortened string, not the original.
            if (content.length() > lineEnd) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(content.subSequence(0, lineEnd)).append("...");
                setText(builder);
            }
        }
        super.onDraw(canvas);
    }

}
