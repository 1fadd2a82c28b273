/*
 * Wraps a page's root view. install puts capture proxies on its view tree and on the window view
 * list, and remove drops the page's list registration by key.
 */
package com.mivaro.mmds;

import android.view.ViewGroup;

/**
 * 页面根视图的采集挂钩：install 给整棵视图树挂上代理，remove 在页面离开时放下它的列表
 */
public class ViewHook {

    private final ViewGroup root;

    public ViewHook(ViewGroup root) {
        this.root = root;
    }

    public void install() {
        if (root == null) {
            return;
        }
        ListenerHooks.hookViewTree(root);
        try {
            // A failure here leaves the page tree hooked and only skips the windows.
            ListenerHooks.hookWindowViews();
        } catch (Exception e) {
            // 系统没有这个字段时只采集页面内的视图
        }
    }

    /**
     * 放下页面等待挂钩的列表。moduleName 为键的前缀（"class 页面类名"），为空时用根视图所在页面
     */
    public void remove(String moduleName) {
        if (moduleName != null && moduleName.length() > 0) {
            ListenerHooks.removeRecyclerView(moduleName);
        } else if (root != null && root.getContext() != null) {
            // Class.toString yields "class " plus the class name, which matches the key prefix
            // that remove documents.
            ListenerHooks.removeRecyclerView(root.getContext().getClass().toString());
        }
    }
}
