/*
 * Decides whether images should be skipped by combining the current network type and the device
 * image mode, both read from services held by ModuleCommunity.
 */
package com.mivaro.mobile.ebuy.community.image;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;

/**
 * 根据网络类型和图片模式判断图片加载策略
 */
public class ImageLoadPolicy {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isImageLoadSkipped() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6550, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        NetConnectService netConnectServices = ModuleCommunity.getInstance().getNetConnectService();
        DeviceInfoService deviceInfoService = ModuleCommunity.getInstance().getDeviceInfoService();
        boolean netMode = netConnectServices.getNetworkType() == 2;
        boolean imageMode = deviceInfoService.getImageMode() == 2 || deviceInfoService.getImageMode() == 1;
        // Images load only when the network type is 2 and the image mode is 1 or 2; for example
        // type 2 with mode 1 returns false, while any other network type returns true whatever the
        // mode.
        return !(netMode && imageMode);
    }
}
