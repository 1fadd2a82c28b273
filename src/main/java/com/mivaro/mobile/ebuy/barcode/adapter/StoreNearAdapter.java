/*
 * Shows a RecyclerView of stores in two groups: top stores first, then one title row, then nearby
 * stores. allStores holds the top stores followed by the nearby ones, so the title row sits at
 * adapter position topStores.size(), and every row after it is one ahead of its index in
 * allStores. getItemViewType picks type 1 for the title and type 2 for stores, onCreateViewHolder
 * inflates a matching holder, and toDataPosition turns an adapter position into an allStores
 * index. The title row and its extra count exist only while nearStores is non-empty.
 */
package com.mivaro.mobile.ebuy.barcode.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.area.model.StoreMain;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

import java.util.ArrayList;

public class StoreNearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;
    private Context context;
    /**
     * The list actually bound: the top stores followed by the nearby stores. topStores and
     * nearStores only supply the sizes that place the title row.
     */
    private ArrayList<StoreMain> allStores = new ArrayList<>();
    private ArrayList<StoreMain> topStores = new ArrayList<>();
    private ArrayList<StoreMain> nearStores = new ArrayList<>();
    private OnStoreClickListener listener;

    /**
     * stores must not be null, since addAll throws on null and later size checks read nearStores.
     */
    public StoreNearAdapter(Context context, ArrayList<StoreMain> stores) {
        this.context = context;
        this.nearStores = stores;
        this.allStores.addAll(nearStores);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Inserts the stores at the front of allStores and replaces topStores, which moves the title
     * row down by the number of stores added.
     */
    public void addTopStores(ArrayList<StoreMain> stores) {
        if (PatchProxy.proxy(new Object[]{stores}, this, changeQuickRedirect, false, 3644, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        this.topStores = stores;
        this.allStores.addAll(0, topStores);
        notifyDataSetChanged();
    }

    /**
     * Appends the stores to allStores but keeps only the latest batch in nearStores, so only the
     * size of that batch decides whether the title row exists.
     */
    public void addNearStores(ArrayList<StoreMain> stores) {
        if (PatchProxy.proxy(new Object[]{stores}, this, changeQuickRedirect, false, 3645, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        this.nearStores = stores;
        this.allStores.addAll(nearStores);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3646, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Example with 2 top and 3 nearby stores: position 2 is the title and positions 0, 1 and 3
        // to 5 are stores.
        if (nearStores.size() > 0) {
            if (position == topStores.size()) {
                return 1;
            }
        }
        //type 2 store_holder
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3647, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        if (viewType == 2) {
            //store_main
            return new StoreViewHolder(inflater.inflate(R.layout.barcode_list_item_store_near, parent, false));
        } else {
            //store_divider
            return new DividerViewHolder(inflater.inflate(R.layout.barcode_list_item_store_near_title, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3648, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getItemViewType(position) == 1) {

            DividerViewHolder titleHolder = (DividerViewHolder) holder;
            // The divider is shown only when top stores sit above the title.
            if (topStores.size() == 0) {
                titleHolder.divider.setVisibility(View.GONE);
            } else {
                titleHolder.divider.setVisibility(View.VISIBLE);
            }
        } else {
            StoreViewHolder storeHolder = (StoreViewHolder) holder;
            // The title position is never passed here; a store after the title maps back one
            // index.
            final int dataPosition = toDataPosition(position);
            StoreMain store = allStores.get(dataPosition);
            storeHolder.nameView.setText(store.storeName);
            storeHolder.addressView.setText(store.address);
            // An empty distance leaves whatever text the view already held.
            if (!TextUtils.isEmpty(store.dist)) {
                // 添加单位
                storeHolder.distanceView.setText(store.dist + "KM");
            }
            Meteor.with(context).loadImage(
                    store.picUrl,
                    storeHolder.imageView,
                    R.drawable.store_default);
            // The click listener is attached only when a listener exists at bind time, so set it
            // before rows are bound or refresh after setting it.
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3651, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (getItemViewType(position) == 2) {
                            listener.onStoreClick(allStores.get(dataPosition));
                        }
                    }
                });
            }
        }
    }

    //转换为数据下标
    private int toDataPosition(int dataPosition) {
        // Positions before the title are returned unchanged; positions past the title drop by one
        // (position 4 with 2 top stores gives index 3); with no nearby stores nothing shifts.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataPosition)}, this, changeQuickRedirect, false, 3649, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (topStores.size() > 0 && dataPosition < topStores.size()) {
            return dataPosition;
        }
        if (nearStores.size() > 0 && dataPosition > topStores.size()) {
            return dataPosition - 1;
        }
        if (topStores.size() == 0 && nearStores.size() == 0) {
            return dataPosition;
        }
        return dataPosition;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3650, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The extra row is the title, present only while nearby stores exist.
        if (nearStores.size() > 0) {
            return allStores.size() + 1;
        }
        return allStores.size();
    }

    public void setOnStoreClickListener(OnStoreClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the StoreMain behind a tapped store row; title rows never trigger it.
     */
    public interface OnStoreClickListener {
        void onStoreClick(StoreMain storeMain);
    }

    /**
     * A non-static inner class holding one store row's name, address, distance and image views.
     */
    public class StoreViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView addressView;
        TextView distanceView;
        ImageView imageView;

        public StoreViewHolder(View container) {
            super(container);
            nameView = (TextView) container.findViewById(R.id.tv_store_name);
            addressView = (TextView) container.findViewById(R.id.tv_store_address);
            distanceView = (TextView) container.findViewById(R.id.tv_store_distance);
            imageView = (ImageView) container.findViewById(R.id.iv_store);
        }
    }

    /**
     * Holds the title row's divider, which is shown only when top stores exist.
     */
    public class DividerViewHolder extends RecyclerView.ViewHolder {
        View divider;

        public DividerViewHolder(View container) {
            super(container);
            divider = container.findViewById(R.id.divider);
        }
    }
}
