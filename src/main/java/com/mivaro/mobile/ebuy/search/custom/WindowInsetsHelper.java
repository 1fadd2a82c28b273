/*
 * Static helpers route system window insets to a view that lays out behind the system bars.
 * setupInsetsListener switches a LabelProvider view to fullscreen layout and installs
 * ApplyInsetsListener. That listener hands each inset set to the view's setChildInsets and then
 * consumes it. The view can then pass insets on with applyInsetsToView or applyInsetsToMargins,
 * which drop the horizontal side opposite a LEFT or RIGHT gravity. getTopInset and
 * getPrimaryDarkDrawable read the top inset and the theme's colorPrimaryDark.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WindowInsetsHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds a single attribute, so index 0 of the obtained TypedArray is colorPrimaryDark.
     */
    private static final int[] primaryDarkAttr = new int[]{android.R.attr.colorPrimaryDark};

    /**
     * Assumes the view it is attached to implements LabelProvider. setupInsetsListener installs it
     * only on such views.
     */
    public static class ApplyInsetsListener implements View.OnApplyWindowInsetsListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        ApplyInsetsListener() {}

        @Override
        public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, windowInsets}, this, changeQuickRedirect,
                    false, 9904, new Class[]{View.class, WindowInsets.class}, WindowInsets.class);
            if (result.isSupported) {
                return (WindowInsets) result.result;
            }
            ((LabelProvider) view).setChildInsets(windowInsets, windowInsets.getSystemWindowInsetTop() > 0);
            // The flag passed above is true only when the top inset is positive. Consuming returns
            // insets with the system window values zeroed, so the platform does not hand the same
            // insets down to the children again.
            return windowInsets.consumeSystemWindowInsets();
        }
    }

    public static void setupInsetsListener(View target) {
        if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 9899, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        if (target instanceof LabelProvider) {
            target.setOnApplyWindowInsetsListener(new ApplyInsetsListener());
            // LAYOUT_FULLSCREEN lets the view extend under the status bar, so its top inset must
            // be handled by the listener. LAYOUT_STABLE keeps the reported insets steady when the
            // bars are shown or hidden.
            target.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * The insets argument must be a WindowInsets or the cast throws. The gravity test is exact
     * equality, so START, END or a combined value such as LEFT|TOP keeps all four sides. Example:
     * LEFT with insets (0, 24, 48, 0) sends (0, 24, 0, 0).
     */
    public static void applyInsetsToView(View view, Object insets, int gravity) {
        if (PatchProxy.proxy(new Object[]{view, insets, new Integer(gravity)}, null, changeQuickRedirect, true, 9900,
                new Class[]{View.class, Object.class, int.class}, void.class).isSupported) {
            return;
        }
        WindowInsets windowInsets = (WindowInsets) insets;

        // Drop the horizontal inset on the side opposite to the gravity; top and bottom stay.
        if (gravity == Gravity.LEFT) {
            windowInsets = windowInsets.replaceSystemWindowInsets(windowInsets.getSystemWindowInsetLeft(),
                    windowInsets.getSystemWindowInsetTop(),
                    0, windowInsets.getSystemWindowInsetBottom());
        } else if (gravity == Gravity.RIGHT) {
            windowInsets = windowInsets.replaceSystemWindowInsets(0, windowInsets.getSystemWindowInsetTop(),
                    windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom());
        }
        // Dispatching through the view lets it and its children apply or consume the trimmed
        // insets in the usual way.
        view.dispatchApplyWindowInsets(windowInsets);
    }

    public static void applyInsetsToMargins(ViewGroup.MarginLayoutParams lp, Object insets, int gravity) {
        if (PatchProxy.proxy(new Object[]{lp, insets, new Integer(gravity)}, null, changeQuickRedirect, true, 9901,
                new Class[]{ViewGroup.MarginLayoutParams.class, Object.class, int.class}, void.class).isSupported) {
            return;
        }
        WindowInsets windowInsets = (WindowInsets) insets;
        // Drop the horizontal inset on the side opposite to the gravity before copying into the margins.
        if (gravity == Gravity.LEFT) {
            windowInsets = windowInsets.replaceSystemWindowInsets(windowInsets.getSystemWindowInsetLeft(),
                    windowInsets.getSystemWindowInsetTop(),
                    0, windowInsets.getSystemWindowInsetBottom());
        } else if (gravity == Gravity.RIGHT) {
            windowInsets = windowInsets.replaceSystemWindowInsets(0, windowInsets.getSystemWindowInsetTop(),
                    windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom());
        }
        // Only the margin fields are written, and nothing here requests a new layout.
        lp.leftMargin = windowInsets.getSystemWindowInsetLeft();
        lp.topMargin = windowInsets.getSystemWindowInsetTop();
        lp.rightMargin = windowInsets.getSystemWindowInsetRight();
        lp.bottomMargin = windowInsets.getSystemWindowInsetBottom();
    }

    public static int getTopInset(Object insets) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{insets}, null, changeQuickRedirect, true, 9902,
                new Class[]{Object.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null insets object yields 0.
        return insets != null ? ((WindowInsets) insets).getSystemWindowInsetTop() : 0;
    }

    public static Drawable getPrimaryDarkDrawable(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9903,
                new Class[]{Context.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // The finally block recycles the TypedArray even if reading it throws. getDrawable returns
        // null when the theme does not define the attribute.
        TypedArray a = context.obtainStyledAttributes(primaryDarkAttr);
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }
}
