/*
 * HorizontalScrollView whose only change is hiding its horizontal scroll bar; both constructors
 * call init to do that.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ProductName: com.mivaro.mobile.ebuy.transaction.shopcart2.view
 * ClassName:   ProductsHorizontalView
 * Description: 支持横向滚动被选中商品的View
 */
public class ProductsHorizontalView extends HorizontalScrollView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ProductsHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductsHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Scrolling still works and only the bar is not drawn; when PatchProxy reports the call as
        // supported, the setting is skipped.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15791, new Class[0], Void.TYPE).isSupported) {
            setHorizontalScrollBarEnabled(false);
        }
    }
}
