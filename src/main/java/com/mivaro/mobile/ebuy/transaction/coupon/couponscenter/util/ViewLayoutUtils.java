/*
 * Static helpers that read a view's horizontal edges, widths, paddings and margins, returning 0
 * for a null view and honouring right-to-left layout where start and end matter. Every method
 * first passes its arguments to PatchProxy with the shared changeQuickRedirect field; when the
 * result reports isSupported, its boxed result is returned and the local body is skipped. The
 * plain edge getters delegate to the padding-aware ones with padding off, those pick start or end
 * padding through isRtl, and getTotalWidth adds getHorizontalMargins to getWidthSafe.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util;

import android.support.v4.view.MarginLayoutParamsCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewLayoutUtils {
    /**
     * Shared redirect handed to every PatchProxy.proxy call in this class; whenever the proxy
     * result is not supported, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Left coordinate of the view in its parent without padding; the same as
     * getLeftEdgeWithPadding(view, false), so a null view gives 0.
     */
    public static int getLeftEdge(View view) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 11720, new Class[]{View.class}, Integer.TYPE);
        return patch.isSupported ? ((Integer) patch.result).intValue() : getLeftEdgeWithPadding(view, false);
    }

    /**
     * Right coordinate in the parent, optionally moved inward by the padding on the right-hand
     * side, which is the start side in right-to-left layout and the end side otherwise. Example:
     * getRight 200, left-to-right, end padding 12, withPadding true gives 188.
     */
    public static int getRightEdgeWithPadding(View view, boolean withPadding) {
        // The boolean is passed to the proxy boxed as a Byte of 1 or 0, alongside Boolean.TYPE in
        // the signature array.
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{view, new Byte(withPadding ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11719, new Class[]{View.class, Boolean.TYPE}, Integer.TYPE);
        if (patch.isSupported) {
            return ((Integer) patch.result).intValue();
        }
        if (view == null) {
            return 0;
        }
        if (isRtl(view)) {
            return withPadding ? view.getRight() - getPaddingStartSafe(view) : view.getRight();
        } else {
            return withPadding ? view.getRight() - getPaddingEndSafe(view) : view.getRight();
        }
    }

    /**
     * Start margin plus end margin, so the result is the same in either layout direction; the
     * layout params must be ViewGroup.MarginLayoutParams or the cast throws ClassCastException.
     */
    public static int getHorizontalMargins(View view) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 11727, new Class[]{View.class}, Integer.TYPE);
        if (patch.isSupported) {
            return ((Integer) patch.result).intValue();
        }
        if (view == null) {
            return 0;
        }
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return MarginLayoutParamsCompat.getMarginStart(mlp) + MarginLayoutParamsCompat.getMarginEnd(mlp);
    }

    /**
     * Direction-aware start margin read through MarginLayoutParamsCompat; the same
     * MarginLayoutParams cast requirement applies.
     */
    public static int getMarginStart(View view) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 11725, new Class[]{View.class}, Integer.TYPE);
        if (patch.isSupported) {
            return ((Integer) patch.result).intValue();
        }
        if (view == null) {
            return 0;
        }
        return MarginLayoutParamsCompat.getMarginStart((ViewGroup.MarginLayoutParams) view.getLayoutParams());
    }

    /**
     * Width from the last measure pass, which can differ from getWidthSafe until layout has run.
     */
    public static int getMeasuredWidthSafe(View view) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 11715, new Class[]{View.class}, Integer.TYPE);
        if (patch.isSupported) {
            return ((Integer) patch.result).intValue();
        }
        if (view != null) {
            return view.getMeasuredWidth();
        }
        return 0;
    }

    /**
     * Padding on the end side, used by the edge getters when the view is right-to-left (left edge)
     * or left-to-right (right edge).
     */
    private static int getPaddingEndSafe(View view) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 11723, new Class[]{View.class}, Integer.TYPE);
        if (patch.isSupported) {
            return ((Integer) patch.result).intValue();
        }
        if (view == null) {
            return 0;
        }
        return ViewCompat.getPaddingEnd(view);
    }

    /**
     * Left plus right padding; a sum does not depend on direction, so plain left and right padding
     * are read.
     */
    public static int getHorizontalPadding(View view) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 11724, new Class[]{View.class}, Integer.TYPE);
        if (patch.isSupported) {
            return ((Integer) patch.result).intValue();
        }
        if (view == null) {
            return 0;
        }
        return view.getPaddingLeft() + view.getPaddingRight();
    }

    /**
     * Padding on the start side, chosen by the edge getters for the left edge in left-to-right
     * layout and the right edge in right-to-left layout.
     */
    public static int getPaddingStartSafe(View view) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 11722, new Class[]{View.class}, Integer.TYPE);
        if (patch.isSupported) {
            return ((Integer) patch.result).intValue();
        }
        if (view == null) {
            return 0;
        }
        return ViewCompat.getPaddingStart(view);
    }

    /**
     * Right coordinate in the parent without padding, via getRightEdgeWithPadding(view, false).
     */
    public static int getRightEdge(View view) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 11718, new Class[]{View.class}, Integer.TYPE);
        return patch.isSupported ? ((Integer) patch.result).intValue() : getRightEdgeWithPadding(view, false);
    }

    /**
     * Laid-out width, 0 for a null view.
     */
    public static int getWidthSafe(View view) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 11716, new Class[]{View.class}, Integer.TYPE);
        if (patch.isSupported) {
            return ((Integer) patch.result).intValue();
        }
        if (view != null) {
            return view.getWidth();
        }
        return 0;
    }

    /**
     * Laid-out width plus both margins, e.g. width 100 with margins 8 and 8 gives 116; a null view
     * gives 0 + 0.
     */
    public static int getTotalWidth(View view) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 11717, new Class[]{View.class}, Integer.TYPE);
        return patch.isSupported ? ((Integer) patch.result).intValue() : getWidthSafe(view) + getHorizontalMargins(view);
    }

    /**
     * True when ViewCompat reports layout direction 1, the right-to-left value; the edge getters
     * use it to decide which padding lies on each side.
     */
    public static boolean isRtl(View view) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 11728, new Class[]{View.class}, Boolean.TYPE);
        return patch.isSupported ? ((Boolean) patch.result).booleanValue() : ViewCompat.getLayoutDirection(view) == 1;
    }

    /**
     * Left coordinate, optionally moved inward by the left-hand padding: end padding in
     * right-to-left layout, start padding otherwise. Example: getLeft 20, left-to-right, start
     * padding 6, withPadding true gives 26.
     */
    public static int getLeftEdgeWithPadding(View view, boolean withPadding) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{view, new Byte(withPadding ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11721, new Class[]{View.class, Boolean.TYPE}, Integer.TYPE);
        if (patch.isSupported) {
            return ((Integer) patch.result).intValue();
        }
        if (view == null) {
            return 0;
        }
        if (isRtl(view)) {
            return withPadding ? view.getLeft() + getPaddingEndSafe(view) : view.getLeft();
        }
        return withPadding ? view.getLeft() + getPaddingStartSafe(view) : view.getLeft();
    }

    /**
     * Direction-aware end margin; the layout params must be MarginLayoutParams for the cast to
     * succeed.
     */
    public static int getMarginEnd(View view) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 11726, new Class[]{View.class}, Integer.TYPE);
        if (patch.isSupported) {
            return ((Integer) patch.result).intValue();
        }
        if (view == null) {
            return 0;
        }
        return MarginLayoutParamsCompat.getMarginEnd((ViewGroup.MarginLayoutParams) view.getLayoutParams());
    }
}
