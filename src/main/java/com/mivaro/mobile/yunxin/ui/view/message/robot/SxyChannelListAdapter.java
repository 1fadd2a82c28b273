/*
 * Binds a list of channel entries, each an icon and a name, into RecyclerView rows and reports
 * taps to the SxyRobotMessageView given at construction. RecyclerView's create and bind callbacks
 * delegate to createChannelViewHolder and bindView, and each method first lets PatchProxy answer
 * the call when a patch claims it. A tap passes both the channel and the held MsgEntity, so the
 * listener knows which message the row came from.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.content.Context;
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
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;

import java.util.List;

public class SxyChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<RobotMsgTemplate.ChannelObj> channels;
    private Context context;
    private SxyRobotMessageView channelListener;
    private MsgEntity msgEntity;

    public SxyChannelListAdapter(Context context, List<RobotMsgTemplate.ChannelObj> channels, MsgEntity msgEntity, SxyRobotMessageView listener) {
        this.channels = channels;
        this.context = context;
        this.msgEntity = msgEntity;
        this.channelListener = listener;
    }

    @Override
    public int getItemCount() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25458, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // A null channel list counts as zero rows; otherwise there is one row per entry, e.g.
        // three channels give 3.
        return channels != null ? channels.size() : 0;
    }

    public ViewHolder createChannelViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 25459, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        // Inflated with attachToRoot false so RecyclerView attaches the row itself; the icon and
        // name views are found once and cached on the holder.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sxy_channel_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.iconView = (ImageView) view.findViewById(R.id.channel_iv);
        holder.nameView = (TextView) view.findViewById(R.id.channel_tv);
        return holder;
    }

    public void bindView(final ViewHolder holder, final int position) {

        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 25460, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // A null entry returns before any view is touched, so a recycled row keeps the text, image
        // and listener it last showed.
        final RobotMsgTemplate.ChannelObj channel = channels.get(position);
        if (channel == null) {
            return;
        }
        ViewUtils2.setTextViewText(holder.nameView, channel.getName());
        // The load is skipped when the URL is empty or the layout has no icon view;
        // icon_channel_item_default is Meteor's placeholder.
        if (!TextUtils.isEmpty(channel.getImage()) && holder.iconView != null) {
            Meteor.with(context).loadImage(channel.getImage(), holder.iconView, R.drawable.icon_channel_item_default);
        }

        // Each bind replaces the listener, and the listener captures this position's channel, so a
        // tap reports the channel last bound to the row; with no listener a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25461, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (channelListener != null) {
                    channelListener.onChannelClick(channel, msgEntity);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
        bindView((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChannelViewHolder(parent, viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
