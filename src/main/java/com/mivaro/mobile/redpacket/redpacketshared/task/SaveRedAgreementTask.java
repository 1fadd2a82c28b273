/*
 * Sends the customer number to save an agreement and reports the outcome through the result and
 * its Boolean payload. Call setCustNo before the request body is built. parseResult has three
 * outcomes. An outer code other than "1" gives success with payload false. Code "1" with
 * data.resultCode "0000" gives success with payload true. Code "1" with any other resultCode gives
 * a failed result with no payload. The failure branches also send a statistics report with the raw
 * reply.
 */
package com.mivaro.mobile.redpacket.redpacketshared.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SaveRedAgreementTask extends SuningJsonTask {
    private String custNo;
    @Override
    public SuningNetResult onNetResponse(Object resultJson) {
        return parseResult((JSONObject) resultJson);
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ACT_YIZHIMAI_SUNING_COM + "act-wap-web/exclusiverred/private/saveRedAgreement.do";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("custNo", custNo));
        return postData;
    }

    public SuningNetResult parseResult(JSONObject jsonObject) {
        SuningLog.e(jsonObject.toString());
        if (jsonObject != null) {
            // optString returns "" when "code" is missing, so a missing code takes this rejection
            // branch.
            if(!jsonObject.optString("code").equals("1")){
                BusyStatistic.fail("smcp", "com.mivaro.mobile.redpacket.redpacketshared.RedPacketWaitSharedActivity", getUrl(), "smcp-YZMredpacket-1", jsonObject.toString(), this);
                // The reply is still treated as delivered: the result succeeds, and the false
                // payload tells callers the save was refused.
                return new BasicNetResult(true, false);
            }
            JSONObject dataObject = jsonObject.optJSONObject("data");
            String resultCode = dataObject.optString("resultCode");
            if("0000".equals(resultCode)){
                return new BasicNetResult(true, true);
            }else {
                // After this report, control falls through to the failed result below. So a bad
                // resultCode reaches callers differently from a bad outer code.
                BusyStatistic.fail("smcp", "com.mivaro.mobile.redpacket.redpacketshared.RedPacketWaitSharedActivity", getUrl(), "smcp-YZMredpacket-1", jsonObject.toString(), this);
            }
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors give a failed result with no payload, the same shape as a bad resultCode.
        return new BasicNetResult(false);
    }

}
