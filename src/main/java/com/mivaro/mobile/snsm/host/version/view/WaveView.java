/*
 * Draws circles that grow from the view's center and fade out, forming a ripple animation. start
 * begins mCreateCircle, a self-reposting task that adds a WaveCircle about every mSpeed ms while
 * mIsRunning is true. onDraw draws each live circle, drops those older than mDuration, and
 * requests another redraw after 10 ms while any remain. Each circle stores only its creation time
 * and computes its radius and alpha from the clock and the view's shared settings at draw time.
 * Changing the duration, radii or interpolator therefore affects circles already on screen.
 */
package com.mivaro.mobile.snsm.host.version.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 从中间向四周散开的水波纹动画效果
 */
public class WaveView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lifetime of one circle in ms, and also the divisor that turns a circle's age into its
     * expansion fraction.
     */
    private long mDuration = 2000;
    /**
     * Minimum gap in ms between circles, used both as the repost delay and as newCircle's
     * throttle.
     */
    private int mSpeed = 500;
    private float mMaxRadius;
    /**
     * Fraction of the smaller view side used as the diameter when no explicit max radius was set.
     */
    private float mMaxRadiusRate = 0.85f;
    private float mInitialRadius;
    private boolean mIsRunning;
    private Paint mPaint;
    private long mLastCreateTime;
    /**
     * Set by setMaxRadius so later size changes keep the explicit radius instead of deriving one.
     */
    private boolean mMaxRadiusSet;

    /**
     * Live circles in creation order: newCircle adds them, onDraw prunes them and stopImmediately
     * clears them.
     */
    private List<WaveCircle> mCircleList = new ArrayList<>();
    /**
     * 开启发射任务，每隔mSpeed发射一个波纹。
     */
    private Runnable mCreateCircle = new Runnable() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18875, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            // 这里的mIsRunning是当前View的状态，run方法体中一开始就做了个标志位的判断，如果标志位为false
            // 就不继续向下执行了，因此我们要想停止发射水波纹就把这个标志位置为false就行了。
            if (!mIsRunning) {
                return;
            }

            // 该方法则是开始绘制一个新的水波纹
            newCircle();

            // 这里我们开启一个定时任务，延时时间为mSpeed
            // postDelayed方法则是发送一个动作到消息队列中去，这个动作执行的时间为mSpeed之后的
            // 最终会调用到Runnable的run方法中去。
            postDelayed(mCreateCircle, mSpeed);
        }
    };

    private Interpolator mInterpolator = new LinearInterpolator();


    public WaveView(Context context) {
        super(context);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 设置填充的样式[实心圆或空心圆环]
     *
     * @param style STROKE[空心圆环] ， FILL[实心圆]
     */
    public void setStyle(Paint.Style style) {
        if (PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 18867, new Class[]{Paint.Style.class}, Void.TYPE).isSupported) {
            return;
        }
        mPaint.setStyle(style);
    }

    /**
     * 在onSizeChanged方法中获取view的真实尺寸
     *
     * @param w    view真实的宽度
     * @param h    view真实的高度
     * @param oldw 上一个宽度
     * @param oldh 上一个高度
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 18868, new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // 如果没有设置最大的半径
        if (!mMaxRadiusSet) {
            // A 400x300 view with rate 0.85 gets 300 * 0.85 / 2 = 127.5. setMaxRadiusRate takes
            // effect only on the next size change.
            mMaxRadius = (float) (Math.min(w, h) * mMaxRadiusRate / 2.0);
        }
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        mMaxRadiusRate = maxRadiusRate;
    }

    public void setColor(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 18869, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        // 这里我们调用Paint对象的方法来设置画笔的颜色的。
        mPaint.setColor(color);
    }

    /**
     * 开始发射水波纹，如果尚未开启，就开启发射任务。
     */
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18870, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The flag keeps a second emission chain from starting here. The first circle is created
        // at once rather than after a delay.
        if (!mIsRunning) {
            // 开启新的波纹前再把标志位置为true
            mIsRunning = true;
            // 执行发射任务
            mCreateCircle.run();
        }

    }

    /**
     * 停止接口
     */
    public void stop() {
        // 标志位置为false
        // 这里我们要注意到，这里并没有马上停止，而是在mCreateCircle中进行的if判断停止了发射水波纹
        // 但是已经在界面上的以及发射出去的水波纹动画还会继续执行。
        mIsRunning = false;
    }

    public void stopImmediately() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18871, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mIsRunning = false;

        // 清空已发射的水波纹，界面上的水波纹立即消失
        mCircleList.clear();

        // 重绘一下
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 18872, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }


        // 初始化一个迭代器，遍历mCircleList中存储的水波纹
        Iterator<WaveCircle> iterator = mCircleList.iterator();
        while (iterator.hasNext()) {
            // 获取每个水波纹动画对象
            WaveCircle circle = iterator.next();
            float radius = circle.getRadius();
            // 当前时间与开始时间之间的时间差小于mDuration
            if ((System.currentTimeMillis() - circle.createTime < mDuration)) {
                /*
                 *  设置画笔的透明度
                 *  默认Paint的透明度为0-255
                 *  WaveCircle类得到的是0-255的变化值。
                 */
                mPaint.setAlpha(circle.getAlpha());
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, mPaint);

            } else {
                // Removing through the iterator lets the list shrink while it is traversed. Age,
                // not radius, ends a circle, so its expansion fraction stays below 1 whenever it
                // is drawn.
                iterator.remove();
            }
        }
        if (mCircleList.size() > 0) {

            // 刷新当前水波纹
            // 延时10ms
            // 这里我们可以假象一下如果不刷新，水波纹永远显示在起初的状态，相当于是静止的水波，不会往外扩展
            postInvalidateDelayed(10);
        }
    }


    /**
     * 设置初始半径
     * <p>这里是其实是设置动画初始时的状态。</p>
     *
     * @param initialRadius 初始半径
     */
    public void setInitialRadius(float initialRadius) {
        mInitialRadius = initialRadius;
    }

    /**
     * 设置每个动画效果所持续的时间
     *
     * @param duration 单位：ms
     */
    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    /**
     * 设置最大的半径<br>
     * <p>半径指的是波动到最大时的大小</p>
     */
    public void setMaxRadius(float maxRadius) {
        mMaxRadius = maxRadius;
        mMaxRadiusSet = true;
    }

    /**
     * 设置发射频率
     *
     * @param speed 单位：ms
     */
    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    /**
     * 发射一个新的水波纹
     */
    private void newCircle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18873, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 距离上次发射的时间小于设定的发射频率时间，就不生成水波纹。
        long currentTime = System.currentTimeMillis();
        // Skips creation when less than mSpeed ms have passed since the last circle, so circles
        // stay at least mSpeed apart even if more than one posted task runs. mLastCreateTime
        // starts at 0, so the first call passes.
        if (currentTime - mLastCreateTime < mSpeed) {
            return;
        }

        // 初始化WaveCircle对象
        WaveCircle circle = new WaveCircle();

        // 将WaveCircle添加到列表中去
        mCircleList.add(circle);

        // 重绘
        invalidate();
        mLastCreateTime = currentTime;
    }


    public void setInterpolator(Interpolator interpolator) {
        if (PatchProxy.proxy(new Object[]{interpolator}, this, changeQuickRedirect, false, 18874, new Class[]{Interpolator.class}, Void.TYPE).isSupported) {
            return;
        }

        mInterpolator = interpolator;
        // A null interpolator falls back to linear, because getRadius and getAlpha call it on
        // every draw.
        if (mInterpolator == null) {
            mInterpolator = new LinearInterpolator();
        }
    }

    public class WaveCircle {
        private long createTime;

        public static ChangeQuickRedirect changeQuickRedirect;

        WaveCircle() {
            createTime = System.currentTimeMillis();
        }

        int getAlpha() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18876, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }

            // Alpha falls as the radius nears mMaxRadius. With initial 0, max 100 and a linear
            // interpolator, radius 25 gives percent 0.25, and 255 - 63.75 is cast to 191.
            float percent = (getRadius() - mInitialRadius) / (mMaxRadius - mInitialRadius);
            return (int) (255 - 255 * mInterpolator.getInterpolation(percent));
        }

        float getRadius() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18877, new Class[0], Float.TYPE);
            if (result.isSupported) {
                return (Float) result.result;
            }

            long timeNow = System.currentTimeMillis();
            // Age over duration: 500 ms of 2000 is 0.25, so with a linear interpolator the radius
            // is a quarter of the way from mInitialRadius to mMaxRadius.
            float percent = (timeNow - createTime) * 1.0f / mDuration;
            return mInitialRadius + mInterpolator.getInterpolation(percent) * (mMaxRadius - mInitialRadius);
        }
    }
}
