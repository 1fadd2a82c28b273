/*
 * RadioButton that, while checked, draws a small indicator drawable centred horizontally near its
 * bottom edge, on top of the normal rendering. The drawable is loaded once by the constructor;
 * onDraw draws the button first, and drawIndicator then positions the drawable from its intrinsic
 * size and the view's current width and height.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;

public class IndicatorRadioButton extends RadioButton {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Drawable indicatorDrawable;

    /**
     * Only the attribute constructor exists, so the button is built from layout XML or with an
     * AttributeSet.
     */
    public IndicatorRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadIndicator();
    }

    private void loadIndicator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15782, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        indicatorDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ts_cart2_ff6600_radius_2_indicator);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 15783, new Class[]{Canvas.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Drawing after super puts the indicator over the background and text.
        super.onDraw(canvas);
        drawIndicator(canvas);
    }

    private void drawIndicator(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 15784, new Class[]{Canvas.class},
                Void.TYPE).isSupported) {
            return;
        }
        // An unchecked button, or a drawable that failed to load, gets nothing extra.
        if (isChecked() && indicatorDrawable != null) {
            // Worked example: width 100, height 40 and a 20x4 drawable give bounds (40, 32, 60,
            // 36), centred horizontally and lifted one drawable height above the bottom edge.
            int l = getWidth() / 2 - indicatorDrawable.getIntrinsicWidth() / 2;
            int t = getHeight() - indicatorDrawable.getIntrinsicHeight() * 2;
            int r = getWidth() / 2 + indicatorDrawable.getIntrinsicWidth() / 2;
            int b = getHeight() - indicatorDrawable.getIntrinsicHeight();
            indicatorDrawable.setBounds(l, t, r, b);
            indicatorDrawable.draw(canvas);
        }
    }
}
