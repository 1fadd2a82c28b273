/*
 * Adapts a caller-supplied list into RecyclerView rows that all use one layout, leaving the
 * drawing of each item to subclasses through bindItem. RecyclerView's create and bind callbacks
 * forward to createItemViewHolder and bindViewHolder. The first inflates the layout into a
 * BaseViewHolder. The second looks up the item at the position and passes it on. setItems replaces
 * the adapter's own copy of the data and redraws everything.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 这里使用了Template设计模式
 *     @see #bindViewHolder(BaseViewHolder, int)
 *     @see #bindItem(BaseViewHolder, T, int)
 *     @see #createItemViewHolder(ViewGroup, int)
 *
 * </pre>
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static redirect hook shared by every instance; each method first calls PatchProxy.proxy, and
     * when the result is marked supported, that value is returned and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The adapter's own list: the constructor and setItems copy elements in, so later edits to the
     * caller's list do not reach it, though the elements themselves are shared.
     */
    protected final List<T> items = new ArrayList<>();
    private int layoutId;
    /**
     * Assigned from the parent on each holder creation, so it stays null until the first holder is
     * made; subclasses reading it in bindItem depend on that order.
     */
    protected Context context;

    public BaseListAdapter(List<T> items, int layoutId) {
        if (items != null) {
            this.items.addAll(items);
        }
        this.layoutId = layoutId;
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 12978, new Class[]{ViewGroup.class, int.class}, BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        }
        context = parent.getContext();
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout's params are resolved against it.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    public void bindViewHolder(BaseViewHolder viewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false,
                12979, new Class[]{BaseViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // position must be within 0..items.size()-1, otherwise items.get throws
        // IndexOutOfBoundsException.
        bindItem(viewHolder, items.get(position), position);
    }

    public abstract void bindItem(BaseViewHolder holder, T item, int position);

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12980,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return items.size();
    }

    public void setItems(List<T> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 12981,
                new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // Cleared before the null check, so setItems(null) leaves the adapter empty rather than
        // unchanged.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // Full refresh with no per-item change notifications, so the whole list is rebound.
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast relies on every holder coming from createItemViewHolder; a subclass that
        // creates holders another way must still return BaseViewHolder.
        bindViewHolder((BaseViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
