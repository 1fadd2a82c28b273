/*
 * Custom view that stretches a drawable over its whole area and draws a white outline rectangle on
 * top of it. A drag that starts inside the rectangle moves it and keeps it within the view.
 * Lifting the finger hands the listener a copy of the new bounds. With no rectangle set, touches
 * get the default View handling.
 */
package com.mivaro.mobile.ebuy.barcode.capturebuy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The photo with a frame over the part searched for. The user drags the frame over the photo;
 * when the finger lifts, the listener gets the frame's bounds (in this view's pixels).
 */
public class CropImageView extends View {

    public interface CropUpListener {
        void onUp(Rect bounds);
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable drawable;
    private Rect floatBounds;
    private CropUpListener upListener;
    private float lastX;
    private float lastY;
    private boolean moving;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
    }

    public void setUpListener(CropUpListener upListener) {
        this.upListener = upListener;
    }

    public void setDrawable(Drawable drawable, int width, int height) {
        this.drawable = drawable;
        invalidate();
    }

    /**
     * Places the frame, for example around the goods the search found.
     */
    public void setFloatBounds(Rect bounds) {
        // Copies the rect, so later drags do not move the caller's own object.
        this.floatBounds = bounds == null ? null : new Rect(bounds);
        invalidate();
    }

    public Rect getFloatBounds() {
        return floatBounds;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (floatBounds == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press outside the frame returns false, so the view gets no more events of that
                // gesture and the frame stays where it is.
                moving = floatBounds.contains((int) event.getX(), (int) event.getY());
                lastX = event.getX();
                lastY = event.getY();
                return moving;
            case MotionEvent.ACTION_MOVE:
                if (moving) {
                    int dx = (int) (event.getX() - lastX);
                    int dy = (int) (event.getY() - lastY);
                    // dx and dy are clamped so the frame never crosses an edge: with left 10,
                    // right 110, width 200 and a move of -30, dx becomes max(-10, min(90, -30)) =
                    // -10, and the frame stops at left 0.
                    dx = Math.max(-floatBounds.left, Math.min(getWidth() - floatBounds.right, dx));
                    dy = Math.max(-floatBounds.top, Math.min(getHeight() - floatBounds.bottom, dy));
                    floatBounds.offset(dx, dy);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (moving && upListener != null) {
                    // The listener gets a copy, so a rect it keeps is not moved by later drags.
                    upListener.onUp(new Rect(floatBounds));
                }
                moving = false;
                return true;
            default:
                // Cancel and any other action end the drag without calling the listener.
                moving = false;
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable != null) {
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
        if (floatBounds != null) {
            canvas.drawRect(floatBounds, framePaint);
        }
    }
}
