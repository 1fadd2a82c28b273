/*
 * Supplies label chips for the evaluation label block, where each row shows one label's name
 * followed by its count in parentheses. The constructor copies the given labels into the adapter's
 * own list, so later changes to the caller's list are not seen. getView reuses rows through a
 * ViewHolder kept in the view tag, and clear empties the copy and notifies observers.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.evaluation.label;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.EveLuateToplabel;

import java.util.ArrayList;
import java.util.List;

public class EvaluationLabelAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<EveLuateToplabel> labels;
    private CommodityBaseActivity activity;

    public static class ViewHolder {
        TextView labelText;
        LinearLayout container;

        ViewHolder() {
        }
    }

    public EvaluationLabelAdapter(CommodityBaseActivity activity,List<EveLuateToplabel> list) {
        this.activity = activity;
        // Because of this copy, the adapter's contents stay fixed until clear is called, whatever
        // happens to the list the controller keeps.
        labels=new ArrayList<>();
        labels.addAll(list);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 5844,
                new Class[0],Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return labels != null ? labels.size() : 0 ;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, EvaluationLabelAdapter.this, changeQuickRedirect, false, 5845, new Class[]{Integer.TYPE},
                Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return labels == null ? null : labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they identify a slot rather than a particular label.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, EvaluationLabelAdapter.this, changeQuickRedirect, false, 5846, new Class[]{Integer.TYPE,
                View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder;
        // A new row is inflated and its views cached in the tag only when no recycled view is
        // supplied; a recycled row gets its holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.cmody_goodsdetail_evwluate_item,null);
            holder.labelText = convertView.findViewById(R.id.eveluate_toplable_item_tv);
            holder.container=convertView.findViewById(R.id.eveluate_toplable_item_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (labels != null && labels.size() > position) {
            EveLuateToplabel toplabel=labels.get(position);
            if (toplabel!=null){
                // Builds text such as "Fast delivery(12)" from name "Fast delivery" and count 12.
                // A null label or an out-of-range position leaves the row's previous text in
                // place.
                holder.labelText.setText((toplabel.getLabelName()+"("+toplabel.getLabelCount()+")"));
            }

        }
        return convertView;
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], EvaluationLabelAdapter.this, changeQuickRedirect, false, 5847, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Emptying the copy and notifying lets an attached view drop its rows before the adapter
        // is discarded.
        if (labels != null) {
            labels.clear();
            notifyDataSetChanged();
        }
    }
}
