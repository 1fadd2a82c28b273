/*
 * Keeps its own copy of the TagItem rows and binds each row to an AddressTagViewHolder inflated
 * from one layout. setTagItems replaces the copy and redraws the whole list.
 */
package com.mivaro.mobile.ebuy.member.myebuy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.viewholder.AddressTagViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the tools list on the my ebuy page (followed, coupons, addresses), one TagItem each.
 */
public class TagAdapter extends RecyclerView.Adapter<AddressTagViewHolder> {

    private Context context;
    /**
     * The adapter owns this list, so later changes to a list passed to setTagItems do not show
     * until setTagItems is called again.
     */
    private final List<TagItem> tagItems = new ArrayList<>();

    public TagAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows; null leaves the list empty.
     */
    public void setTagItems(List<TagItem> items) {
        tagItems.clear();
        if (items != null) {
            tagItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public AddressTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching it applies the parent's layout params
        // and leaves attaching the row to RecyclerView.
        return new AddressTagViewHolder(context, LayoutInflater.from(context).inflate(R.layout.myebuy_adapter_tag_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AddressTagViewHolder holder, int position) {
        holder.bind(tagItems.get(position));
    }

    @Override
    public int getItemCount() {
        return tagItems.size();
    }
}
