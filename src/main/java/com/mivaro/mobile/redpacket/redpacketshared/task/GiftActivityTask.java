package com.mivaro.mobile.redpacket.redpacketshared.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.redpacket.redpacketshared.model.GiftActInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads gift activity tags from a static JSON file at a fixed address. The request sends no
 * parameters.
 */
public class GiftActivityTask extends SuningJsonTask {

    @Override
    public SuningNetResult onNetResponse(Object resultJson) {
        return parseResult((JSONObject) resultJson);
    }

    @Override
    public String getUrl() {
        return "http://lib.shop.example/api/json/yizhimai.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        // The list is empty because this request carries no parameters.
        return postData;
    }

    public SuningNetResult parseResult(JSONObject jsonObject) {
        SuningLog.e(jsonObject.toString());
        // There is no status field to check, so any parsed object counts as success. The tags come
        // from "gift_actCode".
        if (jsonObject != null) {
            GiftActInfo giftActCode = new GiftActInfo();
            giftActCode.giftActCode = parseGiftActCode(jsonObject.optJSONObject("gift_actCode"));
            return new BasicNetResult(true, giftActCode);
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }


    public GiftActInfo.GiftActCode parseGiftActCode(JSONObject jsonObject) {
        GiftActInfo.GiftActCode giftActCode = new GiftActInfo.GiftActCode();
        // The key is "tag", singular, and it holds an array of tag objects.
        giftActCode.tags = parseTags(jsonObject.optJSONArray("tag"));
        return giftActCode;
    }

    public List<GiftActInfo.GiftActCode.Tag> parseTags(JSONArray jsonArray) {
        List<GiftActInfo.GiftActCode.Tag> list = new ArrayList<GiftActInfo.GiftActCode.Tag>();
        // A null or empty array yields an empty list, never null.
        if (jsonArray == null || jsonArray.length() <= 0) {
            return list;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            GiftActInfo.GiftActCode.Tag tag = new GiftActInfo.GiftActCode.Tag();

            // optString gives "" for missing keys, so a tag's fields are never null.
            tag.color = jsonObject.optString("color");
            tag.elementDesc = jsonObject.optString("elementDesc");
            tag.trickPoint = jsonObject.optString("trickPoint");
            list.add(tag);
        }
        return list;
    }
}
