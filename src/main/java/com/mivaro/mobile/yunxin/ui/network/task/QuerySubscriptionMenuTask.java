/*
 * Sends a JSON body built from four stored strings plus the current session id, and turns the
 * reply into a FeedEachPageInfoEntity describing a subscription page. setParams fills the fields
 * that getPostBody reads, and each field defaults to "" so the body always has every key.
 * onNetResponse accepts only a reply whose "code" is "0", then parses the "tempContent" string
 * inside "data" as a second JSON document. From it the method fills the entity's status,
 * description area, fixed and custom area lists, bottom buttons with their child buttons, banners
 * and home page entry. Any parse exception along the way turns the whole result into null.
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
import com.mivaro.mobile.yunxin.ui.bean.FeedEachPageInfoEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used for 查询关注公众号的菜单
 */
public class QuerySubscriptionMenuTask extends JsonBodyTask {
    /**
     * Handed to PatchProxy.proxy in every method; when a patch reports isSupported, its result
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These four defaults mean the body carries empty strings rather than missing keys if
     * setParams is never called.
     */
    private String feedId = "";
    private String custNo = "";
    private String feedType = "";
    private String tempCode = "";
    private Context context;

    public QuerySubscriptionMenuTask(Context c) {
        context = c;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23812, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return YunxinChatConfig.getInstance(context).getChatTimelyYunXinGetSubscribeBtnNewUrl();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPostBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23813, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Keys are put in order, so a JSONException part-way through still yields the keys put
        // before it.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("feedId", feedId);
            requestBody.put("appCode", "SNYGJS");
            requestBody.put("custNo", custNo);
            requestBody.put("feedType", feedType);
            requestBody.put("tempCode", tempCode);
            // The session id is read from the ConnectionManager singleton each time the body is
            // built, not stored by setParams.
            requestBody.put("sessionId", ConnectionManager.getInstance().getSessionId());
        } catch (JSONException e) {
            // The exception is only logged; the possibly partial body below is still sent.
            SuningLog.e("QuerySubscriptionMenuNewTask", "_fun#getPostBody:occurred exception e = " + e);
        }
        return requestBody.toString();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 23814, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningLog.i("QuerySubscriptionMenuNewTask", "_fun#onNetResponse");
        if (null == response) {
            SuningLog.w("QuerySubscriptionMenuNewTask", "_fun#onNetResponse:response is null");
            return null;
        }
        SuningLog.i("QuerySubscriptionMenuNewTask", "_fun#onNetResponse" + response);
        // optString returns "" for a missing code, so a reply with no code fails this check just
        // like any non-"0" code.
        String code = response.optString("code");
        if (!"0".equals(code)) {
            return null;
        }
        try {
            // If "data" is absent the block below is skipped, and an empty entity is still
            // returned as a success.
            JSONObject jsonDataObject = response.optJSONObject("data");

            FeedEachPageInfoEntity feedEachPageInfoEntity = new FeedEachPageInfoEntity();
            if (jsonDataObject != null) {
                String tempContent = jsonDataObject.optString("tempContent");
                // On Android, optString turns a JSON null into the text "null", so both that text
                // and "" are treated as no template. A non-empty value is itself a JSON string and
                // is parsed into a second object; malformed text throws and ends at the catch
                // below, giving null.
                if (!TextUtils.isEmpty(tempContent) && !"null".equals(tempContent)) {
                    JSONObject jsonTempContentObject = new JSONObject(tempContent);
                    String subscribeStatus = jsonTempContentObject.optString("subscribeStatus");
                    // The same "null" text from a JSON null status is stored as "", while a
                    // missing key already arrives as "".
                    if ("null".equals(subscribeStatus)) {
                        feedEachPageInfoEntity.setSubscribeStatus("");
                    } else {
                        feedEachPageInfoEntity.setSubscribeStatus(subscribeStatus);
                    }
                    // descArea and homePage are single objects; each is set on the entity only
                    // when present, otherwise the entity's field is left untouched.
                    JSONObject descAreaJsonObject = jsonTempContentObject.optJSONObject("descArea");
                    if (descAreaJsonObject != null) {
                        FeedEachPageInfoEntity.DescArea descArea = new FeedEachPageInfoEntity.DescArea();
                        descArea.setAction(descAreaJsonObject.optString("action"));
                        descArea.setActionParam(descAreaJsonObject.optString("actionParam"));
                        descArea.setActionType(descAreaJsonObject.optString("actionType"));
                        descArea.setItemDesc(descAreaJsonObject.optString("itemDesc"));
                        descArea.setItemName(descAreaJsonObject.optString("itemName"));
                        feedEachPageInfoEntity.setDescArea(descArea);
                    }
                    // Each list is set only when the array exists and holds at least one element;
                    // an empty array leaves the entity's field as it was, rather than an empty
                    // list.
                    JSONArray fixedAreaJsonObjectArray = jsonTempContentObject.optJSONArray("fixedArea");
                    if (fixedAreaJsonObjectArray != null) {
                        int jsonArrayLength = fixedAreaJsonObjectArray.length();
                        if (jsonArrayLength > 0) {
                            List<FeedEachPageInfoEntity.FixedArea> fixedAreaList = new ArrayList<>();
                            for (int i = 0; i < jsonArrayLength; i++) {
                                FeedEachPageInfoEntity.FixedArea et = new FeedEachPageInfoEntity.FixedArea();
                                // getJSONObject throws when an element is not an object, which
                                // abandons the whole parse and returns null, not a partial entity.
                                JSONObject fixedAreaArrayJsonObj = fixedAreaJsonObjectArray.getJSONObject(i);
                                et.setAction(fixedAreaArrayJsonObj.optString("action"));
                                et.setActionParam(fixedAreaArrayJsonObj.optString("actionParam"));
                                et.setActionType(fixedAreaArrayJsonObj.optString("actionType"));
                                et.setCategoryCode(fixedAreaArrayJsonObj.optString("categoryCode"));
                                et.setItemIndex(fixedAreaArrayJsonObj.optString("itemIndex"));
                                et.setItemName(fixedAreaArrayJsonObj.optString("itemName"));
                                et.setStatus(fixedAreaArrayJsonObj.optString("status"));
                                et.setId(fixedAreaArrayJsonObj.optString("id"));
                                fixedAreaList.add(et);
                            }
                            // The setter name is used as spelled; it stores the fixed area list.
                            feedEachPageInfoEntity.setFexedArea(fixedAreaList);
                        }
                    }
                    // Custom area items carry the same fields as fixed area items except
                    // categoryCode and id.
                    JSONArray customAreaJsonObjectArray = jsonTempContentObject.optJSONArray("customArea");
                    if (customAreaJsonObjectArray != null) {
                        int jsonArrayLength = customAreaJsonObjectArray.length();
                        if (jsonArrayLength > 0) {
                            List<FeedEachPageInfoEntity.CustomArea> customAreaList = new ArrayList<>();
                            for (int i = 0; i < jsonArrayLength; i++) {
                                FeedEachPageInfoEntity.CustomArea et = new FeedEachPageInfoEntity.CustomArea();
                                JSONObject customAreaArrayJsonObject = customAreaJsonObjectArray.getJSONObject(i);
                                et.setAction(customAreaArrayJsonObject.optString("action"));
                                et.setActionParam(customAreaArrayJsonObject.optString("actionParam"));
                                et.setActionType(customAreaArrayJsonObject.optString("actionType"));
                                et.setItemIndex(customAreaArrayJsonObject.optString("itemIndex"));
                                et.setItemName(customAreaArrayJsonObject.optString("itemName"));
                                et.setStatus(customAreaArrayJsonObject.optString("status"));
                                customAreaList.add(et);
                            }
                            feedEachPageInfoEntity.setCustomArea(customAreaList);
                        }
                    }
                    // Bottom buttons are the only nested level: each may hold its own childBtn
                    // array, built the same way inside the loop.
                    JSONArray bottomBtnArrayList = jsonTempContentObject.optJSONArray("bottomBtn");
                    if (bottomBtnArrayList != null) {
                        int jsonArrayLength = bottomBtnArrayList.length();
                        if (jsonArrayLength > 0) {
                            List<FeedEachPageInfoEntity.BottomBtn> bottomBtnList = new ArrayList<>();
                            for (int i = 0; i < jsonArrayLength; i++) {
                                FeedEachPageInfoEntity.BottomBtn et = new FeedEachPageInfoEntity.BottomBtn();
                                JSONObject bottomBtnArrayJsonObject = bottomBtnArrayList.getJSONObject(i);
                                et.setAction(bottomBtnArrayJsonObject.optString("action"));
                                et.setActionParam(bottomBtnArrayJsonObject.optString("actionParam"));
                                et.setActionType(bottomBtnArrayJsonObject.optString("actionType"));
                                et.setBtnIndex(bottomBtnArrayJsonObject.optString("btnIndex"));
                                et.setBtnName(bottomBtnArrayJsonObject.optString("btnName"));
                                et.setStatus(bottomBtnArrayJsonObject.optString("status"));

                                // Child buttons are parsed before the parent is added, so a bad
                                // child element fails the whole response.
                                JSONArray childBtnArrayList = bottomBtnArrayJsonObject.optJSONArray("childBtn");
                                if (childBtnArrayList != null) {
                                    int childBtnArrayListLength = childBtnArrayList.length();
                                    if (childBtnArrayListLength > 0) {
                                        List<FeedEachPageInfoEntity.ChildBtn> childBtnList = new ArrayList<>();
                                        for (int j = 0; j < childBtnArrayListLength; j++) {
                                            FeedEachPageInfoEntity.ChildBtn ce = new FeedEachPageInfoEntity.ChildBtn();
                                            JSONObject childBtnArrayJsonObject = childBtnArrayList.getJSONObject(j);
                                            ce.setAction(childBtnArrayJsonObject.optString("action"));
                                            ce.setActionParam(childBtnArrayJsonObject.optString("actionParam"));
                                            ce.setActionType(childBtnArrayJsonObject.optString("actionType"));
                                            ce.setBtnIndex(childBtnArrayJsonObject.optString("btnIndex"));
                                            ce.setBtnName(childBtnArrayJsonObject.optString("btnName"));
                                            childBtnList.add(ce);
                                        }
                                        // A missing or empty childBtn array leaves this button
                                        // without a child list.
                                        et.setChildBtn(childBtnList);
                                    }
                                }
                                bottomBtnList.add(et);
                            }
                            feedEachPageInfoEntity.setBottomBtn(bottomBtnList);
                        }
                    }
                    // Banner items store an image and bannerIndex alongside the usual action,
                    // actionParam and actionType fields.
                    JSONArray bannerArrayList = jsonTempContentObject.optJSONArray("bannerList");
                    if (bannerArrayList != null) {
                        int bannerArrayListLegnth = bannerArrayList.length();
                        if (bannerArrayListLegnth > 0) {
                            List<FeedEachPageInfoEntity.Banner> bannerList = new ArrayList<>();
                            for (int i = 0; i < bannerArrayListLegnth; i++) {
                                FeedEachPageInfoEntity.Banner banner = new FeedEachPageInfoEntity.Banner();
                                JSONObject bannerArrayJsonObj = bannerArrayList.getJSONObject(i);
                                banner.setAction(bannerArrayJsonObj.optString("action"));
                                banner.setActionParam(bannerArrayJsonObj.optString("actionParam"));
                                banner.setActionType(bannerArrayJsonObj.optString("actionType"));
                                banner.setBannerIndex(bannerArrayJsonObj.optString("bannerIndex"));
                                banner.setImage(bannerArrayJsonObj.optString("image"));
                                bannerList.add(banner);
                            }
                            feedEachPageInfoEntity.setBanner(bannerList);
                        }
                    }
                    // Logged even when absent, in which case the log shows null.
                    JSONObject homePageJsonObject = jsonTempContentObject.optJSONObject("homePage");
                    SuningLog.i("QuerySubscriptionMenuNewTask", "homePageJsonObject=" + homePageJsonObject);
                    if (homePageJsonObject != null) {
                        FeedEachPageInfoEntity.HomePage homepage = new FeedEachPageInfoEntity.HomePage();
                        homepage.setAction(homePageJsonObject.optString("action"));
                        homepage.setActionParam(homePageJsonObject.optString("actionParam"));
                        homepage.setActionType(homePageJsonObject.optString("actionType"));
                        homepage.setStatus(homePageJsonObject.optString("status"));
                        feedEachPageInfoEntity.setHomePage(homepage);
                    }

                }
            }

            // Reached for every code "0" reply that parsed without an exception, however little of
            // the template was present.
            return new CommonNetResult<>(true, feedEachPageInfoEntity);
        } catch (Exception e) {
            // Catches any exception, including JSONException from the nested parse, and falls
            // through to return null.
            SuningLog.e("QuerySubscriptionMenuNewTask", "_fun#onNetResponse gson parse error : " + e.getMessage());
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23815, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningLog.w("QuerySubscriptionMenuNewTask", "_fun#onNetErrorResponse");
        // A network error gives null, the same value as a rejected or unparsable reply.
        return null;
    }

    /**
     * set params
     */
    public void setParams(String feedId, String custNo, String feedType, String tempCode) {
        if (PatchProxy.proxy(new Object[]{feedId, custNo, feedType, tempCode},
                this, changeQuickRedirect, false, 23816, new Class[]{String.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        // Null and "" are both stored as "", keeping every body value non-null.
        this.feedId = TextUtils.isEmpty(feedId) ? "" : feedId;
        this.custNo = TextUtils.isEmpty(custNo) ? "" : custNo;
        this.feedType = TextUtils.isEmpty(feedType) ? "" : feedType;
        this.tempCode = TextUtils.isEmpty(tempCode) ? "" : tempCode;
    }
}
