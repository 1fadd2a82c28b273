/*
 * Builds a tab strip from a ListAdapter and gives every adapter view an equal share of the width.
 * The selected item's text uses selectedColor and the others use normalColor. onDraw paints a 6 px
 * bar under the selection. When a tab is tapped, selectPosition recolours the texts and starts a
 * worker thread that moves the bar's edges 15 px every 10 ms toward the new item, calling
 * postInvalidate after each step. The indicator fields, position, lastPosition and animating are
 * shared between the UI thread and that worker. Call setAdapter before any tap, because
 * selectPosition expects the children it builds.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myticket.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.coupon.R;

public class HorizontalFlowMenu extends LinearLayout {
    /**
     * Robust patch hook. A patch covering a method replaces its body and result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The index the bar is sliding away from. The worker compares it with position to pick the
     * direction.
     */
    private int lastPosition = 0;
    private int position = 0;
    /**
     * Cleared to end the worker's loop when a new selection starts.
     */
    private boolean animating;
    private Paint paint;
    /**
     * Pixel x bounds of the bar. When both are 0 and position is 0, onDraw uses the first child's
     * bounds instead.
     */
    private int indicatorLeft;
    private int indicatorRight;
    private int selectedColor;
    private int normalColor;
    private ListAdapter adapter;
    private Thread animThread;
    /**
     * After rebuildItems it holds the view for the last adapter position, not the selected one.
     */
    private View selectedView;
    /**
     * When false, taps do not change the selection, but the item click listener still runs.
     */
    private boolean clickable = true;
    private OnItemClickListener itemClickListener;
    /**
     * Rebuilds every child on change or invalidation. position is kept, so the highlight stays on
     * the same index.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        public void onChanged() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12061, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            rebuildItems();
            invalidate();
        }

        public void onInvalidated() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12062, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            rebuildItems();
            invalidate();
        }
    };

    public HorizontalFlowMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public HorizontalFlowMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12056, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setOrientation(HORIZONTAL);
        // A colour int of -1 is opaque white, so text and bar both start white.
        this.selectedColor = -1;
        this.normalColor = -1;
        // Giving the layout a background makes the view system call its onDraw, which draws the
        // bar.
        if (getBackground() == null) {

            setBackgroundColor(Color.TRANSPARENT);
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(selectedColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 12059, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        View child = this.getChildAt(position);
        if (child != null) {
            // Before the first slide, and right after setAdapter resets the fields, the bar sits
            // under child 0 using its real bounds.
            if (indicatorLeft == 0 && indicatorRight == 0 && position == 0) {
                canvas.drawRect(child.getLeft(), getMeasuredHeight() - 6,
                        child.getRight(), getMeasuredHeight(), paint);
            } else {
                canvas.drawRect(indicatorLeft, getMeasuredHeight() - 6,
                        indicatorRight, getMeasuredHeight(), paint);
            }
        }
    }

    /**
     * getView is passed a null convertView, so every item is built from scratch on each rebuild.
     */
    private synchronized void rebuildItems() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12057, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        this.removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                selectedView = adapter.getView(i, null, HorizontalFlowMenu.this);
                // The item may lack this id. The instanceof checks below then skip the colouring,
                // because null fails instanceof.
                View textView = selectedView.findViewById(R.id.menu_item_text);

                // Width 0 with weight 1 shares the width equally. For example, 3 items in 900 px
                // get 300 px each, before padding and margins.
                selectedView.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT));
                ((LayoutParams) selectedView.getLayoutParams()).weight = 1;

                if (position == i) {
                    if (textView instanceof TextView) {
                        ((TextView) textView).setTextColor(selectedColor);
                    }
                } else {
                    if (textView instanceof TextView) {
                        ((TextView) textView).setTextColor(normalColor);
                    }
                }
                final int index = i;
                selectedView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12063, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The selection changes first, so the listener already sees the new
                        // colours.
                        selectPosition(index);
                        if (HorizontalFlowMenu.this.itemClickListener != null) {
                            HorizontalFlowMenu.this.itemClickListener.onItemClick(
                                    HorizontalFlowMenu.this, view, index);
                        }
                    }
                });
                this.addView(selectedView);
            }
        }
    }

    /**
     * Each item root must be a RelativeLayout holding menu_item_text, or the casts and lookups
     * below fail.
     */
    private void selectPosition(final int newPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(newPosition)}, this, changeQuickRedirect, false, 12058, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (clickable) {
            lastPosition = position;
            position = newPosition;

            // Stops a running slide. interrupt wakes the worker from sleep, and the catch below
            // swallows the exception. The new slide starts from the old item's bounds, not from
            // where the bar was stopped.
            if (animThread != null) {
                animating = false;
                animThread.interrupt();
                animThread = null;
            }

            RelativeLayout lastChild = (RelativeLayout) this.getChildAt(lastPosition);
            TextView lastTextView = (TextView) lastChild.findViewById(R.id.menu_item_text);

            RelativeLayout newPositionChild = (RelativeLayout) this.getChildAt(position);
            TextView newPositionText = (TextView) newPositionChild.findViewById(R.id.menu_item_text);

            lastTextView.setTextColor(normalColor);
            newPositionText.setTextColor(selectedColor);


            // Tapping the current item gives equal start and target bounds, so the loop below
            // never runs.
            indicatorLeft = lastChild.getLeft();
            indicatorRight = lastChild.getRight();

            final int targetLeft = newPositionChild.getLeft();
            final int targetRight = newPositionChild.getRight();

            animating = true;
            // Slides the indicator towards the newly selected item in 15px steps
            animThread = new Thread() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12064, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // Each edge is clamped on its own, so the loop keeps going until both
                        // edges reach the target. Items of different widths can make one edge land
                        // before the other.
                        while (animating && (indicatorLeft != targetLeft || indicatorRight != targetRight)) {
                            if (lastPosition < position) {
                                // Example: moving from 0–300 to 300–600 takes 20 steps of 15 px,
                                // about 200 ms of sleeps. A distance that is not a multiple of 15
                                // is clamped onto the target on the last step.
                                indicatorLeft += 15;
                                indicatorRight += 15;
                                if (indicatorLeft > targetLeft)
                                    indicatorLeft = targetLeft;
                                if (indicatorRight > targetRight) {
                                    indicatorRight = targetRight;
                                }
                            } else if (lastPosition > position) {
                                indicatorLeft -= 15;
                                indicatorRight -= 15;
                                if (indicatorLeft < targetLeft)
                                    indicatorLeft = targetLeft;
                                if (indicatorRight < targetRight) {
                                    indicatorRight = targetRight;
                                }
                            }
                            // postInvalidate is used because this runs off the UI thread.
                            HorizontalFlowMenu.this.postInvalidate();
                            Thread.sleep(10);
                        }
                    } catch (Exception e) {
                    }
                }
            };

            animThread.start();
        }
    }

    public void setAdapter(ListAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 12060, new Class[]{ListAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stops the old adapter's changes from rebuilding this menu.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }


        // Resets the selection so onDraw falls back to child 0's bounds.
        this.position = this.lastPosition = 0;
        indicatorLeft = indicatorRight = 0;

        this.adapter = adapter;

        // The new adapter is used without a null check, so it must be non-null.
        this.adapter.registerDataSetObserver(dataObserver);

        rebuildItems();
    }

    public void setmOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * Changes only this class's flag and does not call View's own setClickable.
     */
    public void setClickable(boolean b) {
        this.clickable = b;
    }

    /**
     * The first argument receives the menu itself.
     */
    public interface OnItemClickListener {
        void onItemClick(View adaptr, View view, int pos);
    }
}
