/*
 * Builds one batched request for the member page and turns its JSON reply into a map of parsed
 * models. getRequestBody supplies the sub-queries, and onNetResponse passes the reply to
 * parseResponse, which runs parseMemberInfo and then parseRedPacket against one shared HashMap.
 * Each parser adds its own key only when its section is present, so readers of the result must
 * treat a missing key as missing data. The member section also reports start, success or failure
 * to BusyStatHelper, tagged with the fragment name.
 */
package com.mivaro.mobile.ebuy.member.myebuy.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceProvider;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.RedPacketModel;
import com.mivaro.mobile.ebuy.member.myebuy.util.BusyStatHelper;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyEbuyMemberTask extends SuningJsonTask {
    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> postParams = new ArrayList<>();

        String faceUpTime = "";
        String custNum = "";
        // With both parts empty, levelTypes is sent as "-".
        String result = faceUpTime + "-" + custNum;

        // Each pair's name is a sub-query and its value is that sub-query's own parameter string;
        // the member reply is read back under the same "queryMemberBaseInfo" key in
        // parseMemberInfo.
        postParams.add(new BasicNameValuePair("queryMemberBaseInfo", "queryEppActiveStat=1&levelTypes=" + result));
        postParams.add(new BasicNameValuePair("queryCashTotalInfo", "channel=78"));
        postParams.add(new BasicNameValuePair("clientType", "android"));
        return postParams;
    }

    @Override
    public String getUrl() {
        return SuningUrl.APPAPI_SUNING_COM + "";
    }

    /**
     * 请求出现异常
     *
     * @param error 异常
     */
    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        // A null reply passes the cast and becomes a failure in parseResponse; a reply of any
        // other type throws ClassCastException here.
        return parseResponse((JSONObject) object);
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        // A non-null reply is reported as success even when neither section parsed, in which case
        // the map is empty.
        if (jsonObject != null) {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            parseMemberInfo(jsonObject, hashMap);
            parseRedPacket(jsonObject, hashMap);
            return new BasicNetResult(true, hashMap);
        } else {
            return new BasicNetResult(false);
        }
    }

    private void parseMemberInfo(JSONObject jsonObject, HashMap<String, Object> hashMap) {
        // optString returns "" for a missing key, so the empty check covers both a missing and a
        // blank section, and no statistic is reported for either.
        String memberStr = jsonObject.optString("queryMemberBaseInfo");
        if (TextUtils.isEmpty(memberStr)) {
            return;
        }
        JSONObject obj = null;
        // A malformed section is swallowed here, leaving obj null so that the failure branch below
        // reports it with the raw string.
        try {
            obj = new JSONObject(memberStr);
        } catch (JSONException e) {
        }
        // The start is reported only once a non-empty section exists, so every start below is
        // paired with exactly one success or failure report.
        BusyStatHelper.reportStart(ResourceUtils.getString(R.string.myebuy_myebuy_person_hb0), getFragmentName());
        if (obj != null) {
            JSONObject memberObj = obj.optJSONObject("result");
            // Valid JSON without a "result" object counts as a failure, and nothing is stored.
            if (memberObj == null) {
                BusyStatHelper.reportFail(ResourceUtils.getString(R.string.myebuy_myebuy_person_hb0), getFragmentName(), getUrl(), "", memberStr);
                return;
            }
            UserService service = ServiceProvider.getInstance().getUserService();
            String account = service.getLogonAccount();
            // The user model combines the result object with the currently logged-on account and
            // is stored under the request's key.
            UserInfo userInfo = new UserInfo(memberObj, account);
            hashMap.put("queryMemberBaseInfo", userInfo);
            BusyStatHelper.reportSuccess(ResourceUtils.getString(R.string.myebuy_myebuy_person_hb0), getFragmentName(), getUrl());
        } else {
            BusyStatHelper.reportFail(ResourceUtils.getString(R.string.myebuy_myebuy_person_hb0), getFragmentName(), getUrl(), "", memberStr);
        }
    }

    private void parseRedPacket(JSONObject jsonObject, HashMap<String, Object> hashMap) {
        String cashTotalInfo = jsonObject.optString("cashTotalInfo");
        String sharetop = jsonObject.optString("custShareTopInfo");
        String url = jsonObject.optString("quickActivityUrl");
        String withDrawalUrl = jsonObject.optString("withDrawalUrl");
        // Only the cash section gates this parser; an empty share-top string simply fails to parse
        // below and leaves sharetopObj null.
        if (TextUtils.isEmpty(cashTotalInfo)) {
            return;
        }
        JSONObject totalObj = null;
        try {
            totalObj = new JSONObject(cashTotalInfo);
        } catch (JSONException e) {
        }
        JSONObject sharetopObj = null;
        try {
            sharetopObj = new JSONObject(sharetop);
        } catch (JSONException e) {
        }
        // The model is stored even when neither object parsed, so consumers always receive one
        // once cash info is non-empty.
        RedPacketModel redPacket = new RedPacketModel();
        if (totalObj != null) {
            String code = totalObj.optString("code");
            // A true module switch marks the feature as closed; the activity and withdrawal URLs
            // are set only when it is open.
            if (TextUtils.equals("SWITCH_IS_CLOSE", code)) {
                //开关关闭
                redPacket.setModuleSwitch(true);
            } else {
                redPacket.setModuleSwitch(false);
                redPacket.setQuickActivityUrl(url);
                redPacket.setWithDrawalUrl(withDrawalUrl);
            }
        }
        if (sharetopObj != null) {
            // The share-top token is attached only while the module is open and the share-top code
            // is "1".
            if (!redPacket.getModuleSwitch()) {
                //用户打开功能并获取到数据
                String code = sharetopObj.optString("code");
                if (TextUtils.equals("1", code)) {
                    redPacket.setCustShareTopToken(sharetopObj);
                }
            }
        }
        hashMap.put("queryRedPacketInfo", redPacket);
    }

    /**
     * Used as the tag for the BusyStatHelper reports.
     */
    private String getFragmentName() {
        return "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment";
    }
}
