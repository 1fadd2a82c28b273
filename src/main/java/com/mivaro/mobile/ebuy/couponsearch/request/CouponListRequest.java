/*
 * Builds a coupon list search request whose parameters all travel in the URL path, then parses the
 * reply into a SearchResult. The constructor stores the search fields and encodes the title once.
 * getUrl then checks the user service and a stored switch to decide whether to add a user segment,
 * and joins every field with hyphens into a .json path. The base task hands the reply to
 * onNetResponse, which casts it to a JSONObject for parseResponse. parseResponse either wraps the
 * JSON for the page or sends a failure statistic whose code extends the one from getStatCode.
 */
package com.mivaro.mobile.ebuy.couponsearch.request;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.couponsearch.model.SearchResult;
import com.mivaro.mobile.ebuy.couponsearch.statistics.SearchUtils;
import com.mivaro.mobile.ebuy.couponsearch.ui.NativeTicketProductActivity;
import com.mivaro.mobile.ebuy.search.task.BaseSearchTask;
import com.mivaro.mobile.ebuy.search.util.Md5Util;
import com.mivaro.mobile.ebuy.search.util.SearchSwitchSPManager;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.UserService;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class CouponListRequest extends BaseSearchTask {
    private String mode = "1";
    private String categoryId;
    private String productId;
    private String brandId;
    private String sortField;
    private String priceRange;
    private String filter;
    private String pageNo;
    private String status;
    private String channelCode;
    private String regionCode;
    private String cityCode;
    private String source;
    private String version;
    private String platform;
    private String tag;
    private String ticketType;
    private String[] extraArgs;
    private String appId;
    private Context context;
    /**
     * Defaults to an empty string, so an empty or null title leaves an empty segment between two
     * hyphens instead of the text "null".
     */
    private String encodedTitle = "";
    private String salt;
    private String sceneId;
    private String pageSize;

    @Override
    public SuningNetResult onNetResponse(Object json) {
        // The cast assumes the reply is a JSONObject; any other type throws ClassCastException
        // here.
        return parseResponse((JSONObject) json);
    }

    public CouponListRequest( Context context, String mode, String salt, String categoryId, String productId, String brandId, String title, String sortField, String priceRange, String filter, String pageSize,
                             String pageNo, String status, String channelCode, String regionCode, String cityCode, String source, String version, String platform, String sceneId, String tag,String ticketType,String[] extraArgs,String appId) {
        this.mode = mode;
        this.salt = salt;
        this.categoryId = categoryId;
        this.productId = productId;
        this.brandId = brandId;
        if (!TextUtils.isEmpty(title)) {
            // The URL uses hyphens as separators, so hyphens, slashes and backslashes are swapped
            // for percent codes before encoding, and URLEncoder then escapes their '%' as well.
            // For example "a-b c" becomes "a%2db c", then "a%252db+c", and finally "a%252db%20c"
            // once the encoder's '+' for a space is turned into "%20".
            this.encodedTitle = URLEncoder.encode(title.replace("-", "%2d").replace("/", "%2f").replace("\\", "%5c")).replaceAll("\\+", "%20");
        }
        this.sortField = sortField;
        this.priceRange = priceRange;
        this.filter = filter;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.status = status;
        this.channelCode = channelCode;
        this.regionCode = regionCode;
        this.cityCode = cityCode;
        this.source = source;
        this.version = version;
        this.platform = platform;
        this.sceneId = sceneId;
        this.context = context;
        this.tag = tag;
        this.ticketType = ticketType;
        this.extraArgs = extraArgs;
        this.appId=appId;
    }

    @Override
    public String getUrl() {
        SearchModule.obtainModule();
        UserService userService = (UserService) Module.getService("user");
        String userId = "";
        // The switch defaults to "0" when it has never been stored, so by default the user segment
        // stays empty.
        String limitFlag = SearchSwitchSPManager.getInstance(context).getSwitchValue("tickets_userid", "0");
        if (userService != null && userService.isLogin() && "1".equals(limitFlag)) {
            // Only a logged-in user with the switch at "1" gets a segment: the customer number, an
            // underscore, and the MD5 of productId, customer number and salt joined together.
            // Otherwise userId stays "" and the URL shows two adjacent hyphens at that spot.
            userId = userService.getCustNum() + "_" + Md5Util.getMd5(productId + userService.getCustNum() + salt);
        }
        // Reset to "0" on every call, so the path always carries "jsapp_11_0" whatever mode the
        // constructor received.
        mode = "0";
        // Only ticket type "18" adds one more trailing segment. It comes from extraArgs[1] when
        // the array has at least two entries and that entry is non-empty; otherwise it is empty
        // and the URL ends in "-.json".
        if ("18".equals(ticketType)) {
            String pageStage = "";
            if (extraArgs != null &&  extraArgs.length > 1 && !TextUtils.isEmpty(extraArgs[1])) {
                pageStage = extraArgs[1];
            }
            // Segments are positional, so adding or reordering a field shifts every later one.
            // Null fields are printed as the text "null".
            return SuningUrl.TSS_SUNING_COM + "quan/jsapp_11_" + mode + "/" + categoryId + "-" + productId + "-" + brandId + "-" + encodedTitle + "-" + sortField + "-" + priceRange + "-" + filter + "-" + pageSize + "-" + pageNo + "-" + status + "-"
                    + userId + "-" + channelCode + "-fe-" + appId + "-" + regionCode + "-" + cityCode + "--" + source + "-" + version + "-" + platform + "-" + sceneId + "-" + tag + "-" + pageStage +".json";
        }
        return SuningUrl.TSS_SUNING_COM + "quan/jsapp_11_" + mode + "/" + categoryId + "-" + productId + "-" + brandId + "-" + encodedTitle + "-" + sortField + "-" + priceRange + "-" + filter + "-" + pageSize + "-" + pageNo + "-" + status + "-"
                + userId + "-" + channelCode + "-fe-" + appId + "-" + regionCode + "-" + cityCode + "--" + source + "-" + version + "-" + platform + "-" + sceneId + "-" + tag + ".json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No body is sent, because every parameter is already in the path built by getUrl.
        return null;
    }

    /**
     * Any non-empty errorMessage counts as success, so the page can show the message. A missing
     * errorCode reads as "" through optString and also counts as success. For example
     * {"errorCode":"E1"} with no message fails and sends "ErrorResponse_E1_<custNum>_<productId>".
     * A null reply fails without a statistic.
     */
    public SuningNetResult parseResponse(JSONObject json) {
        if (json != null && !TextUtils.isEmpty(json.optString("errorMessage"))) {
            // 这里接口返回了错误信息，我们直接返回给页面
            SearchResult resultData = new SearchResult(json, categoryId);
            return new BasicNetResult(true, resultData);
        }
        if (json != null && json.optString("errorCode").equals("")) {
            SearchResult resultData = new SearchResult(json, categoryId);
            return new BasicNetResult(true, resultData);
        } else {
            if (json != null) {
                sendFailStat("yzmss-qjh_qzjk-20002",
                        "ErrorResponse_" + json.optString("errorCode") + "_" + SearchUtils.getCustNum() + "_" + productId);
            }
            return new BasicNetResult(false, null);
        }

    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors give a failed result with no data and send no failure statistic.
        return new BasicNetResult(false, null);
    }

    @Override
    public String getPageName() {
        return NativeTicketProductActivity.class.getName();
    }

    @Override
    public String getStatCode() {
        // The failure code sent in parseResponse is this prefix plus "-20002".
        return "yzmss-qjh_qzjk";
    }
}
