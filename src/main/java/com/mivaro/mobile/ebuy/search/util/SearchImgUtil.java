/*
 * Builds image URLs for search product tiles, thumbnails and brand logos, and derives size strings
 * for list pictures. The getProductUrl overloads route to the small or big tile getters. The big
 * getters, like getPicSize, take the 600 sizes only when isWifi() holds and getScreenWidth()
 * exceeds 800, and otherwise the 400 sizes. The three builders share one path layout: image host,
 * catalog path, image id (padded with "00" when eight characters long), a code derived from
 * supplierId, and picture number. They end in either a query-string format or a size suffix. Every
 * method first offers its call to PatchProxy through changeQuickRedirect and returns the proxy's
 * result whenever isSupported is set.
 */
package com.mivaro.mobile.ebuy.search.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;

import java.util.Random;

public class SearchImgUtil {
    private static final String TAG = SearchImgUtil.class.getSimpleName();
    /**
     * Consulted by every method's PatchProxy.proxy call; while it stays null the normal method
     * bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getProductUrl(boolean bigImage, boolean isShowBigImage, String supplierId, String imageId, String imageVer) {
        // Booleans are boxed as Byte 1 or 0 for the proxy argument array, and 10335 is the
        // per-method key passed with it; each method below repeats this pattern with its own key.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(bigImage ? (byte) 1 : (byte) 0), new Byte(isShowBigImage ? (byte) 1 : (byte) 0), supplierId, imageId, imageVer}, null, changeQuickRedirect, true, 10335, new Class[]{boolean.class, boolean.class, String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // bigImage picks the big tile getter, which also takes isShowBigImage; otherwise it picks
        // the small getter, which takes only the ids and version.
        return bigImage ? getTileBigUrl(isShowBigImage, supplierId, imageId, imageVer) : getTileSmallUrl(supplierId, imageId, imageVer);
    }

    public static String getProductUrl(String imgUrl, boolean bigImage, boolean searchByImage, String supplierId, String imageId, String imageVer) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imgUrl, new Byte(bigImage ? (byte) 1 : (byte) 0), new Byte(searchByImage ? (byte) 1 : (byte) 0), supplierId, imageId, imageVer}, null, changeQuickRedirect, true, 10336, new Class[]{String.class, boolean.class, boolean.class, String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Whatever imgUrl holds, bigImage alone decides the call. Big tiles go to the
        // five-argument getTileBigUrl with true and searchByImage, and small tiles to the
        // four-argument getTileSmallUrl with true.
        return bigImage ? (TextUtils.isEmpty(imgUrl) ? getTileBigUrl(true, searchByImage, supplierId, imageId, imageVer) : getTileBigUrl(true, searchByImage, supplierId, imageId, imageVer)) : (TextUtils.isEmpty(imgUrl) ? getTileSmallUrl(true, supplierId, imageId, imageVer) : getTileSmallUrl(true, supplierId, imageId, imageVer));
    }

    public static String getTileSmallUrl(String supplierId, String imageId, String imageVer) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{supplierId, imageId, imageVer}, null, changeQuickRedirect, true, 10337, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Picture 1 at size 400 yields a suffix like "_1.jpg_400w_400h_4e" from
        // buildImgMoreURIProduct.
        return buildImgMoreURIProduct(supplierId, imageId, 1, 400, imageVer);
    }

    public static String getTileSmallUrl(boolean bigImage, String supplierId, String imageId, String imageVer) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(bigImage ? (byte) 1 : (byte) 0), supplierId, imageId, imageVer}, null, changeQuickRedirect, true, 10338, new Class[]{boolean.class, String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Produces the same 400-size product URL as the three-argument overload.
        return buildImgMoreURIProduct(supplierId, imageId, 1, 400, imageVer);
    }

    public static String getTileBigUrl(boolean bigImage, String supplierId, String imageId, String imageVer) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(bigImage ? (byte) 1 : (byte) 0), supplierId, imageId, imageVer}, null, changeQuickRedirect, true, 10339, new Class[]{boolean.class, String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Both network and screen checks must pass before the 600 sizes are used; for example, a
        // 1080-wide screen that is not on network type 3 falls through to the smaller branch.
        if (isWifi() && getScreenWidth() > 800) {
            // bigImage picks the query-string form with format 600w_900h; without it the
            // 600-square suffix form is used.
            return bigImage ? buildImgMoreURI(supplierId, imageId, 1, 600, 600, imageVer) : buildImgMoreURIProduct(supplierId, imageId, 1, 600, imageVer);
        }
        // On the slower path, bigImage gives the 400w_600h query form and otherwise the 400-square
        // suffix form.
        return bigImage ? buildImgMoreURI2(supplierId, imageId, 1, 600, 600, imageVer) : buildImgMoreURIProduct(supplierId, imageId, 1, 400, imageVer);
    }

    public static String getTileBigUrl(boolean b, boolean searchByImage, String supplierId, String imageId, String imageVer) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), new Byte(searchByImage ? (byte) 1 : (byte) 0), supplierId, imageId, imageVer}, null, changeQuickRedirect, true, 10340, new Class[]{boolean.class, boolean.class, String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Same device test as the four-argument getTileBigUrl, but searchByImage rather than the
        // first flag chooses between the query-string and suffix forms.
        if (isWifi() && getScreenWidth() > 800) {
            return searchByImage ? buildImgMoreURI(supplierId, imageId, 1, 600, 600, imageVer) : buildImgMoreURIProduct(supplierId, imageId, 1, 600, imageVer);
        }
        return searchByImage ? buildImgMoreURI2(supplierId, imageId, 1, 600, 600, imageVer) : buildImgMoreURIProduct(supplierId, imageId, 1, 400, imageVer);
    }

    private static String buildImgMoreURI(String supplierId, String imageId, int picNum, int bigWidth, int bigHeight, String imageVer) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{supplierId, imageId, new Integer(picNum), new Integer(bigWidth), new Integer(bigHeight), imageVer}, null, changeQuickRedirect, true, 10341, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // TextUtils.isEmpty treats null as empty, so a missing supplierId or imageId yields ""
        // instead of a partial URL; callers get "" rather than null.
        if (TextUtils.isEmpty(supplierId) || TextUtils.isEmpty(imageId)) {
            return "";
        }
        StringBuffer imgUrl = new StringBuffer();
        imgUrl.append(SuningUrl.IMAGE_SUNING_CN);
        imgUrl.append("uimg/b2c/newcatentries/");
        // An eight-character id gains a "00" prefix, so "12345678" becomes "0012345678"; ids of
        // any other length are appended as they are.
        if (imageId.length() == 8) {
            imgUrl.append("00");
        }
        imgUrl.append(imageId);
        imgUrl.append("-");
        // The supplier part comes from SearchUtil.getproductCode18, so its form is decided there,
        // not here.
        imgUrl.append(SearchUtil.getproductCode18(supplierId));
        imgUrl.append("_");
        imgUrl.append(picNum);
        imgUrl.append(".jpg?");
        // A non-empty imageVer adds "ver=" before the format, for example
        // "...jpg?ver=3&format=600w_900h_1e_1c&from=mobile"; without it the query starts at
        // "format=". from=mobile always ends the URL.
        if (!TextUtils.isEmpty(imageVer)) {
            imgUrl.append("ver=");
            imgUrl.append(imageVer);
            imgUrl.append("&");
            imgUrl.append("format=600w_900h_1e_1c");
            imgUrl.append("&");
        } else {
            imgUrl.append("format=600w_900h_1e_1c");
            imgUrl.append("&");
        }
        imgUrl.append("from=mobile");
        return imgUrl.toString();
    }

    /**
     * Same layout as buildImgMoreURI, except that the format value is fixed at 400w_600h_1e_1c.
     */
    private static String buildImgMoreURI2(String supplierId, String imageId, int picNum, int bigWidth, int bigHeight, String imageVer) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{supplierId, imageId, new Integer(picNum), new Integer(bigWidth), new Integer(bigHeight), imageVer}, null, changeQuickRedirect, true, 10342, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(supplierId) || TextUtils.isEmpty(imageId)) {
            return "";
        }
        StringBuffer imgUrl = new StringBuffer();
        imgUrl.append(SuningUrl.IMAGE_SUNING_CN);
        imgUrl.append("uimg/b2c/newcatentries/");
        if (imageId.length() == 8) {
            imgUrl.append("00");
        }
        imgUrl.append(imageId);
        imgUrl.append("-");
        imgUrl.append(SearchUtil.getproductCode18(supplierId));
        imgUrl.append("_");
        imgUrl.append(picNum);
        imgUrl.append(".jpg?");
        if (!TextUtils.isEmpty(imageVer)) {
            imgUrl.append("ver=");
            imgUrl.append(imageVer);
            imgUrl.append("&");
            imgUrl.append("format=400w_600h_1e_1c");
            imgUrl.append("&");
        } else {
            imgUrl.append("format=400w_600h_1e_1c");
            imgUrl.append("&");
        }
        imgUrl.append("from=mobile");
        return imgUrl.toString();
    }

    /**
     * Unlike the query-string builders, it encodes the size into the path suffix and takes no
     * version parameter in the URL. It is public, so callers outside this class can ask for any
     * size.
     */
    public static String buildImgMoreURIProduct(String supplierId, String imageId, int picNum, int size, String imageVer) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{supplierId, imageId, new Integer(picNum), new Integer(size), imageVer}, null, changeQuickRedirect, true, 10343, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(supplierId) || TextUtils.isEmpty(imageId)) {
            return "";
        }
        StringBuffer imgUrl = new StringBuffer();
        // Only the "prd" environment spreads requests across numbered image hosts. Other
        // environments use the single configured SuningUrl.IMAGE_SUNING_CN base.
        if ("prd".equals(SuningUrl.ENVIRONMENT)) {
            imgUrl.append("http://image");
            // nextInt(5) yields 0 to 4, so the host number is 1 to 5. Two calls for the same image
            // can therefore return different URLs.
            imgUrl.append(new Random().nextInt(5) + 1);
            imgUrl.append(".suning.cn/");
        } else {
            imgUrl.append(SuningUrl.IMAGE_SUNING_CN);
        }
        imgUrl.append("uimg/b2c/newcatentries/");
        if (imageId.length() == 8) {
            imgUrl.append("00");
        }
        imgUrl.append(imageId);
        imgUrl.append("-");
        imgUrl.append(SearchUtil.getproductCode18(supplierId));
        imgUrl.append("_");
        imgUrl.append(picNum);
        // size is used for both width and height, so size 600 gives "_1.jpg_600w_600h_4e" for
        // picture 1.
        imgUrl.append(".jpg_").append(size).append("w");
        imgUrl.append("_").append(size).append("h");
        imgUrl.append("_4e");
        return imgUrl.toString();
    }

    /**
     * Looks up the "net_connect" service after SearchModule.obtainModule().
     */
    public static boolean isWifi() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10344, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SearchModule.obtainModule();
        NetConnectService module = (NetConnectService) Module.getService("net_connect");
        // A missing service counts as false, so the big-image paths fall back to the smaller
        // sizes.
        return null != module && 3 == module.getNetworkType();
    }

    public static int getScreenWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10345, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // 720 is the fallback when no "device_info" service is registered. Since 720 is not above
        // 800, the fallback always leads to the smaller image sizes.
        int screenWidth = 720;
        SearchModule.obtainModule();
        DeviceInfoService deviceInfoService = (DeviceInfoService) Module.getService("device_info");
        if (null != deviceInfoService) {
            // obtainModule is called again before Module.getApplication() supplies the context the
            // service needs.
            SearchModule.obtainModule();
            screenWidth = deviceInfoService.getScreenWidth(Module.getApplication());
        }
        return screenWidth;
    }

    public static String getBrandImg(String brandId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{brandId}, null, changeQuickRedirect, true, 10346, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // brandId is not checked, so string concatenation turns a null id into the text "null"
        // inside the path.
        return SuningUrl.IMAGE_SUNING_CN + "uimg/pcms/brandLogo/" + brandId + "_150x60.jpg";
    }

    public static String getPicSize(boolean isDoubleColum, boolean isCoupon) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isDoubleColum ? (byte) 1 : (byte) 0), new Byte(isCoupon ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10347, new Class[]{Boolean.TYPE, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Slot 0 holds the width and slot 1 the height; both are joined with "_" at the end.
        String[] picSizes = new String[2];
        // Double column with coupon gives the 2:3 sizes, and double column alone gives square
        // sizes. Without double column (coupon or not), the plain list always gets 400w_400h.
        if (isDoubleColum) {
            // The coupon layout uses a taller 2:3 shape: 600w_900h on the fast path, 400w_600h
            // otherwise.
            if (isCoupon) {
                if (isWifi() && getScreenWidth() > 800) {
                    picSizes[0] = "600w";
                    picSizes[1] = "900h";
                } else {
                    picSizes[0] = "400w";
                    picSizes[1] = "600h";
                }
            } else {
                // For double column without a coupon, a device on network type 3 whose screen is
                // 1080 wide gets "600w_600h"; a 720-wide screen gets "400w_400h".
                if (isWifi() && getScreenWidth() > 800) {
                    picSizes[0] = "600w";
                    picSizes[1] = "600h";
                } else {
                    picSizes[0] = "400w";
                    picSizes[1] = "400h";
                }
            }
        } else {
            //正常流
            picSizes[0] = "400w";
            picSizes[1] = "400h";
        }
        // The result has the same form as the format strings in the URL builders, for example
        // "400w_600h".
        return picSizes[0] + "_" + picSizes[1];
    }

    /**
     * Returns only the host prefix, ending in "/", for callers that build the rest of the path
     * themselves.
     */
    public static String getImageDomain() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10348, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuffer picUrl = new StringBuffer();
        if ("prd".equals(SuningUrl.ENVIRONMENT)) {
            picUrl.append("http://image");
            // Uses the same random host choice as buildImgMoreURIProduct, so repeated calls may
            // return hosts 1 to 5.
            picUrl.append(new Random().nextInt(5) + 1);
            picUrl.append(".suning.cn/");
        } else {
            picUrl.append(SuningUrl.IMAGE_SUNING_CN);
        }
        return picUrl.toString();
    }
}
