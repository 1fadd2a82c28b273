/*
 * Shows the home page's function-zone entries in a RecyclerView, each cell with an icon from a
 * CMS-resolved URL, a title and a text color. Every bind reports an exposure statistic carrying
 * the title and target URL, and installs a click listener that records a click statistic with the
 * same extras and then routes to the target URL through BaseModule.pageRouter. setItems copies
 * entries into the adapter's own list but does not notify the adapter, so refreshing the view is
 * up to the caller. Robust's PatchProxy can take over most methods.
 */
package com.mivaro.mobile.snjsbhome.home.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeFuncZoneBean;
import com.mivaro.mobile.snjsbhome.util.CMSUtil;
import com.mivaro.mobile.snjsbhome.util.ImageUtil;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStatisticUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FuncZoneAdapter extends RecyclerView.Adapter<FuncZoneAdapter.FuncZoneViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningBaseActivity activity;
    /**
     * Created in the constructor and never reassigned, so getItemCount needs no null check.
     */
    private List<JsbHomeFuncZoneBean.HomeFuncZoneItemBean> items;

    public FuncZoneAdapter(SuningBaseActivity activity) {
        items = new ArrayList<>();
        this.activity = activity;
    }

    public void setItems(List<JsbHomeFuncZoneBean.HomeFuncZoneItemBean> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 17364, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list leaves the current entries in place.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    @Override
    public FuncZoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 17365, new Class[]{ViewGroup.class, Integer.TYPE}, FuncZoneViewHolder.class);
        if (result.isSupported) {
            return (FuncZoneViewHolder) result.result;
        }
        // Inflated with a null root, so the item layout's root layout_* attributes are not
        // applied.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.jsb_home_item_func_zone_item_new, null);
        return new FuncZoneViewHolder(itemView);
    }

    public void bindItem(FuncZoneViewHolder viewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 17366, new Class[]{FuncZoneViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int itemPosition = viewHolder.getAdapterPosition();
        ImageUtil.init720pDimens(activity, viewHolder.iconView, 114, 114);
        JsbHomeFuncZoneBean.HomeFuncZoneItemBean itemBean = items.get(itemPosition);
        String url = CMSUtil.getCMSUrl(itemBean.imgUrl);
        Meteor.with(activity).loadImage(url, viewHolder.iconView, R.drawable.jsb_home_default_backgroud);
        viewHolder.labelView.setText(itemBean.title);
        // Resource color is the default; it is replaced only when textColor is non-empty and
        // Color.parseColor accepts it, e.g. "#FF0000" gives red while "red1" throws and the
        // default stays.
        int color = activity.getResources().getColor(R.color.color_666666);
        if (!TextUtils.isEmpty(itemBean.textColor)) {
            try {
                color = Color.parseColor(itemBean.textColor);
            } catch (Exception e) {
            }
        }
        viewHolder.labelView.setTextColor(color);
        // One map is shared by the exposure call and the click listener, so both statistics carry
        // the same text and targeturl.
        final HashMap<String, String> extendMap = new HashMap<>();
        extendMap.put("text", itemBean.title);
        extendMap.put("targeturl", itemBean.targetUrl);
        // Runs on each bind, so a cell bound again after being recycled reports exposure again.
        JsbHomeStatisticUtil.snpmExposureForNormalExtend(JsbHomeStatisticUtil.pageCodeJsbHome,itemBean.modID,itemBean.eleID, extendMap);
        // Each bind sets a new listener over the old one, so a recycled view opens the item it
        // shows now, not the one it showed before.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17368, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The click statistic is recorded before routing, so it is sent even if opening
                // the page fails.
                JsbHomeStatisticUtil.setSPMClickForNormalExtend(JsbHomeStatisticUtil.pageCodeJsbHome,itemBean.modID,itemBean.eleID,extendMap);
                // Routing is driven by targetUrl alone; the 0 argument is passed as is.
                BaseModule.pageRouter(activity, 0, itemBean.targetUrl);
            }
        });
    }


    @Override
    public void onBindViewHolder(FuncZoneViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17367, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return items.size();
    }


    public static class FuncZoneViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Shadows ViewHolder's own itemView with the same view; bindItem's viewHolder.itemView
         * reads this field.
         */
        private View itemView;
        private ImageView iconView;
        private TextView labelView;

        public FuncZoneViewHolder(View view) {
            super(view);
            this.itemView = view;
            iconView = (ImageView) view.findViewById(R.id.img_func_zone_icon);
            labelView = (TextView) view.findViewById(R.id.txt_func_zone_label);
        }
    }
}
