/*
 * Binds the user's red-packet cash records to a RecyclerView that mixes record rows with footer
 * rows. getItemViewType maps each position to type 0 when the item is flagged as a footer and to
 * type 1 otherwise. onCreateViewHolder inflates the fixed footer layout for type 0 and the
 * constructor's layoutRes for type 1. onBindViewHolder hands off to bindItem, which fills only
 * type-1 rows through bindCashItem, so footers keep their inflated content. Every method except
 * onBindViewHolder first asks PatchProxy whether a patch handles the call, and returns that result
 * early if so.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.ebuy.transaction.coupon.adapter.RecyclerListAdapter;
import com.mivaro.mobile.ebuy.transaction.coupon.adapter.RecyclerViewHolder;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.CouponUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.RedPacketListBean;

import java.util.List;

/**
 * 我的红包列表适配器
 */

public class MyRedPacketAdapter extends RecyclerListAdapter {
    /**
     * Static redirect handle that every PatchProxy.proxy call in this class passes along; it is
     * shared by all adapter instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same list reference that is handed to the base class; getItemViewType and bindItem both
     * index it by adapter position, so the two must stay in step.
     */
    private List<RedPacketListBean.RedPacketItem> cashList;
    /**
     * Used to inflate rows, load images, resolve strings and colors, and open detail links.
     */
    private Context context;

    /**
     * layoutRes is the record-row layout used for view type 1; the footer layout is fixed and is
     * not configurable here.
     */
    public MyRedPacketAdapter(Context context, List<RedPacketListBean.RedPacketItem> cashList,
            int layoutRes) {
        super(cashList, layoutRes);
        this.context = context;
        this.cashList = cashList;
    }

    @Override
    public int getItemViewType(int position) {
        // When a patch claims this call, its boxed Integer result is returned and the logic below
        // is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11838, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // footer rows use view type 0, cash items view type 1
        if (cashList != null && cashList.size() != 0) {
            // A null or empty list skips this lookup and yields type 1.
            RedPacketListBean.RedPacketItem item = cashList.get(position);
            if (item != null && item.isFooter()) {
                return 0;
            }
        }
        // Reached for an empty list, a null entry or a non-footer item; for example, a normal
        // record at position 3 yields 1.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns RecyclerViewHolder
        // instances.
        bindItem((RecyclerViewHolder) holder, position);
    }

    /**
     * Fills one record row; item is dereferenced directly, so it must be non-null. Each branch
     * below sets visibility both ways, so a recycled row does not keep another record's views.
     */
    public void bindCashItem(RecyclerViewHolder holder, final RedPacketListBean.RedPacketItem item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 11835, new Class[]{RecyclerViewHolder.class, RedPacketListBean.RedPacketItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RoundedImageView imagePic = ((RoundedImageView) holder.findView(R.id.image_pic));
        TextView textDesc = ((TextView) holder.findView(R.id.text_desc));
        TextView textExpired = ((TextView) holder.findView(R.id.text_expired_time));
        TextView textTime = ((TextView) holder.findView(R.id.text_use_time));
        TextView textMoney = ((TextView) holder.findView(R.id.text_money));
        TextView textTip = ((TextView) holder.findView(R.id.cash_fail_tip));
        TextView textDetail = ((TextView) holder.findView(R.id.text_detail));
        final ImageView imageArrow = ((ImageView) holder.findView(R.id.image_arrow));
        imagePic.setCornerRadius(360);
        Meteor.with(context).loadImage(item.getImageUrl(), imagePic);
        textDesc.setText(item.getDescription());
        //时期
        String period = item.getExpiredTime();
        // The expiry line is shown only when the period text is non-empty, and it is formatted
        // into the ts_coupon_cash_data_period string.
        if (!TextUtils.isEmpty(period)) {
            textExpired.setVisibility(View.VISIBLE);
            textExpired.setText(context.getString(R.string.ts_coupon_cash_data_period, item.getExpiredTime()));
        } else {
            textExpired.setVisibility(View.GONE);
        }
        textTime.setText(item.getUseTime());
        // Change type "1" draws the amount in the f03426 color with a plus sign, and "2" draws it
        // in 222222 with a minus sign. For example, amount 5 with type "1" shows "+5元". Any other
        // type leaves textMoney's text and color untouched.
        String type = item.getChangeType();
        if ("1".equals(type)) {
            textMoney.setTextColor(ContextCompat.getColor(context, R.color.coupon_color_f03426));
            textMoney.setText("+" + item.getAmount() + "元");
        } else if ("2".equals(type)) {
            textMoney.setTextColor(ContextCompat.getColor(context, R.color.coupon_color_222222));
            textMoney.setText("-" + item.getAmount() + "元");
        }
        // Only status "2" shows the failure tip and may show a detail line. Every other status
        // hides the tip, arrow and detail.
        if ("2".equals(item.getStatus())) {
            textTip.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getDetail())) {
                imageArrow.setVisibility(View.VISIBLE);
                textDetail.setVisibility(View.VISIBLE);
                // With a link, the detail is inserted into the ts_coupon_cash_detail_step template
                // and rendered as HTML, and tapping it opens the link. Without a link, the detail
                // is shown as plain text.
                if (!TextUtils.isEmpty(item.getDetailUrl())) {
                    textDetail.setText(Html.fromHtml(String.format(context.getString(R.string.ts_coupon_cash_detail_step), item.getDetail())));
                    // This exposure event fires on every bind of such a row, so scrolling the row
                    // back into view records it again.
                    TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("aqe1EQaAAa", "2", "1"));
                    textDetail.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            // Same patch check as the outer methods, using this listener's own
                            // redirect field.
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11839, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The click event uses the same builder arguments as the exposure
                            // event above, but goes through the overload without the "exposure"
                            // label.
                            TSSnpmUtils.execute(new TSSnpmUtils.Builder("aqe1EQaAAa", "2", "1"));
                            // item is final and captured here, so the link opened belongs to the
                            // record bound when this listener was set; a later rebind installs a
                            // new listener.
                            CouponUtils.openHome(context, item.getDetailUrl());
                        }
                    });
                } else {
                    textDetail.setText(item.getDetail());
                    // Clearing the listener stops a recycled row that earlier held a linked record
                    // from still opening that record's URL.
                    textDetail.setOnClickListener(null);
                }
            } else {
                // With no detail text, the failure tip stays visible while the arrow and detail
                // line are hidden.
                imageArrow.setVisibility(View.GONE);
                textDetail.setVisibility(View.GONE);
            }
        } else {
            imageArrow.setVisibility(View.GONE);
            textTip.setVisibility(View.GONE);
            textDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When a patch claims this call, its holder is returned instead of inflating one.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 11836, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerViewHolder.class);
        if (result.isSupported) {
            return (RecyclerViewHolder) result.result;
        }
        // Any view type other than 1, which in practice is 0 from getItemViewType, gets the footer
        // layout. Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            return new RecyclerViewHolder(itemView);
        } else {
            View itemViewFoot = LayoutInflater.from(context).inflate(R.layout.ts_coupon_cash_foot, parent, false);
            return new RecyclerViewHolder(itemViewFoot);
        }
    }

    /**
     * Positions whose view type is not 1 are left unbound.
     */
    public void bindItem(RecyclerViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 11837, new Class[]{RecyclerViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (1 == getItemViewType(position)) {
            bindCashItem(holder, cashList.get(position), position);
        }
    }
}
