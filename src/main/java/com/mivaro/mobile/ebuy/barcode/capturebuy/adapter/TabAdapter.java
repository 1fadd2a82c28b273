/*
 * Shows category tabs in a RecyclerView and marks the one at selectedIndex as selected. A tap only
 * reports the position and tab to OnTabClickListener. The highlight moves only when the caller
 * then calls setSelectedIndex, which rebinds every tab. The RecyclerView callbacks delegate to the
 * typed onCreateTabHolder and onBindTabHolder.
 */
package com.mivaro.mobile.ebuy.barcode.capturebuy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.capturebuy.model.CaptureBuyResult;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<CaptureBuyResult.CategoryTab> tabs;
    /**
     * Defaults to 0, so the first tab is highlighted until setSelectedIndex is called; an index
     * outside the list highlights no tab.
     */
    private int selectedIndex;
    private OnTabClickListener listener;

    public TabAdapter(Context context, List<CaptureBuyResult.CategoryTab> tabs) {
        inflater = LayoutInflater.from(context);
        this.tabs = tabs;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public TabViewHolder onCreateTabHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.barcode_layout_capture_tab_item, null);
        TabViewHolder holder = new TabViewHolder(view);
        // tabName is assigned here rather than in TabViewHolder's constructor, so a holder built
        // any other way has a null tabName.
        holder.tabName = (TextView) view.findViewById(R.id.tv_capture_tab_item);
        return holder;
    }

    public void onBindTabHolder(final TabViewHolder holder, final int position) {
        bindTab(holder, position);
    }

    private void bindTab(final TabViewHolder holder, final int position) {
        final CaptureBuyResult.CategoryTab tab = tabs.get(position);
        holder.tabName.setText(tab.name);

        if (selectedIndex == position) {
            holder.tabName.setSelected(true);
        } else {
            holder.tabName.setSelected(false);
        }

        // Set on each bind so the captured position and tab match the row that the recycled holder
        // now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabClick(position, tab);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null tab list shows no rows instead of throwing.
        return tabs != null ? tabs.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindTabHolder((TabViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateTabHolder(parent, viewType);
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.listener = onTabClickListener;
    }

    public interface OnTabClickListener {
        void onTabClick(int position, CaptureBuyResult.CategoryTab tab);
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {
        TextView tabName;

        public TabViewHolder(View itemView) {
            super(itemView);
        }
    }
}
