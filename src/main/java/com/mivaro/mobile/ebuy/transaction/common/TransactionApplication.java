/*
 * Static access point for the transaction module. It holds the Module set through setTsModule and
 * forwards service lookups to Module's static getters, so callers reach the application, device,
 * location, network, user, sale and transaction services from one class.
 */
package com.mivaro.mobile.ebuy.transaction.common;

import android.app.Application;

import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.user.UserService;

/***
 * 交易模块的Application
 *
 */
public class TransactionApplication {

    /**
     * Set by setTsModule; getDatabaseHelper dereferences it, so it must be set before that call,
     * while the service getters do not depend on it.
     */
    private static Module tsModule;


    public static Module getTsModule() {
        return tsModule;
    }

    public static void setTsModule(Module tsModule) {
        TransactionApplication.tsModule = tsModule;
    }


    public static DatabaseHelper getDatabaseHelper() {
        return tsModule.getDatabaseHelper();
    }

    /**************************************** 服务接口 start ****************************************/
    public static Application getApplication() {
        // Like every getter below, returns what Module supplies at call time, with no caching
        // here.
        return Module.getApplication();
    }

    public static DeviceInfoService getDeviceInfoService() {
        return Module.getDeviceInfoService();
    }

    public static TransactionService getTransactionService() {
        return Module.getTransactionService();
    }

    public static LocationService getLocationService() {
        return Module.getLocationService();
    }

    public static NetConnectService getNetConnectService() {
        return Module.getNetConnectService();
    }

    public static UserService getUserService() {
        return Module.getUserService();
    }

    public static SaleService getSaleService() {
        return Module.getSaleService();
    }

    /**************************************** 服务接口 end ****************************************/
}
