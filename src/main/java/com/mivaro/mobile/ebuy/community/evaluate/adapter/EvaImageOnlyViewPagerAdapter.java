/*
 * Backs the picture viewer's ViewPager with one inflated, zoomable page per entry of imageList,
 * loading imageBigUrl at screen size through Meteor or showing the default picture when the url is
 * empty. Pages are their own keys: added to the container when made, removed when destroyed, and
 * nothing is cached. setPrimaryItem records the page the pager reports as current so the activity
 * can reach it through getPrimaryItem, and a tap on any page calls the activity's toggleBars.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.ui.EvaImageSwitcherOnlyActivity;
import com.mivaro.mobile.ebuy.evaluate.model.EvaEachImageInfoNew;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.yunxin.view.zoom.PhotoView;
import com.mivaro.mobile.yunxin.view.zoom.PhotoViewAttacher2;

import java.util.ArrayList;

/**
 * The pages of the review picture viewer: each shows one review picture, full size, zoomable; a
 * tap shows or hides the viewer's bars.
 */
public class EvaImageOnlyViewPagerAdapter extends PagerAdapter {

    private final EvaImageSwitcherOnlyActivity activity;

    private final ArrayList<EvaEachImageInfoNew> imageList;

    /**
     * Overwritten each time the pager calls setPrimaryItem; this adapter never resets it.
     */
    private View primaryItem;

    private final int screenWidth;

    private final int screenHeight;

    public EvaImageOnlyViewPagerAdapter(EvaImageSwitcherOnlyActivity activity, ArrayList<EvaEachImageInfoNew> imageList) {
        this.activity = activity;
        this.imageList = imageList;
        // Read once and used as the decode size of every load; a later rotation does not update
        // it.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * The page the pager shows now; null until the pager reports one.
     */
    public View getPrimaryItem() {
        return primaryItem;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem returns the page View as the pager's object.
        primaryItem = (View) object;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so instantiateItem is never called with it.
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, with the container only supplying layout params; the page is
        // added explicitly before it is returned.
        View page = LayoutInflater.from(activity).inflate(R.layout.cmuty_eva_pic_switcher_item_only, container, false);
        PhotoView imageView = (PhotoView) page.findViewById(R.id.imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = imageList.get(position).imageBigUrl;
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.eva_default_backgroud);
        } else {
            Meteor.with(activity).loadImage(url, LoadOptions.with(imageView, screenWidth, screenHeight,
                    R.drawable.eva_default_backgroud));
        }
        imageView.setOnPhotoTapListener(new PhotoViewAttacher2.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Every page toggles the same bars of the activity; the tap position and page
                // index are not passed on.
                activity.toggleBars();
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object from instantiateItem is the page view itself, so identity is the match.
        return view == object;
    }
}
