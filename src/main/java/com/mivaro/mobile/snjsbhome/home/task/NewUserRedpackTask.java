/*
 * Requests a new-user red packet for an activity. setRequestParams must be called before the task
 * runs, since getRequestBody reads only the fields it sets. The reply counts as a success only
 * when its code is "1", and then the whole reply is parsed into a NewUserRedpackBean.
 */
package com.mivaro.mobile.snjsbhome.home.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.network.IMEINameValuePair;
import com.mivaro.mobile.snjsbhome.home.bean.NewUserRedpackBean;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 新用户红包接口
 */
public class NewUserRedpackTask extends SuningJsonTask {

    private String activityId;
    private String userToken;
    private String detect;
    private String dfpToken;
    private String deviceId;
    private String cityId;
    /**
     * Sent inverted on the wire: true goes out as "0" and false as "1".
     */
    private boolean isLogin;

    public void setRequestParams(String activityId, String u, String detect, String dfpToken, String deviceId,
                                 boolean isLogin, String cityId) {
        this.activityId = activityId;
        this.userToken = u;
        this.detect = detect;
        this.dfpToken = dfpToken;
        this.deviceId = deviceId;
        this.isLogin = isLogin;
        this.cityId = cityId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("activityId", activityId));
        params.add(new BasicNameValuePair("u", userToken));
        params.add(new BasicNameValuePair("detect", detect));
        params.add(new BasicNameValuePair("dfpToken", dfpToken));
        params.add(new IMEINameValuePair("deviceId", deviceId));
        params.add(new BasicNameValuePair("isLogin", isLogin?"0":"1"));
        // TextUtils.isEmpty is true for null or "", so without a user token the token parameter is
        // empty; otherwise it is the MD5 string of the token with "jspgs" appended, e.g. "abc"
        // hashes "abcjspgs".
        if(TextUtils.isEmpty(userToken)) {
            params.add(new BasicNameValuePair("token", ""));
        }else{
            params.add(new BasicNameValuePair("token", SNEncryptionUtil.getMD5Str(userToken + "jspgs")));
        }
        params.add(new BasicNameValuePair("cityId",cityId));
        // The clt parameter is fixed to "ard" for every request.
        params.add(new BasicNameValuePair("clt","ard"));
        return params;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SNTC_SUNING_COM + "/sntc-web/api/first/page/jspgs.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(Object returnValue) {
        return parseResponse((JSONObject) returnValue);
    }

    public SuningNetResult parseResponse(JSONObject response) {
        // code starts empty, so a null reply, a missing code or any other value such as "0" leads
        // to failure; a numeric code 1 also matches, because optString returns it as "1".
        String code = "";
        if (response != null && response.has("code")) {
            code = response.optString("code");
        }
        if ("1".equals(code)) {
            NewUserRedpackBean bean = NewUserRedpackBean.createFromJSONObj(response);
            return new BasicNetResult(true, bean);
        }
        return new BasicNetResult(false);
    }


}
