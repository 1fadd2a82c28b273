/*
 * Lists log events as a timeline of rows, each with a time and a description. The first event is
 * drawn in the accent color and the rest in grey. While collapsed, at most visibleLimit rows are
 * shown; setShowAll(true) expands to the whole list, setShowAll(false) collapses it again, and
 * each call redraws all rows. setData swaps the list. Each method first asks PatchProxy.proxy and
 * skips its own body when that result is supported.
 */
package com.mivaro.mobile.yunxin.ui.activity.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.view.textview.EmojiTextView;

import java.util.List;

public class AlterationProgressAdapter extends RecyclerView.Adapter<AlterationProgressAdapter.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Template2MsgEntity.LogEventObj> events;
    /**
     * Starts collapsed, so only the first visibleLimit events show until setShowAll(true) is
     * called.
     */
    private boolean isShowAll = false;
    private Context mContext;
    /**
     * Row cap while collapsed.
     */
    private int visibleLimit = 3;

    public class ViewHolder extends RecyclerView.ViewHolder {
        EmojiTextView contentText;
        View circleView;
        View lineView;
        TextView timeText;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public AlterationProgressAdapter(Context context, List<Template2MsgEntity.LogEventObj> events) {
        this.events = events;
        this.mContext = context;
    }

    public void setData(List<Template2MsgEntity.LogEventObj> events) {
        if (!PatchProxy.proxy(new Object[]{events}, this, changeQuickRedirect, false, 22551, new Class[]{List.class}, Void.TYPE).isSupported) {
            this.events = events;
            notifyDataSetChanged();
        }
    }

    public void setShowAll(boolean showAll) {
        // The boolean is boxed as a Byte of 1 or 0 to go into the proxy's argument array.
        if (!PatchProxy.proxy(new Object[]{new Byte(showAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22552, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.isShowAll = showAll;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22553, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A null list shows no rows whether collapsed or expanded.
        if (this.events == null) {
            return 0;
        }
        if (this.isShowAll) {
            return this.events.size();
        }
        // Example: 5 events give 3 rows collapsed and 5 expanded; 2 events give 2 rows in both
        // modes.
        if (this.events.size() <= this.visibleLimit) {
            return this.events.size();
        }
        return this.visibleLimit;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 22554, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxyResult.isSupported) {
            return (ViewHolder) proxyResult.result;
        }
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.item_alteration_progress_view, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.lineView = view.findViewById(R.id.prog_line);
        holder.circleView = view.findViewById(R.id.prog_circle);
        holder.timeText = (TextView) view.findViewById(R.id.prog_time);
        holder.contentText = (EmojiTextView) view.findViewById(R.id.prog_content);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 22555, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Positions stay below getItemCount, so while collapsed only the first three events
            // are ever bound.
            Template2MsgEntity.LogEventObj obj = this.events.get(position);
            if (obj != null) {
                // Index 0 is the first event in the list and gets the accent circle and colors;
                // the else branch resets recycled holders that showed index 0 before.
                if (position == 0) {
                    holder.circleView.setBackgroundResource(R.drawable.icon_logistics_circle_p);
                    holder.timeText.setTextColor(ContextCompat.getColor(this.mContext, R.color.yx_color_FF5500));
                    holder.contentText.setTextColor(ContextCompat.getColor(this.mContext, R.color.yx_color_FF5500));
                } else {
                    holder.circleView.setBackgroundResource(R.drawable.icon_logistics_circle_n);
                    holder.timeText.setTextColor(ContextCompat.getColor(this.mContext, R.color.yx_color_999999));
                    holder.contentText.setTextColor(ContextCompat.getColor(this.mContext, R.color.yx_color_999999));
                }
                holder.timeText.setText(obj.getEventTime());
                holder.contentText.setClickText(obj.getEventDesc());
            }
        }
    }
}
