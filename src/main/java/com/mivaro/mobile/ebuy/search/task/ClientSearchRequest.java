/*
 * Builds the keyword search request for the search result page and turns its JSON reply into a
 * SearchResultData page. A caller stores the search state through setParams before the task runs.
 * getUrl and getRequestBody then read those fields, and onNetResponse hands the reply body to
 * parseResponse, which uses pageNo again. Most methods first offer the call to the PatchProxy hook
 * and return the hook's result when it reports isSupported, so the code after that check runs only
 * when no patch takes over.
 */
package com.mivaro.mobile.ebuy.search.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.search.model.SearchParams;
import com.mivaro.mobile.ebuy.search.model.SearchResultData;
import com.mivaro.mobile.ebuy.search.ui.NewSearchResultActivity;
import com.mivaro.mobile.ebuy.search.util.Md5Util;
import com.mivaro.mobile.ebuy.search.util.SearchAbUtil;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.network.Http2Internal;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ClientSearchRequest extends BaseSearchTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SearchParams searchParams;
    /**
     * Page index sent as cp, where 0 is the first page. Any other value adds sg=1 and, together
     * with isFilter, clears the category parameter in getRequestBody.
     */
    private int pageNo;
    /**
     * Kept apart from pageNo: this flag alone decides whether nonfirst=1 is sent.
     */
    private boolean isFirstPage = true;

    /**
     * Sent as cityId. setParams substitutes SearchUtil.getLesCityCode() when it is given an empty
     * or null value.
     */
    private String cityId;

    /**
     * Empties the ci category parameter only together with a non-zero pageNo; on page 0 it has no
     * effect.
     */
    private boolean isFilter;

    /**
     * Selects the parameter branch in which sc is always "0", whatever brand and category are set.
     */
    private boolean isCityOnly;

    public ClientSearchRequest() {
    }

    @Override
    public SuningNetResult onNetResponse(Object bodyData) {
        // The cast is unchecked, so a body that is not a JSONObject throws ClassCastException
        // here.
        return parseResponse((JSONObject) bodyData);
    }

    /**
     * Must run before the task executes, because getRequestBody returns an empty list while
     * searchParams is null. The booleans are boxed as Byte 1 or 0 only for the patch hook's
     * argument array.
     */
    public void setParams(SearchParams params, int pageNo, String cityId, boolean isFilter, boolean isCityOnly, boolean isFirstPage) {
        if (PatchProxy.proxy(new Object[]{params, new Integer(pageNo), cityId, new Byte(isFilter ? (byte) 1 : (byte) 0), new Byte(isCityOnly ? (byte) 1 : (byte) 0), new Byte(isFirstPage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9987, new Class[]{SearchParams.class, Integer.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.searchParams = params;
        this.pageNo = pageNo;
        this.cityId = cityId;
        if (TextUtils.isEmpty(cityId)) {
            this.cityId = SearchUtil.getLesCityCode();
        }
        this.isFilter = isFilter;
        this.isCityOnly = isCityOnly;
        this.isFirstPage = isFirstPage;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9988, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The host comes from Http2Internal.performModify applied to the search base URL, and the
        // fixed clientSearch.jsonp path is appended to it.
        return Http2Internal.getInstance().performModify(SuningUrl.SEARCH_SUNING_COM) + "emall/mobile/clientSearch.jsonp";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9989, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        List<NameValuePair> list = new ArrayList<>();
        // With no params set, the list stays empty and the request carries no fields.
        if (searchParams != null) {

            list.add(new BasicNameValuePair("set", "5"));
            list.add(new BasicNameValuePair("ps", "10"));
            list.add(new BasicNameValuePair("channelId", "MOBILE"));
            list.add(new BasicNameValuePair("keyword", searchParams.keyword));
            list.add(new BasicNameValuePair("st", searchParams.pageIndex));
            // The ci, cf and sc values depend on three inputs. With isCityOnly false, pageNo 2,
            // isFilter true and brandId empty, the result is ci="", cf="" and sc="". With pageNo
            // 0, categoryId set and brandId empty, the result is ci=categoryId, cf="" and sc="0".
            if (isCityOnly) {
                // Later pages of a filtered search drop the category but keep the brand.
                if (pageNo != 0 && isFilter) {
                    list.add(new BasicNameValuePair("ci", ""));
                } else{
                    list.add(new BasicNameValuePair("ci", searchParams.categoryId));
                }
                list.add(new BasicNameValuePair("cf", searchParams.brandId));
                list.add(new BasicNameValuePair("sc", "0"));
            } else {
                if (pageNo != 0 && isFilter) {
                    list.add(new BasicNameValuePair("ci", ""));
                    list.add(new BasicNameValuePair("cf", searchParams.brandId));
                    // Because the category is already cleared here, sc is "0" only when a brand
                    // remains.
                    if (!TextUtils.isEmpty(searchParams.brandId)) {
                        list.add(new BasicNameValuePair("sc", "0"));
                    } else {
                        list.add(new BasicNameValuePair("sc", ""));
                    }
                } else{
                    list.add(new BasicNameValuePair("ci", searchParams.categoryId));
                    list.add(new BasicNameValuePair("cf", searchParams.brandId));
                    // sc stays empty only when both brand and category are empty; if either one is
                    // set, "0" is sent.
                    if (TextUtils.isEmpty(searchParams.brandId) && TextUtils.isEmpty(searchParams.categoryId)) {
                        list.add(new BasicNameValuePair("sc", ""));
                    }else {
                        list.add(new BasicNameValuePair("sc", "0"));
                    }
                }
            }
            // cp carries pageNo as decimal text, so the first page is sent as "0".
            list.add(new BasicNameValuePair("cityId", cityId));
            list.add(new BasicNameValuePair("cp", pageNo + ""));
            list.add(new BasicNameValuePair("iv", searchParams.minPrice));
            list.add(new BasicNameValuePair("ct", searchParams.maxPrice));
            list.add(new BasicNameValuePair("sp", searchParams.sortField));
            list.add(new BasicNameValuePair("spf", searchParams.spf));
            list.add(new BasicNameValuePair("prune", searchParams.pageSize));
            if (pageNo != 0) {//分页标记 一页不传  二页传
                list.add(new BasicNameValuePair("sg", "1"));
            }
            list.add(new BasicNameValuePair("operate", searchParams.viewType));
            list.add(new BasicNameValuePair("istongma", "1"));
            if (!TextUtils.isEmpty(searchParams.babyAge)) {
                list.add(new BasicNameValuePair("babyAge", searchParams.babyAge));
            }
            // The customer number is added only when the search_filter_sort switch reads "1" and a
            // customer number exists. The switch defaults to "0".
            if ("1".equals(SearchUtil.getSwitchValue("search_filter_sort", "0"))) {
                if (!TextUtils.isEmpty(SearchUtil.getCustNo())) {
                    list.add(new BasicNameValuePair("cn", SearchUtil.getCustNo()));
                }
            }
            // The AB value is computed from the stored search_ab_test preference and the current
            // params. getAbParam runs twice, once for the empty check and once for the value, and
            // sesab is left out when the value is empty.
            if ("1".equals(SearchUtil.getSwitchValue("search_ab_sort", "0"))) {//排序ab实验
                String abTestVersionStr = SuningSP.getInstance().getPreferencesVal("search_ab_test", "");
                if (!TextUtils.isEmpty(SearchAbUtil.getAbParam(abTestVersionStr,searchParams))) {
                    list.add(new BasicNameValuePair("sesab", SearchAbUtil.getAbParam(abTestVersionStr, searchParams)));
                }
            }
            if(!isFirstPage){
                list.add(new BasicNameValuePair("nonfirst", "1"));
            }
            list.add(new BasicNameValuePair("v", "999974"));
            list.add(new BasicNameValuePair("shortChannelId", "999974"));
            String ssShowSwitch = SearchUtil.getSwitchValue("ss_Custno", "0");
            SearchModule.obtainModule();
            UserService userService = (UserService) Module.getService("user");
            // code is sent only when the ss_Custno switch is "1" and the user service returns user
            // info. Its value is the MD5 of "oftenbuy_" plus the customer number plus "_999974",
            // so for customer number C the hashed text is oftenbuy_C_999974.
            if ("1".equals(ssShowSwitch) && userService != null && userService.getUserInfo() != null) {
                String code = null;
                String codeSrc;
                codeSrc = "oftenbuy_" + SearchUtil.getCustNo() + "_999974";
                code = Md5Util.getMd5(codeSrc);
                list.add(new BasicNameValuePair("code", code));
            }
            list.add(new BasicNameValuePair("snyp", searchParams.sortOrder));
            list.add(new BasicNameValuePair("jzq", searchParams.jzqParam));
            list.add(new BasicNameValuePair("lx", searchParams.lxParam));
            list.add(new BasicNameValuePair("clientType", "yg_ard"));
        }
        return list;
    }

    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 9990, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // A missing errorCode defaults to "-1". As a result, only a reply whose errorCode is
        // present and empty counts as success, and any other value, including "0", is a failure.
        String errorCode = json.optString("errorCode", "-1");
        if ("".equals(errorCode)) {

            // The page data is built from the whole reply together with the pageNo this request
            // was sent for.
            SearchResultData data = new SearchResultData(json, pageNo);
            return new BasicNetResult(true, data);
        } else {
            // The failure stat carries the error code and the current customer number; errorCode
            // "E1", for example, yields response_E1_ followed by the customer number. Control then
            // falls through to the failure result.
            sendFailStat("yzmss-ssjgy_zzzjk-20001", "response_" + errorCode + "_" + SearchUtil.getCustNo());
        }
        return new BasicNetResult(false);
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9991, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // A network error gives a plain failure result without the failure stat that parseResponse
        // sends.
        return new BasicNetResult(false);
    }

    @Override
    public String getPageName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9992, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return NewSearchResultActivity.class.getName();
    }

    @Override
    public String getStatCode() {
        return "yzmss-ssjgy_zzzjk";
    }

    @Override
    public int getMethod() {
        return 0;
    }


}
