/*
 * Builds a toast without showing it; its custom view is a centred vertical panel with the message
 * and, optionally, a mark or an image. The three public factories all go through build and differ
 * only in whether they pass a drawable or a mark string. The caller shows the returned toast.
 */
package com.mivaro.mobile.components.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds the app's toasts: white text on a dark rounded panel, optionally with a picture or a
 * tick above the text. A duration above 1500 ms is a long toast.
 */
public class SuningToast {

    /**
     * No instances are made; every factory is static.
     */
    private SuningToast() {
    }

    public static Toast create(Context context, CharSequence msg, int duration) {
        return build(context, msg, null, null, duration);
    }

    public static Toast createWithImage(Context context, CharSequence msg, Drawable drawable, int duration) {
        return build(context, msg, drawable, null, duration);
    }

    public static Toast createWithTick(Context context, CharSequence msg, int duration) {
        // The mark is passed as text placed above the message, not as a drawable.
        return build(context, msg, null, "\u2713", duration);
    }

    private static Toast build(Context context, CharSequence msg, Drawable image, CharSequence mark, int duration) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        // The horizontal padding is twice the vertical: 24 dp at the sides and 12 dp above and
        // below.
        panel.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xcc000000);
        background.setCornerRadius(8 * density);
        panel.setBackground(background);
        // The mark is added before the message in a vertical panel, so it sits above it.
        if (mark != null) {
            TextView markView = new TextView(context);
            markView.setText(mark);
            markView.setTextColor(Color.WHITE);
            markView.setTextSize(28);
            panel.addView(markView);
        }
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        if (image != null) {
            // The image is drawn as the text's top compound drawable, 8 dp above the message.
            text.setCompoundDrawablesWithIntrinsicBounds(null, image, null, null);
            text.setCompoundDrawablePadding((int) (8 * density));
        }
        panel.addView(text);
        Toast toast = new Toast(context);
        toast.setView(panel);
        // duration is in milliseconds: 1500 gives a short toast and 1501 a long one.
        // Toast.LENGTH_LONG, whose value is 1, also gives a short one.
        toast.setDuration(duration > 1500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
