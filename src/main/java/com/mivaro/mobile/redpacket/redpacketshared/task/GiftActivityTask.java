/*
 * Loads a JSON document with no request parameters and converts the "tag" array found under
 * "gift_actCode" into a list of ShareListEntry items. onNetResponse passes the reply to
 * parseResult, which calls parseGiftActCode, which calls parseTags. A missing "gift_actCode"
 * object or "tag" array produces an empty list rather than a failure. The payload is always a
 * ShareListResponse whose data holds that list.
 */
package com.mivaro.mobile.redpacket.redpacketshared.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.mobile.redpacket.redpacketshared.model.ShareListResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftActivityTask extends SuningJsonTask {

    @Override
    public SuningNetResult onNetResponse(Object resultJson) {
        return parseResult((JSONObject) resultJson);
    }

    @Override
    public String getUrl() {
        return SuningUrl.LIB_SUNING_COM + "api/json/yizhimai.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        // An empty list means the request carries no parameters.
        return postData;
    }

    public SuningNetResult parseResult(JSONObject jsonObject) {
        SuningLog.e(jsonObject.toString());
        if (jsonObject != null) {
            ShareListResponse giftActCode = new ShareListResponse();
            giftActCode.data = parseGiftActCode(jsonObject.optJSONObject("gift_actCode"));
            // Success is reported whenever a reply was parsed, even when the list turns out empty.
            return new BasicNetResult(true, giftActCode);
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }


    public ShareListResponse.ShareListData parseGiftActCode(JSONObject jsonObject) {
        ShareListResponse.ShareListData giftActCode = new ShareListResponse.ShareListData();
        // A missing "gift_actCode" object becomes a null array, which parseTags turns into an
        // empty list.
        giftActCode.items = parseTags(jsonObject == null ? null : jsonObject.optJSONArray("tag"));
        return giftActCode;
    }

    public List<ShareListResponse.ShareListData.ShareListEntry> parseTags(JSONArray jsonArray) {
        List<ShareListResponse.ShareListData.ShareListEntry> list = new ArrayList<ShareListResponse.ShareListData.ShareListEntry>();
        if (jsonArray == null || jsonArray.length() <= 0) {
            return list;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            ShareListResponse.ShareListData.ShareListEntry tag = new ShareListResponse.ShareListData.ShareListEntry();

            // Keys map as color→title, elementDesc→content and trickPoint→imageUrl, and missing
            // keys give "". For example, {"color":"red"} yields title "red" with empty content and
            // imageUrl.
            tag.title = jsonObject.optString("color");
            tag.content = jsonObject.optString("elementDesc");
            tag.imageUrl = jsonObject.optString("trickPoint");
            list.add(tag);
        }
        return list;
    }
}
