/*
 * Feeds package items to an AdapterView. getView reuses each row through a LogisticsBoxHolder
 * stored in the view tag, then shows a quantity badge and loads the item's picture. The picture
 * source is chosen in order: a fixed review-gift drawable when giftType is "review_gift", then the
 * item's own image URL, then a URL built from the item's URL base, or the adapter's fallback URL,
 * plus its product code. The row count is fixed when the adapter is built.
 */
package com.mivaro.mobile.ebuy.transaction.order.ui.list.logistics;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.PkgItem;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

public class LogisticsBoxAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private LayoutInflater inflater;
    private List<PkgItem> boxes;
    /**
     * Snapshot of boxes.size() taken in the constructor: later changes to the list do not change
     * getCount, and the list must not shrink below this while shown, or getItem goes out of range.
     */
    private int count;
    /**
     * URL base used when an item has neither an image URL nor its own URL base.
     */
    private String fallbackUrl;
    private String giftType;
    /**
     * Alpha applied to the quantity badge each time the badge is shown.
     */
    private final float countAlpha = 0.6f;

    /**
     * boxes must be non-null, because its size is read here.
     */
    public LogisticsBoxAdapter(Context context, String url, List<PkgItem> boxes, String giftType) {
        this.context = context;
        this.fallbackUrl = url;
        this.boxes = boxes;
        inflater = LayoutInflater.from(this.context);
        count = this.boxes.size();
        this.giftType = giftType;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false,
                13228, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return boxes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false,
                13229, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        LogisticsBoxHolder holder;
        // A row is inflated and its holder stored in the tag only when there is no view to
        // recycle; a recycled view brings its holder back from the tag.
        if (convertView == null) {
            // With a null root, the layout params of the XML root are not applied, and the
            // AdapterView supplies its own.
            convertView = inflater.inflate(R.layout.ts_order_list_item_logistics_box_detail, null);
            holder = new LogisticsBoxHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LogisticsBoxHolder) convertView.getTag();
        }

        PkgItem box = (PkgItem) getItem(position);
        if (box != null) {
            holder.productIcon.setRoundRadius(DimenUtils.dip2px(context, 6));
            // The badge shows only for a count that parses above 1: "3" gives the number resource
            // followed by "3". A count of "1" hides the badge with INVISIBLE, which keeps its
            // space.
            if (TSCommonUtil.parserInt(box.getCount()) > 1) {
                holder.productNum.setVisibility(View.VISIBLE);
                holder.productNum.setAlpha(countAlpha);
                holder.productNum.setText(context.getString(R.string.goodsdetail_number) + box.getCount());
            } else {
                holder.productNum.setVisibility(View.INVISIBLE);
            }
            // giftType is set for the whole adapter, so this check applies to every row and
            // overrides each item's own image.
            if ("review_gift".equals(giftType)) {
                Meteor.with(context).loadImage("review_gift", holder.productIcon, R.drawable.ts_order_review_gift);
            } else {
                if (!TextUtils.isEmpty(box.getImageUrl())) {
                    Meteor.with(context).loadImage(box.getImageUrl(), holder.productIcon,
                            R.drawable.com_res_default_background_347x347);
                } else {
                    String itemUrl;
                    // Example: an item with no image URL and no URL base loads fallbackUrl joined
                    // with its product code by TSCommonUtil.getUrl. Both URL loads pass the
                    // default background drawable as well.
                    if (!TextUtils.isEmpty(box.getUrlBase())) {
                        itemUrl = box.getUrlBase();
                    } else {
                        itemUrl = fallbackUrl;
                    }
                    Meteor.with(context).loadImage(TSCommonUtil.getUrl(itemUrl, box.getProductCode()), holder.productIcon,
                            R.drawable.com_res_default_background_347x347);
                }
            }
        }

        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; it only caches the two views found in the
     * row.
     */
    public static class LogisticsBoxHolder {

        public RoundImageView productIcon;
        public TextView productNum;

        public LogisticsBoxHolder(View convertView) {
            productIcon = (RoundImageView) convertView.findViewById(R.id.image_product_icon);
            productNum = (TextView) convertView.findViewById(R.id.text_product_num);
        }

    }
}
