/*
 * Shows return reasons in a RecyclerView, one row per reason with a check icon and its
 * description, and passes a tapped reason to an OnReasonSelectedListener. A row is drawn as
 * selected when its position equals the tapped position or its description equals the preset
 * description given through setReasons. A tap empties that preset description, so only the tapped
 * row stays marked. Each method first hands its arguments to PatchProxy.proxy with
 * changeQuickRedirect, and when the result reports isSupported it returns that result, or does
 * nothing, instead of running its own body.
 */
package com.mivaro.mobile.yunxin.ui.activity.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;

import java.util.List;

public class AlterationCauseAdapter extends RecyclerView.Adapter<AlterationCauseAdapter.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Template2MsgEntity.EventCardObj.ReturnReasonsBean> reasons;
    private OnReasonSelectedListener listener;
    private Context mContext;

    /**
     * Preset description to mark as selected; an empty value matches no row, because
     * onBindViewHolder skips empty descriptions when comparing.
     */
    private String selectedDesc = "";
    /**
     * -1 means no row has been tapped, and since positions are never negative it matches no row.
     */
    private int selectedPosition = -1;

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView checkIcon;
        TextView contentText;
        RelativeLayout checkLayout;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnReasonSelectedListener {
        void onReasonSelected(Template2MsgEntity.EventCardObj.ReturnReasonsBean reasonsBean);
    }

    public AlterationCauseAdapter(Context context, List<Template2MsgEntity.EventCardObj.ReturnReasonsBean> reasons, OnReasonSelectedListener listener) {
        this.reasons = reasons;
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22545, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A null list counts as zero rows, so binding is never reached while reasons is null.
        if (this.reasons != null) {
            return this.reasons.size();
        }
        return 0;
    }

    // Replaces the list and resets the selection to the given description.
    public void setReasons(List<Template2MsgEntity.EventCardObj.ReturnReasonsBean> reasons, String selectedDesc) {
        // The old tapped position belongs to the old list, so it is dropped; the selection in the
        // new list is found by matching selectedDesc during binding.
        if (!PatchProxy.proxy(new Object[]{reasons, selectedDesc}, this, changeQuickRedirect, false, 22546, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            this.reasons = reasons;
            this.selectedPosition = -1;
            this.selectedDesc = selectedDesc;
            notifyDataSetChanged();
        }
    }

    public void clearSelection() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22547, new Class[0], Void.TYPE).isSupported) {
            // Both kinds of selection are cleared and every row is redrawn, so no check icon stays
            // visible.
            this.selectedPosition = -1;
            this.selectedDesc = "";
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 22548, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxyResult.isSupported) {
            return (ViewHolder) proxyResult.result;
        }
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.item_alteration_cause_view, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.checkLayout = (RelativeLayout) view.findViewById(R.id.check_layout);
        holder.checkIcon = (ImageView) view.findViewById(R.id.check);
        holder.contentText = (TextView) view.findViewById(R.id.content);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 22549, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            final Template2MsgEntity.EventCardObj.ReturnReasonsBean reason = reasons.get(position);
            if (reason != null) {
                String desc = reason.getReturnDesc();
                holder.contentText.setText(desc);
                // Example: after setReasons(list, "Wrong size"), the row whose description is
                // "Wrong size" shows checked even though selectedPosition is still -1.
                if (this.selectedPosition == position || (!TextUtils.isEmpty(desc) && desc.equals(this.selectedDesc))) {
                    holder.checkIcon.setImageResource(R.drawable.select_robot_alteration);
                    holder.contentText.setTextColor(ContextCompat.getColor(this.mContext, R.color.yx_color_FF5500));
                } else {
                    // Both branches set the icon and the color because holders are recycled and
                    // may still show the state of a row that was selected earlier.
                    holder.checkIcon.setImageDrawable(null);
                    holder.contentText.setTextColor(ContextCompat.getColor(this.mContext, R.color.yx_color_222222));
                }
                holder.checkLayout.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22550, new Class[]{View.class}, Void.TYPE).isSupported) {
                            // position is the value captured when this row was bound; emptying
                            // selectedDesc stops a preset row from matching, so after the full
                            // redraw only this row is checked.
                            selectedPosition = position;
                            selectedDesc = "";
                            notifyDataSetChanged();
                            if (listener != null) {
                                listener.onReasonSelected(reason);
                            }
                        }
                    }
                });
            }
        }
    }
}
