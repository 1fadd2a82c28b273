/*
 * Fetches the order summary for the same page in one encrypted request to the myOrderQuick
 * endpoint and turns the reply into a map of counts and models. The customer number is read once
 * in the constructor and sent as the return/exchange sub-query. parseResponse runs four parsers,
 * for order counts, pending reviews, returns and package logistics, in a fixed order into one
 * shared map; each adds keys only when its section parses. Malformed or unexpected return data is
 * reported through TaskLauncher, while the other sections fail silently.
 */
package com.mivaro.mobile.ebuy.member.myebuy.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.OrderLogisticsModel;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.WaitEvaListInfo;
import com.mivaro.mobile.ebuy.member.myebuy.util.TaskLauncher;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyEbuyOrderTask extends SuningJsonTask {
    /**
     * Captured once at construction, so a task reflects the customer who was logged in when it was
     * created.
     */
    private String custNum;
    public MyEbuyOrderTask() {
        custNum = BaseModule.getUserService().getCustNum();
    }

    /**
     * A non-null reply is a success even if every section was missing, leaving the map empty.
     */
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        if (jsonObject != null) {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            parseOrderCounts(jsonObject, hashMap);
            parseEvaluations(jsonObject, hashMap);
            parseReturns(jsonObject, hashMap);
            parseOrderLogistics(jsonObject, hashMap);
            return new BasicNetResult(true, hashMap);
        } else {
            return new BasicNetResult(false);
        }
    }

    @Override
    public boolean encryptRequestBody() {
       // Unlike the member task, this one encrypts the request body rather than the response body.
       return true;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("queryOrderCount", "storeId=10052&catalogId=10051"));
        nvps.add(new BasicNameValuePair("orderToPayNewSwitch","1"));
        nvps.add(new BasicNameValuePair("myEbuyReviews", "pageSize=1"));
        nvps.add(new BasicNameValuePair("getRetAndExcNum", custNum+""));
        // The package sub-query carries the client version reported by the transaction service for
        // the OFS property.
        nvps.add(new BasicNameValuePair("queryMyPkgInfo", "clientType=android&version="+ com.mivaro.mobile.module.Module.getTransactionService().getVersion(TSSystemProperty.OFS)));
        nvps.add(new BasicNameValuePair("clientType", "android"));
        return nvps;
    }

    @Override
    public String getUrl() {
        return SuningUrl.APPAPI_SUNING_COM + "myOrderQuick";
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
        return parseResponse((JSONObject) object);
    }

    private void parseOrderCounts(JSONObject jsonObject, HashMap<String, Object> hashMap) {
        String ordercountStr = jsonObject.optString("queryOrderCount");
        if (TextUtils.isEmpty(ordercountStr)) {
            return;
        }
        JSONObject jsonObject1 = null;
        try {
            jsonObject1 = new JSONObject(ordercountStr);
        } catch (JSONException e) {
        }
        if (jsonObject1 != null) {
            // Both counts default to 0 when absent or non-numeric, and they are stored together as
            // a nested map under the request's key.
            int waitPayCount = jsonObject1.optInt("waitPayCount", 0);
            int waitReceiveCount = jsonObject1.optInt("waitReceiveCount", 0);
            HashMap<String, Integer> ocMap = new HashMap<String, Integer>();
            ocMap.put("waitPayCount", waitPayCount);
            ocMap.put("waitReceiveCount", waitReceiveCount);
            hashMap.put("queryOrderCount", ocMap);
        }
    }


    private void parseEvaluations(JSONObject jsonObject, HashMap<String, Object> hashMap) {
        String myEbuyReviewStr = jsonObject.optString("myEbuyReviews");
        if (TextUtils.isEmpty(myEbuyReviewStr)) {
            return;
        }
        JSONObject obj = null;
        try {
            obj = new JSONObject(myEbuyReviewStr);
        } catch (JSONException e) {
        }
        if (obj != null) {
            String returnCode = obj.optString("returnCode");
            // Only a returnCode of "0" produces review data; pendingOrderCount defaults to 0 when
            // absent.
            if ("0".equals(returnCode)) {
                WaitEvaListInfo data = new WaitEvaListInfo();
                data.waitEvaNum = obj.optInt("pendingOrderCount");
                hashMap.put("myEbuyReviews", data);
            }
        }
    }

    private void parseReturns(JSONObject jsonObject, HashMap<String, Object> hashMap) {
        // Starting at 0 means a bad total still stores a count: a totalNumber of "12" stores 12,
        // while "" makes Integer.valueOf throw, leaving 0.
        Integer recordCount = 0;
        // The reply key here is "resRetAndExcNum", not the request name.
        String returnAndExcNum = jsonObject.optString("resRetAndExcNum");
        if (TextUtils.isEmpty(returnAndExcNum)) {
            return;
        }
        JSONObject obj = null;
        try {
            obj = new JSONObject(returnAndExcNum);
        } catch (JSONException e) {
            // A parse failure reports the whole outer reply, then returns through the null check
            // below.
            TaskLauncher.reportResponseError("", "", jsonObject.toString(), this,
                    getFragmentName());
        }
        if (obj==null){
            return;
        }
        String flag = obj.optString("returnFlag");
        // An empty flag, which includes a missing one since optString returns "", means success
        // and stores both the count and the service URL.
        if (TextUtils.equals("",flag)){
            String returnServiceURL = obj.optString("returnServiceURL");
            String totalNumber = obj.optString("totalNumber");
            try {
                recordCount = Integer.valueOf(totalNumber);
            } catch (Exception e) {
            }
            hashMap.put("ordersInReturnCounts", recordCount);
            hashMap.put("returnServiceURL",returnServiceURL);
        }else if (TextUtils.equals("SWITCH_IS_CLOSE",flag)){
            //开关关闭
        }else {
            // Any flag other than empty or the closed switch is reported with the inner object,
            // and nothing is stored.
            TaskLauncher.reportResponseError("", "", obj.toString(), this,
                    getFragmentName());
        }
    }

    private void parseOrderLogistics(JSONObject jsonObject, HashMap<String, Object> hashMap) {
        String pkgList = jsonObject.optString("myPkgList");
        // The switch and URL come from the outer reply and are copied onto every package model
        // below.
        String activitySwitch = jsonObject.optString("quickActivitySwitch");
        String url = jsonObject.optString("quickActivityUrl");
        if (TextUtils.isEmpty(pkgList)) {
            return;
        }
        JSONObject pkgObj = null;
        try {
            pkgObj = new JSONObject(pkgList);
        } catch (JSONException e) {
        }
        if (pkgObj == null) {
            return;
        }
        // Only a code of "0" lets the list be built; any other value, including the "" returned
        // for a missing key, stops here.
        String code = pkgObj.optString("");
        if (!TextUtils.equals("0", code)) {
            return;
        }
        JSONArray array = pkgObj.optJSONArray("pkgList");
        // A missing or empty package array leaves the "order_logistics" key out entirely.
        if (array == null) {
            return;
        }
        int len = array.length();
        if (len <= 0) {
            return;
        }
        List<OrderLogisticsModel> logisticsList = new ArrayList<>();
        // Models keep the server's order in the list.
        for (int i = 0; i < len; ++i) {
            JSONObject object = array.optJSONObject(i);
            OrderLogisticsModel logistics = new OrderLogisticsModel(object);
            logistics.setQuickActivitySwitch(activitySwitch);
            logistics.setQuickActivityUrl(url);
            logisticsList.add(logistics);
        }
        hashMap.put("order_logistics", logisticsList);
    }

    /**
     * Used as the tag for TaskLauncher error reports.
     */
    private String getFragmentName() {
        return "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment";
    }
}
