/*
 * Fetches the night do-not-disturb setting together with the shop's category directory and packs
 * both into one CategoryDirEntity. setParams stores the customer number and session id and reads
 * the current push token. getPostBody sends those values with the fixed app code as JSON.
 * onNetResponse turns the data object into a NightDisturbEntity plus a list of
 * CategorySwitchEntity. The entries it builds carry a code, name and description but no switch
 * state, which is the list type GetCategoryDirSwitchTask.setParams accepts.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.CategoryDirEntity;
import com.mivaro.mobile.yunxin.ui.bean.CategorySwitchEntity;
import com.mivaro.mobile.yunxin.ui.bean.NightDisturbEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详述：获取免打扰以及店铺各分类的开关状态
 */

public class GetCategoryDirTask extends JsonBodyTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String appCode = "SNYGJS";
    private String sessionId = "";
    private String token = "";
    private String custNo = "";

    public GetCategoryDirTask(Context context) {
        this.context = context;
    }

    @Override

    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23985, new Class[0], String.class);
        // The endpoint is read from YunxinChatConfig on every call, through the same patch check
        // as the other methods.
        return proxy.isSupported ? (String) proxy.result : YunxinChatConfig.getInstance(context).getChatTimelyYunXinGetCategoryDirUrl();
    }

    @Override
    public String getPostBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23986, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        JSONObject bodyJsonObject = new JSONObject();
        try {
            bodyJsonObject.put("appCode", appCode);
            bodyJsonObject.put("sessionId", sessionId);
            // Android's JSONObject.put removes the key when the value is null. So a null custNo
            // passed to setParams, or a null token, leaves that key out of the body instead of
            // sending an empty string.
            bodyJsonObject.put("custNo", custNo);
            bodyJsonObject.put("token", token);

        } catch (JSONException e) {
            SuningLog.e("GetCategoryDirTask", "_fun#getPostBody:occurred exception e = " + e);
        }
        return bodyJsonObject.toString();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 23987, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        SuningLog.w("GetCategoryDirTask", "_fun#onNetResponse jsonObject = " + jsonObject);
        if (jsonObject == null) {
            SuningLog.w("GetCategoryDirTask", "_fun#onNetResponse:response is null");
            return null;
        }
        try {
            String resultCode = jsonObject.optString("code");
            // Success needs code "0" and a data object. Any other code, a missing data object, or
            // an exception returns null. A response that has data but neither FC0001 nor dirs
            // still succeeds, with an empty CategoryDirEntity.
            if ("0".equals(resultCode)) {
                JSONObject categoryBasicsJsonObject = jsonObject.optJSONObject("data");
                if (categoryBasicsJsonObject != null) {
                    CategoryDirEntity categoryDirEntity = new CategoryDirEntity();
                    // optString returns the text of a nested object as well as of a plain string.
                    // Re-parsing that text below therefore accepts FC0001 either as an object or
                    // as a string holding JSON. Malformed text throws, and the catch turns the
                    // whole response into null.
                    String nightjsonobject = categoryBasicsJsonObject.optString("FC0001");
                    if (!TextUtils.isEmpty(nightjsonobject)) {
                        JSONObject FC0001 = new JSONObject(nightjsonobject);
                        NightDisturbEntity nightDisturbEntity = new NightDisturbEntity();
                        // Example: status "2" with startTime "22:00" and an empty endTime is
                        // stored as status "4" with no times. Status "2" with both times is copied
                        // as it is. Any other status is copied even when its times are empty.
                        if ("2".equals(FC0001.optString("status")) && (TextUtils.isEmpty(FC0001.optString("startTime")) || TextUtils.isEmpty(FC0001.optString("endTime")))) {//如果免打扰没有时间段则是不可用状态
                            nightDisturbEntity.setStatus("4");
                        } else {
                            nightDisturbEntity.setStatus(FC0001.optString("status"));
                            nightDisturbEntity.setStartTime(FC0001.optString("startTime"));
                            nightDisturbEntity.setEndTime(FC0001.optString("endTime"));
                        }
                        categoryDirEntity.setNightDisturbEntity(nightDisturbEntity);
                    }
                    JSONArray categoryDirsJsonArray = categoryBasicsJsonObject.optJSONArray("dirs");
                    if (categoryDirsJsonArray != null && categoryDirsJsonArray.length() > 0) {
                        List<CategorySwitchEntity> categorySwitchList = new ArrayList<>();
                        // Each dirs entry becomes one entity, in server order. catalogName fills
                        // the name, and missing fields become empty strings.
                        for (int i = 0; i < categoryDirsJsonArray.length(); i++) {
                            JSONObject dirJsonObject = categoryDirsJsonArray.optJSONObject(i);
                            CategorySwitchEntity categorySwitchEntity = new CategorySwitchEntity();
                            categorySwitchEntity.setCategoryCode(dirJsonObject.optString("categoryCode"));
                            categorySwitchEntity.setCategoryName(dirJsonObject.optString("catalogName"));
                            categorySwitchEntity.setCatalogDesc(dirJsonObject.optString("catalogDesc"));
                            categorySwitchList.add(categorySwitchEntity);
                        }
                        categoryDirEntity.setCategorySwitchEntityList(categorySwitchList);
                    }
                    return new CommonNetResult<>(true, categoryDirEntity);
                }

            }
        } catch (Exception e) {
            SuningLog.e("GetCategoryDirTask", "_fun#onNetResponse:json exception = " + e);
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23988, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        // A network error yields null, the same as an unusable response.
        SuningLog.w("GetCategoryDirTask", "_fun#onNetErrorResponse ");
        return null;
    }

    public void setParams(String custNo,String sessionId) {
        if (PatchProxy.proxy(new Object[]{custNo,sessionId}, this, changeQuickRedirect, false, 23989, new Class[]{String.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.sessionId = sessionId;
        this.custNo=custNo;
        // Unlike GetCategoryDirSwitchTask, the token is kept as returned and is not replaced with
        // "" when it is empty.
        token = PushUtils.getCurrentToken(context);
    }
    @Override
    public int getMethod() {
        return 1;
    }
}
