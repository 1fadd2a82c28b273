/*
 * Builds StaticLayouts lazily from the adapter's text: onMeasure and onDraw create them when they
 * are null, and invalidateLayouts drops them and the drag offset whenever the item, the adapter or
 * the row count changes. While a drag runs, the items layout holds every row and no value layout
 * exists. At rest the middle row is blank in the items layout, and the value layout draws it in
 * the bold paint. The row height is cached and cleared before each rebuild.
 */
package com.mivaro.mobile.ebuy.member.myebuy.setting.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of values from its adapter with the current one in the middle. The visible rows are
 * drawn from one text layout, the current value from a second one over it; dragging moves the
 * current item one row at a time and tells the changed listeners.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Extra pixels of line spacing given to every layout; getDesiredHeight subtracts one of them
     * from the total.
     */
    private static final int ADDITIONAL_ITEM_HEIGHT = 15;
    private static final int DEFAULT_TEXT_SIZE = 18;

    private WheelAdapter adapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Cached row height; 0 means not yet known, and getItemHeight recomputes it.
     */
    private int itemHeight;
    private int itemOffset;

    private TextPaint itemsPaint;
    private TextPaint valuePaint;
    private StaticLayout itemsLayout;
    private StaticLayout valueLayout;
    private StaticLayout labelLayout;
    private String label;
    private Drawable centerDrawable;

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; createLayouts reads it to choose
     * between the dragging and the resting layouts.
     */
    private boolean isScrollingPerformed;
    /**
     * Vertical drag distance in pixels not yet turned into whole rows; it shifts the drawn layouts
     * and is reset by invalidateLayouts.
     */
    private int scrollingOffset;
    private float lastTouchY;

    private final List<OnWheelChangedListener> changedListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * A new adapter keeps the current index when it still fits, else moves to the last item.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemCount();
        // With a null or empty adapter, count is 0 and setCurrentItem returns at once, so the old
        // index stays.
        if (currentItem >= count) {
            setCurrentItem(Math.max(count - 1, 0));
        }
        invalidateLayouts();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the index, kept inside the adapter's range; listeners hear only a real change.
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) {
            return;
        }
        // Clamped, so with 10 items an index of 12 becomes 9 and -3 becomes 0.
        index = Math.max(0, Math.min(index, count - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Dropping the layouts also zeroes scrollingOffset; onTouchEvent computes the leftover
        // offset before calling here and restores it afterwards.
        invalidateLayouts();
        // Iterates a copy so a listener may add or remove listeners during the callback without
        // breaking the loop.
        for (OnWheelChangedListener listener : new ArrayList<>(changedListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    public void removeChangedListener(OnWheelChangedListener listener) {
        changedListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        invalidateLayouts();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        labelLayout = null;
        invalidate();
    }

    public TextPaint getItemsPaint() {
        return itemsPaint;
    }

    public void setItemsPaint(TextPaint paint) {
        itemsPaint = paint;
    }

    public TextPaint getValuePaint() {
        return valuePaint;
    }

    public void setValuePaint(TextPaint paint) {
        valuePaint = paint;
    }

    public StaticLayout getItemsLayout() {
        return itemsLayout;
    }

    public void setItemsLayout(StaticLayout layout) {
        itemsLayout = layout;
    }

    public StaticLayout getValueLayout() {
        return valueLayout;
    }

    public void setValueLayout(StaticLayout layout) {
        valueLayout = layout;
    }

    public StaticLayout getLabelLayout() {
        return labelLayout;
    }

    public void setLabelLayout(StaticLayout layout) {
        labelLayout = layout;
    }

    public Drawable getCenterDrawable() {
        return centerDrawable;
    }

    public void setCenterDrawable(Drawable drawable) {
        centerDrawable = drawable;
    }

    public boolean isScrollingPerformed() {
        return isScrollingPerformed;
    }

    /**
     * How far the items layout is moved up so the current item sits in the middle.
     */
    public int getItemOffset() {
        return itemOffset;
    }

    public int getItemTextColor() {
        return 0xff999999;
    }

    public int getValueTextColor() {
        return 0xff222222;
    }

    /**
     * The height of one row: the distance between two lines of the items layout.
     */
    public int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        // Needs at least three lines; with fewer, the height is a share of the view height and is
        // not cached.
        if (itemsLayout != null && itemsLayout.getLineCount() > 2) {
            itemHeight = itemsLayout.getLineTop(2) - itemsLayout.getLineTop(1);
            return itemHeight;
        }
        return getHeight() / Math.max(visibleItems, 1);
    }

    private void invalidateLayouts() {
        itemsLayout = null;
        valueLayout = null;
        scrollingOffset = 0;
        invalidate();
    }

    private void initPaintsIfNeeded() {
        float density = getResources().getDisplayMetrics().density;
        if (itemsPaint == null) {
            itemsPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            itemsPaint.setTextSize(DEFAULT_TEXT_SIZE * density);
        }
        if (valuePaint == null) {
            valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            valuePaint.setTextSize(DEFAULT_TEXT_SIZE * density);
        }
        if (centerDrawable == null) {
            centerDrawable = new ColorDrawable(Color.parseColor("#1A000000"));
        }
    }

    /**
     * The visible rows, one a line, the current one in the middle; while no drag runs the middle
     * line stays empty, since the value layout draws it.
     */
    protected String buildText(boolean useCurrentValue) {
        StringBuilder sb = new StringBuilder();
        // With 5 visible items half is 3, so lines run from currentItem - 3 to currentItem + 3.
        // That makes seven lines, the middle one the current item, with one spare row beyond each
        // visible edge.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (useCurrentValue || i != currentItem) {
                // Indices run past both ends of the list, so the adapter is asked for negative and
                // too-large indices; a null answer leaves that line empty but it still takes its
                // newline.
                String text = adapter == null ? null : adapter.getItem(i);
                if (text != null) {
                    sb.append(text);
                }
            }
            if (i < currentItem + half) {
                sb.append('\n');
            }
        }
        return sb.toString();
    }

    private int getLabelWidth() {
        if (label == null || label.length() == 0) {
            return 0;
        }
        return (int) Math.ceil(Layout.getDesiredWidth(label, valuePaint));
    }

    public void createLayouts(int newWidth, int labelWidth) {
        // The label's width is taken from the text area, with at least 1 pixel left for the
        // layouts.
        int width = Math.max(newWidth - labelWidth, 1);
        itemsLayout = new StaticLayout(buildText(isScrollingPerformed), itemsPaint, width,
                Layout.Alignment.ALIGN_CENTER, 1, ADDITIONAL_ITEM_HEIGHT, false);
        // The value layout is built only when no drag runs; while dragging, the items layout
        // already contains the current value.
        if (!isScrollingPerformed) {
            String value = adapter == null ? null : adapter.getItem(currentItem);
            valueLayout = new StaticLayout(value == null ? "" : value, valuePaint, width,
                    Layout.Alignment.ALIGN_CENTER, 1, ADDITIONAL_ITEM_HEIGHT, false);
        } else {
            valueLayout = null;
        }
        if (labelWidth > 0) {
            labelLayout = new StaticLayout(label, valuePaint, labelWidth, Layout.Alignment.ALIGN_NORMAL, 1, ADDITIONAL_ITEM_HEIGHT, false);
        }
    }

    public int getDesiredHeight(Layout layout) {
        if (layout == null) {
            return 0;
        }
        // The layout only has to exist; the height is rows times row height less one spacing, e.g.
        // 65 * 5 - 15 = 310, but never below the suggested minimum.
        return Math.max(getItemHeight() * visibleItems - ADDITIONAL_ITEM_HEIGHT, getSuggestedMinimumHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        initPaintsIfNeeded();
        // Width allows for the adapter's longest text at the width of the digit 0 each, at least
        // two characters. A longest text of 4 with a 20-pixel digit gives 80, plus label width and
        // padding.
        int maxLength = adapter == null ? 2 : Math.max(adapter.getMaxTextLength(), 2);
        int desiredWidth = (int) (maxLength * Math.ceil(Layout.getDesiredWidth("0", itemsPaint))) + getLabelWidth()
                + getPaddingLeft() + getPaddingRight();
        int width = resolveSize(desiredWidth, widthMeasureSpec);
        itemHeight = 0;
        createLayouts(width, getLabelWidth());
        int height = resolveSize(getDesiredHeight(itemsLayout), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initPaintsIfNeeded();
        if (itemsLayout == null) {
            itemHeight = 0;
            createLayouts(getWidth(), getLabelWidth());
        }
        if (itemsLayout != null && itemsLayout.getLineCount() > 1) {
            int lineHeight = getItemHeight();
            // the items layout starts one row above the first visible row
            int top = getHeight() / 2 - lineHeight * (visibleItems / 2 + 1) - lineHeight / 2;
            // With a 300-pixel view, 5 visible items and 60-pixel rows, top is 150 - 180 - 30 =
            // -60, so the middle line starts at 120, centred on 150, and itemOffset is 0.
            itemOffset = -top - lineHeight;
            canvas.save();
            canvas.translate(0, top + scrollingOffset);
            // The colours are set on the paints at every draw, so colours given to these paints
            // from outside are replaced by the two getters.
            itemsPaint.setColor(getItemTextColor());
            itemsLayout.draw(canvas);
            canvas.restore();
        }
        if (valueLayout != null) {
            canvas.save();
            canvas.translate(0, getHeight() / 2 - getItemHeight() / 2 + scrollingOffset);
            valuePaint.setColor(getValueTextColor());
            valueLayout.draw(canvas);
            canvas.restore();
        }
        if (labelLayout != null) {
            canvas.save();
            // Pinned to the right edge on the middle row; unlike the texts it does not follow the
            // drag.
            canvas.translate(getWidth() - labelLayout.getWidth(), getHeight() / 2 - getItemHeight() / 2);
            labelLayout.draw(canvas);
            canvas.restore();
        }
        drawCenterRect(canvas);
        drawShadows(canvas);
    }

    public void drawCenterRect(Canvas canvas) {
        int center = getHeight() / 2;
        int offset = getItemHeight() / 2;
        centerDrawable.setBounds(0, center - offset, getWidth(), center + offset);
        centerDrawable.draw(canvas);
    }

    /**
     * Rows away from the middle are shown faded by the item colour only; no extra shadow here.
     */
    public void drawShadows(Canvas canvas) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                if (!isScrollingPerformed) {
                    isScrollingPerformed = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down; the offset keeps adding up until it reaches
                // a full row.
                scrollingOffset += (int) (event.getY() - lastTouchY);
                lastTouchY = event.getY();
                int rowHeight = Math.max(getItemHeight(), 1);
                // each full row dragged upwards shows the next value
                int rows = -scrollingOffset / rowHeight;
                if (rows != 0) {
                    // Computed before setCurrentItem because that call zeroes scrollingOffset:
                    // -130 leaves -10 and +70 leaves 10. At an end of the list the item stays, but
                    // the offset is still cut to the rest.
                    int rest = scrollingOffset + rows * rowHeight;
                    setCurrentItem(currentItem + rows);
                    scrollingOffset = rest;
                    itemsLayout = null;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isScrollingPerformed = false;
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
                // Rebuilds the resting layouts and drops any part-row offset, so the wheel settles
                // on the current item.
                invalidateLayouts();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
