/*
 * Vertical index bar that draws 28 entries, a blank, A to Z and #, in equal slots down its height
 * and reports which slot a finger is over. onTouchEvent turns the touch y into a slot index,
 * clamps it to 0..27, calls the OnLetterChangeListener when it differs from the last reported
 * index and redraws. onDraw gives the selected slot its own color and colors the rest by whether a
 * touch is in progress. setSelected moves the highlight without notifying the listener.
 */
package com.mivaro.mobile.yunxin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class LetterView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint paint;
    /**
     * width and height are cached on the first draw where either was zero and are not read again
     * after that.
     */
    private int height;
    private int width;
    private int selectedIndex = 0;
    private float y;
    /**
     * Height of one of the 28 slots, height / 28 with integer division; 560 px gives 20.
     */
    private int itemHeight;
    private boolean touching = false;

    public LetterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LetterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Index last passed to the listener, -1 for none; onDraw sets it back to -1, so a touch event
     * after a redraw reports its index again even if it has not changed.
     */
    private int lastSelectedIndex = -1;

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25774, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
        // Text size is in raw pixels.
        paint.setTextSize(26);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 25775, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.save();

        lastSelectedIndex = -1;

        if (width == 0 || height == 0) {
            width = getWidth();// 获取对应宽度
            height = getHeight();// 获取对应高度
            itemHeight = height / 28;
        }

        // Slot i shows character i of the string: 0 is a blank, 1 to 26 are A to Z, 27 is #.
        for (int i = 0; i < 28; i++) {
            if (selectedIndex == i) {
                SuningLog.d("LetterView", "_fun#onTouchEvent:i=" + i
                        + ", selectedIndex=" + selectedIndex);
                paint.setColor(0xffff5e00);
            } else {
                // Unselected entries use one color while a touch is in progress and another
                // otherwise.
                if (touching) {
                    paint.setColor(0xff3f3f3f);
                } else {
                    paint.setColor(0xffa3a3a3);
                }
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = (width - paint.measureText(""
                    + " ABCDEFGHIJKLMNOPQRSTUVWXYZ#".charAt(i))) / 2;
            // The baseline sits at the slot's bottom raised by half the glyph's width; slot 1 with
            // itemHeight 20 and a glyph 16 wide gives 20 + 20 - 8 = 32.
            float yPos = itemHeight * i + itemHeight
                    - (paint.measureText("" + " ABCDEFGHIJKLMNOPQRSTUVWXYZ#".charAt(i))) / 2;
            canvas.drawText("" + " ABCDEFGHIJKLMNOPQRSTUVWXYZ#".charAt(i), xPos, yPos, paint);
        }

        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 25776, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        y = event.getY();// 点击y坐标
        // Slot from the touch y by integer truncation: with itemHeight 20, y = 105 gives slot 5,
        // the letter E; touches above or below the bar clamp to 0 or 27 below.
        selectedIndex = (int) (y / itemHeight);

        // 边界处理
        if (selectedIndex <= 0) {
            selectedIndex = 0;
        }
        if (selectedIndex >= 27) {
            selectedIndex = 27;
        }

        if (selectedIndex != lastSelectedIndex) {
            invalidate();
            if (letterChangeListener != null) {
                letterChangeListener.onLetterChanged(selectedIndex);
            }
            SuningLog.d("LetterView", "_fun#onTouchEvent:lastSelectedIndex="
                    + lastSelectedIndex + ", selectedIndex=" + selectedIndex
                    + ", y=" + y);
            lastSelectedIndex = selectedIndex;
        }

        // Only down and up change touching; the invalidate after the switch repaints the colors
        // for every event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                break;
        }
        invalidate();
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;

    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.letterChangeListener = listener;
    }

    private OnLetterChangeListener letterChangeListener;

    /**
     * No range check: an index outside 0..27 leaves no slot highlighted, and lastSelectedIndex is
     * left as it was.
     */
    public void setSelected(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 25777, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        selectedIndex = index;
        invalidate();
    }

    public interface OnLetterChangeListener {
        public void onLetterChanged(int index);
    }
}
