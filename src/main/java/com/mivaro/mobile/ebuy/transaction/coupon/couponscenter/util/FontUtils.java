/*
 * Applies one shared custom typeface from the app's assets to text views, through the enum's
 * single TYPEFACE instance.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public enum FontUtils {
    TYPEFACE;

    public static ChangeQuickRedirect changeQuickRedirect;
    private static Typeface typeface;

    public void applyTypeface(TextView text) {
        if (!PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 11708, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            try {
                // The typeface is loaded lazily from the first view's context, then cached in a
                // static field for every later call. If loading throws, the field stays null, the
                // view keeps its typeface, and the next call retries.
                if (typeface == null) {
                    Context context = text.getContext();
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/coupon_value.ttf");
                }
                text.setTypeface(typeface);
            } catch (RuntimeException e) {
                String str = "FontUtils-----:" + e;
            }
        }
    }
}
