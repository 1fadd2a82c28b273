/*
 * Requests the member information with GET in place of PassportTask's POST. It wraps the success
 * answer's data object in a UserInfo together with the logon account given at construction.
 */
package com.mivaro.service.ebuy.service.user.task;

import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import org.json.JSONObject;

/**
 * Fetches the signed-in member's information; a success gives a UserInfo.
 */
public class QueryUserInfoTask extends PassportTask {

    private final String mLogonAccount;

    public QueryUserInfoTask(String logonAccount) {
        mLogonAccount = logonAccount;
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.MY_SUNING_COM + "member/userInfo";
    }

    @Override
    protected SuningNetResult onSuccess(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        // A success answer without a data object becomes a failed result, so no success ever
        // carries a null UserInfo.
        if (data == null) {
            return new BasicNetResult(false);
        }
        return new BasicNetResult(true, new UserInfo(data, mLogonAccount));
    }
}
