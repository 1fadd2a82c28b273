/*
 * Declares what the application object hands to services and screens: the Android Application, a
 * process state, the database helper and the shared services, each behind its own getter so
 * callers depend on this interface instead of a concrete class.
 */
package com.mivaro.service.ebuy;

import android.app.Application;

import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * What the application hands to services and screens: itself, its database and its services.
 */
public interface SNApplication {

    /**
     * Returns the Android Application, which is a Context, so callers can use it where a
     * long-lived Context is needed.
     */
    Application getApplication();

    int getProcessState();

    DatabaseHelper getSuningDBHelper();

    TransactionService getTransactionService();

    UserService getUserService();

    LocationService getLocationService();

    SaleService getSaleService();

    DeviceInfoService getDeviceInfoService();

    NetConnectService getNetConnectService();
}
