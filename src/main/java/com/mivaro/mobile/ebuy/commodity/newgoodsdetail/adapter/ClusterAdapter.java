/*
 * Binds a list of SelectableProduct entries to list rows. Each row shows a name in a rounded chip
 * whose background and text color follow the product's checked flag and inventory status. Callers
 * supply data through setClusters, setShowNameLayout and setMode, and must set a non-null list
 * before the list view asks for getCount, which reads clusters.size() directly. None of these
 * setters calls notifyDataSetChanged. getView resets a recycled row, then picks one styling
 * branch. updateStrikeText uses mode and the ids in CommodityDetail.goodsInfo to decide whether a
 * name is struck through.
 */
package com.mivaro.mobile.ebuy.commodity.newgoodsdetail.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.SelectableProduct;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;

import java.util.List;

/**
 * 商品详情 选品界面集群adpater
 */
public class ClusterAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Held by reference, so changes the caller makes to this list are seen by the next getCount
     * and getView calls.
     */
    private List<SelectableProduct> clusters;

    /** 1 或 2，决定划线的判断条件 */
    private int mode = 0;
    private boolean selectable;
    private boolean showNameLayout;

    /**
     * Source of goodsInfo for updateStrikeText; when null, updateStrikeText returns without
     * touching the text.
     */
    private CommodityDetail detail;

    public ClusterAdapter(Context context, CommodityDetail detail) {
        this.context = context;
        this.detail = detail;
        inflater = LayoutInflater.from(this.context);
    }

    public void setClusters(List<SelectableProduct> clusters) {
        this.clusters = clusters;
    }

    public void setShowNameLayout(boolean showNameLayout) {
        this.showNameLayout = showNameLayout;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSelectable(Boolean selectable) {
        if (PatchProxy.proxy(new Object[]{selectable}, this, changeQuickRedirect, false, 5314, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.selectable = selectable;
    }

    @Override
    public int getCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5315, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        return clusters.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5316, new Class[]{Integer.TYPE}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
        return clusters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the row position rather than the product when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 5317, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }

        // A new row is inflated and its child views are cached in a ViewHolder stored as the row's
        // tag; a recycled row reuses that holder instead of looking the views up again.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.cmody_layout_new_cluster_item, null);

            holder.clusterLayout = (LinearLayout) view.findViewById(R.id.cluster_layout);
            holder.nameText = (TextView) view.findViewById(R.id.cluster_name);
            holder.nameLayout = (LinearLayout) view.findViewById(R.id.ll_cluster_name);
            holder.upNameText = (TextView) view.findViewById(R.id.tv_cluster_name_up);
            holder.headerImage = (RoundImageView) view.findViewById(R.id.cluster_header);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // A missing list or an out-of-range position returns the row unbound, still showing
        // whatever it showed before.
        if (clusters == null || clusters.size() <= position) {
            return view;
        }

        SelectableProduct product = clusters.get(position);
        // Every state an earlier binding may have left on a recycled row is reset first: the
        // alternate name layout is hidden, the chip is shown and the header image is hidden.
        holder.nameLayout.setVisibility(View.GONE);
        holder.clusterLayout.setVisibility(View.VISIBLE);
        // setFlags replaces the whole flag set, so this clears any strike-through that
        // updateStrikeText left on a recycled row; anti-aliasing is switched back on next because
        // setFlags cleared it too.
        holder.nameText.getPaint().setFlags(Paint.DITHER_FLAG);
        holder.nameText.getPaint().setAntiAlias(true);
        holder.nameText.setText(product.getName());
        holder.headerImage.setVisibility(View.GONE);

        // Checked products get the checked background and white text whatever their inventory
        // status.
        if (product.isChecked()) {
            holder.clusterLayout.setBackgroundResource(R.drawable.cmody_bg_clusterlist_round_corner_checked);
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            if ("".equals(product.getInvStatus())) {
                // With showNameLayout set, the chip is hidden in favor of the alternate name
                // layout carrying the same name, and a click event is tracked each time such a row
                // is bound.
                if (showNameLayout) {
                    holder.nameLayout.setVisibility(View.VISIBLE);
                    setItemBackground(holder.nameLayout);
                    holder.clusterLayout.setVisibility(View.GONE);
                    holder.upNameText.setText(product.getName());
                    StatisticsTracker.trackClick("","");
                } else {
                    holder.clusterLayout.setBackgroundResource(R.drawable.cmody_bg_clusterlist_round_corner_uncheck);
                    holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.cart_color_999999));
                }
            } else if ("".equals(product.getInvStatus())) {
                holder.clusterLayout.setBackgroundResource(R.drawable.cmody_bg_clusterlist_round_corner_uncheck);
                holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.cart_color_999999));
                updateStrikeText(holder.nameText);
            } else {
                // Remaining statuses keep the unchecked background but use cart_color_222222 for
                // the text instead of cart_color_999999.
                holder.clusterLayout.setBackgroundResource(R.drawable.cmody_bg_clusterlist_round_corner_uncheck);
                holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.cart_color_222222));
            }
        }
        return view;
    }

    /**
     * 更新划线
     *
     * @param textView
     */
    private void updateStrikeText(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 5318, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == detail) {
            return;
        }
        CommodityDetailInfo goodsInfo = detail.goodsInfo;
        if (null == goodsInfo) {
            return;
        }
        // A strike-through is added when mode is 1, currentColorId is empty and currentVersionId
        // is not; when mode is 2, currentColorId is set and currentVersionId is empty; or, failing
        // both, when the color-version list is null or empty. For example, mode 1 with ids "" and
        // "v1" strikes, while mode 0 with a non-empty list leaves the text plain.
        if (mode == 1
                && TextUtils.isEmpty(goodsInfo.currentColorId)
                && !TextUtils.isEmpty(goodsInfo.currentVersionId)) {
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (mode == 2
                && !TextUtils.isEmpty(goodsInfo.currentColorId)
                && TextUtils.isEmpty(goodsInfo.currentVersionId)) {
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (goodsInfo.getColorVersionList() == null || goodsInfo.getColorVersionList().isEmpty()) {
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Needed because setFlags above dropped the anti-alias flag along with the rest.
        textView.getPaint().setAntiAlias(true);
    }

    /**
     * Gives the alternate name layout its normal item background.
     */
    private void setItemBackground(View layout) {
        if (PatchProxy.proxy(new Object[]{layout}, this, changeQuickRedirect, false, 5319, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        layout.setBackgroundResource(R.drawable.cmody_cluster_item_nomal_bg);
    }

    /**
     * Holds one row's child views so getView looks them up once per inflated row.
     */
    public static class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private LinearLayout clusterLayout;
        private TextView nameText;
        private LinearLayout nameLayout;
        private TextView upNameText;
        private RoundImageView headerImage;

        ViewHolder() {}
    }
}
