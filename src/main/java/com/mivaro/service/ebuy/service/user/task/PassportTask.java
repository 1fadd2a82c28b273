package com.mivaro.service.ebuy.service.user.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.service.user.UserService;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the member tasks. The server answers {"success": true, "data": ...} or
 * {"success": false, "errorCode": ..., "errorMessage": ...}; a success goes to onSuccess, a
 * failure gives a failed result that carries the answer (for the login error handling), and a
 * network error gives a failed result of type LOGIN_FAIL_BAD_NETWORK.
 */
public abstract class PassportTask extends SuningJsonTask {

    private Context mContext;
    private final List<NameValuePair> mParams = new ArrayList<NameValuePair>();

    public void setContext(Context context) {
        mContext = context;
    }

    protected Context getContext() {
        return mContext;
    }

    protected void addParam(String name, String value) {
        mParams.add(new BasicNameValuePair(name, value == null ? "" : value));
    }

    @Override
    public int getMethod() {
        return Method.POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return mParams;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        if (json == null) {
            return new BasicNetResult(false);
        }
        if (json.optBoolean("success")) {
            return onSuccess(json);
        }
        BasicNetResult result = new BasicNetResult(false, json);
        result.setErrorMessage(json.optString("errorMessage"));
        return result;
    }

    /**
     * The result of a successful answer.
     */
    protected SuningNetResult onSuccess(JSONObject json) {
        return new BasicNetResult(true, json.opt("data"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(UserService.LOGIN_FAIL_BAD_NETWORK, error == null ? 0 : error.errorType,
                error == null ? "" : error.getMessage());
    }
}
