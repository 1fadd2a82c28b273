/*
 * Shows recommended products in a RecyclerView. createHolder inflates one row layout, and
 * bindHolder fills each row from the ProductDisplayInfo at its position: image, name, price, an
 * optional commission line, sales and a discount tip. formatPrice and formatSalesCount turn the
 * raw string fields into display text. A row click is passed with its position to the listener set
 * through setOnItemClickListener. Each method that calls PatchProxy first asks whether a patch
 * handles the call and, if so, returns that result instead of running its own body; a null list
 * entry yields a collapsed row with no click handler.
 */
package com.mivaro.mobile.ebuy.transaction.order.ui.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.common.callback.OnRecyclerItemListener;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.view.SquareRoundImageView;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.base.view.CollapsibleViewHolder;
import com.mivaro.mobile.ebuy.transaction.order.info.ProductDisplayInfo;
import com.mivaro.mobile.ebuy.transaction.order.util.StringUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单推荐商品适配器
 */
public class RecommendAdapter extends RecyclerView.Adapter {
    /**
     * Shared by every PatchProxy.proxy call in this class, including the one in the anonymous
     * click listener, which reaches it as the outer static field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When false, the commission line is hidden for every row, even if a product carries a
     * commission.
     */
    private boolean showWithdrawal;
    private OnRecyclerItemListener itemClickListener;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read on each bind and on each count without being copied, so this adapter and the caller see
     * the same entries; entries may be null.
     */
    private List<? extends ProductDisplayInfo> products;

    public RecommendAdapter(Context context, boolean showWithdrawal, List<? extends ProductDisplayInfo> products) {
        this.context = context;
        this.showWithdrawal = showWithdrawal;
        this.products = products;
        // Built once from the context and reused for every row that is created.
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * The field is read when a row is clicked, not when it is bound, so a listener set later still
     * applies to rows already on screen.
     */
    public void setOnItemClickListener(OnRecyclerItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Every unpatched call inflates the same row layout, whatever viewType is.
     */
    public RecommendViewHolder createHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false,
                13222, new Class[]{ViewGroup.class, Integer.TYPE}, RecommendViewHolder.class);
        if (result.isSupported) {
            return (RecommendViewHolder) result.result;
        }
        // attachToRoot is false because RecyclerView adds the row to parent itself; parent is
        // still passed so the layout's own size params are resolved.
        View itemView = inflater.inflate(R.layout.ts_order_item_recommend, parent, false);
        return new RecommendViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds every holder for this adapter through
        // createHolder.
        bindHolder((RecommendViewHolder) holder, position);
    }

    public void bindHolder(RecommendViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false,
                13223, new Class[]{RecommendViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A recycled holder keeps whatever the previous product set, so each view below is set on
        // both branches of its condition.
        ProductDisplayInfo iProduct = products.get(position);
        if (iProduct != null) {
            // Undoes a collapse left on this holder by an earlier null entry.
            holder.setItemShown(true);
            // The corner radius is taken from a dimension resource, in pixels, and reapplied on
            // every bind.
            holder.productImage.setRoundRadius(context.getResources().getDimensionPixelSize
                    (com.mivaro.mobile.ebuy.transaction.common.R.dimen.ios_public_space_12px));
            Meteor.with(context).loadImage(iProduct.getIProductImage(), holder.productImage);
            holder.nameText.setText(iProduct.getIProductName());
            holder.priceText.setText(formatPrice(iProduct.getIPromotionPrice()));

            // Commission shows only when the adapter was built with showWithdrawal and the
            // product's commission string is non-empty; otherwise the view is GONE and frees its
            // space.
            if (showWithdrawal && StringUtils.isNotEmpty(iProduct.getICommission())) {
                holder.oldPriceText.setVisibility(View.VISIBLE);
                holder.oldPriceText.setText(TSCommonUtil.getString(R.string
                        .ts_order_recommend_withdrawal_, iProduct.getICommission()));
            } else {
                holder.oldPriceText.setVisibility(View.GONE);
            }
            // Sales show only for a non-empty value that parses above zero; a value such as "0"
            // leaves the view INVISIBLE, which, unlike GONE, keeps its layout space.
            if (StringUtils.isNotEmpty(iProduct.getIBestSellers()) && TSCommonUtil.parserLong(iProduct.getIBestSellers()) > 0) {
                holder.salesText.setVisibility(View.VISIBLE);
                holder.salesText.setText(formatSalesCount(iProduct.getIBestSellers()));
            } else {
                holder.salesText.setVisibility(View.INVISIBLE);
            }
            if(StringUtils.isNotEmpty(iProduct.getIDiscountTips())){
                holder.tipText.setVisibility(View.VISIBLE);
                holder.tipText.setText(iProduct.getIDiscountTips());
            }else{
                holder.tipText.setVisibility(View.INVISIBLE);
            }
            // A new listener is set on every bind; it captures this bind's position and does
            // nothing when no item listener is set at click time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inside the anonymous class, this is the click listener, while
                    // changeQuickRedirect resolves to the adapter's static field.
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                            13227, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        } else {
            // Clearing the listener keeps a recycled row from reporting a click for the product it
            // showed before.
            holder.itemView.setOnClickListener(null);
            holder.setItemShown(false);
        }
    }

    // 销量超过一万时按“万”显示，保留一位小数（截断）
    private String formatSalesCount(String count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect, false,
                13224, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: "123456" parses to 123456.0, divides to 12.3456, truncates to "12.3" and
        // becomes "12.3万"; "20000" gives "2.0", which the whole-number check trims to "2", giving
        // "2万"; exactly "10000" is not above the limit and stays "10000". Either way the result is
        // inserted into a string resource.
        double countDouble = TSCommonUtil.parserDouble(count);
        if (countDouble > 10000) {
            // Going through String.valueOf keeps the double's short decimal form, so setScale
            // truncates the digits shown rather than binary fraction noise.
            count = new BigDecimal(String.valueOf(countDouble / 10000)).setScale(1, BigDecimal.ROUND_DOWN).toString();
            // A zero remainder after truncation means the tenths digit is 0, so scale 0 drops the
            // ".0".
            if (TSCommonUtil.parserDouble(count) % 1.0 == 0) {
                count = new BigDecimal(count).setScale(0, BigDecimal.ROUND_DOWN).toString();
            }
            count = count + "万";
        }
        return TSCommonUtil.getString(R.string.ts_order_recommend_best_sellers_, count);
    }

    private SpannableStringBuilder formatPrice(String priceStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{priceStr}, this, changeQuickRedirect, false,
                13225, new Class[]{String.class}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // A price that parses to zero is replaced by a fixed string resource, with no currency
        // prefix.
        if (TSCommonUtil.parserDouble(priceStr) == 0) {
            return new SpannableStringBuilder(TSCommonUtil.getString(R.string.ts_order_selling_fragrance_str));
        }
        String prefixStr = TSCommonUtil.getString(R.string.ts_order_rmb_prefix);
        ssb.append(prefixStr);
        // The prefix is drawn at half size; EXCLUSIVE_EXCLUSIVE keeps the span from spreading onto
        // the digits appended after it.
        ssb.setSpan(new RelativeSizeSpan(0.5f), 0, prefixStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int start, end;
        // Example: "12.50" splits into "12" and "50", giving the prefix, then "12." at full size
        // and "50" at half size. "12." splits into one part because split drops trailing empty
        // strings, so it is appended whole, as is "12" with no dot.
        if (priceStr.contains(".")) {
            String[] prices = priceStr.split("\\.");
            if (prices.length > 1) {
                ssb.append(prices[0] + ".");
                start = ssb.length();
                ssb.append(prices[1]);
                end = ssb.length();
                ssb.setSpan(new RelativeSizeSpan(0.5f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.append(priceStr);
            }
        } else {
            ssb.append(priceStr);
        }

        return ssb;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                13226, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // When ListUtil.isNotEmpty reports false, for example for an empty list, the adapter shows
        // no rows.
        return ListUtil.isNotEmpty(products) ? products.size() : 0;
    }

    /**
     * Row views are looked up once in the constructor and reused across binds; setItemShown, used
     * for null entries, comes from CollapsibleViewHolder.
     */
    public class RecommendViewHolder extends CollapsibleViewHolder {

        SquareRoundImageView productImage;
        TextView nameText;
        TextView priceText;
        TextView oldPriceText;
        TextView salesText;
        TextView tipText;

        RecommendViewHolder(View itemView) {
            super(itemView);
            productImage = (SquareRoundImageView) itemView.findViewById(R.id.image_product);
            nameText = (TextView) itemView.findViewById(R.id.text_product_name);
            priceText = (TextView) itemView.findViewById(R.id.text_now_price);
            oldPriceText = (TextView) itemView.findViewById(R.id.text_old_price);
            salesText = (TextView) itemView.findViewById(R.id.tv_recommend_sellers);
            tipText = (TextView) itemView.findViewById(R.id.item_recommend_text_tip);
        }

    }

}
