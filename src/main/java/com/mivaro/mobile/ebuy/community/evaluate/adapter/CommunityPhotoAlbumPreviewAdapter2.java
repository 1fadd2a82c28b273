/*
 * Drives a horizontal strip of square photo thumbnails, each drawn with a focus frame over it. The
 * constructor reads the screen size once. The thumbnail side is a fifth of the screen width left
 * after 80dp. getView binds a cell from photoList and records that cell's focus frame in
 * previewViews, at the position it currently shows. selectByPath later walks previewViews and
 * photoList by the same index and shows only the frames whose photo path matches. The frames
 * therefore change only for cells that getView has already bound.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.text.TextUtils;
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

public class CommunityPhotoAlbumPreviewAdapter2 extends BaseAdapter {

    public class PreviewItemHolder {

        private ImageView headerImage;

        private ImageView focusImage;

        private PreviewItemHolder() {}
    }

    private SuningBaseActivity activity;

    private ArrayList<CommunityPhotoAlbumGridItemInfo> photoList;

    /**
     * Indexed by adapter position. A slot is null where no bound cell currently shows that
     * position, and each recycled frame sits in at most one slot.
     */
    private List<ImageView> previewViews;

    /**
     * Thumbnail side in pixels. For example, a 1080 px wide screen at density 3 gives (1080 - 240)
     * / 5 = 168.
     */
    private int itemSize;

    /**
     * Both screen fields start at -1 but are overwritten by initSize in the constructor, before
     * any getView runs.
     */
    private int screenWidth = -1;

    private int screenHeight = -1;


    public CommunityPhotoAlbumPreviewAdapter2(SuningBaseActivity activity, ArrayList<CommunityPhotoAlbumGridItemInfo> photoList) {
        this.activity = activity;
        this.photoList = photoList;
        this.previewViews = new ArrayList<>();
        initSize();
    }

    private void initSize() {
        DisplayMetrics dm = new DisplayMetrics();
        // Needs the activity's window, so the adapter must be built with a live activity.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        itemSize = (screenWidth - DimenUtils.dip2px(activity, 80)) / 5;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so the list never asks for a view.
        return photoList != null ? photoList.size() : 0;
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
        PreviewItemHolder holder;
        View v = convertView;
        if (convertView == null) {
            holder = new PreviewItemHolder();
            // Passing parent with attachToRoot false lets the layout's own layout params be built
            // for that parent without adding the view to it.
            v = LayoutInflater.from(activity).inflate(R.layout.cmuty_photo_album_preview_switch_item_layout, parent, false);
            holder.headerImage = (ImageView) v.findViewById(R.id.community_photo_album_preview_switch_header);
            holder.focusImage = (ImageView) v.findViewById(R.id.community_photo_album_preview_switch_focus);
            v.setTag(holder);
        } else {
            holder = (PreviewItemHolder) convertView.getTag();
        }
        CommunityPhotoAlbumGridItemInfo info = photoList.get(position);
        holder.headerImage.getLayoutParams().width = itemSize;
        holder.headerImage.getLayoutParams().height = itemSize;
        // Loads the photo at the path into the thumbnail, giving the screen size and a default
        // drawable to the load options.
        Meteor.with(activity).loadImage(info.getPhotoPath(), LoadOptions.with(holder.headerImage, screenWidth,
                screenHeight, R.drawable.eva_default_backgroud));
        // The frame is 2 px larger than the thumbnail in each dimension, for example 170 against
        // 168. getView never sets its visibility; only selectByPath does.
        holder.focusImage.getLayoutParams().width = itemSize + 2;
        holder.focusImage.getLayoutParams().height = itemSize + 2;
        // Each bind stores the frame at its position, and selectByPath pairs entry i with photoList
        // entry i.
        int oldIndex = previewViews.indexOf(holder.focusImage);
        // A recycled frame is still stored under its old position. For example, a frame at slot 2
        // rebound to position 9 leaves slot 2 null and moves to slot 9, so selectByPath cannot
        // toggle it for photo 2.
        if (oldIndex >= 0) {
            previewViews.set(oldIndex, null);
        }
        // Positions can bind out of order, so the list is padded with nulls until set(position) is
        // in range.
        while (previewViews.size() <= position) {
            previewViews.add(null);
        }
        previewViews.set(position, holder.focusImage);
        return v;
    }

    public void selectByPath(String path) {
        // Before any cell is bound there is nothing to update.
        if (previewViews == null || previewViews.isEmpty()) {
            return;
        }
        // Stops at the shorter list, so slots beyond a shrunken photoList are skipped.
        int length = Math.min(previewViews.size(), photoList.size());
        for (int i = 0; i < length; i++) {
            if (previewViews.get(i) == null) {
                continue;
            }
            // TextUtils.equals counts two nulls as equal. Every entry with a matching path is
            // shown, so duplicate paths show several frames.
            if (TextUtils.equals(photoList.get(i).getPhotoPath(),path)) {
                previewViews.get(i).setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the frame's space, so the cell size stays the same.
                previewViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }
}
