/*
 * A ShapeDrawable that first draws its shape with the shape's own paint, then strokes a circle
 * over it with a separate border paint whenever the border width is positive. Width and color
 * start at 0, so no ring appears until setBorderWidth receives a positive value.
 */
package com.mivaro.mobile.commonview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CircleBorderDrawable extends ShapeDrawable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept apart from getPaint(), which draws the fill (CircleImageView puts its bitmap shader
     * there), so the ring never picks up that shader.
     */
    private Paint paint;

    public CircleBorderDrawable() {
        initPaint();
    }

    public CircleBorderDrawable(Shape shape) {
        super(shape);
        initPaint();
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // Width 0 and color 0 (fully transparent) mean there is no border by default; draw skips
        // the ring while the width is 0.
        paint.setStrokeWidth(0);
        paint.setColor(0);
    }

    public void setBorderWidth(float width) {
        if (PatchProxy.proxy(new Object[]{new Float(width)}, this, changeQuickRedirect, false, 2038, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        paint.setStrokeWidth(width);
    }

    public void setBorderColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 2040, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2041, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.draw(canvas);
        // The stroke is centred on the circle's path, so the radius is reduced by half the stroke
        // width: with right=100 and a stroke of 4 the radius is 48, and the outer edge lands at
        // 50+48+2=100. The centre is taken from right/2 and bottom/2, so the bounds must start at
        // the origin.
        if (paint.getStrokeWidth() > 0) {
            Rect rect = getBounds();
            float radius = (rect.right - paint.getStrokeWidth()) / 2;
            canvas.drawCircle(rect.right / 2.0F, rect.bottom / 2.0F, radius, paint);
        }
    }
}
