/*
 * Shows a paged list of orders in the chat screen. Each row has the order number, the time, the
 * formatted total price and one OrderItemView per product, plus a checkbox for choosing the order.
 * Paging comes from the inherited BasePullLoadAdapter: loadPage only posts a message to the
 * handler given at construction, and setPageNumber stores the page count that hasMoreData compares
 * with the current page. Checking a row writes the state into its OrderInfoEntity in dataList and,
 * when multiSelect is set, unchecks the other rows. It then hands a map describing the order to
 * the OrderTrackListener, which is the Context passed to the constructor.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.OrderInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderItemInfoEntity;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils;
import com.mivaro.mobile.yunxin.view.orderview.OrderItemView;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 聊天界面-订单列表
 */

public class OrderListAdapter extends BasePullLoadAdapter<OrderInfoEntity> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    /**
     * Highest page that hasMoreData still treats as loadable; it stays 0 until setPageNumber is
     * called.
     */
    private int pageNumber = 0;
    /**
     * Context used to build the OrderItemView rows, separate from mContext, which inflates the row
     * layout and checks the image mode.
     */
    private Context detailContext;
    /**
     * Controls the pay button, the checkbox and the click handling in getDataView, and the product
     * view options in fillProductLayout. The constructor sets it to true.
     */
    private boolean editMode = false;
    /**
     * When true, checking one row unchecks every other row in dataList, and tracking maps also
     * carry the commodity category and delivery type.
     */
    private boolean multiSelect = false;
    private OrderTrackListener orderTrackListener;
    private Handler mHandler;

    public OrderListAdapter(Context context, Context packageContext, Handler handler, boolean multiSelect) {
        super(context);
        mContext = context;
        detailContext = packageContext;
        editMode = true;
        // The context must implement OrderTrackListener, or this cast throws ClassCastException.
        orderTrackListener = (OrderTrackListener) mContext;
        mHandler = handler;
        this.multiSelect = multiSelect;
    }

    /**
     * 加载数据
     */
    @Override
    public void loadPage(int loadPageNum) {
        if (PatchProxy
                .proxy(new Object[]{new Integer(loadPageNum)}, this, changeQuickRedirect, false,
                        21854, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("ChatOrderListAdapter", "_fun#loadPageData： loadPageNum: " + loadPageNum);
        // A cancelled load posts nothing.
        if (isCancelled()) {
            return;
        }
        // Only triggers loading; the fetch itself happens wherever the handler processes message
        // 50000.
        mHandler.sendEmptyMessage(50000);

    }

    @Override
    public boolean hasMoreData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21855,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // For example, with pageNumber 3, current pages 1 to 3 report more data and page 4 does
        // not. Before setPageNumber is called, only a current page of 0 or less does.
        return getCurrentPage() <= pageNumber;
    }

    public void setPageNumber(int pageNumberTemp) {
        this.pageNumber = pageNumberTemp;
    }

    @Override
    public View getDataView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{new Integer(position), convertView, parent}, this,
                        changeQuickRedirect, false, 21856,
                        new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        OrderViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.order_list_adapter_item_layout_chat, null);
            holder = new OrderViewHolder();
            holder.topLayout = convertView.findViewById(R.id.top_order_layout);
            holder.orderNumberText = convertView.findViewById(R.id.order_item_number_text);
            holder.orderTimeText = convertView.findViewById(R.id.order_item_time);
            holder.productContainer = convertView.findViewById(R.id.order_product_container);
            holder.priceText = convertView.findViewById(R.id.order_item_price_text);//总价格
            holder.checkBox = convertView.findViewById(R.id.select_order_check_box1);
            holder.payButton = convertView
                    .findViewById(R.id.order_item_pay_button);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        final OrderInfoEntity orderInfo = dataList.get(position);
        String imageUrl = "";
        List<OrderItemInfoEntity> itemList = orderInfo.getOrderItemList();//订单商品信息列表
        // The thumbnail URL comes from the first product's part number and vendor code, with a
        // fixed default vendor code when that is empty. High-res mode requests 160 instead of 100.
        // With no products, or no part number, the URL stays empty.
        if (itemList != null && orderInfo.getOrderItemList().size() > 0) {
            String imageID = orderInfo.getOrderItemList().get(0).getPartNumber();
            if (imageID != null && !"".equals(imageID)) {
                String mSupplierNo = orderInfo.getOrderItemList().get(0).getVendorCode();
                int resolution = (ChatUtils.isHighResImageMode(mContext)) ? 160 : 100;
                imageUrl = ImageUrlBuilder
                        .buildImgMoreURI(imageID, (TextUtils.isEmpty(mSupplierNo) ? "0000000000" : mSupplierNo), 1, resolution);
            }
        }

        final String orderNumber = orderInfo.getOrderId();
        final String orderTime = orderInfo.getOrderTime();
        final String price = orderInfo.getTotalAmount();
        holder.orderNumberText.setText(orderNumber);
        holder.orderTimeText.setText(orderTime);

        if (editMode) {
            holder.payButton.setVisibility(View.VISIBLE);
        } else {
            holder.payButton.setVisibility(View.GONE);
        }
        // Groups thousands and keeps two decimals; for example, "1234.5" becomes "1,234.50" and is
        // shown as ¥1,234.50. Float.parseFloat throws for a null or non-numeric total.
        DecimalFormat format = new DecimalFormat("###,###,##0.00");
        String priceText = format.format(Float.parseFloat(price));
        holder.priceText.setText("¥" + priceText);

        int productCount = 0;
        List<OrderItemInfoEntity> item_count = orderInfo.getOrderItemList();
        if (item_count != null && item_count.size() > 0) {
            productCount = item_count.size();
        }
        // The product count as text, or an empty string when the order has no products; it is sent
        // as the quantity in tracking.
        String imgCount = "";
        if (productCount != 0) {
            imgCount = String.valueOf(productCount);
        }
        //填充商品数据
        final String imageUrlCopy = imageUrl;
        final String imgCountCopy = imgCount;
        fillProductLayout(holder.productContainer, orderNumber, orderInfo);
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // A final copy so that both listeners below act on this row's views.
            final OrderViewHolder currentHolder = holder;
            holder.checkBox.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy
                            .proxy(new Object[]{v}, this, changeQuickRedirect, false, 21860,
                                    new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The checkbox has already toggled when this runs, so isChecked is the new
                    // state. Only checking clears the other rows; unchecking does not.
                    if (multiSelect && currentHolder.checkBox.isChecked()) {
                        clearCheckedExcept(position);
                    }
                    // Stores the state in the model so it survives recycling; the setChecked call
                    // in a later bind reads it back.
                    dataList.get(position).setCheck(currentHolder.checkBox.isChecked());
                    trackOrderClick(orderInfo, imageUrlCopy, imgCountCopy, position, currentHolder.checkBox.isChecked());
                }
            });
            //整行可点击
            View.OnClickListener cf = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21861,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Taps on the header or product area do not toggle the checkbox themselves.
                    // This listener flips it by hand, then follows the same path as a direct
                    // checkbox tap.
                    if (currentHolder.checkBox.isChecked()) {
                        currentHolder.checkBox.setChecked(false);
                    } else {
                        currentHolder.checkBox.setChecked(true);
                        if (multiSelect) {
                            clearCheckedExcept(position);
                        }
                    }
                    dataList.get(position).setCheck(currentHolder.checkBox.isChecked());
                    trackOrderClick(orderInfo, imageUrlCopy, imgCountCopy, position, currentHolder.checkBox.isChecked());
                }
            };
            // Restores the stored state for this order. setChecked does not fire click listeners,
            // so rebinding never triggers tracking.
            holder.checkBox.setChecked(orderInfo.getCheck());
            holder.topLayout.setOnClickListener(cf);
            holder.productContainer.setOnClickListener(cf);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * 填充商品数据
     */
    private void fillProductLayout(LinearLayout proContainer, String orderNunber,
            OrderInfoEntity item) {
        if (PatchProxy.proxy(new Object[]{proContainer, orderNunber, item}, this,
                changeQuickRedirect, false, 21857,
                new Class[]{LinearLayout.class, String.class, OrderInfoEntity.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Clears the products left from whatever order this recycled container showed before.
        proContainer.removeAllViews();
        List<OrderItemInfoEntity> products = item.getOrderItemList();
        int productCount = 0;
        if (products != null) {
            productCount = products.size();
        }
        for (int i = 0; i < productCount; i++) {
            OrderItemInfoEntity product = products.get(i);
            // A new view is built for each product on every bind, using detailContext.
            OrderItemView productView = new OrderItemView(detailContext, null);
            productView.setData(item, product);
            productView.setRightVisible(!editMode);
            // Outside edit mode, only the first product is told to show its supplier layout; in
            // edit mode, every product hides it.
            if (!editMode) {
                if (i == 0) {
                    productView.setSupplierLayoutVisible(true);
                }
            } else {
                productView.setSupplierLayoutVisible(false);
            }
            productView.setProductTopLineVisible(true);

            proContainer.addView(productView);

        }

    }

    private void clearCheckedExcept(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 21858, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Changes only the model; checkboxes take the new state when their rows are next bound.
        for (int i = 0; i < dataList.size(); i++) {
            if (i != position) {
                dataList.get(i).setCheck(false);
            }
        }
    }

    private void trackOrderClick(final OrderInfoEntity orderInfo, final String imageUrl, final String imgCount, final int postion, boolean isSelected) {
        if (PatchProxy
                .proxy(new Object[]{orderInfo, imageUrl, imgCount, new Integer(postion),
                        new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                        false, 21859,
                        new Class[]{OrderInfoEntity.class, String.class, String.class, Integer.TYPE,
                                Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The price is the raw total string, not the formatted one. updatestate is "yes" or "no"
        // depending on the new checkbox state.
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderInfo.getOrderId());
        map.put("orderPrice", orderInfo.getTotalAmount());
        map.put("orderTime", orderInfo.getOrderTime());
        map.put("orderImg", imageUrl);
        map.put("quantity", imgCount);
        map.put("omsOrderId", orderInfo.getOmsOrderId());
        map.put("updatestate", isSelected ? "yes" : "no");
        List<OrderItemInfoEntity> products = orderInfo.getOrderItemList();
        // vendorCode comes from the first product, or is an empty string when there are no
        // products or the first one is null.
        if (products == null || products.isEmpty()) {
            map.put("vendorCode", "");
        } else {
            OrderItemInfoEntity product = products.get(0);
            if (product != null) {
                map.put("vendorCode", product.getVendorCode());
            } else {
                map.put("vendorCode", "");
            }
        }
        if (multiSelect) {
            map.put("commodityCategory", orderInfo.getCommodityCategory());
            map.put("deliveryType", orderInfo.getDeliveryType());
        }
        // Delivered synchronously to the listener taken from the constructor's context.
        orderTrackListener.onOrderTracked(map);
    }

    /**
     * Implemented by the Context passed to the constructor; it receives one map for each checkbox
     * or row tap.
     */
    public interface OrderTrackListener {

        void onOrderTracked(HashMap trackMap);
    }

    public static class OrderViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private RelativeLayout topLayout;

        /**
         * 订单号
         */
        private TextView orderNumberText;

        /**
         * 订单时间
         */
        private TextView orderTimeText;

        /**
         * 商品容器
         */
        private LinearLayout productContainer;
        /**
         * 价格
         */
        private TextView priceText;

        /**
         * 是否选中checkBox
         */
        private CheckBox checkBox;

        /**
         * Shown or hidden according to editMode; no click handling is attached to it here.
         */
        private TextView payButton;

        OrderViewHolder() {
        }
    }


}
