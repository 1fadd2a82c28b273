/*
 * Binds a list of ProductEntity items to recycled product rows, filling each row's image, name,
 * rating, price, hot label and optional top and bottom tips. getView reuses the row's ViewHolder,
 * then resets every part of the row from the item at that position. isCardMode decides the
 * background, the tip text colour and which dividers show. Tips containing "http" get link spans
 * from TextSpanUtils, and their touch listeners switch those spans on and off through
 * dispatchLinkTouch. Row clicks and long clicks go to the ItemClickListener passed to
 * setItemClickListener, if one is set.
 */
package com.mivaro.mobile.yunxin.ui.view.message.product;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ProductEntity;
import com.mivaro.mobile.yunxin.ui.utils.TextSpanUtils;
import com.mivaro.mobile.yunxin.ui.utils.links.UrlClickSpan;
import com.mivaro.mobile.yunxin.ui.view.MyRatingbar;

import java.util.List;

public class CommodityProjectionAdapter extends BaseAdapter {
    /**
     * getView inflates rows with context and reads colours from activity, so both are needed; only
     * the image load checks context for null.
     */
    private SuningBaseActivity activity;
    private Context context;
    /**
     * The caller's list is kept as given, not copied, so changes the caller makes to it appear
     * after notifyDataSetChanged.
     */
    List<ProductEntity> products;
    private boolean isCardMode;

    public CommodityProjectionAdapter(SuningBaseActivity activity, Context context, List<ProductEntity> datas, boolean isCardMode) {
        this.activity = activity;
        this.context = context;
        this.products = datas;
        this.isCardMode = isCardMode;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return products != null ? products.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Like List.get, a position outside the list throws IndexOutOfBoundsException.
        return products == null ? null : products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // ListView only asks for positions below getCount, so products is non-null here.
        ProductEntity productEntity = products.get(position);
        // True for every position except 0: position 0 gives false and position 2 gives true.
        boolean isFirst = position != 0;
        // A new row is inflated and its holder stored in the tag; a recycled row brings its holder
        // back, so each view below must be reset for the current item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.commodity_projection_item_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (isCardMode) {
            viewHolder.contentLayout.setBackgroundColor(0);
        } else {
            viewHolder.contentLayout.setBackgroundResource(R.drawable.bg_message_card_view_right);
        }
        // The top divider shows at position 0, where isFirst is false, and on the only row of a
        // one-item list; other rows hide it.
        viewHolder.topDivider.setVisibility(getCount() == 1 || !isFirst ? View.VISIBLE : View.GONE);
        // Listeners are set again on each bind so they capture this row's position rather than the
        // position the recycled row was first bound to.
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick2(position);
                }
            }
        });
        viewHolder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    return itemClickListener.onItemLongClick2(v, position);
                }
                return false;
            }
        });
        String topTip = trimTip(productEntity.getTopTip());
        boolean hasTopTip = !TextUtils.isEmpty(topTip);
        String bottomTip = trimTip(productEntity.getBottomTip());
        boolean hasBottomTip = !TextUtils.isEmpty(bottomTip);
        // In card mode the last row always shows bottomDivider and shows bottomDividerLine only
        // with a bottom tip, while earlier rows always show the line and show the divider only
        // with a bottom tip. Outside card mode the line is hidden and the divider shown.
        if (isCardMode) {
            if (position == products.size() - 1) {// 最后一个
                viewHolder.bottomDividerLine.setVisibility(hasBottomTip ? View.VISIBLE : View.GONE);
                viewHolder.bottomDivider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bottomDividerLine.setVisibility(View.VISIBLE);
                viewHolder.bottomDivider.setVisibility(hasBottomTip ? View.VISIBLE : View.GONE);
            }
        } else {
            viewHolder.bottomDividerLine.setVisibility(View.GONE);
            viewHolder.bottomDivider.setVisibility(View.VISIBLE);
        }
        if (hasTopTip) {
            if (isCardMode) {
                viewHolder.topTipText.setTextColor(ContextCompat.getColor(context, R.color.yx_color_222222));
            } else {
                viewHolder.topTipText.setTextColor(ContextCompat.getColor(context, R.color.yx_color_FFFFFF));
            }
            // Text with "http" gets two handlers: a press down makes the spans clickable, and a
            // long press makes them unclickable through dispatchLinkTouch. Both return false, so
            // the TextView still gets the event.
            if (topTip.contains("http")) {
                SpannableString spannableString = new SpannableString(topTip);
                final List<UrlClickSpan> links = TextSpanUtils.addLinks(activity, topTip, viewHolder.topTipText, spannableString, isCardMode);
                viewHolder.topTipText.setText(spannableString);
                viewHolder.topTipText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        dispatchLinkTouch(links, false);
                        return false;
                    }
                });
                viewHolder.topTipText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            dispatchLinkTouch(links, true);
                        }
                        return false;
                    }
                });
            } else {
                // Spans are still added here, but the returned list is not kept and no touch
                // handlers are set.
                SpannableString spannableString = new SpannableString(topTip);
                TextSpanUtils.addLinks(activity, topTip, viewHolder.topTipText, spannableString, isCardMode);
                viewHolder.topTipText.setText(spannableString);
            }
            viewHolder.topTipText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.topTipText.setVisibility(View.GONE);
        }
        // Same handling as the top tip, applied to the bottom tip view.
        if (hasBottomTip) {
            if (isCardMode) {
                viewHolder.bottomTipText.setTextColor(ContextCompat.getColor(context, R.color.yx_color_222222));
            } else {
                viewHolder.bottomTipText.setTextColor(ContextCompat.getColor(context, R.color.yx_color_FFFFFF));
            }
            if (bottomTip.contains("http")) {
                SpannableString spannableString = new SpannableString(bottomTip);
                final List<UrlClickSpan> links = TextSpanUtils.addLinks(activity, bottomTip, viewHolder.bottomTipText, spannableString, isCardMode);
                viewHolder.bottomTipText.setText(spannableString);
                viewHolder.bottomTipText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        dispatchLinkTouch(links, false);
                        return false;
                    }
                });
                viewHolder.bottomTipText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            dispatchLinkTouch(links, true);
                        }
                        return false;
                    }
                });
            } else {
                SpannableString spannableString = new SpannableString(bottomTip);
                TextSpanUtils.addLinks(activity, bottomTip, viewHolder.bottomTipText, spannableString, isCardMode);
                viewHolder.bottomTipText.setText(spannableString);
            }
            viewHolder.bottomTipText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomTipText.setVisibility(View.GONE);
        }
        if (context != null) {
            Meteor.with(context).loadImage(productEntity.getImageUrl(), viewHolder.commodityImage, R.drawable.default_background_small);
        }

        viewHolder.nameText.setTextColor(activity.getResources().getColor(R.color.yx_notice_multi_title));
        viewHolder.nameText.setText(productEntity.getGName());
        // Float.parseFloat throws for a null or non-numeric quality star; the error is logged and
        // the rating bar is not updated.
        try {
            viewHolder.ratingBar.setStar(Float.parseFloat(productEntity.getQualityStar()));
        } catch (Exception ex) {
            SuningLog.e("CommodityProjectionAdapter", " ex=" + ex);
        }
        viewHolder.ratingBar.setClickable(false);
        if (!TextUtils.isEmpty(productEntity.getQualityStar())) {
            viewHolder.qualityStarText.setText(productEntity.getQualityStar() + "分");
        }
        // Example: "12.50" shows "12" and ".50", and "12.5.8" shows "12" and ".5.8". A "00" part
        // is skipped: "12.00" shows no decimal text, and "12.5.00" shows ".5".
        if (!TextUtils.isEmpty(productEntity.getPrice())) {
            // split drops trailing empty strings, so "12." yields only "12" and no decimal text,
            // and ".5" yields an empty integer part and ".5".
            String[] actPrices = productEntity.getPrice().split("\\.");
            viewHolder.priceRmbText.setText("¥ ");
            viewHolder.priceText.setText(actPrices[0]);
            if (actPrices.length > 2 && !"00".equals(actPrices[2])) {
                viewHolder.priceDotText.setText("." + actPrices[1] + "." + actPrices[2]);
            } else if (actPrices.length > 1 && !"00".equals(actPrices[1])) {
                viewHolder.priceDotText.setText("." + actPrices[1]);
            } else {
                viewHolder.priceDotText.setText("");
            }
            // A priced row sets the price text to 16sp with its own name and price colours; a row
            // without a price clears all three price views and uses 14sp with other colours.
            viewHolder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            viewHolder.nameText.setTextColor(activity.getResources().getColor(R.color.yx_color_444444));
            viewHolder.priceText.setTextColor(activity.getResources().getColor(R.color.yx_color_FF5500));
        } else {
            viewHolder.priceRmbText.setText("");
            viewHolder.priceText.setText("");
            viewHolder.priceDotText.setText("");
            viewHolder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            viewHolder.nameText.setTextColor(activity.getResources().getColor(R.color.yx_color_999999));
            viewHolder.priceText.setTextColor(activity.getResources().getColor(R.color.yx_color_000000));
        }
        // The hot label is hidden when the item has no hot text.
        if (TextUtils.isEmpty(productEntity.getHot())) {
            viewHolder.hotText.setVisibility(View.GONE);
        } else {
            viewHolder.hotText.setVisibility(View.VISIBLE);
            viewHolder.hotText.setText(productEntity.getHot());
        }
        return convertView;
    }

    /**
     * Null or empty text comes back unchanged. Otherwise one leading and one trailing newline are
     * cut, then trim() strips remaining edge whitespace: "\n  Sale 20%\n" becomes "Sale 20%".
     */
    private String trimTip(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        if (text.startsWith("\n")) {
            text = text.replaceFirst("\n", "");
        }
        if (text.endsWith("\n")) {
            text = text.substring(0, text.lastIndexOf("\n"));
        }
        return text.trim();
    }

    /**
     * Sets every non-null span to the given clickable state; a null or empty list does nothing.
     */
    private void dispatchLinkTouch(List<UrlClickSpan> links, boolean clickable) {
        if (links != null && !links.isEmpty()) {
            for (UrlClickSpan urlClickSpan : links) {
                if (urlClickSpan != null) {
                    urlClickSpan.setClickable(clickable);
                }
            }
        }
    }

    /**
     * Receives contentLayout events with the bound position; the result of onItemLongClick2 is
     * returned by the long-click handler, so true consumes the long press.
     */
    public interface ItemClickListener {
        void onItemClick2(int position);

        boolean onItemLongClick2(View view, int position);
    }

    /**
     * Null until setItemClickListener is called. Row handlers read it at event time, so it can be
     * set or replaced after rows are bound; while it is null, clicks do nothing and long clicks
     * return false.
     */
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holds a row's child views, looked up once when the row is inflated and stored in its tag, so
     * rebinding a recycled row skips findViewById. Each id must exist in the row layout with the
     * type it is cast to.
     */
    public static class ViewHolder {
        private RelativeLayout contentLayout;
        private ImageView commodityImage;
        private TextView nameText;
        private TextView priceText;
        private TextView priceRmbText;
        private TextView priceDotText;
        private TextView hotText;
        private TextView qualityStarText;
        private MyRatingbar ratingBar;
        private TextView topTipText;
        private TextView bottomTipText;
        private View topDivider;
        private View bottomDivider;
        private View bottomDividerLine;// 底部分割线

        public ViewHolder(View itemView) {
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.commodity_content);
            commodityImage = (ImageView) itemView.findViewById(R.id.commodity_img);
            nameText = (TextView) itemView.findViewById(R.id.commodity_name);
            hotText = (TextView) itemView.findViewById(R.id.commodity_hot);
            qualityStarText = (TextView) itemView.findViewById(R.id.commodity_qualityStar);
            priceText = (TextView) itemView.findViewById(R.id.yx_commodity_price);
            priceRmbText = (TextView) itemView.findViewById(R.id.commodity_price_rmb);
            priceDotText = (TextView) itemView.findViewById(R.id.commodity_price_dot);
            ratingBar = (MyRatingbar) itemView.findViewById(R.id.ratingBar);
            topTipText = (TextView) itemView.findViewById(R.id.tv_top_tip);
            bottomTipText = (TextView) itemView.findViewById(R.id.tv_bottom_tip);
            topDivider = itemView.findViewById(R.id.top_divider);
            bottomDivider = itemView.findViewById(R.id.bottom_divider);
            bottomDividerLine = itemView.findViewById(R.id.bottom_divider_line);
        }
    }
}
