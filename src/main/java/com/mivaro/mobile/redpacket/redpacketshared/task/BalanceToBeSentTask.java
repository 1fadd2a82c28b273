/*
 * Asks the server for one customer's balance still waiting to be sent and turns the JSON reply
 * into a ShareDetailResponse. Call setCustNo before the request body is built, because
 * getRequestBody sends the stored customer number as its only parameter. onNetResponse hands the
 * reply to parseResult, which stores the raw text in responseText and then passes the "data"
 * object, or an empty one, to parseBalance. parseBalance reads responseText when it reports a
 * failure, so the text must be stored before it runs.
 */
package com.mivaro.mobile.redpacket.redpacketshared.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.redpacket.redpacketshared.model.ShareDetailResponse;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BalanceToBeSentTask extends SuningJsonTask {

    private String custNo;
    /**
     * Raw text of the latest reply, kept so parseBalance can attach it to the failure report.
     */
    private String responseText;

    @Override
    public SuningNetResult onNetResponse(Object resultJson) {
        return parseResult((JSONObject) resultJson);
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }


    @Override
    public String getUrl() {
        return SuningUrl.ACT_YIZHIMAI_SUNING_COM + "act-wap-web/exclusiverred/gateway/toBeSendBalance.do";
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
        responseText = jsonObject.toString();
        if (jsonObject != null) {

            ShareDetailResponse balanceToBeSent = new ShareDetailResponse();
            JSONObject data = jsonObject.optJSONObject("data");
            // Passing an empty object instead of null means parseBalance always gets an object. An
            // empty object gives resultCode "", so the zero-balance branch is taken.
            balanceToBeSent.data = parseBalance(data != null ? data : new JSONObject());
            // The result reports success whenever a reply was parsed, even if the business code
            // failed. Callers must check the title field to tell a real balance from the "0"
            // fallback.
            return new BasicNetResult(true, balanceToBeSent);
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }


    public ShareDetailResponse.ShareDetailData parseBalance(JSONObject jsonObject) {
        ShareDetailResponse.ShareDetailData balance = new ShareDetailResponse.ShareDetailData();
        balance.title = jsonObject.optString("resultCode");
        // The title keeps the raw resultCode. For example, {"resultCode":"0000","result":"12.50"}
        // gives content "12.50". Any other code, including a missing one (read as ""), sets
        // content to "0".
        if (balance.title.equals("0000")) {
            balance.content = jsonObject.optString("result");
        } else {
            // a failed lookup shows a zero balance
            balance.content = "0";
            // Reports the failed lookup with this task's URL, a fixed event label and the stored
            // response text.
            BusyStatistic.fail("smcp", "com.mivaro.mobile.redpacket.redpacketshared.RedPacketWaitSharedActivity", getUrl(), "smcp-YZMredpacket-2", responseText, this);
        }
        return balance;
    }
}
