/*
 * Builds a two-list picker from an inflated layout that holds a left and a right RecyclerView,
 * each given its own vertical LinearLayoutManager. All constructors chain to the three-argument
 * one, which stores the context and runs initView. Callers then hand in both adapters through
 * setWheelAdapters, which can also swap the right list's layout manager. A null manager there puts
 * the default one back.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;

/**
 * 时间选择wheel
 */
public class Cart2TimeWheelView extends FrameLayout {

    /**
     * PatchProxy reads this static at the start of each method; when the proxy reports the call as
     * supported, the method returns (or returns the proxy's result) without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RecyclerView leftWheelView;
    private RecyclerView rightWheelView;
    /**
     * Kept as a field, unlike the left manager, so setWheelAdapters can restore it when the caller
     * passes no manager of its own.
     */
    private RecyclerView.LayoutManager rightLayoutManager;

    private Context context;

    public Cart2TimeWheelView(Context context) {
        this(context, null);
    }

    public Cart2TimeWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Cart2TimeWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        // An early return here leaves the layout uninflated and both wheel fields null, and
        // setWheelAdapters dereferences them.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.ts_cart2_time_wheel_layout, this);
        leftWheelView = (RecyclerView) findViewById(R.id.left_wheel_view);
        rightWheelView = (RecyclerView) findViewById(R.id.right_wheel_view);
        RecyclerView.LayoutManager leftLayoutManager = new LinearLayoutManager(context);
        rightLayoutManager = new LinearLayoutManager(context);
        leftWheelView.setLayoutManager(leftLayoutManager);
        rightWheelView.setLayoutManager(rightLayoutManager);
    }


    public void setWheelAdapters(RecyclerView.Adapter leftAdapter, RecyclerView.LayoutManager rightlayoutManager, RecyclerView.Adapter rightAdapter) {
        if (PatchProxy.proxy(new Object[]{leftAdapter, rightlayoutManager, rightAdapter}, this, changeQuickRedirect, false, 15873, new Class[]{RecyclerView.Adapter.class, RecyclerView.LayoutManager.class, RecyclerView.Adapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // A caller-supplied manager replaces the current one; null puts the default back, so a
        // custom manager from an earlier call does not stick.
        if (rightlayoutManager != null) {
            rightWheelView.setLayoutManager(rightlayoutManager);
        } else {
            rightWheelView.setLayoutManager(rightLayoutManager);
        }
        // Passing a null adapter is accepted by RecyclerView and clears that list.
        leftWheelView.setAdapter(leftAdapter);
        rightWheelView.setAdapter(rightAdapter);
    }
}
