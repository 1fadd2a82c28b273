/*
 * Builds the price rows under one search-result product: a main price, a single-item cashout
 * price, or a no-inventory notice. getCount sets the number of rows from noInventory and from the
 * price and cashout strings that are neither empty nor "0". getItemViewType maps each position to
 * type 1, 3 or 4, and getView uses that type to inflate and fill the matching holder. The main
 * price goes through setPriceText, which picks the color and either formats a numeric price
 * through setRentPrice or shows other text as is.
 */
package com.mivaro.mobile.ebuy.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.model.GoodsInfo;
import com.mivaro.mobile.ebuy.search.model.ProductModel;
import com.mivaro.mobile.ebuy.search.ui.NewSearchResultActivity;
import com.mivaro.mobile.ebuy.search.util.SearchPriceUtil;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.mobile.statistics.BusyStatistic;

/**
 * 搜索结果页 价格Adapter
 */
public class PriceAdapter extends BaseAdapter {

    /**
     * Robust patch hook. While it is null, every method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private LayoutInflater inflater;
    private ProductModel priceInfo;
    /**
     * When true, the adapter shows exactly one grey no-inventory row instead of prices.
     */
    private boolean noInventory = false;
    private GoodsInfo goodsInfo;

    public PriceAdapter(Context context, ProductModel priceInfo,
                        GoodsInfo goodsInfo, boolean noInventory) {

        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.priceInfo = priceInfo;
        this.noInventory = noInventory;
        this.goodsInfo = goodsInfo;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9356, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // With noInventory false, price "99" and cashout "0" give 1 row, and valid values in both
        // give 2 rows. A null priceInfo gives 0 rows.
        int count = 0;
        if (noInventory) {
            count++;
        } else if (priceInfo != null) {
            if (!TextUtils.isEmpty(priceInfo.price) && !"0".equals(priceInfo.price)) {
                count++;
            }
            if (!TextUtils.isEmpty(priceInfo.cashout) && !"0".equals(priceInfo.cashout)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The types in use are 1, 3 and 4, all below this count of 5, as the platform requires.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9357, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Position 1 becomes the cashout row only when cashout is valid, and every other position
        // stays type 1. priceInfo must be non-null here whenever noInventory is false.
        int type = 1;
        if (noInventory) {
            type = 4;
        } else if (position == 1 && !TextUtils.isEmpty(priceInfo.cashout) && !"0".equals(priceInfo.cashout)) {
            type = 3;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9358, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        int type = getItemViewType(position);
        if (type == 1) {
            CommonPriceHolder holder;
            if (convertView == null) {
                holder = new CommonPriceHolder();
                convertView = inflater.inflate(R.layout.new_layout_search_common_price_item, null);
                holder.priceView = convertView.findViewById(R.id.tv_search_common_price);
                convertView.setTag(holder);
            } else {
                holder = (CommonPriceHolder) convertView.getTag();
            }
            setPriceText(holder.priceView, priceInfo.price);
            // A failure is reported to BusyStatistic when invStatus is neither "2" nor "3" and
            // both price and govPrice are empty. Its message joins a string resource, the skuCode
            // and the value of SearchUtil.getCustNo() with underscores.
            if (!"2".equals(priceInfo.invStatus) && !("3".equals(priceInfo.invStatus)) && TextUtils.isEmpty(priceInfo.price)
                    && TextUtils.isEmpty(priceInfo.govPrice)) {
                BusyStatistic.fail("yzmss-jgy_search",
                        NewSearchResultActivity.class.getName(), null,
                        "yzmss-jgy_search-20015",
                        context.getResources().getString(R.string.duance_exception_015)
                                + "_" + priceInfo.skuCode + "_" + SearchUtil.getCustNo(), null);
            }
        } else if (type == 3) {
            SinglePriceHolder holder;
            if (convertView == null) {
                holder = new SinglePriceHolder();
                convertView = inflater.inflate(R.layout.new_layout_search_single_price_item, null);
                holder.priceView = convertView.findViewById(R.id.tv_search_singlePrice);
                convertView.setTag(holder);
            } else {
                holder = (SinglePriceHolder) convertView.getTag();
            }
            // The single_price resource is used as a format pattern, with cashout as its argument.
            String showPrice = String.format(context.getString(R.string.single_price), priceInfo.cashout);
            holder.priceView.setText(showPrice);
        } else if (type == 4) {
            CommonPriceHolder holder;
            if (convertView == null) {
                holder = new CommonPriceHolder();
                convertView = inflater.inflate(R.layout.new_layout_search_common_price_item, null);
                holder.priceView = convertView.findViewById(R.id.tv_search_common_price);
                convertView.setTag(holder);
            } else {
                holder = (CommonPriceHolder) convertView.getTag();
            }
            // Type 4 reuses the common price layout but shows grey text and the no-inventory
            // string instead of a price.
            holder.priceView.setTextColor(Color.parseColor("#999999"));
            holder.priceView.setText(context.getString(R.string.coupon_no_inventory));
        }
        return convertView;
    }

    /**
     * 设置价格数据
     */
    private void setPriceText(TextView priceText, String price) {
        if (PatchProxy.proxy(new Object[]{priceText, price}, this, changeQuickRedirect, false, 9359, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null price clears the text, so a recycled row does not keep the old price.
        if (!TextUtils.isEmpty(price)) {
            try {
                // Red is used for a normal price and grey when noInventory is set.
                if (noInventory) {
                    priceText.setTextColor(Color.parseColor("#999999"));
                } else {
                    priceText.setTextColor(Color.parseColor("#E62E2E"));
                }
                // Dots are removed only for the digits check. "12.50" becomes "1250" and goes to
                // setRentPrice as the original string, while "12.5-20" keeps a non-digit and is
                // shown raw.
                String tmpPrice = price.replace(".", "");
                if (TextUtils.isDigitsOnly(tmpPrice)) {
                    setRentPrice(priceText, price);
                } else {
                    priceText.setText(price);
                    // Raw text containing "?" is drawn at 18sp, and other raw text at 16sp.
                    if (price.contains("?")) {
                        priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    } else {
                        priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    }
                }
            } catch (Exception e) {
                // Any exception while coloring or formatting falls back to the text from
                // SearchPriceUtil.getShowPrice.
                priceText.setText(SearchPriceUtil.getShowPrice(price));
            }
        } else {
            priceText.setText("");
        }
    }

    /**
     * 单品售卖价格展示  租赁与非租赁拆分两个展示
     */
    private void setRentPrice(TextView view, String mPrice) {
        if (PatchProxy.proxy(new Object[]{view, mPrice}, this, changeQuickRedirect, false, 9360, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rent goods are marked by isRentGoods equal to "1": they get the rent unit resource
        // appended before rent formatting, and other goods use the plain formatter. goodsInfo must
        // be non-null whenever a numeric price is shown.
        if ("1".equals(goodsInfo.isRentGoods)) {
            String rentPrice = mPrice + context.getResources().getString(R.string.search_goods_rent_unit);
            view.setText(SearchPriceUtil.getNewFormateRentPrice(rentPrice));
        } else {
            view.setText(SearchPriceUtil.getNewFormatePrice(mPrice));
        }
    }

    /**
     * Type 1 and type 4 rows both use this holder, since they inflate the same layout. They are
     * still recycled separately by view type.
     */
    public static class CommonPriceHolder {
        TextView priceView;

        CommonPriceHolder() {
        }
    }

    public static class SinglePriceHolder {
        TextView priceView;

        SinglePriceHolder() {
        }
    }
}
