/*
 * Feeds a RecyclerView with one product card per Template2MsgEntity.ProductObj in the list it is
 * given. RecyclerView calls onCreateViewHolder and onBindViewHolder, which forward to
 * createGoodsViewHolder and bindGoodsViewHolder. The ViewHolder caches the card's child views, so
 * binding only sets text, visibility, the image and click handlers. Tapping a card opens goods
 * detail through the activity when the product's event type is "url". Tapping the evaluation text
 * hands the product's appraise object to the OnAppraiseClickListener given at construction. Each
 * patched method first offers the call to PatchProxy and returns the patch's result instead when
 * that result reports supported.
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
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.image.ImageLoader2;
import com.mivaro.mobile.yunxin.ui.view.template.GoodsRatingView;

import java.util.List;

public class TemplateGoodsAdapter extends RecyclerView.Adapter {
    /**
     * Hook passed to every PatchProxy.proxy call in this class; each method's own body runs only
     * when the proxy result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only for its mActivity when opening goods detail; mContext serves inflation, string
     * lookup, dimension conversion and image loading.
     */
    private SuningBaseActivity activity;
    private Context mContext;
    /**
     * Held as passed; getItemCount treats null as empty, but bindGoodsViewHolder indexes it
     * directly, so every bound position must be below its size.
     */
    private List<Template2MsgEntity.ProductObj> goodsList;
    /**
     * May be null, in which case taps on the evaluation text do nothing.
     */
    private OnAppraiseClickListener appraiseClickListener;
    public TemplateGoodsAdapter(Context context, List<Template2MsgEntity.ProductObj> goodsList, SuningBaseActivity activity, OnAppraiseClickListener appraiseClickListener) {
        this.mContext = context;
        this.goodsList = goodsList;
        this.activity = activity;
        this.appraiseClickListener = appraiseClickListener;
    }

    /**
     * Receives the FilterObj returned by product.getAppraise() for the card whose evaluation text
     * was tapped.
     */
    public interface OnAppraiseClickListener {
        void onAppraiseClick(Template2MsgEntity.FilterObj appraise);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodsViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGoodsViewHolder((ViewHolder) holder, position);
    }

    public ViewHolder createGoodsViewHolder(ViewGroup parent,int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 25352, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        // Inflating against the parent without attaching gives the view the RecyclerView's own
        // LayoutParams, which is what makes the cast below valid; the 12dp right margin spaces
        // neighbouring cards.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.template_goods_view, parent, false);
        view.setBackgroundResource(R.drawable.bg_top_conversation);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.rightMargin = DimenUtils2.dip2px(this.mContext, 12.0f);
        return new ViewHolder(view);
    }

    public void bindGoodsViewHolder(ViewHolder holder,final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 25353, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final Template2MsgEntity.ProductObj product = this.goodsList.get(position);
        holder.nameView.setText(product.getTitle());
        // The price is formatted by fixDecimalPlaces and inserted into order_check_total_price.
        // The size span runs from the second character up to, but not including, the last two: for
        // a seven-character result, indices 1 to 4 are drawn at 16sp.
        String price = StringUtils2.fixDecimalPlaces(product.getPrice(), true);
        String priceText = this.mContext.getString(R.string.order_check_total_price, price);
        SpannableString text = new SpannableString(priceText);
        text.setSpan(new AbsoluteSizeSpan(DimenUtils2.sp2px(this.mContext, 16.0f)), 1, priceText.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.priceView.setText(text);
        // A non-empty star value must parse as a float, or Float.valueOf throws
        // NumberFormatException; the GONE branch matters because a recycled holder may still show
        // a previous card's rating.
        if (!TextUtils.isEmpty(product.getQualityStar())) {
            float qualityStar = Float.valueOf(product.getQualityStar()).floatValue();
            holder.ratingView.setGoodsRating(qualityStar);
            holder.ratingView.setVisibility(View.VISIBLE);
        } else {
            holder.ratingView.setVisibility(View.GONE);
        }
        ImageLoader2.loadImage(this.mContext, holder.goodsImage, product.getImgUrl(), R.drawable.default_background_small);
        // Each bind installs a fresh listener bound to this product; a null event or any type
        // other than "url" makes the tap do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25355, new Class[]{View.class}, Void.TYPE).isSupported && product.getEvent() != null) {
                    if ("url".equals(product.getEvent().getType())) {
                        ActivityJumpUtils.openGoodsDetail(TemplateGoodsAdapter.this.activity.mActivity, product.getEvent().getUrl());
                    }
                }
            }
        });
        // 8 and 0 are View.GONE and View.VISIBLE, so the range line is hidden whenever the range
        // text is null or empty.
        ViewUtils2.setTextViewText(holder.priceRangeView, product.getPriceRange());
        ViewUtils2.setViewVisibility(holder.priceRangeView, TextUtils.isEmpty(product.getPriceRange()) ? 8 : 0);
        // Clearing the text as well as hiding the view stops a recycled holder from keeping an
        // earlier product's evaluation.
        if (product.getAppraise() == null) {
            ViewUtils2.setTextViewText(holder.evaluateView, "");
            ViewUtils2.setViewVisibility(holder.evaluateView, View.GONE);
        } else {
            ViewUtils2.setTextViewText(holder.evaluateView, product.getAppraise().getText());
            ViewUtils2.setViewVisibility(holder.evaluateView, View.VISIBLE);
        }
        // The listener receives product.getAppraise() as it is at click time; when that is null
        // the view was set GONE above, so it cannot be tapped.
        holder.evaluateView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25356, new Class[]{View.class}, Void.TYPE).isSupported) {
                    if (TemplateGoodsAdapter.this.appraiseClickListener != null) {
                        TemplateGoodsAdapter.this.appraiseClickListener.onAppraiseClick(product.getAppraise());
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25354, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (this.goodsList != null) {
            return this.goodsList.size();
        } else {
            return 0;
        }
    }

    /**
     * Looks up the card's child views once per inflated item; each id must exist in
     * template_goods_view, or the matching field is null and binding fails.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImage;
        TextView nameView;
        TextView priceView;
        GoodsRatingView ratingView;
        TextView evaluateView;
        TextView priceRangeView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.goodsImage = (ImageView) itemView.findViewById(R.id.goods_img);
            this.nameView = (TextView) itemView.findViewById(R.id.goods_name);
            this.priceView = (TextView) itemView.findViewById(R.id.goods_price);
            this.ratingView = (GoodsRatingView) itemView.findViewById(R.id.goods_rating);
            this.evaluateView = (TextView) itemView.findViewById(R.id.goods_evaluate);
            this.priceRangeView = (TextView) itemView.findViewById(R.id.price_range);
        }
    }

}
