/*
 * Draws an animated, mirrored bar waveform while a clip plays. startAnimation clears the samples
 * and starts a handler loop that prepends a random level from 0 to 4 every 50 ms. A second loop,
 * started when the list gains its first sample, redraws every 100 ms. The newest sample sits in
 * the centre bar and older ones move outward on both sides, with the list capped by barCount from
 * onMeasure. stopAnimation hides the view and drops every pending handler message, and detaching
 * from the window drops them too.
 */
package com.mivaro.mobile.yunxin.ui.view.message.voicetext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;

public class WaveVoiceView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 波形图形的线条宽度
     */
    private float barWidth = 4F;
    /**
     * 每个波形线条之间的间隔
     */
    private float barSpacing = 4F;
    /**
     * 保存的波形数值
     */
    private LinkedList<Integer> amplitudes = new LinkedList<>();
    /**
     * 最大能显示的线条数
     */
    private int barCount;
    private Paint paint;
    /**
     * Reused across draws; leftBarRect also supplies the gradient's vertical extent in
     * getLinearGradient.
     */
    private RectF rightBarRect = new RectF();
    private RectF leftBarRect = new RectF();
    private int[] gradientColors = {Color.parseColor("#FFE4A7"), Color.parseColor("#FF9900"), Color.parseColor("#FFE4A7")};
    /**
     * Code 0 redraws and reschedules itself every 100 ms, and code 3 adds a random sample every 50
     * ms. Any other code ends the redraw loop, prepends a zero and redraws once.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean handleMessage(Message msg) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 25647, new Class[]{Message.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (msg.what == 0) {
                postInvalidate();
                mHandler.sendEmptyMessageDelayed(0, 100);
            } else if (msg.what == 3) {
                int amplitude = (int) (Math.random() * 5);
                addAmplitude(amplitude);
                mHandler.sendEmptyMessageDelayed(3, 50);
            } else {
                mHandler.removeMessages(0);
                prependAmplitude(0);
                postInvalidate();
            }
            return false;
        }
    });

    public WaveVoiceView(Context context) {
        this(context, null);
    }

    public WaveVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(barWidth);
        paint.setAntiAlias(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 25638, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Counts bar slots: a width of 200 px gives (200 / 8 - 1) * 2 = 48, which caps both the
        // sample list and the mirrored pairs drawn.
        barCount = (int) ((getMeasuredWidth() / (barSpacing + barWidth) - 1) * 2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 25639, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        int heightSize = getHeight();
        // The origin moves to the centre, so bars grow up and down from the midline and spread
        // left and right from x = 0.
        canvas.translate(getWidth() / 2, heightSize / 2);
        // 绘制中间第一个矩形
        float rect0Height = getBarHeight(heightSize, 0);
        // Sample 0, the newest, gets the single centre bar, 4 px wide around x = 0.
        float halfBarWidth = barWidth / 2;
        leftBarRect.left = -halfBarWidth;
        leftBarRect.top = -rect0Height;
        leftBarRect.right = halfBarWidth;
        leftBarRect.bottom = rect0Height;
        paint.setShader(getLinearGradient());
        canvas.drawRoundRect(leftBarRect, 6, 6, paint);

        for (int i = 0; i < barCount; i++) {
            float rectHeight = getBarHeight(heightSize, i + 1);
            // Pair i uses sample i + 1, e.g. i = 0 spans x 6 to 10 on the right and -10 to -6 on
            // the left, one 4 px gap beyond the centre bar.
            float rightStartX = halfBarWidth + barSpacing + i * (barWidth + barSpacing);
            float rightEndX = rightStartX + barWidth;

            rightBarRect.left = rightStartX;
            rightBarRect.top = -rectHeight;
            rightBarRect.right = rightEndX;
            rightBarRect.bottom = rectHeight;

            leftBarRect.left = -rightEndX;
            leftBarRect.top = -rectHeight;
            leftBarRect.right = -rightStartX;
            leftBarRect.bottom = rectHeight;

            paint.setShader(getLinearGradient());
            canvas.drawRoundRect(rightBarRect, 6, 6, paint);
            canvas.drawRoundRect(leftBarRect, 6, 6, paint);
        }
    }

    private float getBarHeight(int heightSize, int barIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(heightSize), new Integer(barIndex)}, this, changeQuickRedirect, false, 25640, new Class[]{Integer.TYPE, Integer.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        int size = amplitudes.size();
        // Slots without a sample draw the minimum half-height of 8 px.
        if (barIndex < 0 || barIndex >= size) {
            return 8f;
        }
        // Scales the level over the space above 8 px, e.g. height 40 and level 4 give 12 * 0.8 + 8
        // = 17.6 px half-height.
        float amplitudeRatio = amplitudes.get(barIndex) / 5f;
        int standardHeight = heightSize / 2 - 8;
        return standardHeight * amplitudeRatio + 8f;
    }

    private LinearGradient getLinearGradient() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25641, new Class[0], LinearGradient.class);
        if (result.isSupported) {
            return (LinearGradient) result.result;
        }
        // Vertical gradient from the top to the bottom of the current leftBarRect, clamped outside
        // that range; it is built after leftBarRect is set, so it fits this bar's height.
        return new LinearGradient(leftBarRect.left, leftBarRect.top, leftBarRect.left, leftBarRect.bottom, gradientColors, null, Shader.TileMode.CLAMP);
    }

    public void startAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(View.VISIBLE);
        // Clearing first means the next sample leaves the list at size 1, which restarts the 100
        // ms redraw loop in prependAmplitude.
        amplitudes.clear();
        postInvalidate();
        mHandler.sendEmptyMessage(3);
    }

    /**
     * 添加数据
     */
    public void addAmplitude(int amplitude) {
        if (PatchProxy.proxy(new Object[]{new Integer(amplitude)}, this, changeQuickRedirect, false, 25643, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Once the list holds barCount samples, the oldest (last) one is dropped before the new
        // one goes in front.
        if (!amplitudes.isEmpty() && amplitudes.size() >= barCount) {
            amplitudes.removeLast();
        }
        prependAmplitude(amplitude);
    }

    private void prependAmplitude(int amplitude) {
        if (PatchProxy.proxy(new Object[]{new Integer(amplitude)}, this, changeQuickRedirect, false, 25644, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        amplitudes.add(0, amplitude);
        // The redraw loop is started only when this insert leaves exactly one sample, as after
        // startAnimation has cleared the list.
        if (amplitudes.size() == 1) {
            mHandler.sendEmptyMessage(0);
        }
    }

    public void stopAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(View.INVISIBLE);
        // Queues code 1; removeCallbacksAndMessages below then clears every pending message for
        // this handler, including the next ticks of both loops.
        mHandler.sendEmptyMessage(1);
        amplitudes.clear();
        mHandler.removeCallbacksAndMessages(null);
        if (getVisibility() == View.VISIBLE) {
            postInvalidate();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Stops both self-rescheduling loops so they do not keep posting after the view leaves the
        // window.
        mHandler.removeCallbacksAndMessages(null);
    }
}
