/*
 * A Button that can draw a bitmap, scaled to three quarters of its size, in its top-left corner on
 * top of its usual drawing. setLeftImage must run before setLeftImageVisible(true), because making
 * the image visible without a bitmap leaves it hidden. Neither setter requests a redraw, so a
 * change appears at the next draw.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.Button;

public class OrderButton extends Button {

    private Bitmap leftBitmap;
    private boolean leftImageVisible = false;

    public OrderButton(Context context) {
        super(context);
    }

    public OrderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLeftImage(int resource) {
        // Decodes a new bitmap on each call and replaces any earlier one. It does not change
        // whether the image is visible.
        leftBitmap = BitmapFactory.decodeResource(getResources(), resource);
    }

    public void setLeftImageVisible(boolean visible) {
        if (leftBitmap != null) {
            leftImageVisible = visible;
        } else {
            leftImageVisible = false;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (leftImageVisible && leftBitmap != null) {
            // Integer math rounds down; for example, a 40x41 bitmap is drawn into a 30x30
            // rectangle at the origin, over the button's text and background.
            Rect rect = new Rect(0, 0, leftBitmap.getWidth() * 3 / 4, leftBitmap.getHeight() * 3 / 4);
            canvas.drawBitmap(leftBitmap, null, rect, null);
        }
    }
}
