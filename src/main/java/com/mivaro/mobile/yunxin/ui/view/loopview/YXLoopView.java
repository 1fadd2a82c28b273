/*
 * A wheel of strings that wraps around at both ends. It draws five rows around the current
 * position, with the middle row larger and darker. A drag changes the position only on release, by
 * the dragged distance in whole row heights, and then tells the listener. Every index is reduced
 * modulo the item count, so positions never fall outside the list.
 */
package com.mivaro.mobile.yunxin.ui.view.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items that loops: dragging moves it by whole items and the item in the
 * middle is the selected one.
 */
public class YXLoopView extends View {

    /** Hears the index of the item that comes to the middle. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 5;
    private final List<String> items = new ArrayList<>();
    private int currentPosition;
    private OnItemSelectedListener listener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;

    public YXLoopView(Context context) {
        this(context, null);
    }

    public YXLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(36);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextSize(42);
        centerPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // A new list always starts back at the first item and does not notify the listener.
        currentPosition = 0;
        invalidate();
    }

    public void setCurrentPosition(int position) {
        if (items.isEmpty()) {
            return;
        }
        // A double modulo keeps negative positions in range: with 7 items, -2 gives ((-2 % 7) + 7)
        // % 7 = 5, the second from last.
        currentPosition = ((position % items.size()) + items.size()) % items.size();
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public String getCurrentItem() {
        return items.isEmpty() ? null : items.get(currentPosition);
    }

    private int itemHeight() {
        // At least 1 so that a touch before layout, when the height is 0, does not divide by zero.
        return Math.max(1, getHeight() / VISIBLE_ITEMS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action returns true so the view keeps receiving the gesture through to ACTION_UP;
        // moves in between are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // Dragging up moves forward. For example, with rows 80 pixels high, a 208-pixel
                // upward drag gives round(2.6) = 3 steps. A drag under half a row gives 0, which
                // changes nothing and notifies no one.
                int steps = Math.round((downY - event.getY()) / itemHeight());
                if (steps != 0 && !items.isEmpty()) {
                    setCurrentPosition(currentPosition + steps);
                    if (listener != null) {
                        listener.onItemSelected(currentPosition);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        int h = itemHeight();
        int size = items.size();
        // i runs from -2 to 2, so two rows are drawn above and two below the middle one, each
        // wrapped like setCurrentPosition.
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            String text = items.get(((currentPosition + i) % size + size) % size);
            // The extra h / 3 moves the text baseline down into its row, since drawText places
            // text above y.
            float y = getHeight() / 2f + i * h + h / 3f;
            canvas.drawText(text, getWidth() / 2f, y, i == 0 ? centerPaint : textPaint);
        }
    }
}
