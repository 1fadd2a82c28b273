/*
 * Lets layout code ask the same size questions along either axis. createHelper picks a horizontal
 * or vertical implementation from an orientation of 0 or 1. Each implementation maps start
 * padding, child size with decorations and margins, and available space onto the width or height
 * of the wrapped LayoutManager. The main-axis methods measure along the orientation and the
 * InOther methods measure across it, so callers use the same method names for both layouts. Each
 * factory and query first calls PatchProxy.proxy and returns its result when the call is reported
 * as supported.
 */
package com.mivaro.mobile.weex.view.bubble;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Helper class to abstract horizontal vs vertical layout.
 */

public abstract class OrientationHelper {
    /**
     * Shared by the static factories and every anonymous helper instance, and passed to each
     * PatchProxy.proxy call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int INVALID_SIZE = Integer.MIN_VALUE;
    private int cachedOffset = INVALID_SIZE;

    /**
     * Every query reads padding, size and child measurements from this layout manager, which is
     * fixed at construction.
     */
    protected final RecyclerView.LayoutManager layoutManager;
    final Rect tempRect = new Rect();
    /**
     * Padding before the first child on the main axis: left for horizontal, top for vertical.
     */
    abstract public int getStartPadding();

    /**
     * Size of a child along the main axis, counting item decoration insets and the child's
     * margins.
     */
    abstract public int getDecoratedMeasurement(View view);

    /**
     * Same measurement taken across the main axis.
     */
    abstract public int getDecoratedMeasurementInOther(View view);

    /**
     * Space on the main axis left for children: the layout manager's extent minus the padding at
     * both ends.
     */
    abstract public int getTotalSpace();

    /**
     * Space across the main axis, computed the same way from the other dimension.
     */
    abstract public int getTotalSpaceInOther();

    /**
     * @param orientation 0 for horizontal, 1 for vertical
     */
    public static OrientationHelper createHelper(RecyclerView.LayoutManager layoutManager, int orientation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutManager,orientation}, null, changeQuickRedirect, true,
                20994, new Class[]{RecyclerView.LayoutManager.class,int.class}, OrientationHelper.class);
        if (result.isSupported){
            return (OrientationHelper) result.result;
        }
        // 0 and 1 match LinearLayoutManager's HORIZONTAL and VERTICAL values. Any other value, for
        // example 2, throws IllegalArgumentException instead of falling back to a default.
        if(orientation == 0)
            return createHorizontalHelper(layoutManager);
        else if(orientation == 1)
            return createVerticalHelper(layoutManager);
        else
            throw new IllegalArgumentException("invalid orientation");
    }

    /**
     * The constructor is private, so instances come only from the factories below, as anonymous
     * subclasses.
     */
    private OrientationHelper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public static OrientationHelper createHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutManager}, null, changeQuickRedirect, true,
                20995, new Class[]{RecyclerView.LayoutManager.class}, OrientationHelper.class);
        if (result.isSupported){
            return (OrientationHelper) result.result;
        }
        // Each call builds a new helper, and nothing is shared or cached between helpers.
        return new OrientationHelper(layoutManager) {

            @Override
            public int getStartPadding() {
                PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect,
                        false, 20999, new Class[] {}, int.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                return layoutManager.getPaddingLeft();
            }

            @Override
            public int getDecoratedMeasurement(View view) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this,
                        changeQuickRedirect, false, 21000,
                        new Class[]{View.class}, int.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }

                // The cast relies on children added by a LayoutManager carrying
                // RecyclerView.LayoutParams.
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                // For a child measured 200px wide with 10px decoration insets on each side and
                // margins of 8 and 12, this gives 220 + 8 + 12 = 240.
                return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this,
                        changeQuickRedirect, false, 21001,
                        new Class[]{View.class}, int.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }

                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                // Cross-axis size for a horizontal layout is the decorated height plus top and
                // bottom margins.
                return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            }

            @Override
            public int getTotalSpace() {
                PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect,
                        false, 21006, new Class[] {}, int.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                // For a 1080px-wide layout manager with 24px padding on the left and right, this
                // gives 1032.
                return layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();

            }

            @Override
            public int getTotalSpaceInOther() {
                PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect,
                        false, 21007, new Class[] {}, int.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                // Cross-axis space for a horizontal layout is the height minus top and bottom
                // padding.
                return layoutManager.getHeight() - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
            }
        };
    }

    public static OrientationHelper createVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutManager}, null, changeQuickRedirect, true,
                20996, new Class[]{RecyclerView.LayoutManager.class}, OrientationHelper.class);
        if (result.isSupported){
            return (OrientationHelper) result.result;
        }
        // Mirrors the horizontal helper with width and height swapped: main-axis queries use top
        // and bottom, and cross-axis queries use left and right.
        return new OrientationHelper(layoutManager) {
            @Override
            public int getStartPadding() {
                PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect,
                        false, 21013, new Class[] {}, int.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                return layoutManager.getPaddingTop();
            }

            @Override
            public int getDecoratedMeasurement(View view) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this,
                        changeQuickRedirect, false, 21014,
                        new Class[]{View.class}, int.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                // A child measured 300px high with no insets and 16px top and bottom margins
                // yields 332.
                return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this,
                        changeQuickRedirect, false, 21015,
                        new Class[]{View.class}, int.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                // Cross-axis size for a vertical layout is the decorated width plus left and right
                // margins.
                return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            }

            @Override
            public int getTotalSpace() {
                PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect,
                        false, 21020, new Class[] {}, int.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                // Main-axis space for a vertical layout is the height minus top and bottom
                // padding.
                return layoutManager.getHeight() - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
            }
            @Override
            public int getTotalSpaceInOther() {
                PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect,
                        false, 21021, new Class[] {}, int.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                // Cross-axis space for a vertical layout is the width minus left and right
                // padding.
                return layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
            }
        };
    }

}
