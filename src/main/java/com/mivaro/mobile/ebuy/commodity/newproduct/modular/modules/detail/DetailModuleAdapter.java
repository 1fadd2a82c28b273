/*
 * List adapter that maps each position to a module type stored in itemTypes. It returns the view
 * of the module registered for that type in moduleViews. Row count and row type come from
 * itemTypes, and the row view comes from the matching BaseModule2. While itemTypes is null, the
 * adapter reports zero rows.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.detail;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModule2;

import java.util.List;

/**
 * [商品详情rclv适配器]
 *
 */
public class DetailModuleAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CommodityBaseActivity activity;
    /**
     * Keyed by module type, using the same values that itemTypes holds.
     */
    private SparseArray<BaseModule2> moduleViews;
    /**
     * One entry per row, giving that row's module type.
     */
    private List<Integer> itemTypes;


    DetailModuleAdapter(CommodityBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5574, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // A null list counts as empty, so the list shows no rows.
        return itemTypes != null ? itemTypes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5575, new Class[]{Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // The item at each position is the position itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 5576, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        int type = getItemViewType(position);
        // With no map, or no module registered for the row's type, the recycled convertView is
        // returned unchanged, and it may be null.
        if (moduleViews == null || moduleViews.get(type, null) == null) {
            return convertView;
        } else {
            // Returns the module's own view rather than inflating a new one or reusing
            // convertView, so each module keeps a single view instance.
            return moduleViews.get(type).getModuleView();
        }
    }

    /**
     * 返回该位置对应的模块类型
     */
    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5577, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // For itemTypes [1010, 1020], position 1 gives 1020. Position 5 is past the end and falls
        // back to BaseAdapter's default type, 0.
        if (itemTypes != null && itemTypes.size() > position) {
            return itemTypes.get(position);
        }
        return super.getItemViewType(position);
    }

}
