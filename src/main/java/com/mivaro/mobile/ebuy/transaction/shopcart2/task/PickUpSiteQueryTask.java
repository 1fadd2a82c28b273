/*
 * Fetches self-pickup sites for a cart and region, filters them, and can order them by distance
 * from the user. The six-argument constructor leaves centre pickup unset and distance sorting off;
 * the longer constructor adds both, plus the user's longitude and latitude. parseResponse applies
 * one of two filters. With centerPickFlag "1" it keeps only sites of type "8"; otherwise it drops
 * express sites unless includeDisabled is set. When sorting is on, each kept site gets a rounded
 * distance and display text, sites without positive coordinates are dropped, and the list is
 * sorted nearest first.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2PickUpSite;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.CartUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.localization.DistanceUtil;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Desc: 自提点查询Task
 */
public class PickUpSiteQueryTask extends CartBaseTask {
    private String cart2No;
    private String provCode;
    private String cityCode;
    private String chkCode;
    private String isCPickUp;
    /**
     * Null after the short constructor. Only the exact string "1" switches to the centre-pickup
     * filter.
     */
    private String centerPickFlag;
    private boolean sortByDistance;
    /**
     * When true, express sites are kept along with the others instead of being filtered out.
     */
    private boolean includeDisabled;
    /**
     * Read only when sortByDistance is true.
     */
    private double userLng;
    private double userLat;

    public PickUpSiteQueryTask(String cart2No, String provCode, String cityCode, String chkCode, String isCPickUp, boolean includeDisabled) {
        super(R.string.bps_emodule_query_sites);
        this.cart2No = cart2No;
        this.provCode = provCode;
        this.cityCode = cityCode;
        this.chkCode = chkCode;
        this.isCPickUp = isCPickUp;
        this.includeDisabled = includeDisabled;
    }

    /**
     * @param sortByDistance 按照距离远近排序
     * @param userLng 用户当前位置的经度
     * @param userLat 用户当前位置的纬度
     */
    public PickUpSiteQueryTask(String cart2No, String provCode, String cityCode, String chkCode, String isCPickUp, boolean includeDisabled,
                               String centerPickFlag, boolean sortByDistance, double userLng, double userLat) {
        // Reuses the short constructor, then sets the centre-pickup and distance fields that it
        // leaves at their defaults.
        this(cart2No, provCode, cityCode, chkCode, isCPickUp, includeDisabled);
        this.centerPickFlag = centerPickFlag;
        this.sortByDistance = sortByDistance;
        this.userLng = userLng;
        this.userLat = userLat;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/address/private/queryPickSites.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cart2No", cart2No));
        params.add(new BasicNameValuePair("provCode", provCode));
        params.add(new BasicNameValuePair("cityCode", cityCode));
        params.add(new BasicNameValuePair("chkCode", chkCode));
        params.add(new BasicNameValuePair("isCPickUp", isCPickUp));
        // Added even when centerPickFlag is still null after the short constructor.
        params.add(new BasicNameValuePair("chooseCenterPick", centerPickFlag));
        params.add(new BasicNameValuePair("versionNo", CartConstants.getCartVersion(TSSystemProperty.CCF)));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject) o);
    }

    public SuningNetResult parseResponse(JSONObject json) {
        if ("1".equals(json.optString("code"))) {
            onResponsSuccess();
            // A missing data array gives an empty list, not a failure.
            JSONArray array = json.optJSONArray("data");
            List<Cart2PickUpSite> sites = new ArrayList<>();
            if (array != null) {
                for (int i = 0, size = array.length(); i < size; i++) {
                    Cart2PickUpSite site = new Cart2PickUpSite(array.optJSONObject(i));
                    // In centre-pickup mode the type check alone decides whether a site is kept,
                    // and no distance fields are filled.
                    if ("1".equals(centerPickFlag)) {
                        if ("8".equals(site.getType())) {
                            sites.add(site);
                        }
                    } else if (!site.isExpressSite() || includeDisabled) {
                        if (sortByDistance) {
                            site.showDistance = true;
                            double lng = CartUtils.parseDouble(site.getLongitude());
                            double lat = CartUtils.parseDouble(site.getLatitude());
                            // Both coordinates must be positive. A site at longitude 0 or with a
                            // negative latitude hits continue and is never added, so distance
                            // sorting can shorten the list.
                            if (lng > 0 && lat > 0) {
                                // The distance is rounded before it is formatted, so for example
                                // 1234.6 becomes 1235.
                                site.distance = Math.round(DistanceUtil.getDistanceWith2Point(userLng, userLat, lat, lng));
                                site.distanceText = CartUtils.formatDistance(site.distance, false);
                            } else {
                                continue;
                            }
                        } else {
                            site.showDistance = false;
                        }
                        sites.add(site);
                    }
                }
                // Sorting runs once, after every site has been collected. Collections.sort is
                // stable, so sites at equal distance keep the server's order: 1200, 350, 350
                // becomes 350, 350, 1200.
                if (sortByDistance) {
                    if (!sites.isEmpty()) {
                        Collections.sort(sites, new PickUpSiteComparator());
                    }
                }
            }
            return new BasicNetResult(true, sites);
        } else {
            onResponsFail(json.optString("code"), json.optString("msg"));
            return new BasicNetResult(json.optString("msg"));
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Error types 4 and 2 return their own type and message directly. Every other type goes
        // through the base class handling.
        if (4 == error.errorType
                || 2 == error.errorType) {
            return new BasicNetResult(error.errorType, error.getMessage());
        } else {
            return super.onNetErrorResponse(error);
        }
    }

    /**
     * Desc: 自提点按距离远近排序时的比较器
     */
    public class PickUpSiteComparator implements Comparator {

        /**
         * The constructor is private, so only the enclosing task creates comparators.
         */
        private PickUpSiteComparator() {
        }

        @Override
        public int compare(Object object1, Object object2) {
            // This is a raw Comparator, so elements are cast. Anything other than a
            // Cart2PickUpSite in the list throws ClassCastException.
            return compareByDistance((Cart2PickUpSite) object1, (Cart2PickUpSite) object2);
        }

        /**
         * Compares explicitly instead of subtracting the distances, returning only -1, 0 or 1.
         * Ascending order puts the nearest site first.
         */
        public int compareByDistance(Cart2PickUpSite o1, Cart2PickUpSite o2) {
            if (o1.distance > o2.distance) {
                return 1;
            } else if (o1.distance < o2.distance) {
                return -1;
            }
            return 0;
        }
    }
}
