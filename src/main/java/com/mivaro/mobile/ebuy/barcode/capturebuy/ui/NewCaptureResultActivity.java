/*
 * Shows a captured or gallery photo, uploads it for product recognition and presents the matched
 * products as category tabs over a paged two-column grid. Startup runs as a chain: onCreate builds
 * the views, readIntentExtras creates the handler and starts a background decode of the static
 * imageData, and message 273 then displays the bitmaps and starts the upload. Recognition results
 * come back through the same handler as messages 1001 or 1002, while dragging the crop box sends a
 * new cut request for just that region. Screen and bitmap coordinates are converted with scaleX
 * and scaleY from computeScale, and prices fetched per page accumulate in resultMap.
 */
package com.mivaro.mobile.ebuy.barcode.capturebuy.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.util.AppUtil;
import com.mivaro.mobile.ebuy.barcode.util.DisplayUtil;
import com.mivaro.mobile.ebuy.barcode.util.Md5Util2;
import com.mivaro.mobile.ebuy.barcode.capturebuy.model.CaptureBuyResult;
import com.mivaro.mobile.ebuy.barcode.capturebuy.model.ProductInfo;
import com.mivaro.mobile.ebuy.barcode.capturebuy.adapter.CaptureResultAdapter;
import com.mivaro.mobile.ebuy.barcode.capturebuy.adapter.TabAdapter;
import com.mivaro.mobile.ebuy.barcode.capturebuy.custom.AlternatingItemDecoration;
import com.mivaro.mobile.ebuy.barcode.capturebuy.custom.LoadMoreRecycleView;
import com.mivaro.mobile.ebuy.barcode.capturebuy.custom.SpacingItemDecoration;
import com.mivaro.mobile.ebuy.barcode.capturebuy.task.CaptureCutTask;
import com.mivaro.mobile.ebuy.barcode.capturebuy.task.CapturePriceTask;
import com.mivaro.mobile.ebuy.barcode.capturebuy.util.BitmapUtil;
import com.mivaro.mobile.ebuy.barcode.capturebuy.util.CaptureStatistics;
import com.mivaro.mobile.ebuy.barcode.capturebuy.util.ImageUploader;
import com.mivaro.mobile.ebuy.barcode.capturebuy.util.ImageUtil2;
import com.mivaro.mobile.ebuy.barcode.capturebuy.util.TranslucentBarUtil2;
import com.mivaro.mobile.ebuy.barcode.capturebuy.view.CaptureImageView;
import com.mivaro.mobile.ebuy.barcode.capturebuy.view.CircleRotateLoadingView;
import com.mivaro.mobile.ebuy.barcode.capturebuy.view.CropImageView;
import com.mivaro.mobile.ebuy.barcode.capturebuy.view.IInterceptChecker;
import com.mivaro.mobile.ebuy.barcode.capturebuy.view.SlideContentLayout;
import com.mivaro.mobile.ebuy.snsdk.cache.SuningDrawable;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主Activity，主要负责CaptureImageView、CropImageView的UI初始化，来自预览和相册图片的接受和展示，搜索结果的更新等。
 *
 */
public class NewCaptureResultActivity extends SuningBaseActivity implements View.OnClickListener
{
    /**
     * Static, so these values outlive any one instance; onDestroy resets all four, setting the
     * flag back to true, dropping the data and bitmap, and zeroing the shared rectangle in place.
     */
    public static boolean sIsAvailable = true;
    /**
     * Raw image bytes that the launching code must place here before start; when null or empty,
     * processImageAsync returns at once and nothing is decoded or shown.
     */
    public static byte[] imageData;
    /**
     * Screen-sized decode drawn by both image views, while captureBitmap is the smaller decode
     * that gets uploaded and hashed.
     */
    public static Bitmap displayBitmap;
    public static Rect cropBounds = new Rect();

    private final int thumbMaxWidth = 800;
    private final int thumbMaxHeight = 800;
    private final int sampleWidth = 600;// 显示框宽度
    private final int sampleHeight = 600;// 显示框高度

    private boolean fromGallery;// 是否来自相册
    private boolean isFront;// 是否前置摄像头
    private String qrCode;

    private int titleBarHeight;

    private CaptureImageView captureImageView;
    private CropImageView cropView;

    private View closeLoadingButton;
    private ImageView closeResultButton;
    private ImageView closeResultNewButton;

    private ImageUploader recognitionHelper;

    private SlideContentLayout slideLayout;
    private RelativeLayout rootLayout;
    private ViewGroup dataContentLayout;
    private LinearLayout resultLayout;
    private LinearLayout noResultLayout;
    private ViewGroup loadingLayout;
    private CircleRotateLoadingView loadingView;

    public List<CaptureBuyResult.CategoryTab> resultItems;

    private CaptureResultAdapter productAdapter;
    public CaptureBuyResult captureResult;
    public Bitmap captureBitmap;

    /**
     * Size of captureBitmap, set by computeScale; imageHeight also feeds the vertical centering
     * offset used in searchByRect and updateCropBounds.
     */
    double imageHeight, imageWidth;
    private ResultHandler resultHandler;
    private LoadMoreRecycleView productRecycler;
    private RecyclerView tabRecycler;
    private TabAdapter tabAdapter;
    private Map<String, ProductInfo> resultMap = new HashMap<>();

    private int selectedTab = 0;
    /**
     * Screen size divided by captureBitmap size; they stay 1 until computeScale runs with both
     * bitmaps present.
     */
    private double scaleX = 1, scaleY = 1;
    // 是否需要将滑块滚动至底部
    private boolean needScrollToBottom = true;
    /**
     * Replaced by captureBitmap's real size after decoding; searchByRect clamps crop edges to
     * these values.
     */
    private int bitmapWidth = 400;
    private int bitmapHeight = 400;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        TranslucentBarUtil2.setTranslucentStatus(this, true);
        setContentView(R.layout.barcode_activity_capture_new_result);
        initViews();
        // Must follow initViews, because the decode it starts ends in showCapturedImage, which
        // uses the views found there.
        readIntentExtras();
    }

    private void initViews()
    {
        // Height of the title bar in pixels, taken off the slide layout height in
        // showCapturedImage.
        titleBarHeight = DisplayUtil.dpToPx(this, 55);

        rootLayout = (RelativeLayout) findViewById(R.id.root);
        resultLayout = (LinearLayout) findViewById(R.id.result_layout);
        tabRecycler = (RecyclerView) findViewById(R.id.recycler_view_capture_tab);
        closeResultButton = (ImageView) findViewById(R.id.iv_close_result);
        closeResultNewButton = (ImageView) findViewById(R.id.iv_close_result_new);
        noResultLayout = (LinearLayout) findViewById(R.id.layout_capture_no_result);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);// 横向滑动
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecycler.setLayoutManager(layoutManager);
        // Tabs scroll sideways in a single row, while products below use a two-column grid.
        tabRecycler.addItemDecoration(new SpacingItemDecoration());

        productRecycler = (LoadMoreRecycleView) findViewById(R.id.recycler_view_capture_product_list);
        productRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        productRecycler.addItemDecoration(new AlternatingItemDecoration());

        closeResultButton.setOnClickListener(this);
        closeResultNewButton.setOnClickListener(this);

        productRecycler.setOnScrollListener(new LoadMoreRecycleView.ScrollListener()
        {

            @Override
            public void onScrolledWithPositions(RecyclerView recyclerView, int dx, int dy, int firstVisibleItem, int lastVisibleItem)
            {

            }

            @Override
            public void onScrollStateChanged2(RecyclerView recyclerView, int scrollState, int totalItemCount)
            {

            }
        });
        dataContentLayout = (ViewGroup) findViewById(R.id.rl_data_content_layout);
        slideLayout = (SlideContentLayout) findViewById(R.id.slide_layout);
        cropView = (CropImageView) findViewById(R.id.crop);
        cropView.setUpListener(new CropImageView.CropUpListener()
        {
            @Override
            public void onUp(Rect bounds)
            {
                if (bounds != null)
                {
                    searchByRect(bounds);
                }
            }
        });
        slideLayout.setSlideImageLayout(cropView);
        slideLayout.setInterceptChecker(new IInterceptChecker()
        {
            @Override
            public boolean checkIfIntercept()
            {
                // The slide layout takes the touch only when the product list is already at its
                // top and cannot scroll up, so dragging down on a scrolled list moves the list
                // first.
                return !productRecycler.getRecycleView().canScrollVertically(-1);
            }
        });

        loadingLayout = (ViewGroup) findViewById(R.id.loading);
        loadingView = (CircleRotateLoadingView) findViewById(R.id.anim_view);
        captureImageView = (CaptureImageView) findViewById(R.id.iv_capture);
        closeLoadingButton = findViewById(R.id.iv_close_loading);
        closeLoadingButton.setOnClickListener(this);
    }

    private void showLoading()
    {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingView.startAnimator();
    }

    public void hideLoading()
    {
        loadingLayout.setVisibility(View.GONE);
        loadingView.stopAnimator();
    }

    /**
     * Reads the source flags and optional code from the intent, then creates the handler before
     * starting the decode, because the decode thread posts to it when finished.
     */
    private void readIntentExtras()
    {
        Intent intent = getIntent();
        fromGallery = intent.getBooleanExtra("fromGallery", false);
        qrCode = intent.getStringExtra("qrcode");
        isFront = intent.getBooleanExtra("isFront", false);

        resultHandler = new ResultHandler(this);
        processImageAsync();
    }

    /**
     * Runs on the handler thread after message 273; the loading indicator is shown again because
     * the upload follows immediately.
     */
    private void showCapturedImage()
    {
        if (captureBitmap != null && !captureBitmap.isRecycled())
        {
            computeScale();
            SuningDrawable displayDrawable = new SuningDrawable(getResources(), displayBitmap);
            captureImageView.setDrawable(displayDrawable, sampleWidth, sampleHeight);
            cropView.setDrawable(displayDrawable, sampleWidth, sampleHeight);

            showLoading();
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slideLayout.getLayoutParams();
        if (params == null)
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppUtil.getScreenHeight(this) - titleBarHeight);
        // Sizes the slide area to the root height minus the title bar, replacing any height from
        // the layout file.
        params.height = rootLayout.getMeasuredHeight() - titleBarHeight;
        slideLayout.setLayoutParams(params);

        startRecognition();
    }

    /**
     * Example: a 1080x1920 screen and a 600x800 captureBitmap give scaleX 1.8 and scaleY 2.4;
     * nothing changes if either bitmap is missing or recycled.
     */
    private void computeScale()
    {
        if (displayBitmap != null && !displayBitmap.isRecycled() && captureBitmap != null && !captureBitmap.isRecycled())
        {
            double db_windowWidth = getScreenWidth();
            double db_windowHeigh = getScreenHeight();

            imageWidth = captureBitmap.getWidth();
            imageHeight = captureBitmap.getHeight();

            scaleX = db_windowWidth / imageWidth;
            scaleY = db_windowHeigh / imageHeight;
        }
    }

    private void processImageAsync()
    {
        if (imageData == null || imageData.length <= 0)
        {
            return;
        }

        showLoading();

        // Decoding runs off the main thread, writing captureBitmap and displayBitmap and then
        // posting 273, so they are read on the handler only after both decodes finish.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Only camera shots are saved to storage; gallery pictures are already stored.
                    if (!fromGallery)
                    {
                        ImageUtil2.saveImage(NewCaptureResultActivity.this, imageData, isFront, fromGallery);
                    }
                    captureBitmap = BitmapUtil.decodeSampledBitmap(imageData, BitmapUtil.getDisplayRotation(NewCaptureResultActivity.this, isFront), sampleWidth,
                            sampleHeight, fromGallery);
                    displayBitmap = BitmapUtil.decodeSampledBitmap(imageData, BitmapUtil.getDisplayRotation(NewCaptureResultActivity.this, isFront),
                            getScreenWidth(), getScreenHeight(), fromGallery);
                    bitmapWidth = captureBitmap.getWidth();
                    bitmapHeight = captureBitmap.getHeight();
                    resultHandler.sendEmptyMessage(273);
                }
                catch (Exception e)
                {
                    SuningLog.e("newcapture", "save crash");
                }
            }
        }).start();
    }

    CaptureResultAdapter.OnPageChangeListener productListener = new CaptureResultAdapter.OnPageChangeListener()
    {
        @Override
        public void onPageChanged(int position, List<CaptureBuyResult.ProductSummary> summarys)
        {
            // The adapter reports a page index together with the full list for the current tab;
            // showProducts cuts out that page.
            showProducts(position, summarys);
        }
    };

    TabAdapter.OnTabClickListener tabListener = new TabAdapter.OnTabClickListener()
    {
        @Override
        public void onTabClick(int position, CaptureBuyResult.CategoryTab tab)
        {
            // A tap on the tab already selected does nothing, so its list is not reloaded and no
            // click is tracked.
            if (selectedTab != position)
            {
                selectedTab = position;
                if (tabAdapter != null)
                {
                    tabAdapter.setSelectedIndex(selectedTab);
                }
                showTab(position, tab);

                CaptureStatistics.trackClick("picSearchPage_search_class");
            }
        }
    };

    /**
     * Used both for the first recognition and for crop searches; only the first scrolls and
     * animates the slide panel, as needScrollToBottom is cleared by crop results.
     */
    private void showResultList()
    {
        slideLayout.setVisibility(View.VISIBLE);
        if (needScrollToBottom)
        {
            slideLayout.scrollToBottom();
            slideLayout.autoMoveAnimator(300);
        }
        if (captureResult == null || captureResult.categories == null || captureResult.categories.isEmpty())
        {
            showNoResult();
            return;
        }

        resultLayout.setVisibility(View.VISIBLE);
        noResultLayout.setVisibility(View.GONE);
        // Every fresh result starts on the first tab, and a new TabAdapter replaces the previous
        // one.
        selectedTab = 0;
        resultItems = captureResult.categories;

        tabAdapter = new TabAdapter(NewCaptureResultActivity.this, resultItems);
        tabRecycler.setAdapter(tabAdapter);
        tabAdapter.setOnTabClickListener(tabListener);

        showTab(0, resultItems.get(0));
    }

    private void showNoResult()
    {
        dataContentLayout.setVisibility(View.VISIBLE);

        resultLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The adapter is built and its page listener attached only once; later tabs swap the product
     * list into the same adapter and clear the recycler. A tab with no products leaves the list
     * showing as it was.
     */
    private void showTab(int position, CaptureBuyResult.CategoryTab tab)
    {
        if (tab != null && tab.products != null && !tab.products.isEmpty())
        {
            if (productAdapter == null)
            {
                productAdapter = new CaptureResultAdapter(this);
                productAdapter.setProductList(tab.products);
                productAdapter.setListener(productListener);
                productRecycler.setAdapter(productAdapter);
            }
            else
            {
                productAdapter.setProductList(tab.products);
                productRecycler.clearAdapter();
            }
        }
    }

    /**
     * Pages are ten items long. Example: 23 summaries and pageIndex 2 give start 20 and end 30,
     * which is cut to size, so items 20 to 22 are appended. A start past the list size makes
     * subList throw.
     */
    private void showProducts(int pageIndex, List<CaptureBuyResult.ProductSummary> summarys)
    {
        List<CaptureBuyResult.ProductSummary> displayItems;
        if (summarys != null && !summarys.isEmpty())
        {
            int start = pageIndex * 10;
            int end = start + 10;
            if (end > summarys.size())
            {
                displayItems = summarys.subList(start, summarys.size());
            }
            else
            {
                displayItems = summarys.subList(start, end);
            }
            if (productAdapter != null)
            {
                productAdapter.appendItems(displayItems);
            }
            // Each page fetches prices only for its own items, which arrive later through
            // bindPrices.
            searchProducts(displayItems);
        }
    }

    private void searchProducts(List<CaptureBuyResult.ProductSummary> items)
    {
        CapturePriceTask task = new CapturePriceTask();
        task.setItems(items);
        task.setOnResultListener(new SuningNetTask.OnResultListener()
        {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result)
            {
                // A failed or empty price response is ignored, leaving those items without price
                // data.
                if (result.isSuccess() && result.getData() != null)
                {
                    bindPrices((List<ProductInfo>) result.getData());
                }
            }
        });
        task.execute();
    }

    /**
     * Entries are keyed by vendor code plus commodity code; when the vendor name equals a fixed
     * label, a fixed code takes the vendor part. The map is never cleared, so it keeps growing
     * across pages, tabs and searches, a repeated key overwrites the older entry, and the adapter
     * always gets the whole map.
     */
    private void bindPrices(List<ProductInfo> result)
    {
        if (result != null && !result.isEmpty())
        {
            for (ProductInfo productInfo : result)
            {
                String key = productInfo.bizCode;
                if (TextUtils.equals("苏宁自营", productInfo.vendorName))
                {
                    key = "0000000000";
                }
                resultMap.put(key + productInfo.commodityCode, productInfo);
            }

            if (productAdapter != null)
            {
                productAdapter.setPromotionMap(resultMap);
            }
        }
    }

    @Override
    public String getStatisticsTitle()
    {
        return getString(R.string.capture_buy_page_name);
    }

    @Override
    public StatisticsData getPageStatisticsData()
    {
        // Adds a fixed page name and layer values to the data from the base class.
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setPageName(getStatisticsTitle());
        statisticsData.setLayer1("10007");
        statisticsData.setLayer3("null/null");
        statisticsData.setLayer4(getString(R.string.capture_buy_page_name));
        return statisticsData;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // Closing from the results and closing while loading both end the screen but are tracked
        // as different events.
        if (id == R.id.iv_close_result || id == R.id.iv_close_result_new)// 关闭
        {
            finish();
            AppUtil.trackClick("Photo_shopping", "Distinguish_success", "close");
        }
        else if (id == R.id.iv_close_loading)
        {
            finish();
            AppUtil.trackClick("Photo_shopping", "Distinguish_cancel", "cancel");
        }
    }

    /**
     * Left and right are divided by scaleX and cut to the bitmap width. Example: with scaleX 1.8
     * and a 600-pixel-wide bitmap, screen edges 900 and 1200 become 500 and 666, and 666 is
     * clamped to 600.
     */
    public void searchByRect(Rect rect)
    {
        int adjustWidth = bitmapWidth;
        int adjustHeight = bitmapHeight;

        if (scaleX == 0)
            scaleX = 1;
        if (scaleY == 0)
            scaleY = 1;
        int left = (int) (rect.left / scaleX);
        int right = (int) (rect.right / scaleX);
        int top = (int) (rect.top / scaleY);
        int bottom = (int) (rect.bottom / scaleY);

        if (right > adjustWidth)
            right = adjustWidth;
        if (bottom > adjustHeight)
            bottom = adjustHeight;

        // Maps the crop rectangle from screen pixels back to captured-bitmap pixels. The vertical
        // edges are recomputed with scaleX for both axes, removing the centering band above the
        // image. Example: a 1080x1920 screen and a 600x800 bitmap give scaleX 1.8, an image
        // height of 1440 on screen and a padding of 240, so a screen top of 500 becomes
        // (500-240)/1.8 = 144.
        int orignTop = (int) Math.floor(rect.top);
        int orignBottom = (int) Math.floor(rect.bottom);
        int padding = (int) Math.floor((getScreenHeight() - imageHeight * scaleX) / 2);
        top = (int) Math.floor((orignTop - padding) / scaleX);
        bottom = (int) Math.floor((orignBottom - padding) / scaleX);

        CaptureCutTask cutTask = new CaptureCutTask();
        // The cut request names the image by the MD5 of captureBitmap re-encoded as JPEG, together
        // with the device identifier and image URL from the uploader. recognitionHelper is created
        // in startRecognition, so this method relies on it having run first.
        String md5 = Md5Util2.md5Hex(BitmapUtil.toJpegBytes(captureBitmap));
        cutTask.setLoadingType(1);

        String deviceIdentifier = recognitionHelper.getDeviceIdentifier();
        cutTask.setRequestParams(md5, deviceIdentifier, recognitionHelper.getImageUrl(deviceIdentifier), new Rect(left, top, right, bottom));
        cutTask.setOnResultListener(new SuningNetTask.OnResultListener()
        {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result)
            {
                // Any crop result, good or not, leaves the slide panel where the user put it.
                needScrollToBottom = false;
                if (result.isSuccess() && result.getData() != null)
                {
                    captureResult = (CaptureBuyResult) result.getData();

                    showResultList();
                }
                else
                {
                    showNoResult();
                }
            }
        });
        cutTask.execute();
    }

    /**
     * The uploader is created once and reused, with its bitmap swapped on later calls; it is given
     * resultHandler, through which messages 1001 and 1002 are handled here.
     */
    private void startRecognition()
    {
        selectedTab = 0;
        if (recognitionHelper == null)
        {
            recognitionHelper = new ImageUploader(this, resultHandler, captureBitmap, qrCode);
        }
        else
        {
            recognitionHelper.setBitmap(captureBitmap);
        }
        recognitionHelper.upload();
    }

    @Override
    public void onDestroy()
    {
        // Recycling here means no other screen may still be drawing displayBitmap, since it is
        // shared through a static field.
        super.onDestroy();
        if (captureBitmap != null && !captureBitmap.isRecycled())
        {
            captureBitmap.recycle();
            captureBitmap = null;
        }
        if (displayBitmap != null && !displayBitmap.isRecycled())
        {
            displayBitmap.recycle();
            displayBitmap = null;
        }
        if (imageData != null)
        {
            imageData = null;
        }
        sIsAvailable = true;
        if (cropBounds != null)
        {
            cropBounds.left = cropBounds.top = cropBounds.right = cropBounds.bottom = 0;
        }
        hideLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first back key event finishes the screen; held-key repeats go to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a closed activity
     * alive; messages arriving after it is collected are dropped.
     */
    public static class ResultHandler extends Handler
    {
        WeakReference<NewCaptureResultActivity> activityRef;

        ResultHandler(NewCaptureResultActivity activity)
        {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            NewCaptureResultActivity activity = activityRef.get();
            if (activity != null)
            {
                activity.handleResultMessage(msg);
            }
        }
    }

    public void handleResultMessage(Message msg)
    {
        // 1001 carries the recognition result in msg.obj, and a null object is shown as no result;
        // 1002 shows no result; 273 marks the end of the decode.
        if (msg.what == 1001)
        {
            dataContentLayout.setVisibility(View.VISIBLE);
            needScrollToBottom = true;
            if (msg.obj != null)
            {
                captureResult = (CaptureBuyResult) msg.obj;
                // The crop box must be placed before the list appears, and it needs scaleX from
                // computeScale, which ran when 273 was handled.
                updateCropBounds();
                showResultList();
            }
            else
            {
                showNoResult();
            }
            hideLoading();
        }
        else if (msg.what == 1002)
        {
            showNoResult();
            hideLoading();
        }
        else if (msg.what == 273)
        {
            showCapturedImage();
        }
    }

    /**
     * Turns the recognized region from bitmap pixels into screen pixels by multiplying every edge
     * by scaleX, the reverse of searchByRect. Example: coordinates 100, 50, 400, 300 with scaleX
     * 1.8 become 180, 90, 720, 540, and with a 1920 screen and an 800-pixel-high image the offset
     * of 240 gives a final box of 180, 330, 720, 780.
     */
    private void updateCropBounds()
    {
        if (captureResult != null && captureResult.coord != null)
        {
            int left = (int) (captureResult.coord.left * scaleX);
            int right = (int) (captureResult.coord.right * scaleX);
            int top = (int) (captureResult.coord.top * scaleX);
            int bottom = (int) (captureResult.coord.bottom * scaleX);
            int scaledTop = (int) (captureResult.coord.top * scaleY);

            Log.e("slidec", left + "//" + top + "//" + right + "//" + bottom + "//" + scaledTop);
            // An all-zero region falls back to the full screen width and height, starting two
            // status-bar heights down.
            if (left == 0 && right == 0 && top == 0 && bottom == 0)
            {
                top = TranslucentBarUtil2.getStatusBarHeight(this) * 2;
                right = getScreenWidth();
                bottom = getScreenHeight();
            }
            // A region reaching from the very top to the screen bottom gets the same top margin.
            if (top == 0 && bottom >= getScreenHeight())
            {
                top = TranslucentBarUtil2.getStatusBarHeight(this) * 2;
                bottom = getScreenHeight();
            }

            // Centers the scaled image vertically, rounding to the nearest pixel by adding 0.5
            // before the floor.
            int offset = (int) Math.floor((getScreenHeight() - imageHeight * scaleX) / 2 + 0.5);
            // Keeps the box top from going under the status bar once the offset is added.
            if (top + offset < TranslucentBarUtil2.getStatusBarHeight(this))
            {
                top = TranslucentBarUtil2.getStatusBarHeight(this);
            }

            Rect bounds = new Rect(left, top + offset, right, bottom + offset);
            cropView.setFloatBounds(bounds);
        }
    }
}
