/*
 * Abstract base activity for cart2 screens. It keeps a static list of its live instances so that
 * finishAllActivities can close them together, and it can wrap content in a RestoreSoftInputView.
 * The wrap is turned on only through setTranslucentContentView, which sets useTranslucentLayout
 * and then calls setContentView(int, boolean). That path goes to the parent's title-bar layout or,
 * without a title bar, to setContentView(int), which inflates and wraps the layout when the flag
 * is on. Every method first checks PatchProxy and returns early when the call is reported
 * supported.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.ui.TradeActivity;
import com.mivaro.mobile.ebuy.transaction.shopcart2.view.RestoreSoftInputView;
import com.mivaro.mobile.util.TranslucentBarUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class Cart2CommonHeaderActivityNew extends TradeActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by all subclasses; an instance is added in onCreate and removed in onDestroy, and the
     * contains checks keep each instance in the list at most once.
     */
    private static List<Activity> activeActivities = new ArrayList<>();
    /**
     * Nothing in this class sets it back to false, so once it is true, later setContentView calls
     * on the same instance also wrap.
     */
    private boolean useTranslucentLayout = false;
    protected boolean forceSoftInputRestore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,14272,new Class[]{Bundle.class},Void.TYPE).isSupported){
            return;
        }
        super.onCreate(savedInstanceState);
        // Registration happens after super.onCreate; a repeated call does not add a duplicate
        // entry.
        if (!activeActivities.contains(this)) {
            activeActivities.add(this);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14273,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onDestroy();
        if (activeActivities.contains(this)) {
            activeActivities.remove(this);
        }
    }

    @Override
    public void setContentView(View view) {
        if (PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,14274,new Class[]{View.class},Void.TYPE).isSupported){
            return;
        }
        if (useTranslucentLayout) {
            super.setContentView(wrapWithSoftInputRestore(view));
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutResID)},this,changeQuickRedirect,false,14275,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        if (useTranslucentLayout) {
            // The layout is inflated with a null parent so it can be added to the wrapper, which
            // supplies MATCH_PARENT params in place of the XML root's own.
            super.setContentView(wrapWithSoftInputRestore(LayoutInflater.from(this).inflate(layoutResID, null)));
        } else {
            super.setContentView(layoutResID);
        }
    }

    public void setTranslucentContentView(@LayoutRes int layoutResID, boolean setTitlebar, boolean translucent) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutResID),new Byte(setTitlebar?(byte)1:(byte)0),new Byte(translucent?(byte)1:(byte)0)},this,changeQuickRedirect,false,14276,new Class[]{Integer.TYPE, Boolean.TYPE, Boolean.TYPE},Void.TYPE).isSupported){
            return;
        }
        // The wrap is enabled only when translucent is requested, the needfixsoftinput switch is
        // on and the status bar offset is positive; otherwise the flag keeps its earlier value.
        if (translucent) {
            if (Cart2SwitchHelper.getInstance().isSoftInputFixEnabled()
                    && TranslucentBarUtil.getStatusBarOffsetPx(this) > 0) {
                useTranslucentLayout = true;
            }
        }
        setContentView(layoutResID, setTitlebar);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID, boolean setTitlebar) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutResID),new Byte(setTitlebar?(byte)1:(byte)0)},this,changeQuickRedirect,false,14277,new Class[]{Integer.TYPE, Boolean.TYPE},Void.TYPE).isSupported){
            return;
        }
        // With a title bar the layout goes to the parent's two-argument overload; without one, it
        // goes through setContentView(int) above, which applies the wrap when useTranslucentLayout
        // is true.
        if (setTitlebar) {
            super.setContentView(layoutResID, true);
        } else {
            setContentView(layoutResID);
        }
    }

    private View wrapWithSoftInputRestore(View originView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originView},this,changeQuickRedirect,false,14278,new Class[]{View.class},View.class);
        if (result.isSupported){
            return (View) result.result;
        }
        RestoreSoftInputView rootView = new RestoreSoftInputView(this);
        rootView.addView(originView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rootView;
    }

    /**
     * Calls finish on each registered activity; entries are removed later in each onDestroy rather
     * than during finish, so the index walk covers the whole list.
     */
    public static void finishAllActivities() {
        if (PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,14279,new Class[0],Void.TYPE).isSupported){
            return;
        }
        for (int i = 0; i < activeActivities.size(); i++) {
            activeActivities.get(i).finish();
        }
    }

}
