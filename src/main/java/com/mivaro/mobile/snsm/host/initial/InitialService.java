/*
 * A background service that runs the app's startup chores. On each start, the cookie, AB test,
 * switch, free-flow and search-config steps run on the thread that delivers onStart. super.onStart
 * queues the intent, and IntentService then calls onHandleIntent on its worker thread. That call
 * starts YXBaseChatService and reports the root and CPU checks through BPSTools. The service stops
 * itself once the queued intents are handled.
 */
package com.mivaro.mobile.snsm.host.initial;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.mobile.abtest.ABTestManager;
import com.mivaro.mobile.ebuy.search.util.SearchAbConfig;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.risk.OdinManager;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.statistics.RootDetector;
import com.mivaro.mobile.snsm.host.version.task.CheckPluginTimesTask;
import com.mivaro.mobile.snsm.util.FreeFlowManager;
import com.mivaro.mobile.snsm.util.SwitchMsgCodeConfigTask;
import com.mivaro.mobile.util.CpuUtils;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

/**
 * 启动服务
 */
public class InitialService extends IntentService {

    public InitialService() {
        super("InitialService");
    }

    @Override
    public void onStart(Intent intent, int startId) {

        // This call is what makes the intent reach onHandleIntent; the steps below it do not run
        // on the worker thread.
        super.onStart(intent, startId);
        SuningLog.i(this, "start Service");
        addCookies();
        checkAbTest();
        checkMsgCodeSwitch();
        FreeFlowManager.checkFreeFlow(getApplicationContext());
        initSearchConfig();
    }

    private void initSearchConfig() {

        SearchAbConfig searchAbConfig = new SearchAbConfig();
        searchAbConfig.init();

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        SuningLog.i(this, "destroy Service");
    }

    /**
     * add odin to cookie.
     */
    private void addCookies() {
        // The cookie work gets its own thread so onStart does not wait for it; a new thread is
        // created on every start.
        Thread gzipQosThread = new Thread(new Runnable() {
            @Override
            public void run() {
                OdinManager.addOdin2Cookie(SuningApplication.getInstance().getApplicationContext());
            }
        });
        gzipQosThread.start();
    }

    private void checkAbTest() {
        // Any exception from the AB test setup is dropped so the remaining startup steps still
        // run.
        try {
            if (SuningApplication.getInstance().getDeviceInfoService().isFirstEnterApp()) {
                // On first entry the cached AB data is cleared before init loads it again.
                ABTestManager.getInstance().clearCache();
            }
            ABTestManager.getInstance().init(getApplicationContext(),
                    "2020021", SuningApplication.getInstance().getDeviceInfoService().channelID);
        } catch (Exception e) {
        }
    }

    /**
     * 开关配置为空时拉取插件检查次数和短信验证码开关
     */
    private void checkMsgCodeSwitch() {
        SwitchConfigManager switchConfigManager = SwitchConfigManager.getInstance(SuningApplication.getInstance().getApplicationContext());
        String isFetchPluginTimes = switchConfigManager.getSwitchValue("pluginCheckMaxTimes");
        // TextUtils.isEmpty treats null and "" alike, so a missing key also triggers the fetch;
        // once a value is stored, the task is not run again.
        if (TextUtils.isEmpty(isFetchPluginTimes)) {
            //存储空 判定需要获取
            SuningLog.i("HostInit", "----onStart---CheckPluginTimesTask---");
            CheckPluginTimesTask checkPluginTimesTask = new CheckPluginTimesTask("checkPluginMD5Times");
            checkPluginTimesTask.execute();
        }
        String isOpenMsgCode = switchConfigManager.getSwitchValue("key_sp_msg_code_is_open");
        // Checked independently of the plugin key, so either, both or neither task may start.
        if (TextUtils.isEmpty(isOpenMsgCode)) {
            //存储空 判定需要获取
            SwitchMsgCodeConfigTask switchMsgCodeConfigTask = new SwitchMsgCodeConfigTask("commandpop");
            switchMsgCodeConfigTask.execute();
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Intent yxIntent = new Intent();
        yxIntent.setPackage("com.mivaro.mobile.yunxin");
        yxIntent.setClassName(this, "com.mivaro.mobile.yunxin.ui.service.YXBaseChatService");
        startService(yxIntent);

        checkRoot();
        checkCpuAbi();

    }

    /**
     * 检测手机支持的CPU
     */
    private void checkCpuAbi() {
        // Defaults to "0" when the switch is absent, so CPU reporting happens only when the value
        // is exactly "1".
        String abi_sta = SwitchManager.getInstance(getApplicationContext()).getSwitchValue("key_cpu_sta", "0");
        if ("1".equals(abi_sta)) {
            BPSTools.start(this, "X86", false);
            BPSTools.start(this, "ARM64", false);
            // Both events are started, but at most one succeeds. An x86 device records X86 with 1.
            // Otherwise ARM64 is recorded only when getCpuBits returns "64" in any letter case, so
            // a 32-bit ARM device records neither.
            if (CpuUtils.isX86()) {
                BPSTools.success(this, "X86", 1L);
            } else {
                if ("64".equalsIgnoreCase(CpuUtils
                        .getCpuBits(this))) {
                    BPSTools.success(this, "ARM64", 1L);
                }
            }
        }
    }

    /**
     * 检测ROOT
     */
    private void checkRoot() {
        boolean rooted = RootDetector.isDeviceRooted();
        // Kept in the static field so other code can read the result without running detection
        // again.
        RootDetector.isRooted = rooted;
        BPSTools.start(this, "ROOT");
        if (!rooted) {
            BPSTools.success(this, "ROOT", 0L);
        } else {
            // A rooted device is reported as a failure that carries the manufacturer, model,
            // brand, OS release, hardware and device id.
            BPSTools.fail(this, "ROOT", Build.MANUFACTURER
                            + " " + Build.MODEL
                            + " " + Build.BRAND
                            + " " + Build.VERSION.RELEASE
                            + " 1.3.2 "
                            + Build.HARDWARE
                            + "  " + SuningApplication.getInstance().getDeviceInfoService().deviceId, "root",
                    "maybe root");
        }

    }
}
