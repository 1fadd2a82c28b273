package com.mivaro.mobile.components.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A floating icon over a page (e.g. the help centre button) that the user can drag along the
 * screen's edge; a tap that does not move runs its click listener.
 */
public class EbuyFlowIcon {

    private EbuyFlowIcon() {
    }

    /**
     * Makes icon clickable with listener and, when following is true, lets it follow the finger
     * vertically, never above topLimit (e.g. the header's height) nor below its parent's bottom.
     */
    public static void setFollowing(final View icon, boolean following, final View.OnClickListener listener, final int topLimit) {
        if (icon == null) {
            return;
        }
        icon.setOnClickListener(listener);
        if (!following) {
            icon.setOnTouchListener(null);
            return;
        }
        final int touchSlop = ViewConfiguration.get(icon.getContext()).getScaledTouchSlop();
        icon.setOnTouchListener(new View.OnTouchListener() {
            private float downY;
            private float startTranslation;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getRawY();
                        startTranslation = v.getTranslationY();
                        moved = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dy = event.getRawY() - downY;
                        if (!moved && Math.abs(dy) < touchSlop) {
                            return true;
                        }
                        moved = true;
                        float top = v.getTop() + startTranslation + dy;
                        int bottomLimit = v.getParent() instanceof ViewGroup
                                ? ((ViewGroup) v.getParent()).getHeight() - v.getHeight() : Integer.MAX_VALUE;
                        top = Math.max(topLimit, Math.min(top, bottomLimit));
                        v.setTranslationY(top - v.getTop());
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!moved) {
                            v.performClick();
                        }
                        return true;
                    default:
                        return true;
                }
            }
        });
    }
}
