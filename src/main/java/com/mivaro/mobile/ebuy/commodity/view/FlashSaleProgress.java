/*
 * ProgressBar that draws a text label over its normal rendering. The red 12 sp text paint is
 * created in onFinishInflate, which Android calls only for views inflated from XML. setText stores
 * the label, turning null or empty into an empty string, and invalidates. onDraw paints the label
 * 16 px from the left, vertically centred, on top of the bar. Until both the paint and a label
 * exist, onDraw just logs and draws the bar. sp2px converts scaled pixels using the display's font
 * scale.
 */
package com.mivaro.mobile.ebuy.commodity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class FlashSaleProgress extends ProgressBar {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so initPaint can convert the text size with sp2px.
     */
    private Context context;

    public FlashSaleProgress(Context context) {
        super(context);
        this.context = context;
    }

    public FlashSaleProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public FlashSaleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    private Paint textPaint;
    /**
     * Null until setText is first called. setText never stores null.
     */
    private String text;

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6089, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The paint is built only here, so an instance created directly in code never gets a
        // textPaint and never draws its label.
        initPaint();
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        textPaint = new Paint();//实例化画笔
        textPaint.setColor(Color.parseColor("#f60000"));//设置文字颜色
        textPaint.setTextSize(FlashSaleProgress.sp2px(context, 12f));//设置文字大小
    }

    public void setText(String newText) {
        if (PatchProxy.proxy(new Object[]{newText}, this, changeQuickRedirect, false, 6091, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        text = TextUtils.isEmpty(newText) ? "" : newText;
        invalidate();
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6092, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass draws the bar first, so the label lands on top of it.
        super.onDraw(canvas);
        Rect r = new Rect();
        if (textPaint != null && text != null) {
            textPaint.getTextBounds(text, 0, text.length(), r);//确定文字所在矩形
            // Fixed left inset in raw pixels, not scaled for density.
            int x = 16;
            // getTextBounds measures from the baseline, so the top is negative. Subtracting the
            // box's centre from half the height lines the text's middle up with the view's middle.
            // For height 40 with bounds top -12 and bottom 0, centreY is -6 and the baseline lands
            // at 26.
            int y = getHeight() / 2 - r.centerY();//文字纵坐标居中显示
            canvas.drawText(text, x, y, textPaint);//绘制文字
        } else {
            SuningLog.d("FlashSaleProgress", "mPaint or text is null");
        }
    }

    @Override
    public synchronized void setProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 6093, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setProgress(progress);
    }

    public static int sp2px(Context context, float spValue) {
        // The method is static, so PatchProxy gets null as the receiver and true for its static
        // flag.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(spValue)}, null, changeQuickRedirect, true, 6094, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel. 12 sp at scaledDensity 2.625
        // gives 31.5, and 32.0 after the add, so the result is 32.
        return (int) (spValue * fontScale + 0.5f);
    }
}
