/*
 * Checks whether the current member is a new user with a request to a fixed path that sends no
 * parameters. Any non-null JSON reply becomes a successful result carrying a CheckNewUserBean,
 * whatever its contents, while a null reply or a network error gives a failure without a message.
 */
package com.mivaro.mobile.snjsbhome.home.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.snjsbhome.home.bean.CheckNewUserBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class NewUserCheckTask extends SuningJsonTask {
    public SuningNetResult parseResponse(JSONObject response) {
        // Success does not depend on any code field in the reply, unlike the red-packet task,
        // which requires code "1".
        if (response != null ) {
            CheckNewUserBean bean = CheckNewUserBean.createFromJSONObj(response);
            return new BasicNetResult(true, bean);
        }
        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }


    @Override
    public String getUrl() {
        return SuningUrl.PIN_YIZHIMAI_SUNING_COM + "pgs/member/private/checkIsNewer.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(Object returnValue) {
        return parseResponse((JSONObject) returnValue);
    }
}
