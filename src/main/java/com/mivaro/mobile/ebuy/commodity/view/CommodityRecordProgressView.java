/*
 * Custom View that paints a horizontal bar from a list of integer values scaled against max.
 * Styled attributes set max, the colours and the separator width once in the constructor, and the
 * paints are built from those colours straight after. onLayout records the size and the background
 * rectangle. onDraw fills the background, then draws either one bar for the first value (progress
 * mode) or consecutive segments with separator strips between them, optionally highlighting the
 * last segment. The setters change state and call postInvalidate, which Android allows from any
 * thread.
 */
package com.mivaro.mobile.ebuy.commodity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.R;

import java.util.ArrayList;

/**
 * Progress bar that draws either a single progress value or a row of
 * segments divided by separators.
 */
public class CommodityRecordProgressView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 是否为进度模式,非分格模式
     */
    boolean progressModel = true;

    /**
     * 最大进度值
     */
    int max;

    /**
     * 背景色
     */
    int bgColor;

    /**
     * 进度色
     */
    int progressColor;

    /**
     * 选中段颜色
     */
    int selectColor;

    /**
     * 分隔线宽度
     */
    int separatorWidth;

    /**
     * 分隔线色
     */
    int separatorColor;

    /**
     * Pixel size from the last onLayout. Both are zero before it, which leaves every rectangle in
     * onDraw empty.
     */
    int width, height;
    /**
     * Values drawn in order; progress mode uses only index 0. In this class, setProgress only ever
     * creates or replaces index 0.
     */
    final ArrayList<Integer> progressList = new ArrayList<Integer>();
    Paint bgPaint, progressPaint, separatorPaint, selectPaint;
    /**
     * Null until the first onLayout, and onDraw skips the background while it is null.
     */
    RectF bounds = null;

    /**
     * When true, segment mode paints the final segment with selectPaint instead of progressPaint.
     * Progress mode ignores it.
     */
    boolean selectLast = false;

    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6080, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RecordProgressView, 0, 0);
        // These defaults apply when an attribute is absent: max 100, progress mode on, every
        // colour opaque white, separator 2 px.
        max = a.getInt(R.styleable.RecordProgressView_pptvmax, 100);
        progressModel = a.getBoolean(R.styleable.RecordProgressView_pptvprogressModel, true);
        bgColor = a.getColor(R.styleable.RecordProgressView_pptvbgColor, 0xffffffff);
        progressColor = a.getColor(R.styleable.RecordProgressView_pptvprogressColor, 0xffffffff);
        selectColor = a.getColor(R.styleable.RecordProgressView_pptvprogressSelectColor, 0xffffffff);
        separatorWidth = a.getDimensionPixelSize(R.styleable.RecordProgressView_pptvsperatorWidth, 0x2);
        separatorColor = a.getColor(R.styleable.RecordProgressView_pptvsperatorColor, 0xffffffff);
    }

    private Paint createPaint(int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 6081, new Class[]{Integer.TYPE}, Paint.class);
        if (result.isSupported) {
            return (Paint) result.result;
        }
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(color);
        p.setStyle(Paint.Style.FILL);
        return p;
    }

    private void initPaints() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bgPaint = createPaint(bgColor);
        progressPaint = createPaint(progressColor);
        selectPaint = createPaint(selectColor);
        // A separator colour of -1 falls back to the background colour. As an int, -1 is opaque
        // white 0xffffffff, so the default separator colour takes this branch.
        separatorPaint = createPaint(separatorColor == -1 ? bgColor : separatorColor);
    }

    public CommodityRecordProgressView(Context context) {
        this(context, null);
    }

    public CommodityRecordProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes have to be read before initPaints, because the paints are built from the colour
     * fields.
     */
    public CommodityRecordProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
        initPaints();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{changed ? (byte) 1 : (byte) 0, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 6083, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        width = right - left;
        height = bottom - top;
        // The rectangle is in local coordinates, so drawing starts at 0,0 whatever the view's
        // position in its parent.
        bounds = new RectF(0, 0, width, height);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6084, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        //draw bg
        if (bounds != null) {
            canvas.drawRect(bounds, bgPaint);
        }
        //draw progress
        if (progressModel) {
            if (!progressList.isEmpty()) {
                // Float division happens before scaling. For example, value 30 with max 100 and
                // width 200 gives p 0.3 and a 60 px bar. A max of 0 turns p into Infinity or NaN,
                // and a value above max stretches past the view's width.
                float p = (float) progressList.get(0) / max;
                canvas.drawRect(new RectF(0, 0, width * p, height), progressPaint);
            }
        } else {
            //分隔模式
            if (!progressList.isEmpty()) {
                // Space left for segments after reserving one separator width per entry. Width
                // 200, separatorWidth 2 and three entries give 194 px. Only two separators are
                // then drawn, so when the values sum to max the row ends 2 px short of the right
                // edge.
                float bound = width - separatorWidth * progressList.size();
                float left = 0, right = 0;
                for (int i = 0; i < progressList.size(); i++) {
                    float p = (float) progressList.get(i) / max;
                    // Each segment's width is its share of max times the reserved space, and it
                    // starts where the previous separator ended.
                    right = left + p * bound;
                    RectF r = new RectF(left, 0, right, height);
                    /**
                     * 选中部分
                     */
                    if (selectLast && i == progressList.size() - 1) {
                        canvas.drawRect(r, selectPaint);
                    } else {
                        canvas.drawRect(r, progressPaint);
                    }

                    // A separator strip follows every segment except the last, and left moves past
                    // it so the next segment starts after the strip.
                    if (i < progressList.size() - 1) {
                        left = right;
                        RectF spr = new RectF(left, 0, left + separatorWidth, height);
                        canvas.drawRect(spr, separatorPaint);
                        left = left + separatorWidth;
                    } else {
                        left = right;
                    }
                }
            }
        }
    }

    public void setProgressModel(boolean progressModel) {
        if (PatchProxy.proxy(new Object[]{progressModel ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 6085, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.progressModel = progressModel;
        // postInvalidate schedules a redraw, so the new mode shows on the next frame.
        postInvalidate();
    }

    public void setMax(int max) {
        if (PatchProxy.proxy(new Object[]{new Integer(max)}, this, changeQuickRedirect, false, 6086, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Not validated, so zero or negative values reach the division in onDraw.
        this.max = max;
        postInvalidate();
    }

    /**
     * Sets the first progress value.
     *
     * @param progress
     */
    public synchronized void setProgress(int progress) {

        // The method is synchronized like onDraw, so on the same instance the list update and a
        // draw never interleave.
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 6087, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (progressList.isEmpty()) {
            progressList.add(progress);
        } else {
            progressList.set(0, progress);
        }
        postInvalidate();
    }

    public void setSelectLastProgress(boolean select) {
        if (PatchProxy.proxy(new Object[]{select ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 6088, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only segment mode reads this flag.
        this.selectLast = select;
        postInvalidate();
    }

}
