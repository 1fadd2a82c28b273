/*
 * Shows the about screen. onCreate lays out the page and fills the page statistics, and initViews
 * wires click handlers, sizes the status-bar spacer, shows the installed version and starts a
 * server version check. That check's callback writes a new-version or latest-version label into
 * versionNameView. onClick dispatches by view id to manual update checks, licence pages, sharing,
 * a privacy web page, going back, and showing or hiding bigLayout.
 */
package com.mivaro.mobile.snsm.host.settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.share.ui.ShareActivity;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.host.version.ui.UpdateCallback;
import com.mivaro.mobile.snsm.host.version.ui.VersionUpdateControl;
import com.mivaro.mobile.util.ApkUtils;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.Locale;

public class AboutActivity extends SuningBaseActivity implements
        View.OnClickListener {
    /**
     * When a hot patch is loaded here, each guarded method below runs the patched body and returns
     * early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout bigLayout;

    private TextView versionNameView;
    /**
     * Replaced by a fresh VersionUpdateControl in initViews, onResume and the version_update
     * click. Only the instance from initViews gets the listener that updates versionNameView.
     */
    private VersionUpdateControl versionChecker;
    /**
     * Both layer strings are copied into the page statistics in onCreate.
     */
    String statisticsLayer1 = "10009";// 层级1
    String statisticsLayer3 = "null/null";// 层级3

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A patched onCreate returns here before super.onCreate, so the patch must do all of the
        // setup itself.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18365, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        TranslucentBarUtil.setTranslucentBar(this,true);
        setContentView(R.layout.activity_about_ebuy, false);
        setSatelliteMenuVisible(false);
        setHeaderBackVisible(true);
        // initViews looks views up in the layout, so it must run after setContentView.
        initViews();
        // The page name comes from getStatisticsTitle, so a patch to that method also changes the
        // name recorded here.
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1(statisticsLayer1);
        getPageStatisticsData().setLayer3(statisticsLayer3);
        getPageStatisticsData().setLayer4(getString(R.string.layer4_myebuy_about));
    }

    @Override
    public String getStatisticsTitle() {
        // Unlike the void methods, this one returns the patched result as its own value.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18366, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(R.string.act_setting_about_statistic);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Kept in a field because the version-check listener writes to it later.
        versionNameView = (TextView) findViewById(R.id.version_name);

        ImageView erweima = (ImageView) findViewById(R.id.about_erweima);
        ImageView backBtn = (ImageView) findViewById(R.id.iv_back_icon);
        bigLayout = (RelativeLayout) findViewById(R.id.rl_big_layout);
        erweima.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        // bigLayout listens to its own clicks so that tapping the overlay hides it again.
        bigLayout.setOnClickListener(this);


        View statusBarSpace = findViewById(R.id.status_bar_space);
        int statusBarHeight = TranslucentBarUtil.getStatusBarOffsetPx(this);
        // A zero offset means no room is needed above the content, so the spacer is hidden.
        // Otherwise its height is set to that many pixels so the content starts below the status
        // bar.
        if (statusBarHeight == 0) {
            statusBarSpace.setVisibility(View.GONE);
        } else {
            statusBarSpace.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = statusBarSpace.getLayoutParams();
            layoutParams.height = statusBarHeight;
            statusBarSpace.setLayoutParams(layoutParams);
        }
        TextView version = (TextView) findViewById(R.id.now_version);

        // If the package is not found, the error is logged and now_version keeps the text it has
        // in the layout.
        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(
                    "com.mivaro.mobile.snsm", 0);
            // The resource string holds a placeholder that is filled with versionName, using the
            // default locale.
            String versionInfo = String.format(Locale.getDefault(),  getResources()
                    .getString(R.string.act_now_version), pinfo.versionName);
            version.setText(versionInfo);
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e(this, e);
        }
        versionChecker = new VersionUpdateControl(this);
        // canUpdate labels versionNameView with new-version text when hasUpdate is true and
        // latest-version text otherwise, then returns true. onUpdateAvailable writes the
        // latest-version text.
        versionChecker.setListener(new UpdateCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean canUpdate(VersionUpdateControl resultControl, Boolean hasUpdate) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{resultControl, hasUpdate}, this, changeQuickRedirect, false, 18372, new Class[]{VersionUpdateControl.class, Boolean.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (hasUpdate) {
                    versionNameView.setText(buildVersionText(true));
                } else {
                    versionNameView.setText(buildVersionText(false));
                }
                return true;
            }

            @Override
            public void onUpdateAvailable(VersionUpdateControl resultControl) {
                if (PatchProxy.proxy(new Object[]{resultControl}, this, changeQuickRedirect, false, 18373, new Class[]{VersionUpdateControl.class}, Void.TYPE).isSupported) {
                    return;
                }
                versionNameView.setText(buildVersionText(false));
            }
        });
        // The label is set only when one of the listener methods above is called.
        versionChecker.checkUpdateFromServer();
    }

    /**
     * Returns one of two fixed strings chosen by hasUpdate, but only after the package lookup
     * succeeds. On NameNotFoundException it returns null, which setText shows as empty text.
     */
    private String buildVersionText(boolean hasUpdate) {
        // The boolean is boxed as a Byte of 1 or 0 to pass through the patch proxy.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(hasUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18368, new Class[]{Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String lastestVersionInfo = null;
        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo("com.mivaro.mobile.snsm", 16384);
            String versionInfo = pinfo.versionName;
            lastestVersionInfo = hasUpdate ? (getResources()
                    .getString(R.string.act_setting_new_version)) : (getResources()
                    .getString(R.string.act_setting_lastest_version));
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e(this, e);
        }

        return lastestVersionInfo;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // A recheck runs on resume only when isGrayUpdateStarted is true and this activity is on
        // top. It is flagged manual and has no listener, so it leaves versionNameView alone.
        if (VersionUpdateControl.isGrayUpdateStarted() && ApkUtils.isActivityOnTop(this)) {
            versionChecker = new VersionUpdateControl(this);
            versionChecker.setManualUpdate(true);
            versionChecker.checkUpdateFromServer();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18370, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            // Records the click, shows the loading view, then starts a manual check with
            // auto-check on. This new checker replaces versionChecker and has no listener.
            case R.id.version_update:
                StatisticsTools.setClickEvent("1302007");
                //SPM埋点
                StatisticsTools.setSPMClick("130", "20", "1302007", null, null);
                showLoadingView();
                versionChecker = new VersionUpdateControl(this);
                versionChecker.setAutoCheck(true);
                versionChecker.setManualUpdate(true);
                versionChecker.checkUpdateFromServer();
                break;

            // Each licence entry opens LicenceActivity with its own type constant.
            case R.id.service_agree:
                startLicenceActivity(LicenceActivity.licenceTypeThird);
                break;
            case R.id.admin_licens: // 运营资质证照
                startLicenceActivity(LicenceActivity.licenceTypeSecond);
                break;
            case R.id.bus_license:
                startLicenceActivity(LicenceActivity.licenceTypeBasic);
                break;
            // The share page gets a title, content text, page link and a comma-separated list of
            // share way ids as extras.
            case R.id.rl_share:
                // 统计
                StatisticsTools.setClickEvent("1302001");

                Intent intent = new Intent();
                String content = getString(R.string.setting_about_suning_share);
                intent.putExtra("title", "优选购客户端");
                intent.putExtra("content", content);
                intent.putExtra("webpageUrl",  "https://share.shop.example/app.html");

                intent.putExtra("shareWays","1,2,3,4,6");
                intent.setClass(this, ShareActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_back_icon:
                finish();
                break;
            // Tapping about_erweima shows bigLayout. The rl_big_layout case hides it again.
            case R.id.about_erweima:
                StatisticsTools.setClickEvent("1302009");
                bigLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_big_layout:
                bigLayout.setVisibility(View.GONE);
                break;
            case R.id.rl_yinsi:
                // Opens the privacy page through SuningBaseIntent.toWebView instead of a separate
                // activity.
                SuningBaseIntent baseIntent = new SuningBaseIntent(this);
                baseIntent.toWebView("https://privacy.shop.example/privacy.html#/detail?channelId=050101000000000001&name=优选购隐私政策&navName=隐私政策");
                break;
        }
    }

    /**
     * Stores type under LicenceActivity.pageTypeKey in the launch intent, then starts
     * LicenceActivity.
     */
    private void startLicenceActivity(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 18371, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(this, LicenceActivity.class);
        intent.putExtra(LicenceActivity.pageTypeKey, type);
        startActivity(intent);
    }
}
