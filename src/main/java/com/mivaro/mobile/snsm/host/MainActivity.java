/*
 * Runs the app's main tabbed screen, which has four tabs, optionally overlays a cached promotional
 * layer with a countdown, and coordinates the dialogs that may follow it. Tabs are built by
 * getTabItems; login gates the Message and MyEbuy tabs in onPreTabChanged; menu-data events later
 * restyle tab icons, names and the MyEbuy cash badge. The overlay is chosen by findEffectDmBean
 * from a list kept in preferences and drawn by showDmBean. When it is clicked, skipped or its
 * timer ends, the shared handler hides it and then checks for a reminder dialog. The dmShowing and
 * showPushDialog flags defer the update dialog until neither overlay nor reminder is up. Back on
 * the home tab needs two presses within 2 seconds. On API 24 and above, when a switch is on,
 * getWindowManager returns a proxy that re-registers views via reflection.
 */
package com.mivaro.mobile.snsm.host;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.mobile.download.util.DownloadResIds;
import com.mivaro.mobile.ebuy.barcode.util.ImageFileUtil;
import com.mivaro.mobile.ebuy.category.CategoryFragment;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snjsbhome.home.SNJsbHomeFragment;
import com.mivaro.mobile.snjsbhome.home.bean.CashTotalBean;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeTabListItemBean;
import com.mivaro.mobile.snjsbhome.home.event.JsbHomeLoadedEvent;
import com.mivaro.mobile.snjsbhome.home.event.JsbHomeMenuDataEvent;
import com.mivaro.mobile.snjsbhome.home.task.CashTotalCountTask;
import com.mivaro.mobile.snjsbhome.util.CMSUtil;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStatisticUtil;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.dm.model.DmNewBean;
import com.mivaro.mobile.snsm.host.dm.model.DmPicBean;
import com.mivaro.mobile.snsm.host.dm.model.EffectDmBean;
import com.mivaro.mobile.snsm.host.dm.tracking.DmTracker;
import com.mivaro.mobile.snsm.host.dm.view.DMH5View;
import com.mivaro.mobile.snsm.host.initial.AppInitializer;
import com.mivaro.mobile.snsm.host.initial.InitialService;
import com.mivaro.mobile.snsm.host.push.ui.AlarmReceiver;
import com.mivaro.mobile.snsm.host.push.HomeRemindHelper;
import com.mivaro.mobile.snsm.host.version.update.HotfixInfo;
import com.mivaro.mobile.snsm.host.version.update2.UpdateTracker;
import com.mivaro.mobile.snsm.host.version.view.NotificationProgressService;
import com.mivaro.mobile.snsm.util.CountDownTimer2;
import com.mivaro.mobile.snsm.util.PermissionUtils;
import com.mivaro.mobile.snsm.util.ReflectUtils;
import com.mivaro.mobile.util.FileUtil;
import com.mivaro.mobile.util.ImageFetchUtil;
import com.mivaro.mobile.widget.SuningMainActivity;
import com.mivaro.mobile.widget.SuningTabFragment;
import com.mivaro.mobile.widget.SuningTabHost;
import com.mivaro.mobile.widget.TabInfo;
import com.mivaro.mobile.yunxin.activity.fragment.YXTabFragment;
import com.mivaro.service.ebuy.service.base.event.BackstageEvent;
import com.mivaro.service.ebuy.service.base.event.CashCountResultEvent;
import com.mivaro.service.ebuy.service.base.event.CashCountSendEvent;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.HomePopViewEvent;
import com.mivaro.service.ebuy.service.base.event.HomeRemindStatEvent;
import com.mivaro.service.ebuy.service.base.event.MainTabChangedEvent;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.OnNewIntentEvent;
import com.mivaro.service.ebuy.service.base.event.ProcessStateEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.event.CartEvent;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.io.File;
import java.io.IOException;
import java.net.HttpCookie;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONObject;

/**
 * 首页
 *
 */
public class MainActivity extends SuningMainActivity implements SuningTabHost.OnPreTabChangedListener {
    /**
     * Badge text on the MyEbuy tab, captured in createMyEbuyTab; filled by the cash-total query
     * and shown only when the user is logged in and the menu data allows it.
     */
    private TextView myEbuyRemarkText;
    /**
     * Captured only when createTabView builds the custom view for tab index 2.
     */
    private TextView tabMarkText;
    /**
     * Unread badge on the Message tab, captured in createMessageTab and updated by MessageEvent.
     */
    private TextView messageRemarkText;

    /**
     * Set by the second back press once the task has moved to the background; onResume sees it and
     * retries the promotional overlay.
     */
    private boolean backExitPending;//是否按过back退出
    /**
     * When 1 on a no-guide channel, the second back press also calls the application's exit.
     */
    public static int exitMode;//退出app模式
    private boolean tabRepeatAllowed = true;//限制重复点击tab的频率
    /**
     * Window after finish() redirects to tab 0 during which another finish() call is swallowed.
     */
    private static long exitIntervalMillis = 50;
    /**
     * Static, so the timestamp is shared by every instance of this activity.
     */
    private static long lastBackPressTime;
    /**
     * True while the overlay container is visible; it blocks the update dialog and the reminder
     * check in onCreate.
     */
    private boolean dmShowing = false;//广告是否正在显示
    /**
     * Picture index of the ad shown last, loaded from preferences; findEffectDmBean moves on to
     * the picture after it.
     */
    private int dmIndex = 0;//用户配置的广告是第几个滚动广告
    private long lastPopTime = 0;
    private boolean showPushDialog;
    private List<JsbHomeTabListItemBean> tabListItems;
    /**
     * Records the isClear argument of the latest showDmView call.
     */
    private boolean dmPreviewRequested;
    private Map<String, List<Bitmap>> bitmapCache = new HashMap<>();
    private Map<String, Drawable> drawableCache = new HashMap<>();
    /**
     * Holds the tracker type constant for the kind of content on screen (H5, gif or plain image)
     * and is passed as the page id to every overlay tracking call.
     */
    private String currentH5Path = "";
    private RelativeLayout homePopH5Container;

    private FrameLayout dmContainerView;
    /**
     * Id of the ad shown last, read from preferences; when it matches an ad, that ad's pictures
     * rotate instead of restarting at 0.
     */
    private String dmShowId;
    /**
     * Set by ProcessStateEvent when the app returns to the front on the home tab; onResume then
     * retries the overlay, and showDmBean counts the show against its limit.
     */
    private boolean dmPendingShow;

    /**
     * Main-thread handler with three codes: 0 ends the double-back window, 1000 hides the overlay
     * and schedules 1001, and 1001 runs the reminder check. Every sender removes pending 1000
     * messages first, so only one hide is queued.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Arrives 2000 ms after the first back press; it unlocks the tabs so the next
                    // press starts the double-back sequence again.
                    SuningLog.e("--------kim----onResume-------------" + getTabLocked());
                    backExitPending = false;
                    setTabLocked(false);
                    break;

                // Posted 200 ms after an overlay click, a skip tap or the timer ending; the timer
                // is cancelled and nulled so a later showDmBean starts a fresh one.
                case 1000://dm广告停止
                    SuningLog.i("Alex", "-----DM_HIDDEN_VIEW-----:");
                    if (dmContainerView != null) {
                        SuningLog.i("Alex", "-----DM_HIDDEN_VIEW----222-:");
                        SuningLog.e("--------kim----onResume-----DM_HIDDEN_VIEW");
                        dmShowing = false;
                        dmContainerView.setVisibility(View.GONE);
                        // The reminder check waits 200 ms after the container is hidden and is
                        // only scheduled when a container existed.
                        handler.sendEmptyMessageDelayed(1001, 200);
                        hideDmPopView();
                    }
                    if (dmCountDownTimer != null) {
                        dmCountDownTimer.cancel();
                        dmCountDownTimer = null;
                    }
                    break;

                // If no reminder appears, a sticky all-false HomeRemindStatEvent is posted, which
                // onSuningEvent(HomeRemindStatEvent) turns into the update dialog.
                case 1001:
                    showPushDialog = HomeRemindHelper.showRemindIfNeeded(MainActivity.this);
                    HomeRemindStatEvent homeRemindStatEvent = new HomeRemindStatEvent();
                    SuningLog.i("Alex", "-----CHECK_PUSH_VIEW-----mShowPushDialog:" + showPushDialog);
                    if (!showPushDialog) {
                        homeRemindStatEvent.setDmShow(false);
                        homeRemindStatEvent.setPushDialog(false);
                        EventBusProvider.postSticky(homeRemindStatEvent);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Replaced on each showDmBean call and cleared by message 1000.
     */
    private DmCountDownTimer dmCountDownTimer;
    /**
     * Hidden when the Show tab is about to be selected.
     */
    private LinearLayout dmPopupLayout;
    private boolean homeTabSelected = true;//tab第一次切换Home
    /**
     * True between onResume and onPause.
     */
    private boolean resumed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that any getWindowManager call made during base setup
        // already gets the proxy when it is enabled.
        fixWindowManager();
        super.onCreate(savedInstanceState);
        // Tab height scales with screen width at 98/720; a 1080 px wide screen gives 1080*98/720 =
        // 147 px. The multiplication comes before the integer division, so precision is kept.
        setTabHeight(SuningApplication.getInstance().getDeviceInfoService().getScreenWidth(this) * 98 / 720);
        setTabHostBackground(-1);

        if (getUserService().isConvincedLogin()) {
            // 自动登录
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    onSuningEvent(new UserEvent(UserEvent.TYPE_AUTO_LOGIN));
                }
            });
        }
        // Sends the launch intent down the same path as later intents: tab selection from
        // "main_tab_index", the OnNewIntentEvent broadcast and the optional overlay preview.
        onNewIntent(getIntent());
        setOnPreTabChangedListener(this);
        scheduleNotificationAlarm();
        // Reloads the stored index and id before showing; the reminder is checked here only if no
        // overlay appeared, otherwise message 1001 checks it after the overlay hides.
        showDmView(true);
        if (!dmShowing) {
            showPushDialog = HomeRemindHelper.showRemindIfNeeded(this);
        }
        SuningSP.getInstance().putPreferencesVal("tabHeight", getTabHeight());
        SuningLog.e("----------", "line 1508 onCreate queryCashCount()");
        // Fills the MyEbuy badge right away when a session already exists; a logged-out user only
        // gets the badge hidden.
        queryCashCount2();

        createdAtMillis = System.currentTimeMillis();
        initDmContainer();
        //第一次启动App
        if (!SuningApplication.getInstance().isNotNormalStart) {
            SuningApplication.getInstance().isNotNormalStart = true;
            try {
                startService(new Intent(MainActivity.this, InitialService.class));
            } catch (Exception e) {
                SuningLog.e("isnormalstart", e);
            }
        }

        // On this one brand and device pair, the permission request waits 5 seconds and only
        // happens if the activity is not finishing and is still the top activity; everywhere else
        // it runs at once.
        if ("Sony".equals(Build.BRAND) && "G8142".equals(Build.DEVICE)) {
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    if (MainActivity.this.isFinishing()) {
                        return;
                    }
                    if (DmTracker.isTopActivity(MainActivity.class.getName(),
                            MainActivity.this)) {
                        MainActivity.this.requestLocationPermissionIfNeeded();
                    }
                }
            }, 5000L);
        } else {
            requestLocationPermissionIfNeeded();
        }
    }

    /**
     * Asks for fine location only when all four hold: first entry into the app, the user skipped
     * the initial page, the home tab is current, and the permission is not yet granted. Request
     * code 10 pairs with onRequestPermissionsResult.
     */
    private void requestLocationPermissionIfNeeded() {
        if (getDeviceInfoService().isFirstEnterApp() && SuningSP.getInstance().getPreferencesVal("action_initial_page_user_skip", false)
                && getCurrentTabIndex() == 0 && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    10);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single granted result reports "1"; anything else reports "2", including the empty
        // arrays Android returns when the request is interrupted.
        if (requestCode == 10) {
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意授权
                PermissionUtils.reportClick("38mc3j6", "1");
            } else {
                //拒绝授权
                PermissionUtils.reportClick("38mc3j6", "2");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the flag means a recreated activity starts InitialService again in onCreate.
        SuningApplication.getInstance().isNotNormalStart = false;
    }

    /**
     * 初始化广告容器
     */
    private void initDmContainer() {
        homePopH5Container = (RelativeLayout) findViewById(R.id.home_pop_h5_web_view_container);
    }

    /**
     * 唤起推广弹层
     *
     * @param isClear
     */
    private void showDmView(boolean isClear) {
        // isClear true reloads the persisted index and id, so rotation continues across launches;
        // false reuses what is already in memory. Nothing is shown unless the current intent
        // carries "is_need_add_dm_view".
        dmPreviewRequested = isClear;
        if (isClear) {
            dmIndex = SuningSP.getInstance().getPreferencesVal("dm_history_data_show_dm_index", 0);
            dmShowId = SuningSP.getInstance().getPreferencesVal("dm_history_data_show_dm_id", "");
        }
        //判断广告弹层没有被打开，并且是从开屏页面带回的标志
        if (!dmShowing && getIntent().getBooleanExtra("is_need_add_dm_view", false)) {
            FrameLayout mContentView = (FrameLayout) findViewById(android.R.id.content);
            // The container is found by tag so repeated calls never add a second one to the
            // content frame; a new one starts GONE until showDmBean decides to reveal it.
            View dmAddContentView = (View) mContentView.findViewWithTag("dm_add_content_view_tag");
            if (dmAddContentView == null) {
                dmContainerView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.dm_layout, null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                dmContainerView.setVisibility(View.GONE);
                dmContainerView.setTag("dm_add_content_view_tag");
                mContentView.addView(dmContainerView, layoutParams);
            } else {
                // An existing field reference wins; the tagged view is adopted only when the field
                // is still null.
                if (dmContainerView == null) {
                    dmContainerView = (FrameLayout) dmAddContentView;
                }
            }
            EffectDmBean currentDmBean = findEffectDmBean(dmShowId, dmIndex);
            // For a pending back-to-front show with tabs unlocked, an ad whose show limit is
            // exhausted is hidden and nothing is drawn.
            if (currentDmBean != null && dmPendingShow && !tabLocked
                    && currentDmBean.getDmNewBean() != null && !DmTracker.isWithinShowLimit(currentDmBean.getDmNewBean().getId())) {
                hideDmPopView();
                return;
            }
            // Only non-H5 ads persist their position and id. Example: stored index 1, same id,
            // three pictures; picture 2 is shown and 2 is stored, and the next launch wraps 3 back
            // to 0.
            if (isClear) {
                //如果数据不为null，就保存数据。
                if ((null != currentDmBean) && TextUtils.isEmpty(currentDmBean.getDmH5Path())) {
                    DmNewBean newBean = currentDmBean.getDmNewBean();
                    if (null != newBean) {
                        String dmId = newBean.getId();
                        int position = currentDmBean.getPosition();
                        SuningSP.getInstance().putPreferencesVal("dm_history_data_show_dm_index", position);
                        SuningSP.getInstance().putPreferencesVal("dm_history_data_show_dm_id", dmId);
                    }
                }
            }
            showDmBean(currentDmBean);
            // Cleared after every attempt that reaches this point, whether or not an ad was drawn.
            dmPendingShow = false;
        }
    }

    /**
     * 隐藏推广弹层
     */
    private void hideDmPopView() {
        // The event is sticky with dmShow 2 for hidden, matching 1 in showDmPopView, so
        // subscribers that arrive later still see the latest overlay state.
        HomePopViewEvent homeViewEvent = new HomePopViewEvent();
        homeViewEvent.setDmShow(2);
        EventBusProvider.postSticky(homeViewEvent);
    }

    /**
     * 显示推广弹层
     */
    private void showDmPopView() {
        HomePopViewEvent homeViewEvent = new HomePopViewEvent();
        homeViewEvent.setDmShow(1);
        EventBusProvider.postSticky(homeViewEvent);
    }


    /**
     * 唤起埋点
     *
     * @param eventDmBean
     * @param typeCode
     * @param pagaId
     * @param isClick
     */
    private void trackDmEvent(EffectDmBean eventDmBean, String typeCode, String pagaId, boolean isClick) {
        // The position is reported one-based, so picture 0 is image 1. Ads with dmType "1" use the
        // URL-carrying tracker calls with their click URL; isClick picks click or exposure.
        if (eventDmBean != null) {
            DmNewBean dmNewBean = eventDmBean.getDmNewBean();
            if (dmNewBean != null) {
                String dmType = dmNewBean.getDmType();
                String linkUrl = dmNewBean.getApsClickUrl();
                String id = dmNewBean.getId();
                int imageIndex = eventDmBean.getPosition() + 1;
                if (!TextUtils.isEmpty(dmType) && "1".equals(dmType)) {
                    if (isClick) {
                        DmTracker.trackClickWithUrl("DM0001", typeCode, typeCode, id, imageIndex, pagaId, linkUrl);
                    } else {
                        DmTracker.trackExposureWithUrl("DM0001", typeCode, typeCode, id, imageIndex, pagaId, linkUrl);
                    }
                } else {
                    if (isClick) {
                        DmTracker.trackClick("DM0001", typeCode, typeCode, id, imageIndex, pagaId);
                    } else {
                        DmTracker.trackExposure("DM0001", typeCode, typeCode, id, imageIndex, pagaId);
                    }
                }
            }
        }
    }

    /**
     * 查找需要显示的广告对象。
     * 根据条件过滤需要展现的广告。时间是否有效，图片是否存在。
     *
     * @param position 第几个广告
     * @return 需要显示的广告对象，如果返回null表示没有需要显示的广告。
     */
    private EffectDmBean findEffectDmBean(String dmShowId, int position) {
        //获取广告列表
        Object dmHistoryData = null;
        try {
            dmHistoryData = SuningSP.getInstance().getPreferencesObj("dm_history_data");
        } catch (Exception e) {

        }
        //如果广告列表为null，就直接返回。
        if (dmHistoryData == null) {
            return null;
        }
        // Unchecked cast; the stored object must be an ArrayList of DmNewBean.
        ArrayList<DmNewBean> arrayList = (ArrayList<DmNewBean>) dmHistoryData;

        //遍历
        for (DmNewBean dmNewBean : arrayList) {
            String startTime = dmNewBean.getStartTime();
            String endTime = dmNewBean.getEndTime();
            // An unparseable start or end time leaves a date null and skips the ad. The bounds are
            // exclusive, so an ad is skipped at the exact start or end instant.
            SimpleDateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startDate = null;
            Date endDate = null;

            try {
                startDate = formatTime.parse(startTime);
                endDate = formatTime.parse(endTime);
            } catch (Exception e) {
                SuningLog.e(e.toString());
            }
            Date currentDate = new Date(System.currentTimeMillis());

            //判断时间
            if (startDate != null && endDate != null && currentDate.after(startDate) && currentDate.before(endDate)) {
                ArrayList<DmPicBean> picArrayList = dmNewBean.getDmPicBeanArrayList();
                DmPicBean tempBean = null;

                //下一个要展示的图片下标
                int picIndex = position + 1;

                if (picArrayList != null && picArrayList.size() > 0) {
                    if (TextUtils.isEmpty(dmShowId)) {
                        tempBean = picArrayList.get(0);
                        picIndex = 0;
                    } else {
                        if (dmShowId.equals(dmNewBean.getId())) {
                            if (picIndex < 0 || picIndex >= picArrayList.size()) {
                                picIndex = 0;
                            }
                        } else {
                            picIndex = 0;
                        }

                        tempBean = picArrayList.get(picIndex);
                    }
                }
                if (tempBean != null) {
                    String picUrl = tempBean.getPicUrl();
                    String gifUrl = tempBean.getGifUrl();
                    String dmH5Url = tempBean.getZipUrl();
                    String videoUrl = tempBean.getVideoUrl();
                    String imageName = null;
                    String imagePath = null;
                    // Image and gif paths sit in the download directory under the cache key of
                    // their URL; the H5 page is looked up from the zip URL.
                    if (!TextUtils.isEmpty(picUrl)) {
                        imageName = ImageFetchUtil.toCacheKey(picUrl);
                        imagePath = DownloadResIds.getDownloadDir(this) + imageName;
                    }

                    String imageGifPath = null;
                    if (!TextUtils.isEmpty(gifUrl)) {
                        String imageGifName = ImageFetchUtil.toCacheKey(gifUrl);
                        imageGifPath = DownloadResIds.getDownloadDir(this) + imageGifName;
                    }
                    String imageH5Path = null;
                    if (!TextUtils.isEmpty(dmH5Url)) {
                        imageH5Path = FileUtil.findHtmlFile(this, dmH5Url);
                    }

                    String videoPath = null;
                    if (!TextUtils.isEmpty(videoUrl)) {
                        // The video file name is the last URL segment, for example
                        // ".../v/clip.mp4" gives "clip.mp4"; the path is kept only if that file
                        // exists.
                        String strStr = videoUrl.substring(videoUrl.lastIndexOf('/') + 1);
                        String filePath = DownloadResIds.getDownloadDir(SuningApplication.getInstance().getApplicationContext()) + strStr;
                        File videoFile = new File(filePath);

                        if (videoFile.exists()) {
                            videoPath = filePath;
                        }
                    }

                    Bitmap tempBitmap = null;

                    if (!TextUtils.isEmpty(imageName)) {
                        tempBitmap = DmTracker.getCachedBitmap(imageName.trim());
                    }
                    //判断图片信息
                    if ((!TextUtils.isEmpty(imageName) && tempBitmap != null) || (!TextUtils.isEmpty(imagePath) && ImageFileUtil.isFileValid(imagePath)) || (!TextUtils.isEmpty(imageGifPath) && ImageFileUtil.isFileValid(imageGifPath)) || !TextUtils.isEmpty(imageH5Path) || !TextUtils.isEmpty(videoPath)) {
                        EffectDmBean eventDmBean = new EffectDmBean();
                        eventDmBean.setDmNewBean(dmNewBean);
                        eventDmBean.setImagePath(imagePath);
                        eventDmBean.setImageName(imageName);
                        eventDmBean.setGifPath(imageGifPath);
                        eventDmBean.setVideoPath(videoPath);
                        eventDmBean.setPosition(picIndex);
                        // The ad URL and flag are stored as advert ids and type; showView routes
                        // the click with them.
                        eventDmBean.setAdvertIds(tempBean.getAdUrl());
                        eventDmBean.setAdvertType(tempBean.getFlag());
                        eventDmBean.setDmH5Path(imageH5Path);
                        return eventDmBean;
                    }
                }
            }

        }

        return null;
    }

    /**
     * 显示广告弹层
     *
     * @param currentDmBean 消息对象
     */
    private void showDmBean(EffectDmBean currentDmBean) {
        // Display priority is H5 page, then gif, then plain image; the video path is not displayed
        // here. With no bean the overlay state is posted as hidden.
        if (currentDmBean != null) {
            String imagePath = currentDmBean.getImagePath();
            String imageGifPath = currentDmBean.getGifPath();

            ImageView bigDmView = (ImageView) findViewById(R.id.big_dm_view);
            LinearLayout h5Container = (LinearLayout) findViewById(R.id.h5_container);
            TextView dmCountDownText = (TextView) findViewById(R.id.count_down_tv);
            TextView downLoadTip = (TextView) findViewById(R.id.is_wifi_download);
            currentDmBean.getVideoPath();
            if (currentDmBean.getDmNewBean() != null && "1".equals(currentDmBean.getDmNewBean().getDmType())) {
                downLoadTip.setText(R.string.dm_download_adv_tip);
            } else {
                downLoadTip.setText(R.string.dm_download_tip);
            }
            boolean dmShowed = false;
            // An H5 page counts down 7000 ms and everything else 3000 ms; the countdown label
            // therefore starts at 7 or 3.
            final int desTime = !TextUtils.isEmpty(currentDmBean.getDmH5Path()) ? 7000 : 3000;
            dmShowed = (!TextUtils.isEmpty(currentDmBean.getDmH5Path())) ? true : dmShowed;
            // Ticks every 1000 ms; it is created before the branch so message 1000 can cancel it
            // whatever content is shown.
            dmCountDownTimer = new DmCountDownTimer(desTime, 1000);
            if (!TextUtils.isEmpty(currentDmBean.getDmH5Path())) {
                currentH5Path = DmTracker.typeFive;
                DMH5View dmH5View = new DMH5View(this);
                // The H5 container is emptied first so repeated shows never stack web views.
                h5Container.removeAllViews();
                h5Container.addView(dmH5View);
                dmH5View.loadUrlIns("file://" + currentDmBean.getDmH5Path());
                bigDmView.setVisibility(View.GONE);
                h5Container.setVisibility(View.VISIBLE);
                if (dmCountDownTimer != null) {
                    dmCountDownTimer.start();
                }
            } else {
                dmCountDownText.setVisibility(View.GONE);
                downLoadTip.setVisibility(View.GONE);
                bigDmView.setVisibility(View.GONE);
                h5Container.setVisibility(View.GONE);
                //如果有gif 显示gif
                if (!TextUtils.isEmpty(imageGifPath) && new File(imageGifPath).exists()) {
                    currentH5Path = DmTracker.typeTwo;
                    dmShowed = true;
                    Meteor.with(this).loadImage(imageGifPath, bigDmView, R.drawable.init, new LoadListener() {
                        @Override
                        public void onLoadCompleted(View view, ImageInfo info) {
                            bigDmView.setVisibility(View.VISIBLE);
                            dmCountDownText.setVisibility(View.VISIBLE);
                            downLoadTip.setVisibility(View.VISIBLE);
                            String localString = getString(R.string.dm_sec_tip, new Object[]{Integer.valueOf(desTime / 1000)});
                            dmCountDownText.setText(localString);
                            if (dmCountDownTimer != null) {
                                dmCountDownTimer.start();
                            }
                        }
                    });
                }
                //没有gif 显示普通图片
                if (TextUtils.isEmpty(imageGifPath) || !dmShowed) {
                    if (!TextUtils.isEmpty(imagePath)) {
                        currentH5Path = DmTracker.typeOne;
                        Bitmap tempBitmap = null;
                        String imageName = currentDmBean.getImageName();
                        if (!TextUtils.isEmpty(imageName)) {
                            tempBitmap = DmTracker.getCachedBitmap(imageName.trim());
                        }
                        if (tempBitmap == null) {
                            tempBitmap = ImageFetchUtil.getBitmapFromSd(imagePath);
                        }
                        if (tempBitmap != null) {
                            //bitmap达标，展示图片
                            dmShowed = true;
                            // Ads with dmType "1" show the ad tip; others make the tip INVISIBLE,
                            // which keeps its space, unlike GONE.
                            if (currentDmBean.getDmNewBean() != null && "1".equals(currentDmBean.getDmNewBean().getDmType())) {
                                downLoadTip.setText(R.string.dm_adv_tip);
                                downLoadTip.setVisibility(View.VISIBLE);
                            } else {
                                downLoadTip.setVisibility(View.INVISIBLE);
                            }
                            DmTracker.showBitmap(tempBitmap, bigDmView);
                            bigDmView.setVisibility(View.VISIBLE);
                            dmCountDownText.setVisibility(View.VISIBLE);
                            dmCountDownText.setText(getString(R.string.dm_sec_tip, Integer.valueOf(desTime / 1000)));
                            if (dmCountDownTimer != null) {
                                dmCountDownTimer.start();
                            }
                        }
                    }
                }

            }
            // Once shown: the container is revealed, the visible state is posted and the bean is
            // tagged on the image for showView. A click tracks, sets the source and routes;
            // tapping the countdown skips. Both hide after 200 ms.
            if (dmShowed) {
                if (dmContainerView != null) {
                    dmShowing = true;
                    dmContainerView.setVisibility(View.VISIBLE);
                }
                showDmPopView();
                bigDmView.setTag(currentDmBean);
                trackDmEvent(currentDmBean, DmTracker.typeZeroOne, currentH5Path, false);
                bigDmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackDmEvent(currentDmBean, DmTracker.typeZeroOne, currentH5Path, true);
                        //手动设置广告跳转的一级来源
                        getSaleService().setOneLevelSource(getString(R.string.one_level_source_dm));
                        showView(v);

                        MainActivity.this.handler.removeMessages(1000);
                        MainActivity.this.handler.sendEmptyMessageDelayed(1000, 200);
                    }
                });
                dmCountDownText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The skip tap is reported under the second type code through the exposure
                        // call, not the click call.
                        trackDmEvent(currentDmBean, DmTracker.typeZeroTwo, currentH5Path, false);

                        MainActivity.this.handler.removeMessages(1000);
                        MainActivity.this.handler.sendEmptyMessageDelayed(1000, 200);
                    }
                });
            } else {
                hideDmPopView();
            }

            // Only back-to-front shows with tabs unlocked raise the count that showDmView checks
            // against the show limit.
            if (dmShowed && dmPendingShow) {
                if (!tabLocked && currentDmBean.getDmNewBean() != null) {
                    DmTracker.increaseShowCount(currentDmBean.getDmNewBean().getId());
                }
            }
        } else {
            hideDmPopView();
        }
    }

    /**
     * 广告点击跳转
     *
     * @param v
     */
    private void showView(View v) {
        // Routing: a flag without an ad URL goes to the page router; a flag with a URL containing
        // "adTypeCode=" uses home forwarding; a flag with any other URL uses the router with
        // "adId"; no flag forwards only a non-empty URL. The tag must be the bean set in
        // showDmBean.
        EffectDmBean dmBean = (EffectDmBean) v.getTag();
        String pageType = dmBean.getAdvertType();
        String adTypeCode = dmBean.getAdvertIds();
        Bundle bundle = new Bundle();
        bundle.putString("adId", adTypeCode);
        if (!TextUtils.isEmpty(pageType)) {
            if (TextUtils.isEmpty(adTypeCode)) { // page
                ModuleEbuy.pageRouter(MainActivity.this, 1, pageType, bundle);
            } else { // ware / adTypeCode
                if (adTypeCode.contains("adTypeCode=")) {
                    ModuleEbuy.homeBtnForward(MainActivity.this, adTypeCode);
                } else {
                    ModuleEbuy.pageRouter(MainActivity.this, 1, pageType, bundle);
                }
            }
        } else {
            if (!TextUtils.isEmpty(adTypeCode)) {
                ModuleEbuy.homeBtnForward(MainActivity.this, adTypeCode);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent is ignored; otherwise setIntent lets showDmView read the extras of this
        // newest intent.
        if (intent == null) {
            return;
        }
        setIntent(intent);
        EventBusProvider.postEvent(new OnNewIntentEvent(MainActivity.class, intent));
        // The tab defaults to 0; index 2 also posts a sticky CartEvent carrying the "adId" extra.
        int index = intent.getIntExtra("main_tab_index", 0);
        selectTab(index);

        if (index == 2) {
            String productId = intent.getStringExtra("adId");
            EventBusProvider.postSticky(new CartEvent(CartEvent.ID_CART_PRODUCT_LOC, productId));
        }
        // A preview request reloads the persisted index, but showDmView still needs
        // "is_need_add_dm_view" on the same intent to draw anything.
        boolean DmPreview = intent.getBooleanExtra("is_need_dm_preview_view", false);
        if (DmPreview) {
            showDmView(true);
        }

        // The intent is forwarded only when the home fragment is the current tab.
        if (getCurrentTabFragment() instanceof SNJsbHomeFragment) {
            ((SNJsbHomeFragment) getCurrentTabFragment()).onNewIntent(intent);
        }
    }

    @Override
    public List<TabInfo> getTabItems() {
        List<TabInfo> tabs = new ArrayList<TabInfo>();
        tabs.add(createHomeTab("Home", SNJsbHomeFragment.class, R.drawable.tab_home,
                getString(R.string.tab_item_name_def_home), null));
        tabs.add(createHomeTab("Category", CategoryFragment.class, R.drawable.tab_category,
                getString(R.string.tab_item_name_def_category), null));

        tabs.add(createMessageTab("Message", YXTabFragment.class, R.drawable.tab_message, getString(R.string.tab_item_name_def_message), null));

        tabs.add(createMyEbuyTab("MyEbuy", MyEbuyFragment.class, R.drawable.tab_myebuy,
                getString(R.string.tab_item_name_def_mine), null));
        return tabs;
    }

    /**
     * Used for both Home and Category; the icon is set only if the inflated layout has an icon
     * view.
     */
    private TabInfo createHomeTab(String tag, Class<?> clazz, int iconId, String name, Bundle args) {
        TabHost.TabSpec spec = newTabSpec(tag);
        View view = getLayoutInflater().inflate(R.layout.tab_item_remark, null, false);
        view.setFocusable(true);
        if (view.findViewById(R.id.img_tab_item_icon) != null) {
            ((ImageView) view.findViewById(R.id.img_tab_item_icon)).setImageResource(iconId);
        }
        ((TextView) view.findViewById(R.id.txt_tab_item_name)).setText(name);
        spec.setIndicator(view);
        return new TabInfo(spec, clazz, args);
    }

    private TabInfo createMessageTab(String tag, Class<?> clazz, int iconId, String name, Bundle args) {
        TabHost.TabSpec spec = newTabSpec(tag);
        View view = getLayoutInflater().inflate(R.layout.tab_item_message, null, false);
        view.setFocusable(true);
        if (view.findViewById(R.id.img_tab_item_icon) != null) {
            ((ImageView) view.findViewById(R.id.img_tab_item_icon)).setImageResource(iconId);
        }
        ((TextView) view.findViewById(R.id.txt_tab_item_name)).setText(name);
        messageRemarkText = (TextView) view.findViewById(R.id.txt_tab_item_remark);
        spec.setIndicator(view);
        return new TabInfo(spec, clazz, args);
    }

    private TabInfo createMyEbuyTab(String tag, Class<?> clazz, int iconId, String name, Bundle args) {
        TabHost.TabSpec spec = newTabSpec(tag);
        View view = getLayoutInflater().inflate(R.layout.tab_item_remark, null, false);
        view.setFocusable(true);
        if (view.findViewById(R.id.img_tab_item_icon) != null) {
            ((ImageView) view.findViewById(R.id.img_tab_item_icon)).setImageResource(iconId);
        }
        ((TextView) view.findViewById(R.id.txt_tab_item_name)).setText(name);
        // Starts hidden; only the cash query or menu data can reveal it.
        myEbuyRemarkText = (TextView) view.findViewById(R.id.txt_tab_item_remark);
        hideMyEbuyRemark();
        spec.setIndicator(view);
        return new TabInfo(spec, clazz, args);
    }


    @SuppressWarnings("unused")
    public void onSuningEvent(JsbHomeLoadedEvent event) {
        SuningLog.e("Alex", "JsbHomeLoadedEvent received.");
        AppInitializer.requestBaseApv();
        AppInitializer.checkSwitchConfigUpdates();
        //广告弹层或推送弹窗显示时，不弹更新
        if (dmShowing || showPushDialog) {
            return;
        }
        SuningLog.e("Alex", "JsbHomeLoadedEvent received 222");
        UpdateTracker.showUpdateDialog(this);
    }

    @SuppressWarnings("unused")
    public void onSuningEvent(HomeRemindStatEvent event) {
        SuningLog.i("Alex", "--------kim----onSuningEvent--------22-----");
        if (event != null) {
            SuningLog.i("Alex", "--------kim----onSuningEvent--------33-----");
            if (event.isResetStat()) {
                showPushDialog = false;
                EventBusProvider.removeStickyEvent(event);
            } else if (!event.isPushDialog() && !event.isDmShow() && !event.isCheckPrivacyDialog()) {
                SuningLog.e("Alex", "--------kim----onSuningEvent--------444-----");
                showPushDialog = false;
                EventBusProvider.removeStickyEvent(event);
                UpdateTracker.showUpdateDialog(this);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        SuningLog.i("Alex", "--------kim----onResume-------------" + tabLocked);
        // Runs after the second back press or a pending back-to-front show; isClear false keeps
        // the in-memory index instead of reloading it.
        if (backExitPending || dmPendingShow) {
            backExitPending = false;
            showDmView(false);
        }
        recordTabBarBottom();
        if (!dmShowing && !showPushDialog) {
            SuningLog.i("Alex", "--------kim----onResume--------22-----");
            // A pending update dialog is shown only when no overlay or reminder is up.
            UpdateTracker.showUpdateDialogIfPending(this);
        }
        resumed = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SuningLog.i("Robin ==========MainActivity==========onWindowFocusChanged");
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        SuningLog.e("--------kim----onRestart-------------");
    }

    @Override
    public View createTabView(int tabIndex) {
        // Tab 2 gets a custom icon-with-mark view; other tabs use the base view.
        if (tabIndex == 2) {
            View view = getLayoutInflater().inflate(R.layout.tab_item_icon_mark, null, false);
            view.setFocusable(true);
            tabMarkText = (TextView) view.findViewById(R.id.tv_tab_mark);
            return view;
        }
        return super.createTabView(tabIndex);
    }

    @SuppressWarnings("unused")
    public void onSuningEvent(CartEvent event) {
        getShopcartService();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued 0, 1000 and 1001 messages so none runs after destruction.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public boolean onBackKeyPressed() {
        if (getCurrentTabIndex() > 0) {
            Fragment currentTabFragment = getCurrentTabFragment();
            if (currentTabFragment != null && currentTabFragment instanceof SuningTabFragment) {
                if (((SuningTabFragment) currentTabFragment).onActivityBackKeyPressed()) {
                    return true;
                }
            }
            selectTab(0);
            return true;
        }

        handleBackExit();

        return true;
    }

    @Override
    public void finish() {
        if (getCurrentTabIndex() > 0) {
            lastBackPressTime = System.currentTimeMillis();
            selectTab(0);
            return;
        }

        if (System.currentTimeMillis() - lastBackPressTime < exitIntervalMillis) {
            return;
        }

        super.finish();
    }

    private void handleBackExit() {
        // The first press locks the tabs, shows a toast and unlocks 2000 ms later via message 0.
        // The second press inside that window cancels message 0, so the lock stays set, and sends
        // the task to the back instead of finishing.
        if (!tabLocked) {
            setTabLocked(true);
            displayToast(R.string.click_twice_to_exit_app);
            handler.sendEmptyMessageDelayed(0, 2000);
        } else {
            backExitPending = true;
            handler.removeMessages(0);

            SuningApplication.getInstance().postEvent(new BackstageEvent());

            // && binds tighter than ||: exit happens when no download notification service is
            // running and either the hotfix flag is set or exitMode is 1 on a no-guide channel.
            if ((!NotificationProgressService.running) && (HotfixInfo.enabled || exitMode == 1 && isNoGuideChannel())) {
                SuningApplication.getInstance().exit();
            }
            try {
                moveTaskToBack(true);
            } catch (Exception e) {
                SuningLog.e(this, e);
            }

            // 退出debug相关
            getDeviceInfoService().onMainActivityFinish();
        }
    }

    @Override
    public void setTabLocked(boolean tabLocked) {
        super.setTabLocked(tabLocked);
        // The lock state is also written to preferences on each change.
        SuningSP.getInstance().putPreferencesVal("key_is_exit_exit_by_2click", tabLocked);
    }

    /**
     * Matches when the channel id ends with the decimal text of any configured number; for example
     * "xyz1024" matches 1024 and also 24. An empty channel never matches.
     */
    private boolean isNoGuideChannel() {
        boolean isNoGuideChannel = false;
        int[] noGuideChannelArray = getResources().getIntArray(R.array.no_guide_channel);
        String channel = getDeviceInfoService().channelID;
        if (noGuideChannelArray != null) {
            for (int i : noGuideChannelArray) {
                if (!TextUtils.isEmpty(channel) && channel.endsWith(i + "")) {
                    isNoGuideChannel = true;
                    break;
                }
            }
        }
        return isNoGuideChannel;
    }

    @Override
    public void onSuningEvent(UserEvent event) {
        super.onSuningEvent(event);
        // Logged in: the cart is merged and the cash badge refreshed. Logged out: the cart count
        // is reset to "", tab icons are restored on a cancelled login and the badge is hidden.
        if (isLogin()) {
            List<HttpCookie> httpCookies = SuningCaller.getInstance().getCookies();
            BasicCookieStore cookieStore = new BasicCookieStore();
            for (HttpCookie cookie : httpCookies) {
                cookieStore.addCookie(new BasicClientCookie(cookie.getName(), cookie.getValue()));
            }
            mergeShopcart(event);
            SuningLog.e("----------", "line 1508 UserEvent queryCashCount()");
            queryCashCount2();
        } else {
            TransactionService shopcartService = getShopcartService();
            if (shopcartService != null) {
                shopcartService.updateProductTotalNum("");
            }
            handleLoginCancel(event);
            hideMyEbuyRemark();
        }
        switch (event.getEventType()) {
            default:
                break;
        }
    }

    /**
     * On TYPE_LOGIN_CANCEL, the current tab's icon is reset. Home uses variant 1 when the page tag
     * is "1" and 0 otherwise, and does nothing on an empty tag; Category and Message reset to 0,
     * each only if the status view exists.
     */
    private void handleLoginCancel(UserEvent event) {
        int eventType = event.getEventType();
        if (event != null && eventType == UserEvent.TYPE_LOGIN_CANCEL) {
            int currentIndex = getCurrentTabIndex();
            if (currentIndex == 0) {
                if (getStatusTabView(1) != null) {
                    String iconId = getPageTag();
                    if (!TextUtils.isEmpty(iconId)) {
                        if ("1".equals(iconId)) {
                            setTabIcon(0, 1);
                        } else {
                            setTabIcon(0, 0);
                        }
                    }
                }
            } else if (currentIndex == 1) {
                if (getStatusTabView(1) != null) {
                    setTabIcon(1, 0);
                }
            } else if (currentIndex == 2) {
                if (getStatusTabView(2) != null) {
                    setTabIcon(2, 0);
                }
            }
        }
    }

    @SuppressWarnings("unused")
    public void onSuningEvent(ProcessStateEvent event) {
        switch (event.state) {
            case 1:
                break;
            case 2:
                // State 2 marks a pending show only if the tracker allows back-to-front shows,
                // Home is current and this is the top activity; onResume then acts on it.
                if (DmTracker.shouldShowOnBackToFront() && getCurrentTabIndex() == 0 && DmTracker.isTopActivity(MainActivity.class.getName(), MainActivity.this)) {
                    dmPendingShow = true;
                }
                break;
        }
    }

    /**
     * Skipped while finishing or when a "Shopcart" fragment exists; auto-login only pre-queries,
     * other login types merge.
     */
    private void mergeShopcart(UserEvent event) {
        if (isFinishing()) {
            return;
        }
        if (getFragmentManager().findFragmentByTag("Shopcart") != null) {
            return;
        }
        TransactionService shopcartService = getShopcartService();
        if (shopcartService != null) {
            if (event.getEventType() != UserEvent.TYPE_AUTO_LOGIN) {
                shopcartService.merge(null);
            } else {
                shopcartService.preQuery();
            }
        }
    }

    @Override
    public boolean onPreTabChanged(String tabTag) {
        //tab switch track
        trackTabClick(tabTag);
        handleTabRepeat(tabTag);

        if (!TextUtils.isEmpty(tabTag) && tabTag.equals("MyEbuy")) {
            if (!isLogin()) {
                // On login result 1 the tab is selected again; indices 3 and 2 follow the order in
                // getTabItems.
                gotoLogin(new LoginListener() {
                    @Override
                    public void onLoginResult(int errorCode) {
                        if (errorCode == 1) {
                            selectTab(3);
                        }
                    }
                });
                return true;
            }
        } else if (!TextUtils.isEmpty(tabTag) && tabTag.equals("Message")) {
            if (!isLogin()) {
                gotoLogin(new LoginListener() {
                    @Override
                    public void onLoginResult(int errorCode) {
                        if (errorCode == 1) {
                            selectTab(2);
                        }
                    }
                });
                return true;
            }
        } else if (!TextUtils.isEmpty(tabTag) && tabTag.equals("Show")) {
            if (dmPopupLayout != null && dmPopupLayout.getVisibility() == View.VISIBLE) {
                dmPopupLayout.setVisibility(View.GONE);
            }
            return false;
        }
        return false;
    }

    private void trackTabClick(String tabTag) {
        int index = getTabIndex2(tabTag);

        // Tracking needs menu data; until a JsbHomeMenuDataEvent arrives, tabListItems is null and
        // nothing is reported.
        if (tabListItems != null && index < tabListItems.size()) {
            JsbHomeTabListItemBean tabListItemBean = tabListItems.get(index);
            JsbHomeStatisticUtil.setSPMClickForNormal(JsbHomeStatisticUtil.pageCodeJsbHome, tabListItemBean.modID, tabListItemBean.eleID);
        }

    }

    /**
     * At most one tap every 3 seconds passes; a Timer thread re-enables it. A passing tap on the
     * already current tab lets the fragment refresh via onTabRepeatClick.
     */
    private void handleTabRepeat(String tabTag) {
        if (tabRepeatAllowed) {
            tabRepeatAllowed = false;
            //限制重复点击tab的频率为3秒一次，超过这个就不执行以下状态修改
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    tabRepeatAllowed = true;
                }
            }, 3000);
            //执行重复点击tab后fragment的刷新，首页有使用当前方法
            if (tabTag.equals(getCurrentTabTag())) {
                Fragment fragment = getCurrentTabFragment();
                if (fragment != null && fragment instanceof SuningTabFragment) {
                    ((SuningTabFragment) fragment).onTabRepeatClick();
                }
            }
        }
    }

    private void scheduleNotificationAlarm() {
        // Enabled only when the switch is "1". The alarm fires now and then every 15*60*1000 =
        // 900000 ms. Because the intent and request code 0 are the same each time, setRepeating
        // replaces the earlier alarm instead of adding another.
        String switchValue = SwitchManager.getInstance(this).getSwitchValue("startNotificationAlarm", "0");
        if ("1".equals(switchValue)) {
            Intent intent = new Intent(this, AlarmReceiver.class);
            PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, 0);
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            Date date = new Date();
            am.setRepeating(AlarmManager.RTC_WAKEUP, date.getTime(), 15 * 60 * 1000, pi);
        }
    }

    @Override
    public void onTabSelected(String tabTag) {
        super.onTabSelected(tabTag);
        // Listeners get the new tab index; then Home-specific state is reset and the device
        // fingerprint may be refreshed.
        EventBusProvider.postEvent(new MainTabChangedEvent(getTabIndex2(tabTag)));
        handleTabSelected(tabTag);

        refreshTabState();

        updateDeviceFingerprint();
    }

    private void handleTabSelected(String tabTag) {
        //首页逻辑
        if ("Home".equals(tabTag)) {
            resetHomeFlag();
            return;
        }
        if ("Category".equals(tabTag)) {
            return;
        }
        if ("Show".equals(tabTag)) {
            return;
        }
        if ("Shopcart".equals(tabTag)) {
            return;
        }
        "MyEbuy".equals(tabTag);
    }

    private void hideMyEbuyRemark() {
        if (myEbuyRemarkText != null) {
            myEbuyRemarkText.setVisibility(View.GONE);
        }
    }

    private void showMyEbuyRemark() {
        // Never shown for a logged-out user, whatever text it holds.
        if (myEbuyRemarkText != null && isLogin()) {
            myEbuyRemarkText.setVisibility(View.VISIBLE);
        }
    }

    private void refreshTabState() {
        getCurrentTabIndex();
    }

    private void recordTabBarBottom() {
        RelativeLayout tabLayout = getTabLargerLayout();
        if (tabLayout != null) {
            // Waits 100 ms so the tab bar has been laid out before its bottom edge is read.
            tabLayout.postDelayed(new Runnable() {
                public void run() {
                    sTabIndex = tabLayout.getBottom();
                }
            }, 100L);
        }
    }


    /**
     * 跟新设备指纹信息
     */
    private void updateDeviceFingerprint() {
        // The switch defaults to "1", so the token updates unless it is explicitly set otherwise.
        if ("1".equals(SwitchManager.getInstance(SuningApplication.getInstance()).getSwitchValue("Phonefingerprint", "1"))) {
            DeviceFpManager.updateToken();
        }
    }

    private void resetHomeFlag() {
        if (!homeTabSelected) {
            homeTabSelected = true;
        }
    }

    private boolean initialFlag = true;


    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * fix windowmanger leak for api >=24
     */
    private WindowManager realWindowManager;
    private WindowManager windowManagerProxy;

    /**
     * Active only on API 24 (N) or higher with switch "fixwmt" set to "1", and built once. The
     * proxy delegates every call to the real manager; addView also re-registers the view, and a
     * failed updateViewLayout registers it and retries, each outcome reported with its own code.
     */
    private void fixWindowManager() {
        String switchValue = SwitchManager.getInstance(this).getSwitchValue("fixwmt", "0");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && "1".equals(switchValue)) {
            if (realWindowManager == null) {
                realWindowManager = super.getWindowManager();
            }
            if (windowManagerProxy == null) {
                windowManagerProxy = new WindowManager() {
                    @Override
                    public Display getDefaultDisplay() {
                        return realWindowManager.getDefaultDisplay();
                    }

                    @Override
                    public void removeViewImmediate(View view) {
                        realWindowManager.removeViewImmediate(view);
                    }

                    @Override
                    public void addView(View view, ViewGroup.LayoutParams params) {
                        realWindowManager.addView(view, params);
                        if (addViewToGlobalList(realWindowManager, view)) {
                            BPSTools.fail(MainActivity.this, "windowmanager", "", "", "addView");
                        }
                    }

                    @Override
                    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
                        try {
                            realWindowManager.updateViewLayout(view, params);
                        } catch (Exception e) {
                            if (addViewToGlobalList(realWindowManager, view)) {
                                realWindowManager.updateViewLayout(view, params);
                                BPSTools.fail(MainActivity.this, "windowmanager", "", "0", "updateViewLayout");
                            } else {
                                BPSTools.fail(MainActivity.this, "windowmanager", "", "1", "updateViewLayout");
                            }
                        }
                    }

                    @Override
                    public void removeView(View view) {
                        realWindowManager.removeView(view);
                    }

                    @Override
                    public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
                        realWindowManager.requestAppKeyboardShortcuts(receiver, deviceId);
                    }

                    @Override
                    public android.graphics.Region getCurrentImeTouchRegion() {
                        return realWindowManager.getCurrentImeTouchRegion();
                    }
                };
            }
        }
    }


    @Override
    public WindowManager getWindowManager() {
        if (windowManagerProxy != null) {
            return windowManagerProxy;
        }
        return super.getWindowManager();
    }

    /**
     * 若view不在WindowManagerGlobal的mViews中，则补加进去
     *
     * @return 是否补加了view
     */
    private boolean addViewToGlobalList(WindowManager windowManager, View view) {
        // Reads the internal "mGlobal" field and then its "mViews" list by reflection; if either
        // is missing the result is false. The view is appended only if absent, and true means it
        // was appended.
        Object global = ReflectUtils.getFieldValue(windowManager, "mGlobal");
        if (global != null) {
            Object views = ReflectUtils.getFieldValue(global, "mViews");
            if (views != null) {
                ArrayList viewList = (ArrayList) views;
                if (viewList.indexOf(view) < 0) {
                    viewList.add(view);
                    return true;
                }
            }
        }
        return false;
    }


    @SuppressWarnings("unused")
    public void onSuningEvent(CashCountSendEvent event) {
        SuningLog.e("----------", "line 1508 CashCountSendEvent queryCashCount()");
        queryCashCount2();
    }


    /**
     * Logged out: the badge is hidden and no request is made. On success the raw result is posted
     * as a sticky CashCountResultEvent, parsed from JSON and formatted into the badge; parse
     * failures are logged.
     */
    private void queryCashCount2() {
        if (!isLogin()) {
            hideMyEbuyRemark();
            return;
        }

        CashTotalCountTask cashTotalCountTask = new CashTotalCountTask();
        cashTotalCountTask.setOnResultListener(new SuningNetTask.OnResultListener() {

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    CashCountResultEvent cashCountResultEvent = new CashCountResultEvent();
                    cashCountResultEvent.mCashTotalCountResult = (String) result.getData();
                    EventBus.getDefault().postSticky(cashCountResultEvent);
                    try {
                        CashTotalBean cashTotalBean = CashTotalBean.createFromJSONObj(new JSONObject(cashCountResultEvent.mCashTotalCountResult));

                        String remark = "";

                        // A missing bean, an empty amount or "0" leaves the text empty, which
                        // hides the badge below.
                        if (cashTotalBean == null || TextUtils.isEmpty(cashTotalBean.getAmount()) || "0".equals(cashTotalBean.getAmount())) {
                            if (myEbuyRemarkText != null) {
                                myEbuyRemarkText.setText(remark);
                            }
                        } else {
                            if (myEbuyRemarkText != null) {
                                //格式化判断，将输入转换为响应展示格式
                                try {
                                    // Examples: 150.5 becomes "99+"; 45 becomes "45"; 45.6 is
                                    // truncated to "45+"; 2.50 keeps the raw "2.50"; 0.2 gives an
                                    // empty remark and no badge; text that is not a number is
                                    // shown as it came.
                                    double transferVal = Double.parseDouble(cashTotalBean.getAmount());
                                    boolean isNumeric = (transferVal == Math.ceil(transferVal)) ? true : false;//判断是否为整数

                                    int transResult = (int) transferVal;
                                    if (transferVal > 99) {
                                        //显示为99+
                                        remark = String.format(MainActivity.this.getString(R.string.jsb_home_cash_out_val2), "99+");
                                    } else if (transferVal >= 10) {
                                        if (isNumeric) {
                                            remark = String.format(MainActivity.this.getString(R.string.jsb_home_cash_out_val2), transResult + "");
                                        } else {
                                            remark = String.format(MainActivity.this.getString(R.string.jsb_home_cash_out_val2), transResult + "+");
                                        }
                                    } else if (transferVal >= 0.3) {
                                        remark = String.format(MainActivity.this.getString(R.string.jsb_home_cash_out_val2), cashTotalBean.getAmount());
                                    }
                                } catch (NumberFormatException nfe) {
                                    remark = String.format(MainActivity.this.getString(R.string.jsb_home_cash_out_val2), cashTotalBean.getAmount());
                                }
                                myEbuyRemarkText.setText(remark);
                            }
                        }

                        //显示iconremark
                        if (hasCashRemark && myEbuyRemarkText != null && !TextUtils.isEmpty(myEbuyRemarkText.getText().toString())) {
                            showMyEbuyRemark();
                        } else {
                            hideMyEbuyRemark();
                        }

                    } catch (Exception e) {
                        SuningLog.e(this, e);
                    }
                }
            }

        });

        cashTotalCountTask.execute();
    }

    /**
     * True when the MyEbuy menu item's tjbkg is empty; it stays false until menu data arrives, so
     * the badge starts hidden.
     */
    private boolean hasCashRemark;

    public void onSuningEvent(JsbHomeMenuDataEvent event) {
        // The list is kept for trackTabClick even when it is null or empty, in which case the tabs
        // are left unchanged.
        tabListItems = event.getTabListItems();
        if (tabListItems == null || tabListItems.isEmpty()) {
            return;
        }

        TabHost tabHost = getTabHost();
        int tabCount = tabHost.getTabWidget().getTabCount();
        View tabView;
        ImageView tabItemIcon;
        TextView tabItemName;
        // Only tabs with a matching menu item are restyled; with four tabs and three items, the
        // last tab keeps its default look.
        for (int i = 0; i < tabCount; i++) {
            tabView = getTabViewAt(i);
            if (tabView != null) {
                tabItemIcon = (ImageView) tabView.findViewById(R.id.img_tab_item_icon);
                tabItemName = (TextView) tabView.findViewById(R.id.txt_tab_item_name);

                if (i < tabListItems.size()) {
                    JsbHomeTabListItemBean tabListItemBean = tabListItems.get(i);

                    JsbHomeStatisticUtil.snpmExposureForNormal(JsbHomeStatisticUtil.pageCodeJsbHome, tabListItemBean.modID, tabListItemBean.eleID);
                    if (i == 0) {
                        if (!TextUtils.isEmpty(tabListItems.get(i).tjbbjt)) {
                            // The tab host background is cropped from the top to the view's aspect
                            // ratio. Example: a 1080x147 view and a 750x200 image give
                            // 147/1080*750 ≈ 102, so the top 750x102 is used. A failed load clears
                            // the background.
                            Meteor.with(this).loadImage(CMSUtil.getCMSUrl(tabListItems.get(i).tjbbjt), getTabHost(), new LoadListener() {
                                @Override
                                public void onLoadCompleted(View view, ImageInfo info) {
                                    if (null == view || info == null || !info.isLoadSuccess()) {
                                        getTabHost().setBackground(null);
                                        return;
                                    }

                                    int width = view.getWidth();
                                    int height = view.getHeight();

                                    if (info.getBitmap() == null) {
                                        getTabHost().setBackground(null);
                                        return;
                                    }
                                    Bitmap bg = info.getBitmap();
                                    int bgw = bg.getWidth();
                                    int bgh = bg.getHeight();
                                    int bgNewHeight = (int) ((height * 1.0f / width) * bgw);
                                    bg = Bitmap.createBitmap(bg, 0, 0, bgw, bgNewHeight < bgh ? bgNewHeight : bgh, null, false);
                                    view.setBackground(new BitmapDrawable(bg));
                                }
                            });
                        } else {
                            getTabHost().setBackground(null);
                        }
                    }
                    // Icons are fetched only with a network; the name is set either way.
                    if (isNetworkAvailable()) {
                        loadTabIcon(MainActivity.class, CMSUtil.getCMSUrl(tabListItemBean.imageUrl), CMSUtil.getCMSUrl(tabListItemBean.imageUrl2), tabItemIcon);
                    }
                    tabItemName.setText(tabListItemBean.name);
                    // The MyEbuy index is looked up by tag, and its item decides whether the cash
                    // badge may show.
                    if (i == getTabHost().getTabIndex("MyEbuy")) {
                        hasCashRemark = TextUtils.isEmpty(tabListItemBean.tjbkg);
                        if (hasCashRemark && myEbuyRemarkText != null && !TextUtils.isEmpty(myEbuyRemarkText.getText().toString())) {
                            showMyEbuyRemark();
                        } else {
                            hideMyEbuyRemark();
                        }
                    }
                }
            }
        }
    }

    /**
     * Downloads both images off the main thread, builds a state drawable and applies it as the
     * background after clearing any resource image; a failed download leaves a null drawable for
     * that state.
     */
    public static void loadTabIcon(final Class clazz, final String normalUrl, final String pressedUrl, final ImageView imageView) {
        AsyncTask<Void, Void, Drawable> loadDrawableTask = new AsyncTask<Void, Void, Drawable>() {

            @Override
            protected Drawable doInBackground(Void... voids) {
                return buildStateDrawable();
            }

            @Override
            protected void onPostExecute(Drawable drawable) {
                applyBackground(drawable);
            }

            private Drawable buildStateDrawable() {
                StateListDrawable stateListDrawable = new StateListDrawable();
                Drawable drawableNormal = loadDrawableFromUrl(clazz, normalUrl);
                Drawable drawablePressed = loadDrawableFromUrl(clazz, pressedUrl);

                // StateListDrawable uses the first matching entry; the normal image needs pressed,
                // selected and focused all absent, and any one of them shows the pressed image.
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed, -android.R.attr.state_selected, -android.R.attr.state_focused}, drawableNormal);
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePressed);
                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, drawablePressed);
                stateListDrawable.addState(new int[]{android.R.attr.state_focused}, drawablePressed);

                return stateListDrawable;
            }

            private void applyBackground(Drawable drawable) {
                super.onPostExecute(drawable);

                imageView.setBackgroundResource(0);
                imageView.setImageResource(0);
                imageView.setBackgroundDrawable(drawable);
            }
        };

        loadDrawableTask.execute(new Void[0]);
    }

    // utils
    private static Drawable loadDrawableFromUrl(Class clazz, String url) {
        // Any IOException is logged with the class name and null is returned; "netUrl.jpg" is only
        // the source name given to the decoder.
        Drawable drawable = null;
        try {
            drawable = Drawable.createFromStream(new URL(url).openStream(), "netUrl.jpg");
        } catch (IOException e) {
            SuningLog.e(clazz.getName(), e.getMessage());
        }
        return drawable;
    }

    @Override
    public void onSuningEvent(MessageEvent event) {
        // Non-empty text shows the unread badge; an empty value hides it.
        if (!TextUtils.isEmpty(event.numText) && messageRemarkText != null) {
            messageRemarkText.setText(event.numText);
            messageRemarkText.setVisibility(View.VISIBLE);
        } else if (null != messageRemarkText) {
            messageRemarkText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_works_base_tab_menu;
    }

    @Override
    public String getStatisticsTitle() {
        return "";
    }

    /**
     * Page statistics are off for this activity, and the empty pause and resume hooks below match
     * that.
     */
    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void pagerStatisticsOnPause() {
    }

    @Override
    public void pagerStatisticsOnResume() {
    }

    //广告倒计时，结束后隐藏广告弹层
    public class DmCountDownTimer extends CountDownTimer2 {

        /**
         * Looked up when the timer is built in showDmBean, so it refers to the overlay's countdown
         * view at that moment.
         */
        TextView dmCountDownText = (TextView) findViewById(R.id.count_down_tv);


        public DmCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            dmCountDownText.setVisibility(View.INVISIBLE);
            MainActivity.this.handler.removeMessages(1000);
            MainActivity.this.handler.sendEmptyMessageDelayed(1000, 200);
        }

        @Override
        public void onTick(long millisUntilFinished, int percent) {
            // Seconds are truncated, e.g. 2400 ms left shows 2.
            long sec = millisUntilFinished / 1000;
            if (sec > 0) {
                String dmTipStr = getString(R.string.dm_sec_tip, Long.valueOf(sec));
                if (dmCountDownText != null) {
                    dmCountDownText.setVisibility(View.VISIBLE);
                    dmCountDownText.setText(dmTipStr);
                }
            }
            // A zero-second tick hides the label and queues the same delayed hide as onFinish,
            // with removeMessages keeping it to one pending message.
            if (sec == 0) {
                dmCountDownText.setVisibility(View.INVISIBLE);
                MainActivity.this.handler.removeMessages(1000);
                MainActivity.this.handler.sendEmptyMessageDelayed(1000, 200);
            }
        }
    }

}
