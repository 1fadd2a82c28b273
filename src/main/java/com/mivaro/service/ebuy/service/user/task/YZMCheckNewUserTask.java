package com.mivaro.service.ebuy.service.user.task;

import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.model.YZMCheckNewUserBean;

import org.json.JSONObject;

/**
 * Asks whether the signed-in member is new to the verification-code promotion; a success gives
 * a YZMCheckNewUserBean.
 */
public class YZMCheckNewUserTask extends PassportTask {

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.MY_SUNING_COM + "member/checkNewUser";
    }

    @Override
    protected SuningNetResult onSuccess(JSONObject json) {
        return new BasicNetResult(true, YZMCheckNewUserBean.createFromJSONObj(json));
    }
}
