/*
 * Binds related-order rows. Position 0 is a summary row: it shows the total-payment label, a
 * divider, a larger orange price and a bold name. Every other row shows its vendor name in normal
 * 15sp dark text with no divider. On any row, the quantity appears only when the sale count parses
 * above zero, and the price only when the paid amount is non-empty.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderRelationDetailModel;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

public class RelationAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private LayoutInflater inflater;
    private List<OrderRelationDetailModel> relations;

    /**
     * The relation list must not be null, because getCount and getItem use it without checks.
     */
    public RelationAdapter(Context context, List<OrderRelationDetailModel> relations) {
        this.context = context;
        this.relations = relations;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12666, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return relations.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12667, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return relations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 12668, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        RelationHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ts_order_item_list_relation, null);
            holder = new RelationHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RelationHolder) convertView.getTag();
        }
        final OrderRelationDetailModel detail = (OrderRelationDetailModel) getItem(position);
        if (detail != null) {
            // The sale count is a string parsed to an int. For example, "2" shows the formatted
            // quantity, while "0" hides it.
            if (TSCommonUtil.parserInt(detail.getSaleCount()) > 0) {
                holder.numText.setText(context.getString(R.string.act_cart2_product_num, detail.getSaleCount()));
                holder.numText.setVisibility(View.VISIBLE);
            } else {
                holder.numText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(detail.getRealPayAmt())) {
                // The amount is formatted into the price string resource, then passed to
                // setPriceTextSize with 13sp converted to pixels.
                holder.priceText.setText(TSCommonUtil.setPriceTextSize(context.getString(R.string.rmb_price, detail.getRealPayAmt()), DimenUtils.sp2px(context, 13.0F)));
                holder.priceText.setVisibility(View.VISIBLE);
            } else {
                holder.priceText.setVisibility(View.GONE);
            }
            // Text sizes set through setTextSize(int) are in sp. Both branches set the divider,
            // price size, price color and name typeface, because recycled rows keep earlier
            // styling.
            if (position == 0) {
                holder.nameText.setText(context.getString(R.string.total_payment));
                holder.divider.setVisibility(View.VISIBLE);
                holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.color_ff6600));
                holder.priceText.setTextSize(17);
                holder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                holder.nameText.setText(detail.getVendorName());
                holder.divider.setVisibility(View.GONE);
                holder.priceText.setTextSize(15);
                holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                holder.nameText.setTextSize(15);
                holder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views, looked up once when the row is inflated.
     */
    public static class RelationHolder {
        public TextView nameText;
        public TextView numText;
        public TextView priceText;
        public View divider;

        public RelationHolder(View convertView) {
            nameText = (TextView) convertView.findViewById(R.id.text_name);
            numText = (TextView) convertView.findViewById(R.id.text_num);
            priceText = (TextView) convertView.findViewById(R.id.text_price);
            divider = convertView.findViewById(R.id.view_line);
        }
    }
}
