/*
 * Copies a flat JSON record of amount, time, rule, switch, cover-image, colour and title settings
 * into string fields with the same names. The factory defers to PatchProxy first and otherwise
 * returns a bean even for null input.
 */
package com.mivaro.mobile.snjsbhome.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class JsbHomePacketBalance {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All values, including amounts, times and the switch flags, stay strings, so callers parse or
     * compare text themselves.
     */
    public String amount;
    public String startTime;
    public String endTime;
    public String willExpiredAmount;
    public String willExpiredtime;
    public String activityRule;
    public String useRule;
    public String twoDimensionalCodeUrl;
    public String recommendSkusSwitch;
    public String addCarSwitch;
    public String deductionSwitch;
    public String openSwitch;
    public String coverpagePicurl;
    public String coverpagePicurlNoGame;
    public String colorTop;
    public String colorBottom;
    public String gameTitle;
    public String isSuccess;


    /**
     * This body never returns null. A null j gives a bean whose fields are all null, while a
     * non-null j gives empty strings for absent keys, so callers may see either null or "" for an
     * unset value. That differs from ChannelPrice.createFromJSONObj, which returns null for null
     * input.
     */
    public static JsbHomePacketBalance createFromJSONObj(JSONObject j) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{j}, null, changeQuickRedirect, true,
                17552, new Class[]{JSONObject.class}, JsbHomePacketBalance.class);
        if (result.isSupported) {
            return (JsbHomePacketBalance) result.result;
        }

        JsbHomePacketBalance bean = new JsbHomePacketBalance();
        if (j != null) {
            bean.amount = j.optString("amount");
            bean.startTime = j.optString("startTime");
            bean.endTime = j.optString("endTime");
            bean.willExpiredAmount = j.optString("willExpiredAmount");
            bean.willExpiredtime = j.optString("willExpiredtime");
            bean.activityRule = j.optString("activityRule");
            bean.useRule = j.optString("useRule");
            bean.twoDimensionalCodeUrl = j.optString("twoDimensionalCodeUrl");
            bean.recommendSkusSwitch = j.optString("recommendSkusSwitch");
            bean.addCarSwitch = j.optString("addCarSwitch");
            bean.deductionSwitch = j.optString("deductionSwitch");
            bean.openSwitch = j.optString("openSwitch");
            bean.coverpagePicurl = j.optString("coverpagePicurl");
            bean.coverpagePicurlNoGame = j.optString("coverpagePicurlNoGame");
            bean.colorTop = j.optString("colorTop");
            bean.colorBottom = j.optString("colorBottom");
            bean.gameTitle = j.optString("gameTitle");
            bean.isSuccess = j.optString("isSuccess");
        }
        return bean;
    }
}
