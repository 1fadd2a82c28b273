/*
 * Sends the customer number to the snShopMember endpoint. A result listener set in the constructor
 * then copies the answer's flag onto the UserInfo held by the application's UserService. The write
 * happens only when the result is a success, the application is an SNApplication, and both the
 * user info and the data object exist. Otherwise the result is dropped without any callback.
 */
package com.mivaro.service.ebuy.service.user.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import org.json.JSONObject;

import java.util.List;

/**
 * Asks whether the member is a member of the cloud shops and writes the answer into the user
 * service's UserInfo.
 */
public class QuerySnShopMemberInfoTask extends PassportTask {

    private final String mCustNum;

    public QuerySnShopMemberInfoTask(String custNum, final Context context) {
        mCustNum = custNum;
        setContext(context);
        setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Going through the application context lets the listener reach the shared
                // UserService whichever context was passed in.
                Context app = context == null ? null : context.getApplicationContext();
                if (!result.isSuccess() || !(app instanceof SNApplication)) {
                    return;
                }
                UserService userService = ((SNApplication) app).getUserService();
                UserInfo userInfo = userService == null ? null : userService.getUserInfo();
                // The data is the raw data value that PassportTask.onSuccess puts in the result,
                // expected here to be a JSON object.
                JSONObject data = (JSONObject) result.getData();
                if (userInfo != null && data != null) {
                    // optBoolean gives false when the key is missing, so an answer without the
                    // flag marks the member as not a shop member.
                    userInfo.snShopMember = data.optBoolean("snShopMember");
                }
            }
        });
    }

    @Override
    public String getUrl() {
        return SuningUrl.MY_SUNING_COM + "member/snShopMember";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = super.getRequestBody();
        if (params.isEmpty()) {
            addParam("custNum", mCustNum);
        }
        return params;
    }
}
