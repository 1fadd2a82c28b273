/*
 * Carries the parsed super red packet page result and holds the static parsers that turn the
 * "cmsInfo" JSON into CmsInfo, CmsInfoData and FloorData objects. createCmsInfoFromJson is the
 * entry point: it copies the header fields and passes the "data" array to
 * createCmsInfoDataFromJson, which builds one CmsInfoData per element and hands each element's
 * "floorData" array to createFloorDataFromJson. While it runs, the data parser may write a page
 * tracking id into a static field of JsbHomeStatisticUtil, chosen by the type argument, so parsing
 * changes shared state. Absent keys do not fail the parse, because every field is read with opt
 * methods that return defaults.
 */
package com.mivaro.mobile.snjsbhome.superredpackage.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.snjsbhome.model.IJsbHomeBaseModel;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStatisticUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperRedPackageListBean implements IJsbHomeBaseModel, Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1686232441917318713L;

    /**
     * Fixed code that identifies this model among IJsbHomeBaseModel values.
     */
    @Override
    public int getType() {
        return 1012;
    }

    /**
     * Both public fields are set by SuperRedPackageTask.parseResponse only when the response has
     * the matching key ("enrolls" or "cmsInfo"), so either one may be null on a successful result.
     */
    public JsbHomeEnrolls enrolls;
    /**
     * CMS运营配置数据参数
     */
    public CmsInfo cmsInfo;

    /**
     * Returns null, not an empty list, when the array is null or empty; otherwise entries come
     * back in array order. If getJSONObject throws for element i, for example because it is not an
     * object, the first i entries are returned and the rest are skipped. The type argument only
     * selects which tracking field gets the page id: "0" and "1" each have one, and any other
     * value parses normally but records nothing.
     */
    private static List<CmsInfoData> createCmsInfoDataFromJson(String type, JSONArray jsonArray) {

        // For static methods the target passed to the patch check is null and the static flag is
        // true.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type, jsonArray}, null, changeQuickRedirect, true, 17614, new Class[]{String.class, JSONArray.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<CmsInfoData>) proxyResult.result;
        }
        List<CmsInfoData> cmsInfoDataList = null;
        try {
            if (jsonArray != null && jsonArray.length() > 0) {
                cmsInfoDataList = new ArrayList<CmsInfoData>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    CmsInfoData infoData = new CmsInfoData();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    infoData.setElementShowNumber(jsonObject.optLong("elementShowNumber"));
                    infoData.setElementType(jsonObject.optLong("elementType"));
                    infoData.setFloorId(jsonObject.optLong("floorId"));
                    infoData.setIsNew(jsonObject.optLong("isNew"));
                    infoData.setModelFullCode(jsonObject.optString("modelFullCode"));
                    infoData.setModelFullId(jsonObject.optLong("modelFullId"));
                    infoData.setModelId(jsonObject.optLong("modelId"));
                    infoData.setPmodelFullId(jsonObject.optLong("pmodelFullId"));
                    infoData.setSequence(jsonObject.optLong("sequence"));
                    infoData.setStyleData(jsonObject.opt("styleData"));
                    JSONArray floorJsonArray = jsonObject.optJSONArray("floorData");
                    // floorData is always given a list here, empty when the element has no
                    // "floorData" array.
                    infoData.setFloorData(createFloorDataFromJson(floorJsonArray));
                    // The entry is added before the pageCode check, so a tracking entry stays in
                    // the list like any other module.
                    cmsInfoDataList.add(infoData);
                    // An entry whose modelFullCode is "pageCode" keeps its tracking id in a
                    // "pageEmbeddingId" key that CmsInfoData has no field for, so it is read from
                    // the raw JSON. For example, type "1" with
                    // {"modelFullCode":"pageCode","pageEmbeddingId":"x"} sets pageCodeSuperRedPack
                    // to "x"; a later pageCode entry overwrites it, and one without the key sets
                    // it to "".
                    if ("pageCode".equals(infoData.getModelFullCode())) { // 采集页面埋点数据
                        // SuperRedPackageTask passes "1", so requests made through it only update
                        // pageCodeSuperRedPack.
                        if ("0".equals(type)) { // 全民提现
                            JsbHomeStatisticUtil.pageCodeFullWithdrawal = jsonObject.optString("pageEmbeddingId");
                        } else if ("1".equals(type)) { // 超级红包
                            JsbHomeStatisticUtil.pageCodeSuperRedPack = jsonObject.optString("pageEmbeddingId");
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.getMessage();
        }

        return cmsInfoDataList;
    }

    /**
     * Always returns a CmsInfo: a null jsonObject gives one whose fields are all null, while a
     * non-null object gives empty strings for absent text keys and 0 for an absent version. type
     * is only passed through to the data parser for page tracking.
     */
    public static CmsInfo createCmsInfoFromJson(String type, JSONObject jsonObject) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type, jsonObject}, null, changeQuickRedirect, true, 17613, new Class[]{String.class, JSONObject.class}, CmsInfo.class);
        if (proxyResult.isSupported) {
            return (CmsInfo) proxyResult.result;
        }
        CmsInfo cmsInfo = new CmsInfo();
        if (jsonObject != null) {
            cmsInfo.setApi(jsonObject.optString("api"));
            cmsInfo.setCode(jsonObject.optString("code"));
            cmsInfo.setCt(jsonObject.optString("ct"));
            cmsInfo.setMsg(jsonObject.optString("msg"));
            cmsInfo.setV(jsonObject.optString("v"));
            cmsInfo.setVersion(jsonObject.optLong("version"));
            JSONArray jsonArray = jsonObject.optJSONArray("data");

            cmsInfo.setData(createCmsInfoDataFromJson(type, jsonArray));
        }
        return cmsInfo;
    }

    /**
     * Unlike the data parser, it starts with an empty list, so the unpatched result is non-null
     * even for a null or empty array; if element i cannot be read as an object, the first i items
     * are returned.
     */
    private static List<FloorData> createFloorDataFromJson(JSONArray jsonArray) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonArray}, null, changeQuickRedirect, true, 17615, new Class[]{JSONArray.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<FloorData>) proxyResult.result;
        }
        List<FloorData> floorDataList = new ArrayList<FloorData>();
        try {
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    FloorData floorData = new FloorData();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    floorData.setAdvitismentCode(jsonObject.optString("advitismentCode"));
                    floorData.setAbTestFlag(jsonObject.optString("abTestFlag"));
                    floorData.setElementId(jsonObject.optLong("elementId"));
                    floorData.setLineId(jsonObject.optString("lineId"));
                    floorData.setAdvitiseType(jsonObject.optString("advitiseType"));
                    floorData.setFloorId(jsonObject.optLong("floorId"));
                    floorData.setSequence(jsonObject.optLong("sequence"));
                    floorData.setModelFullId(jsonObject.optLong("modelFullId"));
                    floorData.setXcxlinkUrl(jsonObject.optString("xcxlinkUrl"));
                    floorData.setSubtitle(jsonObject.optString("subtitle"));
                    floorData.setImageUrl(jsonObject.optString("imageUrl"));
                    floorData.setImageUrls(jsonObject.optString("imageUrls"));
                    floorData.setName(jsonObject.optString("name"));
                    floorData.setSkipType(jsonObject.optString("skipType"));
                    floorData.setLinkUrl(jsonObject.optString("linkUrl"));
                    floorData.setPlanId(jsonObject.optString("planId"));
                    floorData.setElementType(jsonObject.optLong("elementType"));
                    floorData.setTjbgz(jsonObject.optString("tjbgz"));
                    floorData.setTjbxbt(jsonObject.optString("tjbxbt"));
                    floorData.setTjbfx(jsonObject.optString("tjbfx"));
                    floorData.setTjbkg(jsonObject.optString("tjbkg"));
                    // Items keep array order; the sequence value is stored but not used for
                    // sorting here.
                    floorDataList.add(floorData);
                }
            }
        } catch (JSONException e) {
            e.getMessage();
        }

        return floorDataList;
    }
}
