/*
 * Static helpers for the transaction screens: they build URL-encoded request bodies, read string
 * resources from the application, build product image URLs, split server error text into a message
 * and a code, and read location and nearby-store data. Each method first passes its arguments to
 * PatchProxy.proxy, along with the shared changeQuickRedirect field and its own method number.
 * When the returned result reports isSupported, that result is returned and the body is skipped.
 * The image URL helpers all ask isGetHighQuality() for the size, which reads Module services again
 * on every call. The three store lookups each give an anonymous callback to
 * ShopPointHelper.getLocalShopOneHour and return whatever that callback wrote into a one-element
 * array.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.shoppoint.ShopPointHelper;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * CommonUtil
 * 交易公用工具类
 */
public class TSCommonUtil {
    private static final String TAG = "TSCommonUtil";
    /**
     * Shared by every static method here as the redirect handle passed to PatchProxy.proxy; each
     * method also passes a distinct number so a registered replacement can tell the calls apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 生成请求参数字符串
     *
     * @param params
     * @return 生成请求字符串
     */
    public static String buildRequestBody(List<NameValuePair> params) {
        // If the Robust proxy reports isSupported, its result replaces the whole method body;
        // otherwise execution falls through to the code below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 14015, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty list gives an empty body, not null, so callers can append or send the
        // result directly.
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String val;
        NameValuePair nameValuePair;
        final int cnt = params.size();
        int i = 0;
        while (i < cnt) {
            nameValuePair = params.get(i);
            val = nameValuePair.getValue();
            // A null or empty value is written as "name=" with nothing after the equals sign, so
            // the pair still appears in the body.
            if (TextUtils.isEmpty(val)) {
                val = "";
            } else {
                try {
                    // Only values are percent-encoded, with a space turning into "+". For example,
                    // [("a","x y"),("b",null)] becomes "a=x+y&b=".
                    val = URLEncoder.encode(val, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    // If UTF-8 encoding were refused, the raw value is used as it stands rather
                    // than dropping the pair.
                    val = nameValuePair.getValue();
                }
            }
            // Names are appended without encoding, so they must already be URL-safe.
            sb.append(nameValuePair.getName()).append('=').append(val);
            // The ampersand goes only between pairs, so the body never ends with a trailing
            // separator.
            if (i < cnt - 1) {
                sb.append('&');
            }
            i++;
        }
        return sb.toString();
    }

    /**
     * 获取字符串化文字
     */
    public static String getString(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 14016, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the string from the application context held by Module, so it works without an
        // Activity in hand.
        return Module.getApplication().getString(resId);
    }

    /**
     * 获取字符串化文字 , 接受字符串参数
     */
    public static String getString(int resId, Object... formatArgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId), formatArgs}, null, changeQuickRedirect, true, 14017, new Class[]{Integer.TYPE, Object[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // formatArgs fill the resource's format placeholders in order, as with Context.getString.
        return Module.getApplication().getString(resId, formatArgs);
    }

    /**
     * Builds a URL directly from an image code. For example, "a/b" with isGetHighQuality() false
     * gives "//a/b_200w_200h_4e_85Q.webp".
     */
    public static String getUrl(String imgCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imgCode}, null, changeQuickRedirect, true, 14018, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(imgCode)) {
            StringBuilder sb = new StringBuilder();
            // A code that already starts with "//" is used as it stands, so the prefix is never
            // doubled.
            if (!imgCode.startsWith("//")) {
                sb.append("//");
            }
            sb.append(imgCode);
            // The suffix is chosen per call from the current network and image-mode state, so the
            // same code can give different URLs over time.
            if (isGetHighQuality()) {
                sb.append("_400w_400h_4e_85Q.webp");
            } else {
                sb.append("_200w_200h_4e_85Q.webp");
            }
            imgCode = sb.toString();
            return imgCode;
        }
        // A null or empty code gives "" rather than a URL made only of the suffix.
        return "";
    }

    /**
     * 组织图片链接地址
     *
     * @return String
     */
    public static String getUrl(String tag, String imgCode) {
        // Delegates to ImageUrlBuilder with the fixed argument 1 and a size of 400 or 200, picked
        // by isGetHighQuality().
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, imgCode}, null, changeQuickRedirect, true, 14019, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url = "";
        // An empty or null tag selects buildImgURI; any other tag selects buildImgMoreURI, which
        // also takes the tag.
        if (TextUtils.isEmpty(tag)) {
            if (isGetHighQuality()) {
                url = ImageUrlBuilder.buildImgURI(imgCode, 1, 400);
            } else {
                url = ImageUrlBuilder.buildImgURI(imgCode, 1, 200);
            }
        } else {
            if (isGetHighQuality()) {
                url = ImageUrlBuilder.buildImgMoreURI(imgCode, tag, 1, 400);
            } else {
                url = ImageUrlBuilder.buildImgMoreURI(imgCode, tag, 1, 200);
            }
        }
        return url;
    }

    /**
     * Same selection as the two-argument overload, but defaultSiteCode is forwarded to each
     * ImageUrlBuilder call.
     */
    public static String getUrl(String tag, String imgCode, String defaultSiteCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, imgCode, defaultSiteCode}, null, changeQuickRedirect, true, 14020, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url = "";
        if (TextUtils.isEmpty(tag)) {
            if (isGetHighQuality()) {
                url = ImageUrlBuilder.buildImgURI(imgCode, 1, 400, defaultSiteCode);
            } else {
                url = ImageUrlBuilder.buildImgURI(imgCode, 1, 200, defaultSiteCode);
            }
        } else {
            if (isGetHighQuality()) {
                url = ImageUrlBuilder.buildImgMoreURI(imgCode, tag, 1, 400, defaultSiteCode);
            } else {
                url = ImageUrlBuilder.buildImgMoreURI(imgCode, tag, 1, 200, defaultSiteCode);
            }
        }
        return url;
    }

    /**
     * 根据网络情况来判断应该加载高质量图片/普通质量图片
     *
     * @return boolean 高质量/普通质量
     */
    public static boolean isGetHighQuality() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14021, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // These three flags start false, and each is set only by the checks below.
        Boolean wifiState = false;
        Boolean imageModeFlag = false;
        Boolean loadImageState = false;

        NetConnectService netConnectService = Module.getNetConnectService();
        DeviceInfoService deviceInfoService = Module.getDeviceInfoService();
        int netState = netConnectService.getNetworkType();
        // Only network type 2 sets wifiState; every other value leaves it false.
        if (netState == 2) {
            wifiState = true;
        }
        int mode = deviceInfoService.getImageMode();
        // Image modes 1 and 2 both set imageModeFlag; any other mode leaves it false.
        if (mode == 2 || mode == 1) {
            imageModeFlag = true;
        }

        // true unless both the network type and the image mode match
        if (!wifiState || !imageModeFlag) {
            // Trace: network type 2 with mode 1 gives false, so the 200 size is used. Network type
            // 2 with mode 0 gives true, and so does any other network type.
            loadImageState = true;
        }
        return loadImageState;
    }

    /**
     * 给TextView设置文字 换行处理
     *
     * @param tv
     * @param string
     */
    public static void setText(TextView tv, String string) {
        // Void methods check only isSupported, since there is no result to return.
        if (PatchProxy.proxy(new Object[]{tv, string}, null, changeQuickRedirect, true, 14022, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty string returns early and leaves the TextView's current text in place
        // rather than clearing it.
        if (TextUtils.isEmpty(string)) return;
        // Only text containing a closing font tag is parsed as HTML; anything else is shown
        // literally, so other tags would appear as raw text.
        if (string.contains("</font>")) {
            tv.setText(Html.fromHtml(string));
        } else {
            tv.setText(string);
        }

    }

    /**
     * 获取环境变量
     */
    public static String getEvn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14023, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The configured environment value is returned unchanged, except for the one mapping
        // below.
        String evn = SuningUrl.ENVIRONMENT;
        // Only the exact value "prexg" is rewritten, to "xgpre".
        if ("prexg".equals(SuningUrl.ENVIRONMENT)) {
            evn = "xgpre";
        }
        return evn;
    }

    /**
     * 获取客户端信息
     */
    public static String getClientInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14024, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String client = "";
        DeviceInfoService deviceInfoService = Module.getDeviceInfoService();
        // A null DeviceInfoService gives "" instead of a partial string.
        if (deviceInfoService != null) {
            StringBuffer sb = new StringBuffer();
            // Joins fixed fields with the device fields, giving
            // "MOBILE|02|01|<versionName>|<channelID>"; a null versionName or channelID appears as
            // the text "null".
            sb.append("MOBILE").append("|").append("02").append("|").append("01").append("|")
                    .append(deviceInfoService.versionName).append("|").append(deviceInfoService.channelID);
            client = sb.toString();
        }
        return client;
    }

    /**
     * Returns the text before the first "(". For example, "Out of stock(E01)" gives "Out of
     * stock", and "(E01)" gives "".
     */
    public static String getShowErrorMsg(String error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, null, changeQuickRedirect, true, 14025, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(error)) {
            if (error.contains("(")) {
                return error.substring(0, error.indexOf("("));
            } else {
                return error;
            }
        }
        return "";
    }

    public static String getShowErrorCode(String error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, null, changeQuickRedirect, true, 14026, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The code needs at least two characters after the first "(". "a(b)" gives "b", while
        // "a()" fails the check and gives "".
        if (!TextUtils.isEmpty(error) && error.contains("(") && error.length() - 1 > error.indexOf("(") + 1) {
            // The last character is always dropped, whatever it is, so "a(bc" gives "b".
            return error.substring(error.indexOf("(") + 1, error.length() - 1);
        }
        return "";
    }

    /**
     * Returns "" when the location service or its address is null.
     */
    public static String getSevenDistrictCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14027, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String sevenDistrictStr = "";
        LocationService mLocationService = Module.getLocationService();
        if (mLocationService != null) {
            SNAddress customAdress = mLocationService.getAddress();
            if (customAdress != null) {
                String streetCode = customAdress.getTownPDCode();
                if (!TextUtils.isEmpty(streetCode)) {
                    // With a town code present, the result is getDistrictlesCode() with the town
                    // code appended directly. Without one, getDistrictPDCode() is returned on its
                    // own.
                    sevenDistrictStr = mLocationService.getDistrictlesCode() + streetCode;
                } else {
                    sevenDistrictStr = mLocationService.getDistrictPDCode();
                }
            }
        }
        return sevenDistrictStr;
    }

    /**
     * 获取到家门店信息
     *
     * @param context 上下文
     * @return 到家门店信息
     */
    public static ShopOneHourBean.ResultDataBean.StoreListBean getOneHourStoreInfo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14028, new Class[]{Context.class}, ShopOneHourBean.ResultDataBean.StoreListBean.class);
        if (result.isSupported) {
            return (ShopOneHourBean.ResultDataBean.StoreListBean) result.result;
        }
        // A one-element array lets the anonymous callback store its result, because a local
        // captured by an inner class must be final.
        final ShopOneHourBean.ResultDataBean.StoreListBean[] storeListBean = new ShopOneHourBean.ResultDataBean.StoreListBean[1];
        // The return below reads slot 0 once getLocalShopOneHour returns, so it holds a store only
        // if the callback has already run by then; otherwise it is null.
        ShopPointHelper.getLocalShopOneHour(context, new ShopPointHelper.OneHourCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShopOneHour(ShopOneHourBean shopOneHour) {
                if (PatchProxy.proxy(new Object[]{shopOneHour}, this, changeQuickRedirect, false, 14031, new Class[]{ShopOneHourBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null response, null result data, or null or empty store list leaves slot 0
                // null.
                if (shopOneHour != null && shopOneHour.getResultData() != null) {
                    List<ShopOneHourBean.ResultDataBean.StoreListBean> storeList = shopOneHour.getResultData().getStoreList();
                    if (storeList != null && !storeList.isEmpty()) {
                        String type;
                        int size = storeList.size();
                        for (int i = 0; i < size; i++) {
                            ShopOneHourBean.ResultDataBean.StoreListBean bean = storeList.get(i);
                            if (bean != null) {
                                type = bean.getStoreFormat();
                                // The first non-null store whose format is exactly "1" wins; the
                                // break stops any later match from overwriting it.
                                if ("1".equals(type)) {
                                    storeListBean[0] = bean;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
        // Null when no store had format "1".
        return storeListBean[0];
    }

    /**
     * 获取家乐福门店信息
     *
     * @param context 上下文
     * @return 家乐福门店信息
     */
    public static ShopOneHourBean.ResultDataBean.StoreListBean getCarrefourStoreInfo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14029, new Class[]{Context.class}, ShopOneHourBean.ResultDataBean.StoreListBean.class);
        if (result.isSupported) {
            return (ShopOneHourBean.ResultDataBean.StoreListBean) result.result;
        }
        final ShopOneHourBean.ResultDataBean.StoreListBean[] storeListBean = new ShopOneHourBean.ResultDataBean.StoreListBean[1];
        ShopPointHelper.getLocalShopOneHour(context, new ShopPointHelper.OneHourCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShopOneHour(ShopOneHourBean shopOneHour) {
                if (PatchProxy.proxy(new Object[]{shopOneHour}, this, changeQuickRedirect, false, 14032, new Class[]{ShopOneHourBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (shopOneHour != null && shopOneHour.getResultData() != null) {
                    List<ShopOneHourBean.ResultDataBean.StoreListBean> storeList = shopOneHour.getResultData().getStoreList();
                    if (storeList != null && !storeList.isEmpty()) {
                        String type;
                        int size = storeList.size();
                        for (int i = 0; i < size; i++) {
                            ShopOneHourBean.ResultDataBean.StoreListBean bean = storeList.get(i);
                            if (bean != null) {
                                type = bean.getStoreFormat();
                                // The same scan as getOneHourStoreInfo, but it matches format "Z";
                                // the first match wins.
                                if ("Z".equals(type)) {
                                    storeListBean[0] = bean;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
        // Null when no store had format "Z".
        return storeListBean[0];
    }

    /**
     * Uses the same callback and one-slot array pattern as the store lookups, but takes the poi
     * object from the result data instead of scanning the store list.
     */
    public static ShopOneHourBean.ResultDataBean.PoiBean getPoiBeanInfo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14030, new Class[]{Context.class}, ShopOneHourBean.ResultDataBean.PoiBean.class);
        if (result.isSupported) {
            return (ShopOneHourBean.ResultDataBean.PoiBean) result.result;
        }
        final ShopOneHourBean.ResultDataBean.PoiBean[] poiBeanBean = new ShopOneHourBean.ResultDataBean.PoiBean[1];
        ShopPointHelper.getLocalShopOneHour(context, new ShopPointHelper.OneHourCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShopOneHour(ShopOneHourBean shopOneHour) {
                if (PatchProxy.proxy(new Object[]{shopOneHour}, this, changeQuickRedirect, false, 14033, new Class[]{ShopOneHourBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (shopOneHour != null && shopOneHour.getResultData() != null) {
                    poiBeanBean[0] = shopOneHour.getResultData().getPoi();
                }
            }
        });
        // Null when the response or its result data was null, or when the callback had not run
        // when getLocalShopOneHour returned.
        return poiBeanBean[0];
    }

}
