/*
 * Tracks which finger is the active one across multi-touch events, so the inherited
 * pointer-reading hooks report that finger's coordinates rather than always the first finger's.
 * onTouchEvent updates activePointerId from the action type. It then turns that id into
 * activePointerIndex for the current event and passes the event to the superclass, whose calls to
 * getPointerX and getPointerY read at that index. The id is looked up again on every event because
 * pointer indexes shift as fingers go down or lift, while ids stay stable.
 */
package com.mivaro.mobile.ebuy.commodity.home.factory;

import android.content.Context;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class MultiPointerGestureDetector extends LegacyHomeView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * -1 means no finger is tracked; it is set on ACTION_UP and ACTION_CANCEL.
     */
    private int activePointerId = -1;

    public MultiPointerGestureDetector(Context context) {
        super(context);
    }

    /**
     * Index of the active pointer within the latest event, recomputed at the end of every
     * onTouchEvent call.
     */
    private int activePointerIndex = 0;

    @Override
    float getPointerX(MotionEvent e) {
        // A patch loaded through PatchProxy can supply the result; otherwise the event is read at
        // the active index.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4924, new Class[]{MotionEvent.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        }
        try {
            return e.getX(activePointerIndex);
        } catch (Exception e1) {
            SuningLog.e(this, e1);
            return e.getX();
        }
    }

    @Override
    float getPointerY(MotionEvent e) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4925, new Class[]{MotionEvent.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        }
        try {
            return e.getY(activePointerIndex);
        } catch (Exception e1) {
            SuningLog.e(this, e1);
            return e.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 4926, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = PointerIndexHelper.getPointerIndex(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // Example: with fingers at indexes 0 and 1, lifting index 0 makes index 1
                    // active, and the inherited lastX and lastY move to that finger.
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
        }
        // With no active pointer the lookup uses pointer id 0. On ACTION_POINTER_UP the lifting
        // finger is still in this event, so the new id resolves to its index here.
        activePointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        return super.onTouchEvent(ev);
    }
}
