/*
 * Inflates one list-row layout and caches its child views so an adapter can reuse rows. obtain
 * either builds a new holder, which inflates the layout and stores itself as the root view's tag,
 * or reads that tag back from a recycled convertView and updates its position. findView then looks
 * up each child id once and serves repeat calls from the SparseArray. obtain and findView first
 * let a Robust patch supply the result through PatchProxy, skipping the normal body when
 * isSupported is true.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * items holder
 */
public class ItemHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cache from view id to the child view found under rootView. It is filled lazily by findView.
     */
    protected final SparseArray<View> views;
    protected View rootView;
    protected int position;

    public static ItemHolder obtain(Context context, View convertView, ViewGroup parent, int layoutRes, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, convertView, parent, new Integer(layoutRes), new Integer(position)}, null, changeQuickRedirect, true, 11585, new Class[]{Context.class, View.class, ViewGroup.class, Integer.TYPE, Integer.TYPE}, ItemHolder.class);
        if (result.isSupported) {
            return (ItemHolder) result.result;
        }

        ItemHolder holder = null;
        if (null == convertView) {
            holder = new ItemHolder(context, parent, layoutRes, position);
        } else {
            // The tag is the holder stored by the constructor, so convertView must be a root view
            // created by obtain. A view with any other tag fails this cast.
            holder = (ItemHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    public ItemHolder(Context context, ViewGroup parent, int layoutRes, int position) {
        views = new SparseArray<View>();
        // Passing false for attachToRoot uses the parent only for layout params; whoever calls
        // getView adds the row to the list.
        rootView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        rootView.setTag(this);
    }

    public View getView() {
        return rootView;
    }

    public <T extends View> T findView(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 11586, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (T) result.result;
        }

        // A lookup that finds nothing stores null, and get returns null again next time, so an id
        // missing from the layout is searched on every call.
        View view = views.get(resId);
        if (null == view) {
            view = rootView.findViewById(resId);
            views.put(resId, view);
        }

        return (T) view;
    }

    public void setText(String text) {
    }
}
