/*
 * Grid layout manager that can size its RecyclerView to its content. onMeasure runs a trial
 * measurement of an item view for each adapter position through measureItem, which writes width
 * and height, margins included, into the shared childSize array. Along the scrolling axis one item
 * size is added at the start of each row or column, while the cross-axis size comes from the first
 * item only. An EXACTLY spec overrides the summed value. Each method first offers the call to
 * Robust's PatchProxy and returns early when a patch reports it handled it.
 */
package com.mivaro.mobile.snjsbhome.home.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MyGridLayoutManager extends GridLayoutManager {

    /**
     * Hook read by PatchProxy.proxy at the start of each method below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Scratch output of measureItem, with index 0 as width and index 1 as height, both including
     * margins; it is reused on every iteration of onMeasure, so it holds the last measured values.
     */
    private int[] childSize = new int[2];
    /**
     * While false, canScrollVertically returns false whatever the superclass would allow.
     */
    private boolean verticalScrollEnabled;
    final RecyclerView.State state = new RecyclerView.State();

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    private void measureItem(RecyclerView.Recycler recycler, int index, int width,
                             int height, int[] measuredDimension) {
        // When the patch result reports isSupported, the patch has done the work and the local
        // body is skipped.
        if (PatchProxy.proxy(new Object[]{recycler, new Integer(index), new Integer(width), new Integer(height), measuredDimension},
                this, changeQuickRedirect, false, 17525,
                new Class[]{RecyclerView.Recycler.class, int.class, int.class, int.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Positions past the adapter's end leave measuredDimension untouched, so the caller keeps
        // the previous values.
        if (index >= getItemCount()) {
            return;
        }
        // Any exception while fetching or measuring the view is caught and ignored, again leaving
        // measuredDimension unchanged.
        try {
            View view = recycler.getViewForPosition(0);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // getChildMeasureSpec combines the parent spec, the padding and the child's
                // LayoutParams size (MATCH_PARENT, WRAP_CONTENT or a fixed value) into the spec
                // the child is measured with.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(width,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(height,
                        getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);//测量

                // Margins are added so the stored size is the full space the item takes in the
                // grid.
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // Hands the view back to the recycler so the trial measure keeps no detached view
                // and the real layout pass can reuse it.
                recycler.recycleView(view);//回收
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public boolean canScrollVertically() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17527,
                new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both must hold: the flag and GridLayoutManager's own check, which is true only in
        // vertical orientation.
        return verticalScrollEnabled && super.canScrollVertically();
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (PatchProxy.proxy(new Object[]{recycler, state, new Integer(widthSpec), new Integer(heightSpec)},
                this, changeQuickRedirect, false, 17526,
                new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int itemCount = getItemCount();
        int span = getSpanCount();
        // Example, vertical with span 3 and 7 items each 100 px high: rows start at i = 0, 3 and
        // 6, so height = 300, and width is the first item's width.
        for (int i = 0; i < itemCount; i++) {
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);//模拟测量
            // In horizontal orientation the roles swap: columns add up width and the first item
            // fixes height.
            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                if (i % span == 0) {
                    width = width + childSize[0];
                }
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                if (i % span == 0) {
                    height = height + childSize[1];
                }
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }
        //check 测量值
        width = widthMode != View.MeasureSpec.EXACTLY ? width : widthSize;
        // An EXACTLY spec from the parent wins over the summed content size; AT_MOST and
        // UNSPECIFIED keep the summed value, which is not clamped to the AT_MOST limit.
        height = heightMode != View.MeasureSpec.EXACTLY ? height : heightSize;
        // The superclass onMeasure is not called, so this size replaces RecyclerView's default
        // measuring.
        setMeasuredDimension(width, height);//保存测量结果
    }
}
