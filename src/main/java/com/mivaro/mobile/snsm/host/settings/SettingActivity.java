/*
 * Builds the settings screen and saves each choice the user makes there. initViews loads stored
 * preferences and switches into the check boxes. onClick flips a box, writes the new value back
 * and logs a click event. The cache size is measured on a background AsyncTask and shown by
 * showCacheSize. Clearing starts in showClearCacheDialog: on confirm, a task clears the disk cache
 * and posts 4096 or 4097 to SettingHandler, which shows a toast and, on success, measures the
 * cache again. Three quick taps on the title can open the diagnosis page.
 */
package com.mivaro.mobile.snsm.host.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.consult.router.ConsultRouter;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.settings.logserver.OperSelectActivity;
import com.mivaro.mobile.util.FileUtil;
import com.mivaro.mobile.util.TextFormatUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;

import java.lang.ref.WeakReference;

/**
 * Every method first calls PatchProxy.proxy with its own numeric id. When the returned result
 * reports isSupported, the method returns at once, with the proxy's result where it has a return
 * value, and the rest of its body is skipped.
 */
public class SettingActivity extends SuningBaseActivity implements View.OnClickListener {
    /**
     * Passed to every PatchProxy.proxy guard in this class and its inner classes.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreate and used by the clear-cache task's onPostExecute to report the outcome.
     */
    private SettingHandler handler; // 用于清除缓存

    /**
     * Assigned in initViews before refreshCacheSize starts, because showCacheSize writes to it
     * when the task finishes.
     */
    private TextView cacheSizeText; // 缓存大小

    /**
     * Checked means the stored image mode is anything other than IM_HIGH_QUALITY.
     */
    private CheckBox intelligentCheckBox;   //省流量模式
    /**
     * Mirrors the "mWifiPlay" preference, which defaults to true.
     */
    private CheckBox wifiPlayCheckBox;
    /**
     * Mirrors the "m4GPlay" preference, and is only set up when its row is shown.
     */
    private CheckBox play4gCheckBox;
    /**
     * Mirrors the "mRecommend" preference, which defaults to true.
     */
    private CheckBox recommendCheckBox;
    /**
     * 标题连击计时，用于打开隐藏的诊断入口
     */
    private long lastClickTime;
    /**
     * Time of the tap before lastClickTime. Both start at 0, so the first two taps can never pass
     * the three-tap test.
     */
    private long prevClickTime;


    /**
     * Opened in a web view by the feedback row.
     */
    private String feedbackUrl;

    /**
     * This value and the two layer fields are the fixed statistics values set on the page in
     * onCreate.
     */
    private static String pageTitle = "设置页面";
    private String pageLayer1 = "10009";
    private String pageLayer3 = "null/null";
    /**
     * Holds the activity only through a WeakReference. A message that arrives after the activity
     * has been collected is dropped.
     */
    public static class SettingHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<SettingActivity> activityRef;

        public SettingHandler(SettingActivity activity) {
            activityRef = new WeakReference<SettingActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if(PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,18449,new Class[]{Message.class},Void.TYPE).isSupported){return;}
            // Null once the activity is gone; in that case the message is ignored.
            SettingActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleClearCacheMessage(msg);
            }
        }
    }

    /**
     * Handles the codes sent by the clear task. 4096 means the clear succeeded: show a toast and
     * re-measure the cache. 4097 means it failed: only show a toast. Other codes are ignored.
     */
    private void handleClearCacheMessage(Message msg) {
        if(PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,18432,new Class[]{Message.class},Void.TYPE).isSupported){return;}
        switch (msg.what) {
            case 4096:
                displayToast(R.string.setting_clear_imgcache_success);
                refreshCacheSize();
                break;
            case 4097:
                displayToast(R.string.setting_clear_imgcache_failed);
                break;
            default:
                break;
        }
    }
    /**
     * Passed to Module.pageRouter when the suningHome row is clicked.
     */
    private int routerId = 1112;
    private int settingsCode = 1113;
    public SettingActivity(){
        super();
        // Base URL constant plus "wap/index.htm", passed through TextFormatUtil.toHttps once per
        // instance.
        feedbackUrl = TextFormatUtil.toHttps(SuningUrl.UEIP_SUNING_COM + "wap/index.htm");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,18433,new Class[]{Bundle.class},Void.TYPE).isSupported){return;}
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since every findViewById there depends on it.
        setContentView(R.layout.activity_setting, true);
        setHeaderTitle(R.string.pub_setting);
        setHeaderBackVisible(true);
        handler = new SettingHandler(this);
        initViews();
        // Runs after initViews, so a hidden recommend row still has its checked state and click
        // listener; this call only hides it.
        hideRecommendIfDisabled();
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1(pageLayer1);
        getPageStatisticsData().setLayer3(pageLayer3);
        getPageStatisticsData().setLayer4(this.getString(R.string.layer4_myebuy_settings));
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,18434,new Class[0],String.class);
        if(result.isSupported){return (String)result.result;}
        return this.getResources().getString(R.string.setting_title);
    }

    /**
     * Finds the rows and binds them. It loads each check box from stored values, registers this
     * activity as the click listener, and starts the cache-size measurement.
     */
    private void initViews() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,18435,new Class[0],Void.TYPE).isSupported){return;}
        TextView settingHeadTv = (TextView) findViewById(R.id.cpt_tv_title);
        cacheSizeText = (TextView) findViewById(R.id.cache_tv_size);
        refreshCacheSize();
        LinearLayout intelligentRelativeLayout = (LinearLayout) findViewById(R.id.intelligentRelativeLayout);
        intelligentCheckBox = (CheckBox) findViewById(R.id.intelligentCheckBox);
        intelligentRelativeLayout.setOnClickListener(this);

        LinearLayout recommendLayout = findViewById(R.id.ll_recommend);
        recommendCheckBox = findViewById(R.id.ck_recommend);
        // With no stored value the box starts checked.
        recommendCheckBox.setChecked(SuningSP.getInstance().getPreferencesVal("mRecommend", true));
        recommendLayout.setOnClickListener(this);

        if (getDeviceInfoService().getImageMode() == DeviceInfoService.IM_HIGH_QUALITY) {
            intelligentCheckBox.setChecked(false);
        } else {
            intelligentCheckBox.setChecked(true);
        }
        //wifi高画质播放
        LinearLayout wifiPlayLayout = (LinearLayout) findViewById(R.id.ll_wifi_play_setting);
        wifiPlayCheckBox = (CheckBox) findViewById(R.id.cb_wifi_play_setting);
        wifiPlayLayout.setOnClickListener(this);
        if(SuningSP.getInstance().getPreferencesVal("mWifiPlay", true)){
            wifiPlayCheckBox.setChecked(true);
        }else{
            wifiPlayCheckBox.setChecked(false);
        }
        //4G网络直播是否开启绝策
        boolean play4gDs = "1".equals(SuningSP.getInstance().getPreferencesVal("key_sp_yzmydsp", "1"));
        LinearLayout play4gLayout = (LinearLayout) findViewById(R.id.ll_4g_play_setting);
        play4gCheckBox = (CheckBox) findViewById(R.id.cb_4g_play_setting);
        View line4g = findViewById(R.id.line_4g);
        if(play4gDs){
            play4gLayout.setVisibility(View.VISIBLE);
            line4g.setVisibility(View.VISIBLE);
            play4gLayout.setOnClickListener(this);
            if(SuningSP.getInstance().getPreferencesVal("m4GPlay", true)){
                play4gCheckBox.setChecked(true);
            }else{
                play4gCheckBox.setChecked(false);
            }
        }else {
            play4gLayout.setVisibility(View.GONE);
            line4g.setVisibility(View.GONE);
        }
        settingHeadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,18443,new Class[]{View.class},Void.TYPE).isSupported){return;}
                long currClickTime = System.currentTimeMillis();
                long lastRecordTime = lastClickTime - prevClickTime;
                // Example: taps at 1000, 1500 and 2100 ms. On the third tap lastRecordTime is 500
                // and currRecordTime is 600, both inside (0, 800), so the switch is checked.
                long currRecordTime = currClickTime - lastClickTime;
                // 三次快速点击标题且诊断开关打开时进入诊断页面
                if (lastRecordTime > 0 && lastRecordTime < 800 && currRecordTime > 0 && currRecordTime < 800) {
                    // The page opens only when the "diagnosis" switch is "1"; the default is "0".
                    String diagnosis = SwitchManager.getInstance(getApplicationContext()).getSwitchValue("diagnosis", "0");
                    if ("1".equals(diagnosis)){
                        Intent operSelectIntent = new Intent(SettingActivity.this, OperSelectActivity.class);
                        startActivity(operSelectIntent);
                    }
                }
                // The times shift on every tap, including one that opened the page, so a fourth
                // quick tap qualifies again.
                prevClickTime = lastClickTime;
                lastClickTime = currClickTime;
            }
        });
    }

    /**
     * Hides the recommend row unless "key_sp_show_recommend_strategy" is "1". A missing key counts
     * as "1".
     */
    private void hideRecommendIfDisabled() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,18436,new Class[0],Void.TYPE).isSupported){return;}
        final String showRecommend = SuningSP.getInstance().getPreferencesVal("key_sp_show_recommend_strategy", "1");
        if (!"1".equals(showRecommend)){
            findViewById(R.id.ll_recommend).setVisibility(View.GONE);
        }
    }

    /**
     * Measures the disk cache off the main thread. It is called from initViews and after a
     * successful clear.
     */
    private void refreshCacheSize() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,18437,new Class[0],Void.TYPE).isSupported){return;}
        new AsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... params) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{params},this,changeQuickRedirect,false,18444,new Class[]{Void[].class},Long.class);
                if(result.isSupported){return (Long)result.result;}
                long size = 0;
                try {
                    // Any exception leaves size at 0, so the screen then shows 0.
                    size = Meteor.get().getDiskCacheSize(SettingActivity.this);
                } catch (Exception e) {
                }
                return size;
            }

            @Override
            protected void onPostExecute(Long result) {
                if(PatchProxy.proxy(new Object[]{result},this,changeQuickRedirect,false,18445,new Class[]{Long.class},Void.TYPE).isSupported){return;}
                // onPostExecute runs on the main thread, so updating the TextView here is allowed.
                showCacheSize(result);
            }
        }.execute();
    }

    /**
     * Formats the byte count into the myebuy_can_release string. The long is cast to int before
     * formatting, and "0.0K" is used if formatting throws.
     */
    private void showCacheSize(long cacheSize) {
        if(PatchProxy.proxy(new Object[]{new Long(cacheSize)},this,changeQuickRedirect,false,18438,new Class[]{long.class},Void.TYPE).isSupported){return;}
        String size = "0.0K";
        try {
            size = FileUtil.formatFileSize((int) cacheSize);
        } catch (Exception ex) {
        }
        cacheSizeText.setText(String.format(getString(R.string.myebuy_can_release), size));
    }

    @Override
    public void onResume() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,18439,new Class[0],Void.TYPE).isSupported){return;}
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,18441,new Class[]{View.class},Void.TYPE).isSupported){return;}
        switch (v.getId()) {
            case R.id.intelligentRelativeLayout:
                // 省流量模式
                StatisticsTools.setClickEvent("1301802");
                DeviceInfoService infoService = getDeviceInfoService();
                // Checked switches to high quality. Unchecked picks a smart mode from the network
                // type at click time: Wi-Fi gives IM_SMART_WIFI, and any other type gives
                // IM_SMART_MOBILE_DATA.
                if (intelligentCheckBox.isChecked()) {
                    infoService.setImageMode(DeviceInfoService.IM_HIGH_QUALITY);
                    intelligentCheckBox.setChecked(false);
                } else {
                    if (SuningApplication.getInstance().getNetConnectService().getNetworkType() == NetConnectService.NETWORK_TYPE_WIFI) { //wifi
                        infoService.setImageMode(DeviceInfoService.IM_SMART_WIFI);
                    } else { //2g 3g
                        infoService.setImageMode(DeviceInfoService.IM_SMART_MOBILE_DATA);
                    }
                    intelligentCheckBox.setChecked(true);

                }
                break;

            case R.id.ll_recommend:
                StatisticsTools.setClickEvent("bs20190202000");
                // The box is toggled first, so the value stored is its new state.
                recommendCheckBox.setChecked(!recommendCheckBox.isChecked());
                SuningSP.getInstance().putPreferencesVal("mRecommend", recommendCheckBox.isChecked());
                break;

            case R.id.ll_wifi_play_setting:
                if (wifiPlayCheckBox.isChecked()) {
                    SuningSP.getInstance().putPreferencesVal("mWifiPlay", false);
                    wifiPlayCheckBox.setChecked(false);
                } else {
                    SuningSP.getInstance().putPreferencesVal("mWifiPlay", true);
                    wifiPlayCheckBox.setChecked(true);
                }
                break;
            case R.id.ll_4g_play_setting:
                if (play4gCheckBox.isChecked()) {
                    SuningSP.getInstance().putPreferencesVal("m4GPlay", false);
                    play4gCheckBox.setChecked(false);
                } else {
                    SuningSP.getInstance().putPreferencesVal("m4GPlay", true);
                    play4gCheckBox.setChecked(true);
                }
                break;
            case R.id.ll_msg_notice_setting:
                //消息提醒
                StatisticsTools.setClickEvent("1301804");
                ConsultRouter.openServiceCenter(this);
                break;
            case R.id.clear_image_cache_layout:
                StatisticsTools.setClickEvent("1301803");
                StatisticsTools.setSPMClick("130", "18", "1301803", null, null);
                // Nothing is cleared here; clearing happens only when the dialog's confirm button
                // is pressed.
                showClearCacheDialog();
                break;
            case R.id.layout_feedback:
                StatisticsTools.setClickEvent("1301810");
                SuningBaseIntent intent = new SuningBaseIntent(this);
                intent.toWebView(feedbackUrl);
                break;
            case R.id.suningHome:
                StatisticsTools.setClickEvent("1301806");
                // Routes with 0, routerId (1112) and no extra data.
                Module.pageRouter(this, 0, routerId, null);
                break;
            case R.id.layout_call:
                StatisticsTools.setClickEvent("1301809");
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                // 将电话号码显示在拨号界面
                dialIntent.setData(Uri.parse("tel:" + "4000000000"));
                // 检查是否有对应的Activity,用于拨打电话
                if (dialIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(dialIntent);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Shows a non-cancelable dialog with no title. Cancel is the left button and does nothing;
     * confirm is the right button and starts the clearing task.
     */
    private void showClearCacheDialog() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,18442,new Class[0],Void.TYPE).isSupported){return;}
        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        View.OnClickListener confirm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,18446,new Class[]{View.class},Void.TYPE).isSupported){return;}
                AsyncTask<Integer, Integer, Integer> clearTask = new AsyncTask<Integer, Integer, Integer>() {
                    @Override
                    protected Integer doInBackground(Integer... params) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{params},this,changeQuickRedirect,false,18447,new Class[]{Integer[].class},Integer.class);
                        if(result.isSupported){return (Integer)result.result;}
                        // 0 means the clear finished; any exception from clearDiskCache turns it
                        // into -1.
                        int ret = 0;
                        try {
                            Meteor.get().clearDiskCache(SettingActivity.this); // 清理磁盘缓存
                        } catch (Exception e) {
                            ret = -1;
                        }
                        return ret;
                    }

                    @Override
                    protected void onPostExecute(Integer ret) {
                        if(PatchProxy.proxy(new Object[]{ret},this,changeQuickRedirect,false,18448,new Class[]{Integer.class},Void.TYPE).isSupported){return;}
                        // The result goes through the handler to handleClearCacheMessage, which
                        // shows the toast and re-measures on success.
                        if (ret == 0) {
                            handler.sendEmptyMessage(4096);
                        } else {
                            handler.sendEmptyMessage(4097);
                        }
                    }
                };
                clearTask.execute();
            }
        };
        SettingDialog.showConfirmDialog(this, null, getString(R.string.remove_cache_detail), false, getString(R.string.pub_cancel), cancel, getString(R.string.pub_confirm), confirm);
    }
}
