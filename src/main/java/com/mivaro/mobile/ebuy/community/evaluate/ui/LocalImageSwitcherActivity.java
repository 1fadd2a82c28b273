/*
 * Shows a full-screen pager of images given as strings in the launching Intent, with a dot
 * indicator strip inside a horizontal scroll view that follows and selects the current page.
 * onCreate sets the window flags, measures the screen and binds the views. initPager then reads
 * pictureNum, picPosition and urlList and wires up the pager, the indicator and the gesture
 * listeners. SamplePagerAdapter builds one PhotoView page per position and loads it through
 * Meteor. Page changes reach scrollToPosition through LocalPageChangeListener, and indicator taps
 * reach onClick. Tapping a photo, pressing back or completing a dismiss swipe all end in
 * hideAndExit.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.PhotoDotIndicatorAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.view.CommodityGestureView;
import com.mivaro.mobile.ebuy.commodity.home.custom.ImgeSwitchLayout;
import com.mivaro.mobile.ebuy.community.image.ReviewUtils;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.yunxin.view.zoom.PhotoView;
import com.mivaro.mobile.yunxin.view.zoom.PhotoViewAttacher2;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class LocalImageSwitcherActivity extends SuningBaseActivity implements View.OnClickListener {
    /**
     * Robust patch hook, consulted through PatchProxy.proxy at the top of each method; a supported
     * patch result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout blackBg;
    private HorizontalScrollView smallImagesScroll;
    private ImgeSwitchLayout imageSwitchLayout;
    /**
     * Created with the activity on the main thread, so posted Runnables run on that thread after
     * the current message has been handled.
     */
    private final Handler handler = new Handler();
    /**
     * Screen size in pixels, filled by measureScreen before any page is built and passed as the
     * load size for non-numeric image strings.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Page count read from the Intent. It sizes both the pager and the indicator separately from
     * urlList, so urlList needs at least pictureNum entries for instantiateItem to read.
     */
    private int pictureNum = 0;
    private PhotoDotIndicatorAdapter thumbAdapter;
    private ArrayList<String> urlList;
    private CommodityGestureView gestureView;
    private ViewPager viewPager;

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6917, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(R.string.cmuty_eva_statistic_title_publish_pic);
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideAndExit();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6916, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Expects the tapped indicator's tag to hold its Integer position. The indicator selection
        // changes first, and the pager moves only for positions below pictureNum; a real page
        // change then fires onPageSelected, which recentres the strip.
        int position = (Integer) v.getTag();
        thumbAdapter.setSelectedPosition(position);
        if (position < pictureNum) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6914, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(0x00400000);
        // The screen must be measured before initPager creates pages, because instantiateItem
        // passes these sizes to LoadOptions.
        measureScreen();
        setContentView(R.layout.cmuty_activity_eva_shared_image_dot_switcher);

        setSatelliteMenuVisible(false);
        initViews();
        initPager();
    }

    /**
     * Hides the indicator strip, makes the background transparent and leaves fullscreen before
     * finishing. The transition override has to come after finish() to swap the default closing
     * animation for browser_exit_anim.
     */
    private void hideAndExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6913, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        smallImagesScroll.setVisibility(View.GONE);
        blackBg.setAlpha(0);
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        finish();
        overridePendingTransition(0, R.anim.browser_exit_anim);
    }

    private void measureScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    private void initPager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6910, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // Missing extras fall back to 0, which gives an empty pager and indicator and starts at
        // the first page.
        pictureNum = intent.getIntExtra("pictureNum", 0);
        int picPosition = intent.getIntExtra("picPosition", 0);
        urlList = intent.getStringArrayListExtra("urlList");

        final SamplePagerAdapter pagerAdapter = new SamplePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new LocalPageChangeListener());

        thumbAdapter = new PhotoDotIndicatorAdapter(this, pictureNum);
        imageSwitchLayout.setAdapter(thumbAdapter);
        imageSwitchLayout.setOnItemClickListener(this);

        // Both the pager and the indicator are pointed at picPosition here, because setCurrentItem
        // does not dispatch onPageSelected when the item is already current.
        viewPager.setCurrentItem(picPosition);
        thumbAdapter.setSelectedPosition(picPosition);
        gestureView.setOnGestureListener(new CommodityGestureView.GestureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean canSwipe() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6922, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Swipe-to-dismiss is offered only when the current page's PhotoView is at scale
                // exactly 1. The view comes from SamplePagerAdapter.setPrimaryItem, which the
                // pager calls with the page it treats as current.
                return ((PhotoView) pagerAdapter.getPrimaryItem().findViewById(R.id.imageView))
                        .getScale() == 1;
            }
        });

        gestureView.setOnSwipeListener(new CommodityGestureView.SwipeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSwipeDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6923, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                hideAndExit();
            }

            @Override
            public void onSwipeCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6925, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The indicator strip returns only when urlList has entries. Opacity always goes
                // back to 1.
                if (!urlList.isEmpty()) {
                    smallImagesScroll.setVisibility(View.VISIBLE);
                }
                blackBg.setAlpha(1);
            }

            @Override
            public void onSwipeMove(float dragRatio) {
                if (PatchProxy.proxy(new Object[]{dragRatio}, this, changeQuickRedirect, false, 6924, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                smallImagesScroll.setVisibility(View.GONE);
                // 使背景动起来
                float alpha = ((float) 1) - dragRatio / 500;
                // With alpha = 1 - dragRatio/500, a drag of 250 gives 0.5; 450 gives 0.1, which is
                // raised to the 0.3 floor; any negative ratio gives more than 1, which is capped
                // at 1.
                alpha = alpha < 0.3 ? 0.3f : alpha;
                alpha = alpha > 1 ? 1 : alpha;
                blackBg.setAlpha(alpha);
            }
        });
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        gestureView = (CommodityGestureView) findViewById(R.id.mnGestureView);
        blackBg = (RelativeLayout) findViewById(R.id.rl_black_bg);
        smallImagesScroll = (HorizontalScrollView) findViewById(R.id.goods_img_small);
        imageSwitchLayout = (ImgeSwitchLayout) findViewById(R.id.goods_detail_image_switcher);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    private void scrollToPosition(final int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 6911, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Positions at or beyond pictureNum are ignored. The adapter is set again after the
        // selection changes, and the centring is posted so it runs after this call returns and
        // reads the child's left edge and width then.
        if (position < pictureNum) {
            thumbAdapter.setSelectedPosition(position);
            imageSwitchLayout.setAdapter(thumbAdapter);
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6926, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    View child = imageSwitchLayout.getChildAt(position);
                    // Centres the selected indicator child in the strip. With a 1080-pixel screen
                    // and a 120-pixel child at left 900, the offset is 480 and the strip scrolls
                    // to 420. smoothScrollTo keeps negative or too-large targets within the
                    // scrollable range.
                    int offsetPixel = (getScreenWidth() - child.getWidth()) / 2;
                    int pixel = child.getLeft() - offsetPixel;
                    smallImagesScroll.smoothScrollTo(pixel, 0);
                }
            });
        }
    }

    /**
     * Matches the whole string against one or more ASCII digits: "12345" gives true, while "12a"
     * and "" give false.
     */
    private boolean isDigits(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 6912, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Pattern pattern = Pattern.compile("[0-9]+");
        return pattern.matcher(text).matches();
    }

    public class SamplePagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private LayoutInflater inflater;
        /**
         * The page view the pager last passed to setPrimaryItem. It is null until the pager has
         * done so, and canSwipe reads it.
         */
        private View primaryItem;

        public SamplePagerAdapter() {
            inflater = LayoutInflater.from(LocalImageSwitcherActivity.this);
        }

        public View getPrimaryItem() {
            return primaryItem;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 6920, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6918, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return pictureNum;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager passes the key that instantiateItem returned, which is the page view
            // itself, so the cast yields that page's layout.
            primaryItem = (View) object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 6919, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            View imageLayout = inflater.inflate(R.layout.cmuty_eva_pic_switcher_item_only, container, false);
            final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.imageView);
            // Digit-only strings are image codes that ReviewUtils turns into a 640-wide URL. Other
            // non-empty strings load as URLs at the measured screen size, with
            // eva_default_backgroud as the placeholder. Empty or null entries show that drawable
            // directly.
            String url = urlList.get(position);
            if (!TextUtils.isEmpty(url)) {
                if (isDigits(url)) {
                    // 图片编码拼接URL
                    Meteor.with(LocalImageSwitcherActivity.this).loadImage(ReviewUtils.buildShareOrderImageUrl(url, 640), imageView);
                } else {
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Meteor.with(LocalImageSwitcherActivity.this).loadImage(url,
                            LoadOptions.with(imageView, screenWidth, screenHeight, R.drawable.eva_default_backgroud));
                }
            } else {
                imageView.setImageResource(R.drawable.eva_default_backgroud);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            // Tapping the photo closes the viewer the same way the back key does.
            imageView.setOnPhotoTapListener(new PhotoViewAttacher2.OnPhotoTapListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if (PatchProxy.proxy(new Object[]{view, new Float(x), new Float(y)}, this, changeQuickRedirect, false, 6921, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    hideAndExit();
                }
            });

            // The inflated view is both added to the container and returned as the page key, which
            // isViewFromObject and destroyItem both rely on.
            container.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * The private constructor limits creation to this activity. Only onPageSelected acts, keeping
     * the indicator selection and scroll position in step with the pager.
     */
    public class LocalPageChangeListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private LocalPageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 6927, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            scrollToPosition(position);
        }
    }
}
