/*
 * Shows one row per EffectDmBean, labelled with its 1-based position and how many of its video,
 * gif and image paths are set. setData stores the context and the list and refreshes the view.
 * Tapping a label opens DMImageSwitcherActivity with that bean when it has at least one resource,
 * and otherwise shows a toast. The context from setData is used both to format labels and to start
 * the activity, so setData must run before any row is bound.
 */
package com.mivaro.mobile.snsm.host.dm.preview;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.host.dm.DMImageSwitcherActivity;
import com.mivaro.mobile.snsm.host.dm.model.EffectDmBean;

import java.util.ArrayList;

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is null until setData runs. getItemCount reports zero in that case, so no row is bound
     * against a null list.
     */
    public ArrayList<EffectDmBean> dmBeans;
    public Context context;

    public void setData(Context context, ArrayList<EffectDmBean> dmBeans) {
        if (PatchProxy.proxy(new Object[]{context, dmBeans}, this, changeQuickRedirect, false, 18166, new Class[]{Context.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        this.dmBeans = dmBeans;
        notifyDataSetChanged();
    }

    @Override
    public PreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 18167, new Class[]{ViewGroup.class, Integer.TYPE}, PreviewHolder.class);
        if (result.isSupported) {
            return (PreviewHolder) result.result;
        }
        // The layout is inflated with a null parent, so the root layout params of dm_preview_item
        // are not taken from the RecyclerView.
        return new PreviewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dm_preview_item, null, false));
    }

    @Override
    public void onBindViewHolder(final PreviewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 18168, new Class[]{PreviewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Number of media resources (video, gif, image) this item has
        int resourceCount = 0;

        // For example, a bean with only an image path and a gif path gives a count of 2, and the
        // row at position 0 is labelled with the values 1 and 2.
        if (!TextUtils.isEmpty(dmBeans.get(position).getVideoPath())) {
            resourceCount++;
        }
        if (!TextUtils.isEmpty(dmBeans.get(position).getGifPath())) {
            resourceCount++;
        }
        if (!TextUtils.isEmpty(dmBeans.get(position).getImagePath())) {
            resourceCount++;
        }
        holder.positionText.setText(context.getString(R.string.dm_preview_num, position + 1, resourceCount));
        // This final copy lets the listener read the count. Position is also captured at bind
        // time, so a click uses the index the row had when it was bound.
        final int count = resourceCount;
        holder.positionText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18170, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (count > 0) {
                    Intent intent = new Intent(context, DMImageSwitcherActivity.class);
                    // The bean travels in the intent under the key "effectDmBean", which the
                    // opened activity must read back.
                    intent.putExtra("effectDmBean", dmBeans.get(position));
                    context.startActivity(intent);
                } else {
                    SuningToaster.showMessage(v.getContext(), R.string.dm_preview_tip);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18169, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // This falls back to zero items while no list has been set.
        return dmBeans != null ? dmBeans.size() : 0;
    }

    public class PreviewHolder extends RecyclerView.ViewHolder {
        public TextView positionText;

        /**
         * The holder keeps only the label, so the layout must contain tv_dm_pos for binding to
         * find its view.
         */
        public PreviewHolder(View itemView) {
            super(itemView);
            positionText = itemView.findViewById(R.id.tv_dm_pos);
        }

    }
}
