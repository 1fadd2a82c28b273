/*
 * Settings screen that shows the app version with its update status and lets the user toggle the
 * image mode, clear the image disk cache, log out, open a privacy page, and reach a diagnosis
 * screen by tapping the title three times quickly. onCreate builds the views through initViews,
 * which also starts a server update check whose callback rewrites the version label. Row clicks
 * are dispatched by view id in onClick. Cache clearing runs in an AsyncTask whose result is posted
 * as a message code to a ClearCacheHandler, which holds the activity weakly and turns the code
 * into a toast.
 */
package com.mivaro.mobile.snsm.host.settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.consult.router.ConsultRouter;
import com.mivaro.mobile.ebuy.member.ModuleMember;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.ModuleEbuy;
import com.mivaro.mobile.snsm.host.settings.logserver.OperSelectActivity;
import com.mivaro.mobile.snsm.host.version.ui.UpdateCallback;
import com.mivaro.mobile.snsm.host.version.ui.VersionUpdateControl;
import com.mivaro.mobile.util.ApkUtils;
import com.mivaro.mobile.util.TextFormatUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.user.UserService;

import java.lang.ref.WeakReference;

/**
 * 设置页面。
 */
public class CompanySettingActivity extends SuningBaseActivity implements
        OnClickListener {
    /**
     * 检查更新API。
     */
    private VersionUpdateControl updateManager;
    private int pageRequestCode = 0x458;
    //设置
    private TextView versionNameView;
    /**
     * Mirrors the stored image mode: unchecked when initViews reads mode 3, checked for any other
     * mode, and onClick flips it together with the stored mode.
     */
    private CheckBox imageModeCheckBox;
    private Button logoutButton;

    /**
     * Request code passed to ModuleEbuy.pageRouter when the about row is tapped.
     */
    private int aboutRequestCode = 0x459;

    /**
     * 统计相关数据。
     */
    private String statisticsLayer1 = "10009";
    /**
     * Copied, with statisticsLayer1, into the page statistics data in onCreate.
     */
    private String statisticsLayer3 = "null/null";

    /**
     * 反馈页面地址。
     */
    private String feedbackUrl = TextFormatUtil.toHttps(SuningUrl.S_SUNING_COM + "app.htm");

    /**
     * A no-argument Handler binds to the Looper of the thread that creates it, here onCreate's
     * thread, so results are handled there; the WeakReference lets a finished activity be
     * collected, and a message arriving after that is dropped.
     */
    public static class ClearCacheHandler extends Handler {
        private WeakReference<CompanySettingActivity> activityRef;

        public ClearCacheHandler(CompanySettingActivity activity) {
            activityRef = new WeakReference<CompanySettingActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CompanySettingActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleCacheResult(msg);
            }
        }
    }

    /**
     * Created in onCreate and used by the cache task's onCacheCleared, so it must exist before a
     * clear can be confirmed.
     */
    private ClearCacheHandler handler;

    /**
     * Maps 0x1000 to the success toast and 0x1001 to the failure toast; any other what value is
     * ignored.
     */
    private void handleCacheResult(Message msg) {
        switch (msg.what) {
            case 0x1000:
                displayToast(R.string.setting_clear_imgcache_success);
                break;
            case 0x1001:
                displayToast(R.string.setting_clear_imgcache_failed);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_setting,true);
        setHeaderTitle(R.string.setting);
        setHeaderBackVisible(true);
        setSatelliteMenuVisible(false);
        handler = new ClearCacheHandler(this);
        initViews();

        //页面统计数据
        getPageStatisticsData().setPageName(getStatisticsTitle());
        // Page statistics take their name from getStatisticsTitle, layers 1 and 3 from the fields
        // above and layer 4 from a string resource.
        getPageStatisticsData().setLayer1(statisticsLayer1);
        getPageStatisticsData().setLayer3(statisticsLayer3);
        getPageStatisticsData().setLayer4(getString(R.string.layer4_myebuy_settings));
    }

    @Override
    public String getStatisticsTitle() {
        return getResources().getString(R.string.setting_title);
    }

    /**
     * Finds the views, wires their listeners and sets initial state from the privacy preference,
     * the device image mode and the login state; it also starts the update check.
     */
    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.cpt_tv_title);
        versionNameView = (TextView) findViewById(R.id.version_name);
        RelativeLayout rlPrivacy = (RelativeLayout) findViewById(R.id.rl_ys_setting);
        TextView viewLine = (TextView) findViewById(R.id.tv_ys_setting_line);
        // The privacy row and its divider line are shown when key_sp_show_privacy is "1", which is
        // also the default when the key is absent, and hidden for any other value.
        if("1".equals(SuningSP.getInstance().getPreferencesVal("key_sp_show_privacy","1"))){
            rlPrivacy.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }else{
            rlPrivacy.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
        rlPrivacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐私权限入口
                ModuleMember.homeBtnForward(CompanySettingActivity.this,"https://m.shop.example?adTypeCode=100014");

            }
        });
        // versionNameView is set only from these callbacks, so the label keeps its layout text
        // until the server check reports back.
        updateManager = new VersionUpdateControl(this);
        updateManager.setListener(new UpdateCallback() {
            @Override
            public boolean canUpdate(VersionUpdateControl contrl, Boolean isNewestVersion) {
                // true selects the new-version suffix and false the latest-version suffix.
                if (isNewestVersion) {//新版本
                    versionNameView.setText(buildVersionText(true));
                } else {
                    versionNameView.setText(buildVersionText(false));
                }
                return true;
            }

            @Override
            public void onUpdateAvailable(VersionUpdateControl contrl) {
                // An available update shows the same latest-version text as the false case above.
                versionNameView.setText(buildVersionText(false));
            }
        });
        updateManager.checkUpdateFromServer();

        LinearLayout intelligentRelativeLayout = (LinearLayout) findViewById(R.id.intelligentRelativeLayout);
        imageModeCheckBox = (CheckBox)findViewById(R.id.intelligentCheckBox);
        intelligentRelativeLayout.setOnClickListener(this);

        logoutButton = (Button) findViewById(R.id.setting_zhuxiao);

        DeviceInfoService deviceInfoService = getDeviceInfoService();
        // Mode 3 leaves the box unchecked; every other mode checks it.
        int imageMode = deviceInfoService.getImageMode();
        if(imageMode ==  3){
            imageModeCheckBox.setChecked(false);
        }else {
            imageModeCheckBox.setChecked(true);
        }

        /**
         * 确定
         */
        OnClickListener positiveListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("1301807");//按钮点击事件统计
                showLoadingView();

                // Whatever the result, the loading view is hidden and safescore_showtime is reset
                // to 0; on success the screen goes to login and finishes only if isLogin now
                // reports false, and on failure an error toast is shown.
                getUserService().logout(new UserService.LogoutCallback() {
                    @Override
                    public void onLogoutResult(boolean success) {
                        hideLoadingView();
                        SuningSP.getInstance().putPreferencesVal("safescore_showtime", 0L);
                        if (success) {
                            if (!isLogin()) {
                                logoutButton.setVisibility(View.GONE);
                                new SuningBaseIntent(CompanySettingActivity.this).toLogin();
                                finish();
                            }
                        } else {
                            displayToast(R.string.cancel_error);
                        }
                    }
                });
            }
        };

        OnClickListener negativeListener=new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        };

        // The logout button and its confirm dialog exist only for a logged-in user; the dialog's
        // confirm button runs positiveListener above.
        if (!isLogin()) {
            logoutButton.setVisibility(View.GONE);
        } else {
            logoutButton.setVisibility(View.VISIBLE);
            logoutButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettingDialog.showConfirmDialog(CompanySettingActivity.this, null,
                            getString(R.string.setting_logon_out_or_not_prompt),
                            false,
                            getString(R.string.pub_cancel), negativeListener,
                            getString(R.string.pub_confirm), positiveListener);
                }
            });
        }
        /** 快速连续点击标题三次，诊断开关打开时进入诊断页面 **/
        titleView.setOnClickListener(new OnClickListener() {

            // Times of the two previous title taps; both start at 0, so the first two taps can
            // never pass the check below.
            private long firstClickTime;
            private long secondClickTime;

            @Override
            public void onClick(View v) {
                long thisclickTime = System.currentTimeMillis();
                long offSet = secondClickTime - firstClickTime;
                long thisOffSet = thisclickTime - secondClickTime;
                // Example: taps at 1000, 1500 and 2100 ms give offsets 500 and 600, both inside
                // (0, 800), so the third tap opens the diagnosis screen when the diagnosis switch
                // is "1". On the second tap firstClickTime is still 0, so offSet equals a clock
                // time and fails.
                if (offSet > 0 && offSet < 800 && thisOffSet > 0 && thisOffSet < 800) {
                    final String showDiagnosis = SwitchManager.getInstance(getApplicationContext()).getSwitchValue("diagnosis", "0");
                    if ("1".equals(showDiagnosis)) {
                        Intent intent = new Intent(CompanySettingActivity.this, OperSelectActivity.class);
                        startActivity(intent);
                    }
                }
                // Slides the window so each tap is compared with the two before it; a fourth quick
                // tap therefore triggers again.
                firstClickTime = secondClickTime;
                secondClickTime = thisclickTime;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // While a gray update is running and this screen is on top, a new control without the
        // label listener runs a manual check and replaces the updateManager made in initViews.
        if (VersionUpdateControl.isGrayUpdateStarted()&& ApkUtils.isActivityOnTop(this)) {//灰度包升级
            updateManager = new VersionUpdateControl(this);
            updateManager.setManualUpdate(true);
            updateManager.checkUpdateFromServer();
        }
    }

    /**
     * Reads versionName for the fixed package name and builds "V" + version + suffix, e.g. "9.5.2"
     * with true gives "V9.5.2" followed by the new-version string; if the package is not found it
     * logs and returns null.
     */
    private String buildVersionText(boolean isNewestOrNot) {
        String version = null;
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.mivaro.mobile.snsm",PackageManager.GET_CONFIGURATIONS);
            version = info.versionName;
            if (isNewestOrNot) {//更新
                version = "V" + version + getResources().getString(R.string.act_setting_new_version);
            } else {
                version = "V" + version + getResources().getString(R.string.act_setting_lastest_version);
            }
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e(this, e);
        }
        return version;
    }

    /**
     * Dispatches clicks by view id; ids not listed fall through to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layout_call:
            /*拨打客服电话*/
            String serviceTel = "4001234567";
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + serviceTel));
            // ACTION_DIAL only fills in the dialer; the resolveActivity check skips the start when
            // no app can handle it, which would otherwise make startActivity throw
            // ActivityNotFoundException.
            if (dialIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(dialIntent);
            }
            break;

        case R.id.layout_feedback:
            String urlStr=feedbackUrl;
            new SuningBaseIntent(this).toWebView(feedbackUrl);
            break;
        case R.id.rl_about:
            StatisticsTools.setClickEvent("1301805");//按钮点击事件统计
            // Opens router page 0 with aboutRequestCode as the request code.
            ModuleEbuy.pageRouter(this,0,aboutRequestCode,null);
            break;

        case R.id.intelligentRelativeLayout:
            StatisticsTools.setClickEvent("1301802");//按钮点击事件统计
            DeviceInfoService deviceInfoService = getDeviceInfoService();
            // A checked box means a smart mode, so a tap stores high quality and unchecks;
            // otherwise the smart mode for the current network is stored and the box checked.
            if(imageModeCheckBox.isChecked()){
                deviceInfoService.setImageMode(DeviceInfoService.IM_HIGH_QUALITY);
                imageModeCheckBox.setChecked(false);
            }else{
                // Any network type other than Wi-Fi maps to the mobile-data mode.
                int impValue = SuningApplication.getInstance().getNetConnectService().getNetworkType() == NetConnectService.NETWORK_TYPE_WIFI ?
                        DeviceInfoService.IM_SMART_WIFI
                        : DeviceInfoService.IM_SMART_MOBILE_DATA;
                deviceInfoService.setImageMode(impValue);
                imageModeCheckBox.setChecked(true);
            }
            break;
        case R.id.clear_image_cache_layout:/*清除图片缓存*/
            StatisticsTools.setClickEvent("1301803");//按钮点击事件统计
            StatisticsTools.setSPMClick("130","18","1301803",null,null);
            showClearCacheDialog();
            break;
        case R.id.ll_msg_notice_setting:/*消息通知设置*/
            StatisticsTools.setClickEvent("1301808");//按钮点击事件统计
            ConsultRouter.openServiceCenter(CompanySettingActivity.this);
            break;
        default:
            break;
        }
    }

    /**
     * 提示清除图片缓存对话框。
     */
    private void showClearCacheDialog() {
        // Confirming runs the disk-cache clear off the main thread; any exception thrown by it
        // becomes result -1.
        OnClickListener positiveListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncTask<Integer, Void, Integer>() {
                    @Override
                    protected Integer doInBackground(Integer... integers) {
                        int result = 0;//表示成功
                        try {
                            Meteor.get().clearDiskCache(CompanySettingActivity.this);
                        } catch (Exception e) {
                            result = -1;//清除缓存失败
                        }
                        return result;
                    }

                    @Override
                    protected void onPostExecute(Integer result) {
                        // onPostExecute already runs on the main thread; the result is still
                        // relayed through handler, as 0x1000 for 0 and 0x1001 for anything else.
                        onCacheCleared(result);
                    }

                    /**
                     * 缓存清除之后。
                     *
                     * @param result 清除结果
                     */
                    public void onCacheCleared(Integer result) {
                        if (result == 0) {
                            handler.sendEmptyMessage(0x1000);
                        } else {
                            handler.sendEmptyMessage(0x1001);
                        }
                    }
                }.execute();
            }
        };
        OnClickListener negativeListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        // Only the confirm button starts the clear; the cancel listener's body is empty.
        SettingDialog.showConfirmDialog(this, null,getString(R.string.remove_cache_detail),
                false,
                getString(R.string.pub_cancel), negativeListener,
                getString(R.string.pub_confirm), positiveListener);
    }

}
