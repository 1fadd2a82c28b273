/*
 * Shows a full-screen pager of review images passed in through the launching Intent, along with
 * the reviewer's nickname, rating, review text and an index label for the selected image. onCreate
 * sets up the window and binds the views in initViews. initPager then reads the
 * CmtyImageSwitcherInfo extra, attaches the adapter and listeners, and fills the texts for the
 * starting page. Page changes reach updateInfo through OnlyPageChangeListener, and a drag handled
 * by CommodityGestureView fades the black background and then either exits through
 * exitWithAnimation or restores the bars. imageList and imageCount are set once in initPager and
 * read by updateInfo and the swipe-cancel callback.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.EvaImageOnlyViewPagerAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.view.CommodityGestureView;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.view.CommodityViewPager;
import com.mivaro.mobile.ebuy.evaluate.model.EvaEachImageInfoNew;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyImageSwitcherInfo;
import com.mivaro.mobile.yunxin.view.zoom.PhotoView;

import java.util.ArrayList;

public class EvaImageSwitcherOnlyActivity extends SuningBaseActivity {
    /**
     * Robust patch hook. Each method first passes its arguments to PatchProxy.proxy, and when a
     * patch reports the call as supported it returns the patched result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<EvaEachImageInfoNew> imageList;
    private TextView titleTv, numInfoTv, contentTv, contentNewTv;
    private RatingBar ratingBar;
    private LinearLayout bottomLayout;
    private RelativeLayout blackBg;
    /**
     * Number of entries in imageList. It stays 0 when the Intent carries no usable list, which
     * makes updateInfo do nothing.
     */
    private int imageCount = 0;
    private CommodityGestureView gestureView;

    private EvaImageOnlyViewPagerAdapter adapter;
    private CommodityViewPager viewPager;
    private RelativeLayout header;

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6899, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(R.string.cmuty_eva_page_eva_juhe_pic_title);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Back goes through the animated exit, unlike the header back icon, which calls finish()
        // directly.
        exitWithAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6898, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Android only accepts a window feature request before setContentView installs the
        // content, so this call must stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cmuty_activity_eva_image_switcher_only, false);
        setSatelliteMenuVisible(false);
        // initViews must run first because initPager and the listeners it installs use the view
        // fields that initViews assigns.
        initViews();
        initPager();

        // The page name comes from getStatisticsTitle, so a patch of that method also changes the
        // reported name.
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("100052/null");
        getPageStatisticsData().setLayer4(getString(R.string.cmuty_eva_page_eva_juhe_pic));
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        header = (RelativeLayout) findViewById(R.id.header);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        gestureView = (CommodityGestureView) findViewById(R.id.mnGestureView);
        blackBg = (RelativeLayout) findViewById(R.id.rl_black_bg);
        viewPager = (CommodityViewPager) findViewById(R.id.view_pager);
        titleTv = (TextView) findViewById(R.id.titleTv);
        numInfoTv = (TextView) findViewById(R.id.numInfoTv);
        ratingBar = (RatingBar) findViewById(R.id.evaRb);
        contentTv = (TextView) findViewById(R.id.evaContentTv);
        contentNewTv = (TextView) findViewById(R.id.evaContentNewTv);
        // The header back icon closes with the default transition and skips the hiding and fading
        // done in exitWithAnimation.
        findViewById(R.id.backIv).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6902, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * Hides the header and bottom bar and makes the black background transparent before finishing.
     * overridePendingTransition has to follow finish() so that no enter animation (0) plays and
     * browser_exit_anim replaces the default closing animation.
     */
    private void exitWithAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        header.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        blackBg.setAlpha(0);
        // Clearing the fullscreen flag brings the status bar back while the exit animation plays.
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        finish();
        overridePendingTransition(0, R.anim.browser_exit_anim);
    }

    private void initPager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // picPosition falls back to 0, the first image, when the caller omits it.
        int picPosition = intent.getIntExtra("picPosition", 0);
        CmtyImageSwitcherInfo mImageSwitcherInfo = (CmtyImageSwitcherInfo) intent.getSerializableExtra("mImageSwitcherInfo");
        // Without the switcher info or its list, no adapter or gesture listeners are set, and
        // imageCount stays 0.
        if (mImageSwitcherInfo == null) return;
        imageList = mImageSwitcherInfo.getEachImageList();
        if (imageList == null) return;
        imageCount = imageList.size();
        adapter = new EvaImageOnlyViewPagerAdapter(this, imageList);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new OnlyPageChangeListener());
        // ViewPager does not dispatch onPageSelected when the requested item is already current
        // (for example position 0), so updateInfo is called directly to fill the texts for the
        // start page.
        viewPager.setCurrentItem(picPosition);
        updateInfo(picPosition);
        gestureView.setOnGestureListener(new CommodityGestureView.GestureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean canSwipe() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6903, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Dismiss swipes are allowed only while the PhotoView on the adapter's primary
                // page is at scale exactly 1, that is, not zoomed in. The primary page view must
                // contain R.id.imageView as a PhotoView.
                return ((PhotoView) adapter.getPrimaryItem().findViewById(R.id.imageView))
                        .getScale() == 1;
            }
        });

        gestureView.setOnSwipeListener(new CommodityGestureView.SwipeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSwipeDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6904, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                exitWithAnimation();
            }

            @Override
            public void onSwipeCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6906, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The bars return only when there are images to describe. The background always
                // goes back to fully opaque.
                if (!imageList.isEmpty()) {
                    header.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                blackBg.setAlpha(1);
            }

            @Override
            public void onSwipeMove(float dragRatio) {
                if (PatchProxy.proxy(new Object[]{dragRatio}, this, changeQuickRedirect, false, 6905, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                header.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                // Turns drag distance into background opacity clamped to the range 0.3 to 1. A
                // dragRatio of 100 gives 0.8; 400 gives 0.2, which is raised to 0.3; -250 gives
                // 1.5, which is lowered to 1.
                float alpha = ((float) 1) - dragRatio / 500;
                alpha = alpha < 0.3 ? 0.3f : alpha;
                alpha = alpha > 1 ? 1 : alpha;
                blackBg.setAlpha(alpha);
            }
        });
    }

    private void updateInfo(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 6896, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A position at or beyond imageCount leaves the previous texts in place. contentTv and
        // contentNewTv receive the same text.
        if (position < imageCount) {
            EvaEachImageInfoNew evaEachImageInfo = imageList.get(position);
            titleTv.setText(evaEachImageInfo.nickName);
            ratingBar.setRating(evaEachImageInfo.score);
            contentTv.setText(evaEachImageInfo.contentStr);
            contentNewTv.setText(evaEachImageInfo.contentStr);
            numInfoTv.setText(evaEachImageInfo.index);
        }

    }

    /**
     * Uses bottomLayout's visibility as the single source of truth and sets the header to match,
     * so the two bars always change together.
     */
    public void toggleBars() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            header.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    /**
     * The private constructor limits creation to this activity. Only onPageSelected acts,
     * refreshing the info texts for the newly selected image.
     */
    public class OnlyPageChangeListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private OnlyPageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 6907, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            updateInfo(position);
        }
    }
}
