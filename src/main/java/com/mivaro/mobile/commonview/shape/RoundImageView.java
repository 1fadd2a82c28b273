/*
 * Clips the image to a path rebuilt on every draw from the current size, round type and radius,
 * then strokes the same path as a border. Each setter stores its value and calls invalidate so the
 * next draw uses it.
 */
package com.mivaro.mobile.commonview.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view clipped to a round shape with an optional border: round type 0 rounds all four
 * corners by the radius, 1 only the top two, 2 makes a circle.
 */
public class RoundImageView extends ImageView {

    /**
     * buildPath reuses this path and rectangle on each draw instead of allocating new ones.
     */
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    /**
     * Starts at 0 with a radius of 0, which gives a plain rectangle.
     */
    private int mRoundType;
    private float mBorderWidth;

    public RoundImageView(Context context) {
        super(context);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setRoundRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    public void setRoundType(int roundType) {
        mRoundType = roundType;
        invalidate();
    }

    /**
     * A colour such as "#eeeeee"; a bad one leaves the border as it was.
     */
    public void setBorderColor(String color) {
        try {
            mBorderPaint.setColor(Color.parseColor(color));
            invalidate();
        } catch (IllegalArgumentException e) {
            // Keeps the current colour.
        }
    }

    public void setBorderWith(float width) {
        mBorderWidth = width;
        mBorderPaint.setStrokeWidth(width);
        invalidate();
    }

    private void buildPath() {
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        if (mRoundType == 2) {
            // Half the shorter side, centred: a 200 by 100 view gets a circle of radius 50 at
            // (100, 50).
            float r = Math.min(getWidth(), getHeight()) / 2f;
            mPath.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        } else if (mRoundType == 1) {
            // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the top two corners are rounded.
            mPath.addRoundRect(mRect, new float[]{mRadius, mRadius, mRadius, mRadius, 0, 0, 0, 0}, Path.Direction.CW);
        } else {
            // Type 0 and any other value round all four corners.
            mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        buildPath();
        // The clip is saved and restored around the image only, so the border drawn after it is
        // not cut to the path; the stroke straddles the path line.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
        // A paint stroke width of 0 would draw a one-pixel hairline, so the border is drawn only
        // for a positive width.
        if (mBorderWidth > 0) {
            canvas.drawPath(mPath, mBorderPaint);
        }
    }
}
