/*
 * Feeds a ListView with order rows of two kinds: a header row for an order and a product-detail
 * row, chosen for each position by the entity's isDetail flag. getItemViewType picks the kind.
 * getView inflates the matching layout only when no recycled view is given, keeps its child views
 * in a ViewHolder stored as the view's tag, and rebinds every field on each call. The list is held
 * by reference, and setList swaps it without notifying the ListView. Most overridden methods first
 * offer the call to the Robust PatchProxy and return the patched result when it reports
 * isSupported.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.OrderInfoDialogEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderItemInfoDetailEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderItemInfoTitleEntity;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;

import java.util.List;

/**
 * 订单列表Adapter
 */

public class OrderInfoAdapter extends BaseAdapter {

    /**
     * Patch hook passed to each PatchProxy.proxy call in this class; when a call reports
     * isSupported, the patched result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Rows in display order; getCount treats null as empty, but getItem, getItemViewType and
     * getView index it directly, so they need a non-null list and a valid position.
     */
    private List<OrderInfoDialogEntity> orderList;

    public OrderInfoAdapter(Context context, List<OrderInfoDialogEntity> orderList) {
        this.context = context;
        this.orderList = orderList;
    }

    /**
     * Replaces the list by reference without calling notifyDataSetChanged, so the caller must
     * notify for the ListView to redraw.
     */
    public void setList(List<OrderInfoDialogEntity> orderList){
        this.orderList = orderList;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22886, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A null list counts as zero rows.
        if (orderList != null) {
            return orderList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 22887, new Class[]{Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType returns, 0 and 1; the ListView keeps a separate
        // recycle pool for each kind.
        return 2;
    }

    @Override
    public int getItemViewType(int myPosition) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(myPosition)}, this, changeQuickRedirect, false, 22888, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A detail entity gives 1 (product row); a null or non-detail entity gives 0 (header row),
        // so a null entry still gets the header layout.
        OrderInfoDialogEntity orderInfoDialogEntity = orderList.get(myPosition);
        if (orderInfoDialogEntity != null && orderInfoDialogEntity.isDetail()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, 22889, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View convertView;
        ViewHolder holder;
        // Because recycling is per view type, a reused view already has this position's layout and
        // the holder filled for it.
        if (view == null) {
            holder = new ViewHolder();
            if (getItemViewType(position) == 0) {
                // Inflated with no parent, so the root's XML layout parameters are not applied;
                // only the head fields of this holder are set, and the product fields stay null.
                convertView = LayoutInflater.from(context).inflate(R.layout.chatting_item_msg_xiaobing_two_item_d_head, null);
                holder.topDivider = convertView.findViewById(R.id.top_divider);
                holder.headIcon = (ImageView) convertView.findViewById(R.id.head_icon);
                holder.headName = (TextView) convertView.findViewById(R.id.head_name);
                holder.headTime = (TextView) convertView.findViewById(R.id.head_time);
                holder.headState = (TextView) convertView.findViewById(R.id.head_state);
            } else {
                // Detail layout; only the product fields of this holder are set, and the head
                // fields stay null.
                convertView = LayoutInflater.from(context).inflate(R.layout.chatting_item_msg_xiaobing_two_item_d_content, null);
                holder.productIcon = (ImageView) convertView.findViewById(R.id.product_icon);
                holder.productName = (TextView) convertView.findViewById(R.id.product_name);
                holder.productPrice = (TextView) convertView.findViewById(R.id.product_price);
                holder.productPriceDot = (TextView) convertView.findViewById(R.id.product_price_dot);
                holder.productPriceRmb = (TextView) convertView.findViewById(R.id.product_price_rmb);
                holder.productNum = (TextView) convertView.findViewById(R.id.product_num);
            }
            // Storing the holder as the tag lets later reuse skip findViewById.
            convertView.setTag(holder);
        } else {
            convertView = view;
            holder = (ViewHolder) view.getTag();
        }
        // Binding runs for new and recycled views alike, so each field must be set on every path
        // to clear what the view showed for its previous row.
        OrderInfoDialogEntity orderInfoDialogEntity = orderList.get(position);
        if (orderInfoDialogEntity != null) {
            if (getItemViewType(position) == 0) {
                OrderItemInfoTitleEntity orderItemInfoTitleEntity = orderInfoDialogEntity.getTitleEntity();
                if (orderItemInfoTitleEntity != null) {
                    // Only the very first row hides the divider; other rows set it back to VISIBLE
                    // because a recycled view may have hidden it.
                    if (position == 0) {
                        holder.topDivider.setVisibility(View.GONE);
                    } else {
                        holder.topDivider.setVisibility(View.VISIBLE);
                    }
                    if (orderItemInfoTitleEntity.isSelf()) {
                        holder.headIcon.setImageResource(R.drawable.shopping_cart_is_self);
                    } else {
                        holder.headIcon.setImageResource(R.drawable.shopping_cart_not_self);
                    }
                    holder.headName.setText(orderItemInfoTitleEntity.getName());
                    holder.headTime.setText(orderItemInfoTitleEntity.getTime());
                    // ViewUtils2.setStatusText turns the state value into the text of headState.
                    ViewUtils2.setStatusText(context, orderItemInfoTitleEntity.getState(), holder.headState);
                }
            } else if (1 == getItemViewType(position)) {
                OrderItemInfoDetailEntity orderItemInfoDetailEntity = orderInfoDialogEntity.getDetailEntity();
                if (orderItemInfoDetailEntity != null) {
                    Meteor.with(context).loadImage(orderItemInfoDetailEntity.getImgUrl(), holder.productIcon, R.drawable.default_background_band_edge_small);
                    holder.productName.setText(orderItemInfoDetailEntity.getProdName());
                    // A null or empty price blanks all three price parts, so a recycled row shows
                    // no old price.
                    if (TextUtils.isEmpty(orderItemInfoDetailEntity.getPrice())) {
                        holder.productPriceRmb.setText("");
                        holder.productPriceDot.setText("");
                        holder.productPrice.setText("");
                    } else {
                        holder.productPriceRmb.setText("¥ ");
                        // The price is split on the dot: "199.90" shows "199" and ".90", while
                        // "199", which has no dot, shows "199" and ".00".
                        String[] priceArr = orderItemInfoDetailEntity.getPrice().split("\\.");
                        holder.productPrice.setText(priceArr[0]);
                        if (priceArr.length == 1) {
                            holder.productPriceDot.setText(".00");
                        } else {
                            holder.productPriceDot.setText("." + priceArr[1]);
                        }
                    }
                    // The quantity gets an x prefix, so 3 is shown as "x3".
                    String partner = "x" + orderItemInfoDetailEntity.getQuantity();
                    holder.productNum.setText(partner);
                }
            }
        }
        return convertView;
    }

    /**
     * Caches the child views of one inflated row; only the fields of that row's own layout are
     * non-null.
     */
    public static class ViewHolder {
        View topDivider;
        ImageView headIcon;
        TextView headName;
        TextView headTime;
        TextView headState;

        ImageView productIcon;
        TextView productName;
        TextView productPrice;
        TextView productPriceDot;
        TextView productPriceRmb;
        TextView productNum;
    }
}
