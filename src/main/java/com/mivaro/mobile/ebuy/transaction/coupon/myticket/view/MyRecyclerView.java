/*
 * Makes a RecyclerView that installs a LinearLayoutManager when it is built. That layout manager
 * lists items vertically, because that is its default. getLayoutManager returns the stored
 * instance already typed as LinearLayoutManager, so callers need no cast.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myticket.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MyRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept only so initLayoutManager can build the layout manager.
     */
    private final Context context;
    private LinearLayoutManager layoutManager;

    public MyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initLayoutManager();
    }

    private void initLayoutManager(){
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12065,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        layoutManager = new LinearLayoutManager(context);

        // Makes the scrollbar's size and position follow scroll offsets smoothly, instead of
        // jumping per item.
        layoutManager.setSmoothScrollbarEnabled(true);
        this.setLayoutManager(layoutManager);
    }

    /**
     * Returns the field set at construction. A manager set later through setLayoutManager is not
     * returned here.
     */
    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }
}
