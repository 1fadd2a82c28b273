/*
 * Drives the swipeable product image area of a goods detail page: a pager whose first page may be
 * a video, followed by one page per product image, each carrying up to four overlay label images,
 * plus a page counter, image and video dots and a rotating tip label. inflateLazily rebuilds
 * everything from the commodity data in a fixed order, and resetItems fills the parallel itemViews
 * and itemHeights lists that the adapter, the page indicator and PageChangeListener all index by
 * pager position. Pages record their type and position in view tags, which click handling,
 * indicator text and image loading read back. One video view is shared by auto-play,
 * click-to-play, pause on scroll or hide, and resume, while events from other modules switch the
 * shown goods, scroll the pager or stop the video. A Handler steps through the commodity's labels,
 * showing each for two seconds, fading it out and then queueing the next one.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.goodsImage;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.components.media.ppvideo.IPPMediaPlayer;
import com.mivaro.mobile.components.media.ppvideo.ISNPPMediaController;
import com.mivaro.mobile.components.media.ppvideo.SuningVideoView;
import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.CommodityModule;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.home.custom.GoodsImageViewpager;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.FlagEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.ShowEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.TextEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.VisibleEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.LabelItem;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.MainLabel;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleDrawables;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.view.CommodityRecyclerview;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.adapter.CommodityImageVPagerAdapter;
import com.mivaro.mobile.ebuy.commodity.util.CommonUtil;
import com.mivaro.mobile.ebuy.commodity.util.VideoTracker;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.display.ScreenScaler;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsImageModule extends BaseModuleView {

    private GoodsImageViewpager imageViewPager;
    private TextView pageIndexText;
    private RelativeLayout pictureContainer;
    /**
     * Pager pages in display order; position i here is pager position i, so itemHeights, the tag
     * lookups and image tracking all depend on this order.
     */
    private final List<View> itemViews;
    /**
     * Target pager height for each page, kept in step with itemViews; onPageScrolled blends
     * neighbouring entries and treats 0 as viewportWidth.
     */
    private final List<Integer> itemHeights;
    private CommodityImageVPagerAdapter pagerAdapter;
    /**
     * Scroll threshold set in onBindView to screen width times 4/3; once the list scrolls beyond
     * it, playback is paused and auto-play is skipped.
     */
    private int imageHeight;
    private View videoDot;
    private View imageDot;
    /**
     * Screen width from ScreenScaler, used as the height of every image page.
     */
    private int viewportWidth;
    private LastView lastView;
    /**
     * List last reported by the scroll listener; it stays null until the first scroll, which makes
     * checkVideoVisibility return early.
     */
    private CommodityRecyclerview recyclerView;
    private TextView voiceButton;
    private LinearLayout tipRoot;
    private TextView tipText;
    private CircleImageView tipUserIcon;
    private Animation fadeAnimation;
    /**
     * Runs the label carousel; it is recreated by each startLabelCarousel and emptied of pending
     * messages in onStop.
     */
    private Handler labelHandler;
    /**
     * Grows by one per shown label and is reduced modulo the label count only when used, so it can
     * exceed the list size.
     */
    private int currentLabelIndex;
    private PageChangeListener pageChangeListener;
    /**
     * True until autoPlayVideo runs while the activity is visible.
     */
    private boolean firstLoad;

    /**
     * Type of the last selected page; it starts as TYPE_VIDEO.
     */
    private int currentItemType;
    private List<View> extraViews;
    private boolean pendingRefresh;
    private SuningVideoView videoView;
    private LinearLayout videoContainer;
    /**
     * Seconds to seek to once the video is prepared; it stays 0 in this code, so preparation seeks
     * to the start.
     */
    private int videoStartSeconds;
    private boolean autoPlayEnabled;
    private int maxVideoCacheSize;
    /**
     * Four overlay slots read by index 0 to 3 in createItemView; initLabelInfos must fill it
     * before any image page is built.
     */
    private List<ImageConfig> labelInfos;
    /**
     * Cover image of the most recently built video page; createItemView reassigns it and the video
     * status listener hides it.
     */
    private ImageView videoCoverView;
    /**
     * Gallery model rebuilt on each inflateLazily; it holds the video flags, the video URL, the
     * saved VideoInfo and whether all images or a single one are shown.
     */
    private AbstractGoodsImage goodsImageData;
    private LinearLayout labelLayout;
    private View zanView;
    /**
     * Third overlay view of each image page, collected in build order and cleared by resetItems.
     */
    private ArrayList<View> popLabelViews;
    /**
     * How long a label stays shown before its fade starts.
     */
    private static final int LABEL_INTERVAL_MS = 2000;
    /**
     * Handler message codes: MSG_SHOW_LABEL carries the label index in arg1, and MSG_HIDE_LABEL
     * starts the fade.
     */
    private static final int MSG_SHOW_LABEL = 3;
    private static final int MSG_HIDE_LABEL = 2;
    /**
     * Stored under tag key -16776975 to mark the video page; other pages leave that tag unset and
     * are read as type 0.
     */
    private static final int TYPE_VIDEO = 2;

    /**
     * Sets defaults only; views, the adapter and the video view are made later in onBindView and
     * inflateLazily.
     */
    GoodsImageModule(CommodityBaseActivity activity, CommodityController controller) {
        super(activity, controller, true);
        currentLabelIndex = 0;
        itemViews = new ArrayList();
        itemHeights = new ArrayList();
        firstLoad = true;
        currentItemType = 2;
        extraViews = null;
        pendingRefresh = true;
        videoStartSeconds = 0;
        autoPlayEnabled = false;
        maxVideoCacheSize = 6000000;
        labelInfos = new ArrayList();
    }

    /**
     * Reads the page type from tag -16776975 after a bounds check, so a click index past the list
     * is treated as an image. With no network only a toast is shown. Image pages open the gallery
     * with the raw pager index, which counts the video page when one is present.
     */
    private void onItemClicked(int clickIndex) {
        int type = 0;
        if (itemViews.size() > clickIndex && itemViews.get(clickIndex) != null && itemViews.get(clickIndex).getTag(-16776975) != null) {
            type = (int) itemViews.get(clickIndex).getTag(-16776975);
        }
        if (!((NetConnectService) getActivity().getService("net_connect")).isNetworkAvailable()) {
            getActivity().displayToast(getActivity().getString(R.string.cmody_networkerror));
        } else if (type == TYPE_VIDEO) {
            StatisticsTracker.trackClick("3", "14000022", "");
            // A URL counts as direct video when it ends in .mp4 or has .mp4? before a query, for
            // example one ending in clip.mp4?t=1; such a URL plays inline, and any other URL opens
            // in a web view.
            if (!TextUtils.isEmpty(goodsImageData.videoUrl) && (goodsImageData.videoUrl.endsWith(".mp4") || goodsImageData.videoUrl.contains(".mp4?"))) {
                playVideoWithToast();
            } else {
                new SuningBaseIntent(getActivity(), false).toWebView(goodsImageData.videoUrl);
            }
        } else {
            goodsImageData.openGallery(clickIndex);
        }
    }

    /**
     * Selects a page counted back from the end: with 6 pages, total 4 and offset 1, the target is
     * 6 - 4 + 1 = 3. It does nothing before the pager is bound, when offset is not below total, or
     * when the result falls outside 0 to pageCount - 1.
     */
    private void scrollToRelative(int offset, int total) {
        if (offset >= total || imageViewPager == null || pagerAdapter == null) {
            return;
        }

        int pageCount = pagerAdapter.getCount();
        int targetPage = pageCount - total + offset;
        if (targetPage >= 0 && targetPage < pageCount) {
            imageViewPager.setCurrentItem(targetPage);
        }
    }

    @Override
    public void onEvent(BaseEvent event) {
        if(event instanceof FlagEvent){
            FlagEvent flagEvent = (FlagEvent) event;
            if(flagEvent.enabled){
                stopVideo();
            }
        } else if(event instanceof VisibleEvent){
            VisibleEvent visibleEvent = (VisibleEvent) event;
            showInPrimary(visibleEvent.flag);
        }  else if(event instanceof TextEvent){
            TextEvent textEvent = (TextEvent) event;
            switchGoods(textEvent.getText());
        } else if(event instanceof IntPair){
            IntPair intPair = (IntPair) event;
            scrollToRelative(intPair.getFirst(), intPair.getSecond());
        }
    }

    /**
     * A code equal to the current goods restores the full pager with the page listener attached.
     * Any other code detaches all page listeners and shows one 800 by 800 image built for that
     * code. The listener change and showAllImages must be set before resetItems, because
     * resetItems builds one page or all pages from that flag.
     */
    private void switchGoods(String goodsCode) {
        if (TextUtils.equals(goodsCode, getCommodityInfo().goodsInfo.goodsCode)) {
            goodsImageData.goodsCode = getCommodityInfo().goodsInfo.goodsCode;
            imageViewPager.addOnPageChangeListener(pageChangeListener);
            goodsImageData.showAllImages = true;
        } else {
            goodsImageData.goodsCode = goodsCode;
            imageViewPager.removeOnPageChangeListener(pageChangeListener);
            imageViewPager.clearOnPageChangeListeners();
            goodsImageData.showAllImages = false;
        }
        resetItems();
        refreshPageIndex();
        if (goodsImageData.showAllImages) {
            showFirstPage();
        } else {
            labelLayout.setVisibility(View.GONE);
            // With showAllImages false, resetItems built exactly one page, so index 0 exists.
            loadSizedImage((ImageView) itemViews.get(0).getTag(), goodsImageData.goodsCode, 800);
        }
    }

    /**
     * Resumes only when an earlier pause saved a VideoInfo. Clearing it afterwards means a second
     * visible event with no pause in between leaves the video alone. Any hide event saves progress
     * and pauses.
     */
    private void showInPrimary(boolean visible) {
        if (visible && goodsImageData.videoInfo != null) {
            resumeVideo();
            goodsImageData.videoInfo = null;
        } else {
            pauseVideoOnHide();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.cmody_goods_image_layout;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        inflateLazily();
    }

    @Override
    public void onBindView(View itemView, ModuleDrawables rootView) {
        if (itemView != null) {
            itemView.setVisibility(View.VISIBLE);
            pictureContainer = (RelativeLayout) itemView.findViewById(R.id.rl_commodity_image_show);
            imageViewPager = (GoodsImageViewpager) itemView.findViewById(R.id.vp_commodity_image_show);
            pageIndexText = (TextView) itemView.findViewById(R.id.tv_commdoity_content_pager);
            labelLayout = (LinearLayout) itemView.findViewById(R.id.ll_commodity_image_lable);
            imageDot = itemView.findViewById(R.id.tv_commodity_image_lable_image);
            videoDot = itemView.findViewById(R.id.tv_commodity_image_lable_video);
            zanView = itemView.findViewById(R.id.v_commodity_image_zan);
            lastView = (LastView) itemView.findViewById(R.id.lastview_commodity_image);
            imageDot.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                }
            });
            videoDot.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                }
            });
            // Video page height and auto-play threshold: on a 1080 px wide screen this is 1080 * 4
            // / 3 = 1440 px.
            imageHeight = getActivity().getScreenWidth() * 4 / 3;
            pagerAdapter = new CommodityImageVPagerAdapter();
            pageChangeListener = new PageChangeListener();
            if (getRecyclerView() != null) {
                getRecyclerView().addScrollListener(new CommodityRecyclerview.ScrollListener(){
                    @Override
                    public void onScrolled(CommodityRecyclerview list) {
                        // Each list scroll stores the list and checks whether the playing video
                        // has scrolled out of view.
                        if (getRecyclerView() != null) {
                            recyclerView = list;
                            checkVideoVisibility();
                        }
                    }
                });
            }
            imageViewPager.setAdapter(pagerAdapter);
            imageViewPager.setOnItemClickListener(pagerItemClickListener);
            imageViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // The same width is used both for image page heights and as the fallback in
            // onPageScrolled.
            viewportWidth = ScreenScaler.getInstance(getActivity().getApplicationContext()).getScreenWidth();
            tipRoot = (LinearLayout) itemView.findViewById(R.id.cmody_tip_root);
            tipText = (TextView) itemView.findViewById(R.id.cmody_tip_txt_tip_text);
            tipUserIcon = (CircleImageView) itemView.findViewById(R.id.cmody_tip_img_icon_user);
        }
    }

    /**
     * Returns false and leaves the module unchanged when goodsInfo is missing; otherwise it
     * rebuilds the pager, restarts video and labels, and returns true.
     */
    public boolean inflateLazily() {
        if ((getCommodityInfo().goodsInfo == null)) {
            return false;
        }
        currentItemType = 2;
        setModuleVisible(true);
        firstLoad = true;
        // Order matters. initLabelInfos must run before resetItems, because createItemView reads
        // labelInfos 0 to 3. resetItems must run before refreshPageIndex and showFirstPage, which
        // read itemViews.get(0). initVideoView must run before the video item is built, because
        // addVideoItem and attachVideoToContainer use videoView and videoCoverView.
        createDataModel();
        // Drops the pager's children before the new page list is set.
        clearPictureViews();
        goodsImageData.resetState();
        // The video view is created only when the model reports a video to prepare; an existing
        // one is reused.
        if (goodsImageData.prepareVideo()) {
            initVideoView();
        }
        // Stops playback left from the previous build and empties the old video container before
        // the new pages are made.
        pauseAndResetVideo();
        initLabelInfos();
        fillLabelInfos();
        resetItems();
        refreshPageIndex();
        showFirstPage();
        attachVideoToContainer();
        // Type of the first page, read defensively because itemViews may be empty.
        int firstType = (int) (itemViews.isEmpty() || itemViews.get(0) == null || itemViews.get(0).getTag(-16776975) == null ? 0
                : itemViews.get(0).getTag(-16776975));
        // When the first page is the video, the first image is tracked later, by onPageSelected at
        // position 1.
        if (firstType != TYPE_VIDEO) {
            goodsImageData.trackImage(0);
        }
        // The video path is set and paused before autoPlayVideo decides whether to start it, and
        // the carousel restarts from the first label.
        showVideoDots();
        prepareVideoPath();
        autoPlayVideo();
        startLabelCarousel(0);
        return true;
    }

    /**
     * Shows the dot row only when there is a video. Since the video page comes first,
     * selectImageDot then marks videoDot as the selected one.
     */
    private void showVideoDots() {
        if (goodsImageData.hasVideo) {
            labelLayout.setVisibility(View.VISIBLE);
            imageDot.setVisibility(View.VISIBLE);
        } else {
            labelLayout.setVisibility(View.GONE);
        }
        if (goodsImageData.hasVideo) {
            selectImageDot();
        }
    }

    /**
     * Replaces the model, which drops any saved VideoInfo and the flags from the previous build.
     */
    private void createDataModel() {
        goodsImageData = new GoodsImageGallery(getCommodityInfoSet(), getActivity());
    }

    private void clearPictureViews() {
        imageViewPager.removeAllViews();
    }

    /**
     * Pauses only a video that is playing, then empties and hides the container and hides the
     * cover.
     */
    private void pauseAndResetVideo() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            videoView.hideMediaController();
        }
        if (videoContainer != null) {
            videoContainer.removeAllViews();
            videoContainer.setVisibility(View.GONE);
        }
        if (videoCoverView != null) {
            videoCoverView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the video view and its listeners once, returning early while one exists so listeners
     * are not added twice. After onStop nulls the field, the next call builds a new view.
     */
    private void initVideoView() {
        if (videoView != null) {
            return;
        }
        videoView = new SuningVideoView(getActivity());
        videoView.setErrorText(getActivity().getString(R.string.cmody_act_commodity_video_reload));
        videoView.attachIn(getActivity());
        videoView.setOnVideoStatusChangeListener(new IPPMediaPlayer.OnVideoStatusChangeListener(){
            @Override
            public void onVideoStatusChanged(int status) {
                // Status 4 hides the cover image. Status 1 reports the current position in whole
                // seconds, so 12500 ms is sent as "12".
                if (status == 4) {
                    videoCoverView.setVisibility(View.GONE);
                } else if (status == 1) {
                    VideoTracker.reportPlayEvent("4", String.valueOf(videoView.getCurrentPosition() / 1000), getCommodityInfo().goodsInfo.goodsCode, getCommodityInfo().goodsInfo.vendorCode);
                }
            }
        });
        videoView.setBottomControlEnable(false);
        videoView.setBottomProgressEnable(true);
        videoView.setLoopPlay(true);
        videoView.setOnVideoProgressChangeListener(new IPPMediaPlayer.OnVideoProgressChangeListener(){
            @Override
            public void onProgressChanged(int progress) {
                videoView.isPlaying();
            }
        });
        // The controller's visibility is mirrored onto zanView.
        videoView.setOnVisibleChangedListener(new ISNPPMediaController.OnVisibleChangedListener() {
            @Override
            public void onVisibleChanged(boolean visible) {
                if (visible) {
                    zanView.setVisibility(View.VISIBLE);
                } else {
                    zanView.setVisibility(View.GONE);
                }
            }
        });
        videoView.setOnPreparedListener(new IPPMediaPlayer.OnPreparedListener(){
            @Override
            public void onPrepared() {
                // Seeks to videoStartSeconds converted to milliseconds.
                videoView.seekTo(videoStartSeconds * 1000);
            }
        });
        videoView.setOnStatisticInfoListener(new IPPMediaPlayer.OnStatisticInfoListener(){
            @Override
            public void onStatisticInfo(Map<String, String> params, Map<String, String> extras, int type) {
                // Type 1 is tagged "14" and every other type "15" before the maps are handed to
                // the statistics tool.
                params.put("t", type == 1 ? "14" : "15");
                params.put("prdline", "pds");
                extras.put("prdid", getCommodityInfo().goodsInfo.goodsCode);
                StatisticsTools.setPlay(params, extras);
            }
        });
    }

    /**
     * Rebuilds itemViews and itemHeights together so their indexes stay aligned, then hands the
     * list to the adapter. With no image list, a single placeholder page is added and the method
     * returns before the indicator is updated. In full mode the video page, if any, goes first,
     * followed by one page per image; otherwise one page is built.
     */
    private void resetItems() {
        itemViews.clear();
        itemHeights.clear();
        if(popLabelViews != null){
            popLabelViews.clear();
        }
        imageViewPager.setIntercept(false);
        if (getCommodityInfo().imageList == null) {
            // The placeholder gets the default background once loadGoodsImage finds no list.
            itemViews.add(createItemView(0, -1));
            itemHeights.add(viewportWidth);
            imageViewPager.removeAllViews();
            pagerAdapter.setPages(itemViews);
            return;

        }
        if (goodsImageData.showAllImages) {
            int imageCount = getCommodityInfo().imageList.size();
            addVideoItem();
            for (int i = 0; i < imageCount; i++) {
                View itemView = createItemView(i, -1);
                itemViews.add(itemView);
                itemHeights.add(viewportWidth);
            }
            // Works out the tag -16776973 index of each dot. The start is 0 when an extra item
            // counts and its flag is not "1", and -1 otherwise; a video and then the images each
            // add one. With no extra item and a video, videoDot gets 0 and imageDot gets 1;
            // without a video, imageDot gets 0.
            int labelPosition = (goodsImageData.hasExtraItem && !"1".equals(getCommodityInfo().extraItemFlag)) ? 0 : -1;
            if(goodsImageData.hasVideo){
                labelPosition++;
                videoDot.setTag(-16776973, labelPosition);
            }
            labelPosition++;
            imageDot.setTag(-16776973, labelPosition);
        } else {
            // Single mode stores 1 as the page's position tag.
            View itemView = createItemView(1, -1);
            itemViews.add(itemView);
            itemHeights.add(viewportWidth);
        }
        imageViewPager.removeAllViews();
        pagerAdapter.setPages(itemViews);
        updatePageIndicator(0);
    }

    /**
     * Adds the video page first, reports its exposure and gives it a height of viewportWidth * 4 /
     * 3, taller than the image pages. createItemView has just set videoCoverView, so making it
     * visible here targets this page's cover.
     */
    private void addVideoItem() {
        if (goodsImageData.hasVideo) {
            VideoTracker.reportExposure(getCommodityInfo().goodsInfo.goodsCode, getCommodityInfo().goodsInfo.vendorCode);
            View videoItem = createItemView(-1, TYPE_VIDEO);
            videoItem.setTag(-16776975, TYPE_VIDEO);
            videoItem.setTag(-16776974, 0);
            itemViews.add(videoItem);
            itemHeights.add(viewportWidth * 4 / 3);
            videoCoverView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Clears the old handler's pending messages before replacing it, so two carousels never run at
     * once. With no labels, the tip is hidden and no handler is made. Otherwise the first show
     * message is sent at once for startIndex modulo the label count: startIndex 5 with 3 labels
     * shows label 2.
     */
    private void startLabelCarousel(int startIndex) {
        if (labelHandler != null) {
            labelHandler.removeCallbacksAndMessages(null);
        }
        currentLabelIndex = startIndex;
        if (getCommodityInfo().labels == null || getCommodityInfo().labels.size() < 1) {
            tipRoot.setVisibility(View.GONE);
            cancelLabelAnimation();
        } else {
            // The handler uses the calling thread's looper and ignores its messages once the
            // activity is finishing.
            labelHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == MSG_HIDE_LABEL) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        hideLabelWithAnimation();
                        return;
                    }
                    if (msg.what == MSG_SHOW_LABEL) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        showLabel(msg.arg1);
                        return;
                    }
                }
            };
            int labelIndex = currentLabelIndex % getCommodityInfo().labels.size();
            Message message = new Message();
            message.what = MSG_SHOW_LABEL;
            message.arg1 = labelIndex;
            labelHandler.sendMessage(message);
        }
    }

    /**
     * An out-of-range index falls back to the first label. The text is value, hint and code joined
     * with no separator. Pending messages are cleared before the hide is scheduled 2000 ms later,
     * so only one timer is live.
     */
    private void showLabel(int labelIndex) {
        int index = labelIndex;
        if (index >= getCommodityInfo().labels.size() || index < 0) {
            index = 0;
        }
        LabelItem labelItem = getCommodityInfo().labels.get(index);
        Meteor.with(getActivity()).loadImage(labelItem.label, tipUserIcon, R.drawable.cmody_default_image_placeholder);
        StringBuilder sb = new StringBuilder().append(labelItem.value).append(labelItem.hint).append(labelItem.code);
        tipText.setText(sb.toString());
        tipRoot.setVisibility(View.VISIBLE);
        if (labelHandler != null) {
            labelHandler.removeCallbacksAndMessages(null);
        }
        labelHandler.sendEmptyMessageDelayed(MSG_HIDE_LABEL, LABEL_INTERVAL_MS);
    }

    /**
     * Inflates one pager page. The default tag holds its ImageView, and tag -16776974 holds the
     * position, which loadGoodsImage later uses as the image index. Video pages are screen width
     * wide and width times 4/3 high, and they take over voiceButton, videoCoverView and
     * videoContainer.
     */
    private View createItemView(int position, int type) {
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.cmody_poplable_item_layout, null);
        ImageView photoView = (ImageView) itemView.findViewById(R.id.iv_goods_image_item);
        // Image pages are square at screen width.
        ViewGroup.LayoutParams photoParams = new ViewGroup.LayoutParams(getActivity().getScreenWidth(), getActivity().getScreenWidth());
        if (type != TYPE_VIDEO) {
            // Each overlay uses getPosition as width, getTotal as height and getColumnCount as the
            // visibility value, so labelInfos must hold four entries.
            ImageView labelOne = (ImageView) itemView.findViewById(R.id.iv_pop_lable_one);
            ImageConfig labelOneInfo = labelInfos.get(0);
            labelOne.getLayoutParams().width = labelOneInfo.getPosition();
            labelOne.getLayoutParams().height = labelOneInfo.getTotal();
            labelOne.setVisibility(labelOneInfo.getColumnCount());
            Meteor.with(getActivity()).loadImage(labelOneInfo.getTitle(), labelOne);
            ImageView labelTwo = (ImageView) itemView.findViewById(R.id.iv_pop_lable_two);
            ImageConfig labelTwoInfo = labelInfos.get(1);
            labelTwo.getLayoutParams().width = labelTwoInfo.getPosition();
            labelTwo.getLayoutParams().height = labelTwoInfo.getTotal();
            labelTwo.setVisibility(labelTwoInfo.getColumnCount());
            Meteor.with(getActivity()).loadImage(labelTwoInfo.getTitle(), labelTwo);
            ImageView labelThree = (ImageView) itemView.findViewById(R.id.iv_pop_lable_three);
            if(popLabelViews == null){
                popLabelViews = new ArrayList<>();
            }
            popLabelViews.add(labelThree);
            ImageConfig labelThreeInfo = labelInfos.get(2);
            labelThree.getLayoutParams().width = labelThreeInfo.getPosition();
            labelThree.getLayoutParams().height = labelThreeInfo.getTotal();
            labelThree.setVisibility(labelThreeInfo.getColumnCount());
            Meteor.with(getActivity()).loadImage(labelThreeInfo.getTitle(), labelThree);
            ImageView labelFour = (ImageView) itemView.findViewById(R.id.iv_pop_lable_four);
            ImageConfig labelFourInfo = labelInfos.get(3);
            labelFour.getLayoutParams().width = labelFourInfo.getPosition();
            labelFour.getLayoutParams().height = labelFourInfo.getTotal();
            labelFour.setVisibility(labelFourInfo.getColumnCount());
            Meteor.with(getActivity()).loadImage(labelFourInfo.getTitle(), labelFour);
        }
        if (goodsImageData.defaultEnabled) {
            goodsImageData.defaultEnabled = false;
        }
        itemView.setTag(-16776974, position);
        if (type == TYPE_VIDEO) {
            photoParams = new ViewGroup.LayoutParams(getActivity().getScreenWidth(), getActivity().getScreenWidth() * 4 / 3);
            voiceButton = (TextView) itemView.findViewById(R.id.commodity_btn_voice);
            voiceButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // Toggles mute and stores the new state in the shared module's detail-loaded
                    // flag, which later plays read back as their starting mute state.
                    if (videoView.isMute()) {
                        voiceButton.setBackgroundResource(R.drawable.comdy_video_voice_on);
                        CommodityModule.getInstance().setDetailLoaded(false);
                        videoView.setMute(false);
                    } else {
                        voiceButton.setBackgroundResource(R.drawable.comdy_video_voice_muted);
                        CommodityModule.getInstance().setDetailLoaded(true);
                        videoView.setMute(true);
                    }
                }
            });
            videoCoverView = (ImageView) itemView.findViewById(R.id.tv_commodity_video_layout);
            videoContainer = (LinearLayout) itemView.findViewById(R.id.ll_main_video_mainpic);
            videoContainer.setContentDescription(getActivity().getString(R.string.cmody_commodity_accessible_play_video));
            videoCoverView.setContentDescription(getActivity().getString(R.string.cmody_commodity_accessible_play_video));
            photoView.setContentDescription(getActivity().getString(R.string.cmody_commodity_accessible_play_video));
        } else {
            // Accessibility text numbers images from 1, so position 0 reads as image 1.
            photoView.setContentDescription(getActivity().getString(R.string.cmody_commodity_accessible_good_image) + (position + 1));
            itemView.setTag(-16776974, position);
        }
        itemView.setLayoutParams(photoParams);
        itemView.setTag(photoView);
        return itemView;
    }

    /**
     * On the video page this hides the counter and returns -1, and a single-image page shows "1/1"
     * and returns 1. Otherwise the video page and any extra item are left out of the total. The
     * index shifts back one for the video and one for an extra item whose flag is not "1". With a
     * video, no extra item and 6 pages, page 3 shows "3/5" and returns 3.
     */
    private int updatePageIndicator(int pageIndex) {
        View targetItem = itemViews.get(pageIndex);
        if (targetItem != null && targetItem.getTag(-16776975) != null && (int) (targetItem.getTag(-16776975)) == TYPE_VIDEO) {
            pageIndexText.setVisibility(View.GONE);
            return -1;
        } else {
            pageIndexText.setVisibility(View.VISIBLE);
            if (!goodsImageData.showAllImages) {
                pageIndexText.setText("1/1");
                return 1;
            } else {
                int totalCount = itemViews.size();
                int displayIndex = pageIndex;
                if (goodsImageData.hasVideo) {
                    totalCount--;
                    displayIndex--;
                }
                if (goodsImageData.hasExtraItem) {
                    totalCount--;
                    if (!"1".equals(getCommodityInfo().extraItemFlag)) {
                        displayIndex--;
                    }
                }
                displayIndex++;
                String text = displayIndex + "/" + (totalCount);
                pageIndexText.setText(text);
                return displayIndex;
            }
        }
    }

    /**
     * Reattaches exactly one page listener, moves to page 0 and loads only that page's main
     * picture; other pages load theirs when onPageSelected fires.
     */
    private void showFirstPage() {
        imageViewPager.clearOnPageChangeListeners();
        imageViewPager.addOnPageChangeListener(pageChangeListener);
        imageViewPager.setCurrentItem(0);
        View firstPage = itemViews.get(0);
        int type = firstPage != null && firstPage.getTag(-16776975) != null ? (int) firstPage.getTag(-16776975) : 0;
        if (type == TYPE_VIDEO) {
            loadVideoCover((ImageView) itemViews.get(0).getTag(), getCommodityInfo().goodsInfo.imgVideoCoverUrl);
        } else {
            loadGoodsImage((ImageView) itemViews.get(0).getTag(), 0);
        }
    }

    /**
     * Needs a video and an mp4 URL. It keeps every page alive off screen so the video page and its
     * player survive swiping, then places the shared video view at full size in the current
     * container.
     */
    private void attachVideoToContainer() {
        if (goodsImageData.hasVideo && !TextUtils.isEmpty(getCommodityInfo().goodsInfo.imgVideoMp4Url)) {
            imageViewPager.setOffscreenPageLimit(itemViews.size());
            if (videoContainer != null) {
                videoContainer.removeAllViews();
                videoContainer.addView(videoView, new LinearLayout.LayoutParams(-1, -1));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * When the activity is visible, this runs auto-play on the first load or resumes the player;
     * otherwise it pauses the player.
     */
    @Override
    public void onDestroy() {
        boolean visible = getActivity().isVisible();
        if (visible) {
            if (firstLoad) {
                autoPlayVideo();
            } else if (videoView != null) {
                videoView.onResume();
            }
        } else {
            if (videoView != null) {
                videoView.onPause();
            }
        }
    }

    /**
     * Falls back to the centered default background when there is no list or the index is past its
     * size. An index equal to the size passes that check and maps to image 0: with 3 images, index
     * 3 loads image 0. An empty URL or the literal "image" also gets the default.
     */
    private void loadGoodsImage(ImageView imageView, int pageIndex) {
        if (getCommodityInfo().imageList == null || getCommodityInfo().imageList.size() < pageIndex) {
            imageView.setImageResource(R.drawable.com_res_default_background_347x347);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return;
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        int actualIndex = pageIndex >= getCommodityInfo().imageList.size() ? 0 : pageIndex;
        String imageUrl = getCommodityInfo().imageList.get(actualIndex);
        if (!TextUtils.isEmpty(imageUrl) && !"image".equals(imageUrl)) {
            Meteor.with(getActivity()).loadImage(imageUrl, imageView, R.drawable.com_res_default_background_347x347);
        } else {
            imageView.setImageResource(R.drawable.com_res_default_background_347x347);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    /**
     * An empty cover URL shows the centered default background; otherwise the image loader shows
     * the default until the cover arrives.
     */
    private void loadVideoCover(ImageView imageView, String coverUrl) {
        if (TextUtils.isEmpty(coverUrl)) {
            imageView.setImageResource(R.drawable.com_res_default_background_347x347);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return;
        }
        Meteor.with(getActivity()).loadImage(coverUrl, imageView, R.drawable.com_res_default_background_347x347);
    }

    /**
     * Builds a sizePx by sizePx URL for the given goods code through the model; the parameter name
     * shadows the field, so the field is reached through this.
     */
    private void loadSizedImage(ImageView imageView, String goodsImageData, int sizePx) {
        String imageUrl = this.goodsImageData.buildImageUrl(goodsImageData, 1, sizePx, sizePx);
        if (!TextUtils.isEmpty(imageUrl)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Meteor.with(getActivity()).loadImage(imageUrl, imageView, R.drawable.com_res_default_background_347x347);
        } else {
            imageView.setImageResource(R.drawable.com_res_default_background_347x347);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    /**
     * Widens videoDot to 8 by 4 dp with the selected background and narrows imageDot to 6 by 4 dp,
     * unselected; onPageSelected calls it for the video page.
     */
    private void selectImageDot() {
        ViewGroup.LayoutParams imageDotParams = imageDot.getLayoutParams();
        imageDotParams.width = (int) ScreenScaler.getInstance(getActivity()).toPixels(6.0);
        imageDotParams.height = (int) ScreenScaler.getInstance(getActivity()).toPixels(4.0);
        imageDot.setLayoutParams(imageDotParams);
        imageDot.setBackgroundResource(R.drawable.cmody_bg_btn_imgvideo_unselect);
        ViewGroup.LayoutParams videoDotParams = videoDot.getLayoutParams();
        videoDotParams.width = (int) ScreenScaler.getInstance(getActivity()).toPixels(8.0);
        videoDotParams.height = (int) ScreenScaler.getInstance(getActivity()).toPixels(4.0);
        videoDot.setLayoutParams(videoDotParams);
        videoDot.setBackgroundResource(R.drawable.cmody_bg_btn_imgvideo_select);
    }

    /**
     * Mirror of selectImageDot that makes imageDot the 8 dp selected dot; it is called for image
     * pages.
     */
    private void selectVideoDot() {
        ViewGroup.LayoutParams imageDotParams = imageDot.getLayoutParams();
        imageDotParams.width = (int) ScreenScaler.getInstance(getActivity()).toPixels(8.0);
        imageDotParams.height = (int) ScreenScaler.getInstance(getActivity()).toPixels(4.0);
        imageDot.setLayoutParams(imageDotParams);
        imageDot.setBackgroundResource(R.drawable.cmody_bg_btn_imgvideo_select);
        ViewGroup.LayoutParams videoDotParams = videoDot.getLayoutParams();
        videoDotParams.width = (int) ScreenScaler.getInstance(getActivity()).toPixels(6.0);
        videoDotParams.height = (int) ScreenScaler.getInstance(getActivity()).toPixels(4.0);
        videoDot.setLayoutParams(videoDotParams);
        videoDot.setBackgroundResource(R.drawable.cmody_bg_btn_imgvideo_unselect);
    }

    /**
     * Shows the counter and sets it for page 0; updatePageIndicator hides it again if page 0 is
     * the video.
     */
    private void refreshPageIndex() {
        pageIndexText.setVisibility(View.VISIBLE);
        int firstPage = 0;
        updatePageIndicator(firstPage);
    }

    /**
     * Saves the player's VideoInfo before pausing, so resumeVideo can seek back to it.
     */
    private void pauseVideoOnHide() {
        if (goodsImageData.hasVideo && videoView != null && !TextUtils.isEmpty(getCommodityInfo().goodsInfo.imgVideoMp4Url)) {
            goodsImageData.videoInfo = videoView.getVideoInfo();
            videoView.onPause();
        }
    }

    /**
     * Seeks to the saved progress and starts playing, except that a stopped video with progress 0
     * seeks to 1000 ms. Without saved info it only calls onResume.
     */
    private void resumeVideo() {
        if (goodsImageData.hasVideo && videoView != null && !TextUtils.isEmpty(getCommodityInfo().goodsInfo.imgVideoMp4Url)) {
            VideoInfo videoInfo = goodsImageData.videoInfo;
            if (videoInfo != null) {
                if (!videoView.isPlaying() && videoInfo.getPlayProgress() == 0) {
                    videoView.seekTo(1000);
                } else {
                    videoView.seekTo(videoInfo.getPlayProgress());
                }
                videoView.start();
            }
            videoView.onResume();
        }
    }

    /**
     * Same save-and-pause as pauseVideoOnHide, but it uses pause, hides the controller and also
     * checks the model for null.
     */
    private void pauseVideo() {
        if (goodsImageData != null && goodsImageData.hasVideo && videoView != null && !TextUtils.isEmpty(getCommodityInfo().goodsInfo.imgVideoMp4Url)) {
            goodsImageData.videoInfo = videoView.getVideoInfo();
            videoView.pause();
            videoView.hideMediaController();
        }
    }

    /**
     * Loads the URL into the player and pauses it, so the video is ready but not playing until
     * auto-play or a click starts it.
     */
    private void prepareVideoPath() {
        if (videoView == null) {
            return;
        }
        videoView.setVideoPath(goodsImageData.videoUrl);
        videoView.pause();
    }

    /**
     * Plays only when network and settings allow. On Wi-Fi the "mWifiPlay" setting must be on; off
     * Wi-Fi both "m4GPlay" and CommonUtil.isYzmydSpEnabled must be true, and both settings default
     * to true. It also needs a video, a list not scrolled past imageHeight, the video flag "Y" and
     * a visible activity.
     */
    private void autoPlayVideo() {
        if (getActivity().isVisible()) {
            firstLoad = false;
        }
        boolean isWifi = NetUtils.isWifi(getActivity().getApplicationContext());
        boolean wifiPlay = SuningSP.getInstance().getPreferencesVal("mWifiPlay", true);
        boolean mobilePlay = SuningSP.getInstance().getPreferencesVal("m4GPlay", true);
        boolean notPaused = CommonUtil.isYzmydSpEnabled();
        boolean scrolledPast = false;
        if (getRecyclerView() != null && getRecyclerView().getScrollY() > imageHeight) {
            scrolledPast = true;
        }
        boolean shouldPlay = ((!isWifi || !wifiPlay) && (isWifi || !mobilePlay || !notPaused)) ? false
                : (goodsImageData.hasVideo && !scrolledPast && "Y".equals(getCommodityInfo().goodsInfo.getVideoFlag()) && getActivity().isVisible());
        if (shouldPlay) {
            if (videoContainer != null) {
                videoContainer.setVisibility(View.VISIBLE);
            }
            if (videoView != null) {
                videoView.setVideoPath(goodsImageData.videoUrl);

                // The cover and counter are hidden and the stored mute state is restored before
                // playback starts.
                videoCoverView.setVisibility(View.GONE);
                pageIndexText.setVisibility(View.INVISIBLE);
                videoView.setMute(CommodityModule.getInstance().getDetailLoaded());
                if (voiceButton != null) {
                    voiceButton.setVisibility(View.VISIBLE);
                    if (videoView.isMute()) {
                        voiceButton.setBackgroundResource(R.drawable.comdy_video_voice_muted);
                    } else {
                        voiceButton.setBackgroundResource(R.drawable.comdy_video_voice_on);
                    }
                }
                // The mobile data hint shows once, because clearing the detail-enabled flag stops
                // later plays from repeating it.
                if (!isWifi && CommodityModule.getInstance().getDetailEnabled()) {
                    SuningToaster.showMessage(getActivity(), getActivity().getResources().getString(R.string.cmody_act_commodity_flow_video_view_wifi_hint), Gravity.TOP, 0, getActivity().getScreenWidth() * 2 / 3, 1500);
                    CommodityModule.getInstance().setDetailEnabled(false);
                }
                videoView.startPlay();
                VideoTracker.reportPlayEvent("1", "0", getCommodityInfo().goodsInfo.goodsCode, getCommodityInfo().goodsInfo.vendorCode);
            }
        }
    }

    private void stopVideo() {
        pauseVideo();
    }

    /**
     * Starts playback when the player has not started yet or the cover is still showing
     * (visibility 0 is View.VISIBLE), and reports a replay with a different play code. The cover
     * and counter are hidden either way.
     */
    private void playVideoWithToast() {
        if (videoContainer != null) {
            videoContainer.setVisibility(View.VISIBLE);
        }
        if (videoView != null) {
            videoView.setVideoPath(goodsImageData.videoUrl);
            if (!videoView.hasStart() || videoCoverView.getVisibility() == 0) {
                videoView.setMute(CommodityModule.getInstance().getDetailLoaded());
                videoView.start();
                if (!NetUtils.isWifi(getActivity()) && CommodityModule.getInstance().getDetailEnabled()) {
                    SuningToaster.showMessage(getActivity(), getActivity().getResources().getString(R.string.cmody_act_commodity_flow_video_view_wifi_hint), Gravity.TOP, 0, getActivity().getScreenWidth() * 2 / 3, 1500);
                    CommodityModule.getInstance().setDetailEnabled(false);
                }
                if (goodsImageData.replay) {
                    VideoTracker.reportPlayEvent("5", "0", getCommodityInfo().goodsInfo.goodsCode, getCommodityInfo().goodsInfo.vendorCode);
                } else {
                    VideoTracker.reportPlayEvent("1", "0", getCommodityInfo().goodsInfo.goodsCode, getCommodityInfo().goodsInfo.vendorCode);
                }
            }
            videoCoverView.setVisibility(View.GONE);
            pageIndexText.setVisibility(View.INVISIBLE);
            if (voiceButton != null) {
                voiceButton.setVisibility(View.VISIBLE);
                if (videoView.isMute()) {
                    voiceButton.setBackgroundResource(R.drawable.comdy_video_voice_muted);
                } else {
                    voiceButton.setBackgroundResource(R.drawable.comdy_video_voice_on);
                }
            }
        }
    }

    /**
     * Resets to four empty slots, the count createItemView indexes into.
     */
    private void initLabelInfos() {
        labelInfos = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ImageConfig imageConfig = new ImageConfig();
            labelInfos.add(imageConfig);
        }
    }

    @Override
    public void hideModule() {
        super.hideModule();
        stopVideo();
        if (videoView != null) {
            videoView.onDestroy();
        }
    }

    /**
     * Pauses the playing video once the list has scrolled past the image area.
     */
    private void checkVideoVisibility() {
        if (recyclerView == null || getCommodityInfo().goodsInfo == null)
            return;

        // Goes through showInPrimary(false), which saves progress so a later visible event can
        // resume from it.
        if (recyclerView.getScrollY() > imageHeight && goodsImageData.hasVideo) {
            if (videoView != null && videoView.isPlaying()) {
                showInPrimary(false);
            }
        }
    }
    /**
     * Click and over-scroll callbacks of the image pager
     */
    private final GoodsImageViewpager.ItemListener pagerItemClickListener = new GoodsImageViewpager.ItemListener() {
        // Overscroll start and move switch lastView between its left and right states, and ending
        // the overscroll dispatches a ShowEvent with the code 10001.
        @Override
        public void onOverScrollStart() {
            if(lastView != null){
                lastView.showLeft();
            }
        }

        @Override
        public void onOverScrollMove() {
            if(lastView != null){
                lastView.showRight();
            }
        }

        @Override
        public void onItemClick(int position) {
            onItemClicked(position);
        }

        @Override
        public void onOverScrollEnd() {
            dispatchEvent(new ShowEvent(), new int[]{10001});
        }
    };
    /**
     * Handle ViewPager page change events to update the indicator and pause the video
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        private PageChangeListener() {
        }

        /**
         * This method will be invoked when a new page becomes selected. Animation
         * is not necessarily complete.
         * @param position Position index of the new selected page.
         */
        @Override
        public void onPageSelected(int position) {
            // The counter is shown first and hidden again below when the video page is selected
            // while its container is visible.
            pageIndexText.setVisibility(View.VISIBLE);

            // Any page change pauses the video and saves its progress.
            stopVideo();
            View itemView = itemViews.get(position);
            int type = 0;
            if (itemView != null && itemView.getTag(-16776975) != null) {
                type = (int) itemView.getTag(-16776975);
            }
            if (videoContainer != null && videoContainer.getVisibility() == View.VISIBLE && type == TYPE_VIDEO) {
                pageIndexText.setVisibility(View.INVISIBLE);
            }
            imageViewPager.setIntercept(false);
            updatePageIndicator(position);
            if (itemView != null) {
                // createItemView sets tag -16776974 on every page, so this unboxing gets a value.
                int index = (int) itemView.getTag(-16776974);
                if (type == TYPE_VIDEO) {
                    loadVideoCover((ImageView) itemView.getTag(), getCommodityInfo().goodsInfo.imgVideoCoverUrl);
                } else {
                    loadGoodsImage((ImageView) itemView.getTag(), index);
                }
            }
            imageViewPager.setContentDescription("");
            // The video page marks videoDot as selected, and image pages mark imageDot.
            if (type == TYPE_VIDEO) {
                selectImageDot();
            }
            if (type != TYPE_VIDEO) {
                selectVideoDot();
            }
            // With a video, pager position p is image p - 1 and the video page itself is not
            // tracked; without one, positions map to images directly.
            if (goodsImageData.hasVideo) {
                if (position != 0) {
                    goodsImageData.trackImage(position - 1);
                }
            } else {
                goodsImageData.trackImage(position);
            }
            currentItemType = type;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The last page has no next neighbour, so the heights are left as they are.
            if (position ==  itemViews.size() - 1) {
                return;
            }
            // Interpolate the pager height between the current and the next page
            float startHeight = (itemHeights.get(position) == 0 ? viewportWidth : itemHeights.get(position)) * (1.0f - positionOffset);
            // With heights 1440 and 1080 and offset 0.25: 1440 * 0.75 + 1080 * 0.25 = 1350 px,
            // which is applied to both the pager and its container.
            int currentHeight = (int) (startHeight + (itemHeights.get(position + 1) == 0 ? viewportWidth : itemHeights.get(position + 1)) * positionOffset);
            ViewGroup.LayoutParams viewPagerParams = imageViewPager.getLayoutParams();
            viewPagerParams.height = currentHeight;
            imageViewPager.setLayoutParams(viewPagerParams);
            ViewGroup.LayoutParams containerParams = pictureContainer.getLayoutParams();
            containerParams.height = currentHeight;
            pictureContainer.setLayoutParams(containerParams);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Stops the video and the label carousel.
     */
    @Override
    public void onStop() {
        stopVideo();
        if (videoView != null) {
            // Dropping the reference lets the next inflateLazily build a new player in
            // initVideoView.
            videoView.onDestroy();
            videoView = null;
        }
        cancelLabelAnimation();
        if (labelHandler != null) {
            labelHandler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    /**
     * Fades the tip out over 500 ms. When the fade ends, the tip is hidden and the next label is
     * queued 1000 ms later, so each cycle is 2000 ms shown, a 500 ms fade and a 1000 ms gap.
     */
    private void hideLabelWithAnimation() {
        cancelLabelAnimation();
        if (fadeAnimation == null) {
            fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        }
        fadeAnimation.setDuration(500);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tipRoot.setVisibility(View.GONE);
                int nextIndex = 0;
                if (getCommodityInfo().labels == null || getCommodityInfo().labels.size() < 1) {
                    if (labelHandler != null) {
                        labelHandler.removeCallbacksAndMessages(null);
                    }
                    cancelLabelAnimation();
                } else {
                    currentLabelIndex++;
                    if (getCommodityInfo().labels.size() > 0) {
                        // With 3 labels and currentLabelIndex going from 2 to 3, the next index is
                        // 3 % 3 = 0.
                        nextIndex = currentLabelIndex % getCommodityInfo().labels.size();
                    }
                    Message message = new Message();
                    message.what = MSG_SHOW_LABEL;
                    message.arg1 = nextIndex;
                    labelHandler.sendMessageDelayed(message, 1000);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        tipRoot.startAnimation(fadeAnimation);
    }

    /**
     * Stops a running fade so its end callback does not queue another label.
     */
    private void cancelLabelAnimation() {
        if (tipRoot != null) {
            tipRoot.clearAnimation();
        }
    }

    /**
     * Copies main labels of type "01" that have a title into the slot named by getSlot, "1" to "4"
     * mapping to indexes 0 to 3. It sets width, height and title, and sets visibility 0, which is
     * View.VISIBLE. A later label for the same slot overwrites an earlier one, and other slot
     * values are skipped.
     */
    private void fillLabelInfos() {
        List<MainLabel> mainLabels = getCommodityInfo().getMainLabels();
        if (mainLabels == null || mainLabels.isEmpty()) {
            return;
        }

        for (int i = 0, size = mainLabels.size(); i < size; i++) {
            MainLabel label = mainLabels.get(i);
            if (!"01".equals(label.getType()) || TextUtils.isEmpty(label.getTitle())) {
                continue;
            }

            if ("1".equals(label.getSlot())) {
                if (labelInfos.size() > 0) {
                    labelInfos.get(0).setPosition(label.getPosition());
                    labelInfos.get(0).setTotal(label.getTotal());
                    labelInfos.get(0).setColumnCount(0);
                    labelInfos.get(0).setTitle(label.getTitle());
                } else {
                    labelInfos.add(i, new ImageConfig());
                }
            } else if ("2".equals(label.getSlot())) {
                if (labelInfos.size() > 1) {
                    labelInfos.get(1).setPosition(label.getPosition());
                    labelInfos.get(1).setTotal(label.getTotal());
                    labelInfos.get(1).setColumnCount(0);
                    labelInfos.get(1).setTitle(label.getTitle());
                } else {
                    labelInfos.add(i, new ImageConfig());
                }
            } else if ("3".equals(label.getSlot())) {
                if (labelInfos.size() > 2) {
                    labelInfos.get(2).setPosition(label.getPosition());
                    labelInfos.get(2).setTotal(label.getTotal());
                    labelInfos.get(2).setColumnCount(0);
                    labelInfos.get(2).setTitle(label.getTitle());
                } else {
                    labelInfos.add(i, new ImageConfig());
                }
            } else if ("4".equals(label.getSlot())) {
                if (labelInfos.size() > 3) {
                    labelInfos.get(3).setPosition(label.getPosition());
                    labelInfos.get(3).setTotal(label.getTotal());
                    labelInfos.get(3).setColumnCount(0);
                    labelInfos.get(3).setTitle(label.getTitle());
                } else {
                    labelInfos.add(i, new ImageConfig());
                }
            }
        }
    }

    @Override
    public void onDataLoaded(ModuleLogic logic) {

    }
}
