/*
 * Shows one row per logistics record: a status line, the first goods item's picture and name, a
 * total quantity, an optional code text and a fixed button label. getView recycles rows through a
 * LogisticsInfoHolder kept in the view tag, then calls bindTitle, bindProductImage and bindCount
 * in turn. A record with no goods stops after the title and clears the product views.
 * deliveryType, fixed for the whole adapter, and each goods item's type choose the placeholder and
 * the image source.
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
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsGoodsItem;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderButton;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

public class LogisticsInfoAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Must be non-null, since getCount and getItem read it directly.
     */
    private List<LogisticsInfoModel> infos;
    /**
     * Compared with "1" in bindProductImage, where it selects the store placeholder for every row.
     */
    private String deliveryType;

    public LogisticsInfoAdapter(Context ctx, List<LogisticsInfoModel> infos,String deliveryType) {
        this.context = ctx;
        inflater = LayoutInflater.from(this.context);
        this.infos = infos;
        this.deliveryType=deliveryType;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                13230, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The unpatched count is simply the size of infos, with no null guard.
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false,
                13231, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false,
                13232, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        LogisticsInfoHolder holder;
        if (convertView == null) {
            // Inflated with a null root, so the layout params of the XML root are dropped and the
            // list supplies its own; the holder is stored in the tag for reuse.
            convertView = inflater.inflate(R.layout.ts_order_list_item_logistics_new_info, null);
            holder = new LogisticsInfoHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LogisticsInfoHolder) convertView.getTag();
        }

        LogisticsInfoModel info = (LogisticsInfoModel) getItem(position);
        if (info == null) {
            return convertView;
        }

        // The title is bound before the goods check, so it is refreshed even for records that have
        // no goods.
        bindTitle(holder, info);

        // The radius is 6dp converted to pixels and set on every bind.
        holder.productImage.setRoundRadius(DimenUtils.dip2px(context, 6));
        // A null or empty goods list stops here, clearing the image, name, count and code text.
        if (!ListUtil.isNotEmpty(info.getGoodsList())) {
            holder.productImage.setImageResource(R.drawable.com_res_default_background_347x347);
            holder.productName.setText("");
            holder.productNum.setVisibility(View.GONE);
            holder.codeText.setVisibility(View.GONE);
            return convertView;
        }
        // Only the first goods item supplies the picture and name; the other items only add to the
        // total in bindCount.
        LogisticsGoodsItem goodsItem = info.getGoodsList().get(0);
        bindProductImage(holder, info, goodsItem);
        holder.productName.setText(goodsItem.getProductName());
        bindCount(holder, info);

        // The code text shows only when non-empty and is GONE otherwise, so it takes no space.
        if (!TextUtils.isEmpty(info.getCodeText())) {
            holder.codeText.setVisibility(View.VISIBLE);
            holder.codeText.setText(info.getCodeText());
        } else {
            holder.codeText.setVisibility(View.GONE);
        }

        // The button label is set on every bind, but no click handler is attached here.
        holder.skipButton.setText(R.string.order_item_query_logistic);
        return convertView;
    }

    private void bindTitle(LogisticsInfoHolder holder, LogisticsInfoModel info) {
        if (PatchProxy.proxy(new Object[]{holder, info}, this, changeQuickRedirect, false,
                13235, new Class[]{LogisticsInfoHolder.class, LogisticsInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The logistics text is joined by a separator resource to a detail, and the primary detail
        // wins over the secondary. Example: text "A" with an empty primary and a secondary of "B"
        // gives "A", the separator, then "B"; with both details empty only "A" shows. An empty
        // logistics text hides the line whatever the details hold.
        if (!TextUtils.isEmpty(info.getLogisticsText())) {
            if (!TextUtils.isEmpty(info.getPrimaryDetail())) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(info.getLogisticsText() + context.getString(R.string.rob_more_fuhao) + info.getPrimaryDetail());
            } else if (!TextUtils.isEmpty(info.getSecondaryDetail())) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(info.getLogisticsText() + context.getString(R.string.rob_more_fuhao) + info.getSecondaryDetail());
            } else {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(info.getLogisticsText());
            }
        } else {
            holder.statusText.setVisibility(View.GONE);
        }
    }

    private void bindCount(LogisticsInfoHolder holder, LogisticsInfoModel info) {
        if (PatchProxy.proxy(new Object[]{holder, info}, this, changeQuickRedirect, false,
                13233, new Class[]{LogisticsInfoHolder.class, LogisticsInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sums parsed quantities across all goods items, not just the first. Example: quantities
        // "2" and "1" give 3, shown as "3" followed by the count suffix resource, while a lone "1"
        // hides the view. getView calls this only after confirming the goods list is non-empty.
        int count = 0;
        for (LogisticsGoodsItem goodsItem : info.getGoodsList()) {
            count += TSCommonUtil.parserInt(goodsItem.getQuantity());
        }
        if (count <= 1) {
            holder.productNum.setVisibility(View.GONE);
        } else {
            holder.productNum.setVisibility(View.VISIBLE);
            holder.productNum.setText(count + context.getString(R.string.fb_detail_select_product_count));
        }
    }

    private void bindProductImage(LogisticsInfoHolder holder, LogisticsInfoModel info, LogisticsGoodsItem goodsItem) {
        if (PatchProxy.proxy(new Object[]{holder, info, goodsItem}, this, changeQuickRedirect, false,
                13234, new Class[]{LogisticsInfoHolder.class, LogisticsInfoModel.class, LogisticsGoodsItem.class}, Void.TYPE).isSupported) {
            return;
        }

        // The placeholder is chosen first: deliveryType "1" gives the store icon, else an item
        // type of "1" gives the extend image, else the default background.
        int resId = R.drawable.com_res_default_background_347x347;
        if("1".equals(deliveryType)){
            resId = R.drawable.ts_order_center_store_product_icon_v2;
        }else if ("1".equals(goodsItem.getItemType())) {
            resId = R.drawable.ts_common_image_extend;
        }
        // A non-empty image URL is loaded with the placeholder chosen above.
        if (!TextUtils.isEmpty(goodsItem.getImageUrl())) {
            Meteor.with(context).loadImage(goodsItem.getImageUrl(), holder.productImage, resId);
        }else {
            // Item type "1" with no URL passes the type string itself as the image address, with
            // the extend drawable, ignoring the store placeholder even when deliveryType is "1".
            if ("1".equals(goodsItem.getItemType())) {
                Meteor.with(context).loadImage(goodsItem.getItemType(), holder.productImage, R.drawable.ts_common_image_extend);
            } else {
                // "mptm" 和 "lyHwg" 类型的商品使用自身的地址前缀
                String itemUrl;
                // Example: a "mptm" item with a non-empty special URL base loads from that base
                // plus its product code; a "mptm" item without one, or any other type, uses the
                // record's URL base.
                if (!TextUtils.isEmpty(goodsItem.getSpecialUrlBase()) && ("mptm".equals(goodsItem.getItemType()) || "lyHwg".equals(goodsItem.getItemType()))) {
                    itemUrl = goodsItem.getSpecialUrlBase();
                } else {
                    itemUrl = info.getUrlBase();
                }
                Meteor.with(context).loadImage(TSCommonUtil.getUrl(itemUrl, goodsItem.getProductCode()), holder.productImage, resId);
            }
        }

    }

    /**
     * Static, and it caches the six row views, which are found once when the row is inflated.
     */
    public static class LogisticsInfoHolder {

        TextView statusText;
        RoundImageView productImage;
        TextView productNum;
        TextView productName;
        TextView codeText;
        OrderButton skipButton;

        LogisticsInfoHolder(View convertView) {
            statusText = (TextView) convertView.findViewById(R.id.text_logistics_content);
            productImage = (RoundImageView) convertView.findViewById(R.id.image_product);
            productNum = (TextView) convertView.findViewById(R.id.text_product_num);
            productName = (TextView) convertView.findViewById(R.id.text_product_name);
            codeText = (TextView) convertView.findViewById(R.id.text_get_code);
            skipButton = (OrderButton) convertView.findViewById(R.id.btn_order_dialog_skip_order_detail);
        }
    }

}
