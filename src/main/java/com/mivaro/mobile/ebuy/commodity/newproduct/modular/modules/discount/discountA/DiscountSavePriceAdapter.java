/*
 * Adapter that turns discount entries into labelled TextViews for the flow layout. setItems copies
 * the given entries into the adapter's own list, and getView inflates a new item view for every
 * position, styled by the entry type. Positions outside the list and null entries produce an empty
 * View.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.discountA;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.model.DiscountEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 在细节页面展现的优惠金额
 */
public class DiscountSavePriceAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Never reassigned, so the null checks below never find it null; setItems changes only its
     * contents.
     */
    private List<DiscountEntry> items = new ArrayList<>();

    public DiscountSavePriceAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<DiscountEntry> list){
        if(items!=null){
            items.clear();
            // A null list clears the adapter.
            if(list!=null){
                items.addAll(list);
            }
        }
    }


    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getView, this does no bounds check.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new view is built for every call.
        if (items != null && items.size() > position) {
            return getEntryView(items.get(position));
        }
        return new View(context);
    }

    private View getEntryView(DiscountEntry entry) {
        if (entry == null) {
            return new View(context);
        }
        return buildItemView(entry);
    }

    private View buildItemView(DiscountEntry entry) {
        // Inflated with no parent, so layout parameters come from the flow layout that adds the
        // view.
        View convertView = inflater.inflate(R.layout.cmody_discount_save_price_item, null);
        TextView coupon = (TextView) convertView.findViewById(R.id.tv_discount_save_price);
        if (entry != null) {
            coupon.setText(entry.title);
            // Coupon entries get white text on the take background, and promotion entries get red
            // text on the used background; other types keep the layout's default styling.
            if (entry.type == DiscountEntry.TYPE_COUPON) {
                coupon.setTextColor(ContextCompat.getColor(context, R.color.white));
                coupon.setBackgroundResource(R.drawable.cmody_coupon_enter_take);
            } else if (entry.type == DiscountEntry.TYPE_PROMOTION) {
                coupon.setTextColor(ContextCompat.getColor(context, R.color.color_f03426));
                coupon.setBackgroundResource(R.drawable.cmody_coupon_enter_used);
            }
        }
        return convertView;
    }
}
