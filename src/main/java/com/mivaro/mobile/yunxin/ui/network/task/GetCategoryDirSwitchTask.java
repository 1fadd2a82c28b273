/*
 * Asks the server for the on/off state of a list of shop categories and writes each answer back
 * into the CategorySwitchEntity objects it was given. setParams must run first: it stores the
 * session id and the list, and it reads the push token and customer number from local helpers.
 * getPostBody sends those values and the category codes as JSON. onNetResponse then matches the
 * returned codes against the stored list. Methods with a PatchProxy check first ask the Robust
 * hot-fix hook for a replacement result, and they return that result instead of running their own
 * body when isSupported is true.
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
import com.mivaro.mobile.yunxin.ui.bean.CategorySwitchEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.common.ModeUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详述：获取店铺各分类的开关状态
 */

public class GetCategoryDirSwitchTask extends JsonBodyTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String appCode = "SNYGJS";
    /**
     * These fields start as empty strings, so a body built before setParams still carries all four
     * keys, just with empty values.
     */
    private String sessionId = "";
    private String token = "";
    private String custNo = "";
    /**
     * The request and the response share this list. Its codes go out in the body, and its entities
     * are updated in place when the reply arrives, so the caller's own list object comes back in
     * the result.
     */
    private List<CategorySwitchEntity> categorySwitchList;

    public GetCategoryDirSwitchTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23980, new Class[0], String.class);
        // The URL is looked up from YunxinChatConfig each time getUrl runs and is not stored in
        // the task.
        return proxy.isSupported ? (String) proxy.result : YunxinChatConfig.getInstance(context).getChatTimelyYunXinGetCategoryDirSwitchUrl();
    }

    @Override
    public String getPostBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23981, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        JSONObject bodyJsonObject = new JSONObject();
        try {
            bodyJsonObject.put("appCode", appCode);
            bodyJsonObject.put("sessionId", sessionId);
            bodyJsonObject.put("token", token);
            bodyJsonObject.put("custNo", custNo);
            bodyJsonObject.put("deviceType", ModeUtils.getDefaultMode());

            // When the list is null or empty, the categoryCode key is left out of the body
            // entirely instead of being sent as an empty array.
            if (categorySwitchList != null && !categorySwitchList.isEmpty()) {
                JSONArray categoryCodeJsonArray = new JSONArray();
                for (CategorySwitchEntity categorySwitchEntity : categorySwitchList) {
                    categoryCodeJsonArray.put(categorySwitchEntity.getCategoryCode().toString());
                }
                bodyJsonObject.put("categoryCode", categoryCodeJsonArray);
            }
        } catch (JSONException e) {
            // On a JSONException, the returned body still holds every key that was put before the
            // failure.
            SuningLog.e("GetCategoryDirSwitchTask", "_fun#getPostBody:occurred exception e = " + e);
        }
        return bodyJsonObject.toString();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 23982, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        SuningLog.w("GetCategoryDirSwitchTask", "_fun#onNetResponse jsonObject = " + jsonObject);
        if (jsonObject == null) {
            SuningLog.w("GetCategoryDirSwitchTask", "_fun#onNetResponse:response is null");
            return null;
        }
        try {
            String resultCode = jsonObject.optString("code");
            // Only code "0" counts as success. Any other code, a missing or empty data array, or a
            // thrown exception all end in a null result.
            if ("0".equals(resultCode)) {
                JSONArray categorySwitchJsonArray = jsonObject.optJSONArray("data");
                if (categorySwitchJsonArray != null && categorySwitchJsonArray.length() > 0) {
                    for (int i = 0; i < categorySwitchJsonArray.length(); i++) {
                        JSONObject categorySwitchJsonObject = categorySwitchJsonArray.optJSONObject(i);
                        String categorySwitchCode = categorySwitchJsonObject.optString("categoryCode");
                        //判断得到的categoryswitchcode和categoryswitchlist中的categoryswitchCode是否一致 一致则修改状态
                        for (CategorySwitchEntity categorySwitch : categorySwitchList) {
                            // Each returned entry is checked against every entity, so duplicate
                            // codes in the list are all updated, and entities with no match keep
                            // their earlier switch value. Example: with entities A and B and data
                            // [{categoryCode:A,status:4},{categoryCode:B,status:2}], A becomes
                            // true and B becomes false.
                            if (categorySwitch != null && !TextUtils.isEmpty(categorySwitch.getCategoryCode()) && categorySwitch.getCategoryCode().equals(categorySwitchCode)) {
                                // Only the status "4" turns the switch on. Any other value,
                                // including a missing status that optString reads as "", turns it
                                // off.
                                categorySwitch.setCategorySwitch("4".equals(categorySwitchJsonObject.optString("status")));
                            }
                        }
                    }
                    // The result carries the whole stored list, not just the entries the server
                    // returned.
                    return new CommonNetResult<>(true, categorySwitchList);
                }

            }
        } catch (Exception e) {
            SuningLog.e("GetCategoryDirSwitchTask", "_fun#onNetResponse:json exception = " + e);
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23983, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        // A network error also yields null, so the caller cannot tell it apart from a failed parse
        // by the return value alone.
        SuningLog.w("GetCategoryDirSwitchTask", "_fun#onNetErrorResponse ");
        return null;
    }

    public void setParams(String sessionId, List<CategorySwitchEntity> list) {
        if (PatchProxy.proxy(new Object[]{sessionId, list}, this, changeQuickRedirect, false, 23984, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.sessionId = sessionId;
        this.categorySwitchList = list;
        token = PushUtils.getCurrentToken(context);
        // TextUtils.isEmpty covers both null and "", so token and custNo are never null when
        // getPostBody builds the body.
        token = TextUtils.isEmpty(token) ? "" : token;
        custNo = ConversationDao.getCustNum(context);
        custNo = TextUtils.isEmpty(custNo) ? "":custNo;
    }
    @Override
    public int getMethod() {
        return 1;
    }
}
