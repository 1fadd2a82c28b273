package com.mivaro.mobile.ebuy.transaction.shopcart2.tracking;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells when the soft keyboard opens or closes on an activity, from the height that the window's
 * visible frame loses at the bottom.
 */
public class KeyboardObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    /** A frame that shrinks by less than this share of the screen is not a keyboard. */
    private static final float MIN_KEYBOARD_SHARE = 0.15f;

    private final View rootView;
    private final List<KeyboardListener> listeners = new ArrayList<>();
    private boolean shown;

    public interface KeyboardListener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }

    public KeyboardObserver(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addKeyboardListener(KeyboardListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        rootView.getWindowVisibleDisplayFrame(frame);
        int screenHeight = rootView.getRootView().getHeight();
        int keyboardHeight = screenHeight - frame.bottom;
        boolean nowShown = keyboardHeight > screenHeight * MIN_KEYBOARD_SHARE;
        if (nowShown == shown) {
            return;
        }
        shown = nowShown;
        for (KeyboardListener listener : new ArrayList<>(listeners)) {
            if (nowShown) {
                listener.onKeyboardShow(keyboardHeight);
            } else {
                listener.onKeyboardHide(0);
            }
        }
    }
}
