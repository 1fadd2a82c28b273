/*
 * Fills a RecyclerView with fixed-width cards, each built from a ProductCouponHolder that pairs a
 * product with a coupon. The constructor computes the card width once from the screen width;
 * createGoodsViewHolder applies it to every inflated card. bindGoodsViewHolder fills in the
 * product's name, price, description and image, and passes the coupon to CouponView. Taps on the
 * coupon or on the product area are reported through one OnGoodsClickListener, which
 * setOnClickListener can install at any time. Each patched method first defers to PatchProxy and
 * skips its own body when the patch's result reports supported.
 */
package com.mivaro.mobile.yunxin.ui.view.message.marketing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.ScreenUtils;
import com.mivaro.mobile.yunxin.ui.utils.image.ImageLoader2;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.view.template.CouponView;
import com.mivaro.mobile.yunxin.ui.view.template.GoodsRatingView;

import java.util.List;

public class TemplateGoodsWithCouponAdapter extends RecyclerView.Adapter {
    /**
     * Hook passed to each PatchProxy.proxy call in this class; normal bodies run only when the
     * proxy result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningBaseActivity activity;
    private Context mContext;
    /**
     * Each entry supplies the product through getProductObj and the coupon through getCouponObj;
     * positions passed to binding must be below its size.
     */
    private List<ProductCouponHolder> goodsList;
    /**
     * Pixel width applied to every inflated card, fixed at construction time.
     */
    private int itemWidth;
    /**
     * Null until setOnClickListener is called; taps are ignored while it is null.
     */
    private OnGoodsClickListener listener;

    /**
     * onCouponClick also gets the CouponView and the adapter position captured when the card was
     * bound.
     */
    public interface OnGoodsClickListener {
        void onGoodsClick(Template2MsgEntity.ProductObj product);

        void onCouponClick(CouponView view, Template2MsgEntity.CouponObj coupon, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodsViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGoodsViewHolder((ViewHolder) holder, position);
    }

    public TemplateGoodsWithCouponAdapter(Context context, List<ProductCouponHolder> goodsList, SuningBaseActivity activity) {
        this.mContext = context;
        this.goodsList = goodsList;
        this.activity = activity;
        // activity must be non-null here because its mActivity is read immediately. For example,
        // on a 1080-pixel-wide screen where 95dp converts to 285 pixels, each card is 795 pixels
        // wide.
        this.itemWidth = ScreenUtils.getScreenWidth(this.activity.mActivity) - DimenUtils2.dip2px(this.mContext, 95.0f);
    }

    public ViewHolder createGoodsViewHolder(ViewGroup parent,int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 25357, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        // Inflating against the parent yields RecyclerView.LayoutParams, which makes the cast
        // valid; the width and a 12dp right margin are then set on those params before the view is
        // added.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.template_goods_with_coupon_view, parent, false);
        view.setBackgroundResource(R.drawable.bg_top_conversation);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.width = this.itemWidth;
        params.rightMargin = DimenUtils2.dip2px(this.mContext, 12.0f);
        return new ViewHolder(view);
    }

    public void bindGoodsViewHolder(final ViewHolder holder, final int position) {
        if (!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 25358, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            ProductCouponHolder goodsObj = this.goodsList.get(position);
            final Template2MsgEntity.ProductObj product = goodsObj.getProductObj();
            holder.nameView.setText(product.getTitle());
            String price = StringUtils2.fixDecimalPlaces(product.getPrice(), true);
            // Same price layout as the plain goods cards: the 16sp span covers the second
            // character through the third-from-last. For a seven-character string that is indices
            // 1 to 4.
            String priceText = this.mContext.getString(R.string.order_check_total_price, price);
            SpannableString text = new SpannableString(priceText);
            text.setSpan(new AbsoluteSizeSpan(DimenUtils2.sp2px(this.mContext, 16.0f)), 1, priceText.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.priceView.setText(text);
            holder.descView.setText(product.getDescription());
            // INVISIBLE rather than GONE keeps the description's layout space when there is no
            // text, so the card's layout does not shift between products.
            if (!TextUtils.isEmpty(product.getDescription())) {
                holder.descView.setVisibility(View.VISIBLE);
            } else {
                holder.descView.setVisibility(View.INVISIBLE);
            }
            ImageLoader2.loadImage(this.mContext, holder.goodsImage, product.getImgUrl(), R.drawable.default_background_small);
            final Template2MsgEntity.CouponObj coupon = goodsObj.getCouponObj();
            holder.couponView.bindCoupon(coupon);
            // position is captured at bind time, so the value reported is the adapter position as
            // of the most recent bind of this holder.
            holder.couponView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25360, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // The listener field is read when the tap happens, so a listener set after
                        // binding still receives clicks.
                        if (TemplateGoodsWithCouponAdapter.this.listener != null) {
                            TemplateGoodsWithCouponAdapter.this.listener.onCouponClick(holder.couponView, coupon, position);
                        }
                    }
                }
            });
            // Taps on the product area are handled separately from taps on the coupon.
            holder.layoutView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25361, new Class[]{View.class}, Void.TYPE).isSupported) {
                        if (TemplateGoodsWithCouponAdapter.this.listener != null) {
                            TemplateGoodsWithCouponAdapter.this.listener.onGoodsClick(product);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView then requests no bindings.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25359, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (this.goodsList != null) {
            return this.goodsList.size();
        } else {
            return 0;
        }
    }

    /**
     * Replaces any earlier listener; the bound cards use the new one from their next tap onwards.
     */
    public void setOnClickListener(OnGoodsClickListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the card's child views once per inflated item; the ids must exist in
     * template_goods_with_coupon_view, or the matching fields are null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImage;
        TextView nameView;
        TextView priceView;
        TextView descView;
        GoodsRatingView ratingView;
        ViewGroup layoutView;
        CouponView couponView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.goodsImage = (ImageView) itemView.findViewById(R.id.iv_goods_img);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_goods_name);
            this.priceView = (TextView) itemView.findViewById(R.id.tv_goods_price);
            this.descView = (TextView) itemView.findViewById(R.id.tv_goods_desc);
            this.ratingView = (GoodsRatingView) itemView.findViewById(R.id.grv_goods_rating);
            this.layoutView = (ViewGroup) itemView.findViewById(R.id.goods_layout);
            this.couponView = (CouponView) itemView.findViewById(R.id.goods_coupon);
        }
    }
}
