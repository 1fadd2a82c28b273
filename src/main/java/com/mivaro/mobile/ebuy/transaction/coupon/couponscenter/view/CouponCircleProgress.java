/*
 * Draws a circular progress ring with a number at its centre, an optional hint above and an
 * optional unit below, all centred horizontally. Construction reads XML attributes, builds the
 * paints and animates to the initial value. onMeasure resolves each side against a 150dp default,
 * and onSizeChanged computes the centre, the ring bounds and the three text baselines that onDraw
 * relies on. A ValueAnimator moves animatedFraction from 0 towards value/maxValue; each frame
 * updates value and invalidates, so the ring and the number grow together.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.util.ViewMeasureUtils;

public class CouponCircleProgress extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = CouponCircleProgress.class.getSimpleName();
    private long animTime;
    /**
     * Share of maxValue currently shown, written by the animator; drawArcs multiplies sweepAngle
     * by it to size the filled arc.
     */
    private float animatedFraction;
    /**
     * Replaced on every animateTo, which cancels the current instance first so only one animation
     * writes the fields.
     */
    private ValueAnimator animator;
    private float arcWidth;
    private Paint arcPaint;
    private int progressColor;
    private Paint bgArcPaint;
    private int bgArcColor;
    private float bgArcWidth;
    /**
     * Ring bounds, filled in onSizeChanged; they stay all zeros until the first size change.
     */
    private RectF arcRect;
    /**
     * Total span of the ring in degrees (default 360); the filled part is sweepAngle *
     * animatedFraction of it.
     */
    private float sweepAngle;
    /**
     * Rotation applied to the canvas before drawing; the default 270 moves angle zero from three
     * o'clock to twelve o'clock.
     */
    private float startAngle;
    private Context context;
    private boolean antiAlias;
    private int defaultSize;
    private float hintSize;
    private int hintColor;
    private CharSequence hint;
    /**
     * Number shown in the centre; overwritten each frame with animatedFraction * maxValue, so it
     * counts up with the ring.
     */
    private float value;
    /**
     * Value that fills the whole sweep; setValue clamps to it and divides by it, so it must be
     * non-zero.
     */
    private float maxValue;
    /**
     * Format pattern for String.format, built from the precision attribute.
     */
    private String precision;
    private float valueSize;
    private int valueColor;
    private float unitSize;
    private int unitColor;
    private CharSequence unit;
    private Point center;
    /**
     * Share of the radius by which the hint sits above the centre and the unit sits below it.
     */
    private float textOffsetPercent;
    /**
     * Text baselines, recomputed in onSizeChanged.
     */
    private float valueY;
    private float hintY;
    private float unitY;
    private TextPaint hintPaint;
    private TextPaint valuePaint;
    private TextPaint unitPaint;


    public CouponCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Labels are drawn first and the arcs after them, so the arcs lie on top where the two
     * overlap.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11738, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        drawLabels(canvas);
        drawArcs(canvas);
    }

    /**
     * Replaces the size from super.onMeasure with each spec resolved against defaultSize by
     * ViewMeasureUtils.measure.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 11736, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = ViewMeasureUtils.measure(widthMeasureSpec, defaultSize);
        int height = ViewMeasureUtils.measure(heightMeasureSpec, defaultSize);

        setMeasuredDimension(width, height);
    }

    /**
     * Fits the ring inside the padded area with room for the wider stroke on each side. Example:
     * 300x300, no padding, both strokes 15: w1 = h1 = 300 - 30 = 270, radius 135, centre
     * (150,150), arcRect 7.5 to 292.5, so a 15px stroke centred on that rect spans 0 to 15 and 285
     * to 300.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 11737, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "onSizeChanged: w = " + w + "; h = " + h + "; oldw = " + oldw + "; oldh = " + oldh);
        float maxWidthOfArc = Math.max(arcWidth, bgArcWidth);
        int w1 = w - getPaddingLeft() - getPaddingRight();
        int h1 = h - getPaddingTop() - getPaddingBottom();
        // The cast applies before the doubling, so a 15.6px stroke removes 30px, not 31.
        w1 -= (int) maxWidthOfArc * 2;
        h1 -= (int) maxWidthOfArc * 2;
        // Integer division before conversion to float: a size of 271 gives radius 135.
        final float radius = Math.min(w1, h1) / 2;
        center.x = w / 2;
        center.y = h / 2;
        // Half a stroke outside the radius on every side puts the stroke's centre line on the
        // rect, keeping the outer edge inside symmetric padding.
        arcRect.left = center.x - radius - maxWidthOfArc / 2;
        arcRect.top = center.y - radius - maxWidthOfArc / 2;
        arcRect.right = center.x + radius + maxWidthOfArc / 2;
        arcRect.bottom = center.y + radius + maxWidthOfArc / 2;
        // Each baseline is lowered by half the text height reported for its paint; the value is on
        // the centre line, and the hint and unit sit radius * textOffsetPercent above and below
        // it.
        valueY = center.y + getTextOffset(valuePaint);
        hintY = center.y - radius * textOffsetPercent + getTextOffset(hintPaint);
        unitY = center.y + radius * textOffsetPercent + getTextOffset(unitPaint);
        Log.d(TAG, "onSizeChanged: 控件大小 = (" + w + ", " + h + ")" + "圆心坐标 = " + center.toString() + ";圆半径 = " + radius + ";圆的外接矩形 = " + arcRect.toString());
    }

    /**
     * Animates the fraction from 0 to min(target, maxValue) / maxValue over animTime; e.g. target
     * 30 of 100 animates to 0.3, and target 150 is clamped to 1.0.
     */
    public void setValue(float target) {
        if (PatchProxy.proxy(new Object[]{new Float(target)}, this, changeQuickRedirect, false, 11739, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // animateReset starts a return to 0, but animateTo cancels that animator at once, so the
        // new run starts from 0.
        animateReset();
        float target_value = target > maxValue ? maxValue : target;
        animateTo(0, target_value / maxValue, animTime);
    }

    /**
     * Order matters: the animator and geometry objects must exist before setValue runs, and
     * readAttributes must fill the sizes and colours that initPaints and setValue read.
     */
    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 11729, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        //默认尺寸 150dp
        defaultSize = ViewMeasureUtils.dipToPx(this.context, 150f);
        animator = new ValueAnimator();
        arcRect = new RectF();
        center = new Point();
        readAttributes(attrs);
        initPaints();
        setValue(value);
    }

    /**
     * The text paints are centre-aligned, so the x passed to drawText is the horizontal centre.
     * The arc paints are round-capped strokes whose widths match the room onSizeChanged reserves.
     */
    private void initPaints() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hintPaint = new TextPaint();
        hintPaint.setAntiAlias(antiAlias);
        hintPaint.setTextSize(hintSize);
        hintPaint.setColor(hintColor);
        hintPaint.setTextAlign(Paint.Align.CENTER);

        valuePaint = new TextPaint();
        valuePaint.setAntiAlias(antiAlias);
        valuePaint.setTextSize(valueSize);
        valuePaint.setColor(valueColor);
        valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        unitPaint = new TextPaint();
        unitPaint.setAntiAlias(antiAlias);
        unitPaint.setTextSize(unitSize);
        unitPaint.setColor(unitColor);
        unitPaint.setTextAlign(Paint.Align.CENTER);


        arcPaint = new Paint();
        arcPaint.setAntiAlias(antiAlias);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(progressColor);
        bgArcPaint = new Paint();
        bgArcPaint.setAntiAlias(antiAlias);
        bgArcPaint.setColor(bgArcColor);
        bgArcPaint.setStyle(Paint.Style.STROKE);
        bgArcPaint.setStrokeWidth(bgArcWidth);
        bgArcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Absent attributes take the defaults shown, and hint and unit stay null and are skipped by
     * drawLabels. getDimension returns XML dimensions in pixels, while the fallbacks such as 15f
     * are used as raw pixels.
     */
    private void readAttributes(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 11730, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.CouponCircleProgress);
        // Anti-aliasing has no attribute and is always on.
        antiAlias = true;

        hint = attr.getString(R.styleable.CouponCircleProgress_hint);
        hintColor = attr.getColor(R.styleable.CouponCircleProgress_hintColor, Color.BLACK);
        hintSize = attr.getDimension(R.styleable.CouponCircleProgress_hintSize, 15f);

        value = attr.getFloat(R.styleable.CouponCircleProgress_value, 50f);
        maxValue = attr.getFloat(R.styleable.CouponCircleProgress_maxValue, 100f);
        // The precision attribute, 0 when absent, is turned into the pattern that drawLabels
        // passes to String.format.
        precision = ViewMeasureUtils.getPrecisionFormat(attr.getInt(R.styleable.CouponCircleProgress_precision, 0));
        valueColor = attr.getColor(R.styleable.CouponCircleProgress_valueColor, Color.BLACK);
        valueSize = attr.getDimension(R.styleable.CouponCircleProgress_valueSize, 50f);

        unit = attr.getString(R.styleable.CouponCircleProgress_unit);
        unitColor = attr.getColor(R.styleable.CouponCircleProgress_unitColor, Color.BLACK);
        unitSize = attr.getDimension(R.styleable.CouponCircleProgress_unitSize, 30f);


        arcWidth = attr.getDimension(R.styleable.CouponCircleProgress_arcWidth, 15f);
        startAngle = attr.getFloat(R.styleable.CouponCircleProgress_startAngle, 270f);
        sweepAngle = attr.getFloat(R.styleable.CouponCircleProgress_sweepAngle, 360f);

        bgArcColor = attr.getColor(R.styleable.CouponCircleProgress_bgArcColor, Color.WHITE);
        bgArcWidth = attr.getDimension(R.styleable.CouponCircleProgress_bgArcWidth, 15f);
        textOffsetPercent = attr.getFloat(R.styleable.CouponCircleProgress_textOffsetPercentInRadius, 0.33f);
        animTime = attr.getInt(R.styleable.CouponCircleProgress_animTime, 1000);
        progressColor = attr.getColor(R.styleable.CouponCircleProgress_progressColor, ContextCompat.getColor(context, R.color.coupon_color_ff6600));

        // Returns the TypedArray for reuse, so no attribute may be read after this line.
        attr.recycle();
    }

    /**
     * Formats the current animated value on every frame, so the number follows the animation; hint
     * and unit are drawn only when they were set.
     */
    private void drawLabels(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11733, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        String value_str = String.format(precision, value);
        canvas.drawText(value_str, center.x, valueY, valuePaint);
        if (hint != null) {
            canvas.drawText(hint.toString(), center.x, hintY, hintPaint);
        }
        if (unit != null) {
            canvas.drawText(unit.toString(), center.x, unitY, unitPaint);
        }
    }

    /**
     * Half of the height ViewMeasureUtils.measureTextHeight reports for the paint; it is added to
     * a baseline to lower the text.
     */
    private float getTextOffset(Paint paint) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 11732, new Class[]{Paint.class}, Float.TYPE);
        if (patch.isSupported) {
            return ((Float) patch.result).floatValue();
        }
        return ViewMeasureUtils.measureTextHeight(paint) / 2f;
    }

    /**
     * Rotates about the centre by startAngle, draws the background from the end of the filled part
     * to the end of the sweep, then the progress from 2 degrees. Example: sweep 360, fraction 0.25
     * gives realSweep 90; the background starts at 90 and spans 272, and the progress spans 2 to
     * 92, covering the start of the background. save and restore keep the rotation from reaching
     * later drawing.
     */
    private void drawArcs(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11734, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.save();
        float realSweepAngle = sweepAngle * animatedFraction;
        canvas.rotate(startAngle, center.x, center.y);
        canvas.drawArc(arcRect, realSweepAngle, sweepAngle - realSweepAngle + 2, false, bgArcPaint);
        canvas.drawArc(arcRect, 2, realSweepAngle, false, arcPaint);
        canvas.restore();
    }

    private void animateTo(float oldValue, float newValue, long duration) {
        if (PatchProxy.proxy(new Object[]{new Float(oldValue), new Float(newValue), new Long(duration)}, this, changeQuickRedirect, false, 11735, new Class[]{Float.TYPE, Float.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stops any running animation so its listener no longer overwrites the fields.
        animator.cancel();
        animator = ValueAnimator.ofFloat(oldValue, newValue);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 11741, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The animated value is the fraction, not the raw value; e.g. a fraction of 0.3
                // with maxValue 100 sets value to 30.
                animatedFraction = (float) animator.getAnimatedValue();
                value = animatedFraction * maxValue;
                // Requests a redraw so onDraw picks up the new fraction and value.
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Animates from the current fraction back to 0 over a fixed 1000 ms, independent of animTime.
     */
    public void animateReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        animateTo(animatedFraction, 0f, 1000);
    }
}
