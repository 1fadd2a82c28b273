/*
 * Posts one receiver, as its JSON text, to the correctReceiver address and turns the data object
 * of the answer back into an SNReceiver.
 */
package com.mivaro.service.ebuy.service.user.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import org.json.JSONObject;

import java.util.List;

/**
 * Sends an address whose area codes are out of date and gets it back with the current ones; a
 * success gives the corrected SNReceiver.
 */
public class CorrectReceiverTask extends PassportTask {

    /**
     * Must not be null: getRequestBody calls toJSONString on it.
     */
    private final SNReceiver mReceiver;

    public CorrectReceiverTask(SNReceiver receiver) {
        mReceiver = receiver;
    }

    @Override
    public String getUrl() {
        // Uses the MY_SUNING_COM base rather than the PASSPORT_SUNING_COM one that the other
        // passport tasks shown use.
        return SuningUrl.MY_SUNING_COM + "member/correctReceiver";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = super.getRequestBody();
        if (params.isEmpty()) {
            addParam("receiver", mReceiver.toJSONString());
        }
        return params;
    }

    @Override
    protected SuningNetResult onSuccess(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        // The success flag follows the parse: a missing data object, or text that getSNReceiver
        // rejects, gives false with a null receiver.
        SNReceiver receiver = data == null ? null : SNReceiver.getSNReceiver(data.toString());
        return new BasicNetResult(receiver != null, receiver);
    }
}
