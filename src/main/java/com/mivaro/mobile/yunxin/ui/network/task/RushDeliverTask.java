/*
 * Posts a caller-supplied set of form parameters to the logistics endpoint configured in
 * YunxinChatConfig and wraps the JSON reply. The caller provides the parameters through setParams
 * before the body is built. The reply's "returnFlag" decides whether the result is marked as a
 * success, and the whole JSON object is passed along in either case.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class RushDeliverTask extends SuningJsonTask {
    /**
     * The map is held by reference, so changes the caller makes to it after setParams still reach
     * the request body.
     */
    private Map<String,String> params;
    private Context context;

    public RushDeliverTask(Context context){
        this.context = context;
    }

    @Override
    public int getMethod() {
        return 1; // POST
    }

    @Override
    public String getUrl() {
        return YunxinChatConfig.getInstance(context).getUringLogisticsUrlUrl();
    }
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        ArrayList<NameValuePair> arrayList = new ArrayList<>();
        // With no map set, the body is sent empty rather than failing.
        if(params != null){
            Set<String> paramsKey = params.keySet();
            // Pairs follow the map's own iteration order, and a null value is passed through
            // unchanged.
            for(String key:paramsKey){
                arrayList.add(new BasicNameValuePair(key,params.get(key)));
            }
        }
        return arrayList;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningLog.i("RushDeliverTask", "_fun#onNetResponse");
        if(jsonObject == null){
            return null;
        }
        try {
            // Only exactly "Y" counts as success. A missing flag reads as "" and produces a false
            // result that still carries the full JSON.
            if("Y".equals(jsonObject.optString("returnFlag"))){
                return new CommonNetResult<JSONObject>(true,jsonObject);
            }
            return new CommonNetResult<JSONObject>(false,jsonObject);
        }catch (Exception e){
            SuningLog.e("RushDeliverTask", "_fun#new JSONObject e = " + e);
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w("RushDeliverTask", "_fun#onNetErrorResponse");
        return null;
    }

}
