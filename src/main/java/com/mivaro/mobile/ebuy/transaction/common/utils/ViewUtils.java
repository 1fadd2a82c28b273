/*
 * Sets one compound drawable on a TextView from a resource id, leaving the other three in place.
 * The four positional setters skip a null view and delegate with fixed slot indices 0 to 3 in
 * left, top, right, bottom order, which matches both DrawPos and the array order of
 * getCompoundDrawables.
 */
package com.mivaro.mobile.ebuy.transaction.common.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface Resources {
        /**
         * Passing 0 as a resource id clears that slot, since only ids above zero are loaded.
         */
        int RES_NULL = 0;
    }

    /**
     * Slot indices accepted by setCompoundDrawableWithPos; the setters below pass the same numbers
     * as literals.
     */
    public interface DrawPos {
        int POS_LEFT = 0;
        int POS_TOP = 1;
        int POS_RIGHT = 2;
        int POS_BOTTOM = 3;
    }

    public ViewUtils() {
    }

    public static void setDrawableLeft(TextView tv, int resId) {
        if (PatchProxy.proxy(new Object[]{tv, resId}, null, changeQuickRedirect, true, 11302, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (tv == null) {
            return;
        }

        setCompoundDrawableWithPos(tv, 0, resId);
    }

    public static void setDrawableTop(TextView tv, int resId) {
        if (PatchProxy.proxy(new Object[]{tv, resId}, null, changeQuickRedirect, true, 11303, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (tv == null) {
            return;
        }

        setCompoundDrawableWithPos(tv, 1, resId);
    }

    public static void setDrawableRight(TextView tv, int resId) {
        if (PatchProxy.proxy(new Object[]{tv, resId}, null, changeQuickRedirect, true, 11304, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (tv == null) {
            return;
        }

        setCompoundDrawableWithPos(tv, 2, resId);
    }

    public static void setDrawableBottom(TextView tv, int resId) {
        if (PatchProxy.proxy(new Object[]{tv, resId}, null, changeQuickRedirect, true, 11305, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (tv == null) {
            return;
        }

        setCompoundDrawableWithPos(tv, 3, resId);
    }

    public static void setCompoundDrawableWithPos(TextView tv, int pos, int resId) {
        if (PatchProxy.proxy(new Object[]{tv, pos, resId}, null, changeQuickRedirect, true, 11306, new Class[]{TextView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // A position outside 0 to 3 is ignored, as is a null view.
        if (tv != null && pos >= 0 && pos <= 3) {
            Drawable[] drawables = tv.getCompoundDrawables();
            // Only the chosen slot changes; a resource id of zero or less puts null there and
            // removes that drawable.
            drawables[pos] = resId > 0 ? ContextCompat.getDrawable(tv.getContext(), resId) : null;
            // The drawables are reapplied with their intrinsic bounds, so a newly loaded drawable
            // is shown at its own size.
            tv.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }
}
