/*
 * Fetches the rule text of one activity: the id from setActivityId is placed in the URL path, and
 * parseResponse turns the JSON reply into a result that carries the text.
 */
package com.mivaro.mobile.snsm.host.ditui.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class ActivityRuleTask extends SuningJsonTask {
    private String activityId;

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject)o);
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    @Override
    public String getUrl() {
        // With no id set, the path contains the text "null".
        return SuningUrl.MESSAGE_SUNING_COM + "mmcs-web/push/getActivityRule_" + activityId + ".html";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public SuningNetResult parseResponse(JSONObject object) {
        String code = object.has("code") ? object.optString("code") : "";
        // Success needs code "1", a data object and a non-empty actRemark, so a reply such as
        // {"code":"1","data":{"actRemark":""}} yields failure.
        if ("1".equals(code)) {
            JSONObject dataObject = object.optJSONObject("data");
            if(null != dataObject){
                String actRule = "";
                if (dataObject.has("actRemark")) {
                    actRule = dataObject.optString("actRemark");
                }

                if (!TextUtils.isEmpty(actRule)) {
                    return new BasicNetResult(true, actRule);
                }
            }
        }
        // Failure results carry no payload, so the rule text can only be read from a successful
        // result.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
