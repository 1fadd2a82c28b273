/*
 * Lists the packages on the confirm-receipt screen. For each package, getView rebuilds a container
 * with one ProductOrderItemView per product and wires a confirm button. That button passes the
 * package to the activity's receipt listener. The button area is hidden when the package's
 * multi-package flag is "1". A null package list counts as empty.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.MyOrderConfirmReceiptActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.ProductOrderItemView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderPackage;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyProductOrderDetail;

import java.util.List;

/**
 * 确认收货包裹列表适配器
 *
 */
public class MyOrderPackageAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private List<MyOrderPackage> packages;
    private MyOrderConfirmReceiptActivity.OnReceiptClickListener listener;

    /**
     * The package list may be null; getCount, getItem and getView check for it.
     */
    public MyOrderPackageAdapter(Context context, List<MyOrderPackage> packages, MyOrderConfirmReceiptActivity.OnReceiptClickListener listener) {
        this.context = context;
        this.packages = packages;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12655, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return packages != null ? packages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12656, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Only null and empty lists are guarded here; an out-of-range position on a non-empty list
        // throws.
        if (packages != null && packages.size() > 0) {
            return packages.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the ids do not tell packages apart.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 12657, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        PackageViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ts_order_item_order_confirm_recept, null);
            holder = new PackageViewHolder();
            holder.productContainer = (LinearLayout) convertView.findViewById(R.id.layout_product_content);
            holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.linear_btn);
            holder.confirmButton = (TextView) convertView.findViewById(R.id.btn_shop_confirm_accept);
            convertView.setTag(holder);
        } else {
            holder = (PackageViewHolder) convertView.getTag();
        }
        // A recycled row still holds the previous package's product views. Removing them first
        // keeps products from piling up across binds.
        holder.productContainer.removeAllViews();
        if (packages != null) {
            // Reads the list directly rather than through getItem, so a null package entry simply
            // leaves the container empty.
            final MyOrderPackage pkg = packages.get(position);
            if (pkg != null) {
                if ("1".equals(pkg.getItemMultiPkgFlag())) {
                    holder.buttonLayout.setVisibility(View.GONE);
                } else {
                    holder.buttonLayout.setVisibility(View.VISIBLE);
                }
                final List<MyProductOrderDetail> products = pkg.getProductList();
                // getProductList must not return null, because size() is called on it. An empty
                // list adds no product views. isLast is true only for the final product; for
                // example, with 3 products only index 2 is last.
                final int size = products.size();
                for (int i = 0; i < size; i++) {
                    final boolean isLast = i == size - 1;
                    ProductOrderItemView itemView = new ProductOrderItemView(
                            context, null, products.get(i), pkg.getSupplierCode(), isLast);
                    holder.productContainer.addView(itemView);
                }
                // A new listener is attached on each bind, capturing this row's package. A
                // recycled button therefore confirms the package now shown.
                holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12658, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (listener != null) {
                            listener.onReceiptClick(pkg);
                        }
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Unlike the other holders here, the fields are filled in getView and not in the constructor.
     */
    public static class PackageViewHolder {
        LinearLayout productContainer;
        LinearLayout buttonLayout;
        TextView confirmButton;

        PackageViewHolder() {}
    }

}
