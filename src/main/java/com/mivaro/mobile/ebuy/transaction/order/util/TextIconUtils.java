/*
 * Text helpers for a TextView: one puts an inline drawable in front of a string, and the other
 * measures how wide a string renders at a given size. Both can be replaced by a PatchProxy patch.
 */
package com.mivaro.mobile.ebuy.transaction.order.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.BetterImageSpan;

public class TextIconUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setTextWithIcon(TextView textView, String text, Drawable icon) {
        if (PatchProxy.proxy(new Object[]{textView, text, icon}, null, changeQuickRedirect, true, 12179, new Class[]{TextView.class, String.class, Drawable.class}, Void.TYPE).isSupported || textView == null) {
            return;
        }
        // The view is cleared first, then rebuilt as a one-character "#" carrying the image span,
        // a space, and the text. When icon is null, only the text is set.
        textView.setText("");

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString icoStr = new SpannableString("#");

        if (icon != null) {
            // A new Drawable has all-zero bounds, so they are set to the intrinsic size to give
            // the span something to draw.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            icoStr.setSpan(new BetterImageSpan(icon, BetterImageSpan.normalizeAlignment(2)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            stringBuilder.append(icoStr);
            stringBuilder.append(" ");
        }

        stringBuilder.append(new SpannableString(text));
        textView.setText(stringBuilder);
    }

    /**
     * Treats measureSize as scaled pixels and converts it with scaledDensity; for example, 14 at
     * scaledDensity 3 gives a 42px text size. It returns 0 when context is null.
     */
    public static float measureTextWidth(Context context, String text, int measureSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, text, new Integer(measureSize)}, null, changeQuickRedirect, true, 12180, new Class[]{Context.class, String.class, Integer.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        if (context == null) {
            return 0.0f;
        }
        TextPaint paint = new TextPaint();
        paint.setTextSize(measureSize * context.getResources().getDisplayMetrics().scaledDensity);
        return paint.measureText(text);
    }
}
