/*
 * Installs a touch listener that fires the given OnLongClickListener after a press has been held
 * for delayMillis without moving far. ACTION_DOWN posts a runnable to the view. A move past the
 * threshold, lifting the finger or a cancel removes the runnable before it runs. The listener
 * returns false, so the view still handles the same touches as usual.
 */
package com.mivaro.mobile.ebuy.search.util;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LongClickUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setLongClick(final View longClickView, final long delayMillis,
                                    final View.OnLongClickListener longClickListener) {

        if (PatchProxy.proxy(new Object[]{longClickView, delayMillis, longClickListener},
            null, changeQuickRedirect, true, 10277,
            new Class[]{View.class, long.class, View.OnLongClickListener.class},
            void.class).isSupported) {
            return;
        }

        // setOnTouchListener replaces any touch listener already set on the view, and
        // longClickView must be non-null.
        longClickView.setOnTouchListener(new View.OnTouchListener() {
            private int mLastMotionX;
            private int mLastMotionY;
            // Threshold in the units of MotionEvent.getX and getY, which are pixels relative to
            // the view.
            private int TOUCH_MAX = 50;
            // Posted on the view's message queue, it runs only if no later event has removed it
            // first.
            private Runnable longPressRunnable = new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this,
                        changeQuickRedirect, false, 10279,
                        new Class[]{},
                        void.class).isSupported) {
                        return;
                    }
                    if (null != longClickListener) {
                        longClickListener.onLongClick(longClickView);
                    }
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this,
                    changeQuickRedirect, false, 10278,
                    new Class[]{View.class, MotionEvent.class},
                    boolean.class);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                int x = (int) event.getX();
                int y = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Removing first keeps an earlier, still pending press from firing along
                        // with this one.
                        longClickView.removeCallbacks(longPressRunnable);
                        mLastMotionX = x;
                        mLastMotionY = y;
                        longClickView.postDelayed(longPressRunnable, delayMillis);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The distance is measured on each axis from the DOWN point. Down at (100,
                        // 100) and a move to (160, 100) differ by 60 > 50, which cancels the
                        // press, while jitter of up to 50 keeps it alive.
                        if ((Math.abs(mLastMotionX - x) > TOUCH_MAX) || (Math.abs(mLastMotionY - y) > TOUCH_MAX)) {
                            longClickView.removeCallbacks(longPressRunnable);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        longClickView.removeCallbacks(longPressRunnable);
                        break;

                }
                // Returning false leaves the event unconsumed, so clicks and other touch handling
                // on the view still work.
                return false;
            }
        });


    }
}
