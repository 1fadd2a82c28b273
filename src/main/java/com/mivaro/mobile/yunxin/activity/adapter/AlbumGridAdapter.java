/*
 * Fills a four-column photo picker grid from the given ImageItem list. A cell is marked as chosen
 * when its item appears in the checked list, and items with a positive duration show a video icon
 * and a duration label. Both lists are supplied by the caller, and the adapter only reads them. A
 * tap on a cell's toggle goes through ToggleClickListener, which forwards the position, the new
 * checked state and the matching choose button to the ItemToggleListener registered with
 * setOnItemClickListener. Changes the receiver makes to the checked list appear when cells are
 * bound again.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.album.ImageItem;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.utils.image.ImageLoader2;

import java.util.ArrayList;

/**
 * 相册照片适配器
 */

public class AlbumGridAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Items shown in the grid; null gives zero cells.
     */
    private ArrayList<ImageItem> items;

    /**
     * Items currently chosen. getView tests membership with contains, so a match depends on
     * ImageItem.equals.
     */
    private ArrayList<ImageItem> checkedItems;
    private Context mContext;
    /**
     * Side length in pixels of every square cell, fixed at construction.
     */
    private int itemSize;
    private ItemToggleListener itemToggleListener;

    public AlbumGridAdapter(Context context, ArrayList<ImageItem> list,
            ArrayList<ImageItem> checkList) {
        mContext = context;
        this.items = list;
        this.checkedItems = checkList;
        // A quarter of the screen width after subtracting 21dp. For example, on a 1080 px screen
        // where 21dp is 63 px, (1080 - 63) / 4 = 254 px per cell, with integer division dropping
        // the remainder.
        itemSize = (DimenUtils2.getScreenWidth(mContext) - DimenUtils2.dip2px(mContext, 21.0f)) / 4;
        // A zero or negative result falls back to a fixed 89dp.
        if (itemSize <= 0) {
            itemSize = DimenUtils2.dip2px(mContext, 89.0f);
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21850,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this,
                changeQuickRedirect, false, 21851, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Throws IndexOutOfBoundsException for a position outside the list.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this,
                changeQuickRedirect, false, 21852,
                new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        SuningLog.d("AlbumGridViewAdapter", "--getView-begin--" + position);
        final GridViewHolder holder;
        if (convertView == null) {
            holder = new GridViewHolder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.plugin_camera_select_imageview, parent, false);
            // Forces each new cell to a square of itemSize pixels, replacing the layout params
            // from inflation.
            convertView.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
            holder.imageView = convertView.findViewById(R.id.image_view);
            holder.toggleButton = convertView.findViewById(R.id.toggle_button);
            holder.chooseButton = convertView.findViewById(R.id.choosedbt);
            holder.durationText = convertView.findViewById(R.id.duration_TV);
            holder.videoIcon = convertView.findViewById(R.id.video_IV);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        ImageItem item = null;
        // A position outside the list leaves item null, and only the placeholder image is set.
        if (position >= 0 && position < getCount()) {
            item = items.get(position);
            SuningLog.d("AlbumGridViewAdapter", "--getView---" + item.toString());
            ImageLoader2.loadImage(mContext, holder.imageView, item.getImagePath(),
                    R.drawable.plugin_camera_no_pictures, itemSize, itemSize);

            // A positive duration shows the video icon and the duration formatted as minutes and
            // seconds by DataUtils. Otherwise both are cleared, so a recycled cell does not keep
            // another item's label.
            if (item.getDuration() > 0) {
                holder.videoIcon.setVisibility(View.VISIBLE);
                String minuteSecond = DataUtils.formatMinuteSecond(item.getDuration());
                holder.durationText.setText(minuteSecond);
            } else {
                holder.videoIcon.setVisibility(View.GONE);
                holder.durationText.setText("");
            }
        } else {
            holder.imageView.setImageResource(R.drawable.plugin_camera_no_pictures);
        }

        // The tags hold the position of this bind. A new ToggleClickListener is created on each
        // bind, so a recycled cell reports its current position, not that of the item it showed
        // before.
        holder.toggleButton.setTag(position);
        holder.chooseButton.setTag(position);
        holder.toggleButton.setOnClickListener(
                new ToggleClickListener(holder.chooseButton, (Integer) holder.toggleButton.getTag()));

        // 根据是否已选中来设置选中状态
        if (checkedItems.contains(item)) {
            holder.toggleButton.setChecked(true);
            holder.chooseButton.setSelected(true);
        } else {
            // Explicitly unchecked because a recycled cell may still show a previous item's
            // checked state.
            holder.toggleButton.setChecked(false);
            holder.chooseButton.setSelected(false);
        }
        return convertView;
    }

    /**
     * Registers the single toggle listener; a later call replaces it, and with no listener set,
     * taps are ignored.
     */
    public void setOnItemClickListener(ItemToggleListener l) {
        itemToggleListener = l;
    }

    public static class GridViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private ToggleButton toggleButton;
        private ImageView imageView;
        private Button chooseButton;
        private TextView durationText;
        public ImageView videoIcon;

        GridViewHolder() {
        }
    }

    /**
     * Receives the toggle, its position, its state after the tap and the choose button, so the
     * receiver can update both buttons and the checked list.
     */
    public interface ItemToggleListener {

        void onToggle(ToggleButton compoundButton, int position, boolean isChecked,
                Button chooseButton);
    }

    /**
     * Created on each bind with the cell's position and choose button, which it keeps in the
     * fields below.
     */
    public class ToggleClickListener implements View.OnClickListener {

        public ToggleClickListener(Button button, int id) {
            this.button = button;
            position = id;
        }

        public void onClick(View view) {
            if (PatchProxy
                    .proxy(new Object[]{view}, this, changeQuickRedirect, false, 21853,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // ToggleButton flips its checked state before click listeners run, so isChecked here
            // is the state after the tap.
            ToggleButton toggleButton = (ToggleButton) view;
            // Nothing is forwarded if there is no listener or no list, or if the position is past
            // the end of a list that shrank after binding.
            if ((items != null) && (itemToggleListener != null)
                    && (position < items.size())) {
                itemToggleListener.onToggle(toggleButton, position, toggleButton.isChecked(),
                        button);
            }
        }

        public static ChangeQuickRedirect changeQuickRedirect;
        int position;
        Button button;
    }

}
