package com.mivaro.mobile.ebuy.commodity;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

/**
 * The framework test application, plus the device information service the detail page reads the
 * screen density and size from.
 */
public class DetailTestApp extends TestServicesApp {

    private final DeviceInfoService deviceInfoService = new DeviceInfoService();

    @Override
    public void onCreate() {
        super.onCreate();
        deviceInfoService.onApplicationCreate(this);
    }

    @Override
    public DeviceInfoService getDeviceInfoService() {
        return deviceInfoService;
    }
}
