/*
 * Backs a list of hot cities, with one text row per HotCity and at most 12 rows shown however many
 * cities are supplied. notify replaces the data and clears the selection, setSelectPosition marks
 * a row, and getView reads both through getCount and getItem. Each method first lets a Robust
 * patch take over when PatchProxy reports one.
 */
package com.mivaro.service.ebuy.service.location.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.R;
import com.mivaro.service.ebuy.service.location.model.HotCity;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名称：热点城市列表adapter<p>
 */

public class HotCityAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    private List<HotCity> mAreaList;
    /**
     * 选中项向下标
     */
    private int mSelectPosition = -1;

    public HotCityAdapter(Context context) {
        super();
        mContext = context;
        mAreaList = new ArrayList<>();
    }

    /**
     * The parameter shadows the field of the same name, so this.mAreaList is the adapter's own
     * list and the bare name is the caller's. A null argument leaves the adapter empty.
     */
    public void notify(List<HotCity> mAreaList) {
        if (PatchProxy.proxy(new Object[]{mAreaList}, this, changeQuickRedirect, false,
                30934, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        mSelectPosition = -1;
        this.mAreaList.clear();
        if (null != mAreaList) {
            this.mAreaList.addAll(mAreaList);
        }
        notifyDataSetChanged();
    }

    public void setSelectPosition(int selectPosition) {
        if (PatchProxy.proxy(new Object[]{selectPosition}, this, changeQuickRedirect, false,
                30935, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Values below 0 or above the full list size (not the 12-row cap) become -1, and the view
        // is not refreshed here.
        mSelectPosition = selectPosition;
        if (mSelectPosition < 0 || mSelectPosition > mAreaList.size()) {
            mSelectPosition = -1;
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                30936, new Class[0], Integer.TYPE);
        // Caps the row count at 12: with 20 cities only positions 0 to 11 are shown, and with 5
        // cities all five are.
        return proxy.isSupported ? (int) proxy.result : mAreaList != null ? (mAreaList.size() > 12 ? 12 : mAreaList.size()) : 0;
    }

    @Override
    public HotCity getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false,
                30937,new Class[]{int.class}, HotCity.class);
        // Positions at or past the list size yield null instead of throwing.
        return proxy.isSupported ? (HotCity) proxy.result : mAreaList != null && position < mAreaList.size() ? mAreaList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position, convertView, parent},
                this, changeQuickRedirect, false,
                30938, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        ViewHolder viewHolder;
        View result;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            result = LayoutInflater.from(mContext).inflate(R.layout.cpt_les_hot_city_list_item, parent, false);
            viewHolder.tvName = (TextView) result.findViewById(R.id.tv_hot_city_name);
            result.setTag(viewHolder);
        } else {
            result = convertView;
            viewHolder = (ViewHolder) result.getTag();
        }
        HotCity hotCity = getItem(position);
        // A null city leaves the recycled row's text and selected state as they were.
        if (hotCity != null) {
            viewHolder.tvName.setText(hotCity.getHotCityName());
            viewHolder.tvName.setSelected(position == mSelectPosition);
        }
        return result;
    }


    /**
     * Caches the row's name view in the row's tag so a recycled row skips findViewById.
     */
    public static class ViewHolder {
        TextView tvName;

        ViewHolder() {}
    }

}
