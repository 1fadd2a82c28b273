/*
 * Shows a full-screen pager of up to three DM media paths from the intent's EffectDmBean, with a
 * "page / total" counter that follows the selected page. onCreate has to run initViews,
 * readIntentData and setupViewPager in that order, because the adapter and the counter read both
 * the views and imagePaths. The loading view stays up, and the jump view that closes the screen
 * stays hidden, until the page that decides it has loaded. That page is the GIF page when there is
 * a GIF, and otherwise whichever other page finishes first. Tapping a loaded page opens the advert
 * route built from the bean's advert type and ids.
 */
package com.mivaro.mobile.snsm.host.dm;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.host.ModuleEbuy;
import com.mivaro.mobile.snsm.host.dm.model.EffectDmBean;
import com.mivaro.mobile.util.TranslucentBarUtil;

import java.util.ArrayList;

public class DMImageSwitcherActivity extends SuningBaseActivity {

    private ViewPager viewPager;
    private TextView pageCountText;
    private LinearLayout jumpView;
    /**
     * Start page for the pager. Nothing in this class changes it, so the pager always opens on
     * page 0.
     */
    private int currentPosition = 0;

    /**
     * Built by readIntentData in a fixed order: video, then GIF, then image. Each path is added
     * only when it is non-empty, so the list holds 0 to 3 entries.
     */
    private ArrayList<String> imagePaths;

    private String advertType;
    private String advertIds;

    /**
     * Together with hasVideo, this tells createPageView where the GIF sits and which page's load
     * reveals the jump view.
     */
    private boolean hasGif = false;

    private boolean hasVideo = false;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TranslucentBarUtil.setTranslucentBar(this, true);
        setContentView(R.layout.activity_dm_preview_layout);
        setSatelliteMenuVisible(false);
        showLoadingView();
        // The views must exist before setupViewPager uses viewPager and pageCountText. imagePaths
        // must be filled before getCount and updatePageCount read its size.
        initViews();
        readIntentData();
        setupViewPager();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_commodity_big);

        pageCountText = (TextView) findViewById(R.id.tv_image_count);
        jumpView = (LinearLayout) findViewById(R.id.ll_jump_view);
        // The jump view starts hidden and is shown from createPageView once the deciding page has
        // loaded.
        jumpView.setVisibility(View.GONE);
        jumpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    private void readIntentData() {
        if (getIntent() == null) {
            return;
        }
        EffectDmBean effectDmBean = (EffectDmBean) getIntent().getSerializableExtra("effectDmBean");

        advertType = effectDmBean.getAdvertType();
        advertIds = effectDmBean.getAdvertIds();

        imagePaths = new ArrayList<String>();
        // Example: a bean with a video and an image but no GIF gives [video, image], with hasVideo
        // true and hasGif false.
        if (!TextUtils.isEmpty(effectDmBean.getVideoPath())) {
            imagePaths.add(effectDmBean.getVideoPath());
            hasVideo = true;
        }

        if (!TextUtils.isEmpty(effectDmBean.getGifPath())) {
            imagePaths.add(effectDmBean.getGifPath());
            hasGif = true;
        }

        if (!TextUtils.isEmpty(effectDmBean.getImagePath())) {
            imagePaths.add(effectDmBean.getImagePath());
        }
    }

    /**
     * Does nothing without an advert type. The ad id is passed under "adId" only when it is
     * present.
     */
    private void openAdvertPage() {
        if (TextUtils.isEmpty(advertType)){
            return;
        }
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(advertIds)) {
            bundle.putString("adId", advertIds);
        }
        ModuleEbuy.pageRouter(this, 1, advertType, bundle);
    }

    private void setupViewPager() {
        ImagePagerAdapter2 adapter = new ImagePagerAdapter2();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        // The counter is set directly for the start page, because the listener updates it only
        // when a page is selected.
        viewPager.setCurrentItem(currentPosition);
        updatePageCount(currentPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void updatePageCount(final int position) {
        // Shows the 1-based position, then a separator string, then the total. Example: position 1
        // of three paths gives "2", the separator, then "3".
        pageCountText.setText((position + 1) + getString(R.string.act_commodity_big_image_xie) + imagePaths.size());
    }

    /**
     * Only onPageSelected is used, to keep the counter in step with the visible page.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        private PageChangeListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            updatePageCount(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public String getStatisticsTitle() {
        return "";
    }

    /**
     * Creates one full-size ImageView page per path. The page view itself is the key object, so
     * isViewFromObject compares identity.
     */
    public class ImagePagerAdapter2 extends PagerAdapter {

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            return createPageView(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that createPageView added to the container and returned.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        /**
         * Chooses between three cases: an empty path gets a placeholder that closes the screen on
         * tap; the GIF page controls the reveal; any other page reveals only when there is no GIF.
         */
        public View createPageView(ViewGroup parent, int position) {
            String path = imagePaths.get(position);
            if (TextUtils.isEmpty(path)) {
                // With nothing to load, the jump view is shown and the loading view hidden at
                // once.
                jumpView.setVisibility(View.VISIBLE);
                hideLoadingView();

                ImageView imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.drawable.default_backgroud);
                parent.addView(imageView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                return imageView;
            }
            // The GIF page (after the video, if any) decides when the jump view appears
            if ((position == 0 && hasGif && !hasVideo)||(position == 1 && hasGif && hasVideo)) {
                // Worked cases: video, GIF and image put the GIF at index 1; a GIF and an image
                // put it at index 0. Only this page's load completion reveals the jump view here.
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The default background is used as the placeholder while loading. The listener
                // runs when the load completes.
                Meteor.with(parent.getContext()).loadImage(path, imageView, R.drawable.default_backgroud, new LoadListener() {
                    @Override
                    public void onLoadCompleted(View view, ImageInfo info) {
                        jumpView.setVisibility(View.VISIBLE);
                        hideLoadingView();

                    }
                });
                parent.addView(imageView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAdvertPage();
                    }
                });
                return imageView;
            } else {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                Meteor.with(DMImageSwitcherActivity.this).loadImage(path, imageView, R.drawable.default_backgroud, new LoadListener() {
                    @Override
                    public void onLoadCompleted(View view, ImageInfo info) {
                        // When a GIF exists, these pages leave the reveal to the GIF page. Without
                        // one, whichever video or image load completes first shows the jump view.
                        if (!hasGif) {
                            jumpView.setVisibility(View.VISIBLE);
                            hideLoadingView();
                        }
                    }
                });

                parent.addView(imageView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAdvertPage();
                    }
                });
                return imageView;
            }
        }

    }
}
