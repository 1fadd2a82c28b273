/*
 * Runs a screen where the user rates and reviews several products of one order and submits all the
 * ratings in one request. Start-up reads order keys from the launching Intent and fetches the
 * single order item (task 37120). It then fetches the order's other items (task 37121), builds one
 * item view per item plus an optional logistics and service view, and restores any drafts saved
 * locally for those items. Camera and album results are routed back through listener lists indexed
 * by item position, and drafts in PushMoreEvaDao are keyed by omsorderItemId. Most methods first
 * call PatchProxy.proxy and, when it reports the call as supported, skip their own body.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.tracking.StatusBarHelper;
import com.mivaro.mobile.ebuy.community.tracking.ToastHelper;
import com.mivaro.mobile.ebuy.community.dialog.SelectSaveDialog;
import com.mivaro.mobile.ebuy.community.publish.model.PublishParams;
import com.mivaro.mobile.ebuy.community.publish.model.PublishPrepare;
import com.mivaro.mobile.ebuy.community.publish.model.PublishReviewInfo;
import com.mivaro.mobile.ebuy.community.publish.model.PublishReviewResult;
import com.mivaro.mobile.ebuy.community.publish.model.PublishUserItem;
import com.mivaro.mobile.ebuy.community.publish.model.UploadFile;
import com.mivaro.mobile.ebuy.community.evaluate.publish.net.MultiReviewPublishRequest;
import com.mivaro.mobile.ebuy.community.evaluate.publish.net.OrderDetailsRequest;
import com.mivaro.mobile.ebuy.community.evaluate.publish.net.SingleOrderDetailRequest;
import com.mivaro.mobile.ebuy.community.image.ReviewUtils;
import com.mivaro.mobile.ebuy.community.image.TextUtil;
import com.mivaro.mobile.ebuy.community.evaluate.custom.MyEditTextScrollView;
import com.mivaro.mobile.ebuy.community.evaluate.custom.MyTranLinearLayout;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluatePrepareInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagItem;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.database.dao.PushMoreEvaDao;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.database.model.PushMoreItemInfo;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.view.MoreProEvaItemView;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.view.MoreServeView;
import com.mivaro.mobile.ebuy.community.evaluate.ui.CommunityPhotoAlbumActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.EditTextActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.manager.display.ScreenScaler;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PublishMoreProEvaActivity extends EditTextActivity {
    /**
     * Read by each PatchProxy.proxy guard in this class; while it yields no supported result,
     * every method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * restoreDrafts rebuilds a saved video entry from a draft's channel fields only while this is
     * true.
     */
    public boolean isChannelEnabled;
    private MyTranLinearLayout rootLayout;
    private View statusBarView;
    private ImageView backgroundImage;
    private RelativeLayout titleBar;
    private ImageView backButton;
    private TextView titleText;
    private TextView rightButton;
    private LinearLayout itemsContainer;
    /**
     * Draft storage with one row per omsorderItemId. initDao creates it, and it is read and
     * written only after the network chain has produced items.
     */
    private PushMoreEvaDao evaDao;
    /**
     * Holds the order's prepare info and the list of items to review. That list is shared by the
     * views, the draft code and submission, and all of them address it by position.
     */
    private PublishPrepare dataManager = new PublishPrepare();
    /**
     * Rebuilt on every submit attempt with the items that have a rating of 1 to 5 and passed the
     * content checks. It holds no draft or unrated item.
     */
    private ArrayList<PublishReviewInfo> selectedItems = new ArrayList<>();
    private SelectSaveDialog exitDialog;
    public boolean isReadOnly;
    /**
     * Item views in the same order as getPublishWaitItems, so view i shows item i.
     */
    private List<MoreProEvaItemView> itemViews = new ArrayList<>();
    /**
     * Stays -1 unless the eight-extra Intent path supplies requestCode. onSubmitSucceeded passes
     * it to setResult as the result code, and -1 is RESULT_OK.
     */
    private int requestCode = -1;
    /**
     * Camera photos are written to this folder. clearImageCache deletes every plain file directly
     * inside it when the activity is destroyed.
     */
    private final String imageDir = Environment.getExternalStorageDirectory() + File.separator + "Suning" + File.separator;
    /**
     * File name of the last camera capture. onActivityResult ignores a camera result while it is
     * empty.
     */
    private String photoFileName = "";
    private boolean skipChannelCheck;
    /**
     * The three listener lists are looked up by item position: photoTargetIndex and
     * albumTargetIndex pick the photo and album listener to call, and restoreDrafts calls the
     * draft listener at the item's own index.
     */
    private ArrayList<OnPhotoTakenListener> photoCallbacks = new ArrayList<>();
    private ArrayList<OnAlbumSelectedListener> albumCallbacks = new ArrayList<>();
    private ArrayList<OnDraftRestoredListener> draftCallbacks = new ArrayList<>();
    /**
     * A value of 0 means no score. buildSubmitItems sends each score only when it is positive, and
     * renderItemViews sets both to 5 when it adds the service view.
     */
    private int logisticsScore = 0;
    private int serviceScore = 0;
    /**
     * Underscore-joined omsorderItemIds, built during submit and split again by deleteDraftsByIds
     * after success. For items "A" and "B" it becomes "A_B".
     */
    private String orderItemIds = "";
    /**
     * Set by takePhotoAt before the permission check, so the camera result later reaches the item
     * that asked for it.
     */
    private int photoTargetIndex;
    private int albumTargetIndex;
    /**
     * Copy of the requesting item's current files. openAlbum uses it to work out how many more
     * pictures may be picked and which paths are already chosen.
     */
    private final List<UploadFile> albumPictures = new ArrayList<>();
    /**
     * The title-bar back arrow logs a click and then takes the same path as the hardware back key.
     */
    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            // When the proxy reports the call as supported, the click is neither logged nor
            // handled here.
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6737, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            StatisticsTools.setSPMClick("122", "7", "1", null, null);
            PublishMoreProEvaActivity.this.handleBackPress();
        }
    };

    /**
     * Receives the item index and the chosen file paths when the album returns with at least one
     * selection.
     */
    public interface OnAlbumSelectedListener {
        void onAlbumSelected(int index, ArrayList<String> paths);
    }

    /**
     * Fired for one item after restoreDrafts has copied that item's saved draft into its
     * PublishUserItem.
     */
    public interface OnDraftRestoredListener {
        void onDraftRestored();
    }

    /**
     * Receives the item index and the absolute path of the captured photo, and only once that file
     * exists on disk.
     */
    public interface OnPhotoTakenListener {
        void onPhotoTaken(int index, String path);
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    /**
     * Statistics names are set before initView, because initView ends in parseIntentExtras. That
     * call may finish the page at once or start the order-detail request.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 6726, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
            setContentView(R.layout.cmuty_activity_eva_publish_more, false);
            // The DAO is created before initView starts the chain whose network results restore
            // drafts through evaDao.
            initDao();
            getPageStatisticsData().setPageName(getStatisticsTitle());
            getPageStatisticsData().setLayer1("10009");
            getPageStatisticsData().setLayer3("100052/null");
            getPageStatisticsData().setLayer4(getResources().getString(R.string.cmuty_eva_page_eva_wait_more_eva));
            initView();
        }
    }

    /**
     * Looks up the views and wires both title buttons. It then applies the optional header image
     * and parses the Intent, and that last step decides whether the page loads or closes.
     */
    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6689, new Class[0], Void.TYPE).isSupported) {
            this.rootLayout = (MyTranLinearLayout) findViewById(R.id.root_view);
            this.rootLayout.setFitsSystemWindows(true);
            this.statusBarView = findViewById(R.id.v_status);
            this.backgroundImage = (ImageView) findViewById(R.id.iv_dacu);
            this.titleBar = (RelativeLayout) findViewById(R.id.rl_title);
            this.backButton = (ImageView) findViewById(R.id.iv_back);
            this.backButton.setOnClickListener(this.backClickListener);
            this.titleText = (TextView) findViewById(R.id.tv_title);
            this.rightButton = (TextView) findViewById(R.id.tv_right_btn);
            // The right title button submits all ratings. The click is logged before
            // submitEvaluation runs its checks.
            this.rightButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6735, new Class[]{View.class}, Void.TYPE).isSupported) {
                        StatisticsTools.setSPMClick("122", "14", "4", null, null);
                        PublishMoreProEvaActivity.this.submitEvaluation();
                    }
                }
            });
            MyEditTextScrollView myEditTextScrollView = (MyEditTextScrollView) findViewById(R.id.scrv_root);
            this.itemsContainer = (LinearLayout) findViewById(R.id.ll_items);
            // Header styling runs before Intent parsing, so the title bar is laid out even when
            // parsing finishes the page immediately.
            loadHeaderImage();
            parseIntentExtras();
        }
    }

    /**
     * With an empty head-picture URL, the status bar is not made translucent and the title bar
     * keeps its layout defaults.
     */
    private void loadHeaderImage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6690, new Class[0], Void.TYPE).isSupported && !TextUtils.isEmpty(ReviewUtils.getHeadPicUrl())) {
            applyTranslucentHeader();
        }
    }

    private void fetchOrderInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6693, new Class[0], Void.TYPE).isSupported) {
            requestOrderInfo();
        }
    }

    private void initDao() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6712, new Class[0], Void.TYPE).isSupported) {
            this.evaDao = new PushMoreEvaDao(ModuleCommunity.getInstance().getDatabaseHelper());
        }
    }

    /**
     * Makes the status bar translucent and sizes the header background to the ScreenScaler value
     * of 48, plus the status-bar offset on API 21 and up when that offset is positive. For
     * example, a scaled 144 px plus a 72 px offset gives a 216 px background, and the status
     * placeholder view is set to 72 px.
     */
    private void applyTranslucentHeader() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6691, new Class[0], Void.TYPE).isSupported) {
            StatusBarHelper.setTranslucent(this, true);
            int statusBarOffsetPx = TranslucentBarUtil.getStatusBarOffsetPx(this);
            int pixels = (int) ScreenScaler.getInstance(this).toPixels(48.0d);
            // The header background also covers the translucent status bar
            if (Build.VERSION.SDK_INT >= 21 && statusBarOffsetPx > 0) {
                ViewGroup.LayoutParams statusBarParams = this.statusBarView.getLayoutParams();
                statusBarParams.height = statusBarOffsetPx;
                this.statusBarView.setLayoutParams(statusBarParams);
                pixels += statusBarOffsetPx;
            }
            ViewGroup.LayoutParams backgroundParams = this.backgroundImage.getLayoutParams();
            backgroundParams.height = pixels;
            this.backgroundImage.setLayoutParams(backgroundParams);
            Meteor.with(this).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + ReviewUtils.getHeadPicUrl(), new LoadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoadCompleted(View view, ImageInfo imageInfo) {
                    // The title bar turns transparent, with a white back icon and white title text
                    // (-1 is opaque white), only when the load returns a drawable. A load without
                    // one leaves the default title bar over an empty background.
                    if (!PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 6736, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported && imageInfo.getDrawable() != null) {
                        PublishMoreProEvaActivity.this.backgroundImage.setImageDrawable(imageInfo.getDrawable());
                        PublishMoreProEvaActivity.this.titleBar.setBackgroundResource(R.color.trans_color);
                        PublishMoreProEvaActivity.this.backButton.setImageResource(R.drawable.cmty_back_white);
                        PublishMoreProEvaActivity.this.rightButton.setBackgroundResource(R.drawable.community_shape_24_tran_bg);
                        PublishMoreProEvaActivity.this.titleText.setTextColor(-1);
                    }
                }
            });
        }
    }

    /**
     * Back handling has two branches. When any item holds unsaved input, a save-or-discard dialog
     * appears. Otherwise a confirm dialog appears whose exit button deletes the stored drafts and
     * whose continue button only logs.
     */
    private void handleBackPress() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6710, new Class[0], Void.TYPE).isSupported) {
            StatisticsTools.setSPMClick("122", "14", "1", null, null);
            if (hasUnsavedContent()) {
                showExitDialog(buildExitMessage());
            } else {
                // Even with no unsaved input, exiting still deletes the stored drafts for every
                // item, so old rows for these items do not survive the exit.
                displayDialog(null, buildExitMessage(), false, getResources().getString(R.string.cmuty_eva_more_confirmexit), R.color.cart_color_666666, R.color.trans_color, new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6738, new Class[]{View.class}, Void.TYPE).isSupported) {
                            StatisticsTools.setSPMClick("122", "14", "3", null, null);
                            PublishMoreProEvaActivity.this.deleteAllDrafts();
                            PublishMoreProEvaActivity.this.finishActivity();
                        }
                    }
                }, getResources().getString(R.string.cmuty_eva_more_continueeva), R.color.color_f03426, R.color.trans_color, new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        // Continuing keeps the page open; this click is only logged.
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6739, new Class[]{View.class}, Void.TYPE).isSupported) {
                            StatisticsTools.setSPMClick("122", "14", "2", null, null);
                        }
                    }
                });
            }
        }
    }

    /**
     * Reports whether any item differs from its untouched state. In five-star mode, any rating
     * other than 5 counts; otherwise any rating above 0 counts. Non-empty content, picture ids or
     * a successful video also count. For example, in five-star mode an item rated 4 returns true,
     * while an item rated 5 with nothing else returns false.
     */
    private boolean hasUnsavedContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6718, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int size = this.dataManager.getPublishWaitItems().size();
        for (int i = 0; i < size; i++) {
            PublishUserItem publishWaitUserItem = this.dataManager.getPublishWaitItems().get(i).getPublishWaitUserItem();
            // Only non-video files that have a resource id appear in this string; video is checked
            // separately through isVideoSuccess.
            String picPathStr = joinPicPaths((ArrayList) publishWaitUserItem.getFileList());
            if (!ReviewUtils.isFiveStarEnabled(this)) {
                if (publishWaitUserItem.getServeStar() > 0 || !TextUtils.isEmpty(publishWaitUserItem.getContent()) || !TextUtils.isEmpty(picPathStr) || publishWaitUserItem.isVideoSuccess()) {
                    return true;
                }
            } else if (publishWaitUserItem.getServeStar() != 5 || !TextUtils.isEmpty(publishWaitUserItem.getContent()) || !TextUtils.isEmpty(picPathStr) || publishWaitUserItem.isVideoSuccess()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both exit dialogs show this fixed text, wrapped as a SpannableString because showExitDialog
     * and displayDialog take that type.
     */
    private SpannableString buildExitMessage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6709, new Class[0], SpannableString.class);
        if (proxy.isSupported) {
            return (SpannableString) proxy.result;
        }
        return new SpannableString(getString(R.string.cmuty_eva_more_publish_exit_default));
    }

    private void finishActivity() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6711, new Class[0], Void.TYPE).isSupported) {
            finish();
        }
    }

    /**
     * Builds the prepare info in one of two ways. A serialized evaluatePrepareInfo extra is used
     * as is. Otherwise all eight order extras must be present, with requestCode, productName and
     * shopType optional. Without either, or without an omsOrderItemId, the page finishes before
     * any request is sent.
     */
    private void parseIntentExtras() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6692, new Class[0], Void.TYPE).isSupported) {
            Intent intent = getIntent();
            if (intent == null) {
                finish();
                return;
            }
            if (intent.hasExtra("evaluatePrepareInfo")) {
                this.dataManager.setPrepareInfo((EvaluatePrepareInfo) intent.getSerializableExtra("evaluatePrepareInfo"));
            } else if (intent.hasExtra("orderId") && intent.hasExtra("orderItemId") && intent.hasExtra("omsOrderId") && intent.hasExtra("omsOrderItemId") && intent.hasExtra("productCode") && intent.hasExtra("orderType") && intent.hasExtra("cloudDiamond") && intent.hasExtra("shopId")) {
                this.requestCode = intent.hasExtra("requestCode") ? intent.getIntExtra("requestCode", -1) : -1;
                String productName = intent.hasExtra("productName") ? intent.getStringExtra("productName") : "";
                String shopType = intent.hasExtra("shopType") ? intent.getStringExtra("shopType") : "";
                // cloudDiamond arrives as a string and goes through parseIntSafe, so a bad or
                // empty value becomes 0 instead of throwing.
                this.dataManager.setPrepareInfo(new EvaluatePrepareInfo(intent.getStringExtra("orderId"), intent.getStringExtra("orderItemId"), intent.getStringExtra("omsOrderId"), intent.getStringExtra("omsOrderItemId"), intent.getStringExtra("productCode"), intent.getStringExtra("orderType"), parseIntSafe(intent.getStringExtra("cloudDiamond")), intent.getStringExtra("shopId"), productName, shopType));
            }
            // omsOrderItemId is the key for the first request, so an empty value ends the page
            // here.
            if (this.dataManager.getPrepareInfo() == null || TextUtils.isEmpty(this.dataManager.getPrepareInfo().omsOrderItemId)) {
                finish();
            } else {
                fetchOrderInfo();
            }
        }
    }

    /**
     * Parses a string to an int, keeping only the part before the first dot and turning any
     * failure into 0. For example, "12.7" gives 12, while "" and "abc" give 0. ".5" also gives 0,
     * because the empty text before the dot fails to parse.
     */
    private int parseIntSafe(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 6702, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Only the integer part of a decimal value is used
            return !value.contains(".") ? Integer.parseInt(value) : Integer.parseInt(value.substring(0, value.indexOf(".")));
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Sends the single-item lookup. Its task id 37120 is the case that onNetResult uses to rebuild
     * the prepare info and then request the remaining items.
     */
    private void requestOrderInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6696, new Class[0], Void.TYPE).isSupported) {
            SingleOrderDetailRequest singleOrderDetailRequest = new SingleOrderDetailRequest();
            singleOrderDetailRequest.setOrderItemId(this.dataManager.getPrepareInfo().omsOrderItemId);
            singleOrderDetailRequest.setId(37120);
            singleOrderDetailRequest.setLoadingType(0);
            singleOrderDetailRequest.startTiming();
            executeNetTask(singleOrderDetailRequest);
        }
    }

    /**
     * Runs only after the 37120 reply succeeded, so both ids come from the prepare info rebuilt
     * out of that reply. Task id 37121 leads to renderItemViews.
     */
    private void requestOrderItems() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6697, new Class[0], Void.TYPE).isSupported) {
            OrderDetailsRequest orderDetailsRequest = new OrderDetailsRequest();
            orderDetailsRequest.setOrderIds(this.dataManager.getPrepareInfo().omsOrderId, this.dataManager.getPrepareInfo().omsOrderItemId);
            orderDetailsRequest.setId(37121);
            orderDetailsRequest.setLoadingType(0);
            orderDetailsRequest.startTiming();
            executeNetTask(orderDetailsRequest);
        }
    }

    /**
     * Dispatches replies by task id in a fixed order: 37120 (single item) leads to 37121 (the
     * order's items), which renders the views, and 37139 is the submit reply. Replies that arrive
     * while the activity is finishing, or with a null task or result, are dropped and never reach
     * super.
     */
    @Override
    public void onNetResult(SuningJsonTask suningJsonTask, SuningNetResult suningNetResult) {
        if (!PatchProxy.proxy(new Object[]{suningJsonTask, suningNetResult}, this, changeQuickRedirect, false, 6730, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported && !isFinishing()) {
            if (suningJsonTask != null && suningNetResult != null) {
                switch (suningJsonTask.getId()) {
                    // Views are rendered whether or not this reply succeeds. On failure, only the
                    // item from the 37120 reply is shown.
                    case 37121:
                        if (suningNetResult.isSuccess()) {
                            ArrayList<PublishReviewInfo> arrayList = (ArrayList) suningNetResult.getData();
                            if (arrayList != null && !arrayList.isEmpty()) {
                                // Appended after the first item, which the 37120 branch has
                                // already placed at index 0.
                                this.dataManager.getPublishWaitItems().addAll(arrayList);
                            }
                        }
                        renderItemViews();
                        break;
                    case 37139:
                        // A failed submit keeps the page open with an error toast; the drafts and
                        // the entered input stay as they are.
                        if (!suningNetResult.isSuccess()) {
                            showNetError(suningNetResult.getErrorMessage());
                            break;
                        } else {
                            handleSubmitResult(suningNetResult);
                            break;
                        }
                    case 37120:
                        // A failed lookup shows the server message when there is one, or a generic
                        // error otherwise, and then closes the page, because there is nothing to
                        // rate.
                        if (!suningNetResult.isSuccess()) {
                            hideLoadingView();
                            if (!TextUtils.isEmpty(suningNetResult.getErrorMessage())) {
                                displayToast(suningNetResult.getErrorMessage());
                            } else {
                                displayToast(R.string.cmuty_eva_evaluate_info_err);
                            }
                            finish();
                            break;
                        } else {
                            PublishReviewInfo publishReviewInfo = (PublishReviewInfo) suningNetResult.getData();
                            if (publishReviewInfo != null) {
                                String shopId = publishReviewInfo.shopId;
                                String shopType = publishReviewInfo.shopType;
                                String omsorderId = publishReviewInfo.omsorderId;
                                String omsorderItemId = publishReviewInfo.omsorderItemId;
                                String partNumber = publishReviewInfo.partNumber;
                                String productName = publishReviewInfo.catentryName.trim();
                                String orderId = publishReviewInfo.orderId;
                                String orderItemId = publishReviewInfo.orderItemId;
                                String orderOnlineFlag = publishReviewInfo.orderOnlineFlag;
                                // Maps the shop type to the code kept in EvaluatePrepareInfo
                                String shopTypeCode;
                                if ("107".equals(shopType)) {
                                    shopTypeCode = "1";
                                } else if ("5".equals(shopType) || "501".equals(shopType) || "502".equals(shopType)) {
                                    shopTypeCode = "2";
                                } else if ("301".equals(shopType)) {
                                    shopTypeCode = "3";
                                } else {
                                    shopTypeCode = "0";
                                }
                                // Replaces the Intent-built prepare info with the server's values.
                                // cloudDiamond is fixed at 0 here, and the product image URL is
                                // added.
                                this.dataManager.setPrepareInfo(new EvaluatePrepareInfo(orderId, orderItemId, omsorderId, omsorderItemId, partNumber, orderOnlineFlag, 0, shopId, productName, shopTypeCode, publishReviewInfo.productImgUrl));
                                // Clearing first makes this reply's item the only entry, at index
                                // 0, before the 37121 items are appended after it.
                                this.dataManager.getPublishWaitItems().clear();
                                this.dataManager.getPublishWaitItems().add(publishReviewInfo);
                                requestOrderItems();
                                break;
                            } else {
                                // A success with no data is treated like a failure: the page shows
                                // a generic error and closes.
                                hideLoadingView();
                                displayToast(R.string.cmuty_eva_evaluate_info_err);
                                finish();
                                break;
                            }
                        }
                }
                // Every reply that gets past the null check, including task ids with no case here,
                // is passed on to super afterwards.
                super.onNetResult(suningJsonTask, suningNetResult);
            }
        }
    }

    /**
     * Builds one MoreProEvaItemView per wait item and passes true as its third argument, except
     * that the last view gets false unless the first item's courierReviewFlag is "0". For example,
     * with three items and the flag "1", views 0 and 1 get true and view 2 gets false. With the
     * flag "0", all three get true. An empty list renders nothing and restores no drafts.
     */
    private void renderItemViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6694, new Class[0], Void.TYPE).isSupported && !this.dataManager.getPublishWaitItems().isEmpty()) {
            int size = this.dataManager.getPublishWaitItems().size();
            for (int i = 0; i < size; i++) {
                if (i != size - 1 || TextUtils.equals("0", this.dataManager.getPublishWaitItems().get(0).courierReviewFlag)) {
                    MoreProEvaItemView moreProEvaItemView = new MoreProEvaItemView(this, i, true);
                    this.itemViews.add(moreProEvaItemView);
                    this.itemsContainer.addView(moreProEvaItemView);
                } else {
                    MoreProEvaItemView moreProEvaItemView = new MoreProEvaItemView(this, i, false);
                    this.itemViews.add(moreProEvaItemView);
                    this.itemsContainer.addView(moreProEvaItemView);
                }
            }
            // The service view and its default scores of 5 depend only on the first item's flag.
            if (TextUtils.equals("0", this.dataManager.getPublishWaitItems().get(0).courierReviewFlag)) {
                this.itemsContainer.addView(new MoreServeView(this));
                setLogisticsScore(5);
                setServiceScore(5);
            }
            // Drafts are restored only after every item view exists, because restoreDrafts
            // notifies draft listeners by item index.
            restoreDrafts();
        }
    }

    /**
     * A public setter whose stored value is sent with the first submitted item when it is
     * positive.
     */
    public void setLogisticsScore(int score) {
        this.logisticsScore = score;
    }

    public void setServiceScore(int score) {
        this.serviceScore = score;
    }

    /**
     * The list position is the lookup key, so the dispatch by index reaches the right item only
     * when one listener per item is added in item order.
     */
    public void addPhotoTakenListener(OnPhotoTakenListener onPhotoTakenListener) {
        if (!PatchProxy.proxy(new Object[]{onPhotoTakenListener}, this, changeQuickRedirect, false, 6723, new Class[]{OnPhotoTakenListener.class}, Void.TYPE).isSupported) {
            this.photoCallbacks.add(onPhotoTakenListener);
        }
    }

    public void addAlbumSelectedListener(OnAlbumSelectedListener onAlbumSelectedListener) {
        if (!PatchProxy.proxy(new Object[]{onAlbumSelectedListener}, this, changeQuickRedirect, false, 6724, new Class[]{OnAlbumSelectedListener.class}, Void.TYPE).isSupported) {
            this.albumCallbacks.add(onAlbumSelectedListener);
        }
    }

    public void addDraftRestoredListener(OnDraftRestoredListener onDraftRestoredListener) {
        if (!PatchProxy.proxy(new Object[]{onDraftRestoredListener}, this, changeQuickRedirect, false, 6725, new Class[]{OnDraftRestoredListener.class}, Void.TYPE).isSupported) {
            this.draftCallbacks.add(onDraftRestoredListener);
        }
    }

    /**
     * Returns the live model object, so callers read and change the same wait items that
     * submission and draft saving use.
     */
    public PublishPrepare getDataManager() {
        return this.dataManager;
    }

    /**
     * Handles four kinds of returns. A camera result (-1, RESULT_OK, with request 1) is delivered
     * when the photo file exists. An album result (result 4354 with request 0) is delivered when
     * at least one path was picked. Request codes 3003 and 3004, the codes passed to the
     * permission helper, re-run the matching permission check. super is always called at the end.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent intent) {
        if (!PatchProxy.proxy(new Object[]{new Integer(reqCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 6728, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            if (resultCode == -1 && reqCode == 1) {
                try {
                    if (!TextUtils.isEmpty(this.photoFileName)) {
                        String path = this.imageDir + this.photoFileName;
                        // The listener index must be inside the list; a target index past the end
                        // drops the photo without a message.
                        if (new File(path).exists() && this.photoTargetIndex < this.photoCallbacks.size() && this.photoCallbacks.get(this.photoTargetIndex) != null) {
                            this.photoCallbacks.get(this.photoTargetIndex).onPhotoTaken(this.photoTargetIndex, path);
                        }
                    }
                } catch (Exception ignored) {
                    // Any exception while locating the photo is reported as an unreadable SD card.
                    displayToast(R.string.cmuty_eva_do_not_get_SDCard);
                }
            } else if (resultCode == 4354 && reqCode == 0) {
                // This branch assumes the album always returns a data Intent with the "selected"
                // list.
                ArrayList<String> selectedPaths = intent.getStringArrayListExtra("selected");
                if (selectedPaths != null && !selectedPaths.isEmpty() && this.albumTargetIndex < this.albumCallbacks.size() && this.albumCallbacks.get(this.albumTargetIndex) != null) {
                    this.albumCallbacks.get(this.albumTargetIndex).onAlbumSelected(this.albumTargetIndex, selectedPaths);
                }
            } else if (reqCode == 3003) {
                checkCameraPermission();
            } else if (reqCode == 3004) {
                checkStoragePermission();
            }
            super.onActivityResult(reqCode, resultCode, intent);
        }
    }

    /**
     * Asks for camera and storage write access together. The camera opens only when the result
     * list is non-empty and every entry is granted; any denial returns without a message.
     */
    private void checkCameraPermission() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6719, new Class[0], Void.TYPE).isSupported) {
            SNPermissionHelper permissionHelper = new SNPermissionHelper(this);
            try {
                permissionHelper.startCheckPermission(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, 17001, 3003, new SNPermissionCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPermissionResult(List<PermissionResultModel> list) {
                        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 6741, new Class[]{List.class}, Void.TYPE).isSupported && list != null && !list.isEmpty()) {
                            int size = list.size();
                            int i = 0;
                            // The loop advances only while each permission is granted, so reaching
                            // the call after it means all of them were granted.
                            while (i < size) {
                                if (list.get(i).isGrant()) {
                                    i++;
                                } else {
                                    return;
                                }
                            }
                            PublishMoreProEvaActivity.this.openCamera();
                        }
                    }

                    @Override
                    public void onDialogAgreeResult(boolean isChoiceAgree) {
                    }
                });
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Same pattern as the camera check, but for storage write access only. The album opens when
     * every returned permission is granted.
     */
    private void checkStoragePermission() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6720, new Class[0], Void.TYPE).isSupported) {
            SNPermissionHelper permissionHelper = new SNPermissionHelper(this);
            try {
                permissionHelper.startCheckPermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 17002, 3004, new SNPermissionCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPermissionResult(List<PermissionResultModel> list) {
                        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 6742, new Class[]{List.class}, Void.TYPE).isSupported && list != null && !list.isEmpty()) {
                            int size = list.size();
                            int i = 0;
                            while (i < size) {
                                if (list.get(i).isGrant()) {
                                    i++;
                                } else {
                                    return;
                                }
                            }
                            PublishMoreProEvaActivity.this.openAlbum();
                        }
                    }

                    @Override
                    public void onDialogAgreeResult(boolean isChoiceAgree) {
                    }
                });
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Writes the capture to imageDir under a 14-digit timestamp name, yyyyMMddHHmmss plus ".jpg",
     * and starts the capture with request code 1. It stops with a toast when ReviewUtils reports
     * no availability or external storage is not "mounted", and any exception becomes a
     * camera-unavailable toast.
     */
    private void openCamera() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6722, new Class[0], Void.TYPE).isSupported) {
            if (!ReviewUtils.isAvailable()) {
                ToastHelper.showToast(getResources().getString(R.string.cmuty_eva_gallery_camera_open));
                return;
            }
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                if (Environment.getExternalStorageState().equals("mounted")) {
                    createImageDir(this.imageDir);
                    // photoFileName is set before the capture starts, because onActivityResult
                    // rebuilds the output path from it.
                    this.photoFileName = simpleDateFormat.format(new Date()) + ".jpg";
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    int sdkInt = Build.VERSION.SDK_INT;
                    // File URIs cannot be shared from API 24 on, so a FileProvider URI is used
                    if (sdkInt >= 24) {
                        intent.putExtra("output", FileProvider.getUriForFile(this, "com.mivaro.mobile.snsm.fileprovider", new File(this.imageDir, this.photoFileName)));
                        // Flags 1 and 2 grant the camera app read and write access to the content
                        // URI.
                        intent.addFlags(1);
                        intent.addFlags(2);
                    } else {
                        intent.putExtra("output", Uri.fromFile(new File(this.imageDir, this.photoFileName)));
                    }
                    startActivityForResult(intent, 1);
                    return;
                }
                displayToast(R.string.cmuty_eva_insert_sdcard);
            } catch (Exception ignored) {
                ToastHelper.showToast(R.string.cmuty_eva_camera_is_not_available);
            }
        }
    }

    /**
     * Opens the album with the number of pictures still allowed and the paths already chosen,
     * using request code 0. Entries without a file path are left out of the path list, and an
     * empty list is not sent at all.
     */
    private void openAlbum() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6721, new Class[0], Void.TYPE).isSupported) {
            Intent intent = new Intent(this, CommunityPhotoAlbumActivity.class);
            int size = this.albumPictures.size();
            // Six pictures per item. For example, 0 chosen gives 6, 2 chosen gives 4, and 6 or
            // more chosen gives 0.
            int pictureLimit = size < 1 ? 6 : (size < 1 || size > 6) ? 0 : 6 - size;
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < this.albumPictures.size(); i++) {
                String filePath = this.albumPictures.get(i).getFilePath();
                if (!TextUtils.isEmpty(filePath)) {
                    arrayList.add(filePath);
                }
            }
            intent.putExtra("picnum", pictureLimit);
            if (!arrayList.isEmpty()) {
                intent.putStringArrayListExtra("pathlist", arrayList);
            }
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6729, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getResources().getString(R.string.cmuty_eva_page_eva_wait_more_eva_title);
    }

    /**
     * Rewrites the draft of every item. Each row is deleted first, and a new row is inserted only
     * when the item differs from its untouched state (same test as hasUnsavedContent). An item
     * that was changed and then reset therefore loses its old draft.
     */
    private void saveDrafts() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6715, new Class[0], Void.TYPE).isSupported) {
            int size = this.dataManager.getPublishWaitItems().size();
            for (int i = 0; i < size; i++) {
                PublishUserItem publishWaitUserItem = this.dataManager.getPublishWaitItems().get(i).getPublishWaitUserItem();
                String omsorderItemId = this.dataManager.getPublishWaitItems().get(i).omsorderItemId;
                this.evaDao.delete(omsorderItemId);
                String picPathStr = joinPicPaths((ArrayList) publishWaitUserItem.getFileList());
                if ((ReviewUtils.isFiveStarEnabled(this) ? publishWaitUserItem.getServeStar() != 5 : publishWaitUserItem.getServeStar() > 0) || !TextUtils.isEmpty(publishWaitUserItem.getContent()) || !TextUtils.isEmpty(picPathStr) || publishWaitUserItem.isVideoSuccess()) {
                    PushMoreItemInfo pushMoreItemInfo = new PushMoreItemInfo();
                    pushMoreItemInfo.setOmsOrderItemId(omsorderItemId);
                    pushMoreItemInfo.setContent(publishWaitUserItem.getContent());
                    pushMoreItemInfo.setNoName(publishWaitUserItem.getAnonFlag());
                    // The rating is stored as text; restoreDrafts turns it back into an int, with
                    // 0 for text that is not a number.
                    pushMoreItemInfo.setWds(String.valueOf(publishWaitUserItem.getServeStar()));
                    pushMoreItemInfo.setPics(picPathStr);
                    // The channel fields, upload URL and duration of the first file are saved only
                    // when that file is a video. This is the data restoreDrafts turns back into a
                    // video entry.
                    if (hasPictures(publishWaitUserItem)) {
                        pushMoreItemInfo.setChannelId(publishWaitUserItem.getFileList().get(0).getChannelId());
                        pushMoreItemInfo.setChannelWebId(publishWaitUserItem.getFileList().get(0).getChannelWebId());
                        pushMoreItemInfo.setFid(publishWaitUserItem.getFileList().get(0).getFid());
                        pushMoreItemInfo.setPic_upload_url(publishWaitUserItem.getFileList().get(0).getPicUploadUrl());
                        pushMoreItemInfo.setLocalDuration("" + publishWaitUserItem.getFileList().get(0).getLocalDuration());
                    }
                    this.evaDao.insert(pushMoreItemInfo);
                }
            }
        }
    }

    /**
     * Deletes the draft row of every loaded item by omsorderItemId, whether or not a row exists.
     */
    private void deleteAllDrafts() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6717, new Class[0], Void.TYPE).isSupported) {
            int size = this.dataManager.getPublishWaitItems().size();
            for (int i = 0; i < size; i++) {
                this.evaDao.delete(this.dataManager.getPublishWaitItems().get(i).omsorderItemId);
            }
        }
    }

    /**
     * For each item with a saved draft, restores the content, the anonymity flag, the rating and
     * the picture ids. Then, when the channel fields are present, it may put a video entry back at
     * the head of the file list, and finally notifies that item's draft listener. Items without a
     * draft are left unchanged.
     */
    private void restoreDrafts() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6713, new Class[0], Void.TYPE).isSupported) {
            int size = this.dataManager.getPublishWaitItems().size();
            for (int i = 0; i < size; i++) {
                PublishUserItem publishWaitUserItem = this.dataManager.getPublishWaitItems().get(i).getPublishWaitUserItem();
                PushMoreItemInfo query = this.evaDao.query(this.dataManager.getPublishWaitItems().get(i).omsorderItemId);
                if (query != null) {
                    publishWaitUserItem.setContent(query.getContent());
                    publishWaitUserItem.setAnonFlag(query.getNoName());
                    publishWaitUserItem.setServeStar(TextUtil.parseIntOrZero(query.getWds()));
                    ArrayList<UploadFile> parsePictures = parsePictures(query.getPics());
                    // A draft without pictures keeps the item's current file list instead of
                    // clearing it.
                    if (parsePictures != null && !parsePictures.isEmpty()) {
                        publishWaitUserItem.setFileList(parsePictures);
                    }
                    // The video entry is rebuilt only when isChannelEnabled is true and the
                    // channel id, web id and fid are all non-empty. The file list must also be
                    // empty, or ReviewUtils must allow pictures and video together.
                    if (this.isChannelEnabled && !TextUtils.isEmpty(query.getChannelId()) && !TextUtils.isEmpty(query.getChannelWebId()) && !TextUtils.isEmpty(query.getFid()) && (publishWaitUserItem.getFileList().isEmpty() || ReviewUtils.isPicVideoEnabled(this))) {
                        UploadFile uploadFile = new UploadFile();
                        uploadFile.setChannelId(query.getChannelId());
                        uploadFile.setChannelWebId(query.getChannelWebId());
                        uploadFile.setFid(query.getFid());
                        if (!TextUtils.isEmpty(query.getPic_upload_url())) {
                            uploadFile.setPicUploadUrl(query.getPic_upload_url());
                        }
                        if (!TextUtils.isEmpty(query.getLocalDuration())) {
                            uploadFile.setLocalDuration(TextUtil.parseIntOrZero(query.getLocalDuration()));
                        }
                        uploadFile.setVideo(true);
                        uploadFile.setVideoState("show");
                        // Inserted at index 0 because hasPictures and the save path treat the
                        // first file as the video.
                        publishWaitUserItem.getFileList().add(0, uploadFile);
                        publishWaitUserItem.setVideoSuccess(true);
                    }
                    // The listener is taken at the item's own index, so each item with a draft
                    // needs a listener at that position.
                    if (!this.draftCallbacks.isEmpty()) {
                        this.draftCallbacks.get(i).onDraftRestored();
                    }
                }
            }
        }
    }

    /**
     * Validates the uploads, then sorts each item by its rating. An item rated 0 with text, a
     * video or files stops the submit with a toast. A rating of 1 to 3 needs text, a rating of 4
     * or 5 is accepted as is, and any other value is skipped. At least one item must qualify
     * before the 37139 request is sent.
     */
    private void submitEvaluation() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6703, new Class[0], Void.TYPE).isSupported) {
            ArrayList<PublishReviewInfo> publishWaitItems = this.dataManager.getPublishWaitItems();
            if (!publishWaitItems.isEmpty() && checkEvaluateValid()) {
                this.selectedItems.clear();
                StringBuilder sb = new StringBuilder();
                this.orderItemIds = "";
                int firstRewardIndex = -1;
                ArrayList<PublishReviewInfo> rewardItems = new ArrayList<>();
                for (int i = 0; i < publishWaitItems.size(); i++) {
                    PublishReviewInfo publishReviewInfo = publishWaitItems.get(i);
                    // Every item with an id is collected here, rated or not, so after a successful
                    // submit the drafts of all these items are deleted.
                    if (!TextUtils.isEmpty(publishReviewInfo.omsorderItemId)) {
                        sb.append("_" + publishReviewInfo.omsorderItemId);
                    }
                    PublishUserItem publishWaitUserItem = publishReviewInfo.getPublishWaitUserItem();
                    int serveStar = publishWaitUserItem.getServeStar();
                    if (serveStar != 0) {
                        // Low ratings without any text stop the whole submit, so the user can add
                        // a comment before anything is sent.
                        if (serveStar == 1 || serveStar == 2 || serveStar == 3) {
                            // Low ratings need a written comment
                            if (TextUtils.isEmpty(publishWaitUserItem.getAllContent())) {
                                ToastHelper.showToast(R.string.cmuty_eva_more_tip_3star);
                                return;
                            }
                        } else if (serveStar != 4 && serveStar != 5) {
                            continue;
                        }
                        if (!this.skipChannelCheck && publishReviewInfo.isTotalReward() && !publishReviewInfo.isFuheTotalReward()) {
                            if (firstRewardIndex < 0) {
                                firstRewardIndex = i;
                            }
                            rewardItems.add(publishReviewInfo);
                        }
                        this.selectedItems.add(publishReviewInfo);
                    } else if (!TextUtils.isEmpty(publishWaitUserItem.getAllContent())) {
                        ToastHelper.showToast(R.string.cmuty_eva_more_tip_nostar);
                        return;
                    } else if (publishWaitUserItem.isVideoSuccess()) {
                        ToastHelper.showToast(R.string.cmuty_eva_more_tip_nostar);
                        return;
                    } else if (!publishWaitUserItem.getFileList().isEmpty()) {
                        ToastHelper.showToast(R.string.cmuty_eva_more_tip_nostar);
                        return;
                    }
                }
                // Drops the leading underscore: "_A_B" becomes "A_B". With no ids the field stays
                // "".
                if (sb.length() > 1) {
                    this.orderItemIds = sb.substring(1);
                }
                // Items rated 0 with nothing entered do not count, so at least one rated item must
                // remain.
                if (this.selectedItems.isEmpty()) {
                    ToastHelper.showToast(R.string.cmuty_eva_more_tip_noonlystar);
                    return;
                }
                MultiReviewPublishRequest publishRequest = new MultiReviewPublishRequest();
                // The logistics and service scores go in as arguments and are attached to the
                // first entry only.
                publishRequest.setReviewItems(buildSubmitItems(this.selectedItems, this.logisticsScore, this.serviceScore));
                publishRequest.setId(37139);
                publishRequest.startTiming();
                executeNetTask(publishRequest);
            }
        }
    }

    /**
     * Converts each selected item into one PublishParams entry, keeping the order of the input.
     * The full text goes to setAnonymousFlag and the typed content to setContentTag; the
     * guide-word text goes to setSkuId only when present. Each non-empty text passes through
     * filterText, then cleanUrlText, then encodeUrlParam, and empty text becomes "".
     */
    private ArrayList<PublishParams> buildSubmitItems(ArrayList<PublishReviewInfo> reviewInfos, int logistics, int service) {
        PublishReviewInfo publishReviewInfo;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reviewInfos, new Integer(logistics), new Integer(service)}, this, changeQuickRedirect, false, 6704, new Class[]{ArrayList.class, Integer.TYPE, Integer.TYPE}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        ArrayList<PublishParams> paramsList = new ArrayList<>();
        for (int i = 0; i < reviewInfos.size(); i++) {
            PublishReviewInfo reviewInfo = reviewInfos.get(i);
            PublishParams publishParams = new PublishParams();
            publishParams.setOrderId(reviewInfo.orderId);
            publishParams.setOrderItemId(reviewInfo.orderItemId);
            publishParams.setCommentType(reviewInfo.omsorderId);
            publishParams.setServiceType(reviewInfo.omsorderItemId);
            publishParams.setAnonymousFlag(TextUtils.isEmpty(reviewInfo.getPublishWaitUserItem().getAllContent()) ? "" : ReviewUtils.encodeUrlParam(ReviewUtils.cleanUrlText(ReviewUtils.filterText(reviewInfo.getPublishWaitUserItem().getAllContent()))));
            publishParams.setContentTag(TextUtils.isEmpty(reviewInfo.getPublishWaitUserItem().getContent()) ? "" : ReviewUtils.encodeUrlParam(ReviewUtils.cleanUrlText(ReviewUtils.filterText(reviewInfo.getPublishWaitUserItem().getContent()))));
            if (!TextUtils.isEmpty(reviewInfo.getPublishWaitUserItem().getGuideWordContent())) {
                publishReviewInfo = reviewInfo;
                publishParams.setSkuId(ReviewUtils.encodeUrlParam(ReviewUtils.cleanUrlText(ReviewUtils.filterText(reviewInfo.getPublishWaitUserItem().getGuideWordContent()))));
            } else {
                publishReviewInfo = reviewInfo;
            }
            // The rating goes out as text, for example "4".
            publishParams.setExtraInfo(String.valueOf(publishReviewInfo.getPublishWaitUserItem().getServeStar()));
            // The logistics and service scores are sent with the first item only
            if (i == 0) {
                if (logistics > 0) {
                    publishParams.setPictureInfo(String.valueOf(logistics));
                }
                if (service > 0) {
                    publishParams.setVideoInfo(String.valueOf(service));
                }
            }
            publishParams.setScoreInfo(publishReviewInfo.orderOnlineFlag);
            publishParams.setToken(publishReviewInfo.getPublishWaitUserItem().getAnonFlag());
            // Only checked tags are sent, and the remark is left unset when no tag is checked.
            String joinTags = joinTags(publishReviewInfo.getEvaluateTagList());
            if (!TextUtils.isEmpty(joinTags)) {
                publishParams.setRemark(joinTags);
            }
            // Non-video picture ids are sent comma-joined and are left unset when there are none.
            String joinPicPaths = joinPicPaths((ArrayList) publishReviewInfo.getPublishWaitUserItem().getFileList());
            if (!TextUtils.isEmpty(joinPicPaths)) {
                publishParams.setNickName(joinPicPaths);
            }
            // A channel id is sent only when the first file is a video and its upload succeeded.
            if (publishReviewInfo.getPublishWaitUserItem().isVideoSuccess() && hasPictures(publishReviewInfo.getPublishWaitUserItem())) {
                publishParams.setAppVersion(publishReviewInfo.getPublishWaitUserItem().getFileList().get(0).getChannelId());
            }
            paramsList.add(publishParams);
        }
        return paramsList;
    }

    /**
     * Refuses the submit with a toast when any file of any item is in state "hide", or when any
     * item's first file is a video that has not finished uploading. For example, a single hidden
     * picture in the third item blocks the whole submit.
     */
    private boolean checkEvaluateValid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6708, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        for (int i = 0; i < this.dataManager.getPublishWaitItems().size(); i++) {
            for (int i2 = 0; i2 < this.dataManager.getPublishWaitItems().get(i).getPublishWaitUserItem().getFileList().size(); i2++) {
                if (TextUtils.equals(this.dataManager.getPublishWaitItems().get(i).getPublishWaitUserItem().getFileList().get(i2).getFileState(), "hide")) {
                    displayToast(getResources().getString(R.string.cmuty_eva_file));
                    return false;
                }
            }
        }
        // hasPictures is true only when the first file is a video, so this loop checks unfinished
        // video uploads.
        for (int i3 = 0; i3 < this.dataManager.getPublishWaitItems().size(); i3++) {
            if (hasPictures(this.dataManager.getPublishWaitItems().get(i3).getPublishWaitUserItem()) && !this.dataManager.getPublishWaitItems().get(i3).getPublishWaitUserItem().isVideoSuccess()) {
                displayToast(getResources().getString(R.string.cmuty_eva_file));
                return false;
            }
        }
        return true;
    }

    /**
     * A success whose data is null hides the loading view but shows no toast and leaves the page
     * open with its drafts.
     */
    private void handleSubmitResult(SuningNetResult suningNetResult) {
        if (!PatchProxy.proxy(new Object[]{suningNetResult}, this, changeQuickRedirect, false, 6698, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            hideLoadingView();
            PublishReviewResult publishReviewResult = (PublishReviewResult) suningNetResult.getData();
            if (publishReviewResult != null) {
                ToastHelper.showToast(getResources().getString(R.string.cmuty_eva_submit_success));
                onSubmitSucceeded(publishReviewResult);
            }
        }
    }

    /**
     * Deletes drafts for every item id gathered at submit, not only for the rated ones. It then
     * returns isRefresh to the caller with requestCode as the result code, and closes the page.
     */
    private void onSubmitSucceeded(PublishReviewResult publishReviewResult) {
        if (!PatchProxy.proxy(new Object[]{publishReviewResult}, this, changeQuickRedirect, false, 6699, new Class[]{PublishReviewResult.class}, Void.TYPE).isSupported) {
            deleteDraftsByIds(this.orderItemIds);
            Intent intent = new Intent();
            intent.putExtra("isRefresh", true);
            setResult(this.requestCode, intent);
            finish();
        }
    }

    /**
     * Comma-joins the resource ids of the non-video files, leaving out entries without an id. For
     * example, image "a", video "v" and image "b" give "a,b"; a null or empty list, or one with
     * only videos, gives "".
     */
    private String joinPicPaths(ArrayList<UploadFile> files) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{files}, this, changeQuickRedirect, false, 6706, new Class[]{ArrayList.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (files == null || files.isEmpty()) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            int size = files.size();
            for (int i = 0; i < size; i++) {
                UploadFile uploadFile = files.get(i);
                if (!uploadFile.isVideo() && !TextUtils.isEmpty(uploadFile.getFileResId())) {
                    sb.append(",");
                    sb.append(uploadFile.getFileResId());
                }
            }
            if (sb.length() > 1) {
                return sb.substring(1);
            }
            return "";
        }
    }

    /**
     * Joins the checked tags as "0_" plus label id, "_", and label name, separated by commas. For
     * example, checked tags 12 "Fast" and 15 "Good" give "0_12_Fast,0_15_Good"; with none checked
     * the result is "".
     */
    private String joinTags(ArrayList<EvaluateTagItem> tags) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tags}, this, changeQuickRedirect, false, 6705, new Class[]{ArrayList.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (tags == null || tags.isEmpty()) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            int size = tags.size();
            for (int i = 0; i < size; i++) {
                EvaluateTagItem evaluateTagItem = tags.get(i);
                if (evaluateTagItem.getIsChecked()) {
                    sb.append(",");
                    sb.append("0_" + evaluateTagItem.getLabelId());
                    sb.append("_");
                    sb.append(evaluateTagItem.getLabelName());
                }
            }
            if (sb.length() > 1) {
                return sb.substring(1);
            }
            return "";
        }
    }

    /**
     * Shows a generic message when the device is offline or the server message is exactly "".
     * Otherwise it shows the server's message.
     */
    private void showNetError(String errorMessage) {
        if (!PatchProxy.proxy(new Object[]{errorMessage}, this, changeQuickRedirect, false, 6701, new Class[]{String.class}, Void.TYPE).isSupported) {
            hideLoadingView();
            if (!isNetworkAvailable() || "".equals(errorMessage)) {
                displayToast(getResources().getString(R.string.cmuty_eva_illegal));
            } else {
                displayToast(errorMessage);
            }
        }
    }

    /**
     * Splits a draft's comma-joined ids into UploadFile entries marked as shown, using each id as
     * both the path and the resource id. For example, "a,b" gives two entries. Empty input returns
     * null, and so does input that splits into nothing.
     */
    private ArrayList<UploadFile> parsePictures(String picPaths) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{picPaths}, this, changeQuickRedirect, false, 6714, new Class[]{String.class}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        } else if (TextUtils.isEmpty(picPaths)) {
            return null;
        } else {
            String[] split = picPaths.split(",");
            int length = split.length;
            if (length > 0) {
                ArrayList<UploadFile> arrayList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    UploadFile uploadFile = new UploadFile();
                    uploadFile.setFileKey("hasReviewed");
                    uploadFile.setFilePath(split[i]);
                    uploadFile.setFileState("show");
                    uploadFile.setFileResId(split[i]);
                    // The tag is the current time followed by the id, so entries restored in one
                    // pass can share the same time prefix.
                    uploadFile.setTag(System.currentTimeMillis() + split[i]);
                    arrayList.add(uploadFile);
                }
                if (!arrayList.isEmpty()) {
                    return arrayList;
                }
            }
            return null;
        }
    }

    /**
     * Despite the name, this returns true only when the file list is non-empty and its first entry
     * is a video.
     */
    private boolean hasPictures(PublishUserItem publishUserItem) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{publishUserItem}, this, changeQuickRedirect, false, 6716, new Class[]{PublishUserItem.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!publishUserItem.getFileList().isEmpty()) {
            return publishUserItem.getFileList().get(0).isVideo();
        }
        return false;
    }

    /**
     * After super runs, fit-system-windows is turned off on the root view (when it was set up) and
     * every file in the photo folder is deleted.
     */
    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6731, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            MyTranLinearLayout myTranLinearLayout = this.rootLayout;
            if (myTranLinearLayout != null) {
                myTranLinearLayout.setFitsSystemWindows(false);
            }
            clearImageCache();
        }
    }

    /**
     * Recreates the folder if needed, then deletes each file directly inside it. Each call to
     * listFiles reads the folder again, and a null listing skips the loop.
     */
    private void clearImageCache() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6707, new Class[0], Void.TYPE).isSupported) {
            createImageDir(this.imageDir);
            File file = new File(this.imageDir);
            if (file.listFiles() != null) {
                for (File cachedFile : file.listFiles()) {
                    cachedFile.delete();
                }
            }
        }
    }

    /**
     * Creates only the last folder level, ignores whether that worked, and always returns a File
     * for the path.
     */
    private File createImageDir(String dirPath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dirPath}, this, changeQuickRedirect, false, 6695, new Class[]{String.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        File file = new File(dirPath);
        file.mkdir();
        return file;
    }

    /**
     * Key code 4 is the back key. Only its first press, with a repeat count of 0, goes to
     * handleBackPress and is consumed. Every other key, and every held repeat, returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 6727, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (keyCode != 4 || keyEvent.getRepeatCount() != 0) {
            return false;
        }
        handleBackPress();
        return true;
    }

    /**
     * The dialog is built once with the message given at that time and shown again while it
     * exists. Because exitClickListener clears the field, the next call builds a new dialog.
     */
    public void showExitDialog(SpannableString spannableString) {
        if (!PatchProxy.proxy(new Object[]{spannableString}, this, changeQuickRedirect, false, 6732, new Class[]{SpannableString.class}, Void.TYPE).isSupported) {
            if (this.exitDialog == null) {
                this.exitDialog = new SelectSaveDialog(this, this.exitClickListener, spannableString);
            }
            this.exitDialog.show();
        }
    }

    /**
     * Any click first dismisses and clears the dialog. The save button then writes drafts and
     * closes the page, the confirm-exit button deletes drafts and closes the page, and any other
     * id only dismisses.
     */
    private final View.OnClickListener exitClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6740, new Class[]{View.class}, Void.TYPE).isSupported) {
                if (PublishMoreProEvaActivity.this.exitDialog != null) {
                    PublishMoreProEvaActivity.this.exitDialog.dismiss();
                    PublishMoreProEvaActivity.this.exitDialog = null;
                }
                if (view.getId() == R.id.ll_save) {
                    StatisticsTools.setSPMClick("122", "14", "34", null, null);
                    PublishMoreProEvaActivity.this.saveDrafts();
                    PublishMoreProEvaActivity.this.finishActivity();
                } else if (view.getId() == R.id.tv_confirm_exit) {
                    StatisticsTools.setSPMClick("122", "14", "32", null, null);
                    PublishMoreProEvaActivity.this.deleteAllDrafts();
                    PublishMoreProEvaActivity.this.finishActivity();
                }
            }
        }
    };

    /**
     * Records which item asked before the permission check, because the camera result is delivered
     * later to the listener at this index.
     */
    public void takePhotoAt(int index) {
        if (!PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 6733, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.photoTargetIndex = index;
            StatisticsTools.setSPMClick("122", "7", "14", null, null);
            checkCameraPermission();
        }
    }

    /**
     * Replaces albumPictures with the caller's files and records the item index before the storage
     * check opens the album. Both values must be in place before checkStoragePermission runs.
     */
    public void setAlbumPictures(int index, List<UploadFile> list) {
        if (!PatchProxy.proxy(new Object[]{new Integer(index), list}, this, changeQuickRedirect, false, 6734, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            this.albumPictures.clear();
            this.albumPictures.addAll(list);
            this.albumTargetIndex = index;
            StatisticsTools.setSPMClick("122", "7", "16", null, null);
            checkStoragePermission();
        }
    }

    /**
     * Splits on "_" and deletes one draft per part. For example, "A_B" deletes the rows for "A"
     * and "B".
     */
    private void deleteDraftsByIds(String ids) {
        if (!PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 6700, new Class[]{String.class}, Void.TYPE).isSupported) {
            String[] split = ids.split("_");
            int length = split.length;
            for (int i = 0; i < length; i++) {
                this.evaDao.delete(split[i]);
            }
        }
    }
}
