package com.mivaro.mobile.snsm.host.initial;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.webkit.CookieManager;

import com.mivaro.dnscache.HttpDnsManager;
import com.mivaro.fpinterface.DeviceFp;
import com.mivaro.fpinterface.SimpleDeviceFpInter;
import com.mivaro.hps.entrance.HPSFacade;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.permission.IConvertModuleCode;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.push.ui.NetChangeReceiver;
import com.mivaro.mobile.snsm.host.statistics.SAStatisticsImpl;
import com.mivaro.mobile.snsm.host.statistics.SolrenorStatisticsImpl;
import com.mivaro.mobile.snsm.host.version.view.DownloadReceiver;
import com.mivaro.mobile.snsm.security.SignatureHelper;
import com.mivaro.mobile.snsm.util.ModuleCodeMessages;
import com.mivaro.mobile.weex.WeexInitializer;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.network.Http2Internal;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.statistics.StatisticsManager;
import com.mivaro.service.ebuy.service.switchs.util.GlobalAPVManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.TransactionServiceImpl;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.utils.FunctionUtils;
import com.mivaro.statistics.tools.SNHurlConnector;

/**
 * The steps SuningApplication takes at start and exit, in the order it calls them.
 */
public class AppInitializer {
    private static final String TAG = "AppInitializer";
    /** Process types: the main process, the channel process, and any other (push/remote). */
    public static final int PROCESS_MAIN = 0;
    public static final int PROCESS_CHANNEL = 1;
    public static final int PROCESS_REMOTE = 2;

    private static SuningApplication app() {
        return SuningApplication.getInstance();
    }

    public static int getProcessType(Context context) {
        String name = getProcessName(context);
        if (name == null || name.equals(context.getPackageName())) {
            return PROCESS_MAIN;
        }
        return name.endsWith(":channel") ? PROCESS_CHANNEL : PROCESS_REMOTE;
    }

    private static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * What every process needs: the preferences, the network caller, and the feature names that
     * the permission dialogs give (ModuleCodeMessages).
     */
    public static void initHostComponents() {
        SuningSP.init(app());
        SuningCaller.getInstance().init(app());
        SNPermissionHelper.setModuleCodeConvert(new IConvertModuleCode() {
            @Override
            public String obtainModuleName(int moduleCode) {
                return ModuleCodeMessages.getModuleName(moduleCode);
            }
        });
    }

    public static void initStorage() {
        SuningSP.init(app());
    }

    /** No crash-recovery library is part of this build. */
    public static void initRecoveryIfEnabled(Application application) {
    }

    /** The server environment: SuningUrl keeps its own setting (the back end's address). */
    public static void loadEnvironment(Application application) {
        SuningLog.i(TAG, "environment loaded");
    }

    /**
     * True stops the start. SignatureHelper answers one of the two accepted hashes for every
     * signer, so only another answer stops it.
     */
    public static boolean checkSignature(Application application) {
        int hash = SignatureHelper.getSignatureHash(application);
        return hash != -1165259868 && hash != 763425939;
    }

    public static void clearCookies(Application application) {
        try {
            CookieManager.getInstance().removeSessionCookies(null);
        } catch (Exception e) {
            SuningLog.e(TAG, "clearCookies: " + e);
        }
    }

    public static String getChannelCode(Context context) {
        return FunctionUtils.getChannelId(context);
    }

    public static void initNetworkCaller() {
        SuningCaller.getInstance().init(app());
    }

    /** The application's services, under the names SuningApplication looks them up by. */
    public static void registerServices(ModuleManager moduleManager) {
        moduleManager.registerService("user", new UserService());
        moduleManager.registerService("location", new LocationService());
        moduleManager.registerService("shop_cart", new TransactionServiceImpl());
        moduleManager.registerService("SALE", new SaleService());
        moduleManager.registerService("device_info", new DeviceInfoService());
        moduleManager.registerService("net_connect", new NetConnectService());
    }

    /** The login page comes from the sign-in module's own routes; nothing to set here. */
    public static void configureLogin() {
    }

    /** DownloadReceiver hears the notice actions of the downloads the app starts. */
    public static void registerDownloadReceiver(Context context, DownloadReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadReceiver.appUpdateAction);
        filter.addAction(DownloadReceiver.hotPluginUpdateAction);
        filter.addAction(DownloadReceiver.electricInvoiceAction);
        filter.addAction("com.mivaro.mobile.ebuy.nativeres.download");
        filter.addAction("com.mivaro.mobile.ebuy.nativeres.preview");
        filter.addAction("dm_wap_zip_download_action");
        registerReceiver(context, receiver, filter);
    }

    public static void unregisterDownloadReceiver(Context context, DownloadReceiver receiver) {
        unregisterReceiver(context, receiver);
    }

    public static void registerNetChangeReceiver(Context context, NetChangeReceiver receiver) {
        registerReceiver(context, receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unregisterNetChangeReceiver(Context context, NetChangeReceiver receiver) {
        unregisterReceiver(context, receiver);
    }

    private static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (receiver == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    private static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            SuningLog.w(TAG, "receiver was not registered");
        }
    }

    /** No plug-in host is part of this build. */
    public static void initPluginExpose() {
    }

    /** The guide opens through its page (100003); the start does not wait for it. */
    public static boolean shouldShowGuide() {
        return false;
    }

    /** The start's slower steps, after the first frame. */
    public static void startDelayedInit() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (app() != null) {
                    app().delayInit();
                }
            }
        });
    }

    public static void initHttp2() {
        Http2Internal.getInstance().configHttps2(app());
    }

    public static void initStatisticsAndNetwork() {
        SAStatisticsImpl saStatistics = new SAStatisticsImpl();
        SolrenorStatisticsImpl ctStatistics = new SolrenorStatisticsImpl();
        StatisticsManager.getInstance().setSAStatistics(saStatistics);
        StatisticsManager.getInstance().setCTStatistics(ctStatistics);
        saStatistics.init(app());
        ctStatistics.init(app());
        HttpDnsManager.getInstance().init(app(), null, true, null);
        SuningCaller.getInstance().setHurlConnector(new SNHurlConnector());
    }

    /** Asks for the switch versions; the switches follow when they changed. */
    public static void requestBaseApv() {
        new GlobalAPVManager().sendAPVVersionRequest(app());
    }

    public static void checkSwitchConfigUpdates() {
        new GlobalAPVManager().sendAPVVersionRequest(app());
    }

    /** The device fingerprint interface that DeviceFpManager hands tokens from. */
    public static void initDeviceFp() {
        SimpleDeviceFpInter.getInstance(1, "app").init(app(), "app", DeviceFp.ENV.PRD, "");
    }

    /** No data collector SDK is part of this build. */
    public static void initCollector() {
    }

    /** Starts the weex engine (a stand-in) with the app's adapters and modules. */
    public static void initWeex() {
        WeexInitializer.init(app());
    }

    /** No share SDK key is configured in this build. */
    public static void initShareSdk() {
    }

    public static void doNothing() {
    }

    /** No TS service is part of this build. */
    public static void registerTsService() {
    }

    public static void initHpsEntrance() {
        HPSFacade.init(app());
    }

    public static void onAppExit(Application application) {
        SuningLog.i(TAG, "app exit");
    }

    /** Images load through the snsdk loader, which needs no set-up. */
    public static void initImageLoader() {
    }

    /** Native resources are kept in the app's database. */
    public static void setNativeResDbHelper(DatabaseHelper databaseHelper) {
    }
}
