/*
 * Renders installment periods as a vertical timeline. Each row has a circle with connector lines
 * above and below it. The top line is hidden on the first row and the bottom line on the last, so
 * the line starts and stops with the list. A row whose current-period flag is "1" gets an orange
 * circle and orange price and status text; every other row uses a grey circle and dark text. A
 * null detail list is treated as empty.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.HouseDecorateDetailInfo;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

public class HouseDecorateDetailAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private LayoutInflater inflater;
    private List<HouseDecorateDetailInfo> details;

    /**
     * The detail list may be null; getCount and getItem guard against it.
     */
    public HouseDecorateDetailAdapter(Context context, List<HouseDecorateDetailInfo> details) {
        this.context = context;
        this.details = details;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12652, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return details != null ? details.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12653, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // This guard only covers a null or empty list. On a non-empty list, an out-of-range
        // position still throws.
        if (details != null && details.size() > 0) {
            return details.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 12654, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        HouseDecorateDetailHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ts_order_list_item_house_detail_info, null);
            holder = new HouseDecorateDetailHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HouseDecorateDetailHolder) convertView.getTag();
        }
        // INVISIBLE keeps the line's space in the layout, unlike GONE. With a single row, position
        // 0 is also count - 1, so both lines are hidden.
        if (position == 0) {
            holder.lineTop.setVisibility(View.INVISIBLE);
        } else {
            holder.lineTop.setVisibility(View.VISIBLE);
        }
        if (position == getCount() - 1) {
            holder.lineBottom.setVisibility(View.INVISIBLE);
        } else {
            holder.lineBottom.setVisibility(View.VISIBLE);
        }
        HouseDecorateDetailInfo detail = (HouseDecorateDetailInfo) getItem(position);
        if (detail != null) {
            holder.periodText.setText(detail.getPeriodName());
            // The currency label string is prefixed to the amount. The combined text is then
            // styled by setSmallNumTextSize, using 13sp converted to pixels.
            holder.priceText.setText(TSCommonUtil.setSmallNumTextSize(context.getString(R.string.rmb_label) + detail.getPeriodAmount(), DimenUtils.sp2px(context, 13.0F)));
            holder.payStatusText.setText(detail.getPayStatus());
            // The payment-method text is hidden when there is no payment name.
            if (!TextUtils.isEmpty(detail.getPayName())) {
                holder.payMethodText.setText(detail.getPayName());
                holder.payMethodText.setVisibility(View.VISIBLE);
            } else {
                holder.payMethodText.setVisibility(View.GONE);
            }
            // "1".equals is null-safe, so a null flag counts as not current. Both branches set all
            // three colors because a recycled row keeps the colors of its previous position.
            if ("1".equals(detail.getCurPeriodFlag())) {
                holder.circleImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ts_order_circle_ff6600));
                holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.color_ff6600));
                holder.payStatusText.setTextColor(ContextCompat.getColor(context, R.color.color_ff6600));
            } else {
                holder.circleImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ts_order_shape_circle_999));
                holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                holder.payStatusText.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views so getView avoids repeated findViewById calls.
     */
    public static class HouseDecorateDetailHolder {
        public View lineTop;
        public View lineBottom;
        public ImageView circleImage;
        public TextView periodText;
        public TextView priceText;
        public TextView payStatusText;
        public TextView payMethodText;

        public HouseDecorateDetailHolder(View convertView) {
            lineTop = convertView.findViewById(R.id.view_line_top);
            lineBottom = convertView.findViewById(R.id.view_line_bottom);
            circleImage = (ImageView) convertView.findViewById(R.id.image_circle);
            periodText = (TextView) convertView.findViewById(R.id.text_period);
            priceText = (TextView) convertView.findViewById(R.id.text_price);
            payStatusText = (TextView) convertView.findViewById(R.id.text_pay_status);
            payMethodText = (TextView) convertView.findViewById(R.id.text_paymethod);
        }
    }
}
