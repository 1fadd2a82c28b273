/*
 * Fetches one page of received tokens and builds a nested ShareInfoResponse from it. parseResult
 * checks the outer code and data object, then hands over to parseTokenInfo. When resultCode is
 * "0000", parseTokenInfo calls parseTokenDetail, which reads "limit" and fills the item list
 * through parseReceivedList and the share link through parseReduseUrl. parseResult stores the raw
 * reply in responseText before parsing, and parseTokenInfo uses that text when it reports a
 * business failure. Call setPageNum before the request body is built.
 */
package com.mivaro.mobile.redpacket.redpacketshared.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.redpacket.redpacketshared.model.ShareInfoResponse;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one page of the customer's received tokens. The result carries a ShareInfoResponse
 * only when the outer code is "1" and a data object is present.
 */
public class CustReceiveTokenTask extends SuningJsonTask {

    /**
     * Page number sent to the server. It stays 0 if setPageNum is never called.
     */
    private int pageNum;
    /**
     * Raw text of the latest reply, read by parseTokenInfo for its failure report.
     */
    private String responseText;

    @Override
    public SuningNetResult onNetResponse(Object resultJson) {
        return parseResult((JSONObject) resultJson);
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ACT_YIZHIMAI_SUNING_COM + "act-wap-web/exclusiverred/private/custReceiveTokenInfos.do";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        // The page number is sent as a decimal string, so page 3 becomes "3".
        postData.add(new BasicNameValuePair("pageNum", Integer.toString(pageNum)));
        return postData;
    }

    public SuningNetResult parseResult(JSONObject jsonObject) {
        SuningLog.e(jsonObject.toString());
        responseText = jsonObject.toString();
        if (jsonObject != null) {
            // A missing "code" reads as "", which fails this check just like any value other than
            // "1".
            if (!TextUtils.equals("1", jsonObject.optString("code"))) {
                return new BasicNetResult(false);
            }
            ShareInfoResponse tokenInfo = new ShareInfoResponse();
            JSONObject jsonResult = jsonObject.optJSONObject("data");
            if (jsonResult == null) {
                return new BasicNetResult(false);
            }
            tokenInfo.data = parseTokenInfo(jsonResult);
            return new BasicNetResult(true, tokenInfo);
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.e(error.toString());
        return new BasicNetResult(false);
    }


    public ShareInfoResponse.ShareInfoData parseTokenInfo(JSONObject jsonObject) {
        ShareInfoResponse.ShareInfoData result = new ShareInfoResponse.ShareInfoData();
        // message keeps the raw resultCode. When the code is not "0000", info is left unset, yet
        // parseResult still returns success, so callers must check message before reading info.
        result.message = jsonObject.optString("resultCode");
        if ("0000".equals(result.message)) {
            result.info = parseTokenDetail(jsonObject.optJSONObject("result"));
        } else {
            // report the failed business response with the raw response text
            BusyStatistic.fail("smcp", "com.mivaro.mobile.redpacket.redpacketshared.RedPacketWaitSharedActivity", getUrl(), "smcp-YZMredpacket-5", responseText, this);
        }
        return result;
    }

    public ShareInfoResponse.ShareInfoData.ShareInfoDetail parseTokenDetail(JSONObject resultObject) {
        ShareInfoResponse.ShareInfoData.ShareInfoDetail result = new ShareInfoResponse.ShareInfoData.ShareInfoDetail();
        // code takes the "limit" value as an int. It is 0 when the key is absent or not numeric.
        result.code = resultObject.optInt("limit");
        result.items = parseReceivedList(resultObject.optJSONArray("receiveds"));
        result.link = parseReduseUrl(resultObject.optJSONObject("reduseurl"));

        return result;
    }

    public ShareInfoResponse.ShareInfoData.ShareInfoDetail.ShareLink parseReduseUrl(JSONObject jsonObject) {
        ShareInfoResponse.ShareInfoData.ShareInfoDetail.ShareLink result = new ShareInfoResponse.ShareInfoData.ShareInfoDetail.ShareLink();
        // Only the "android" entry of the link object is read, and a missing key gives an empty
        // url.
        result.url = jsonObject.optString("android");
        return result;
    }

    public List<ShareInfoResponse.ShareInfoData.ShareInfoDetail.ActivityRedPacketItem> parseReceivedList(JSONArray jsonArray) {
        List<ShareInfoResponse.ShareInfoData.ShareInfoDetail.ActivityRedPacketItem> listData = new ArrayList<ShareInfoResponse.ShareInfoData.ShareInfoDetail.ActivityRedPacketItem>();
        // A null or empty array yields an empty list, so callers never get a null list.
        if (jsonArray == null || jsonArray.length() <= 0) {
            return listData;
        }
        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject jsonObject = jsonArray.optJSONObject(index);
            ShareInfoResponse.ShareInfoData.ShareInfoDetail.ActivityRedPacketItem redpacket = new ShareInfoResponse.ShareInfoData.ShareInfoDetail.ActivityRedPacketItem();
            // The JSON keys land in differently named fields: denomination→activityCode,
            // isReceived→redStatus, receiveTime→enterContent, shareHeadImg→enterLink,
            // shareNickName→enterPic. Anything reading these items must follow this mapping.
            redpacket.activityCode = jsonObject.optString("denomination");
            redpacket.redStatus = jsonObject.optString("isReceived");
            redpacket.enterContent = jsonObject.optString("receiveTime");
            redpacket.enterLink = jsonObject.optString("shareHeadImg");
            redpacket.enterPic = jsonObject.optString("shareNickName");
            redpacket.token = jsonObject.optString("token");
            // flag is false when "tokenInvalid" is absent.
            redpacket.flag = jsonObject.optBoolean("tokenInvalid");
            listData.add(redpacket);
        }
        return listData;
    }
}
