/*
 * Maps UploadFile items to three holder kinds by file state, with an add slot after them.
 * getItemViewType returns 3 for "show", 2 for "hide", and 1 for any other state and for the slot
 * past the list. onCreateViewHolder builds the matching holder, and bindItem passes each one the
 * activity and, for file rows, its item. Drag callbacks enlarge the picked row, swap entries only
 * inside the file range, and then restore the row's scale.
 */
package com.mivaro.mobile.ebuy.community.publish.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.view.MoreProEvaItemView;
import com.mivaro.mobile.ebuy.community.image.ItemDragListener;
import com.mivaro.mobile.ebuy.community.evaluate.publish.holder.PicUploadViewHolder;
import com.mivaro.mobile.ebuy.community.evaluate.publish.holder.AddPicViewHolder;
import com.mivaro.mobile.ebuy.community.evaluate.publish.holder.EvaBaseViewHolder;
import com.mivaro.mobile.ebuy.community.evaluate.publish.holder.PicMoreViewHolder;
import com.mivaro.mobile.ebuy.community.publish.model.UploadFile;

import java.util.Collections;
import java.util.List;

/**
 * Grid of picked evaluation items, followed by a trailing add slot while the count is under
 * maxCount. Items can be reordered by dragging through ItemDragListener.
 */
public class PublishProEvaAdapter extends RecyclerView.Adapter implements ItemDragListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Default cap of 6; once items reaches it, getItemCount drops the add slot.
     */
    private int maxCount = 6;
    /**
     * The caller's list, also handed to PicMoreViewHolder and reordered in place by onItemMove.
     */
    private List<UploadFile> items;
    private PublishMoreProEvaActivity activity;
    private MoreProEvaItemView proEvaItemView;

    public PublishProEvaAdapter(PublishMoreProEvaActivity activity, List<UploadFile> items, MoreProEvaItemView proEvaItemView) {
        this.proEvaItemView = proEvaItemView;
        this.activity = activity;
        this.items = items;
    }

    /**
     * Only stores the value; no notify is issued, so the add slot changes only when getItemCount
     * is next consulted.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void onItemSelected(RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 6469, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The 1.2 scale marks the row being dragged; onItemClear sets it back to 1.0.
        holder.itemView.setScaleX(1.2f);
        holder.itemView.setScaleY(1.2f);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6467, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // With maxCount 6, four items give 5 rows (four files plus the add slot), six or more give
        // exactly items.size(), and an empty list gives just the add slot.
        if (!items.isEmpty()) {
            return items.size() >= maxCount ? items.size() : items.size() + 1;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 6464, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        // Positions past the end of the list are the add slot. A file whose state is neither
        // "show" nor "hide" also gets type 1, so it is drawn as an add slot.
        if (position >= items.size()) {
            return 1;
        }
        UploadFile item = items.get(position);
        if (TextUtils.equals(item.getFileState(), "show")) {
            return 3;
        } else if (TextUtils.equals(item.getFileState(), "hide")) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only returns EvaBaseViewHolder subtypes.
        bindItem((EvaBaseViewHolder) viewHolder, position);
    }

    public void bindItem(EvaBaseViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 6466, new Class[]{EvaBaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // AddPicViewHolder receives only the position, since its position can lie past the end of
        // items; the other two holders read items.get(position).
        if (holder instanceof AddPicViewHolder) {
            AddPicViewHolder normaltViewHolder = (AddPicViewHolder) holder;
            normaltViewHolder.bindView(activity, proEvaItemView, position);
        } else if (holder instanceof PicUploadViewHolder) {
            PicUploadViewHolder hideViewHolder = (PicUploadViewHolder) holder;
            hideViewHolder.bindView(activity, items.get(position));
        } else if (holder instanceof PicMoreViewHolder) {
            PicMoreViewHolder showViewHolder = (PicMoreViewHolder) holder;
            // PicMoreViewHolder also receives the whole list and proEvaItemView in addition to its
            // own item.
            showViewHolder.bindView(activity, items.get(position), items, proEvaItemView);
        }
        String message = "holdler is " + holder.getItemViewType();
    }

    @Override
    public EvaBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 6465, new Class[]{ViewGroup.class, Integer.TYPE}, EvaBaseViewHolder.class);
        if (proxyResult.isSupported) {
            return (EvaBaseViewHolder) proxyResult.result;
        }

        // Unknown view types fall back to AddPicViewHolder.
        if (viewType == 1) {
            return new AddPicViewHolder(parent);
        } else if (viewType == 2) {
            return new PicUploadViewHolder(parent);
        } else if (viewType == 3) {
            return new PicMoreViewHolder(parent);
        } else {
            return new AddPicViewHolder(parent);
        }
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (PatchProxy.proxy(new Object[]{source, target}, this, changeQuickRedirect, false, 6468, new Class[]{RecyclerView.ViewHolder.class, RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Positions are read from the holders at the moment of the callback, so they reflect any
        // earlier moves already applied.
        int toPosition = target.getAdapterPosition();
        int fromPosition = source.getAdapterPosition();

        if (fromPosition < items.size() && toPosition < items.size()) { // the trailing add slot is not part of the list
            Collections.swap(items, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }
        // The scale is reset after every move callback, including one rejected because either end
        // was the add slot.
        onItemClear(source);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 6470, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.itemView.setScaleX(1.0f);
        holder.itemView.setScaleY(1.0f);
    }

}
