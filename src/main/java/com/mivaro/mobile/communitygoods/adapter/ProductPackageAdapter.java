/*
 * Shows a list of CmtyPopProduct package items in a RecyclerView, each drawn by a
 * PopProductViewHolder inflated from the package item layout. onCreateViewHolder and
 * onBindViewHolder forward to createProductHolder and bindViewHolder. Those give each holder the
 * activity and pass the bound product plus the current PackageSelectListener to
 * PopProductViewHolder.bind. The listener is read at bind time, so rows bound before setListener
 * is called are handed null. getItemCount calls size on the list directly, so the list must not be
 * null.
 */
package com.mivaro.mobile.communitygoods.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.evaluate.holder.PopProductViewHolder;
import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyPopProduct;

import java.util.List;

/**
 * 套餐商品列表
 */
public class ProductPackageAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<CmtyPopProduct> products;
    private SuningBaseActivity activity;

    private PackageSelectListener listener;

    /**
     * The list and activity are kept as given; later changes to the list show up only after the
     * RecyclerView is notified.
     */
    public ProductPackageAdapter(List<CmtyPopProduct> products, SuningBaseActivity activity) {
        this.products = products;
        this.activity = activity;
    }

    public PopProductViewHolder createProductHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 1872, new Class[]{ViewGroup.class, Integer.TYPE}, PopProductViewHolder.class);
        if (proxy.isSupported) {
            return (PopProductViewHolder) proxy.result;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmuty_item_product_taocan, parent, false);
            return new PopProductViewHolder(view, activity);
        }
    }

    public void setListener(PackageSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Passes the product at this position and the current listener, which may still be null, to
     * the holder.
     */
    public void bindViewHolder(PopProductViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1873, new Class[]{PopProductViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        holder.bind(products.get(position), listener);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1874, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        } else {
            return products.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds holders through
        // createProductHolder, whatever the viewType.
        bindViewHolder((PopProductViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProductHolder(parent, viewType);
    }

    /**
     * 套餐选择监听
     */
    public interface PackageSelectListener {
        /**
         * Receives the image URL, package number and title of a package; the adapter only hands
         * the listener on to each holder.
         */
        void onSelect(String imageUrl, String packageNo, String title);
    }
}
