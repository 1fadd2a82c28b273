/*
 * Feeds a RecyclerView grid of service entries, each cell showing a remote icon, a title and an
 * action image. Two flags shape every bind: editable shows or hides the action image and gates
 * taps, and showAddStatus picks between per-type add/added icons and a single remove icon. A tap
 * on a cell in edit mode goes to the add listener when showAddStatus is on and the item's type is
 * "1", and otherwise to the remove listener. The list and both flags are read at bind and tap
 * time, so callers set them before the grid refreshes.
 */
package com.mivaro.mobile.snsm.host.settings.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.host.settings.bean.TagItem2;

import java.util.ArrayList;
import java.util.List;

public class ServiceGridAdapter extends RecyclerView.Adapter {
    /**
     * Robust patch hook: when a patch claims a method through PatchProxy.proxy, the patch's result
     * is returned and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts empty, so getItemCount returns 0 before setItems is called; setItems replaces it
     * rather than copying into it.
     */
    private List<TagItem2> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private boolean editable = false;
    /**
     * Remove callback, called with the tapped position when editing and showAddStatus is off.
     */
    private OnRemoveListener clickListener;
    /**
     * Add callback, called with the tapped position only when editing, showAddStatus is on and the
     * item's type is "1".
     */
    private OnAddListener removeListener;
    private boolean showAddStatus = false;

    /**
     * 构造函数
     *
     * @param context the value context
     */
    public ServiceGridAdapter(Context context) {
        this.context = context;
        // The inflater is built once from the constructor context and reused for every cell.
        inflater = LayoutInflater.from(context);
    }

    /**
     * set data
     *
     * @param items the value items
     */
    public void setItems(List<TagItem2> items) {
        // Keeps the caller's list by reference and does not notify the view, so the caller must
        // trigger a refresh; later changes to that list show on the next bind.
        this.items = items;
    }

    /**
     * set edit
     *
     * @param editable the value editable
     */
    public void setEditable(boolean editable) {
        if (PatchProxy.proxy(new Object[]{new Byte(editable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18450, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.editable = editable;
        // A full refresh is needed because every visible cell shows or hides its action image by
        // this flag.
        notifyDataSetChanged();
    }

    /**
     * set add status
     *
     * @param showAddStatus the value showAddStatus
     */
    public void setShowAddStatus(boolean showAddStatus) {
        // Unlike setEditable this does not refresh, so the new value shows only after cells are
        // rebound.
        this.showAddStatus = showAddStatus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * 创建view
     *
     * @param parent   the value parent
     * @param viewType the value viewType
     * @return the ItemViewHolder
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 18451, new Class[]{ViewGroup.class, Integer.TYPE}, ItemViewHolder.class);
        if (proxyResult.isSupported) {
            return (ItemViewHolder) proxyResult.result;
        }
        // attachToRoot is false because RecyclerView attaches the cell itself; parent is passed so
        // the layout params resolve against it.
        return new ItemViewHolder(inflater.inflate(R.layout.layout_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders here always come from createItemViewHolder, so the cast holds.
        bindItem((ItemViewHolder) holder, position);
    }

    /**
     * 数据关联View
     *
     * @param holder   the value holder
     * @param position the value postion
     */
    public void bindItem(ItemViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 18452, new Class[]{ItemViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TagItem2 item = items.get(position);
        Meteor.with(context).loadImage(item.getPicUrl(), holder.icon, -1);
        holder.title.setText(item.getElementName());
        // GONE rather than INVISIBLE, so the action image takes no space outside edit mode.
        holder.action.setVisibility(editable ? View.VISIBLE : View.GONE);
        if (showAddStatus) {
            String type = item.getType();
            // c selects the icon: 0 for type "1", 1 for type "2", and 65535 for any other type,
            // which matches no case in the second switch.
            char c = 65535;
            // The hash code picks a candidate branch and equals confirms it, since different
            // strings can share a hash; for example type "1" hashes to 49 and then sets c to 0.
            switch (type.hashCode()) {
                case 49// "1"
                        :
                    if (type.equals("1")) {
                        c = 0;
                    }
                    break;
                case 50// "2"
                        :
                    if (type.equals("2")) {
                        c = 1;
                    }
                    break;

            }
            // Type "1" gets the add icon and type "2" the added icon; any other type sets no image
            // in this path.
            switch (c) {
                case 0:
                    holder.action.setImageResource(R.drawable.ic_service_add);
                    break;
                case 1:
                    holder.action.setImageResource(R.drawable.ic_service_added);
                    break;
            }
        } else {
            // Without showAddStatus every item shows the remove icon, whatever its type.
            holder.action.setImageResource(R.drawable.ic_service_remove);
        }
        // A new listener is set on each bind, replacing the one from the cell's previous item; it
        // uses the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18457, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Taps do nothing outside edit mode.
                if (editable) {
                    if (showAddStatus) {
                        // Only type "1" items, the ones shown with the add icon, trigger the add
                        // callback; type "2" items ignore taps.
                        if (items.get(position).getType().equals("1")) {
                            if (removeListener != null) {
                                removeListener.onAdd(position);
                            }
                        }
                    } else {
                        if (clickListener != null) {
                            clickListener.onRemove(position);
                        }
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18453, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The count follows the current list, so it changes only through setItems or edits made to
        // the shared list.
        return items.size();
    }

    /**
     * set filed action
     *
     * @param clickListener the value listener
     */
    public void setClickListener(OnRemoveListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * set filed action
     *
     * @param removeListener the value listener
     */
    public void setRemoveListener(OnAddListener removeListener) {
        this.removeListener = removeListener;
    }

    public interface OnRemoveListener {
        void onRemove(int position);
    }

    public interface OnAddListener {
        void onAdd(int position);
    }

    /**
     * Holds the three views looked up once per inflated cell, so binding does not search the
     * layout again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private ImageView icon;
        private TextView title;
        private ImageView action;

        /**
         * 构造函数
         *
         * @param itemView the value view
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.iv);
            this.title = (TextView) itemView.findViewById(R.id.text);
            this.action = (ImageView) itemView.findViewById(R.id.btn);
        }
    }
}
