/*
 * Binds search-result products to RecyclerView rows showing image, name, price, coupon amount and
 * sales count, and sends exposure and click statistics. Each row is built from a SearchProduct in
 * items plus, when present, a Product detail looked up by product key in productMap; without that
 * detail the price is cleared and the labels hidden. applyProductFlags may rewrite a detail's
 * status before bindPrice reads it. A tap opens the product page, greys the name and reports the
 * click. The context must be a NativeTicketProductActivity, since binding and clicks cast it to
 * read the coupon id and page and to refresh rows.
 */
package com.mivaro.mobile.ebuy.couponsearch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.couponsearch.model.DeliveryAddress;
import com.mivaro.mobile.ebuy.couponsearch.model.Product;
import com.mivaro.mobile.ebuy.couponsearch.model.SearchProduct;
import com.mivaro.mobile.ebuy.couponsearch.statistics.BrandUrlBuilder;
import com.mivaro.mobile.ebuy.couponsearch.statistics.PriceFormatUtil;
import com.mivaro.mobile.ebuy.couponsearch.statistics.SearchUtils;
import com.mivaro.mobile.ebuy.couponsearch.statistics.StatisticsReporter;
import com.mivaro.mobile.ebuy.couponsearch.ui.NativeTicketProductActivity;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.util.SearchImgUtil;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<SearchProduct> items = new ArrayList();
    private List<String> tags = new ArrayList();
    private boolean enabled = true;
    /**
     * The constructor sets index 0 to "appmarket02" for app channel "11006"; index 1 is what the
     * exposure detail report receives.
     */
    private String[] trackIds = new String[]{"", ""};
    private Context context;
    /**
     * Set by setSource; it is passed when the detail page opens, and "18" makes applyProductFlags
     * mark products without source flag "1" as status "3".
     */
    private String sourceId;
    private ProductListener listener;
    private int pageCount;
    /**
     * Details keyed by SearchProduct product key. It may be null or lack entries, which bindHolder
     * treats as details not loaded yet, and applyProductFlags writes into it.
     */
    private Map<String, Product> productMap;
    /**
     * Its phone field is the page id sent in exposure and click reports.
     */
    private final DeliveryAddress pageInfo;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ProductViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProductHolder(parent, viewType);
    }

    public ProductAdapter(Context context, List<SearchProduct> items, DeliveryAddress pageInfo) {
        this.context = context;
        this.items = items;
        this.pageInfo = pageInfo;
        if ("11006".equals(SearchUtil.getAppChannelId())) {
            trackIds[0] = "appmarket02";
        }
    }

    public void setProductMap(Map<String, Product> productMap) {
        this.productMap = productMap;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Rounds up with a page size of 10: total 25 gives 25 / 10 = 2 with remainder 5, so 3 pages;
     * 20 gives exactly 2; 0 gives 0.
     */
    public void updatePageCount(int total) {
        int pageSize = 10;
        int pageCount = total / pageSize;
        if (total % pageSize != 0) {
            pageCount++;
        }
        this.pageCount = pageCount;
    }

    public ProductViewHolder createProductHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 7008, new Class[]{ViewGroup.class, Integer.TYPE}, ProductViewHolder.class);
        if (proxyResult.isSupported) {
            return (ProductViewHolder) proxyResult.result;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.activity_couponproduct_item, parent, false);
        ProductViewHolder holder = new ProductViewHolder(view);
        bindViews(holder, view);
        return holder;
    }

    private void bindViews(ProductViewHolder holder, View view) {
        if (PatchProxy.proxy(new Object[]{holder, view}, this, changeQuickRedirect, false, 7009, new Class[]{ProductViewHolder.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.nameView = (TextView) view.findViewById(R.id.tv_line);
        holder.productImage = (ImageView) view.findViewById(R.id.iv_product);
        holder.priceView = (TextView) view.findViewById(R.id.tv_price);
        holder.productName = (TextView) view.findViewById(R.id.tv_coupon_product_name);
        holder.withdrawalView = (TextView) view.findViewById(R.id.tv_cash_withdrawal);
        holder.hotSaleView = (TextView) view.findViewById(R.id.tv_hot_sale);
    }

    public void bindHolder(ProductViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 7010, new Class[]{ProductViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final SearchProduct product = items.get(position);
        // The seller code falls back to an empty string and the seller id to the shop id; both
        // feed the built image URL and the failure reports.
        String sellerCode = product.getExtInfo() != null && !TextUtils.isEmpty(product.getExtInfo().getSellerCode()) ? product.getExtInfo().getSellerCode() : "";
        String sellerId = !TextUtils.isEmpty(product.getExtInfo().getSellerId()) ? product.getExtInfo().getSellerId() : product.getShopId();
        String prdSpm = context.getResources().getString(R.string.coupon_search_spm_pro_prd);
        context.getResources().getString(R.string.coupon_search_spm_pro_buy);
        // The branches below choose a prefix for module ids and the matching product spm text. zj
        // flag "1" wins over a cg product, which wins over shop type "0" (bds) or "1" (ds). Any
        // other shop type, empty or not, leaves the prefix empty with the default spm. For
        // example, a zj product at position 3 is reported with module id "zjpro3".
        String abTestId = "";
        if ("1".equals(product.getExtInfo().getZjFlag())) {
            abTestId = "zj";
            prdSpm = context.getResources().getString(R.string.coupon_search_spm_pro_prd_zj);
            context.getResources().getString(R.string.coupon_search_spm_pro_buy_zj);
        } else if (product.getExtInfo().isCgProduct()) {
            abTestId = "cg";
            prdSpm = context.getResources().getString(R.string.coupon_search_spm_pro_prd_cg);
            context.getResources().getString(R.string.coupon_search_spm_pro_buy_cg);
        } else if (!TextUtils.isEmpty(product.getShopType())) {
            if ("0".equals(product.getShopType())) {
                abTestId = "bds";
                prdSpm = context.getResources().getString(R.string.coupon_search_spm_pro_prd_bds);
                context.getResources().getString(R.string.coupon_search_spm_pro_buy_bds);
            } else if ("1".equals(product.getShopType())) {
                abTestId = "ds";
                prdSpm = context.getResources().getString(R.string.coupon_search_spm_pro_prd_ds);
                context.getResources().getString(R.string.coupon_search_spm_pro_buy_ds);
            }
        } else {
            abTestId = "";
            prdSpm = context.getResources().getString(R.string.coupon_search_spm_pro_prd);
            context.getResources().getString(R.string.coupon_search_spm_pro_buy);
        }
        // 商品图片url
        String imageUrl;
        // A stored image path gets an "http:" scheme plus a size and webp suffix from
        // SearchImgUtil; without one the URL is built from product code and seller data. Either
        // way Meteor loads it into the reused image view.
        if (!TextUtils.isEmpty(product.getImageUrl())) {
            imageUrl = "http:" + product.getImageUrl() + "_" + SearchImgUtil.getPicSize(false, false) + "_4e_85Q.webp";
            Meteor.with(context).loadImage(imageUrl, holder.productImage);
        } else {
            imageUrl = BrandUrlBuilder.buildImageUrl(product.getProductCode(), sellerId, sellerCode);
            Meteor.with(context).loadImage(imageUrl, holder.productImage);
        }

        // The name turns grey once the product has been clicked (click state 1) and stays dark
        // otherwise.
        setPriceColor(holder.productName, product);
        holder.productName.setText(product.getProductName());
        // Details may be absent until the map is set or loaded. In that case the price text is
        // cleared and the hot-sale and coupon labels are hidden.
        if (productMap != null && productMap.get(product.getProductKey()) != null) {
            Product productDetail = productMap.get(product.getProductKey());
            // Flags run first because they may change productDetail.status, which bindPrice and
            // both exposure reports read.
            applyProductFlags(product, productDetail);
            bindPrice(productDetail.price, holder, productDetail, sellerId, product);

            String totalSaleNum = product.getExtInfo().getSaleCount();
            // Sales are shown only when the count is non-empty and not "0"; the GONE branch keeps
            // a reused row from showing an old count.
            if (!TextUtils.isEmpty(totalSaleNum) && !"0".equals(totalSaleNum)) {
                holder.hotSaleView.setVisibility(View.VISIBLE);
                holder.hotSaleView.setText(context.getString(R.string.coupon_search_hot_sale, SearchUtils.formatCount(totalSaleNum)));
            } else {
                holder.hotSaleView.setVisibility(View.GONE);
            }

            if (product.getExtInfo().isCgProduct()) {
                StatisticsReporter.reportRecommendation(position, product);
            }
            // These reports go out on every bind, so a row scrolled back into view reports again.
            StatisticsReporter.reportSearchExposure(product, ((NativeTicketProductActivity) context).getCoupnId(), "" + ((NativeTicketProductActivity) context).getShowcurrpage(), "" + position, productDetail.status);
            StatisticsReporter.reportExposureDetail(product, ((NativeTicketProductActivity) context).getCoupnId(), productDetail.status, pageInfo.phone, "pro", abTestId + "pro" + position, "prd", prdSpm, trackIds[1]);
        } else {
            // Resetting matters because holders are reused; otherwise a row whose details have not
            // arrived would keep the previous product's price and labels.
            holder.priceView.setText("");
            holder.hotSaleView.setVisibility(View.GONE);
            holder.withdrawalView.setVisibility(View.GONE);
        }

        // Final copies let the anonymous listener read values that were reassigned above.
        final String spmId = abTestId;
        final String tempPrdSpm = prdSpm;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7016, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Product productBean = null;
                String pgActionId = "";
                // Looking the detail up again at click time means details loaded after the row was
                // bound still supply the page action id and the sales status.
                if (productMap != null && productMap.get(product.getProductKey()) != null) {
                    productBean = productMap.get(product.getProductKey());
                    if (productBean != null) {
                        pgActionId = productBean.pgActionId;
                    }
                }
                // setProductListener must have been called before a row is tapped, since the
                // listener is used here without a null check.
                listener.onItemClick(position);
                SearchUtils.openProductDetailWithArgs(product, sourceId, pgActionId);
                // Only the first tap marks the product clicked and asks the activity to refresh
                // this row, which greys its name through setPriceColor.
                if (product.getClickState() == 0) {
                    product.setClickState(1);
                    ((NativeTicketProductActivity) context).refreshAdapter(position);
                }
                // filter is 0 when the filter flag is "1" and 1 otherwise; for flag "1", 1 ^ 1 =
                // 0.
                int filter = 1 ^ ("1".equals(product.getFilterFlag()) ? 1 : 0);
                // For an unfiltered zj product at position 3 this gives "ticketPage_" + coupon id
                // + "_zjpro_3_pic_" + product code + "_" + shop id + "_1".
                String clickId = "ticketPage_" + ((NativeTicketProductActivity) context).getCoupnId() + "_" + spmId + "pro_" + position
                        + "_pic_" + product.getProductCode() + "_" + product.getShopId() + "_" + filter;
                StatisticsReporter.reportClickTime(clickId);
                // Values are joined with "$@$" in the same order as the thirteen keys. supid,
                // brandid, searchvalue and abMainId are sent empty, salestatus is the detail
                // status or empty, and text is the product spm.
                StatisticsReporter.reportEventWithKeys("comclick",
                        "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$salestatus$@$brandid$@$text$@$searchvalue$@$activityid$@$abMainId", pageInfo.phone + "$@$pro$@$" + spmId + "pro" + position + "$@$prd$@$" + product.getProductCode() + "$@$" + product.getShopId()
                        + "$@$" + "$@$" + (productBean != null ? productBean.status : "") + "$@$" + "$@$" + tempPrdSpm + "$@$" + "$@$" + ((NativeTicketProductActivity) context).getCoupnId() + "$@$");

                if (product.getExtInfo().isCgProduct()) {
                    StatisticsReporter.reportRecommendation(position, product);
                }
            }
        });

        // A product with no name is reported as a failure, with coupon id, seller id and product
        // code.
        if (TextUtils.isEmpty(product.getProductName())) {
            StatisticsReporter.reportFailure("yzmss-qjh_search", NativeTicketProductActivity.class, null, "yzmss-qjh_search-20006", ((NativeTicketProductActivity) context).getCoupnId(), sellerId, product.getProductCode(), context.getResources().getString(R.string.duance_exception_027));
        }
    }

    @Override
    public int getItemCount() {
        // A result from PatchProxy replaces the size of items.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7011, new Class[0], Integer.TYPE);
        return proxyResult.isSupported ? (Integer) proxyResult.result : this.items.size();
    }

    /**
     * 绑定价格
     */
    public void bindPrice(String price, ProductViewHolder holder, Product product, String sellerId, SearchProduct productInfo) {
        if (PatchProxy.proxy(new Object[]{price, holder, product, sellerId, productInfo}, this, changeQuickRedirect, false, 7012, new Class[]{String.class, ProductViewHolder.class, Product.class, String.class, SearchProduct.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // Status "2" or "3" counts as out of stock: the notice is shown in grey and the coupon
            // label is hidden.
            if ("2".equals(product.status) || "3".equals(product.status)) {
                holder.priceView.setTextColor(Color.parseColor("#999999"));
                holder.priceView.setText(context.getString(R.string.coupon_no_inventory));
                holder.withdrawalView.setVisibility(View.GONE);
            } else {
                // Color and background are set before visibility is chosen, so a reused view
                // always carries the coupon style.
                holder.withdrawalView.setTextColor(Color.parseColor("#f03426"));
                holder.withdrawalView.setBackgroundResource(R.drawable.search_goods_result_cash_withdrawal);
                if (!TextUtils.isEmpty(product.couponPrice) && !"0".equals(product.couponPrice)) {
                    holder.withdrawalView.setVisibility(View.VISIBLE);
                    holder.withdrawalView.setText(context.getString(R.string.coupon_price, product.couponPrice));
                } else {
                    holder.withdrawalView.setVisibility(View.GONE);
                }

                // A price such as "12.50" becomes "1250" once dots are removed, passes the digit
                // check and is formatted; a price with other characters is shown unchanged.
                if (!TextUtils.isEmpty(price) && !"0".equals(price)) {
                    holder.priceView.setTextColor(Color.parseColor("#f03426"));
                    if (TextUtils.isDigitsOnly(price.replace(".", ""))) {
                        setPriceText(holder.priceView, price, productInfo);
                    } else {
                        holder.priceView.setText(price);
                    }
                } else {
                    // An empty or "0" price on an in-stock product clears the text and is reported
                    // as a failure.
                    holder.priceView.setText("");
                    if (!"2".equals(product.status) && !"3".equals(product.status)) {
                        StatisticsReporter.reportFailure("yzmss-qjh_search", NativeTicketProductActivity.class, null, "yzmss-qjh_search-20008", ((NativeTicketProductActivity) context).getCoupnId(), sellerId, productInfo.getProductCode(), context.getResources().getString(R.string.duance_exception_028));
                    }
                }
            }
        } catch (Exception e) {
            // If any step above throws, the price view shows PriceFormatUtil's fallback format of
            // the raw string.
            holder.priceView.setText(PriceFormatUtil.formatFallbackPrice(price));
        }
    }

    private void setPriceText(TextView view, String price, SearchProduct product) {
        if (PatchProxy.proxy(new Object[]{view, price, product}, this, changeQuickRedirect, false, 7013, new Class[]{TextView.class, String.class, SearchProduct.class}, Void.TYPE).isSupported) {
            return;
        }

        // Rent flag "1" adds the rent unit string to the formatted price.
        if ("1".equals(product.getExtInfo().getRentFlag())) {
            view.setText(PriceFormatUtil.formatPriceWithUnit(price, context.getResources().getString(R.string.search_goods_rent_unit)));
        } else {
            view.setText(PriceFormatUtil.formatPrice(price));
        }
    }

    public void setProductListener(ProductListener listener) {
        this.listener = listener;
    }

    /**
     * Call this before rows bind, because applyProductFlags reads sourceId at bind time;
     * fromNative is stored in enabled.
     */
    public void setSource(String sourceId, boolean fromNative) {
        this.sourceId = sourceId;
        this.enabled = fromNative;
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView productImage;
        TextView priceView;
        TextView productName;
        TextView withdrawalView;
        TextView hotSaleView;

        public ProductViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static interface ProductListener {
        void onItemClick(int position);
    }


    private void setPriceColor(TextView productName, SearchProduct product) {
        if (PatchProxy.proxy(new Object[]{productName, product}, this, changeQuickRedirect, false, 7014, new Class[]{TextView.class, SearchProduct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (product.getClickState() == 1) {
            productName.setTextColor(Color.parseColor("#999999"));
        } else {
            productName.setTextColor(Color.parseColor("#222222"));
        }
    }

    /**
     * 按价格类型与来源调整商品状态
     */
    private void applyProductFlags(SearchProduct productInfo, Product product) {
        if (PatchProxy.proxy(new Object[]{productInfo, product}, this, changeQuickRedirect, false, 7015, new Class[]{SearchProduct.class, Product.class}, Void.TYPE).isSupported) {
            return;
        }
        // Price types 7-1, 7-2, 12-1 and 12-2 with promotion flag "1" set status "1". The detail
        // object itself is changed and put back under the same key, so the new status holds for
        // later binds and clicks.
        if (("7-1".equals(product.priceType) || "7-2".equals(product.priceType) || "12-1".equals(product.priceType) || "12-2".equals(product.priceType)) && "1".equals(productInfo.getExtInfo().getPromotionFlag())) {
            product.status = "1";
            productMap.put(productInfo.getProductKey(), product);
        }
        // This check runs second, so for source "18" it overrides the status above with "3", which
        // bindPrice shows as out of stock.
        if ("18".equals(sourceId) && !"1".equals(product.sourceFlag)) {
            product.status = "3";
            productMap.put(productInfo.getProductKey(), product);
        }
    }
}
