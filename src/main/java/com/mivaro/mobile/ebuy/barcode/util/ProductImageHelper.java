/*
 * Builds product image URLs and reads device, network, location and user values from module
 * services. getProductImageUrl checks isNetworkFast and getScreenWidth to pick a size. For large
 * images it calls one of two private builders, which differ only in the format token. Other images
 * go to ImageUrlBuilder with width 600 or 400. The builders make the path from the catalog id, the
 * vendor padded to 18 characters by padWithZeros, the image index and the dimensions. getCityCode
 * and getCustNum fall back to "025" and "" when their service or value is missing.
 */
package com.mivaro.mobile.ebuy.barcode.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.ModuleBarcode;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

public class ProductImageHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /***
     * 根据传递的参数，取得相应的图片URL
     *
     * @param isLarge 尺寸
     * @param vendor  商品的vendor
     * @param catenId 商品的catentry
     * @param version 商品图片版本号，可为空，用正式环境图片
     */
    public static String getProductImageUrl(boolean isLarge,
                                            String vendor, String catenId, String version) {
        // The boolean is boxed as a Byte, 1 or 0, in the argument array, while the type array
        // still lists boolean.class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isLarge ? (byte) 1 : (byte) 0), vendor,
                catenId, version}, null, changeQuickRedirect, true, 4389,
                new Class[]{boolean.class, String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // The larger sizes need both conditions: network type 3 and a width above 800. With no
        // device service the width stays 720, so that case always takes the else branch.
        if (isNetworkFast() && getScreenWidth() > 800) {
            if (isLarge) {
                // Both large branches ask for 600x600 pixels. Only the format token set by the
                // chosen builder differs: 600w_900h here and 400w_600h below.
                return buildLargeImageUrl(vendor, catenId, 1, 600,600, version);
            } else {
                return ImageUrlBuilder.buildImgMoreURI(vendor, catenId, 1, 600, version);
            }
        } else {
            if (isLarge) {
                return buildSmallImageUrl(vendor, catenId, 1, 600, 600, version);
            } else {
                return ImageUrlBuilder.buildImgMoreURI(vendor, catenId, 1, 400, version);
            }
        }
    }

    /**
     * 拼接商品图片URL（格式600w_900h）
     *
     * @param vendor  商品的vendor
     * @param catenId 商品的catentry
     * @param index   商品图片的序号
     * @param width   指定的图片宽度
     * @param height  指定的图片高度
     * @param version 商品图片版本号，可为空，用正式环境图片
     */
    private static String buildLargeImageUrl(String vendor, String catenId,
            int index, int width, int height, String version) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vendor, catenId, new Integer(index),
                new Integer(width), new Integer(height), version}, null, changeQuickRedirect, true, 4391,
                new Class[]{String.class, String.class, int.class, int.class, int.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // If either id is empty there is no URL, and the caller gets "" rather than null.
        if (TextUtils.isEmpty(vendor) || TextUtils.isEmpty(catenId)) {
            return "";
        }

        StringBuffer buff = new StringBuffer();
        buff.append(SuningUrl.IMAGE_SUNING_CN).append(
                "uimg/b2c/newcatentries/");
        // An 8-character catalog id gets "00" in front, so "12345678" appears as "0012345678" in
        // the path. Ids of any other length are used as given.
        if (catenId.length() == 8) {
            buff.append("00");
        }
        buff.append(catenId);
        buff.append("-");
        buff.append(padWithZeros(vendor));
        buff.append("_");
        buff.append(index);
        buff.append("_");
        buff.append(width);
        buff.append("x");
        buff.append(height);
        // Worked case: catenId "12345678", vendor "123", index 1, 600x600 and no version give
        // "…/0012345678-000000000000000123_1_600x600.jpg?format=600w_900h_1e_1c&from=mobile". With
        // a version, "ver=<version>&" comes before format.
        buff.append(".jpg?");
        if (!TextUtils.isEmpty(version)) {
            buff.append("ver=");
            buff.append(version);
            buff.append("&");
            buff.append("format=600w_900h_1e_1c");
            buff.append("&");
        } else {
            buff.append("format=600w_900h_1e_1c");
            buff.append("&");
        }
        buff.append("from=mobile");
        return buff.toString();
    }

    /**
     * 拼接商品图片URL（格式400w_600h）
     *
     * @param vendor  商品的vendor
     * @param catenId 商品的catentry
     * @param index   商品图片的序号
     * @param width   指定的图片宽度
     * @param height  指定的图片高度
     * @param version 商品图片版本号，可为空，用正式环境图片
     */
    private static String buildSmallImageUrl(String vendor, String catenId,
            int index, int width, int height, String version) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vendor, catenId, new Integer(index),
                new Integer(width), new Integer(height), version}, null, changeQuickRedirect, true, 4392,
                new Class[]{String.class, String.class, int.class, int.class, int.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Same emptiness rule and path layout as buildLargeImageUrl; only the format token below
        // differs.
        if (TextUtils.isEmpty(vendor) || TextUtils.isEmpty(catenId)) {
            return "";
        }

        StringBuffer buff = new StringBuffer();
        buff.append(SuningUrl.IMAGE_SUNING_CN).append(
                "uimg/b2c/newcatentries/");
        if (catenId.length() == 8) {
            buff.append("00");
        }
        buff.append(catenId);
        buff.append("-");
        buff.append(padWithZeros(vendor));
        buff.append("_");
        buff.append(index);
        buff.append("_");
        buff.append(width);
        buff.append("x");
        buff.append(height);
        buff.append(".jpg?");
        if (!TextUtils.isEmpty(version)) {
            buff.append("ver=");
            buff.append(version);
            buff.append("&");
            buff.append("format=400w_600h_1e_1c");
            buff.append("&");
        } else {
            buff.append("format=400w_600h_1e_1c");
            buff.append("&");
        }
        buff.append("from=mobile");
        return buff.toString();
    }

    /**
     * @return 返回网络状态
     * @Description: 判断网络状态（网络类型为3时返回true）
     */
    public static boolean isNetworkFast() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4393,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        ModuleBarcode.getBarcodeModule();
        NetConnectService mNetService = (NetConnectService) com.mivaro.mobile.module.Module.getService("net_connect");
        // A missing net_connect service counts as not fast. Only network type 3 counts as fast.
        return mNetService != null && 3 == mNetService.getNetworkType();
    }

    /**
     * getScreenWidth:获取屏幕的宽度（平台服务），取不到时为720
     *
     * @return int
     */
    public static int getScreenWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4394,
                new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // 720 is kept only when no DeviceInfoService is available. Otherwise the service's value
        // is returned as it is.
        int screenWidth = 720;
        ModuleBarcode.getBarcodeModule();
        DeviceInfoService mDeviceInfoService = com.mivaro.mobile.module.Module.getDeviceInfoService();
        if (mDeviceInfoService != null) {
            ModuleBarcode.getBarcodeModule();
            screenWidth = mDeviceInfoService.getScreenWidth(com.mivaro.mobile.module.Module.getApplication());
        }
        return screenWidth;
    }

    /**
     * padWithZeros:(vendor不足18位，进行补零操作). <br/>
     */
    public static String padWithZeros(String vendor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vendor}, null, changeQuickRedirect, true, 4396,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        int length;
        if (!TextUtils.isEmpty(vendor)) {
            length = vendor.length();
            if (length >= 18) {
                result = vendor;
            } else {
                // Right-aligns the vendor in 18 zeros. Inserting at 18 - length makes a longer
                // string, and keeping the first 18 characters drops the zeros that were pushed
                // past the end. For example, "123" (length 3) goes in at 15, which gives 21
                // characters, and the substring keeps "000000000000000123". Vendors of 18 or more
                // characters are returned unchanged.
                StringBuilder sb = new StringBuilder("000000000000000000");
                sb.insert(18 - length, vendor);
                result = sb.substring(0, 18);
            }
        } else {
            result = "";
        }
        return result;
    }

    /**
     * getCityCode:获取城市编码，取不到时为025. <br/>
     */
    public static String getCityCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4397,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        ModuleBarcode.getBarcodeModule();
        LocationService locationService = (LocationService) com.mivaro.mobile.module.Module.getService("location");
        // getCityPDCode is called twice, once for the test and once for the return value. A
        // missing service or an empty code gives "025".
        if (locationService != null && !TextUtils.isEmpty(locationService.getCityPDCode()))
            return locationService.getCityPDCode();
        return "025";
    }

    /**
     * getCustNum:获取当前用户的会员编号，未登录时为空串. <br/>
     */
    public static String getCustNum() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4398,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        ModuleBarcode.getBarcodeModule();
        UserService userService = (UserService) com.mivaro.mobile.module.Module.getService("user");
        // getUserInfo is called twice, once for the test and once to read custNum. A missing
        // service or a null user info gives "".
        if (userService != null && userService.getUserInfo() != null) {
            return userService.getUserInfo().custNum;
        }
        return "";
    }

}
