/*
 * Shows the products of an order that are waiting for evaluation; every constructor inflates
 * ts_order_view_order_wait_evaluate through initView. bindData shows or hides the info text, then
 * chooses between a single full-width product row and a horizontal RecyclerView fed by the inner
 * ProductAdapter. Both layouts use the same steps for each product: the image comes from its URL
 * or from TSCommonUtil.getUrl with the shop and commodity codes, and the diamond text shows only
 * for a non-zero count. Taps on a product go to openProductDetail, and taps on its evaluate button
 * go to openEvaluatePage. Both methods log click statistics, then open a page through
 * Module.pageRouter with a Bundle of product keys.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.view.pullrefresh.WrapLinearLayoutManager;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.WaitEvaluateProduct;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.WaitEvaluateProductList;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

public class WaitEvaluateProductsView extends FrameLayout {

    /**
     * Patch hook handed to every PatchProxy.proxy guard in this class and its adapter; a guard
     * returns early only when the proxy result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView infoView;
    private View singleProductView;
    private RecyclerView productList;
    /**
     * Set in initView and used as the routing context when opening the evaluate and product pages.
     */
    private Context context;

    public WaitEvaluateProductsView(Context context) {
        super(context);
        initView(context);
    }

    public WaitEvaluateProductsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WaitEvaluateProductsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12907, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.ts_order_view_order_wait_evaluate, this);
        infoView = (TextView) findViewById(R.id.tv_evaluate_info);
        singleProductView = findViewById(R.id.rl_wait_evaluate_product);
        productList = (RecyclerView) findViewById(R.id.rv_wait_evaluate_products);
        // Set once here with a horizontal, non-reversed orientation, so products run left to
        // right; bindData only swaps adapters and never replaces the layout manager.
        productList.setLayoutManager(new WrapLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public void bindData(final WaitEvaluateProductList waitListBean) {
        if (PatchProxy.proxy(new Object[]{waitListBean}, this, changeQuickRedirect, false, 12908, new Class[]{WaitEvaluateProductList.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null official detail hides the info text with GONE, collapsing its space
        // above the products.
        if (TextUtils.isEmpty(waitListBean.getOfficialDetail())) {
            infoView.setVisibility(GONE);
        } else {
            infoView.setVisibility(VISIBLE);
            infoView.setText(waitListBean.getOfficialDetail());
        }

        // A single product gets the full-width layout, several products the horizontal list
        if (waitListBean.getWaitEvaluateProductList().size() == 1) {
            productList.setVisibility(GONE);
            singleProductView.setVisibility(VISIBLE);
            // Only index 0 is read, since this branch is taken only when the list holds exactly
            // one product.
            setWaitEvaluateProductView(waitListBean.getWaitEvaluateProductList().get(0));
        } else {
            // Every other size takes this branch, including zero: an empty list hides the single
            // row and shows a list with no items.
            singleProductView.setVisibility(GONE);
            productList.setVisibility(VISIBLE);
            setWaitEvaluateProductViews(waitListBean.getWaitEvaluateProductList());
        }
    }

    private void setWaitEvaluateProductView(final WaitEvaluateProduct product) {
        if (PatchProxy.proxy(new Object[]{product}, this, changeQuickRedirect, false, 12909, new Class[]{WaitEvaluateProduct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each bind sets the single row's listener again, and the new one replaces the earlier
        // one, so a tap always opens the product from the latest bind.
        singleProductView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12913, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openProductDetail(product);
            }
        });

        ImageView productImageView = (ImageView) singleProductView.findViewById(R.id.iv_product_image);
        // An empty or null image URL falls back to TSCommonUtil.getUrl built from shop id and
        // commodity code; both calls pass default_background_small as the default image.
        if (!TextUtils.isEmpty(product.getProductImgUrl())) {
            Meteor.with(getContext()).loadImage(product.getProductImgUrl(), productImageView, R.drawable.default_background_small);
        } else {
            Meteor.with(getContext()).loadImage(TSCommonUtil.getUrl(product.getShopId(), product.getCommodityCode()),
                    productImageView, R.drawable.default_background_small);
        }

        ((TextView) singleProductView.findViewById(R.id.tv_product_name)).setText(product.getCommodityName());
        TextView returnDiamond = (TextView) singleProductView.findViewById(R.id.tv_return_diamond);
        // The count string is parsed only for this test. For example, "0" hides the text with
        // INVISIBLE, keeping its space, while "5" is passed as the string itself into
        // act_order_evaluate_return_diamond.
        if (TSCommonUtil.parserInt(product.getDiamondNum()) == 0) {
            returnDiamond.setVisibility(INVISIBLE);
        } else {
            returnDiamond.setVisibility(VISIBLE);
            returnDiamond.setText(getContext().getString(R.string.act_order_evaluate_return_diamond, product.getDiamondNum()));
        }
        ((TextView) singleProductView.findViewById(R.id.tv_evaluate)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12914, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openEvaluatePage(product);
            }
        });
    }

    private void setWaitEvaluateProductViews(final List<WaitEvaluateProduct> products) {
        if (PatchProxy.proxy(new Object[]{products}, this, changeQuickRedirect, false, 12910, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new adapter replaces any earlier one on each bind; it keeps the list passed here, so
        // the items shown follow that list.
        ProductAdapter adapter = new ProductAdapter(products);
        productList.setAdapter(adapter);
    }


    private void openEvaluatePage(WaitEvaluateProduct product) {
        if (PatchProxy.proxy(new Object[]{product}, this, changeQuickRedirect, false, 12911, new Class[]{WaitEvaluateProduct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both statistics calls use the same event code and run before routing to page "1105". The
        // only value in the bundle is the product's adId, under the key "adId".
        StatisticsTools.setClickEvent("776015001");
        StatisticsTools.setSPMClick("776", "015", "776015001", null, null);
        Bundle bundle = new Bundle();
        bundle.putString("adId", product.getAdId());
        Module.pageRouter(context, 0, "1105", bundle);
    }

    private void openProductDetail(WaitEvaluateProduct product) {
        if (PatchProxy.proxy(new Object[]{product}, this, changeQuickRedirect, false, 12912, new Class[]{WaitEvaluateProduct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the click event is logged here, with no SPM call. Page "252013" receives shopCode,
        // productCode and a productType fixed to "0".
        StatisticsTools.setClickEvent("776015010");
        Bundle bundle = new Bundle();
        bundle.putString("shopCode", product.getShopId());
        bundle.putString("productCode", product.getCommodityCode());
        bundle.putString("productType", "0");
        Module.pageRouter(context, 0, "252013", bundle);
    }

    /**
     * Non-static inner class, so its binding code can call the enclosing view's openProductDetail,
     * openEvaluatePage and getContext.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

        public static ChangeQuickRedirect changeQuickRedirect;
        List<WaitEvaluateProduct> products;

        ProductAdapter(List<WaitEvaluateProduct> products) {
            this.products = products;
        }

        @Override
        public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 12915, new Class[]{ViewGroup.class, Integer.TYPE}, ProductViewHolder.class);
            if (result.isSupported) {
                return (ProductViewHolder) result.result;
            }
            // attachToRoot is false because the RecyclerView attaches item views itself; passing
            // parent still lets the item's layout params resolve against it.
            return new ProductViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ts_order_item_order_wait_evaluate, parent, false));
        }

        @Override
        public void onBindViewHolder(ProductViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 12916, new Class[]{ProductViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // product is final so the listeners below capture it. Both listeners are set again on
            // every bind, so a recycled holder always acts on the product now at this position,
            // not an earlier one.
            final WaitEvaluateProduct product = products.get(position);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12918, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    openProductDetail(product);
                }
            });

            // Same image fallback as the single row: the URL built from shop id and commodity code
            // is used when the product's own URL is empty.
            if (!TextUtils.isEmpty(product.getProductImgUrl())) {
                Meteor.with(getContext()).loadImage(product.getProductImgUrl(), holder.productImage, R.drawable.default_background_small);
            } else {
                Meteor.with(getContext()).loadImage(TSCommonUtil.getUrl(product.getShopId(), product.getCommodityCode()),
                        holder.productImage, R.drawable.default_background_small);
            }

            // Same diamond rule as the single row; list items set no product name, unlike the
            // single layout.
            if (TSCommonUtil.parserInt(product.getDiamondNum()) == 0) {
                holder.diamondText.setVisibility(INVISIBLE);
            } else {
                holder.diamondText.setVisibility(VISIBLE);
                holder.diamondText.setText(getContext().getString(R.string.act_order_evaluate_return_diamond, product.getDiamondNum()));
            }

            holder.evaluateButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12919, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    openEvaluatePage(product);
                }
            });
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12917, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // The count is the size of the list given to the constructor, so the list must not be
            // null.
            return products.size();
        }

        public class ProductViewHolder extends RecyclerView.ViewHolder {
            ImageView productImage;
            TextView diamondText;
            TextView evaluateButton;

            /**
             * Each view is looked up once per holder, so onBindViewHolder reuses the references
             * instead of searching the item on every bind.
             */
            ProductViewHolder(View itemView) {
                super(itemView);
                productImage = (ImageView) itemView.findViewById(R.id.iv_product_image);
                diamondText = (TextView) itemView.findViewById(R.id.tv_return_diamond);
                evaluateButton = (TextView) itemView.findViewById(R.id.tv_evaluate);
            }
        }
    }
}
