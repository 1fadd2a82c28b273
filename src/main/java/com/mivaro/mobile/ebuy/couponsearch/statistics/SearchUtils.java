/*
 * Static helpers for the coupon search screens. They read the current city, province, customer
 * number and selected receiver from the location and user services looked up through Module. They
 * also format counts, codes and single characters for display or reporting, hide the soft keyboard
 * and route to product detail. No instance state is kept, and every method first asks PatchProxy
 * whether to return a substituted result instead of running its own body. StatisticsReporter
 * builds its report strings with padToEighteenDigits, getCityCode and getCustNum from here.
 */
package com.mivaro.mobile.ebuy.couponsearch.statistics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.couponsearch.model.SearchProduct;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 搜索通用工具类
 */
public class SearchUtils {
    /**
     * Patch redirect handed to every PatchProxy.proxy call in this class; when the proxy reports
     * isSupported, the method returns the proxy's result and skips the code below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getCityCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7421, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // obtainModule runs before the service lookup, here and in each other method of this class
        // that reads a service.
        SearchModule.obtainModule();
        LocationService sLocationService = (LocationService) Module.getService("location");
        // Falls back to "025" when the location service is absent or its city code is empty.
        return null == sLocationService || TextUtils.isEmpty(sLocationService.getCityPDCode()) ? "025" : sLocationService.getCityPDCode();
    }

    /**
     * 获取省份B2C编码
     *
     * @return
     */
    public static String getProvinceCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7422, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SearchModule.obtainModule();
        LocationService sLocationService = (LocationService) Module.getService("location");
        SNAddress sAddress = sLocationService.getAddress();
        // Returns "" rather than null when no address is set.
        return null == sAddress ? "" : sAddress.getProvinceB2CCode();
    }

    public static String getCustNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7423, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SearchModule.obtainModule();
        UserService sUserService = (UserService) Module.getService("user");
        // No user service or no user info yields an empty customer number instead of null.
        if (null == sUserService || null == sUserService.getUserInfo()) {
            return "";
        }
        return sUserService.getUserInfo().custNum;
    }

    /**
     * 隐藏键盘
     *
     * @param context Context
     * @param view    View
     */
    public static void hideKeyboard(Context context, View view) {
        if (PatchProxy.proxy(new Object[]{context, view}, null, changeQuickRedirect, true, 7424, new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing without a context; flag 0 passes no extra hide options.
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 左侧补0到18位
     *
     * @param str
     * @return
     */
    public static String padToEighteenDigits(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 7425, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty input gives "", and strings of 18 or more characters come back unchanged.
        if (!TextUtils.isEmpty(str)) {
            int len = str.length();
            if (len >= 18) {
                return str;
            } else {
                // Inserts the input after the first 18 - len zeros, then keeps the first 18
                // characters; e.g. "12345" goes in at index 13, giving 13 zeros plus "12345" once
                // the five trailing zeros are cut.
                StringBuilder sb = new StringBuilder("000000000000000000");
                sb.insert(18 - len, str);
                return sb.substring(0, 18);
            }
        }
        return "";
    }

    public static void openProductDetailWithArgs(SearchProduct product, final String pageId, final String modId) {
        if (PatchProxy.proxy(new Object[]{product, pageId, modId}, null, changeQuickRedirect, true, 7426, new Class[]{SearchProduct.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards the product to openProductDetail.
        openProductDetail(product);
    }

    /**
     * 打开商品详情
     *
     * @param product
     */
    public static void openProductDetail(SearchProduct product) {
        if (PatchProxy.proxy(new Object[]{product}, null, changeQuickRedirect, true, 7427, new Class[]{SearchProduct.class}, Void.TYPE).isSupported) {
            return;
        }
        String productCode = product.getPartnumber();
        String vendorCode = product.getVendor();
        // Shop code comes from the product's extension fields, falling back to the vendor code
        // when that is empty.
        String shopCode = TextUtils.isEmpty(product.getExtenalFileds().getShopCode()) ? vendorCode : product.getExtenalFileds().getShopCode();
        Bundle param = new Bundle();
        param.putString("productCode", productCode);
        param.putString("shopCode", shopCode);

        // Routes with the application context and two fixed route arguments; the bundle carries
        // productCode and shopCode.
        SearchModule.pageRouter(Module.getApplication(),
                0, 252013, param);
    }

    /**
     * 比较时间，判断现在时间是否超过指定时间
     */
    public static boolean isTimeExpired(String expirationDate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{expirationDate}, null, changeQuickRedirect, true, 7428, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean isExpired = false;
        Date currentTime = new Date(System.currentTimeMillis());
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // True only when now is strictly after the parsed moment. The text must match the
            // pattern, and a string that fails to parse counts as not expired. Parsing uses the
            // device's default time zone.
            isExpired = currentTime.after(timeFormat.parse(expirationDate));
        } catch (ParseException e) {
            isExpired = false;
        }
        return isExpired;
    }

    public static SNReceiver getSelectedReceiver() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7429, new Class[0], SNReceiver.class);
        if (result.isSupported) {
            return (SNReceiver) result.result;
        }
        SearchModule.obtainModule();
        UserService sUserService = (UserService) Module.getService("user");
        // Without a user service or user info the result is null, so callers must check it before
        // use.
        if (null == sUserService || null == sUserService.getUserInfo()) {
            return null;
        }
        return sUserService.getSelectedReceiver();
    }

    public static String getCharAtPosition(String text, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Integer(position)}, null, changeQuickRedirect, true, 7430, new Class[]{String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // position is 1-based: 1 returns the first character, and 0, negatives or a position past
        // the end return ""; e.g. "abc" with 3 gives "c".
        if (!TextUtils.isEmpty(text) && text.length() >= position && position > 0) {
            return text.substring((position - 1), position);
        }
        return "";
    }

    public static String formatCount(String productCount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{productCount}, null, changeQuickRedirect, true, 7431, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Counts that contain a decimal point pass through untouched, and so do whole counts of up
        // to four digits.
        if (!productCount.contains(".")) {
            if (productCount.length() <= 4) {
                return productCount;
            } else if (productCount.length() <= 8) {
                // Five to eight digits give the digits above the last four, a point, then the next
                // single digit, truncated rather than rounded, plus the ten-thousand unit string;
                // e.g. "123456" becomes "12.3" and the unit.
                productCount = new StringBuffer().append(productCount.substring(0, productCount.length() - 4)).append(".").append(productCount.substring(productCount.length() - 4, productCount.length() - 3)).append(SearchModule.getApplication().getResources().getString(R.string.search_ten_thousand_unit)).toString();
            } else {
                // Nine or more digits use the same shape over the last eight: "123456789" becomes
                // "1.2" and the hundred-million unit string.
                productCount = new StringBuffer().append(productCount.substring(0, productCount.length() - 8)).append(".").append(productCount.substring(productCount.length() - 8, productCount.length() - 7)).append(SearchModule.getApplication().getResources().getString(R.string.search_hundred_million_unit)).toString();
            }

        }
        return productCount;
    }
}
