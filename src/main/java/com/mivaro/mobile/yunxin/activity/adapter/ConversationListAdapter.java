package com.mivaro.mobile.yunxin.activity.adapter;

import android.content.Context;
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
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.ConversationUtils;
import com.mivaro.mobile.yunxin.ui.view.common.image.YXImageView;

import java.util.List;

/**
 * 会话列表适配器
 */
public class ConversationListAdapter extends BaseAdapter {


    /**
     * Every method first offers its call to PatchProxy with this hook; when the result is
     * supported, that result is returned and the code below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext = null;

    private List<ConversationEntity> conversations;

    public ConversationListAdapter(Context context, List<ConversationEntity> items) {
        super();
        mContext = context;
        conversations = items;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setItems(List<ConversationEntity> conversations) {
        this.conversations = conversations;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21931, new Class[0],
                Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null list counts as empty, so the list asks for no rows.
        return conversations != null ? conversations.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect,
                false, 21932, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Null when there is no list; a position outside the list throws from List.get.
        return conversations == null ? null : conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this,
                changeQuickRedirect, false, 21933, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder = null;
        // Recycled rows arrive as convertView; only inflate when there is none to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.service_category_listview_item, parent, false);
        }
        if (convertView != null) {
            // The holder is stored as the row's tag, so the view lookups run once per inflated
            // row.
            holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                holder.avatar = (YXImageView) convertView.findViewById(R.id.imgAvatar);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.msgDateTime = (TextView) convertView.findViewById(R.id.tvMsgDateTime);
                holder.tipNormalCount = (TextView) convertView.findViewById(R.id.tvTipNormalCount);
                holder.tipMoreCount = (TextView) convertView.findViewById(R.id.tvTipMoreCount);
                holder.tipNoCount = (TextView) convertView.findViewById(R.id.tvTipNoCount);
                holder.isMuteIcon = (ImageView) convertView.findViewById(R.id.isMute);
                holder.messageText = (TextView) convertView.findViewById(R.id.message);
                convertView.setTag(holder);
            }
        }

        if (holder != null) {
            // getCount is 0 when the list is null, so rows are only requested while a list is set.
            ConversationEntity item = conversations.get(position);
            String contactUrl = item.getContactUrl();
            // A missing avatar URL shows the default icon, which also replaces the image left by a
            // recycled row.
            if (TextUtils.isEmpty(contactUrl)) {
                holder.avatar.setImageResource(R.drawable.ic_msg_center_default);
            } else {
                if (mContext != null) {
                    Meteor.with(mContext).loadImage(contactUrl,
                            holder.avatar, R.drawable.ic_msg_center_default);
                }
            }
            // A conversation with an empty name falls back to a fixed label.
            holder.tvName.setText(TextUtils.isEmpty(item.getContactName()) ?
                    "服务号" : item.getContactName());
            updateUnreadTip(holder, item);
            updateMuteIcon(holder, item);

            MsgEntity lastMsgEntity = item.getLastMsgEntity();
            // Both texts are always set, including to empty strings, because a recycled row still
            // holds the previous conversation's text.
            if (lastMsgEntity == null) {
                if (! TextUtils.isEmpty(item.getShowDescription())) {
                    holder.messageText.setText(item.getShowDescription());
                } else {
                    holder.messageText.setText("");
                }
                holder.msgDateTime.setText("");
            } else {
                holder.messageText.setText(lastMsgEntity.getMsgContent());
                holder.msgDateTime.setText(DataUtils.formatSmartTime(lastMsgEntity.getMsgTime()));
            }
        }

        return convertView;
    }

    /**
     * 更新未读状态提示
     */
    private void updateUnreadTip(ViewHolder holder, ConversationEntity item) {
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 21934,
                new Class[]{ViewHolder.class, ConversationEntity.class}, void.class).isSupported) {
            return;
        }
        // Style 0 shows a counted badge, style 1 a badge without a number, and any other style
        // hides all three. Every branch sets all three views because rows are recycled.
        switch (ConversationUtils.getUnreadStyle(item)) {
            case 0:
                // Counts above 99 switch to the separate "more" badge: 100 unread shows
                // tipMoreCount, 99 shows "99".
                if (item.getUnreadMsgCount() > 99) {
                    holder.tipNormalCount.setVisibility(View.GONE);
                    holder.tipMoreCount.setVisibility(View.VISIBLE);
                    holder.tipNoCount.setVisibility(View.GONE);
                } else {
                    holder.tipNormalCount.setText(String.valueOf(item.getUnreadMsgCount()));
                    holder.tipNormalCount.setVisibility(View.VISIBLE);
                    holder.tipMoreCount.setVisibility(View.GONE);
                    holder.tipNoCount.setVisibility(View.GONE);
                }
                break;
            case 1:
                holder.tipNormalCount.setVisibility(View.GONE);
                holder.tipMoreCount.setVisibility(View.GONE);
                holder.tipNoCount.setVisibility(View.VISIBLE);
                break;
            default:
                holder.tipNormalCount.setVisibility(View.GONE);
                holder.tipMoreCount.setVisibility(View.GONE);
                holder.tipNoCount.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 显示是否屏蔽标识
     */
    private void updateMuteIcon(ViewHolder holder, ConversationEntity item) {
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 21935,
                new Class[]{ViewHolder.class, ConversationEntity.class}, void.class).isSupported) {
            return;
        }
        if (holder == null || item == null) {
            return;
        }
        // Only an isMute value of 1 shows the icon; any other value hides it.
        if (1 == item.getIsMute() && holder.isMuteIcon != null) {
            ViewUtils2.setViewVisibility(holder.isMuteIcon, View.VISIBLE);
        } else {
            ViewUtils2.setViewVisibility(holder.isMuteIcon, View.GONE);
        }
    }

    /**
     * Caches the row's child views so getView does not search the layout again.
     */
    public static class ViewHolder {
        YXImageView avatar;
        TextView tvName;
        TextView msgDateTime;
        TextView tipNormalCount;
        TextView tipMoreCount;
        TextView tipNoCount;
        ImageView isMuteIcon;
        TextView messageText;

        ViewHolder() {
        }
    }

}
