/*
 * A cart product list laid out top to bottom. initView builds a RecyclerView in code with a
 * vertical LinearLayoutManager and a ProductAdapter, then hands it to the base view's
 * addFullWidthView. setProducts passes the items straight to that adapter, which decides what each
 * row shows.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CartItemBase;

import java.util.List;

public class ProductListVerticalView extends com.mivaro.mobile.ebuy.transaction.shopcart2.view.Cart2BaseView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ProductAdapter adapter;

    public ProductListVerticalView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor delegates here, so initView runs exactly once on either path,
     * after the base class is built.
     */
    public ProductListVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15922, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ProductAdapter(context);
        recyclerView.setAdapter(adapter);
        addFullWidthView(recyclerView);
    }

    /**
     * Items are passed on as given, with no null or empty check in this method.
     */
    public void setProducts(List<CartItemBase> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 15923, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.setProducts(items);
    }
}
