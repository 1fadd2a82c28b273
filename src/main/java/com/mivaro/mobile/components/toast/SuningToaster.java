/*
 * Offers static toast entry points that return at once when the context is null, then pass the
 * application context, the text and a duration to ToasterUtil, which does the showing. The text
 * overloads also skip empty text. The resource-id overloads resolve the string with getText and
 * call the matching CharSequence overload, so they share its checks.
 */
package com.mivaro.mobile.components.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * The app's toasts: plain text, text with an image and text with a tick. Safe to call from any
 * thread; empty text shows nothing.
 */
public class SuningToaster {

    /**
     * Only static methods are offered, so no instance is ever made.
     */
    private SuningToaster() {
    }

    public static void showMessage(Context context, CharSequence msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context is passed rather than the caller's, so ToasterUtil gets a
        // context not bound to an activity's lifetime.
        ToasterUtil.showToast(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, int resId) {
        if (context == null) {
            return;
        }
        // An empty string resource resolves to empty text and is then dropped by the empty check
        // of the overload called here.
        showMessage(context, context.getText(resId));
    }

    /**
     * A duration above 1500 ms shows a long toast.
     */
    public static void showMessage(Context context, CharSequence msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        ToasterUtil.showToast(context.getApplicationContext(), msg, duration);
    }

    /**
     * A toast at the given gravity and offsets.
     */
    public static void showMessage(Context context, CharSequence msg, int gravity, int xOffset, int yOffset, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        ToasterUtil.showGravityToast(context.getApplicationContext(), msg, gravity, xOffset, yOffset, duration);
    }

    public static void showMessage(Context context, int resId, int gravity, int xOffset, int yOffset, int duration) {
        if (context == null) {
            return;
        }
        // Resolves the resource and reuses the gravity overload, so empty resolved text is dropped
        // the same way.
        showMessage(context, context.getText(resId), gravity, xOffset, yOffset, duration);
    }

    public static void showImageMessage(Context context, int resId, Drawable drawable) {
        if (context == null) {
            return;
        }
        // Only a null context returns early here; the resolved text and the drawable go to
        // ToasterUtil as they are.
        ToasterUtil.showToastWithImage(context.getApplicationContext(), context.getText(resId), drawable, Toast.LENGTH_SHORT);
    }

    public static void showTickMessage(Context context, CharSequence msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        ToasterUtil.showToastWithTick(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
    }
}
