/*
 * Queries a cash total for a fixed channel and wraps the returned amount string in a
 * TextRedPacketItem label. onNetResponse passes the reply to parseResult. When isSuccess is "1",
 * the result carries the item; any other value still reports success but with a null payload.
 * Network errors return null instead of a result object, so callers have to handle both a null
 * result and a null payload.
 */
package com.mivaro.mobile.redpacket.redpacketshared.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.redpacket.redpacketshared.model.TextRedPacketItem;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CashTotalCountTask2 extends SuningJsonTask {
    /**
     * Fixed request value. The class has no setter, so every request sends channel "78".
     */
    private String channel = "78";

    @Override
    public SuningNetResult onNetResponse(Object resultJson) {
        return parseResult((JSONObject) resultJson);
    }

    @Override
    public String getUrl() {
        return SuningUrl.QUAN_YIZHIMAI_SUNING_COM + "queryCashTotalCount.do";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> postData = new ArrayList<>();
        postData.add(new BasicNameValuePair("channel", channel));
        return postData;
    }

    public SuningNetResult parseResult(JSONObject jsonObject) {
        SuningLog.e(jsonObject.toString());
        if (jsonObject != null) {
            // optString returns "" when the key is absent, so a missing isSuccess counts the same
            // as any non-"1" value.
            if ("1".equals(jsonObject.optString("isSuccess"))) {
                TextRedPacketItem cashTotalCount = new TextRedPacketItem();
                cashTotalCount.label = jsonObject.optString("amount");
                return new BasicNetResult(true, cashTotalCount);
            }
            // Success with a null payload: the reply arrived but held no amount. Callers must
            // null-check the data rather than rely on the success flag.
            return new BasicNetResult(true, null);
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Returns no result object at all, unlike the parse paths, which always build a
        // BasicNetResult.
        return null;
    }
}
