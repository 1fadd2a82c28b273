/*
 * Feeds a ListView from a ProductListDTO that holds both a product list and an order list, showing
 * one of them depending on the DTO's tab type. For tab type 4, rows come from the order list and
 * each is an order header (type 0) or an order detail (type 1), bound like the order rows of
 * OrderInfoAdapter. For any other tab type, every row is a product (type 2) from the product list.
 * getCount, getItem, getItemViewType and getView all branch on the same tab test, so they always
 * read the same list. Views are inflated per type, cached through a ViewHolder tag and rebound on
 * every getView call.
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
import com.mivaro.mobile.yunxin.ui.bean.ProductListDTO;
import com.mivaro.mobile.yunxin.ui.bean.ProductListDialogEntity;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;

import java.util.List;

/**
 * 商品/订单列表Adapter
 */

public class ProductListAdapter extends BaseAdapter {

    /**
     * Patch hook passed to each PatchProxy.proxy call; when a call reports isSupported, the
     * patched result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private List<ProductListDialogEntity> productList;
    private List<OrderInfoDialogEntity> orderList;
    /**
     * Read only for getTabType; setData does not replace it, so the tab choice keeps coming from
     * the DTO given to the constructor.
     */
    private ProductListDTO productListDto;

    /**
     * The DTO must be non-null; both lists are read from it by reference.
     */
    public ProductListAdapter(Context context, ProductListDTO productListDto) {
        this.context = context;
        this.productListDto = productListDto;
        this.productList = productListDto.getProductList();
        this.orderList = productListDto.getOrderList();
    }

    /**
     * Swaps both lists from the new DTO without notifying the ListView; the caller must call
     * notifyDataSetChanged.
     */
    public void setData(ProductListDTO productListDto) {
        // If a patch supports this method, its version runs instead and the lists stay unchanged
        // here.
        if (PatchProxy.proxy(new Object[]{productListDto}, this, changeQuickRedirect, false, 22927, new Class[]{ProductListDTO.class}, Void.TYPE).isSupported) {
            return;
        }
        this.productList = productListDto.getProductList();
        this.orderList = productListDto.getOrderList();
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22928, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Tab type 4 counts orders and any other value counts products; a null list on the active
        // side counts as zero rows.
        if (productListDto.getTabType() != 4) {
            if (productList != null) {
                return productList.size();
            }
            return 0;
        } else {
            if (orderList != null) {
                return orderList.size();
            }
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 22929, new Class[]{Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Uses the same tab test as getCount, so a position is always looked up in the list that
        // was counted.
        if (productListDto.getTabType() != 4) {
            return productList.get(position);
        } else {
            return orderList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Three kinds: 0 for an order header, 1 for an order detail, 2 for a product. The count
        // stays 3 even on tabs that only use type 2, because every returned type must be below it.
        return 3;
    }

    @Override
    public int getItemViewType(int myPosition) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(myPosition)}, this, changeQuickRedirect, false, 22930, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Every row on a tab other than 4 is a product row; on tab 4, isDetail picks 1, and a null
        // or non-detail entry picks 0.
        if (productListDto.getTabType() != 4) {
            return 2;
        } else {
            OrderInfoDialogEntity orderInfoDialogEntity = orderList.get(myPosition);
            if (orderInfoDialogEntity != null && orderInfoDialogEntity.isDetail()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, 22931, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View convertView;
        ViewHolder holder;
        // A view is inflated only when nothing was recycled; recycling is per type, so a reused
        // view already has this position's layout and holder.
        if (view == null) {
            holder = new ViewHolder();
            if (getItemViewType(position) == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.chatting_item_msg_xiaobing_two_item_d_head, null);
                // Header layout: only the head fields are set, so product fields stay null.
                holder.topDivider = convertView.findViewById(R.id.top_divider);
                holder.headIcon = (ImageView) convertView.findViewById(R.id.head_icon);
                holder.headName = (TextView) convertView.findViewById(R.id.head_name);
                holder.headTime = (TextView) convertView.findViewById(R.id.head_time);
                holder.headState = (TextView) convertView.findViewById(R.id.head_state);
            } else if (1 == getItemViewType(position)) {
                // Detail layout: only the product fields are set, so head fields stay null.
                convertView = LayoutInflater.from(context).inflate(R.layout.chatting_item_msg_xiaobing_two_item_d_content, null);
                holder.productIcon = (ImageView) convertView.findViewById(R.id.product_icon);
                holder.productName = (TextView) convertView.findViewById(R.id.product_name);
                holder.productPrice = (TextView) convertView.findViewById(R.id.product_price);
                holder.productPriceDot = (TextView) convertView.findViewById(R.id.product_price_dot);
                holder.productPriceRmb = (TextView) convertView.findViewById(R.id.product_price_rmb);
                holder.productNum = (TextView) convertView.findViewById(R.id.product_num);
            } else {
                // The product layout fills the divider, the head name and icon, and the product
                // fields, but has no time, state or quantity views, so those holder fields stay
                // null for type 2.
                convertView = LayoutInflater.from(context).inflate(R.layout.chatting_item_msg_product_item, null);
                holder.topDivider = convertView.findViewById(R.id.top_divider);
                holder.headIcon = (ImageView) convertView.findViewById(R.id.head_icon);
                holder.headName = (TextView) convertView.findViewById(R.id.head_name);
                holder.productIcon = (ImageView) convertView.findViewById(R.id.product_icon);
                holder.productName = (TextView) convertView.findViewById(R.id.product_name);
                holder.productPrice = (TextView) convertView.findViewById(R.id.product_price);
                holder.productPriceDot = (TextView) convertView.findViewById(R.id.product_price_dot);
                holder.productPriceRmb = (TextView) convertView.findViewById(R.id.product_price_rmb);
            }
            convertView.setTag(holder);
        } else {
            convertView = view;
            holder = (ViewHolder) view.getTag();
        }
        // Types 0 and 1 read orderList and type 2 reads productList, which matches the tab test
        // inside getItemViewType.
        if (getItemViewType(position) == 0) {
            OrderInfoDialogEntity orderInfoDialogEntity = orderList.get(position);
            if (orderInfoDialogEntity != null) {
                OrderItemInfoTitleEntity orderItemInfoTitleEntity = orderInfoDialogEntity.getTitleEntity();
                if (orderItemInfoTitleEntity != null) {
                    // Only the first row hides the divider; other rows set it back to VISIBLE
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
            }
        } else if (1 == getItemViewType(position)) {
            OrderInfoDialogEntity orderInfoDialogEntity = orderList.get(position);
            if (orderInfoDialogEntity != null) {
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
                        // Split on the dot: "199.90" shows "199" and ".90", and "199" with no dot
                        // shows ".00".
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
        } else {
            ProductListDialogEntity productListDialogEntity = productList.get(position);
            if (productListDialogEntity != null) {
                // Product rows hide the divider only at position 0 too, and reset it elsewhere for
                // recycled views.
                if (position == 0) {
                    holder.topDivider.setVisibility(View.GONE);
                } else {
                    holder.topDivider.setVisibility(View.VISIBLE);
                }
                // Meteor loads the product image URL into productIcon, passing a drawable resource
                // along with it.
                Meteor.with(context).loadImage(productListDialogEntity.getCmmdtyImg(), holder.productIcon, R.drawable.default_background_band_edge_small);
                holder.productName.setText(productListDialogEntity.getCmmdtyName());
                // A shop code equal to this literal shows the first label with the is_self icon;
                // any other code, null included since equals is called on the literal, shows the
                // second label with the not_self icon.
                if ("0000000000".equals(productListDialogEntity.getShopCode())) {
                    holder.headName.setText("示例自营");
                    holder.headIcon.setImageResource(R.drawable.shopping_cart_is_self);
                } else {
                    holder.headName.setText("平台商户");
                    holder.headIcon.setImageResource(R.drawable.shopping_cart_not_self);
                }
                // A null or empty price blanks the price parts, so recycled rows drop the previous
                // product's price.
                if (TextUtils.isEmpty(productListDialogEntity.getPrice())) {
                    holder.productPriceRmb.setText("");
                    holder.productPriceDot.setText("");
                    holder.productPrice.setText("");
                } else {
                    holder.productPriceRmb.setText("¥ ");
                    // "12.5" shows "12" and ".5", because the fraction is shown as given with no
                    // padding; only a price without a dot gets ".00".
                    String[] priceArr = productListDialogEntity.getPrice().split("\\.");
                    holder.productPrice.setText(priceArr[0]);
                    if (priceArr.length == 1) {
                        holder.productPriceDot.setText(".00");
                    } else {
                        holder.productPriceDot.setText("." + priceArr[1]);
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * One holder type serves all three layouts; each instance fills only the fields its layout
     * has, and the others stay null.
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
