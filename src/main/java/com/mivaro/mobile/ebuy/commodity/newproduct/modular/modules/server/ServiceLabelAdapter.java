/*
 * Feeds the LabelFlowLayout in ServerModuleView with one text label per service item, showing each
 * item's serviceContext. The list is held as given, so the count and the items follow that list,
 * and getView inflates a new label on every call.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.server;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.PopItemInfo;

import java.util.ArrayList;

public class ServiceLabelAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not copied: later changes to the caller's list show up in getCount and getView.
     */
    private ArrayList<PopItemInfo> items;
    private CommodityBaseActivity activity;

    public ServiceLabelAdapter(CommodityBaseActivity activity, ArrayList<PopItemInfo> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6049, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Needs a non-null list; ServerModuleView builds this adapter only when hasService is
        // true.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6050, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, viewGroup}, this, changeQuickRedirect, false, 6051, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // convertView is overwritten with a new label on every call, so no recycled view is
        // reused.
        convertView = LayoutInflater.from(activity).inflate(R.layout.cmody_view_service_lable_item, null);
        ((TextView) convertView.findViewById(R.id.tv_goodsdetail_service_item)).setText(items.get(position).serviceContext);
        return convertView;
    }
}
