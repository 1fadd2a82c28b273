/*
 * Full-screen pager showing review images one per page, with the review's rating, product name,
 * index and text laid over it, which fetches more review pages when the user reaches the last
 * image. onCreate runs initViews before readIntentData, because readIntentData uses the pager and
 * gesture views to build one EvaImagePreviewFragment page per image and attach listeners. Each
 * page selection goes through showPage, which refreshes the overlay and may call requestMoreData.
 * onNetResult passes the reply to onMoreDataLoaded, which grows eachImageList, pagerItems and
 * imageCount.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.customadapter.CustomPagerItem;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.customadapter.FragmentStatePagerItemAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.view.CmtyScrollviewMaxHeight;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.view.CommodityGestureView;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.view.CommodityViewPager;
import com.mivaro.mobile.ebuy.community.fragment.base.EvaImagePreviewFragment;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyImageSwitcherInfo;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyListItemNomalNew;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyListRequestParamNew;
import com.mivaro.mobile.ebuy.evaluate.model.EvaEachImageInfoNew;
import com.mivaro.mobile.ebuy.evaluate.model.EvaluateProductNew;
import com.mivaro.mobile.ebuy.evaluate.review.ClusterReviewRequest;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.manager.display.ScreenScaler;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.mobile.yunxin.view.zoom.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own page-change listener so that every selection, whether from a swipe or from code,
 * reaches showPage. Each method first offers the call to PatchProxy and, when the returned result
 * is supported, returns that result instead of running its own body.
 */
public class CmtySwitcherNewActivity extends SuningBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Set by the PatchProxy library and passed to every PatchProxy.proxy call in this class; while
     * it is null, the method bodies run as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommodityViewPager viewPager;
    private RelativeLayout headerLayout;
    private RelativeLayout bottomLayout;
    private RelativeLayout blackBgLayout;
    private TextView productNameView;
    private RatingBar ratingBar;
    private TextView expandView;
    private TextView collapseView;
    /**
     * Holds the one-line text and the expand arrow; it swaps visibility with scrollView when the
     * user expands or collapses the review text.
     */
    private LinearLayout singleContentLayout;
    private TextView numInfoView;
    private TextView contentView;
    private TextView contentNewView;
    private ProgressBar videoProgress;

    /**
     * Shows the full review text in contentNewView. Its height is capped in initViews, so long
     * text scrolls instead of pushing the overlay off the screen.
     */
    private CmtyScrollviewMaxHeight scrollView;
    /**
     * Wraps the pager and reports vertical drags, which fade the background and can close the
     * screen.
     */
    private CommodityGestureView gestureView;
    ///////////////////////////////////////////////////////////////////////////
    // 数据源--图片集合
    ///////////////////////////////////////////////////////////////////////////
    private ArrayList<EvaEachImageInfoNew> eachImageList;

    ///////////////////////////////////////////////////////////////////////////
    // 数据源--图片总数
    ///////////////////////////////////////////////////////////////////////////
    private int imageCount = 0;

    /**
     * Stays null when the Intent has no "mEvaListRequestParam" extra, and showPage then never
     * requests more pages.
     */
    private CmtyListRequestParamNew requestParam;
    /**
     * Reviews already loaded by the caller; appendPicItems reads its last entry to find where the
     * first newly fetched review's images start.
     */
    private List<CmtyListItemNomalNew> dataList;
    /**
     * Set to -1 until showPage first runs, so onPause and onDestroy can tell that no page has been
     * shown yet.
     */
    private int currentPosition = -1;
    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    public String getStatisticsTitle() {
        // The same string is used as the page name in onCreate.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6654, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(R.string.cmuty_eva_page_eva_juhe_new_pic_title);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6656, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Going back takes the animated exit, while the header back icon set up in initViews calls
        // finish directly.
        exitWithAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6653, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Any view lookup must come after this layout is set, so initViews follows it here.
        setContentView(R.layout.cmuty_image_switcher, false);
        setSatelliteMenuVisible(false);
        initViews();
        // Needs the views from initViews, because it sets the pager's adapter and the gesture
        // listeners.
        readIntentData();
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("100052/null");
        getPageStatisticsData().setLayer4(getString(R.string.cmuty_eva_page_eva_juhe_new_pic));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Both bounds are checked, because currentPosition can exceed the adapter's page count,
        // and the adapter is null when the Intent brought no images.
        if (currentPosition != -1 && pagerAdapter != null && currentPosition < pagerAdapter.getCount()) {
            EvaImagePreviewFragment fragment = (EvaImagePreviewFragment) pagerAdapter.getItemAt(currentPosition);
            if (fragment != null) {
                fragment.pauseStatistics();
            }
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 6652, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A reply that arrives after the screen has started closing is dropped, so that no views
        // are touched.
        if (isFinishing()) {
            return;
        }
        // The flag is cleared on any reply to this task, failed or not, so a later visit to the
        // last page can send the request again.
        if (task.getId() == 37121) {
            loadingMore = false;
        }
        // Only a successful reply adds pages, and the loaded page number advances only then.
        if (task.getId() == 37121 && result.isSuccess()) {
            onMoreDataLoaded((List<CmtyListItemNomalNew>) result.getData());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 6655, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every selection goes through showPage, including the one that readIntentData makes by
        // hand for page 0.
        showPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Stops statistics for the page on screen and hides its video progress bar when the screen
        // leaves the foreground.
        if (currentPosition != -1 && pagerAdapter != null && currentPosition < pagerAdapter.getCount()) {
            EvaImagePreviewFragment fragment = (EvaImagePreviewFragment) pagerAdapter.getItemAt(currentPosition);
            if (fragment != null) {
                fragment.pauseStatistics();
                hideVideoProgress();
            }
        }
    }


    private void showPage(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 6643, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Recorded even when position is past imageCount, so the lifecycle methods and canSwipe
        // use the page actually on screen.
        currentPosition = position;
        // Positions at or beyond imageCount leave the overlay as it was.
        if (position < imageCount) {
            final EvaEachImageInfoNew info = eachImageList.get(position);
            ratingBar.setVisibility(View.GONE);
            productNameView.setVisibility(View.GONE);
            // The full text, including any follow-up review, is first laid out over several lines
            // and kept invisible. The pre-draw listener below counts those lines, then switches to
            // one line showing only contentStr.
            contentView.setSingleLine(false);
            contentView.setVisibility(View.INVISIBLE);
            contentView.setText(info.contentStr);
            if (!TextUtils.isEmpty(info.againReviewContent)) {
                contentView.setText(info.contentStr + "\n" + getResources().getString(R.string.cmuty_eva_imageswitch) + info.againReviewContent);
            }
            expandView.setVisibility(View.GONE);
            // Runs once, before the next draw, after the multi-line text has been laid out, so
            // getLineCount reflects the real wrapped length.
            contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onPreDraw() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6665, new Class[0], Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // The listener removes itself, so the measuring runs only once for each
                    // showPage call.
                    contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // More than one line means the text is cut off in single-line mode, so the
                    // expand arrow is shown.
                    if (contentView.getLineCount() > 1) {
                        //大于一行显示箭头
                        expandView.setVisibility(View.VISIBLE);
                    } else {
                        expandView.setVisibility(View.GONE);
                    }
                    contentView.setSingleLine(true);
                    contentView.setText(info.contentStr);
                    contentView.setVisibility(View.VISIBLE);
                    ratingBar.setVisibility(View.VISIBLE);
                    productNameView.setVisibility(View.VISIBLE);
                    // Returning false cancels this draw pass, so the invisible multi-line layout
                    // never reaches the screen, and the next pass draws the single-line state.
                    return false;
                }
            });

            int rate = info.score;
            // Scores outside 1 to 5 show as five stars. For example, a score of 0 or 7 shows 5,
            // and a score of 3 shows 3.
            if (rate > 0 && rate <= 5) {
                ratingBar.setRating(rate);
            } else {
                ratingBar.setRating(5);
            }
            productNameView.setText(info.commodityName);

            hideVideoProgress();

            singleContentLayout.setVisibility(View.VISIBLE);
            // The listener is replaced on every page change, so it always acts on the current
            // page's views.
            expandView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6666, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    StatisticsTools.setSPMClick("122", "16", "3", null, null);
                    // Expanding replaces the single line and arrow with the height-capped scroll
                    // view and the collapse button.
                    singleContentLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    collapseView.setVisibility(View.VISIBLE);
                }
            });
            // The expanded view gets the full text, including any follow-up review, while the
            // collapsed line shows only contentStr.
            contentNewView.setText(info.contentStr);
            if (!TextUtils.isEmpty(info.againReviewContent)) {
                contentNewView.setText(info.contentStr + "\n" + getResources().getString(R.string.cmuty_eva_imageswitch) + info.againReviewContent);
            }
            // Each newly shown page starts collapsed, even if the previous page was left expanded.
            scrollView.setVisibility(View.GONE);
            collapseView.setVisibility(View.GONE);

            collapseView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6667, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    StatisticsTools.setSPMClick("122", "16", "4", null, null);
                    singleContentLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    collapseView.setVisibility(View.GONE);
                }
            });
            // The index label comes ready-made from the image info; nothing here counts it.
            numInfoView.setText(info.index);


            // Reaching the last known image starts the next page fetch. loadingMore prevents a
            // second request while one is in flight, and canRequestMore decides when paging stops.
            if (position == imageCount - 1) {
                if (requestParam != null && requestParam.canRequestMore() && !loadingMore) {
                    requestMoreData();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {


    }


    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        headerLayout = (RelativeLayout) findViewById(R.id.header);
        bottomLayout = (RelativeLayout) findViewById(R.id.ll_bottom);
        gestureView = (CommodityGestureView) findViewById(R.id.mnGestureView);
        blackBgLayout = (RelativeLayout) findViewById(R.id.rl_black_bg);
        viewPager = (CommodityViewPager) findViewById(R.id.view_pager);
        // Keeps two pages on each side of the current one alive, so nearby images are already
        // loaded when the user swipes.
        viewPager.setOffscreenPageLimit(2);//预加载页卡数量
        TextView title = (TextView) findViewById(R.id.titleTv);
        productNameView = (TextView) findViewById(R.id.product_name_tv);
        ratingBar = (RatingBar) findViewById(R.id.rbar_jx);
        expandView = (TextView) findViewById(R.id.zhankai_tv);
        scrollView = (CmtyScrollviewMaxHeight) findViewById(R.id.scrollview_maxheight);
        // Caps the expanded text area at 120 units, converted to pixels by ScreenScaler for this
        // screen.
        scrollView.setMaxHeight((int) ScreenScaler.getInstance(this).toPixels(120.0));
        collapseView = (TextView) findViewById(R.id.shouqi_tv);
        singleContentLayout = (LinearLayout) findViewById(R.id.ll_singlecontent);
        numInfoView = (TextView) findViewById(R.id.numInfoTv);
        contentView = (TextView) findViewById(R.id.evaContentTv);
        contentNewView = (TextView) findViewById(R.id.evaContentNewTv);
        videoProgress = (ProgressBar) findViewById(R.id.pb_video);

        findViewById(R.id.backIv).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6660, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
    }

    private void exitWithAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The header and bottom bar are hidden and the background made clear before finishing, so
        // only the image is left during the exit animation.
        headerLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        blackBgLayout.setAlpha(0);
        // Fullscreen is cleared so the status bar is back in place for the screen underneath.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        CmtySwitcherNewActivity.this.finish();
        // Called after finish, so the exit animation applies to this closing screen, with no enter
        // animation for the screen it returns to.
        overridePendingTransition(0, R.anim.browser_exit_anim);

    }

    ///////////////////////////////////////////////////////////////////////////
    // 公共--PagerAdapter
    ///////////////////////////////////////////////////////////////////////////
    FragmentStatePagerItemAdapter pagerAdapter;

    private ArrayList<CustomPagerItem> pagerItems = new ArrayList<>();

    /**
     * Makes one page per image in eachImageList. Each page is an EvaImagePreviewFragment whose
     * arguments carry that image's info under "mEvaInfo", with the same placeholder title on every
     * page.
     */
    private ArrayList<CustomPagerItem> buildAllPagerItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6650, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<CustomPagerItem> items = new ArrayList<>();
        for (int i = 0; i < eachImageList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("mEvaInfo", eachImageList.get(i));
            ModuleCommunity.getInstance();
            items.add(CustomPagerItem.create(CmtySwitcherNewActivity.this, Module.getApplication().getString(R.string.cmuty_eva_wait),
                    EvaImagePreviewFragment.class, bundle));
        }
        return items;
    }

    /**
     * 读取传递过来的图片信息对象
     */
    private void readIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // The starting page defaults to 0 when the caller passes no position.
        int picPosition = intent.getIntExtra("picPosition", 0);
        CmtyImageSwitcherInfo imageSwitcherInfo = (CmtyImageSwitcherInfo) intent.getSerializableExtra("mImageSwitcherInfo");
        if (intent.hasExtra("mEvaListRequestParam")) {
            requestParam = (CmtyListRequestParamNew) intent.getSerializableExtra("mEvaListRequestParam");
            dataList = requestParam.getmDataList();
        }
        // Without image info or an image list, the method returns before the adapter and listeners
        // are set, so the pager stays empty and pagerAdapter stays null.
        if (imageSwitcherInfo == null) {
            return;
        }
        eachImageList = imageSwitcherInfo.getEachImageList();
        if (eachImageList == null) {
            return;
        }
        // Pages are built only after imageCount is set, so showPage's bound matches the list the
        // pages came from.
        imageCount = eachImageList.size();
        pagerAdapter = new FragmentStatePagerItemAdapter(getFragmentManager(), null);
        setupPager();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(picPosition);
        // The pager already sits at page 0, so setCurrentItem(0) reports no selection, and the
        // first page is shown by hand. Any other start position reaches showPage through the
        // listener.
        if (picPosition == 0) {
            onPageSelected(picPosition);
        }

        gestureView.setOnGestureListener(new CommodityGestureView.GestureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean canSwipe() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6661, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Swipe-to-dismiss is allowed only while the current photo is at exactly scale 1.
                // When it is zoomed, drags pan the image instead.
                return ((PhotoView) ((EvaImagePreviewFragment) pagerAdapter.getItemAt(currentPosition))
                        .getRootView().findViewById(R.id.imageView)).getScale() == 1;
            }
        });
        gestureView.setOnSwipeListener(new CommodityGestureView.SwipeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSwipeDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6662, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                exitWithAnimation();
            }

            @Override
            public void onSwipeCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6664, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The header and bottom bar come back only if there are images to describe, and
                // the background returns to fully opaque.
                if (!eachImageList.isEmpty()) {
                    headerLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                blackBgLayout.setAlpha(1);

            }

            @Override
            public void onSwipeMove(float ratio) {
                if (PatchProxy.proxy(new Object[]{ratio}, this, changeQuickRedirect, false, 6663, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                headerLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                // Fades the background as the drag grows, clamped to the range 0.3 to 1. A drag of
                // 250 gives 0.5, a drag of 400 gives 0.2 which becomes 0.3, and -100 gives 1.2
                // which becomes 1.
                float rat = 1.0f - ratio / 500f; //设置背景透明度变化
                if (rat < 0.3) {
                    rat = 0.3f;
                }
                if (rat > 1) {
                    rat = 1;
                }
                blackBgLayout.setAlpha(rat);
            }
        });
    }

    /**
     * 初始化PagerData
     */
    private void setupPager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same list object is kept in pagerItems, where appendPicItems later adds the pages
        // for fetched reviews.
        pagerItems = buildAllPagerItems();
        viewPager.setOffscreenPageLimit(2);//预加载页卡数量
        pagerAdapter.setItems(pagerItems);
    }

    /**
     * Created on first use and reused, with its parameters set again before each request.
     */
    private ClusterReviewRequest requestMore;

    /**
     * True from the moment a request is sent until onNetResult receives any reply to it.
     */
    private boolean loadingMore = false;

    private void requestMoreData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (requestMore == null) {
            requestMore = new ClusterReviewRequest();
        }
        // Asks for the page after the last one loaded. For example, with 2 pages loaded it
        // requests page 3, and onMoreDataLoaded raises the count to 3 only when the reply
        // succeeds.
        requestMore.initReview(requestParam.getmEvaluateProduct(), requestParam.eveJuhelabel, requestParam.getLoadedPageNum() + 1, "", false, false, requestParam.isCu);
        // onNetResult matches replies to this request by this id.
        requestMore.setId(37121);
        loadingMore = true;
        executeNetTask(requestMore);
    }

    private void onMoreDataLoaded(List<CmtyListItemNomalNew> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 6646, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The counter goes up before the items are added, so the next requestMoreData asks for the
        // page after this one.
        requestParam.setLoadedPageNum(requestParam.getLoadedPageNum() + 1);

        appendPicItems(dataList);
        // notifyDataSetChanged runs after appendPicItems has added the new pages to pagerItems.
        pagerAdapter.notifyDataSetChanged();

        // Raising imageCount lets showPage handle the new positions and trigger the next fetch at
        // the new last image.
        imageCount = eachImageList.size();
    }


    /**
     * Gives each fetched review the pager position of its first image, and appends its images and
     * their pages in order. An empty or null reply adds nothing.
     */
    private List<CmtyListItemNomalNew> appendPicItems(List<CmtyListItemNomalNew> data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6647, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        if (eachImageList == null) {
            eachImageList = new ArrayList<>();
        }

        int size = data == null ? 0 : data.size();

        for (int i = 0; i < size; i++) {
            int pos;
            int dataListSize = dataList.size();
            // The first new review starts right after the last review already in dataList. For
            // example, if that review starts at 10 and has 2 images, the first new review starts
            // at 12.
            if (i == 0) {
                if (dataListSize == 0) {
                    pos = 0;
                } else {
                    //如果dataList不为空，那么现有的图片的位置应该是dataList的图片数量
                    pos = getTotalPicPosition(dataList.get(dataListSize - 1));
                }
            } else {

                //前一条评价的起始位置加上其图片数量
                pos = getTotalPicPosition(data.get(i - 1));
            }

            // The position must be stored before the next pass, because the next review's start is
            // computed from this one.
            data.get(i).setPicTotalPosition(pos);

            // A review without images still gets a start position but adds no images or pages.
            if (data.get(i).getEachImageList() != null) {

                //把最新得到的图片集合添加到数据源集合中
                eachImageList.addAll(data.get(i).getEachImageList());
                pagerItems.addAll(buildPagerItems(data.get(i).getEachImageList()));
            }
        }

        return data;
    }


    private int getTotalPicPosition(CmtyListItemNomalNew data) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6648, new Class[]{CmtyListItemNomalNew.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // The position just past this review's images: its start plus its image count. A null
        // image list counts as no images.
        return data.getPicTotalPosition() + (data.getEachImageList() == null ? 0 : data.getEachImageList().size());
    }

    /**
     * Builds pages the same way as buildAllPagerItems, but only for the images of one fetched
     * review, so they can be appended after the existing pages.
     */
    private ArrayList<CustomPagerItem> buildPagerItems(ArrayList<EvaEachImageInfoNew> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 6651, new Class[]{ArrayList.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<CustomPagerItem> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("mEvaInfo", list.get(i));
            ModuleCommunity.getInstance();
            items.add(CustomPagerItem.create(CmtySwitcherNewActivity.this, Module.getApplication().getString(R.string.cmuty_eva_wait),
                    EvaImagePreviewFragment.class, bundle));
        }
        return items;
    }

    public void hideVideoProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the shared progress bar is hidden; any video playback inside the fragment is left
        // as it is.
        videoProgress.setVisibility(View.GONE);
    }
}
