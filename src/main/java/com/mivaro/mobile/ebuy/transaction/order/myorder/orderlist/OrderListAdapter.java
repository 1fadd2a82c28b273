/*
 * Feeds a RecyclerView of orders in which each data entry is one ShopOrderListInfo holding a shop
 * order id, an order time and its ShopOrderInfo items. replaceData and appendData fill the
 * dataList inherited from BaseOrderListAdapter. View type 1 gets an OrderHeaderViewHolder, and the
 * base class handles the other types, the item count and the position mapping. Binding a header
 * row runs the base bind and then bindEmptyView, which sets the shop title and rebuilds one
 * product row per item. Each product row has an evaluate button that opens the review page through
 * Module.pageRouter.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.orderlist;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.base.adapter.BaseOrderListAdapter;
import com.mivaro.mobile.ebuy.transaction.order.base.view.CollapsibleViewHolder;
import com.mivaro.mobile.ebuy.transaction.order.myorder.orderlist2.ShopOrderInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.orderlist2.ShopOrderListInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.manager.display.ScreenScaler;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

/**
 * OrderListAdapter extends BaseOrderListAdapter
 */
public class OrderListAdapter extends BaseOrderListAdapter<ShopOrderListInfo> {
    /**
     * Robust patch hook; while it holds no patch, each proxied method runs its normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used for inflating, resource lookup, image loading, screen scaling and page routing.
     */
    private final Context context2;
    /**
     * Default online flag for every product row. When it equals "2", an item's own non-null
     * onlineFlag replaces it.
     */
    private String statusCode;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on createItemViewHolder returning only CollapsibleViewHolder types. It
        // routes the RecyclerView callback into the patchable bindViewHolder.
        bindViewHolder((CollapsibleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public OrderListAdapter(Context context, String statusCode) {
        super(context, 4);
        context2 = context;
        this.statusCode = statusCode;
    }

    public void replaceData(List<ShopOrderListInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 12626, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first means a null or empty list leaves the adapter empty. A full refresh is
        // always requested.
        dataList.clear();
        if (ListUtil.isNotEmpty(list)) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void appendData(List<ShopOrderListInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 12627, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Existing entries are kept. A null or empty list adds nothing but still triggers a full
        // refresh.
        if (ListUtil.isNotEmpty(list)) {
            dataList.addAll(list);
        }

        notifyDataSetChanged();
    }


    @Override
    public CollapsibleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 12628, new Class[]{ViewGroup.class, Integer.TYPE
        }, CollapsibleViewHolder.class
        );
        if (proxy.isSupported) {
            return (CollapsibleViewHolder) proxy.result;
        }
        // Only view type 1 gets the order layout. It is inflated against the parent without
        // attaching, because RecyclerView attaches it itself.
        switch (viewType) {
            case 1:
                return new OrderHeaderViewHolder(LayoutInflater.from(context2)
                        .inflate(R.layout.ts_order_activity_orders_list_items, parent, false));

        }

        return super.createItemViewHolder(parent, viewType);
    }


    @Override
    public void bindViewHolder(CollapsibleViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 12629, new Class[]{CollapsibleViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The base binding runs for every holder. Only OrderHeaderViewHolder rows then get order
        // content.
        super.bindViewHolder(holder, position);
        if (holder instanceof OrderHeaderViewHolder)
            bindEmptyView((OrderHeaderViewHolder) holder);
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12630, new Class[]{Integer.TYPE
        }, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }

        return super.getItemViewType(position);
    }

    private void bindEmptyView(OrderHeaderViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12631, new Class[]{OrderHeaderViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The layout position is mapped to a dataList index by the base class before the entry is
        // read.
        final int pos = toDataPosition(holder.getLayoutPosition());
        final ShopOrderListInfo bean = dataList.get(pos);
        String shopOrder = bean.shopOrderId;
        final List<ShopOrderInfo> shopOrderItem = bean.shopOrderItems;

        // When the entry before this one has the same shopOrderId, the title is hidden and the 6dp
        // margin is used, so the rows read as one shop block; otherwise the title shows with a
        // 10dp margin. The check starts at index 2, so entries 0 and 1 always show their title.
        if (pos > 1 && shopOrder.equals(dataList.get(pos - 1).shopOrderId)) {
            holder.titleLayout.setVisibility(View.GONE);
            holder.marginView.setHeight((int) context2.getResources().getDimension(R.dimen.android_public_space_6dp));
        } else {
            // Only the text before the first space of orderTime is shown. A time with no space is
            // shown whole, since split then returns one element.
            String[] split = bean.orderTime.split(" ");
            holder.titleLayout.setVisibility(View.VISIBLE);
            if (bean.shopOrderItems != null && bean.shopOrderItems.size() > 0) {
                // The icon size comes from the first item's orderType: codes 303 and 301 give 32
                // by 16 scaled pixels, and any other code gives 16 by 16.
                if ("303".equals(bean.shopOrderItems.get(0).orderType)
                        || "301".equals(bean.shopOrderItems.get(0).orderType)) {
                    ViewGroup.LayoutParams params = holder.storeIconView.getLayoutParams();
                    params.width = (int) ScreenScaler.getInstance(context2).toPixels(32);
                    params.height = (int) ScreenScaler.getInstance(context2).toPixels(16);
                    holder.storeIconView.setLayoutParams(params);
                } else {
                    ViewGroup.LayoutParams params = holder.storeIconView.getLayoutParams();
                    params.width = params.height = (int) ScreenScaler.getInstance(context2).toPixels(16);
                    holder.storeIconView.setLayoutParams(params);
                }

                // The same codes choose the placeholder drawable, which is used while a shop icon
                // URL loads or shown directly when there is no URL.
                int iconResId;
                if ("303".equals(bean.shopOrderItems.get(0).orderType)) {
                    iconResId = R.drawable.ts_order_jlf_icon_defalut;
                }
                else if ("301".equals(bean.shopOrderItems.get(0).orderType)) {
                    iconResId = R.drawable.ts_order_pg_icon_default;
                }
                else {
                    iconResId = R.drawable.ts_order_shopicon_default;
                }
                if (!TextUtils.isEmpty(bean.shopOrderItems.get(0).shopIconUrl)) {
                    Meteor.with(context2).loadImage(bean.shopOrderItems.get(0).shopIconUrl, holder.storeIconView, iconResId);
                } else {
                    holder.storeIconView.setImageResource(iconResId);
                }
            }
            // The title uses the first item's shop name and falls back to the app name string when
            // there are no items or the name is empty.
            if (bean.shopOrderItems != null && bean.shopOrderItems.size() > 0 && !TextUtils.isEmpty(bean.shopOrderItems.get(0).shopName)) {
                holder.orderNumberText.setText(bean.shopOrderItems.get(0).shopName);
            } else {
                holder.orderNumberText.setText(context2.getResources().getString(R.string.app_name));
            }
            holder.orderTimeText.setText(split[0]);
            holder.marginView.setHeight((int) context2.getResources().getDimension(R.dimen.android_public_space_10dp));
        }
        // The holder is recycled, so old product rows must be removed; otherwise rows from earlier
        // binds would pile up.
        holder.orderItemsLayout.removeAllViews();

        if (shopOrderItem != null && !shopOrderItem.isEmpty()) {
            for (int i = 0, size = shopOrderItem.size(); i < size; i++) {
                final ShopOrderInfo child = shopOrderItem.get(i);
                // 店铺
                final String shopId = child.shopId;
                // 评论星级
                final int score = child.score != null ? child.score.intValue() : 0;
                // 订单编号
                final String omsorderId = child.omsOrderId;
                // 订单行项目编号
                final String omsorderItemId = child.omsOrderItemId;
                // 商品编号
                final String partNumber = child.partNumber;

                final String catentryName = child.catentryName.trim();//商品名称
                // 订单项ID
                final String orderItemId = child.orderItemId;
                // 评论标识
                final String reviewFlag = child.reviewFlag;
                // 商品线上线下标识
                String onlineFlag = statusCode;
                // Example: with statusCode "2" and child.onlineFlag "1", the row uses "1". With
                // statusCode "3", the row uses "3" whatever the item says.
                if ("2".equals(statusCode) && null != child.onlineFlag) {
                    onlineFlag = child.onlineFlag;
                }
                // A new product row is inflated on every bind; these inner rows are not recycled.
                View item = LayoutInflater.from(context2).inflate(R.layout.ts_order_list_item_order_detail, holder.orderItemsLayout, false);

                RoundImageView goodsImageView = (RoundImageView) item.findViewById(R.id.detail_goods_image);
                TextView goodsDescView = (TextView) item.findViewById(R.id.detail_goods_desc);
                TextView evaluateButton = (TextView) item.findViewById(R.id.btn_evaluate);
                goodsImageView.setRoundRadius((float) ScreenScaler.getInstance(context2).toPixels(8));
                evaluateButton.setText(R.string.act_order_item_evaluate_nomal);

                goodsDescView.setText(catentryName);

                String orderFrom;
                // orderFrom is used only for loadProductImage. An empty orderType gives "1", types
                // 5, 501 and 502 give "2", 301 gives "3" and 303 gives "4". Any other value, null
                // included, gives "0".
                if ("".equals(child.orderType)) {
                    orderFrom = "1";
                }
                else if ("5".equals(child.orderType)
                        || "501".equals(child.orderType)
                        || "502".equals(child.orderType)) {
                    orderFrom = "2";
                }
                else if ("301".equals(child.orderType)) {
                    orderFrom = "3";
                }
                else if ("303".equals(child.orderType)) {
                    orderFrom = "4";
                }
                else {
                    orderFrom = "0";
                }

                // With an image URL, the placeholder depends on onlineFlag being "1". Without one,
                // OrderActionHelper looks the image up from the part number, shop, orderFrom and
                // onlineFlag.
                if (!TextUtils.isEmpty(child.imageUrl)) {
                    if (TextUtils.equals(onlineFlag, "1")) {
                        Meteor.with(context2).loadImage(child.imageUrl, goodsImageView, R.drawable.com_res_community_default_store);
                    }
                    else {
                        Meteor.with(context2).loadImage(child.imageUrl, goodsImageView, R.drawable.default_background_small);
                    }
                }
                else {
                    OrderActionHelper.loadProductImage(context2, goodsImageView, partNumber, shopId, "", orderFrom, onlineFlag);
                }
                // A final copy lets the anonymous listener capture the flag after the statusCode
                // override above.
                final String finalOnlineFlag = onlineFlag;
                evaluateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12634, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only reviewFlag "0" opens the evaluate page; for any other value, a tap
                        // does nothing.
                        if ("0".equals(reviewFlag)) {
                            StatisticsTools.setClickEvent("");
                            openEvaluatePage(shopOrder, orderItemId, omsorderId, omsorderItemId, partNumber, finalOnlineFlag, score, shopId, catentryName);
                        }
                    }
                });
                // Every row gets the same evaluate text and red-outlined background, whatever its
                // reviewFlag.
                evaluateButton.setText(R.string.act_order_item_evaluate_nomal);
                evaluateButton.setBackgroundResource(R.drawable.ts_order_radius_30_stroke_f03426);
                holder.orderItemsLayout.addView(item);
            }
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12632, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : super.getItemCount();
    }

    private void openEvaluatePage(String shopOrderId, String orderItemId, String omsorderId, String omsorderItemId, String partNumber, String onlineFlag, int score, String shopId
            , String catentryName) {
        if (PatchProxy.proxy(new Object[]{shopOrderId, orderItemId, omsorderId, omsorderItemId, partNumber, onlineFlag, new Integer(score), shopId, catentryName}, this, changeQuickRedirect, false, 12633, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The nine values are joined with underscores in fixed order. For example, S1, I1, O1, L1,
        // P1, 1, 5, H1 and Pen give "S1_I1_O1_L1_P1_1_5_H1_Pen". A null value appears as the text
        // null.
        String evaluateData = shopOrderId + "_" + orderItemId + "_" + omsorderId + "_" + omsorderItemId
                + "_" + partNumber + "_" + onlineFlag + "_" + score + "_" + shopId + "_" + catentryName;
        Bundle bundle = new Bundle();
        bundle.putString("", evaluateData);
        bundle.putInt("requestCode", 1235);
        Module.pageRouter(context2, 0, "1105", bundle);
    }

    @Override
    public boolean hasMoreData() {
        // Always reports true, whatever data has been loaded.
        return true;
    }

    @Override
    public boolean needLogin() {
        // Always reports true.
        return true;
    }

    /**
     * Views are looked up once, when the holder is created. bindEmptyView rewrites them on each
     * bind, so every field must be reset there to avoid stale content.
     */
    public static class OrderHeaderViewHolder extends CollapsibleViewHolder {
        RelativeLayout titleLayout;
        TextView orderNumberText;
        TextView marginView;
        TextView orderTimeText;
        LinearLayout orderItemsLayout;
        ImageView storeIconView;

        public OrderHeaderViewHolder(View itemView) {
            super(itemView);
            orderItemsLayout = (LinearLayout) itemView.findViewById(R.id.layorders);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.order_title);
            marginView = (TextView) itemView.findViewById(R.id.tv_margin_height);
            orderNumberText = (TextView) itemView.findViewById(R.id.order_number);
            orderTimeText = (TextView) itemView.findViewById(R.id.order_time);
            storeIconView = (ImageView) itemView.findViewById(R.id.orderIdNameIv);
        }
    }
}
