/*
 * Draws a horizontal progress bar: a light rounded track, a yellow-to-red gradient fill, and the
 * current whole-number percentage in white near the end of the fill. setProgressValue caps the
 * target at 100 and passes it to setAnimation. A ValueAnimator there moves the shared progress
 * field from 0 to the target over two seconds and invalidates on each frame, so onDraw repaints
 * the bar at every step. onDraw scales the corner radius and text size from the measured size.
 */
package com.mivaro.mobile.ebuy.commodity.newgoodsdetail.newview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 商品就绪图
 */
public class GradientProgressView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The same Paint is reused for every shape, so onDraw resets the shader and colour before each
     * one.
     */
    private final Paint paint;
    /**
     * Percent from 0 up to the target; only the animator's update listener writes it.
     */
    private float progress;     //进度指示器
    private final int[] gradientColors = new int[]{0xFFFFFF00, 0xFFFF0000};    //渐变色
    private final int backgroundColor = Color.parseColor("#E6EFF9");   //进度条背景色
    private final Context context;


    public GradientProgressView(Context context) {
        super(context);
        this.context = context;
        paint = new Paint();

    }

    public GradientProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
    }

    public GradientProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint();
    }

    /**
     * 设置进度
     *
     * @param progress 百分比的值
     */
    public void setProgressValue(float progress) {
        if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 5374, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Values above 100 become 100; lower values, including negative ones, pass through
        // unchanged.
        setAnimation(progress > 100 ? 100 : progress);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 5375, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int mWidth;
        int mHeight;
        // Width takes the parent's size for EXACTLY and AT_MOST and is 0 when the spec is
        // unspecified.
        if (widthSpecMode == MeasureSpec.EXACTLY || widthSpecMode == MeasureSpec.AT_MOST) {
            mWidth = widthSpecSize;
        } else {
            mWidth = 0;
        }
        // In those two modes the height is fixed at 22dp whatever size the spec gives; only an
        // unspecified spec uses its own size.
        if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.EXACTLY) {
            mHeight = dpToPx(context, 22);       //22为彩色进度条的高度
        } else {
            mHeight = heightSpecSize;
        }
        setMeasuredDimension(mWidth, mHeight);

    }

    private static int dpToPx(Context context, float dip) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(dip)}, null, changeQuickRedirect, true, 5376, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        // Adding 0.5 before the int cast rounds to the nearest pixel: 22dp at density 3.0 gives
        // 66.5, which is stored as 66.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : ( int ) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5377, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float lengthW = width / 300f;    //根据原图宽度和自定义控件宽度的比例
        float lengthH = height / 30f;    //根据原图宽高和自定义控件高度的比例
        // Using the smaller ratio against a 300 by 30 reference keeps the radius and text in
        // proportion. A 900 by 66 view gives ratios of 3 and 2.2, so length is 2.2, the radius is
        // 48.4 and the text size is 44.
        float length = Math.min(lengthW, lengthH);
        float strokeWide = 22f * length;      //进度条圆角半径

        paint.setAntiAlias(true);
        paint.setStrokeWidth(height / 3);        //弧线粗细
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        //真实的百分比
        float percentage = progress / 100;
        paint.setShader(null);
        paint.setColor(backgroundColor);
        // The track runs from 15dp to 5dp above the bottom edge; at density 3 and a height of 66
        // that is y 21 to 51.
        RectF backGroundRect = new RectF(0, height - getResources().getDisplayMetrics().density * 15,
                width, height - getResources().getDisplayMetrics().density * 5);
        canvas.drawRoundRect(backGroundRect, strokeWide, strokeWide, paint);        //1.画背景灰线
        // The gradient runs diagonally from the top-left corner to the bottom of the track at full
        // width, so a longer fill reaches further into red.
        LinearGradient mShader = new LinearGradient(0, 0, width,
                height - getResources().getDisplayMetrics().density * 5, gradientColors, null, Shader.TileMode.CLAMP);
        paint.setShader(mShader);
        // For example, progress 40 on a 900px view gives a fill 360px wide.
        float progressWidth = width * percentage;       //设置进度条的宽度
        RectF progressRect = new RectF(0, height - getResources().getDisplayMetrics().density * 15,      //设置进度显示的范围
                progressWidth, height - getResources().getDisplayMetrics().density * 5);
        canvas.drawRoundRect(progressRect, strokeWide, strokeWide, paint); //2.画渐变色进度条
        // Clearing the shader makes the label plain white rather than gradient-coloured.
        paint.setShader(null);
        paint.setStrokeWidth(10f * length);
        paint.setTextSize(length * 20);
        paint.setColor(Color.WHITE);
        // The label is progress truncated to an int, so 57.8 shows as 57. It is drawn 20dp left of
        // the fill's right end, on a baseline 7dp above the bottom.
        canvas.drawText((int) progress + "", progressWidth - getResources().getDisplayMetrics().density * 20,
                height - getResources().getDisplayMetrics().density * 7, paint);
    }

    private void setAnimation(float last) {
        if (PatchProxy.proxy(new Object[]{new Float(last)}, this, changeQuickRedirect, false, 5378, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each call starts a new animation from 0, not from the current value.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0, last);
        progressAnimator.setDuration(2000);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5379, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Storing the frame's value and then invalidating makes onDraw repaint the bar at
                // this step.
                progress = (Float) animation.getAnimatedValue();

                invalidate();
            }
        });
        progressAnimator.start();
    }
}
