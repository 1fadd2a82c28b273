/*
 * Drives a channel grid, reporting at most three cells unless showAll is set, and fills each cell
 * with the channel name (passed through StringUtils2.ellipsize with a limit of 5) and a logo
 * loaded by Meteor. Cells are reused through a ViewHolder kept in each view's tag. The list is
 * held by reference rather than copied, so a caller that edits it or flips showAll must make the
 * grid read getCount again.
 */
package com.mivaro.mobile.yunxin.ui.view.message.channelnav;

import android.content.Context;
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
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;

import java.util.List;

// 频道导航 自适应Item个数刷新GridViewAdapter
public class ChannelGridAdapter extends BaseAdapter {

    /**
     * Robust sets this when a patch for this class is loaded; while it is unset, each
     * PatchProxy.proxy call reports unsupported and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<ChannelItemEntity> channelItems;
    private Context mContext;
    /**
     * False by default, which caps getCount at three; the message view sets it per message type
     * and toggles it from its expand control.
     */
    private boolean showAll = false;

    public ChannelGridAdapter(Context context, List<ChannelItemEntity> channelItems) {
        this.channelItems = channelItems;
        this.mContext = context;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public ChannelItemEntity getChannelItem(int position) {
        // If a Robust patch replaces this method, its result is returned and the body below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 25349, new Class[]{Integer.TYPE}, ChannelItemEntity.class);
        if (result.isSupported) {
            return (ChannelItemEntity) result.result;
        } else {
            // Null comes back only when the list itself is null; position must lie within the
            // list, since List.get is called unchecked.
            return channelItems == null ? null : channelItems.get(position);
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25351, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (channelItems == null) {
            return 0;
        } else {
            int originSize = channelItems.size();
            // Example: 5 items with showAll false give 3 cells, and with showAll true give 5; a
            // list of 2 gives 2 either way.
            if (!showAll && originSize > 3) {
                return 3;
            }
            return originSize;
        }
    }

    @Override
    public Object getItem(int position) {
        return getChannelItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay tied to an item only while the list order is
        // unchanged.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 25350, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder viewHolder;
        // Inflates only when no recycled cell is offered; a recycled cell already carries its
        // ViewHolder, which saves both findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null root, the inflater ignores the layout params declared on the item
            // layout's root.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_after_sale_select_channel, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvItemName);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.ivItemPic);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reads the list directly, so unlike getChannelItem this assumes a non-null list.
        ChannelItemEntity item = channelItems.get(position);
        String itemName = StringUtils2.ellipsize(item.getChannelName(), 5);
        viewHolder.nameView.setText(itemName);
        LoadOptions options = LoadOptions
                .with(viewHolder.iconView, R.drawable.icon_channel_item_default);
        Meteor.with(mContext).loadImage(item.getNavLogo(), options);
        return convertView;
    }

    /**
     * Holds one cell's two child views and lives in that cell's tag.
     */
    public static class ViewHolder {

        TextView nameView;
        ImageView iconView;

        ViewHolder() {
        }
    }
}
