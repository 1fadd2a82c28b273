/*
 * Draws a voice-level meter of 25 rounded bars on each side of the view's centre, mirrored left
 * and right. Bar heights are kept in lineHeights, a list of 25 values measured in units of the bar
 * width. updateWave turns the latest setVolume value into a height, pushes it at the front and
 * drops the last, so older levels move outward from the centre. onDraw reads the list to lay out
 * the bars, with colour and bar width taken from the LineWaveVoiceView styleable attributes.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.search.R;

import java.util.LinkedList;
import java.util.List;

public class LineWaveVoiceView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static String TAG = LineWaveVoiceView.class.getSimpleName();

    /**
     * 当前文字
     */
    private String text = "";

    /**
     * 每条线的颜色
     */
    private int lineColor;
    /**
     * 每条竖线的宽度
     */
    private float lineWidth;

    private boolean isAnimating = false;

    /**
     * Fallback bar width used when voiceLineWidth is not set; getDimension returns it as raw
     * pixels.
     */
    private int defaultLineWidth = 9;
    /**
     * 画笔
     */
    private Paint paint;

    /**
     * 最小高度
     */
    private int minLineHeight = 2;

    /**
     * 最大高度
     */
    private int maxLineHeight = 26 + 2;

    /**
     * 文字大小
     */
    private float textSize;

    /**
     * 文字颜色
     */
    private int textColor;
    /**
     * 开始的高度比例
     */
    private int[] initialLineHeights = new int[]{
            minLineHeight, minLineHeight, minLineHeight, minLineHeight, minLineHeight,
            minLineHeight, minLineHeight, minLineHeight, minLineHeight, minLineHeight,
            minLineHeight, minLineHeight, minLineHeight, minLineHeight, minLineHeight,
            minLineHeight, minLineHeight, minLineHeight, minLineHeight, minLineHeight,
            minLineHeight, minLineHeight, minLineHeight, minLineHeight, minLineHeight};
    /**
     * 高度等待序列
     */
    private LinkedList<Integer> pendingHeights = new LinkedList<Integer>();
    /**
     * Reused for every bar in onDraw rather than allocated per frame.
     */
    private RectF rightRect = new RectF();
    private RectF leftRect = new RectF();

    /**
     * Must hold at least 25 entries, the bar count onDraw reads. The two- and three-argument
     * constructors fill it from initialLineHeights, and updateWave keeps its size fixed.
     */
    LinkedList<Integer> lineHeights = new LinkedList<Integer>();
    private Runnable waveRunnable;

    /**
     * Read by updateWave and scaled against 30: a volume of 0 gives the minimum height and 30
     * gives the maximum.
     */
    private int volume = 0;

    public LineWaveVoiceView(Context context) {
        super(context);
    }

    public LineWaveVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LineWaveVoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        // 初始化默认高度比率
        resetLineHeights(lineHeights, initialLineHeights);
        waveRunnable = new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9602, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                while (isAnimating) {

                    updateWave();
                    try {
                        Thread.sleep(30);
                    } catch (Exception e) {

                    }
                    postInvalidate();
                }
            }
        };

        //读取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.LineWaveVoiceView);
        // Each attribute has a fallback, and the dimension fallbacks 9 and 42 are pixels, not dp.
        // recycle must come after all the reads.
        lineColor = ta.getColor(R.styleable.LineWaveVoiceView_voiceLineColor, Color.parseColor("#ff9c00"));
        lineWidth = ta.getDimension(R.styleable.LineWaveVoiceView_voiceLineWidth, defaultLineWidth);
        textSize = ta.getDimension(R.styleable.LineWaveVoiceView_voiceTextSize, 42);
        textColor = ta.getColor(R.styleable.LineWaveVoiceView_voiceTextColor, Color.parseColor("#666666"));
        ta.recycle();
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9598, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        int midX = getWidth() / 2;
        int midY = getHeight() / 2;

        int lineCount = 25;
        if (paint == null) {
            paint = new Paint();
        }
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(lineWidth);
        paint.setAntiAlias(true);

        // Right bar i spans midX + (2i+1)w to midX + (2i+2)w, and its left mirror covers the same
        // distances below midX, so bars and gaps are each one width w wide. With w = 9, bar 0
        // covers 9 to 18 px on either side of the centre. Each bar is lineHeights.get(i) * w tall
        // and centred on midY, so the starting height of 2 gives 18 px.
        for (int i = 0; i < lineCount; i++) {
            // An exception while placing one bar is swallowed so the remaining bars are still
            // drawn.
            try {
                rightRect.left = midX + 2 * i * lineWidth + lineWidth;
                rightRect.top = midY - lineHeights.get(i) * lineWidth / 2f;
                rightRect.right = midX + 2 * i * lineWidth + 2 * lineWidth;
                rightRect.bottom = midY + lineHeights.get(i) * lineWidth / 2f;

                leftRect.left = midX - (2 * i * lineWidth + 2 * lineWidth);
                leftRect.top = midY - lineHeights.get(i) * lineWidth / 2f;
                leftRect.right = midX - (2 * i * lineWidth + lineWidth);
                leftRect.bottom = midY + lineHeights.get(i) * lineWidth / 2f;
                canvas.drawRoundRect(rightRect, 6f, 6f, paint);
                canvas.drawRoundRect(leftRect, 6f, 6f, paint);
            } catch (Exception e) {

            }
        }

    }


    private synchronized void updateWave() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Worked example: a volume of 15 gives percent 0.5 and a height of 2 + round(26 * 0.5) =
        // 15. A volume of 30 gives 28, equal to maxLineHeight, and nothing clamps larger volumes.
        float percent = volume * 1.0f / 30f;

        //更新lineHeights
        int newLineValue = minLineHeight + Math.round((maxLineHeight - 2) * percent);
        // The newest height goes to index 0, the bars next to the centre, and removing the last
        // entry keeps the list at its length.
        lineHeights.add(0, newLineValue);
        lineHeights.removeLast();
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public synchronized void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 9600, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.text = text;
        postInvalidate();
    }

    /**
     * Clears the list before copying, so it ends with exactly one entry per factor.
     */
    private void resetLineHeights(List list, int[] lineHeightsFactor) {
        if (PatchProxy.proxy(new Object[]{list, lineHeightsFactor}, this, changeQuickRedirect, false, 9601, new Class[]{List.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }

        // 设置默认的高度
        list.clear();
        for (int i = 0; i < lineHeightsFactor.length; i++) {
            list.add(lineHeightsFactor[i]);
        }

    }
}
