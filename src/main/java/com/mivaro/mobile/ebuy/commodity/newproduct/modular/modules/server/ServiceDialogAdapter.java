/*
 * Binds each service item to one row of the dialog list: an icon from the logo or a fallback
 * resource, a title, an optional detail line, an optional arrow with a tap that routes to docLink,
 * and an optional label. setItems swaps the whole list and notifies, getItemCount treats a missing
 * list as empty, and each holder caches its row's child views.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.server;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.PopItemInfo;
import com.mivaro.mobile.ebuy.commodity.util.CommodityRouter;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

import java.util.List;

/**
 * Description : 商详新品服务弹窗adapter
 */
public class ServiceDialogAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final SuningBaseActivity activity;
    /**
     * Held by reference as passed to setItems; null until then.
     */
    private List<PopItemInfo> items;
    private ServiceItemListener listener;

    public ServiceDialogAdapter(SuningBaseActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<PopItemInfo> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 6068, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items = items;
        // Full refresh: every visible row rebinds, with no per-item diff.
        notifyDataSetChanged();
    }

    public void setListener(ServiceItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6069, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // Inflated with no parent, so the next line sets layout params by hand: full width, height
        // from content.
        final View itemView = LayoutInflater.from(activity).inflate(R.layout.cmody_detail_pop_item_layout, null);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ServiceItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 6070, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // position is below getItemCount, which is zero for a null list, so items is non-null
        // whenever this runs.
        final PopItemInfo item = items.get(position);
        bindItem((ServiceItemViewHolder) holder, item);
    }

    private void bindItem(final ServiceItemViewHolder holder, final PopItemInfo item) {
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 6071, new Class[]{ServiceItemViewHolder.class, PopItemInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        // With no logo the supplementImage resource is set directly; otherwise Meteor loads the
        // logo into the icon, also given supplementImage.
        if (TextUtils.isEmpty(item.logo)) {
            holder.iconView.setImageResource(item.supplementImage);
        } else {
            Meteor.with(activity).loadImage(item.logo, holder.iconView, item.supplementImage);
        }
        // TextUtils.isEmpty treats null and an empty string alike, so either one falls back to
        // serviceContext.
        if (!TextUtils.isEmpty(item.serviceTitle)) {
            holder.titleView.setText(item.serviceTitle);
        } else {
            holder.titleView.setText(item.serviceContext);
        }
        // The detail line is shown only when serviceDetail has text, and hidden otherwise.
        if (!TextUtils.isEmpty(item.serviceDetail)) {
            holder.contextView.setText(item.serviceDetail);
            holder.contextView.setVisibility(View.VISIBLE);
        } else {
            holder.contextView.setVisibility(View.GONE);
        }
        // Without docLink the arrow is hidden; with one, the row gets a tap that routes there and
        // the arrow is shown.
        if (TextUtils.isEmpty(item.docLink)) {
            holder.arrowView.setVisibility(View.GONE);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6073, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The captured item gives each row's tap the docLink of the item bound at that
                    // time.
                    CommodityRouter.getInstance().forwardHome(activity, item.docLink);
                }
            });
            holder.arrowView.setVisibility(View.VISIBLE);
        }
        // The label line is shown only when serviceLabel has text.
        if (TextUtils.isEmpty(item.serviceLabel)) {
            holder.goDetailView.setVisibility(View.GONE);
        } else {
            holder.goDetailView.setText(item.serviceLabel);
            holder.goDetailView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6072, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    /**
     * Caches the row's child views so that binding needs no lookups.
     */
    public static class ServiceItemViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private View itemView;
        private ImageView iconView;
        private TextView contextView;
        private ImageView arrowView;
        private TextView titleView;
        private TextView goDetailView;

        ServiceItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Looks up each child of cmody_detail_pop_item_layout once, when the holder is built.
            contextView = (TextView) itemView.findViewById(R.id.tv_service_dialog_shui_context);
            titleView = (TextView) itemView.findViewById(R.id.tv_service_dialog_shui);
            iconView = (ImageView) itemView.findViewById(R.id.iv_service_shui);
            arrowView = (ImageView) itemView.findViewById(R.id.tv_service_dialog_to_next);
            goDetailView = (TextView) itemView.findViewById(R.id.tv_service_go_detail);
        }
    }
}
