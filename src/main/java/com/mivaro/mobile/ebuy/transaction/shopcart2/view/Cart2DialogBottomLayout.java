/*
 * Transparent LinearLayout for a dialog's bottom button row that paints its own separators. onDraw
 * draws normally and then calls drawDivider, which strokes a 3px line across the top edge and,
 * only when exactly two children are VISIBLE, a 2px vertical line at the horizontal centre; that
 * count comes from getChildVisibleNumber. One Paint is created in the constructor and reused, with
 * its stroke width changed before each line.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;

/**
 * 弹窗底部按钮的布局
 * <p>
 * 1、顶部分割线，高度3px
 * 2、2个子View的话，绘制中间分割线
 */
public class Cart2DialogBottomLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Paint paint;

    public Cart2DialogBottomLayout(Context context) {
        this(context, null);
    }

    public Cart2DialogBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Cart2DialogBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Setting a background also clears the ViewGroup's skip-draw state, so onDraw runs and the
        // separators get painted.
        setBackgroundResource(R.color.color_00000000);
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.color_19000000));
        //抗锯齿
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 15771, new Class[]{Canvas.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Children are drawn after onDraw, so the separators sit beneath the buttons and show only
        // where the buttons leave them uncovered.
        super.onDraw(canvas);
        //特殊绘制
        drawDivider(canvas);
    }

    /**
     * 画分割线
     */
    private void drawDivider(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 15772, new Class[]{Canvas.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The stroke is centred on y=0, so about half of the 3px top line falls outside the view
        // and is clipped.
        paint.setStrokeWidth(3f);
        canvas.drawLine(0, 0, getWidth(), 0, paint);
        // With one visible child, or three or more, only the top line is drawn.
        if (getChildVisibleNumber() == 2) {
            paint.setStrokeWidth(2f);
            // For a 720px-wide row, x is 720/2 - 1 = 359, so the 2px stroke spans roughly 358 to
            // 360, straddling the midpoint.
            canvas.drawLine(getWidth() / 2 - 1, 0, getWidth() / 2 - 1, getHeight(), paint);
        }
    }

    /**
     * 获取VISIBLE的view个数
     */
    private int getChildVisibleNumber() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15773, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Only VISIBLE children count; INVISIBLE and GONE are both left out, so hiding one of two
        // buttons also removes the centre line.
        int visibleCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() == VISIBLE) {
                visibleCount++;
            }
        }
        return visibleCount;
    }


}
