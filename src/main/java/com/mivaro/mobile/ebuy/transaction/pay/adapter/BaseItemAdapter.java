/*
 * Generic RecyclerView adapter over a list of items that hands layout choice, binding and click
 * handling to subclasses. onCreateViewHolder inflates the layout that getLayoutId names for the
 * view type into an ItemViewHolder. onBindViewHolder binds the item at that position and installs
 * a row click listener. That listener calls onItemClick and then the optional onItemPostClick
 * hook.
 */
package com.mivaro.mobile.ebuy.transaction.pay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseItemAdapter<T> extends RecyclerView.Adapter {
    public Context context;
    protected List<T> items;

    public BaseItemAdapter(Context context, List<T> list) {
        this.context = context;
        this.items = list;
    }

    /**
     * Stores the given list reference and then redraws every row.
     */
    public void setItems(List<T> items) {//添加新的数据
        this.items = items;
        notifyDataSetChanged();
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
        return new ItemViewHolder(v);
    }

    public abstract void onItemClick(View v, T item);

    public void bindViewHolder(ItemViewHolder holder, final int position) {
        bindItem(holder, items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is read at the bound position when the click happens, so the click acts
                // on whatever the list holds there at that moment.
                onItemClick(view, items.get(position));
                onItemPostClick(items.get(position));
            }
        });
        if (needsCallback) {
            onItemSelected(items.get(position));
        }
        if (items != null && position == items.size() - 1) {
            needsCallback = false;
        }
    }

    public void onItemPostClick(T item) {

    }


    private boolean needsCallback;

    public void onItemSelected(T item) {

    }

    public abstract int getLayoutId(int viewType);

    /**
     * The default is a single view type 0. getItemViewType passes this value through, and
     * getLayoutId receives it as viewType.
     */
    public int getItemType(int position) {
        return 0;
    }

    public abstract void bindItem(ItemViewHolder holder, T item);

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setItems(null) shows zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This cast holds because createItemViewHolder returns an ItemViewHolder.
        bindViewHolder((ItemViewHolder) holder, position);
    }
}
