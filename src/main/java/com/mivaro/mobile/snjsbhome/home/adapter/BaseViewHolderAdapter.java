/*
 * Provides a generic RecyclerView adapter over a list of items of type T, leaving layout choice
 * and binding to subclasses. onCreateViewHolder asks the subclass for a layout id for the view
 * type and inflates it through ItemViewHolder.create. onBindViewHolder goes through bindItem,
 * which fetches the item at the position and hands it to bindData. The list given to the
 * constructor is kept by reference and read on every count and bind. Several methods first ask
 * Robust's PatchProxy whether a patch takes over the call, and return the patch's result if so.
 */
package com.mivaro.mobile.snjsbhome.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public abstract class BaseViewHolderAdapter<T> extends RecyclerView.Adapter<BaseViewHolderAdapter.ItemViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The caller's list, not a copy, so changes to it show up on the next count or bind; null
     * makes getItemCount report 0.
     */
    private List<T> items;


    public BaseViewHolderAdapter(List<T> items) {
        this.items = items;
    }


    @Override
    public BaseViewHolderAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When a registered patch handles this method, isSupported is true and its result replaces
        // the normal path below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 17370, new Class[]{ViewGroup.class, int.class}, BaseViewHolderAdapter.ItemViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolderAdapter.ItemViewHolder) result.result;
        }
        // The view type goes straight to getLayoutId, so a subclass with several row kinds maps
        // each type to its own layout.
        return ItemViewHolder.create(parent, getLayoutId(viewType));
    }

    @Override
    public void onBindViewHolder(BaseViewHolderAdapter.ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(BaseViewHolderAdapter.ItemViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 17371, new Class[]{BaseViewHolderAdapter.ItemViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The position indexes items directly, so it must lie in 0..size-1; a list changed without
        // notifying the adapter can make this get throw IndexOutOfBoundsException.
        bindData(holder, items.get(position), position);
    }

    /**
     * Subclasses fill the holder's views from bean, the element at position.
     */
    public abstract void bindData(BaseViewHolderAdapter.ItemViewHolder holder, T bean, int position);


    /**
     * Must return an inflatable layout resource for every view type the adapter reports.
     */
    public abstract int getLayoutId(int viewType);

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17372, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return items != null ? items.size() : 0;
    }


    /**
     * Its constructor is private, so instances come only from create.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ItemViewHolder(View itemView) {
            super(itemView);
            new SparseArray<>();
        }

        public static ItemViewHolder create(ViewGroup parent, int layoutId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(layoutId)}, null, changeQuickRedirect, true, 17373, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolderAdapter.ItemViewHolder.class);
            if (result.isSupported) {
                return (BaseViewHolderAdapter.ItemViewHolder) result.result;
            }
            // attachToRoot is false because RecyclerView adds the view itself; the parent is
            // passed only so the layout's root params are applied.
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new ItemViewHolder(view);
        }
    }
}
