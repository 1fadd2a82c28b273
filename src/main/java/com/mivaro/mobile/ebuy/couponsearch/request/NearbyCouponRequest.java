/*
 * Fetches nearby products for a store or city and turns the reply into a list of Product objects.
 * setParams must run before getUrl, because it fills the prefix, store id and page number that the
 * path is built from. getUrl reads the current location through the smart localizer, encrypts
 * longitude and latitude, and builds a path split by underscores and hyphens. If either encrypted
 * value is empty, it falls back to the raw coordinates with a flag of 0. parseResponse gives
 * success only for status 200 with a non-empty "rs" array, and gives the same -1 result as a
 * network error otherwise.
 */
package com.mivaro.mobile.ebuy.couponsearch.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.couponsearch.model.Product;
import com.mivaro.mobile.ebuy.couponsearch.statistics.SearchUtils;
import com.mivaro.mobile.ebuy.couponsearch.ui.NativeTicketProductActivity;
import com.mivaro.mobile.ebuy.search.task.BaseSearchTask;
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

public class NearbyCouponRequest extends BaseSearchTask {
    private String prefix;
    private String storeId;
    private String pageNo;
    /**
     * The title is not put in the URL; it only appears in the failure statistic.
     */
    private String keyword;
    private String sortType;
    private String[] extras;
    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseResponse((JSONObject) json);
    }

    public void setParams(String prefix, String storeItemId, String pageNo, String title, String sortType, String[] extras) {
        this.prefix = prefix;
        this.storeId = storeItemId;
        this.pageNo = pageNo;
        // An empty store id falls back to the city code from SearchUtils, not the location-based
        // code that getUrl adds later.
        if (TextUtils.isEmpty(this.storeId)) {
            this.storeId = SearchUtils.getCityCode();
        }
        this.keyword = title;
        this.sortType = sortType;
        this.extras = extras;

    }

    @Override
    public String getUrl() {
        StringBuffer strBuffer = new StringBuffer();
        String longitude = getLongitude();
        String latitude = getLatitude();
        // Both coordinates are read here to decide the branch; the fallback branch calls the
        // getters again rather than reusing these values.
        String encodeLon = SearchUtil.encrypt(longitude);
        String encodeLat = SearchUtil.encrypt(latitude);
        strBuffer.append(Http2Internal.getInstance().performModify(SuningUrl.DS_SUNING_CN));
        strBuffer.append("ds/speedGeneral/");
        strBuffer.append("ds-");
        // With no location the path piece is, for example, "P-S_C___0_D---78-2-.json": prefix P,
        // store S, city C, two empty coordinates, flag 0, district D and page 2.
        if (TextUtils.isEmpty(encodeLon) || TextUtils.isEmpty(encodeLat)) {
            strBuffer.append(prefix).append("-");
            strBuffer.append(storeId);
            strBuffer.append("_");
            strBuffer.append(getCityCode());
            strBuffer.append("_");
            strBuffer.append(getLongitude());
            strBuffer.append("_");
            strBuffer.append(getLatitude());
            strBuffer.append("_");
            strBuffer.append(0);
            strBuffer.append("_");
            strBuffer.append(SearchUtil.getDistrictCode());
            strBuffer.append("-");
            strBuffer.append("-");
            strBuffer.append("-");
            strBuffer.append("78");
            strBuffer.append("-");
            strBuffer.append(pageNo);
            strBuffer.append("-");
            strBuffer.append(".json");
        } else {
            strBuffer.append(prefix).append("-");
            strBuffer.append(storeId);
            strBuffer.append("_");
            strBuffer.append(getCityCode());
            strBuffer.append("_");
            strBuffer.append(encodeLon);
            strBuffer.append("_");
            strBuffer.append(encodeLat);
            strBuffer.append("_");
            // The flag is 1 exactly when the encrypted coordinates are used and 0 in the raw
            // branch above, so the two cases can be told apart in the same position.
            strBuffer.append(1);
            strBuffer.append("_");
            strBuffer.append(SearchUtil.getDistrictCode());
            strBuffer.append("-");
            strBuffer.append("-");
            strBuffer.append("-");
            strBuffer.append("78");
            strBuffer.append("-");
            strBuffer.append(pageNo);
            strBuffer.append("-");
            strBuffer.append(".json");
        }
        return strBuffer.toString();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    public SuningNetResult parseResponse(JSONObject json) {
        // optInt gives 0 for a missing or non-numeric status, so such replies take the failure
        // branch.
        int resultCode = json.optInt("status");
        if (resultCode == 200) {
            JSONArray rData = json.optJSONArray("rs");
            // A 200 reply with a missing or empty "rs" array falls through to the -1 result
            // without sending a statistic.
            if (rData != null && rData.length() > 0) {
                int length = rData.length();
                List<Product> datas = new ArrayList<>();
                JSONObject rDatum;
                for (int i = 0; i < length; i++) {
                    rDatum = rData.optJSONObject(i);
                    // Null entries are skipped, so the list can be shorter than "rs", or empty
                    // while still reported as success.
                    if (rDatum != null) {
                        Product product = new Product(rDatum);
                        datas.add(product);
                    }
                }
                return new BasicNetResult(true, datas);
            }
        } else {
            sendFailStat("yzmss-qjh_qds-20003",
                    "ErrorResponse_" + resultCode + "_" + SearchUtils.getCustNum() + "_" + keyword);
        }
        // The shape matches onNetErrorResponse, so callers see a data failure and a network
        // failure the same way.
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }

    /**
     * The location is looked up on every call. The result is "" when there is no localizer or no
     * location. A minus sign becomes "~" so that a negative value, for example -33.86 to "~33.86",
     * cannot add a hyphen separator to the path.
     */
    private String getLatitude(){
        SearchModule.obtainModule();
        SmartLocalizer localizer = Localizer.getSmartLocalizer((SNApplication) Module.getApplication());
        EBuyLocation gaoDeLocation = null;
        if (localizer != null) {
            gaoDeLocation = localizer.getLocationData();
        }
        String mLatitude = "";
        if (gaoDeLocation != null) {
            mLatitude += gaoDeLocation.latitude;
        }
        if (!TextUtils.isEmpty(mLatitude)) {
           mLatitude = mLatitude.replace("-", "~");
        }
        return mLatitude;
    }

    /**
     * Same lookup and "~" substitution as getLatitude, applied to longitude.
     */
    private String getLongitude(){
        SearchModule.obtainModule();
        SmartLocalizer localizer = Localizer.getSmartLocalizer((SNApplication) Module.getApplication());
        EBuyLocation gaoDeLocation = null;
        if (localizer != null) {
            gaoDeLocation = localizer.getLocationData();
        }
        String mLongitude = "";
        if (gaoDeLocation != null) {
            mLongitude += gaoDeLocation.longitude;
        }
        if (!TextUtils.isEmpty(mLongitude)) {
            mLongitude = mLongitude.replace("-", "~");
        }
        return mLongitude;
    }

    /**
     * Prefers cityCodePd from the current location and falls back to the SearchUtils city code
     * when there is no location or the code is empty.
     */
    private String getCityCode(){
        SearchModule.obtainModule();
        SmartLocalizer localizer = Localizer.getSmartLocalizer((SNApplication) Module.getApplication());
        EBuyLocation gaoDeLocation = null;
        if (localizer != null) {
            gaoDeLocation = localizer.getLocationData();
        }
       String cityCode = "";
        if (gaoDeLocation != null) {
            cityCode = gaoDeLocation.cityCodePd;
        }
        if(TextUtils.isEmpty(cityCode)){
            cityCode = SearchUtils.getCityCode();
        }
        return cityCode;
    }

    @Override
    public String getPageName() {
        return NativeTicketProductActivity.class.getName();
    }

    @Override
    public String getStatCode() {
        return "yzmss-qjh_qds";
    }
}
