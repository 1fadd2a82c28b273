/*
 * Binds a list of conversations to horizontal entries that show an avatar and a name, and reports
 * taps to a listener with the tapped view and its position. The whole list can be swapped through
 * setConversations, which redraws every entry; there is no partial update. A null list shows
 * nothing.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;

import java.util.List;

/**
 * 消息中心顶部横向的会话入口（营销块）：头像和名称，点击回调所在位置
 */
public class YXSessionRecyclerAdapter extends RecyclerView.Adapter<YXSessionRecyclerAdapter.SessionHolder> {

    private List<ConversationEntity> conversations;
    private OnItemClickListener onItemClickListener;

    public YXSessionRecyclerAdapter(List<ConversationEntity> conversations) {
        this.conversations = conversations;
    }

    public void setConversations(List<ConversationEntity> conversations) {
        // The list is held, not copied, so later changes the caller makes to it show only after
        // another notify.
        this.conversations = conversations;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public SessionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.yx_session_item, parent, false);
        return new SessionHolder(view);
    }

    @Override
    public void onBindViewHolder(final SessionHolder holder, int position) {
        ConversationEntity item = conversations.get(position);
        // The default drawable is set explicitly for an empty address, so that a recycled holder
        // does not keep the previous entry's avatar.
        if (TextUtils.isEmpty(item.getContactUrl())) {
            holder.icon.setImageResource(R.drawable.ic_msg_center_default);
        } else {
            // The same default drawable is given to the loader along with the address.
            Meteor.with(holder.itemView.getContext()).loadImage(item.getContactUrl(), holder.icon,
                    R.drawable.ic_msg_center_default);
        }
        holder.name.setText(item.getContactName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are dropped.
                if (onItemClickListener != null) {
                    // The position is read at click time and can be RecyclerView.NO_POSITION (-1)
                    // while a change waits for layout.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built first and given its list later.
        return conversations == null ? 0 : conversations.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class SessionHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        SessionHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.yx_session_icon);
            name = (TextView) itemView.findViewById(R.id.yx_session_name);
        }
    }
}
