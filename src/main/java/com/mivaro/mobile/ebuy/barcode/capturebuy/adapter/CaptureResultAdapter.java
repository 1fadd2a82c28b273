/*
 * Feeds a paged product list into a load-more list: product rows show a name, a square image, and
 * a price and promotion tag looked up by vendorKey. Other rows show recommended search keywords,
 * and a footer row is added once the base adapter reports the end. setProductList derives a
 * ten-per-page count from the full list. The base adapter then consults hasMoreData and
 * onLoadPage, which hands the page index and the full list to the registered OnPageChangeListener.
 * Promotion data arrives separately through setPromotionMap, which rebinds every row so prices
 * fill in after products first appear.
 */
package com.mivaro.mobile.ebuy.barcode.capturebuy.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.barcode.ModuleBarcode;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.capturebuy.custom.ItemViewHolder;
import com.mivaro.mobile.ebuy.barcode.capturebuy.custom.LoadMoreAdapter;
import com.mivaro.mobile.ebuy.barcode.capturebuy.model.CaptureBuyResult.ProductSummary;
import com.mivaro.mobile.ebuy.barcode.capturebuy.model.ProductInfo;
import com.mivaro.mobile.ebuy.barcode.capturebuy.util.CaptureStatistics;
import com.mivaro.mobile.ebuy.barcode.capturebuy.util.ViewUtil;
import com.mivaro.mobile.ebuy.barcode.util.PriceFormatter;
import com.mivaro.mobile.ebuy.barcode.util.ProductImageHelper;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaptureResultAdapter extends LoadMoreAdapter<ProductSummary> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Full result list, used only to derive pageCount and to pass to the page listener; the rows
     * actually shown come from the base adapter's items.
     */
    private List<ProductSummary> productList;
    private int pageCount;
    private OnPageChangeListener listener;
    /**
     * Keyed by vendorKey and empty at first, so rows bind with a blank price until setPromotionMap
     * supplies data; it may later be replaced with null, which binding tolerates.
     */
    private Map<String, ProductInfo> promotionMap = new HashMap<>();

    public void setProductList(List<ProductSummary> productList) {
        this.productList = productList;
        pageCount = computePageCount();
    }

    // Ten products per page, rounded up
    private int computePageCount() {
        // Worked example: 23 products give 23 % 10 = 3 and 23 / 10 = 2, so 3 pages; 20 products
        // give remainder 0 and exactly 2 pages. A null or empty list leaves pageCount at its
        // previous value.
        if (productList != null && !productList.isEmpty()) {
            int count = productList.size();
            pageCount = count % 10;
            int size = count / 10;
            if (pageCount == 0) {
                pageCount = size;
            } else {
                pageCount = size + 1;
            }
        }

        return pageCount;
    }

    @Override
    public int getItemCount() {
        // One extra slot is counted once isEnd() is true, and getItemType treats that last
        // position as the footer row.
        int size = 0;
        if (items != null) {
            size = items.size();
            if (isEnd()) {
                size = size + 1;
            }
        }

        return size;
    }

    public CaptureResultAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onLoadPage(int index) {
        if (listener != null) {
            listener.onPageChanged(index, productList);
        }
    }

    @Override
    public boolean hasMoreData() {
        // Loading continues only while the base adapter's page index is below pageCount, so an
        // adapter whose pageCount is still 0 reports no more data.
        return getPageIndex() < pageCount;
    }

    @Override
    public int getItemType(int position) {
        // Type 3 is the extra trailing slot counted by getItemCount, type 2 is a summary whose
        // kind is 1, and type 1 is every other row, including positions where getItem yields null.
        if (position == getItemCount() - 1 && isEnd()) {
            return 3;
        } else {
            ProductSummary productSummary = getItem(position);
            if (productSummary != null && productSummary.kind == 1) {
                return 2;
            }
        }

        return 1;
    }

    @Override
    public ItemViewHolder createNormalHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout's root layout_* attributes are not applied
        // to the row.
        View view = inflater.inflate(R.layout.barcode_layout_capture_product_item, null);
        return new ProductViewHolder(viewType, view);
    }

    @Override
    public ItemViewHolder createLoadMoreHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.barcode_layout_capture_recommend_keyword, null);
        return new RecommendViewHolder(viewType, view);
    }

    @Override
    public ItemViewHolder createFullSpanHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.barcode_layout_capture_result_foot, null);
        return new ItemViewHolder(viewType, view);
    }

    @Override
    public void bindNormalHolder(ItemViewHolder holder, int position) {
        final ProductViewHolder viewHolder = (ProductViewHolder) holder;
        final ProductSummary productSummary = items.get(position);
        viewHolder.productName.setText(productSummary.name);

        // The image view is squared before the image request, so the load targets the final size.
        ViewUtil.setSquareSize(viewHolder.image);

        loadImage3(productSummary.productUrl, viewHolder.image);

        // A summary whose vendorName equals this fixed store label gets its vendorKey overwritten
        // with ten zeros plus the zero-padded productId. The lookup below then uses that key, and
        // the change stays on the shared summary object.
        if (TextUtils.equals("苏宁自营", productSummary.vendorName)) {
            productSummary.vendorKey = "0000000000" + ProductImageHelper.padWithZeros(productSummary.productId);
        }
        // Missing entries blank the price and hide the tag with INVISIBLE rather than GONE, so row
        // height stays the same whether or not promotion data has arrived.
        if (promotionMap != null && promotionMap.get(productSummary.vendorKey) != null) {
            ProductInfo info = promotionMap.get(productSummary.vendorKey);
            setPriceText(info.price, viewHolder.priceView);

            if (info.hasPromotions) {
                viewHolder.promotionView.showPromotionTag(info);
                viewHolder.promotionView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.promotionView.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.priceView.setText("");
            viewHolder.promotionView.setVisibility(View.INVISIBLE);
        }

        // A new listener is set on each bind because holders are recycled; it captures this row's
        // summary.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProductDetail(productSummary.productId, productSummary.vendorId);
            }
        });
    }

    @Override
    public void bindLoadMoreHolder(ItemViewHolder holder, int position) {
        final RecommendViewHolder viewHolder = (RecommendViewHolder) holder;
        final ProductSummary productSummary = getItem(position);
        if (productSummary.keywords != null && !productSummary.keywords.isEmpty()) {
            RecommWordAdapter adapter = new RecommWordAdapter(context, productSummary.keywords);
            viewHolder.gridView.setAdapter(adapter);
            viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Guards against grid positions past the end of the keyword list.
                    if (position < productSummary.keywords.size()) {
                        openPictureSearch(productSummary.keywords.get(position));
                    }
                }
            });
        }
    }

    private void openPictureSearch(String keyword) {
        CaptureStatistics.trackClick("picSearchPage_search_preword");
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        ModuleBarcode.pageRouter(context, 0, 340000
                , bundle);
    }

    private void openProductDetail(String productId, String vendorId) {
        Bundle bundle = new Bundle();
        bundle.putString("shopCode", vendorId);
        bundle.putString("productCode", productId);
        bundle.putString("vendorCode", "");
        bundle.putString("itemType", "");
        bundle.putString("productType", "0");
        ModuleBarcode.pageRouter(context, 0, 252013
                , bundle);

        // A vendorId of ten zeros is tracked as detail0; any other value, including null, is
        // tracked as detail1.
        if ("0000000000".equals(vendorId)) {
            CaptureStatistics.trackClick("picSearchPage_search_detail0");
        } else {
            CaptureStatistics.trackClick("picSearchPage_search_detail1");
        }
    }

    /**
     * Dots are stripped before the digit check, so "12.50" becomes "1250" and is rendered as a
     * formatted span, while "12.5 up" fails the check and is set as raw text. If formatting
     * throws, addPricePrefix supplies the text instead; a null or empty price clears the view.
     */
    public void setPriceText(String price, TextView priceView) {
        if (!TextUtils.isEmpty(price)) {
            try {
                if (TextUtils.isDigitsOnly(price.replace(".", ""))) {
                    priceView.setText(PriceFormatter.buildPriceSpan(price));
                } else {
                    priceView.setText(price);
                }
            } catch (Exception e) {
                priceView.setText(PriceFormatter.addPricePrefix(price));
            }
        } else {
            priceView.setText("");
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an item when the list changes.
        return position;
    }

    public void setPromotionMap(Map<String, ProductInfo> promotionMap) {
        this.promotionMap = promotionMap;
        // Rebinds all rows so prices and tags appear for products already on screen.
        notifyDataSetChanged();
    }

    private void loadImage3(String productUrl, ImageView image) {
        if (!TextUtils.isEmpty(productUrl)) {
            // A null or empty URL skips loading and leaves the recycled view's current image in
            // place.
            Meteor.with(context).loadImage(productUrl, image);
        }
    }

    public void setListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the page index from onLoadPage together with the full product list.
     */
    public interface OnPageChangeListener {
        void onPageChanged(int pageNum, List<ProductSummary> productList);
    }
}
