/*
 * Builds the home-page request from customer, city and gender values, sends it to a fixed URL, and
 * turns the JSON reply into a JsbHomeMainDataBean. parseMainData first reads the top-level
 * searchInfo, cates, enrolls and newerVipEnrolls keys. It then hands cmsInfo.data to parseCmsInfo,
 * where parseFloorNode routes each node by its modelFullCode to a helper that fills a bean field
 * or appends to listData. Several node handlers read or change the cates and newerVipEnrolls
 * parsed earlier, so that order must be kept. A live reply is parsed on the calling thread, and
 * the raw JSON is then written to preferences on a separate thread. The static
 * JsbHomeStatisticUtil.pageCodeJsbHome is set or cleared as a side effect of parsing.
 */
package com.mivaro.mobile.snjsbhome.home.task;

import android.text.TextUtils;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.snjsbhome.JsbHomeModule;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeCMSSearchInfo;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeCMSTabBean;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeFuncZoneBean;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeMainDataBean;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeNewUserBean;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomePromotionFloorBean;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeScanCodeInfo;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeSearchInfo;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeSplitFloorBean;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeTabListItemBean;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeTipOrderHelperBean;
import com.mivaro.mobile.snjsbhome.home.bean.PrivacyInfoBean;
import com.mivaro.mobile.snjsbhome.model.JsbHomeCateBean;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;
import com.mivaro.mobile.snjsbhome.model.cms.CMSModel;
import com.mivaro.mobile.snjsbhome.util.JsbHomeSP;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStatisticUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 极速版首页数据请求类
 */
public class JsbHomeDataTask extends SuningJsonTask {

    /**
     * The key includes SuningUrl.ENVIRONMENT, so each environment has its own cached entry.
     * parseResponse writes the raw reply under this key.
     */
    public static final String cacheKey = "jsb_home_main_data_cache_" + SuningUrl.ENVIRONMENT;
    private String custNum;
    private String isNewer;
    private String gender;
    private String cityId;
    /**
     * Not sent to the server. parseResponse passes it to parseMainData, which copies it into
     * isFromRefreshed on the result.
     */
    private boolean fromRefreshed;
    /**
     * Sent as the "clt" parameter on every request.
     */
    private String clientType = "ard";
    /**
     * Optional parameter set through setYlPageId. getRequestBody adds it only when it is
     * non-empty.
     */
    private String ylPageId;

    public JsbHomeDataTask(SuningBaseActivity suningBaseActivity) {
    }

    /**
     * Call this before the request body is built, because getRequestBody reads these fields. The
     * sex argument is sent under the name "gender". Any field left unset stays null, and its pair
     * is still added to the body.
     */
    public void setRequestParams(String custNum, String isNewer, String sex, String cityId, boolean fromRefreshed) {
        this.custNum = custNum;
        this.isNewer = isNewer;
        this.gender = sex;
        this.cityId = cityId;
        this.fromRefreshed = fromRefreshed;
    }

    @Override
    public List<NameValuePair> getRequestBody() {

        // Every pair except ylPageId is always added, even when its value is null. cityId is added
        // last, after the optional ylPageId.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("custNum", custNum));
        params.add(new BasicNameValuePair("clt", clientType));
        params.add(new BasicNameValuePair("isNewer", isNewer));
        params.add(new BasicNameValuePair("gender", gender));
        //首页CMS 的版本
        params.add(new BasicNameValuePair("cmsCode", JsbHomeModule.getVersion()));
        // TextUtils.isEmpty treats null and "" the same way, so ylPageId is left out unless it has
        // content.
        if (!TextUtils.isEmpty(ylPageId)) {
            params.add(new BasicNameValuePair("ylPageId", ylPageId));
        }
        params.add(new BasicNameValuePair("cityId", cityId));
        return params;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The path is appended directly to the host constant, so that constant must end where this
        // path can follow it.
        return SuningUrl.PGUA_YIZHIMAI_SUNING_COM + "api/pgs/channelEbuyHomePage.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The failure result carries only the error message and no data.
        return new BasicNetResult(false, error.getMessage());
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The response is cast to JSONObject. Any other type throws a ClassCastException here.
        return parseResponse((JSONObject) response);
    }

    public void setYlPageId(String ylPageId) {
        this.ylPageId = ylPageId;
    }

    /**
     * A non-null reply gives a success result holding the parsed bean. A null reply gives a
     * failure with no data.
     */
    public SuningNetResult parseResponse(JSONObject response) {
        if (response != null) {
            // Parsing runs on the calling thread before the result is returned. Only the cache
            // write is deferred. isCacheData is false because this is live data.
            final JsbHomeMainDataBean mainData = parseMainData(response, fromRefreshed, false);
            // The preference write runs on its own thread, so the result is returned without
            // waiting for it.
            new Thread() {
                @Override
                public void run() {
                    //数据缓存
                    if (!mainData.isCMSDataError && mainData.enrolls != null
                            && mainData.enrolls.list != null && !mainData.enrolls.list.isEmpty()) {
                        // The whole raw reply is stored as text, not the parsed bean. It is
                        // written only when CMS parsing succeeded and enrolls.list is non-empty. A
                        // reply that fails either check leaves any earlier cached copy in place.
                        JsbHomeSP.getInstance().putPreferencesVal(cacheKey, response.toString());
                    }
                }
            }.start();
            return new BasicNetResult(true, mainData);
        }
        return new BasicNetResult(false);
    }

    /**
     * Each field is set only when its key is present. Missing keys leave the bean's defaults.
     * Because the method is static and takes isCacheData, it can parse JSON that did not come from
     * this request.
     */
    public static JsbHomeMainDataBean parseMainData(JSONObject data, boolean isRefreshed, boolean isCacheData) {
        JsbHomeMainDataBean mainData = new JsbHomeMainDataBean();
        mainData.isFromRefreshed = isRefreshed;
        mainData.isCacheData = isCacheData;
        if (data.has("searchInfo")) {
            // optJSONObject returns null when the value is not an object, so createFromJSONObj can
            // receive null.
            mainData.searchInfo = JsbHomeSearchInfo.createFromJSONObj(data.optJSONObject("searchInfo"));
        }
        if (data.has("cates")) {
            JSONArray cateList = data.optJSONArray("cates");
            List<JsbHomeCateBean> cates = new ArrayList<>();
            for (int i = 0; i < cateList.length(); i++) {
                // Each element is passed to createFromJSONObj as it is, including null entries
                // from optJSONObject.
                cates.add(JsbHomeCateBean.createFromJSONObj(cateList.optJSONObject(i)));
            }
            mainData.cates = cates;
        }
        if (data.has("enrolls")) {
            // Parsed with type 9. The 3005 handler also gives its degraded enrolls mType 9.
            mainData.enrolls = JsbHomeEnrolls.createFromJSONObjByType(data.optJSONObject("enrolls"), 9);
        }
        if (data.has("newerVipEnrolls")) {
            mainData.newerVipEnrolls = JsbHomeEnrolls.createFromJSONObj(data.optJSONObject("newerVipEnrolls"));
        }
        // Must run after cates and newerVipEnrolls are set, because the 3002, 3004 and 3005
        // handlers read them. The return value is true when the CMS data is missing or empty.
        mainData.isCMSDataError = parseCmsInfo(data, mainData);
        // hideNotJXCates is set to false only by a 3002 node. If it is still true, only the first
        // category is kept; for example, five cates become one. subList returns a view over the
        // original list.
        if (mainData.hideNotJXCates && mainData.cates != null && !mainData.cates.isEmpty()) {
            mainData.cates = mainData.cates.subList(0, 1);
        }
        return mainData;
    }

    /**
     * 解析搜索和扫码数据
     *
     * @param mainData
     * @param searchAndScanFloor
     */
    private static void parseSearchAndScanInfo(JsbHomeMainDataBean mainData, JSONObject searchAndScanFloor) {
        // A null floor leaves both cmsSearchInfo and preScanCodeInfo unchanged.
        if (searchAndScanFloor != null) {
            //获取自定义搜索框ID
            JSONArray searchInfoDatas = searchAndScanFloor.optJSONArray("floorData");
            if (searchInfoDatas != null && searchInfoDatas.length() > 0) {
                // Only the first floorData entry is read. Any later entries are ignored.
                JSONObject searchInfoData = searchInfoDatas.optJSONObject(0);
                if (searchInfoData != null) {
                    JsbHomeCMSSearchInfo cmsSearchInfo = new JsbHomeCMSSearchInfo();
                    cmsSearchInfo.searchWord = searchInfoData.optString("name");
                    cmsSearchInfo.tjbkg = searchInfoData.optString("tjbkg");
                    cmsSearchInfo.tjbys = searchInfoData.optString("tjbys");
                    cmsSearchInfo.tjbbjt = searchInfoData.optString("tjbbjt");
                    // Every handler in this file builds modID by joining floorId and modelFullId
                    // as text, so "12" and "34" give "1234". A missing key adds "".
                    cmsSearchInfo.modID = searchInfoData.optString("floorId") + searchInfoData.optString("modelFullId");
                    cmsSearchInfo.eleID = searchInfoData.optString("sequence");
                    mainData.cmsSearchInfo = cmsSearchInfo;
                }
            }
            JSONArray nodes = searchAndScanFloor.optJSONArray("nodes");
            if (nodes != null && nodes.length() > 0) {
                JSONObject scanFloor = null;
                JSONObject tempData;
                // The scan makes a full pass over the children and stops at the first one whose
                // code is "3001_1". Later matches are ignored.
                for (int i = 0; i < nodes.length(); i++) {
                    tempData = nodes.optJSONObject(i);
                    // optString returns "" for a missing code, so a node without one never
                    // matches.
                    if (tempData != null && "3001_1".equals(tempData.optString("modelFullCode"))) {
                        scanFloor = tempData;
                        break;
                    }
                }
                if (scanFloor != null) {
                    //获取预扫码数据
                    JSONArray preScanCodeDatas = scanFloor.optJSONArray("floorData");
                    if (preScanCodeDatas != null && preScanCodeDatas.length() > 0) {
                        JSONObject preScanCodeData = preScanCodeDatas.optJSONObject(0);
                        if (preScanCodeData != null) {
                            JsbHomeScanCodeInfo preScanCodeInfo = new JsbHomeScanCodeInfo();
                            preScanCodeInfo.preScanUsers = preScanCodeData.optString("name");
                            preScanCodeInfo.modID = preScanCodeData.optString("floorId") + preScanCodeData.optString("modelFullId");
                            preScanCodeInfo.eleID = preScanCodeData.optString("sequence");
                            mainData.preScanCodeInfo = preScanCodeInfo;
                        }
                    }
                }
            }
        }
    }

    /**
     * 解析CMS数据
     *
     * @param data
     * @param mainData
     */
    private static boolean parseCmsInfo(JSONObject data, JsbHomeMainDataBean mainData) {
        // Returns false as soon as cmsInfo.data is a non-empty array. Returns true when cmsInfo is
        // missing, is not an object, lacks data, or data is empty.
        if (data.has("cmsInfo")) {
            JSONObject cmsInfo = data.optJSONObject("cmsInfo");
            if (cmsInfo != null && cmsInfo.has("data")) {
                JSONArray cmsDatas = cmsInfo.optJSONArray("data");
                if (cmsDatas != null && cmsDatas.length() > 0) {
                    // listData is cleared first, so its entries come only from this array. A
                    // failed parse skips the clear and leaves listData untouched.
                    mainData.listData.clear();
                    JSONObject cmsData;
                    // Nodes are handled in array order, so floors appear in listData in the order
                    // the CMS sends them.
                    for (int i = 0; i < cmsDatas.length(); i++) {
                        cmsData = cmsDatas.optJSONObject(i);
                        if (cmsData != null) {
                            //具体节点
                            parseFloorNode(mainData, cmsData);
                        }
                    }
                    // Returns success even if no node code was recognised.
                    return false;
                }
            }
        }
        // On failure the shared page code is cleared, so no stale value from an earlier parse
        // remains.
        JsbHomeStatisticUtil.pageCodeJsbHome = "";
        return true;
    }

    /**
     * 解析CMS数据节点
     *
     * @param mainData
     * @param nodesData
     */
    private static void parseFloorNode(JsbHomeMainDataBean mainData, JSONObject nodesData) {
        if (nodesData == null) {
            return;
        }
        // optString gives "" for a missing modelFullCode, which falls through to the default case
        // and is ignored.
        switch (nodesData.optString("modelFullCode")) {
            case "3001":
                //搜索信息、扫码信息
                parseSearchAndScanInfo(mainData, nodesData);
                break;
            case "3003":
                //功能区
                JsbHomeFuncZoneBean zoneBean = parseFuncZone(nodesData);
                // parseFuncZone returns null when there are fewer than five entries. In that case
                // the floor is left out.
                if (zoneBean != null) {
                    mainData.listData.add(zoneBean);
                }
                break;
            case "3002":
                // A 3002 node keeps the full cates list, because parseMainData trims cates only
                // while this flag is true.
                mainData.hideNotJXCates = false;
                // parseCmsTab also writes module and element IDs into the existing cates beans in
                // place.
                mainData.cmsTabBean = parseCmsTab(nodesData, mainData, mainData.cates);
                break;
            case "3004":
                //新人会员商品楼层，至少需要4个商品
                if (mainData.newerVipEnrolls != null && mainData.newerVipEnrolls.list != null
                        && mainData.newerVipEnrolls.list.size() >= 4) {
                    // With six new-member enrolls the floor shows items 0 to 3. With three, the
                    // floor is not added at all.
                    JsbHomeNewUserBean newUserBean = new JsbHomeNewUserBean();
                    // subList returns a view backed by newerVipEnrolls.list, not a copy.
                    newUserBean.newerVipEnrolls = mainData.newerVipEnrolls.list.subList(0, 4);
                    JSONArray newUserFloorDatas = nodesData.optJSONArray("floorData");
                    if (newUserFloorDatas != null && newUserFloorDatas.length() > 0) {
                        JSONObject newUserFloorData = newUserFloorDatas.optJSONObject(0);
                        if (newUserFloorData != null) {
                            newUserBean.modID = newUserFloorData.optString("floorId") + newUserFloorData.optString("modelFullId");
                            newUserBean.linkUrl = newUserFloorData.optString("linkUrl");
                        }
                    }
                    // The floor is added even when floorData is missing. modID and linkUrl then
                    // keep their defaults.
                    mainData.listData.add(newUserBean);
                }
                break;
            case "3008":
                // parseTipOrderHelper always returns a bean, so any 3008 node sets this field.
                mainData.tipOrdersHelperBean = parseTipOrderHelper(nodesData);
                break;
            case "3013":
                JSONArray floorData = nodesData.optJSONArray("floorData");
                if (floorData != null && floorData.length() > 0) {
                    JSONObject fd = floorData.optJSONObject(0);
                    if (fd != null) {
                        // Only tjbys from the first floorData entry is kept.
                        mainData.splitFloorBackground = fd.optString("tjbys");
                    }
                }
                break;
            case "3009":
                mainData.privacyInfo = parsePrivacyInfo(nodesData);
                break;
            case "3010":
                // parsePromotionFloor returns null when floorData is missing or empty. In that
                // case nothing is added.
                JsbHomePromotionFloorBean promotionFooterBean = parsePromotionFloor(nodesData);
                if (promotionFooterBean != null) {
                    mainData.listData.add(promotionFooterBean);
                }
                break;
            case "3011":
                // The split floor carries no data. Its entry in listData marks where it sits among
                // the other floors.
                JsbHomeSplitFloorBean splitFloorBean = new JsbHomeSplitFloorBean();
                mainData.listData.add(splitFloorBean);
                break;
            case "pageCode":
                // The page code is taken only from live data. Parsing cached data clears it
                // instead.
                if (!mainData.isCacheData) {
                    JsbHomeStatisticUtil.pageCodeJsbHome = nodesData.optString("pageEmbeddingId");
                } else {
                    JsbHomeStatisticUtil.pageCodeJsbHome = "";
                }
                break;
            case "3014":
                CMSModel cmsModel = CMSModel.createFromJSONObj(nodesData);
                if (cmsModel != null && cmsModel.floorData != null && !cmsModel.floorData.isEmpty()) {
                    // Only the first floorData item of the parsed model is kept.
                    mainData.jsbNewUserDialogInfo = cmsModel.floorData.get(0);
                }
                break;
            case "3012":
                CMSModel cmsSalesFlowIconBean = CMSModel.createFromJSONObj(nodesData);
                if (cmsSalesFlowIconBean != null && cmsSalesFlowIconBean.floorData != null && !cmsSalesFlowIconBean.floorData.isEmpty()) {
                    // Same rule as 3014: only the first floorData item is kept.
                    mainData.cmsFlowIcon = cmsSalesFlowIconBean.floorData.get(0);
                }
                break;
            case "3005":
                JSONObject cashFloor = null;
                //一级菜单位置解析
                JSONArray cashFloorDatas = nodesData.optJSONArray("floorData");
                if (cashFloorDatas != null && cashFloorDatas.length() > 0) {
                    // cashFloor is this same node when its floorData is non-empty. The next read
                    // of floorData returns the same array.
                    cashFloor = nodesData;
                }
                if (cashFloor != null) {
                    //获取第一个一级分类数据
                    JSONArray cashesData = cashFloor.optJSONArray("floorData");
                    if (cashesData != null && cashesData.length() > 0) {
                        JSONObject cashFloorData = cashesData.optJSONObject(0);
                        if (cashFloorData != null) {
                            // Needs cates to be parsed already. Only the first category bean is
                            // changed, and its fields set here are not written by parseCmsTab.
                            if (mainData.cates != null && mainData.cates.size() > 0) {
                                JsbHomeCateBean firstCate = mainData.cates.get(0);
                                String tjbkg = cashFloorData.optString("tjbkg");
                                // hideJXCashVal becomes true when tjbkg in the first entry is
                                // non-empty.
                                mainData.hideJXCashVal = !TextUtils.isEmpty(tjbkg);
                                firstCate.thirdCateProdModID = cashFloorData.optString("floorId") + cashFloorData.optString("modelFullId");
                                // optInt returns 0 when sequence is missing or not numeric.
                                firstCate.thirdCateProdEleID = cashFloorData.optInt("sequence");
                            }
                        }
                    }
                }
                JSONObject degradeFloor = null;
                //一级分类降级数据
                JSONArray degradedFloord = null;
                //降级商品位置占用处理
                JSONArray degradedFloords = nodesData.optJSONArray("nodes");
                // Only the first child node is checked for "3005_1". The 3001 handler, by
                // contrast, scans all children.
                if (degradedFloords != null && degradedFloords.length() > 0) {
                    JSONObject tempData = degradedFloords.optJSONObject(0);
                    if (tempData != null && "3005_1".equals(tempData.optString("modelFullCode"))) {
                        degradeFloor = tempData;
                    }
                }
                //解析降级商品位置数据
                if (degradeFloor != null) {
                    degradedFloord = degradeFloor.optJSONArray("floorData");
                    if (degradedFloord != null && degradedFloord.length() > 0) {
                        List<JsbHomeEnrolls.EnrollsBean> degradedEnrolls = new ArrayList<>();
                        // Null entries are skipped, so the list can be shorter than floorData.
                        for (int i = 0; i < degradedFloord.length(); i++) {
                            JSONObject enrollJson = degradedFloord.optJSONObject(i);
                            if (enrollJson != null) {
                                JsbHomeEnrolls.EnrollsBean bean = new JsbHomeEnrolls.EnrollsBean();
                                bean.actId = enrollJson.optString("actId");
                                // minAmount defaults to 1 when it is missing. The vendorCode key
                                // is stored in the venderCode field.
                                bean.minAmount = enrollJson.optInt("minAmount", 1);
                                bean.venderCode = enrollJson.optString("vendorCode");
                                bean.itemName = enrollJson.optString("name");
                                bean.itemDesc = enrollJson.optString("elementDesc");
                                bean.productCode = enrollJson.optString("partNumber");
                                bean.supplierCode = enrollJson.optString("supplierCode");
                                bean.mType = 9;
                                degradedEnrolls.add(bean);
                            }
                        }

                        // Set whenever floorData is non-empty. The list can be empty if every
                        // entry was null.
                        mainData.degradedEnrolls = degradedEnrolls;
                    }
                }
                break;
            case "3006":
                // parseTabList returns null when floorData is missing or empty, so this can clear
                // tabListItems.
                mainData.tabListItems = parseTabList(nodesData);
                break;
            default:
                break;
        }
    }

    /**
     * 解析分类tab配置信息
     *
     * @param cateFloor 一级菜单节点数据
     * @return cateFloor为null时返回null
     */
    private static JsbHomeCMSTabBean parseCmsTab(JSONObject cateFloor, JsbHomeMainDataBean mainData, List<JsbHomeCateBean> cates) {
        if (cateFloor != null) {
            JsbHomeCMSTabBean tabBean = new JsbHomeCMSTabBean();
            JSONArray cateFloorDatas = cateFloor.optJSONArray("floorData");
            if (cateFloorDatas != null && cateFloorDatas.length() > 0) {
                JSONObject cateFloorData = cateFloorDatas.optJSONObject(0);
                if (cateFloorData != null) {
                    // hideCateCashVal is true when tjbkg in the first entry is non-empty.
                    mainData.hideCateCashVal = !TextUtils.isEmpty(cateFloorData.optString("tjbkg"));
                    //一级菜单配置信息
                    tabBean.selectedTextColor = cateFloorData.optString("tjbglys");
                    tabBean.unselectedColor = cateFloorData.optString("tjbys");
                    tabBean.background = cateFloorData.optString("tjbbjt");
                    // Every category gets the same modID. Only eleID changes between them.
                    String modeID = cateFloorData.optString("floorId") + cateFloorData.optString("modelFullId");
                    int eleID = cateFloorData.optInt("sequence");
                    if (cates != null && !cates.isEmpty()) {
                        for (int i = 0; i < cates.size(); i++) {
                            JsbHomeCateBean cate = cates.get(i);
                            cate.modID = modeID;
                            // Element IDs count up from sequence. With sequence 3 and four cates,
                            // the IDs are 3, 4, 5 and 6.
                            cate.eleID = eleID + i;
                        }
                    }
                }
            }
            // Child node j maps to category j+1, so category 0 gets nothing here. With three nodes
            // and three cates, node 0 goes to cate 1, node 1 to cate 2, and node 2 is ignored.
            JSONArray cateNodeDatas2 = cateFloor.optJSONArray("nodes");
            if (cateNodeDatas2 != null && cates != null) {
                JSONObject cateNodeDatas2Data;
                for (int j = 0; j < cateNodeDatas2.length(); j++) {
                    cateNodeDatas2Data = cateNodeDatas2.optJSONObject(j);
                    if (cateNodeDatas2Data != null) {
                        int subCateNode2Index = j + 1;
                        //获取二级菜单广告位
                        JSONArray subCateNode2s = cateNodeDatas2Data.optJSONArray("floorData");
                        if (subCateNode2s != null && subCateNode2s.length() > 0) {
                            JSONObject subCateNode2 = subCateNode2s.optJSONObject(0);
                            // Nodes beyond the last category are skipped, and cates is never
                            // indexed out of range.
                            if (cates != null && subCateNode2Index < cates.size()) {
                                JsbHomeCateBean cate = cates.get(subCateNode2Index);
                                cate.thirdCateModID = subCateNode2.optString("floorId") + subCateNode2.optString("modelFullId");
                                cate.thirdCateEleID = subCateNode2.optInt("sequence");
                            }
                        }
                        //获取三级菜单广告位
                        JSONArray subCateNode3s = cateNodeDatas2Data.optJSONArray("nodes");
                        // Reads the first floorData entry of the first grandchild node. It sets
                        // thirdCateProdModID for categories 1 and up. The 3005 handler sets the
                        // same fields for category 0.
                        if (subCateNode3s != null && subCateNode3s.length() > 0 && subCateNode3s.optJSONObject(0) != null
                                && subCateNode3s.optJSONObject(0).optJSONArray("floorData") != null
                                && subCateNode3s.optJSONObject(0).optJSONArray("floorData").length() > 0) {
                            JSONObject subCateNode3 = subCateNode3s.optJSONObject(0).optJSONArray("floorData").optJSONObject(0);
                            if (cates != null && subCateNode2Index < cates.size()) {
                                JsbHomeCateBean cate = cates.get(subCateNode2Index);
                                cate.thirdCateProdModID = subCateNode3.optString("floorId") + subCateNode3.optString("modelFullId");
                                cate.thirdCateProdEleID = subCateNode3.optInt("sequence");
                            }
                        }
                    }
                }
            }
            // A bean is returned even when floorData is missing. Its colours and background then
            // keep their defaults.
            return tabBean;
        }
        return null;
    }

    /**
     * 解析功能区
     *
     * @param funcZoneData
     * @return
     */
    private static JsbHomeFuncZoneBean parseFuncZone(JSONObject funcZoneData) {
        if (funcZoneData != null) {
            JSONArray funcZoneDatas = funcZoneData.optJSONArray("floorData");
            // A zone with fewer than five entries returns null and is not shown.
            if (funcZoneDatas != null && funcZoneDatas.length() >= 5) {
                JsbHomeFuncZoneBean funcZoneBean = new JsbHomeFuncZoneBean();
                List<JsbHomeFuncZoneBean.HomeFuncZoneItemBean> funcZoneItems = new ArrayList<>();
                JsbHomeFuncZoneBean.HomeFuncZoneItemBean funcZoneItem;
                JSONObject zItem;
                String textColor = null;
                // Null entries are skipped. j still counts them, so the colour is taken only from
                // index 0.
                for (int j = 0; j < funcZoneDatas.length(); j++) {
                    funcZoneItem = new JsbHomeFuncZoneBean.HomeFuncZoneItemBean();
                    zItem = funcZoneDatas.optJSONObject(j);
                    if (zItem != null) {
                        funcZoneItem.imgUrl = zItem.optString("imageUrl");

                        funcZoneItem.title = zItem.optString("name");
                        funcZoneItem.targetUrl = zItem.optString("linkUrl");
                        //只获取第一个文字颜色
                        if (j == 0) {
                            textColor = zItem.optString("tjbys");
                            funcZoneBean.tjbbjt = zItem.optString("tjbbjt");
                        }
                        // Every item gets the first entry's text colour. If entry 0 is null, all
                        // items get a null colour.
                        funcZoneItem.textColor = textColor;
                        funcZoneItem.modID = zItem.optString("floorId") + zItem.optString("modelFullId");
                        funcZoneItem.eleID = zItem.optString("sequence");
                        funcZoneItems.add(funcZoneItem);
                    }
                }
                // Twelve items are cut to the first ten and get BASE_TYPE_TAB. Seven items are all
                // kept and get BASE_TYPE_TAB_OLD.
                if (funcZoneItems.size() >= 10) {
                    funcZoneBean.funcZoneItemBeans = funcZoneItems.subList(0, 10);
                    funcZoneBean.setType(JsbHomeFuncZoneBean.FuncZone.BASE_TYPE_TAB);
                } else {
                    funcZoneBean.funcZoneItemBeans = funcZoneItems;
                    funcZoneBean.setType(JsbHomeFuncZoneBean.FuncZone.BASE_TYPE_TAB_OLD);
                }
                return funcZoneBean;
            }
        }
        return null;
    }

    /**
     * 解析tipOrder配置信息
     *
     * @param promotionFooterData
     * @return
     */
    private static JsbHomeTipOrderHelperBean parseTipOrderHelper(JSONObject promotionFooterData) {
        // Always returns a bean with isTipsOrderOpen set to true, even for a null node. modID is
        // set only when floorData has a first entry.
        JsbHomeTipOrderHelperBean promotionFooterBean = new JsbHomeTipOrderHelperBean();
        promotionFooterBean.isTipsOrderOpen = true;

        if (promotionFooterData != null) {
            JSONArray footerFloorDatas = promotionFooterData.optJSONArray("floorData");
            if (footerFloorDatas != null && footerFloorDatas.length() > 0) {
                JSONObject footerFloorData = footerFloorDatas.optJSONObject(0);
                if (footerFloorData != null) {
                    promotionFooterBean.modID = footerFloorData.optString("floorId")
                            + footerFloorData.optString("modelFullId");
                }
            }
        }
        return promotionFooterBean;
    }

    /**
     * 解析推广楼层
     *
     * @param promotionFooterData
     * @return
     */
    private static JsbHomePromotionFloorBean parsePromotionFloor(JSONObject promotionFooterData) {
        // has() and the later null check together reject a missing key and a non-array value.
        if (promotionFooterData != null && promotionFooterData.has("floorData")) {
            JSONArray footerFloorDatas = promotionFooterData.optJSONArray("floorData");
            if (footerFloorDatas != null && footerFloorDatas.length() > 0) {
                JsbHomePromotionFloorBean promotionFooterBean = new JsbHomePromotionFloorBean();
                List<JsbHomePromotionFloorBean.JsbHomePromotionItemBean> promotionItems = new ArrayList<>();
                for (int i = 0; i < footerFloorDatas.length(); i++) {
                    // Every entry is passed to createFromJsonObj, including null ones, so the item
                    // count equals floorData's length.
                    promotionItems.add(JsbHomePromotionFloorBean.JsbHomePromotionItemBean.createFromJsonObj(footerFloorDatas.optJSONObject(i)));
                }
                promotionFooterBean.mPromotionItems = promotionItems;
                return promotionFooterBean;
            }
        }
        return null;
    }

    /**
     * 解析隐私条款楼层
     *
     * @param privacyFloorData
     * @return
     */
    private static PrivacyInfoBean parsePrivacyInfo(JSONObject privacyFloorData) {
        if (privacyFloorData != null) {
            JSONArray footerFloorDatas = privacyFloorData.optJSONArray("floorData");
            if (footerFloorDatas != null && footerFloorDatas.length() > 0) {
                // Only the first floorData entry is used. The "switch" key is stored in switcher.
                JSONObject privacyData = footerFloorDatas.optJSONObject(0);
                if (privacyData != null) {
                    PrivacyInfoBean privacyInfoBean = new PrivacyInfoBean();
                    privacyInfoBean.zhangc1 = privacyData.optString("zhangc1");
                    privacyInfoBean.zhangc2 = privacyData.optString("zhangc2");
                    privacyInfoBean.switcher = privacyData.optString("switch");
                    privacyInfoBean.xieyi1 = privacyData.optString("xieyi1");
                    privacyInfoBean.xieyi2 = privacyData.optString("xieyi2");
                    privacyInfoBean.xieyi3 = privacyData.optString("xieyi3");
                    privacyInfoBean.xcxlinkUrl = privacyData.optString("xcxlinkUrl");
                    privacyInfoBean.name = privacyData.optString("name");
                    privacyInfoBean.skipType = privacyData.optString("skipType");
                    privacyInfoBean.zhangc2lj = privacyData.optString("zhangc2lj");
                    privacyInfoBean.zhangc1lj = privacyData.optString("zhangc1lj");
                    privacyInfoBean.modID = privacyData.optString("floorId")
                            + privacyData.optString("modelFullId");
                    return privacyInfoBean;
                }
            }
        }
        return null;
    }

    /**
     * 解析tab列表配置信息
     *
     * @param tabCMSData tab列表配置节点
     * @return
     */
    private static List<JsbHomeTabListItemBean> parseTabList(JSONObject tabCMSData) {
        if (tabCMSData != null) {
            JSONArray floorData = tabCMSData.optJSONArray("floorData");
            if (floorData != null && floorData.length() > 0) {
                List<JsbHomeTabListItemBean> datas = new ArrayList<>();
                JSONObject tabFloorData;
                // Null entries are skipped. A non-empty floorData made only of nulls returns an
                // empty list, not null.
                for (int j = 0; j < floorData.length(); j++) {
                    tabFloorData = floorData.optJSONObject(j);
                    if (tabFloorData != null) {
                        JsbHomeTabListItemBean itemBean = new JsbHomeTabListItemBean();
                        itemBean.imageUrl = tabFloorData.optString("imageUrl");
                        // The plural "imageUrls" key goes into imageUrl2.
                        itemBean.imageUrl2 = tabFloorData.optString("imageUrls");
                        itemBean.name = tabFloorData.optString("name");
                        itemBean.tjbbjt = tabFloorData.optString("tjbbjt");
                        itemBean.tjbkg = tabFloorData.optString("tjbkg");
                        itemBean.modID = tabFloorData.optString("floorId") + tabFloorData.optString("modelFullId");
                        itemBean.eleID = tabFloorData.optString("sequence");
                        datas.add(itemBean);
                    }
                }
                return datas;
            }
        }
        return null;
    }
}
