/*
 * Starts the app and serves as its service locator. The constructor loads a native library, and
 * attachBaseContext records the launch start and installs MultiDex. onCreate stores the static
 * instance and branches on process type: the two side processes only set up host components. The
 * main process runs an ordered chain that builds the database, the module manager with its
 * services and modules, and the receivers, then calls init unless the guide is due. Callers then
 * reach services by name through mModuleManager, while exit and destory unregister the receivers,
 * close the database and end the process.
 */
package com.mivaro.mobile.snsm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.abtest.ABTestManager;
import com.mivaro.mobile.download.DownloadDbManager;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.flum.FlutterInitializer;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.snsm.host.initial.AppInitializer;
import com.mivaro.mobile.snsm.host.push.ui.NetChangeReceiver;
import com.mivaro.mobile.snsm.host.statistics.AppLaunchStatistic;
import com.mivaro.mobile.snsm.host.version.view.DownloadReceiver;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.base.SuningEvent;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.user.IUserDataListener;
import com.mivaro.service.ebuy.service.user.UserService;

public class SuningApplication extends Application implements SNApplication {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set at the start of onCreate in every process, so getInstance and getApplication return null
     * before that point, for example during attachBaseContext.
     */
    private static SuningApplication instance;
    private DatabaseHelper databaseHelper;
    private DownloadReceiver mDownloadReceiver;
    private ModuleManager mModuleManager;
    private NetChangeReceiver mNetChangeReceiver;
    public boolean isNotNormalStart;
    public boolean isUpdateNeedHandle = false;
    /**
     * Set only by init; destory reads it so that stopApplication runs only once attachApplication
     * has run.
     */
    private boolean isInited = false;

    /**
     * Attached to the user service at the end of onCreate; failures are ignored.
     */
    private IUserDataListener mIUserDataListener = new IUserDataListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void success(boolean isAutoLogin) {
            if (PatchProxy.proxy(new Object[]{new Byte(isAutoLogin ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 17804, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The A/B test refresh runs only for a login that is not automatic and has a non-empty
            // customer number; getUserService is looked up through getService on each use.
            if (!isAutoLogin && SuningApplication.this.getUserService() != null && !TextUtils.isEmpty(SuningApplication.this.getUserService().getCustNum())) {
                ABTestManager.getInstance().refresh();
            }
        }

        @Override
        public void faile(boolean isAutoLogin, int errorCode, String errorMsg) {
        }
    };
    /**
     * Nothing in this class sets it except setCurrentActivity, so it stays null until a caller
     * does.
     */
    private Activity mCurrentActivity = null;

    public SuningApplication() {
        // This runs before attachBaseContext and onCreate; if the library cannot be loaded,
        // System.loadLibrary throws UnsatisfiedLinkError and the application is never created.
        System.loadLibrary("ldp");
    }

    public static SuningApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // When a patch takes over, even super.onCreate is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17784, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        // The instance is stored before the process branch so that getInstance works in side
        // processes too.
        instance = this;
        // The log text marks type 2 as the remote/push process and type 1 as the umeng/channel
        // process; any other value takes the full main-process path.
        int processType = AppInitializer.getProcessType(this);
        if (processType == 2) {
            AppInitializer.initHostComponents();
            SuningLog.w(this, "remote/push process");
            return;
        } else if (processType == 1) {
            SuningLog.w(this, "umeng/channel process");
            AppInitializer.initHostComponents();
            return;
        } else {
            AppInitializer.initStorage();
            AppInitializer.initRecoveryIfEnabled(this);
            AppInitializer.loadEnvironment(this);
            // When checkSignature returns true, the rest of start-up is skipped, so databaseHelper
            // and mModuleManager stay null and the service getters would throw
            // NullPointerException.
            if (AppInitializer.checkSignature(this)) {
                return;
            }
            AppInitializer.clearCookies(this);
            // This must come before the builder and before initDownloadReceiver, because both use
            // databaseHelper.
            initDatbase();
            AppInitializer.initNetworkCaller();
            // ActivityTracker is registered first because the builder takes it as the activity
            // lifecycle, and getProcessState reads it later.
            registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
            // The registry receives getInstance(), which at this point is this object.
            this.mModuleManager = new ModuleBuilder().setModuleManager(new ModuleRegistry(getInstance())).setDatabaseHelper(this.databaseHelper).setActivityLifecycle(ActivityTracker.getInstance()).build();
            AppInitializer.registerServices(this.mModuleManager);
            // The builder only sets the manager up; its modules, whose constructors use the
            // services, are registered here.
            this.mModuleManager.build();
            AppInitializer.configureLogin();
            // These only create the receivers; the download receiver is registered on the next
            // line, and the network receiver is registered later, in init.
            initDownloadReceiver();
            initNetChangeReceiver();
            AppInitializer.registerDownloadReceiver(this, this.mDownloadReceiver);
            AppInitializer.initPluginExpose();
            // While the guide is due, init is skipped here and isInited stays false, so the
            // modules are not attached to the application until init is called.
            if (!AppInitializer.shouldShowGuide()) {
                SuningLog.i("Morgan", "----init---11--");
                init();
                AppInitializer.startDelayedInit();
            }
            // getUserService can be null, in which case no login listener is attached.
            if (getUserService() != null) {
                getUserService().setIUserDataListener(this.mIUserDataListener);
                return;
            }
            return;
        }
    }

    /**
     * This also initialises DownloadDbManager with databaseHelper, so initDatbase must have run
     * first.
     */
    private void initDownloadReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mDownloadReceiver = new DownloadReceiver();
        DownloadDbManager.getInstance().init(this.databaseHelper);
    }

    private void initNetChangeReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17786, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mNetChangeReceiver = new NetChangeReceiver();
    }

    private void initDatbase() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17787, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The database is created for the channel code of the application.
        this.databaseHelper = DatabaseHelper.create(instance, AppInitializer.getChannelCode(instance));
        // The listener is the host package's own DatabaseHelper singleton, which has the same
        // simple name as the imported class and so must be fully qualified.
        this.databaseHelper.setDatabaseListener(com.mivaro.mobile.snsm.host.database.DatabaseHelper.getInstance());
    }

    /**
     * attachApplication runs before isInited is set. The network receiver registered here is the
     * one built in onCreate, so onCreate's main path must have run first.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17788, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppInitializer.initHttp2();
        this.mModuleManager.attachApplication(this);
        this.isInited = true;
        AppInitializer.registerNetChangeReceiver(this, this.mNetChangeReceiver);
        AppInitializer.initStatisticsAndNetwork();
        AppInitializer.requestBaseApv();
        AppInitializer.initHostComponents();
        AppInitializer.initDeviceFp();
        AppInitializer.initCollector();
        AppInitializer.initWeex();
        AppInitializer.initShareSdk();
        AppInitializer.doNothing();
        AppInitializer.registerTsService();
        AppInitializer.initHpsEntrance();
        FlutterInitializer.initialize(this, true, SuningLog.logEnabled);
    }

    @Override
    public void attachBaseContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 17789, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.attachBaseContext(context);
        AppLaunchStatistic.recordLaunchStart();
        MultiDex.install(this);
    }

    /**
     * This and the next two methods are thin wrappers over EventBusProvider.
     */
    public void registerEvent(EventBusSubscriber eventBusSubscriber) {
        if (PatchProxy.proxy(new Object[]{eventBusSubscriber}, this, changeQuickRedirect, false, 17790, new Class[]{EventBusSubscriber.class}, Void.TYPE).isSupported) {
            return;
        }
        EventBusProvider.register(eventBusSubscriber);
    }

    public void unregisterEvent(EventBusSubscriber eventBusSubscriber) {
        if (PatchProxy.proxy(new Object[]{eventBusSubscriber}, this, changeQuickRedirect, false, 17791, new Class[]{EventBusSubscriber.class}, Void.TYPE).isSupported) {
            return;
        }
        EventBusProvider.unregister(eventBusSubscriber);
    }

    public void postEvent(SuningEvent suningEvent) {
        if (PatchProxy.proxy(new Object[]{suningEvent}, this, changeQuickRedirect, false, 17792, new Class[]{SuningEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        EventBusProvider.postEvent(suningEvent);
    }

    /**
     * Every typed getter below funnels through here by name; mModuleManager is null outside the
     * main process or before the builder runs.
     */
    public SuningService getService(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 17793, new Class[]{String.class}, SuningService.class);
        if (result.isSupported) {
            return (SuningService) result.result;
        }
        return this.mModuleManager.getService(name);
    }

    @Override
    public Application getApplication() {
        return instance;
    }

    @Override
    public int getProcessState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17794, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ActivityTracker.getInstance().getProcessState();
    }

    /**
     * The helper is null in side processes and until initDatbase has run.
     */
    @Override
    public DatabaseHelper getSuningDBHelper() {
        return this.databaseHelper;
    }

    @Override
    public TransactionService getTransactionService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17795, new Class[0], TransactionService.class);
        if (result.isSupported) {
            return (TransactionService) result.result;
        }
        // The service found under this name is cast to the getter's type; a service of another
        // type throws ClassCastException, and null is returned as is.
        return (TransactionService) getService("shop_cart");
    }

    @Override
    public UserService getUserService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17796, new Class[0], UserService.class);
        if (result.isSupported) {
            return (UserService) result.result;
        }
        return (UserService) getService("user");
    }

    @Override
    public LocationService getLocationService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17797, new Class[0], LocationService.class);
        if (result.isSupported) {
            return (LocationService) result.result;
        }
        return (LocationService) getService("location");
    }

    @Override
    public SaleService getSaleService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17798, new Class[0], SaleService.class);
        if (result.isSupported) {
            return (SaleService) result.result;
        }
        return (SaleService) getService("SALE");
    }

    @Override
    public DeviceInfoService getDeviceInfoService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17799, new Class[0], DeviceInfoService.class);
        if (result.isSupported) {
            return (DeviceInfoService) result.result;
        }
        return (DeviceInfoService) getService("device_info");
    }

    @Override
    public NetConnectService getNetConnectService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17800, new Class[0], NetConnectService.class);
        if (result.isSupported) {
            return (NetConnectService) result.result;
        }
        return (NetConnectService) getService("net_connect");
    }

    public void exit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17801, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // ExitAppEvent is posted first so that subscribers react before the manager and the
        // receivers are torn down; this method does not end the process.
        postEvent(new ExitAppEvent());
        this.mModuleManager.startApplication(this);
        AppInitializer.onAppExit(this);
        AppInitializer.unregisterDownloadReceiver(this, this.mDownloadReceiver);
        AppInitializer.unregisterNetChangeReceiver(this, this.mNetChangeReceiver);
    }

    public void destory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17802, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The database is closed even when init never ran, and System.exit(0) then ends the
        // process, so nothing after this method runs.
        this.databaseHelper.close();
        if (this.isInited) {
            this.mModuleManager.stopApplication(this);
        }
        System.exit(0);
    }

    public void delayInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // setNativeResDbHelper needs databaseHelper, so this only works after onCreate's main path
        // has run.
        AppInitializer.initImageLoader();
        AppInitializer.setNativeResDbHelper(this.databaseHelper);
    }

    public Activity getCurrentActivity() {
        return this.mCurrentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        this.mCurrentActivity = activity;
    }
}
