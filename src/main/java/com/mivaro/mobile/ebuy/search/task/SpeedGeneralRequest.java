/*
 * Fetches a product list for the search result page from an endpoint that takes all of its
 * parameters in the URL path, then turns the rs array of the reply into ProductModel items.
 * setParams stores the source type, city code and page type. getUrl combines these with the
 * current location, which getLongitude, getLatitude and getCityCode read fresh from the smart
 * localizer, and encrypts the coordinates when it can. getRequestBody returns null, so the request
 * has no body fields. Most methods first offer the call to the PatchProxy hook and return its
 * result when it reports isSupported.
 */
package com.mivaro.mobile.ebuy.search.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.search.model.ProductModel;
import com.mivaro.mobile.ebuy.search.ui.NewSearchResultActivity;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.localization.Localizer;
import com.mivaro.service.ebuy.service.location.localization.SmartLocalizer;
import com.mivaro.service.ebuy.service.network.Http2Internal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpeedGeneralRequest extends BaseSearchTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String pageType;

    private String sourceType;

    /**
     * First city segment of the URL. setParams replaces an empty or null value with
     * SearchUtil.getLesCityCode().
     */
    private String cityCode;

    @Override
    public SuningNetResult onNetResponse(Object bodyData) {
        // The cast is unchecked, so a body that is not a JSONObject throws ClassCastException.
        return parseResponse((JSONObject) bodyData);
    }

    public void setParams(String sourceType, String cityCode, String pageType){
        if (PatchProxy.proxy(new Object[]{sourceType, cityCode, pageType}, this, changeQuickRedirect, false, 9979, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.sourceType = sourceType;
        this.cityCode = cityCode;
        this.pageType = pageType;

        if (TextUtils.isEmpty(cityCode)) {
            this.cityCode = SearchUtil.getLesCityCode();
        }
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9980, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The path has the shape
        // ds-<sourceType>-<cityCode>_<locCity>_<x>_<y>_<flag>_<district>---78-<pageType>-.json.
        // The flag is "1" for encrypted coordinates and "0" for raw ones. Hyphens separate the
        // segments, which is why the coordinate getters turn minus signs into "~".
        StringBuffer sb = new StringBuffer();
        String encodeLocX = getLongitude();
        String encodeLocY = getLatitude();

        encodeLocX = SearchUtil.encrypt(encodeLocX);
        encodeLocY = SearchUtil.encrypt(encodeLocY);


        sb.append(Http2Internal.getInstance().performModify(SuningUrl.DS_SUNING_CN)).append("ds/speedGeneral/");
        sb.append("ds-");
        // Encrypted coordinates are used only when both encryptions return non-empty text;
        // otherwise the raw values go in. The fallback reads the location again instead of reusing
        // the values fetched above. Without location data the raw values are empty, so a locCity
        // of C gives C___0 in that part of the path.
        if (!TextUtils.isEmpty(encodeLocX) && !TextUtils.isEmpty(encodeLocY)) {
            sb.append(sourceType)
                    .append("-")
                    .append(cityCode).append("_")
                    .append(getCityCode()).append("_")
                    .append(encodeLocX)
                    .append("_")
                    .append(encodeLocY)
                    .append("_")
                    .append("1")
                    .append("_")
                    .append(SearchUtil.getDistrictCode())
                    .append("-")
                    .append("-")
                    .append("-")
                    .append("78")
                    .append("-")
                    .append(pageType)
                    .append("-")
                    .append(".json");



        } else {
            // 加密失败时使用未加密的经纬度
            sb.append(sourceType)
                    .append("-")
                    .append(cityCode).append("_")
                    .append(getCityCode()).append("_")
                    .append(getLongitude())
                    .append("_")
                    .append(getLatitude())
                    .append("_")
                    .append("0")
                    .append("_")
                    .append(SearchUtil.getDistrictCode())
                    .append("-")
                    .append("-")
                    .append("-")
                    .append("78")
                    .append("-")
                    .append(pageType)
                    .append("-")
                    .append(".json");
        }
        return sb.toString();
    }

    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 9981, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // optInt yields 0 when status is missing or cannot be read as an int. That counts as a
        // failure and is reported.
        int statusCode = json.optInt("status");

        if (statusCode == 200) {
            JSONArray productArr = json.optJSONArray("rs");
            // A 200 reply with a missing or empty rs array falls through to the failure result
            // without sending a stat.
            if (productArr != null && productArr.length() > 0) {
                int num = productArr.length();
                ArrayList<ProductModel> rtList = new ArrayList<> ();

                ProductModel item;
                JSONObject product;
                for(int i = 0; i < num; ++i) {
                    product = productArr.optJSONObject(i);
                    // Entries that are not JSON objects are skipped. The returned list can
                    // therefore be shorter than rs, and it is empty if no entry is an object.
                    if(product != null) {
                        item = new ProductModel(product);
                        rtList.add(item);
                    }
                }
                return new BasicNetResult(true, rtList);
            }
        }else{
            // The failure stat carries the status and the current customer number; status 500, for
            // example, yields response_500_ followed by the customer number.
            sendFailStat("yzmss-ssjgy_ds-20004", "response_" + statusCode + "_" + SearchUtil.getCustNo());
        }
        return new BasicNetResult(-1, "");



    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9982, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // A network error returns the same failure result as a bad reply, but sends no stat.
        return new BasicNetResult(-1, "");
    }

    /**
     * 获取纬度
     */
    private String getLatitude() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9983, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns an empty string when there is no localizer or no location. Otherwise it returns
        // the latitude as text with every "-" replaced by "~", so -33.5 becomes ~33.5.
        String smartServerLatitude = "";
        SearchModule.obtainModule();
        SmartLocalizer serverLocalizer = Localizer.getSmartLocalizer((SNApplication) Module.getApplication());
        EBuyLocation ebuyLocation = null;
        if (serverLocalizer != null) {
            ebuyLocation = serverLocalizer.getLocationData();
        }
        if (ebuyLocation != null) {
            smartServerLatitude = ebuyLocation.latitude + "";
        }
        if (!TextUtils.isEmpty(smartServerLatitude)) {
            smartServerLatitude = smartServerLatitude.replace("-", "~");
        }
        return smartServerLatitude;

    }
    /**
     * 获取经度
     */
    private String getLongitude() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9984, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Works like getLatitude but on the longitude: the result is empty without a location, and
        // minus signs become "~".
        String smartServerLongitude = "";
        SearchModule.obtainModule();
        SmartLocalizer serverLocalizer = Localizer.getSmartLocalizer((SNApplication) Module.getApplication());
        EBuyLocation ebuyLocation = null;
        if (serverLocalizer != null) {
            ebuyLocation = serverLocalizer.getLocationData();
        }
        if (ebuyLocation != null) {
            smartServerLongitude = ebuyLocation.longitude + "";
        }
        if (!TextUtils.isEmpty(smartServerLongitude)) {
            smartServerLongitude = smartServerLongitude.replace("-", "~");
        }
        return smartServerLongitude;

    }

    /**
     * 获取城市ID 没有则取城市区域ID
     */
    private String getCityCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9985, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Prefers the location's cityCodePd. It falls back to SearchUtil.getLesCityCode() when
        // that value is null or empty or there is no location. The result is the second city
        // segment of the URL, next to the cityCode stored by setParams.
        String smartServerPunamCode = "";
        SearchModule.obtainModule();
        SmartLocalizer serverLocalizer = Localizer.getSmartLocalizer((SNApplication) Module.getApplication());
        EBuyLocation ebuyLocation = null;
        if (serverLocalizer != null) {
            ebuyLocation = serverLocalizer.getLocationData();
        }
        if (ebuyLocation != null) {
            smartServerPunamCode = ebuyLocation.cityCodePd;
        }
        if (TextUtils.isEmpty(smartServerPunamCode)) {
            smartServerPunamCode = SearchUtil.getLesCityCode();
        }

        return smartServerPunamCode;

    }

    @Override
    public String getPageName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9986, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return NewSearchResultActivity.class.getName();
    }

    @Override
    public String getStatCode() {
        return "yzmss-ssjgy_ds";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // All request data travels in the URL built by getUrl, so there are no body fields.
        return null;
    }
}
