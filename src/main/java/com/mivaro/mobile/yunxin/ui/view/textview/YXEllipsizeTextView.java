/*
 * A TextView that, before each draw, shortens its text to what fits in getMaxLines() lines and
 * appends "...". It does this by replacing its own text through setText. The check runs only on
 * API level 16 and above, the levels where getMaxLines is available.
 */
package com.mivaro.mobile.yunxin.ui.view.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YXEllipsizeTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fewer visible characters than this are left as they are.
     */
    private static final int ELLIPSIS_MIN_LENGTH = 3;

    /**
     * Reused across draws and cleared each time instead of being reallocated.
     */
    private SpannableStringBuilder ellipsisBuilder;

    public YXEllipsizeTextView(Context context) {
        super(context);
    }

    public YXEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YXEllipsizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 25727, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Layout layout = getLayout();
            if (layout.getLineCount() >= getMaxLines()) {
                CharSequence text = getText();
                // Offset just past the last character shown on the last allowed line.
                int endIndex = layout.getLineVisibleEnd(getMaxLines() - 1);
                // Nothing is done when too few characters fit or when the whole text already fits.
                // For example, 50 characters with endIndex 40 become the first 40 characters
                // followed by "...".
                if (endIndex < ELLIPSIS_MIN_LENGTH || text.length() <= endIndex) {
                    //这种情况处理不了，或者不需要处理
                } else {
                    if (ellipsisBuilder == null) {
                        ellipsisBuilder = new SpannableStringBuilder();
                    } else {
                        ellipsisBuilder.clear();
                    }
                    ellipsisBuilder.append(text.subSequence(0, endIndex)).append("...");
                    // This overwrites the view's text, so getText() afterwards returns the
                    // shortened text rather than the text that was set.
                    setText(ellipsisBuilder);
                }
            }
        }
        super.onDraw(canvas);
    }
}
