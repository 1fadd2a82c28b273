package com.mivaro.service.ebuy.service.user.task;

import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONObject;

/**
 * Fetches all the member's delivery addresses, the default one marked; a success gives a list
 * of SNReceiver.
 */
public class QueryReceiverList2Task extends PassportTask {

    @Override
    public String getUrl() {
        return SuningUrl.MY_SUNING_COM + "member/receiverList";
    }

    @Override
    protected SuningNetResult onSuccess(JSONObject json) {
        return new BasicNetResult(true, QueryReceiverListTask.parseReceivers(json.optJSONArray("data")));
    }
}
