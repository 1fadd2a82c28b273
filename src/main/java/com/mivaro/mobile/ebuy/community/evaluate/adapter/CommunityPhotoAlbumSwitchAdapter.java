/*
 * Drives a photo switcher in which each cell stacks a thumbnail, a shadow and a focus frame. The
 * shadow follows the photo's isSelected flag, and the frame follows focusPosition. Each newly
 * inflated cell adds its shadow and frame to shadowViews and focusViews. getView tags those views
 * with the position they currently show. setShadowVisible and selectFocus use those tags to change
 * on-screen cells directly, without rebinding. setShadowVisible does not change the model, so the
 * next getView for that position redraws the shadow from isSelected.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityPhotoAlbumSwitchAdapter extends BaseAdapter {

    public class SwitchItemHolder {

        private ImageView headerImage;

        private ImageView shadowImage;

        private ImageView focusImage;

        private SwitchItemHolder() {}

    }

    private SuningBaseActivity activity;

    private ArrayList<CommunityPhotoAlbumGridItemInfo> photoList;

    /**
     * Both lists grow by one entry per inflated cell and never shrink, so they hold every cell
     * this adapter created.
     */
    private List<ImageView> shadowViews;

    private List<ImageView> focusViews;

    private int itemSize;

    private int screenWidth = -1;

    private int screenHeight = -1;

    /**
     * -1 matches no position, so no frame shows until selectFocus is called.
     */
    private int focusPosition = -1;

    public CommunityPhotoAlbumSwitchAdapter(SuningBaseActivity activity, ArrayList<CommunityPhotoAlbumGridItemInfo> photoList) {
        this.activity = activity;
        this.photoList = photoList;
        this.shadowViews = new ArrayList<>();
        this.focusViews = new ArrayList<>();
        initSize();
    }

    private void initSize() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Same sizing as the preview strip. For example, (1080 - 240) / 5 = 168 px on a 1080 px,
        // density-3 screen.
        itemSize = (screenWidth - DimenUtils.dip2px(activity, 80)) / 5;
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public Object getItem(int position) {
        return photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwitchItemHolder holder;
        View v = convertView;
        if (convertView == null) {
            holder = new SwitchItemHolder();
            v = LayoutInflater.from(activity).inflate(R.layout.cmuty_photo_album_preview_switch_item_layout, parent, false);
            holder.headerImage = (ImageView) v.findViewById(R.id.community_photo_album_preview_switch_header);
            holder.shadowImage = (ImageView) v.findViewById(R.id.community_photo_album_preview_switch_shadow);
            holder.focusImage = (ImageView) v.findViewById(R.id.community_photo_album_preview_switch_focus);
            v.setTag(holder);
            // Added only on inflation, so a recycled cell is never listed twice.
            shadowViews.add(holder.shadowImage);
            focusViews.add(holder.focusImage);
        } else {
            holder = (SwitchItemHolder) convertView.getTag();
        }
        CommunityPhotoAlbumGridItemInfo info = photoList.get(position);
        holder.headerImage.getLayoutParams().width = itemSize;
        holder.headerImage.getLayoutParams().height = itemSize;
        Meteor.with(activity).loadImage(info.getPhotoPath(), LoadOptions.with(holder.headerImage, screenWidth,
                screenHeight, R.drawable.eva_default_backgroud));
        holder.shadowImage.getLayoutParams().width = itemSize;
        holder.shadowImage.getLayoutParams().height = itemSize;
        // GONE when selected, so a selected photo appears without the shadow.
        holder.shadowImage.setVisibility(info.isSelected() ? View.GONE : View.VISIBLE);
        holder.focusImage.getLayoutParams().width = itemSize + 2;
        holder.focusImage.getLayoutParams().height = itemSize + 2;
        // Reapplied on every bind, so a recycled cell that had the focus drops it when it shows
        // another position.
        holder.focusImage.setVisibility(position == focusPosition ? View.VISIBLE : View.INVISIBLE);
        // Each cell is added to these lists once; its views are tagged with the position they
        // currently show, and the two methods below look them up by that tag.
        holder.shadowImage.setTag(position);
        holder.focusImage.setTag(position);
        return v;
    }

    /**
     * A visible shadow marks the photo as not selected. Nothing happens until getView has added a
     * view, and only a cell currently showing position is changed.
     */
    public void setShadowVisible(int position, boolean visible) {
        if (shadowViews == null || shadowViews.isEmpty()) {
            return;
        }
        for (ImageView dotImg : shadowViews) {
            // The tag holds an autoboxed Integer from getView, so equals matches by value. A view
            // with no tag never matches.
            if (Integer.valueOf(position).equals(dotImg.getTag())) {
                dotImg.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void selectFocus(int position){
        // Stored before the early return, so cells bound later still show the focus even if none
        // existed yet.
        focusPosition = position;
        if (focusViews == null || focusViews.isEmpty()) {
            return;
        }
        int length = focusViews.size();
        for (int i = 0; i < length; i++) {
            // Every other listed frame is hidden, so only the cell or cells tagged with this
            // position keep a visible frame.
            if (Integer.valueOf(position).equals(focusViews.get(i).getTag())) {
                focusViews.get(i).setVisibility(View.VISIBLE);
            } else {
                focusViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

}
