/*
 * Posts to the member receiver list, adding an addressType parameter only when one was given. On a
 * success answer, parseReceivers turns the data array into SNReceiver objects.
 * QueryReceiverList2Task uses the same parser for its own request to the same URL.
 */
package com.mivaro.service.ebuy.service.user.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the member's delivery addresses of a kind; a success gives a list of SNReceiver (the
 * entries are in SNReceiver's JSON form).
 */
public class QueryReceiverListTask extends PassportTask {

    private final String mAddressType;

    public QueryReceiverListTask(String addressType) {
        mAddressType = addressType;
    }

    @Override
    public String getUrl() {
        return SuningUrl.MY_SUNING_COM + "member/receiverList";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = super.getRequestBody();
        // With no type the body stays empty. The isEmpty check keeps repeated calls from adding
        // the type twice.
        if (params.isEmpty() && mAddressType != null) {
            addParam("addressType", mAddressType);
        }
        return params;
    }

    @Override
    protected SuningNetResult onSuccess(JSONObject json) {
        return new BasicNetResult(true, parseReceivers(json.optJSONArray("data")));
    }

    /**
     * Always returns a list, empty for a null array. Entries that are not JSON objects, or that
     * SNReceiver.getSNReceiver turns into null, are skipped, so three entries with one non-object
     * give two receivers.
     */
    static List<SNReceiver> parseReceivers(JSONArray array) {
        List<SNReceiver> list = new ArrayList<SNReceiver>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            SNReceiver receiver = item == null ? null : SNReceiver.getSNReceiver(item.toString());
            if (receiver != null) {
                list.add(receiver);
            }
        }
        return list;
    }
}
