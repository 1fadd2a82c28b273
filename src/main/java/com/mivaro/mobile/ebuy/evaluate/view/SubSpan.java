/*
 * Subscript span that lowers text by a quarter of the font ascent instead of SubscriptSpan's
 * default half. The same shift is applied when drawing and when measuring, so layout and rendering
 * agree.
 */
package com.mivaro.mobile.ebuy.evaluate.view;

import android.text.TextPaint;
import android.text.style.SubscriptSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SubSpan extends SubscriptSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void updateDrawState(TextPaint ds) {
        if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 7696, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
            return;
        }
        // ascent() is negative, so subtracting a quarter of it raises baselineShift and moves text
        // down. For example, an ascent of -40 adds 10.
        ds.baselineShift -= (int) (ds.ascent() / 4);
    }

    @Override
    public void updateMeasureState(TextPaint ds) {
        if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 7697, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
            return;
        }
        ds.baselineShift -= (int) (ds.ascent() / 4);
    }
}
