/*
 * Shows a bottom share sheet whose buttons come from intent extras, and sends a tap to a WeChat,
 * clipboard, poster, card-square, report, red-packet or group action. onCreate reads every extra
 * through readIntentExtras, fills in defaults and starts background bitmap downloads. It then
 * builds either the gift layout or the two-row layout; both turn shareWays into ShareItemView
 * buttons through loadShareItems and call initShareContent. A tap stores selectedChannel and goes
 * through onShareItemClicked, which filters the URLs, builds shareText and calls the channel's
 * handler, while isWxBlocked and the secret-code dialog read selectedChannel afterwards. WeChat
 * results return through the static ShareResultListener registered with ShareUtil, and onResume
 * closes the sheet when a friend share comes back without a result; most methods first let the
 * Robust PatchProxy handle the call and skip their body when it does.
 */
package com.mivaro.mobile.share.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.event.EventBus;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.share.R;
import com.mivaro.mobile.share.event.ChannelEvent;
import com.mivaro.mobile.share.model.ShareInfo2;
import com.mivaro.mobile.share.util.DimenUtils;
import com.mivaro.mobile.share.util.ImageUtil;
import com.mivaro.mobile.share.util.JumpTo3rdAppUtil;
import com.mivaro.mobile.share.util.SPMUtil;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.mobile.share.util.ShareUtils;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ShareActivity extends SuningBaseActivity {
    /**
     * Robust patch hook: while it is null, PatchProxy.proxy reports no patch and each guarded
     * method runs its own body; when an installed patch supports the call, isSupported is true and
     * the method returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only when the WeChat friend channel is tapped; onResume then closes the sheet on the
     * user's return unless ShareResultListener has already reported a result.
     */
    private boolean finishOnResume;
    private String title = "";
    /**
     * Starting value only; readIntentExtras overwrites it with the webpageUrl extra, which is null
     * when absent, and restores the fallback only for shareFrom values other than 4354 and 4359.
     */
    private String webpageUrl = "https://m.shop.example";
    private String shareWays;
    private String barcodeUrl;
    private String shareText;
    private String content;
    private String barcodeTitle;
    private String specialTitle;
    private String wxCircleTitle;
    private String tipTitle;
    private String tipContent;
    private ArrayList<String> filePaths;

    private String imageUrl;

    private int localImageRes;
    private Bitmap shareBitmap = null;
    /**
     * Static so ShareUtil can call back after WeChat returns; the listener reaches the activity
     * only through a WeakReference and is replaced each time initWxListener runs.
     */
    private static ShareResultListener wxShareListener;
    private IWXAPI wxApi;

    private TextView tipTitleView;
    private TextView tipContentView;
    private RelativeLayout titleLayout;
    private LinearLayout layoutOneContainer;
    private LinearLayout layoutTwoContainer;
    private HorizontalScrollView shareScrollView;

    /**
     * First row of buttons; loadShareItems adds only WeChat friend and copy-link entries here, at
     * most five.
     */
    private List<ShareModel> itemsOne = new ArrayList<>();
    /**
     * Second, scrollable row; populateTwoRows hides its scroll view when this list is empty.
     */
    private List<ShareModel> itemsTwo = new ArrayList<>();

    /**
     * Set by ShareResultListener before it finishes the activity, so onResume does not finish it a
     * second time.
     */
    private boolean wxResultReceived;

    private String channelType;
    private String shortUrl;
    private String secretCode;
    private String secretCodeUrl;
    private String userName;
    private String miniPath;

    private String posterImageUrl;
    private String posterBarcodeUrl;
    // 礼金/红包
    private String giftContent;
    private String newBarcode;
    private int shareFrom;
    // 小程序类型
    private int miniType;

    //1 Wechat Friend
    private final int channelWxFriend = 1;
    //2 Wechat Moment
    private final int channelWxCircle = 2;
    //3 QQ Friend
    private final int channelQqFriend = 3;
    //4 QQ Space
    private final int channelQzone = 4;
    //5 SMS
    private final int channelSms = 5;
    //6 More options
    private final int channelMore = 6;
    //7 unused
    private final int channelUnused7 = 7;
    //8 Copy link
    private final int channelCopyLink = 8;
    //10 Business card square
    private final int channelCardSquare = 10;
    //11 Report
    private final int channelReport = 11;
    //12 Red packet
    private final int channelHongbao = 12;
    //13 Poster
    private final int channelPoster = 13;
    //14 Group
    private final int channelGroup = 14;
    //15 Cancel
    private final int channelCancel = 15;

    /**
     * Second copy of the webpageUrl extra that neither the URL filter nor shortUrl touches; only
     * the fallback default is applied to it.
     */
    private String webpageUrl_ = "https://m.shop.example";

    /**
     * Channel of the last tapped button, written before onShareItemClicked so isWxBlocked and the
     * secret-code dialog can branch on it.
     */
    private int selectedChannel;
    /**
     * Raw JSON from the timeline_image_url extra; its sharePicWays entry lists the WeChat ways
     * that share picUrl as a picture instead of a link.
     */
    private String timelineImageJson;
    private ShareInfo2 timelineShareInfo;
    private Bitmap timelineBitmap;

    /**
     * Read from isNeedChannelCallback; gates both the click-channel listener and the ChannelEvent
     * post in notifyChannelClick.
     */
    private boolean channelCallbackNeeded = false;
    private TextView giftTextView;
    private LinearLayout shareLayoutOne;
    /**
     * One-shot override read by isWxBlocked: when true, the next check clears it and reports not
     * blocked.
     */
    private boolean blockNext = false;
    /**
     * Read from the userMini extra; makes the WeChat friend channel share a mini program instead
     * of a web page.
     */
    private boolean userMini = false;
    /**
     * Derived from gift_content being non-empty; selects the gift layout in onCreate and the gift
     * statistics codes.
     */
    private boolean giftMode = false;
    /**
     * Secret-code dialog, kept in a field so its button listeners can dismiss it.
     */
    private Dialog dialog;

    private String showType;
    private String logoUrl;
    private String shareUrl;
    private String shareTitle;
    /**
     * Applies orientation before super.onCreate, reads the extras, then builds one of two layouts
     * and registers the WeChat API; readIntentExtras must run before the layout choice because it
     * sets giftMode and shareWays.
     */
    @Override
    public void onCreate(Bundle onCreate) {
        if (PatchProxy.proxy(new Object[]{onCreate}, this, changeQuickRedirect, false, 16773,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        Intent orientationIntent = getIntent();
        if (orientationIntent != null) {
            // Orientation extra: 1, the default, requests portrait and any other value requests
            // landscape, e.g. 2 gives landscape; a failed read keeps 1.
            int orientation = 1;
            try {
                orientation = orientationIntent.getIntExtra("orientation", 1);
            } catch (Exception e) {
            }
            if (1 == orientation) {
                this.setRequestedOrientation(1);
            } else {
                this.setRequestedOrientation(0);
            }
        }

        super.onCreate(onCreate);
        setContentView(R.layout.activity_share_new);
        // -1 is MATCH_PARENT, so the window spans the full width and height of the screen.
        this.getWindow().setLayout(-1, -1);
        readIntentExtras();
        // The gift layout is used only when giftMode is on and the "Share2" switch value equals
        // "1"; otherwise the regular layout is shown even for gift content.
        String giftSwitch = SPMUtil.getSwtichValue("Share2", "1");
        if(giftMode && "1".equals(giftSwitch)) {
            showGiftLayout();
        } else {
            showShareLayout();
        }

        // Created after the layout but before any button can be tapped, so shareToWxFriend and
        // shareToWxCircle find wxApi ready.
        registerWxApi();
    }

    private void readIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16774,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // All reads share one try block: the first exception, such as malformed JSON in
        // timeline_image_url or a sharePicWays key without picUrl, skips every later read, so
        // showType, logoUrl, shareUrl and shareTitle then stay null.
        try {
            shareFrom = intent.getIntExtra("shareFrom", 0);
            this.title = intent.getStringExtra("title");
            this.content = intent.getStringExtra("content");
            this.webpageUrl = intent.getStringExtra("webpageUrl");
            this.webpageUrl_ = intent.getStringExtra("webpageUrl");
            this.barcodeUrl = intent.getStringExtra("barcodeUrl");
            this.shareWays = intent.getStringExtra("shareWays");
            this.imageUrl = intent.getStringExtra("imgUrl");
            this.channelType = intent.getStringExtra("channelType");
            this.localImageRes = intent.getIntExtra("localUrl", 0);
            this.barcodeTitle = intent.getStringExtra("barcodeTitle");
            this.specialTitle = intent.getStringExtra("specialTitle");
            this.wxCircleTitle = intent.getStringExtra("wxCircleTitleForWap");
            tipTitle = intent.getStringExtra("tipTitle");
            tipContent = intent.getStringExtra("tipContent");
            filePaths = intent.getStringArrayListExtra("filePath");

            shortUrl = intent.getStringExtra("shortUrl");
            secretCode = intent.getStringExtra("secretCode");
            secretCodeUrl = intent.getStringExtra("secretCodeUrl");
            userName = intent.getStringExtra("userName");
            miniPath = intent.getStringExtra("path");
            userMini = intent.getBooleanExtra("userMini", false);
            channelCallbackNeeded = intent.getBooleanExtra("isNeedChannelCallback", false);

            posterImageUrl = intent.getStringExtra("poster_image_url");
            posterBarcodeUrl = intent.getStringExtra("poster_barcode_url");

            giftContent = intent.getStringExtra("gift_content");
            newBarcode = intent.getStringExtra("new_barcode");
            miniType = intent.getIntExtra("miniType", 0);

            timelineImageJson = intent.getStringExtra("timeline_image_url");
            if (!TextUtils.isEmpty(timelineImageJson)) {
                JSONObject jsonObject = new JSONObject(timelineImageJson);
                timelineShareInfo = new ShareInfo2();
                // Without a sharePicWays key the info object is still created, but its title and
                // url are not set here.
                if(jsonObject.has("sharePicWays")){
                    timelineShareInfo.title = jsonObject.getString("sharePicWays");
                    timelineShareInfo.url = jsonObject.getString("picUrl");
                }
            }
            
            showType = intent.getStringExtra("showType");
            logoUrl=intent.getStringExtra("logo_url");
            shareUrl=intent.getStringExtra("share_url");
            shareTitle=intent.getStringExtra("share_title");
        } catch (Exception e) {
        }

        // Closes the sheet only when shareFrom is 0 and every listed content extra is missing or
        // empty; a non-zero shareFrom keeps it open even without content.
        if (shareFrom == 0 && TextUtils.isEmpty(title) && TextUtils.isEmpty(content)
                && TextUtils.isEmpty(webpageUrl) && TextUtils.isEmpty(barcodeUrl)
                && TextUtils.isEmpty(shareWays) && TextUtils.isEmpty(imageUrl)
                && localImageRes == 0 && TextUtils.isEmpty(barcodeTitle) && TextUtils.isEmpty(specialTitle)
                && TextUtils.isEmpty(wxCircleTitle)) {
            finish();
            return;
        }

        // Moment text falls back to title and content joined by a comma, e.g. "Shoes" and "Half
        // price" give "Shoes,Half price".
        if (TextUtils.isEmpty(wxCircleTitle)){
            wxCircleTitle = title + "," + content;
        }

        // For shareFrom 4354 and 4359 a non-empty shortUrl replaces webpageUrl and no fallback is
        // applied; initShareContent runs here and again when the layout is built.
        if (shareFrom == 4354) {
            if (!TextUtils.isEmpty(this.shortUrl)) {
                this.webpageUrl = shortUrl;
            }

            initShareContent();

        } else if (shareFrom == 4359) {
            if (!TextUtils.isEmpty(this.shortUrl)) {
                this.webpageUrl = shortUrl;
            }

            initShareContent();
        } else {
            // Every other source gets the fallback shop link for each empty URL field.
            if(TextUtils.isEmpty(webpageUrl)){
                webpageUrl = "https://m.shop.example";
            }
            if(TextUtils.isEmpty(webpageUrl_)){
                webpageUrl_ = "https://m.shop.example";
            }
            if(TextUtils.isEmpty(barcodeUrl)){
                barcodeUrl = "https://m.shop.example";
            }
        }
        // Default channels are WeChat friend, WeChat moment, QQ friend, QQ space, more and copy
        // link; loadShareItems still puts only 1 and 8 into the first row.
        if (TextUtils.isEmpty(shareWays)) {
            shareWays = "1,2,3,4,6,8";
        }

        if (TextUtils.isEmpty(this.barcodeTitle)) {
            barcodeTitle = title;
        }

        if (TextUtils.isEmpty(this.channelType)) {
            channelType = "";
        }

        // Registered before any share can start, so ShareUtil already has a listener when WeChat
        // returns.
        initWxListener();

        // A remote image is downloaded on a background thread that writes shareBitmap when done;
        // until then the field stays null, and a share started in that window passes whatever the
        // field holds.
        if (!TextUtils.isEmpty(this.imageUrl)) {
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16801,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    shareBitmap = ImageUtil.returnBitmap(ShareActivity.this.imageUrl, false);
                }
            }).start();
        } else {
            // Without a remote image the local resource is decoded synchronously, and the app icon
            // is used when no resource was given or decoding returned null.
            if (localImageRes != 0) {
                shareBitmap = BitmapFactory.decodeResource(this.getResources(), localImageRes);
            }

            if (shareBitmap == null) {
                shareBitmap = BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.share_icon_app);
            }
        }

        // The timeline picture is fetched only when both its URL and its way list are non-empty,
        // again off the main thread, into timelineBitmap.
        if(this.timelineShareInfo != null && !TextUtils.isEmpty(timelineShareInfo.url) && !TextUtils.isEmpty(this.timelineShareInfo.title)) {
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16803,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    timelineBitmap = ImageUtil.returnBitmap(ShareActivity.this.timelineShareInfo.url, false);
                }
            }).start();
        }

        // Fresh lists, so buttons from an earlier call are not carried into the layout built next.
        itemsOne = new ArrayList<>();
        itemsTwo = new ArrayList<>();

        if(!TextUtils.isEmpty(giftContent)){
            giftMode = true;
        } else {
            giftMode = false;
        }
    }

    /**
     * 展示礼金分享使用的布局
     */
    private void showGiftLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16775,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Replaces the content view set in onCreate with the gift layout, showing giftContent
        // above a single row of buttons built by addGiftItems.
        setContentView(R.layout.activity_share_gift);
        giftTextView = findViewById(R.id.tv_gift);
        giftTextView.setText(giftContent);
        shareLayoutOne = findViewById(R.id.share_layout_one);
        // Cancel reports channel 15 to listeners, detaches the WeChat listener from ShareUtil and
        // closes the sheet.
        findViewById(R.id.cancel_share_button).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                        16804, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                notifyChannelClick(channelCancel);
                ShareUtil.setWXLisener(null);
                finish();
            }
        });

        if (TextUtils.isEmpty(shareWays)) {
            shareWays = "1,2,3,4,6";
        }

        addGiftItems();
        initShareContent();
    }

    /**
     * Fills the gift layout's single row from itemsOne; itemsTwo is not shown in this layout.
     */
    private void addGiftItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16776,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        loadShareItems();
        if (itemsOne.size() > 0) {
            for (int i = 0; i < itemsOne.size(); i++) {
                ShareItemView shareItemView = new ShareItemView(this);
                shareItemView.setData(itemsOne.get(i));
                shareItemView.setOnClickListener(new ShareItemView.OnShareClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onShare(int channel) {
                        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false,
                                16805, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Stored before dispatch because isWxBlocked and the secret-code dialog
                        // read selectedChannel.
                        selectedChannel = channel;
                        onShareItemClicked(channel);
                    }
                });
                shareLayoutOne.addView(shareItemView);
            }
        }
    }

    private void registerWxApi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16777,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes the application context rather than the activity, and registerApp registers the
        // app key with WeChat before any share request is sent.
        wxApi = WXAPIFactory.createWXAPI(this.getApplicationContext(), ShareUtil.weiXinAppKey);
        wxApi.registerApp(ShareUtil.weiXinAppKey);
    }

    /**
     * Runs on first show and again whenever the user comes back from WeChat or another app; an
     * exposure event is logged each time, with the gift codes in giftMode.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16778,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // After a WeChat friend share the user returns here; if no result callback has arrived,
        // the sheet closes instead of staying open.
        if (finishOnResume && !wxResultReceived) {
            finish();
        }
        if(!giftMode) {
            SPMUtil.exposureClickStatistic("aN3p7eaaaA", "0hzwuje", "分享弹窗曝光");
        } else {
            SPMUtil.exposureClickStatistic("afptABdaab", "share_pop", "分享弹窗曝光");
        }
    }

    private void showShareLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16779,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets the regular layout again and binds the two button rows, the tip header and its text
        // views.
        setContentView(R.layout.activity_share_new);
        shareScrollView = findViewById(R.id.share_layout_two_hsv);
        layoutOneContainer = findViewById(R.id.share_layout_one_ll);
        layoutTwoContainer = findViewById(R.id.share_layout_two_ll);
        tipTitleView = findViewById(R.id.share_tip_title);
        tipContentView = findViewById(R.id.share_tip_content);
        titleLayout = findViewById(R.id.share_title_ll);

        findViewById(R.id.cancel_share_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                        16806, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                notifyChannelClick(channelCancel);
                ShareUtil.setWXLisener(null);

                finish();
            }
        });

        // The tip header is shown only when tipContent is non-empty; tipTitle is shown with it
        // even when empty.
        if (TextUtils.isEmpty(tipContent)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            tipTitleView.setText(tipTitle);
            tipContentView.setText(tipContent);
        }

        // Adds the poster channel when both poster URLs are given, e.g. "1,8" becomes "1,8,13";
        // loadShareItems sorts the list, so the position does not matter.
        if(!TextUtils.isEmpty(posterBarcodeUrl) && !TextUtils.isEmpty(posterImageUrl) && !shareWays.contains("13")) {
            shareWays = shareWays + ",13";
        }

        populateTwoRows();
        initShareContent();
    }

    /**
     * Only calls super; the new intent is not read, so the fields keep the values from the first
     * launch.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false,
                16780, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
    }

    /**
     * Creates a listener bound to this instance and installs it as ShareUtil's WeChat listener,
     * replacing any earlier one.
     */
    private void initWxListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16781,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        wxShareListener = new ShareResultListener(this);
        ShareUtil.setWXLisener(wxShareListener);
    }

    /**
     * Share text without the link, used as the WeChat description; set by initShareContent.
     */
    private String shareContentText;

    private void initShareContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16782,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: content "Sale" with webpageUrl L gives shareContentText "Sale" and content
        // "Sale L"; when L starts with "http", a second call finds it and sets shareContentText to
        // "Sale " with a trailing space.
        if (!TextUtils.isEmpty(content) && content.contains("http")) {
            shareContentText = content.substring(0, content.indexOf("http"));
        } else {
            shareContentText = content;
            content += " " + webpageUrl;
        }
        // An empty title falls back to ShareUtil's share title, and specialTitle then to that
        // title; a tap builds shareText from specialTitle.
        if (TextUtils.isEmpty(title)) {
            title = ShareUtil.getShareTitle();
        }
        if (TextUtils.isEmpty(specialTitle)) {
            specialTitle = title;
        }

    }

    private void populateTwoRows() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16783,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each button, in either row, records its channel in selectedChannel before dispatch, the
        // same as in the gift row.
        loadShareItems();
        if (itemsOne.size() > 0) {
            for (int i = 0; i < itemsOne.size(); i++) {
                ShareItemView shareItemView = new ShareItemView(this);
                shareItemView.setData(itemsOne.get(i));
                shareItemView.setOnClickListener(new ShareItemView.OnShareClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onShare(int channel) {
                        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false,
                                16807, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }

                        selectedChannel = channel;
                        onShareItemClicked(channel);
                    }
                });
                layoutOneContainer.addView(shareItemView);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            int widthPixel = (getResources().getDisplayMetrics().widthPixels - DimenUtils.dip2px(this, 70) * 5) / 2;
            params.gravity = Gravity.TOP;
        }

        // The second row is shown only when it has items, and gets a 25 dp top margin when the
        // first row is also present.
        if (itemsTwo.size() > 0) {
            shareScrollView.setVisibility(View.VISIBLE);
            for (int i = 0; i < itemsTwo.size(); i++) {
                ShareItemView shareItemView = new ShareItemView(this);
                shareItemView.setData(itemsTwo.get(i));
                shareItemView.setOnClickListener(new ShareItemView.OnShareClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onShare(int channel) {
                        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false,
                                16808, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }

                        selectedChannel = channel;
                        onShareItemClicked(channel);
                    }
                });
                layoutTwoContainer.addView(shareItemView);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            int widthPixel = (getResources().getDisplayMetrics().widthPixels - DimenUtils.dip2px(this, 70) * 5) / 2;
            if (itemsOne.size() > 0) {
                params.setMargins(0, DimenUtils.dip2px(this, 25), 0, 0);
            }
            params.gravity = Gravity.TOP;
            layoutTwoContainer.setLayoutParams(params);

        } else {
            shareScrollView.setVisibility(View.GONE);
        }
    }

    private void loadShareItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16784,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SPMUtil.getSwtichValue("sharegroup", "1");
        SPMUtil.getSwtichValue("shareSNsquare", "1");
        SPMUtil.getSwtichValue("sharetipoff", "1");
        SPMUtil.getSwtichValue("shareLuckyMoney", "1");

        // Texts and icons are parallel arrays indexed by channel number minus one.
        String[] array = getResources().getStringArray(R.array.share_texts_new);
        TypedArray imagesArray = getResources().obtainTypedArray(R.array.share_img_new);

        // Icon resource ids are copied out because the TypedArray is recycled right after and must
        // not be read once recycled.
        int[] images = new int[imagesArray.length()];
        for (int i = 0; i < imagesArray.length(); i++) {
            images[i] = imagesArray.getResourceId(i, 0);
        }

        imagesArray.recycle();

        // Empty shareWays falls back to WeChat friend and copy link.
        if (TextUtils.isEmpty(shareWays)) {
            shareWays = "1,8";
        }

        // Each entry must be a plain integer from 1 to the array length with no spaces: " 2" makes
        // parseInt throw, and 0 or a number past the end of the arrays makes the lookup throw.
        String[] tempChannel = shareWays.split(",");
        int[] channels = new int[tempChannel.length];
        String[] ways = new String[channels.length];
        int[] ways2 = new int[channels.length];

        for (int i = 0; i < tempChannel.length; i++) {
            channels[i] = Integer.parseInt(tempChannel[i]);
        }

        // Sorting fixes the button order by channel number, e.g. "8,1" gives friend then copy
        // link; duplicates stay, so "1,1" yields two friend buttons.
        Arrays.sort(channels);

        for (int i = 0; i < channels.length; i++) {
            ways[i] = array[channels[i] - 1];
            ways2[i] = images[channels[i] - 1];

            ShareModel item = new ShareModel();
            item.setTitle(ways[i]);
            item.setImgRes(ways2[i]);
            item.setShareWay(channels[i]);

            // Only channels 1 and 8 are added, up to five buttons; every other channel builds a
            // model that is then dropped.
            if (channels[i] != channelSms && itemsOne.size() < 5
                    && (channels[i] == channelWxFriend || channels[i] == channelCopyLink)) {
                itemsOne.add(item);
            }
        }
    }

    private void onShareItemClicked(int channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false,
                16785, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When the network caller has a task URL filter, the page, barcode and image URLs are
        // rewritten through it on each tap; a malformed URL throws and leaves it and any later URL
        // unfiltered.
        SuningHurlStack.UrlFilter filter = SuningCaller.getInstance().getTaskUrlFilter();
        if(filter != null){
            try {
                if (!TextUtils.isEmpty(webpageUrl)){
                    webpageUrl = filter.performFiltering(new URL(webpageUrl)).toString();
                }
                if (!TextUtils.isEmpty(barcodeUrl)){
                    barcodeUrl = filter.performFiltering(new URL(barcodeUrl)).toString();
                }
                if (!TextUtils.isEmpty(imageUrl)){
                    imageUrl = filter.performFiltering(new URL(imageUrl)).toString();
                }
            } catch (Exception e) {
            }
        }
        //以tab切割分享内容
        shareText = this.specialTitle + "\t\t" + this.webpageUrl;
        // shareText joins specialTitle and the filtered webpageUrl with two tab characters, e.g.
        // "Shoes\t\tL"; copy link passes it through ShareUtil.shareWebUrl.
        switch (channel) {
            case channelWxFriend:
                // Set before sharing so onResume can close the sheet when the user returns without
                // a WeChat result.
                this.finishOnResume = true;
                notifyChannelClick(channelWxFriend);
                shareToWxFriend();
                break;

            case channelWxCircle:
                notifyChannelClick(channelWxCircle);
                shareToWxCircle();
                break;

            // QQ friend, QQ space and more only notify listeners and leave the sheet open.
            case channelQqFriend:
                notifyChannelClick(channelQqFriend);
                break;

            case channelQzone:
                notifyChannelClick(channelQzone);
                break;

            case channelMore:
                notifyChannelClick(channelMore);
                break;

            case channelUnused7:
                notifyChannelClick(channelUnused7);
                doNothing();
                break;

            case channelCopyLink:
                notifyChannelClick(channelCopyLink);
                copyLinkToClipboard();
                break;

            case channelCardSquare:
                notifyChannelClick(channelCardSquare);
                shareToCardSquare();
                break;

            case channelReport:
                notifyChannelClick(channelReport);
                SPMUtil.setSpmClick("share", "channel","report");
                finish();
                break;

            // Red packet posts its ChannelEvent directly, so EventBus subscribers receive it even
            // when channelCallbackNeeded is false, and then closes.
            case channelHongbao:
                ChannelEvent event = new ChannelEvent();
                event.channel = channelHongbao;

                EventBus.getDefault().post(event);
                SPMUtil.setSpmClick("share", "channel","hongbao");
                finish();
                break;

            case channelPoster:
                notifyChannelClick(channelPoster);
                openPoster();
                break;

            case channelGroup:
                if(shareFrom == 4354) {
                    SPMUtil.setClickStatistic("share", "channel","group", "1");

                }
                // Group needs a login: result 1 routes to the group page with newBarcode as
                // keyword and closes, while any other result leaves the sheet open.
                gotoLogin(new LoginListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoginResult(int result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect,
                                false, 16809, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if(result == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("keyword", newBarcode);
                            BaseModule.pageRouter(ShareActivity.this, 0, 240007, bundle);
                            finish();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    private void shareToWxFriend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16786,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reports event 121405 and a layout-specific SPM click, plus one extra event for shareFrom
        // 4360 or 4361.
        reportClickEvent("121405");
        if(giftMode) {
            SPMUtil.setSpmClick("afptABdaab", "channel", "wxfriend");
        } else {
            SPMUtil.setSpmClick("aN3p7eaaaA", "0hzwuje","1");
        }

        if(shareFrom == 4360) {
            reportClickEvent("1340301");
        } else if(shareFrom == 4361) {
            reportClickEvent("1300722");
        }
        if (wxApi.isWXAppInstalled()) {
            // The mini-program share returns at once and skips the close check below, so the sheet
            // waits for the listener or onResume.
            if (userMini) {
                ShareUtil.shareMiniProgram(getApplicationContext(), this.userName, this.miniPath, this.webpageUrl, title, content, shareBitmap,
                        wxApi, miniType);
                return;
            } else{
                // A timeline picture for way "1" is sent and finish() requested, but finish() does
                // not leave the method, so the shareFrom branch below still runs.
                if (hasTimelineWay("1")) {
                    ShareUtil.sharePicToWX(this, timelineBitmap, "1", wxApi);
                    finish();
                }
                // shareFrom 4358 sends nothing and detaches ShareUtil's listener; 4354 shows the
                // secret code when isWxBlocked says so; 4369 sends filePaths as several pictures;
                // all others send a web page with shareContentText and scene "1".
                if(shareFrom == 4358){
                    ShareUtil.setWXLisener(null);

                } else if(shareFrom == 4354 && isWxBlocked()){
                    shareSecretCode();
                } else if(shareFrom == 4369) {
                    ShareUtils.shareMutiPicsToWXFriend(this, this.filePaths);
                    finish();
                } else {
                    ShareUtil.shareToWeiXin(this.getApplicationContext(), this.title, shareContentText, shareBitmap, this.webpageUrl,
                            "1", wxApi);
                    SuningLog.e("---sharewx---", "wx friend,title:" + this.title + ",content:" + shareContentText);
                }
            }
            // Closes right away only when no static listener exists and sharing is not blocked;
            // initWxListener sets one in readIntentExtras, so the sheet usually waits for the
            // callback or onResume.
            if (wxShareListener == null && !isWxBlocked()) {
                finish();
            }

        } else if (ShareUtil.isAppInstalled2(this, "com.tencent.mm") == 0) {
            displayToast(R.string.app_share_no_weixin);
            SPMUtil.setSPM(3);

        } else if (ShareUtil.isAppInstalled2(this, "com.tencent.mm") == 2) {
            displayToast(R.string.app_share_huawei);

        } else if (ShareUtil.isAppInstalled2(this, "com.tencent.mm") == 3) {
            displayToast(R.string.app_share_low_weixin);
        }
    }

    private void shareSecretCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16787,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the secret code instead of sharing directly; the dialog then copies it and opens
        // the app for the selected channel.
        showSecretCodeDialog(secretCode);
    }

    private void shareToWxCircle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16788,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same statistics pattern as the friend channel, with the moment event codes.
        reportClickEvent("121406");
        if(giftMode) {
            SPMUtil.setSpmClick("afptABdaab", "channel", "wxsquare");
        } else {
            SPMUtil.setSpmClick("share", "channel","wxsquare");
        }

        if (shareFrom == 4360) {
            reportClickEvent("1340302");
        } else if (shareFrom == 4361) {
            reportClickEvent("1300723");
        }

        // Branch order matters: a blocked 4354 share wins over a way "2" timeline picture; 1000
        // uses wxCircleTitle as description, 4359 uses shareContentText, others repeat the title;
        // pictures use scene "0", links an empty scene.
        if (wxApi.isWXAppInstalled()) {
            if(shareFrom == 4354 && isWxBlocked()) {
                shareSecretCode();
            } else if (hasTimelineWay("2")) {
                ShareUtil.sharePicToWX(this, timelineBitmap, "0", wxApi);
                finish();
            } else if (shareFrom == 4369) {
                ShareUtils.shareMutiPicsToWXCircle(this, "", this.filePaths);
                finish();
            } else if(shareFrom == 1000){
                ShareUtil.shareToWeiXin(this.getApplicationContext(), title, wxCircleTitle, shareBitmap, webpageUrl,
                        "", wxApi);
                SuningLog.e("---share2wx---", "wx friend,title:" + this.title + ",content:" + wxCircleTitle);
            }else if(shareFrom == 4359){
                ShareUtil.shareToWeiXin(this, title, shareContentText, shareBitmap, webpageUrl,
                        "", wxApi);
            }else{
                ShareUtil.shareToWeiXin(this, title, title, shareBitmap, webpageUrl,
                        "", wxApi);
            }
            // Same early-close rule as the friend channel.
            if(wxShareListener == null && !isWxBlocked()) {
                finish();
            }
        } else if (ShareUtil.isAppInstalled2(this, "com.tencent.mm") == 0) {
            displayToast(R.string.app_share_no_weixin);
            SPMUtil.setSPM(3);

        } else if (ShareUtil.isAppInstalled2(this, "com.tencent.mm") == 2) {
            displayToast(R.string.app_share_huawei);

        } else if (ShareUtil.isAppInstalled2(this, "com.tencent.mm") == 3) {
            displayToast(R.string.app_share_low_weixin);
        }
    }

    private void copyLinkToClipboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16789,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SPMUtil.setSpmClick("aN3p7eaaaA", "0hzwuje","7");
        if (shareFrom == 4360) {
            reportClickEvent("1340306");
        }
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The clip holds shareText as rewritten by ShareUtil.shareWebUrl for channel 8, while the
        // log prints shareText before that rewrite.
        ClipData content = ClipData.newPlainText("sn", ShareUtil.shareWebUrl(shareText, channelCopyLink));
        clipboardManager.setPrimaryClip(content);
        displayToast(R.string.act_shake_cloudbox_copy_toast);
        reportClickEvent("121410");
        SuningLog.e("clipboard_content", shareText);
        finish();
    }

    private void doNothing() {

    }

    private void shareToCardSquare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16790,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        reportClickEvent("2018071103");
        SPMUtil.setSpmClick("share", "channel","square");
        // Hands the image, title, content, channel type and a card-square link built from
        // webpageUrl to the card page, then closes.
        Bundle bundle = new Bundle();
        bundle.putString("cardImage", imageUrl);
        bundle.putString("cardTitle", title);
        bundle.putString("cardDesc", content);
        bundle.putString("cardButton", ShareUtil.shareWebUrl(webpageUrl, channelCardSquare));
        bundle.putString("channelType", channelType);
        Module.pageRouter(this, 0, 220001, bundle);
        SuningLog.e("circle_share", webpageUrl);
        finish();
    }

    /**
     * 跳转Poster页面
     */
    private void openPoster() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16791,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        SPMUtil.setSpmClick("share", "channel","poster");
        // showType "2" opens the screenshot page with logo, title and share_url, which falls back
        // to posterBarcodeUrl when empty; any other value, null included, opens the long-image
        // page with both poster URLs.
        if ("2".equals(showType)) {
            Intent intent = new Intent(this, ScreenShotShareActivity.class);
            intent.putExtra("showType", showType);
            intent.putExtra("logo_url", logoUrl);
            intent.putExtra("share_title", shareTitle);
            if (TextUtils.isEmpty(shareUrl)) {
                intent.putExtra("share_url", posterBarcodeUrl);
            } else {
                intent.putExtra("share_url", shareUrl);
            }
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LongImageShareActivity.class);
            intent.putExtra("imageUrl", posterImageUrl);
            intent.putExtra("barcodeUrl", posterBarcodeUrl);
            startActivity(intent);
        }
        SuningLog.e("-----screenshot--------showType="+showType+"----share_title="+shareTitle+"----share_url="+shareUrl+"----logo_url="+logoUrl);

        // The sheet closes right after the poster page is started.
        finish();
    }

    /**
     * Forwards an event code to ShareUtil's click listener when one is registered; otherwise the
     * code is dropped.
     */
    public void reportClickEvent(String clickEvent) {
        if (PatchProxy.proxy(new Object[]{clickEvent}, this, changeQuickRedirect, false, 16792,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ShareUtil.getClickEventLisener() != null) {
            ShareUtil.getClickEventLisener().setClickEvent(clickEvent);
        }
    }

    /**
     * Reports a channel to ShareUtil's click-channel listener and posts a ChannelEvent, both only
     * when channelCallbackNeeded is set; every cancel path passes channel 15.
     */
    public void notifyChannelClick(int channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 16793,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (channelCallbackNeeded && ShareUtil.getClickChannelEventLisener() != null) {
            ShareUtil.getClickChannelEventLisener().onClickChannel(channel);
        }

        if(channelCallbackNeeded) {
            ChannelEvent event = new ChannelEvent();
            event.channel = channel;

            EventBus.getDefault().post(event);
            Log.e("channel", "ChannelEvent");
        }
    }

    /**
     * Checks whether the comma list in timelineShareInfo.title holds way as an exact entry: with
     * "1,2", "2" matches, and with "12", "1" does not; false when title or url is empty.
     */
    private boolean hasTimelineWay(String way) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{way}, this, changeQuickRedirect, false, 16794,
                new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if(timelineShareInfo != null && !TextUtils.isEmpty(timelineShareInfo.title) && !TextUtils.isEmpty(timelineShareInfo.url)) {
            String[] ways = timelineShareInfo.title.split(",");
            if(ways.length > 0) {
                for(int i = 0; i < ways.length; i++) {
                    if(way.equals(ways[i])) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * A set blockNext is consumed once and yields false; otherwise a ShareUtil flag is compared
     * with "1" for the WeChat channels or the QQ channels, and every other channel yields false.
     */
    private boolean isWxBlocked(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16795,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if(blockNext) {
            blockNext = false;
            return false;
        }
        if(selectedChannel == channelWxFriend || selectedChannel == channelWxCircle) {
            return "1".equals(ShareUtil.BLOCKQQ);
        } else if(selectedChannel == channelQqFriend || selectedChannel == channelQzone) {
            return "1".equals(ShareUtil.BLOCKWX);
        }
        return false;
    }

    /**
     * Copies text as plain clip data; empty text or a missing clipboard service does nothing.
     */
    private void copyToClipboard(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 16796,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (manager == null) {
            return;
        }
        ClipData content_ = ClipData.newPlainText("sn", content);
        manager.setPrimaryClip(content_);
    }

    /**
     * Left button only dismisses; right button copies the code, opens QQ for channels 3 and 4 and
     * WeChat for any other, then dismisses and closes the sheet.
     */
    private void showSecretCodeDialog(final String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 16797,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        View view = View.inflate(this, R.layout.dialog_secret_code_created, null);

        TextView textView = view.findViewById(R.id.tv_cdialog_content);
        textView.setText(code);

        Button left = view.findViewById(R.id.btn_cdialog_left);
        Button right = view.findViewById(R.id.btn_cdialog_right);
        left.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                        16810, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                        16802, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                copyToClipboard(code);
                if (selectedChannel == channelQqFriend || selectedChannel == channelQzone) {
                    JumpTo3rdAppUtil.jumpTo3rdApp(getApplicationContext(), "com.tencent.mobileqq",
                            "com.tencent.mobileqq.activity.SplashActivity");
                } else {
                    JumpTo3rdAppUtil.jumpTo3rdApp(getApplicationContext(), "com.tencent.mm",
                            "com.tencent.mm.ui.LauncherUI");
                }
                dialog.dismiss();
                finish();
            }
        });

        // Assigned before show(), so the listeners, which run only on a later click, find this
        // dialog in the field.
        dialog = new Dialog(this, R.style.Activity_MyDialog);
        dialog.setContentView(view);
        dialog.show();

    }


    /**
     * Only calls super; results from pages started here are not handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 16798,
                new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A finger lifted above the top of pop_layout counts as cancel, e.g. with the top at 900 px,
     * lifting at y 400 closes and at y 1000 does not; pop_layout must exist in the current layout,
     * and super is called every time.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect,
                false, 16799, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.pop_layout);
        int height = buttonLayout.getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                notifyChannelClick(channelCancel);
                finish();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only calls super; the static listener stays in ShareUtil but reaches this activity only
     * through a WeakReference.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16800,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    /**
     * WeChat result callback installed in ShareUtil; holding the activity weakly keeps the static
     * reference from keeping it reachable, and results are ignored once it is gone or finishing.
     */
    public static class ShareResultListener implements ShareUtil.WXShareLisener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<ShareActivity> activityRef;

        public ShareResultListener(ShareActivity activity) {
            activityRef = new WeakReference<ShareActivity>(activity);
        }

        @Override
        public void onWXshareSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16811,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Success sets wxResultReceived first so onResume does not finish again, then returns
            // wx_share_result "1" with RESULT_OK.
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                activityRef.get().wxResultReceived = true;
                Intent intent = new Intent();
                intent.putExtra("wx_share_result", "1");
                activityRef.get().setResult(Activity.RESULT_OK, intent);
                activityRef.get().finish();
            }
        }

        @Override
        public void onWXShareFailed() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16812,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Failure records SPM state 2 and returns wx_share_result "0", also with RESULT_OK, so
            // callers must read the extra to tell the outcomes apart.
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                SPMUtil.setSPM(2);
                activityRef.get().wxResultReceived = true;
                Intent intent = new Intent();
                intent.putExtra("wx_share_result", "0");
                activityRef.get().setResult(Activity.RESULT_OK, intent);
                activityRef.get().finish();
            }
        }
    }

    /**
     * Title under which this screen is reported to the statistics of the base activity.
     */
    @Override
    public String getStatisticsTitle() {
        return "分享弹窗";
    }

    /**
     * Reports page statistics as disabled for this screen.
     */
    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }
}
