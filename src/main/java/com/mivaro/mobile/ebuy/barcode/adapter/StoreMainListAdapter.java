/*
 * Shows a list of stores in a ListView, one row per StoreMain with its name, address, an optional
 * distance in kilometres and a trailing arrow icon. setList stores the data, and getView inflates
 * a row or reuses one through the StoreMainViewHolder kept in its tag.
 */
package com.mivaro.mobile.ebuy.barcode.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.area.model.StoreMain;

import java.util.ArrayList;

public class StoreMainListAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater mInflater;
    /**
     * Null until setList is called; getCount then reports zero rows and getItem returns null.
     */
    private ArrayList<StoreMain> mItems;
    private Context mContext;
    public StoreMainListAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3660, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        if (null == mItems) {
            return 0;
        }
        return mItems.size();
    }

    /**
     * Stores the reference without notifying; the caller refreshes the list itself.
     */
    public void setList(ArrayList<StoreMain> mItems) {
        this.mItems = mItems;
    }

    @Override
    public Object getItem(int position) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3661, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }

        if (null == mItems) {
            return null;
        }
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row gets id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), view, container}, this, changeQuickRedirect, false, 3662, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        StoreMainViewHolder holder;
        View itemView = null;
        // A new row is inflated with no parent and its holder is kept as the tag; a recycled row
        // gets its holder back from the tag.
        if (null == view) {
            holder = new StoreMainViewHolder();
            itemView = mInflater.inflate(
                    R.layout.barcode_list_item_store_main, null);
            holder.storeNameView = (TextView) itemView.findViewById(R.id.tv_store_name);
            holder.storeAddressView = (TextView) itemView.findViewById(R.id.tv_store_address);
            holder.storeDistanceView = (TextView) itemView.findViewById(R.id.tv_store_distance);
            holder.searchTipView = (TextView) itemView.findViewById(R.id.tv_search_good_tip);
            itemView.setTag(holder);
        } else {
            itemView = view;
            holder = (StoreMainViewHolder) itemView.getTag();
        }
        StoreMain storeMain = (StoreMain) getItem(position);
        if (null != storeMain) {
            holder.storeNameView.setText(storeMain.storeName);
            Context context = itemView.getContext();
            DisplayMetrics mDm = context.getResources().getDisplayMetrics();
            // Caps the name at half the screen width; on a 1080-pixel-wide screen it stops at 540
            // pixels.
            holder.storeNameView.setMaxWidth(mDm.widthPixels * 1 / 2);
            holder.storeAddressView.setText(storeMain.address);
            // dist is a string; when it is empty the text is cleared so a recycled row keeps no
            // stale value, and GONE removes its space.
            if (!TextUtils.isEmpty(storeMain.dist)) {
                holder.storeDistanceView.setText(storeMain.dist + mContext.getString(R.string.unit_km_en));
                holder.storeDistanceView.setVisibility(View.VISIBLE);
            } else {
                holder.storeDistanceView.setText("");
                holder.storeDistanceView.setVisibility(View.GONE);
            }

            Drawable navDrawable = itemView.getContext().getResources()
                    .getDrawable(R.drawable.good_more);
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set
            // first; 16 by 28 are raw pixels, not scaled for density.
            navDrawable.setBounds(0, 0, 16, 28);
            holder.searchTipView.setCompoundDrawables(null, null, navDrawable, null);
        }

        return itemView;
    }


    /**
     * Holds the row's views, stored as the row view's tag.
     */
    public static class StoreMainViewHolder {
        TextView storeNameView;
        TextView storeAddressView;
        TextView storeDistanceView;
        TextView searchTipView;

    }
}
