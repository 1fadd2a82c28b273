/*
 * Abstract BaseAdapter base for lists backed by a List<T> and one row layout resource. Subclasses
 * must still implement getView. getCount and getItem read directly from items, and getItemId
 * reuses the position. getCount and getItem first let a Robust patch answer through PatchProxy.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 优惠劵列表适配器
 */
public abstract class ListAdapter2<T> extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The caller's list is kept by reference, so later changes to it show up in getCount and
     * getItem.
     */
    protected final List<T> items;
    protected final int layoutRes;
    protected Context context;

    /**
     * Constructors
     *
     * @param items     列表数据
     * @param layoutRes 布局文件
     */
    public ListAdapter2(Context context, List<T> items, int layoutRes) {
        this.items = items;
        this.context = context;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11581, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // items must be non-null here; a null list throws NullPointerException.
        return items.size();
    }

    @Override
    public T getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11582, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

}
