/*
 * Serves one inflated page per photo to a ViewPager, loading the photo at screen size through
 * Meteor or showing the default picture when its path is empty. The check boxes of the pages now
 * alive are kept in a list, added in instantiateItem and removed in destroyItem, so setMenuVisible
 * can reach them, while menuVisible carries the choice to pages built later. Selection is not
 * changed here: the box asks the listener, then redraws from the item's isSelected, so the
 * listener must update the item before returning for the box to change.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.yunxin.view.zoom.PhotoView;
import com.mivaro.mobile.yunxin.view.zoom.PhotoViewAttacher2;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the album's large preview: every photo of the folder shown, each with a check box
 * that asks to pick or unpick it. A tap on the photo asks to show or hide the menus.
 */
public class CommunityPhotoAlbumPreviewTotalAdapter extends PagerAdapter {

    public interface OnItemActionListener {
        void onItemSelectChanged(int position, boolean isChecked);

        void onItemClick(int position);
    }

    private final SuningBaseActivity activity;

    private final ArrayList<CommunityPhotoAlbumGridItemInfo> photos;

    /**
     * Holds only the boxes of pages the pager keeps; pages it has destroyed are no longer touched
     * by setMenuVisible.
     */
    private final List<ImageView> checkBoxes = new ArrayList<>();

    private OnItemActionListener listener;

    /**
     * Starts true, so pages made before any setMenuVisible call show their boxes.
     */
    private boolean menuVisible = true;

    private int screenWidth;

    private int screenHeight;

    public CommunityPhotoAlbumPreviewTotalAdapter(SuningBaseActivity activity,
                                                  ArrayList<CommunityPhotoAlbumGridItemInfo> photos) {
        this.activity = activity;
        this.photos = photos;
        // Read once at construction and used as the target size of each load; a later rotation
        // does not change these values.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows or hides the check boxes of the pages made so far and of those made later.
     */
    public void setMenuVisible(boolean visible) {
        menuVisible = visible;
        for (ImageView checkBox : checkBoxes) {
            checkBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem is never asked for one.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(
                R.layout.cmuty_activity_photo_album_preview_item_layout, container, false);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.community_photo_album_preview_photoview);
        // The position and item are captured by the listeners below, so each callback reports this
        // page's own position.
        final CommunityPhotoAlbumGridItemInfo info = photos.get(position);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (!TextUtils.isEmpty(info.getPhotoPath())) {
            Meteor.with(activity).loadImage(info.getPhotoPath(), LoadOptions.with(photoView,
                    screenWidth, screenHeight, R.drawable.eva_default_backgroud));
        } else {
            photoView.setImageResource(R.drawable.eva_default_backgroud);
        }
        photoView.setOnPhotoTapListener(new PhotoViewAttacher2.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        final ImageView checkBox = (ImageView) view.findViewById(R.id.community_photo_album_preview_checkbox);
        checkBox.setImageResource(info.isSelected() ? R.drawable.icon_checkbox_selected : R.drawable.icon_checkbox_noraml);
        checkBox.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener decides; the box shows what the item holds afterwards.
                if (listener != null) {
                    // Requests the opposite of the current state: an unselected item sends true, a
                    // selected one false.
                    listener.onItemSelectChanged(position, !info.isSelected());
                }
                // Reads the state after the listener returns; if the listener leaves the item
                // unchanged, or there is no listener, the box keeps its old image.
                checkBox.setImageResource(info.isSelected() ? R.drawable.icon_checkbox_selected : R.drawable.icon_checkbox_noraml);
            }
        });
        checkBoxes.add(checkBox);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // findViewById returns the same ImageView instance that was added in instantiateItem, so
        // the list drops exactly this page's box.
        checkBoxes.remove(((View) object).findViewById(R.id.community_photo_album_preview_checkbox));
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view is its own key, since instantiateItem returns the view itself.
        return view == object;
    }
}
