/*
 * Serves as the Robolectric application for tests that name it in @Config. onCreate sets up the
 * preference store and the device fingerprint, opens a database helper named "test", and builds
 * user, location, sale and device-info services. The SNApplication getters then hand these back
 * from fields. A getter called before onCreate has run returns null, and the transaction and
 * net-connect getters always return null.
 */
package com.mivaro.mobile;

import android.app.Application;

import com.mivaro.fpinterface.DeviceFp;
import com.mivaro.fpinterface.SimpleDeviceFpInter;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * The application of the framework tests: it hands out the real user and location services,
 * created as the application is.
 */
public class TestServicesApp extends Application implements SNApplication {

    /**
     * Filled once in onCreate and only read afterwards, each by its matching getter.
     */
    private DatabaseHelper db;
    private UserService userService;
    private LocationService locationService;
    private SaleService saleService;
    private DeviceInfoService deviceInfoService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first, so the preference store is set up before any service is built or started.
        SuningSP.init(this);
        // As the app's start does, so that requests can carry the device fingerprint token.
        SimpleDeviceFpInter.getInstance(1, "app").init(this, "test", DeviceFp.ENV.SIT, "");
        db = DatabaseHelper.create(this, "test");
        userService = new UserService();
        locationService = new LocationService();
        saleService = new SaleService();
        deviceInfoService = new DeviceInfoService();
        // Device info, location and user services are started in this order, each with this
        // application; the sale service is built but never started here.
        deviceInfoService.onApplicationCreate(this);
        locationService.onApplicationCreate(this);
        userService.onApplicationCreate(this);
    }

    @Override
    public Application getApplication() {
        return this;
    }

    @Override
    public int getProcessState() {
        // A fixed 0 for every caller.
        return 0;
    }

    @Override
    public DatabaseHelper getSuningDBHelper() {
        return db;
    }

    @Override
    public TransactionService getTransactionService() {
        return null;
    }

    @Override
    public UserService getUserService() {
        return userService;
    }

    @Override
    public LocationService getLocationService() {
        return locationService;
    }

    @Override
    public SaleService getSaleService() {
        return saleService;
    }

    @Override
    public DeviceInfoService getDeviceInfoService() {
        return deviceInfoService;
    }

    @Override
    public NetConnectService getNetConnectService() {
        return null;
    }
}
