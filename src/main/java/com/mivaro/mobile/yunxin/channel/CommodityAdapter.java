/*
 * Shows recommended products two per row, under a header row and, once no more pages are expected,
 * above a footer row. setProducts replaces and appendProducts extends one backing list, and both
 * record hasMore, which decides whether getCount adds the footer. Row positions map to list
 * indexes as (position - 1) * 2 for the left cell and one more for the right cell; getView and
 * getItem both use this mapping through getProduct. Touch listeners on each cell save the last
 * ACTION_DOWN event, and getItem compares its raw X with half the usable screen width to pick the
 * cell. Three formatters turn sales, price and commission strings into display text.
 */
package com.mivaro.mobile.yunxin.channel;

import com.mivaro.mobile.yunxin.ui.utils.image.ImageLoader2;
import android.content.Context;
import android.support.constraint.Group;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.round.EbuyRoundImageView;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.commonutil.CollectionUtils;
import com.mivaro.mobile.yunxin.commonutil.DensityUtils;
import com.mivaro.mobile.yunxin.commonutil.ScreenUtils;
import com.mivaro.mobile.yunxin.ui.bean.commodity.BRecommendEntity;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CommodityAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    /**
     * Flat list of products in display order, where two consecutive entries fill one row. It stays
     * null until setProducts or appendProducts runs.
     */
    private List<BRecommendEntity> products;

    public CommodityAdapter(Context context) {
        // Only the application context is kept; header and footer inflation, image loading and
        // text formatting use it, while the row layout uses the parent's context.
        mContext = context.getApplicationContext();
    }

    public void setProducts(List<BRecommendEntity> products, boolean hasMore) {
        // Robust patch hook: when a loaded patch claims this method, its result is returned and
        // the body is skipped. Most methods below open with the same guard.
        if (PatchProxy.proxy(new Object[]{products, new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22279, new Class[]{List.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set first, so even an empty or null input updates the footer state. The list is then
        // cleared, which leaves it empty for such input.
        this.hasMore = hasMore;
        if (this.products == null) {
            this.products = new ArrayList<>();
        } else {
            this.products.clear();
        }
        if (CollectionUtils.isEmpty(products)) {
            return;
        }
        this.products.addAll(products);
    }

    public void appendProducts(List<BRecommendEntity> products, boolean hasMore) {
        if (PatchProxy.proxy(new Object[]{products, new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22280, new Class[]{List.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // As in setProducts, hasMore changes even when nothing is appended.
        this.hasMore = hasMore;
        if (CollectionUtils.isEmpty(products)) {
            return;
        }
        if (this.products == null) {
            this.products = new ArrayList<>();
        }
        this.products.addAll(products);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22281, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int size = CollectionUtils.size(products);
        // No products means no rows at all, not even the header or the footer.
        if (size <= 0) {
            return 0;
        }
        // Rows of two, rounded up: 5 products give 2 + 1 = 3 rows.
        int count = size / 2 + (size % 2 > 0 ? 1 : 0);
        // Adds the header row, and when there are no more pages also the footer row. With 5
        // products and hasMore false the count is 5: header at 0, products at 1 to 3, footer at 4.
        if (hasMore) {
            ++count;
        } else {
            //显示固定的提示文案时，多加一个
            count += 2;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 22282, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Half the screen width after a 9dp gap: on a 1080px screen at density 3 this is (1080 -
        // 27) / 2 = 526px.
        int commoditySize = (ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 9)) / 2;

        // Without a recorded touch the left cell is chosen. A press at raw X 600 on that screen
        // picks the right cell.
        boolean isLeft = lastTouchEvent == null || lastTouchEvent.getRawX() <= commoditySize;
        return getProduct(position, isLeft);
    }

    /**
     * Returns the product in one cell of a row position. It returns null for the header, for the
     * footer, for a missing right cell in an odd last row, and for an empty list.
     */
    public Object getProduct(int position, boolean isLeft) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), new Byte(isLeft ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22283, new Class[]{Integer.TYPE, Boolean.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        int size = CollectionUtils.size(products);
        if (size <= 0) return null;

        // Position 2 maps to index 2 on the left and index 3 on the right, while position 0 gives
        // a negative index and so null.
        position = (position - 1) * 2 + (isLeft ? 0 : 1);
        if (position < 0 || position >= size) return null;
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * View types for the header and footer rows; every product row falls back to BaseAdapter's
     * type 0.
     */
    private final int viewTypeHeader = 10002;
    private final int viewTypeFooter = 10003;
    /**
     * Stays true until a caller reports the last page. When false, getCount and getItemViewType
     * add and mark the footer row.
     */
    private boolean hasMore = true;

    /**
     * Copy of the last ACTION_DOWN on either cell's background, read by getItem. It is null until
     * the first press.
     */
    private MotionEvent lastTouchEvent;

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 22284, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int count = getCount();
        // Position 0 is always the header. The last position is the footer only when hasMore is
        // false; otherwise it is an ordinary product row.
        if (position >= 0 && position < count) {
            if (position == 0) return viewTypeHeader;
            if (position == count - 1 && !hasMore) {
                return viewTypeFooter;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 22285, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        int count = getCount();
        if (position < 0 || position >= count) {
            return null;
        }
        //头部和尾部，单独处理
        int viewType = getItemViewType(position);
        // Header and footer are inflated fresh on each call and never reuse convertView or a
        // holder.
        if (viewType == viewTypeHeader) {
            return LayoutInflater.from(mContext).inflate(R.layout.yx_commodity_item_header, parent, false);
        } else if (viewType == viewTypeFooter) {
            return LayoutInflater.from(mContext).inflate(R.layout.yx_commodity_item_footer, parent, false);
        }
        Object tag;
        CommodityViewHolder holder;
        // A recycled view is reused only when its tag is a CommodityViewHolder. A recycled header
        // or footer view has no such tag, so a new product row is built instead.
        if (convertView != null) {
            tag = convertView.getTag();
            holder = tag instanceof CommodityViewHolder ? (CommodityViewHolder) tag : null;
        } else {
            holder = null;
        }

        View itemView = convertView;
        if (holder == null) {
            holder = new CommodityViewHolder();
            itemView = holder.createView(parent);
            itemView.setTag(holder);
        }

        //第二行不用画分割线
        holder.dividerView.setVisibility(1 == position ? View.GONE : View.VISIBLE);
        // The right cell is null in the last row of an odd-sized list, and that side is then
        // hidden below.
        BRecommendEntity itemLeft = (BRecommendEntity) getProduct(position, true);
        BRecommendEntity itemRight = (BRecommendEntity) getProduct(position, false);

        //图片大小规格
        int spec = DensityUtils.dp2px(mContext, 180);

        if (itemLeft != null) {
            holder.leftGroup.setVisibility(View.VISIBLE);
            // Only records the press and returns false, so the touch still reaches normal click
            // handling. obtain makes a copy because the framework reuses the original event
            // object.
            holder.leftBgView.setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 22289, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    int action = event.getActionMasked();
                    if (action == MotionEvent.ACTION_DOWN) {
                        lastTouchEvent = MotionEvent.obtain(event);
                    }
                    return false;
                }
            });
            //商品图片
            ImageLoader2.loadImage(mContext, holder.leftImage, itemLeft.getIProductImage(), R.drawable.default_background_band_edge_small, spec, spec);
            //商品名
            holder.leftName.setText(itemLeft.getIProductName());
            //卖出数量
            holder.leftSales.setText(formatSalesCount(mContext, itemLeft.getIBestSellers()));
            //价格
            holder.leftPrice.setText(formatPrice(mContext, itemLeft.getIPromotionPrice()));
            //佣金
            String discount = formatDiscount(mContext, itemLeft.getICommission());
            // An empty commission string also clears the badge background (resource 0), so no
            // empty badge shows.
            holder.leftDiscount.setBackgroundResource(TextUtils.isEmpty(discount) ? 0 : R.drawable.yx_commodity_bg_sales_discount);
            holder.leftDiscount.setText(discount);
        } else {
            // INVISIBLE rather than GONE keeps the cell's space, so the row layout does not shift.
            holder.leftGroup.setVisibility(View.INVISIBLE);
        }

        if (itemRight != null) {
            holder.rightGroup.setVisibility(View.VISIBLE);
            holder.rightBgView.setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 22290, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    int action = event.getActionMasked();
                    if (action == MotionEvent.ACTION_DOWN) {
                        lastTouchEvent = MotionEvent.obtain(event);
                    }
                    return false;
                }
            });

            //商品图片
            ImageLoader2.loadImage(mContext, holder.rightImage, itemRight.getIProductImage(), R.drawable.default_background_band_edge_small, spec, spec);
            //商品名
            holder.rightName.setText(itemRight.getIProductName());
            //卖出数量
            holder.rightSales.setText(formatSalesCount(mContext, itemRight.getIBestSellers()));
            //价格
            holder.rightPrice.setText(formatPrice(mContext, itemRight.getIPromotionPrice()));
            //佣金
            String discount = formatDiscount(mContext, itemRight.getICommission());
            holder.rightDiscount.setBackgroundResource(TextUtils.isEmpty(discount) ? 0 : R.drawable.yx_commodity_bg_sales_discount);
            holder.rightDiscount.setText(discount);
        } else {
            // Needed on recycled rows: a view that last showed two products would otherwise keep
            // the old right cell when the last row holds only one.
            holder.rightGroup.setVisibility(View.INVISIBLE);
        }

        return itemView;
    }

    /**
     * Turns a sales count string into the sales text; null, non-numeric and non-positive input
     * give an empty string. Values above 10000 are shown in 万 with one decimal: 12345 becomes
     * 1.2345 and prints "1.2万", while exactly 10000 stays "10000".
     */
    private String formatSalesCount(Context context, String salesCount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, salesCount}, this, changeQuickRedirect, false, 22286, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int value;
        try {
            value = Integer.parseInt(salesCount);
        } catch (Exception e) {
            return "";
        }
        if (value <= 0) return "";

        String valueStr;
        if (value > 10000) {
            DecimalFormat mDF = new DecimalFormat("0.0万");
            valueStr = mDF.format(value / 10000d);
        } else {
            valueStr = String.valueOf(value);
        }
        return context.getString(R.string.yx_commodity_sales_count, valueStr);
    }


    /**
     * Builds the price as a small ¥ sign, a large whole part and a small two-digit fraction, with
     * sizes in dp. Empty or null input yields the sold-out text. Unparsable or non-positive input
     * yields null, which setText shows as empty text.
     */
    private SpannableStringBuilder formatPrice(Context context, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, value}, this, changeQuickRedirect, false, 22287, new Class[]{Context.class, String.class}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (TextUtils.isEmpty(value)) {
            //售空
            builder.append(context.getString(R.string.yx_commodity_sold_out));
            return builder;
        }

        float price;
        try {
            price = Float.parseFloat(value);
        } catch (Exception e) {
            return null;
        }
        if (price <= 0) {
            return null;
        }
        SpannableString mR = new SpannableString("\u00A5");
        mR.setSpan(new AbsoluteSizeSpan(11, true), 0, mR.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(mR);

        // Splitting at floor lets the two parts get different sizes: "25.5" gives the whole part
        // "25" and the fraction 0.5, which ".00" formats as ".50", so the text reads ¥25.50.
        int priceInt = (int) Math.floor(price);
        String priceIntStr = String.valueOf(priceInt);
        SpannableString mPriceInt = new SpannableString(priceIntStr);
        mPriceInt.setSpan(new AbsoluteSizeSpan(18, true), 0, mPriceInt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(mPriceInt);

        String priceFraction = new DecimalFormat(".00").format(price - priceInt);
        SpannableString mPriceFraction = new SpannableString(priceFraction);
        mPriceFraction.setSpan(new AbsoluteSizeSpan(11, true), 0, mPriceFraction.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(mPriceFraction);
        return builder;
    }

    /**
     * Formats the commission with two decimals into the discount text, so "3.5" becomes "3.50".
     * Null, unparsable or non-positive input gives an empty string, which getView uses to drop the
     * badge background.
     */
    private String formatDiscount(Context context, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, value}, this, changeQuickRedirect, false, 22288, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        float discount;
        try {
            discount = Float.parseFloat(value);
        } catch (Exception e) {
            return "";
        }
        if (discount <= 0) return "";
        String discountValue = new DecimalFormat("0.00").format(discount);
        return context.getString(R.string.yx_commodity_discount, discountValue);
    }

    /**
     * Holds the child views of one two-cell product row. It is stored as the row's tag so that
     * getView can reuse it with a recycled view.
     */
    public static class CommodityViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View dividerView;
        private View leftBgView;
        private EbuyRoundImageView leftImage;
        private TextView leftName;
        private TextView leftSales;
        private TextView leftPrice;
        private TextView leftDiscount;
        private Group leftGroup;

        private View rightBgView;
        private EbuyRoundImageView rightImage;
        private TextView rightName;
        private TextView rightSales;
        private TextView rightPrice;
        private TextView rightDiscount;
        private Group rightGroup;

        private CommodityViewHolder() {
        }

        /**
         * Inflates the row layout without attaching it and caches each child lookup. Both image
         * views get the same 6dp corner radius.
         */
        private View createView(ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 22291, new Class[]{ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            Context context = parent.getContext();
            View itemView = LayoutInflater.from(context).inflate(R.layout.yx_commodity_item_commodity, parent, false);
            dividerView = itemView.findViewById(R.id.view_divider);
            //左边
            leftBgView = itemView.findViewById(R.id.view_bg_left);
            leftImage = itemView.findViewById(R.id.iv_image_left);
            int round = DensityUtils.dp2px(context, 6);
            leftImage.setRoundRadius(round);
            leftName = itemView.findViewById(R.id.tv_name_left);
            leftSales = itemView.findViewById(R.id.tv_sales_count_left);
            leftPrice = itemView.findViewById(R.id.tv_price_left);
            leftDiscount = itemView.findViewById(R.id.tv_discount_left);
            leftGroup = itemView.findViewById(R.id.group_left);

            //右边
            rightBgView = itemView.findViewById(R.id.view_bg_right);
            rightImage = itemView.findViewById(R.id.iv_image_right);
            rightImage.setRoundRadius(round);
            rightName = itemView.findViewById(R.id.tv_name_right);
            rightSales = itemView.findViewById(R.id.tv_sales_count_right);
            rightPrice = itemView.findViewById(R.id.tv_price_right);
            rightDiscount = itemView.findViewById(R.id.tv_discount_right);
            rightGroup = itemView.findViewById(R.id.group_right);
            return itemView;
        }
    }
}
