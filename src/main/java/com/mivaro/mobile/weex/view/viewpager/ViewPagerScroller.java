/*
 * Replaces a ViewPager's internal scroller so that every page animation runs for one fixed
 * duration. Both startScroll overloads drop any duration they are given and pass scrollDuration to
 * Scroller instead. attachToPager must be called once the pager exists, because it writes this
 * instance into the pager's private mScroller field.
 */
package com.mivaro.mobile.weex.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.lang.reflect.Field;

/**
 * Scroller with a fixed scroll duration, set into a ViewPager by reflection
 */
public class ViewPagerScroller extends Scroller{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Milliseconds used for every scroll started through this object. The caller's duration
     * argument is always discarded.
     */
    private int scrollDuration =800;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX,int startY,int dx,int dy,int duration){
        if (PatchProxy.proxy(new Object[]{new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy), new Integer(duration)}, this, changeQuickRedirect, false, 21092, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.startScroll(startX,startY,dx,dy,scrollDuration);
    }

    @Override
    public void startScroll(int startX,int startY,int dx,int dy){
        if (PatchProxy.proxy(new Object[]{new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 21093, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.startScroll(startX,startY,dx,dy,scrollDuration);
    }

    public void attachToPager(ViewPager viewPager){
        if (PatchProxy.proxy(new Object[]{viewPager}, this, changeQuickRedirect, false, 21094, new Class[]{ViewPager.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The field is located by name and made accessible. If it is missing or cannot be set,
            // the exception is only logged, and the pager keeps its own scroller and timing.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewPager,this);

        } catch (Exception e) {
            SuningLog.e("ViewPagerScroller", e.toString());
        }
    }

}
