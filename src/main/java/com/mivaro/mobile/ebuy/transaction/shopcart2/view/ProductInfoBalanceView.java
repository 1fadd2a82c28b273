/*
 * FrameLayout that, at construction, inflates a product layout into itself and looks up its name,
 * colour cluster, number and picture views plus a sub-property container, keeping them in fields.
 * The context field is set before initViews runs, because the inflate reads that field.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;

//Show Balance header of each Product
public class ProductInfoBalanceView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private TextView productName;
    private TextView productColorCluster;
    private TextView productNumber;
    private ImageView productPicture;

    /**
     * Typed as ViewGroup, so the layout can use any container for the sub-property views.
     */
    private ViewGroup subPropertyLayout;

    public ProductInfoBalanceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductInfoBalanceView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        // Has to be set before initViews, which inflates from this field.
        this.context = context;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15790, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Passing this as the root attaches the inflated views to this FrameLayout and returns
        // this layout, so the lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.ts_cart2_layout_balance_product_layout, this);

        productName = view.findViewById(R.id.product_name);
        productColorCluster = view.findViewById(R.id.product_color_cluster);
        productNumber = view.findViewById(R.id.product_number);
        productPicture = view.findViewById(R.id.product_picture);

        subPropertyLayout = view.findViewById(R.id.product_sub_property_layout);
    }

}
