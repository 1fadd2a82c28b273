/*
 * Hooks each child's tree as soon as it joins a view group.
 */
package com.mivaro.mmds.tracking;

import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mmds.ListenerHooks;

/**
 * 视图组的子视图监听：新加入的子视图树也挂上采集代理
 */
public class ChildViewWatcher implements ViewGroup.OnHierarchyChangeListener {

    @Override
    public void onChildViewAdded(View parent, View child) {
        ListenerHooks.hookViewTree(child);
    }

    /**
     * Removed children need no unhooking.
     */
    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
