/*
 * Posts the version previously stored in shared preferences to the member-switch endpoint. When
 * the reply has code "1" and a data object, it writes the returned smsLoginFlow, snOneKey and
 * version values back into the same preferences. The version sent on one call is therefore
 * whatever the last such reply saved, or an empty string before any save. Every parsed response
 * gives a successful result with no payload, and a network error gives a failed one.
 */
package com.mivaro.mobile.ebuy.member.login.net;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 用于app内切换
 *
 */

public class MemberSwitchTask extends SuningJsonTask {

    /**
     * 异步请求的方式  POST
     * @return
     */
    @Override
    public int getMethod() {
        return 1;
    }

    /**
     * 设置请求的url地址
     * @return String类型的url
     */
    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM+"appMemberSwitch";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> paramsList = new ArrayList<>();
        // Reads the value that parseResponse writes under the same key; it defaults to "" until a
        // reply has been saved.
        String version =  SuningSP.getInstance().getPreferencesVal("version","");
        paramsList.add(new BasicNameValuePair("version", version));
        return paramsList;
    }

    /**
     * 解析获取的response数据
     * @param object 待解析的json格式参数
     * @return SuningNetResult类型的包装对象
     */
    public SuningNetResult parseResponse(JSONObject object) {

        String responseCode = object.optString("code");
        JSONObject jsonObject = object.optJSONObject("data");
        // Both checks are needed because optJSONObject returns null when "data" is missing or not
        // an object; any other code leaves the stored values untouched.
        if("1".equals(responseCode)&&jsonObject!=null){
                // optString gives "" for a missing field, so an absent key overwrites the saved
                // value with an empty string.
                savePreference("smsLoginFlow", jsonObject.optString("smsLoginFlow"));
                savePreference("snOneKey", jsonObject.optString("snOneKey"));
                savePreference("version", jsonObject.optString("version"));
        }
        // The result is true even when code is not "1", so callers cannot use the flag to tell
        // whether the preferences changed.
        return new BasicNetResult(true);
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        // A result that is not a JSONObject would throw ClassCastException at this cast.
        return parseResponse((JSONObject) result);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError errorType) {
        return new BasicNetResult(false);
    }

    public static void savePreference(String key,String value){
        SuningSP.getInstance().putPreferencesVal(key,value);
    }
}
