/*
 * Window view list whose single-view add hooks each new window's tree before storing it.
 */
package com.mivaro.mmds.hook;

import android.view.View;

import com.mivaro.mmds.ListenerHooks;

import java.util.ArrayList;

/**
 * 替换 WindowManagerGlobal 的窗口视图列表：新窗口（对话框、弹窗）的视图树加入时挂上采集代理
 */
public class ViewList extends ArrayList<View> {

    @Override
    public boolean add(View view) {
        if (view != null) {
            ListenerHooks.hookViewTree(view);
        }
        return super.add(view);
    }
}
