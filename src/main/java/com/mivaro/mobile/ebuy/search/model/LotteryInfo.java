/*
 * Reads lottery display settings from JSON and derives two flags. isCjStyle is set when style is
 * exactly "com_cj". isDrawAwardPage is set when htmlPrefix equals the fixed draw-award page path
 * or showLottery is true.
 */
package com.mivaro.mobile.ebuy.search.model;

import org.json.JSONObject;

public class LotteryInfo {
    public String lotteryCode;
    public String htmlPrefix;
    public String preLotteryImage;
    public String postLotteryImage;
    public String style;
    public boolean isCjStyle = false;
    public boolean isDrawAwardPage = false;
    public boolean showLottery = false;

    public LotteryInfo(JSONObject lotteryObj) {
        lotteryCode = lotteryObj.optString("code");
        htmlPrefix = lotteryObj.optString("htmlPrefix");
        preLotteryImage = lotteryObj.optString("preLotteryImage");
        postLotteryImage = lotteryObj.optString("postLotteryImage");
        style = lotteryObj.optString("style");
        showLottery = lotteryObj.optBoolean("showLottery");
        // The flags can only turn true here; otherwise they keep their false defaults.
        if ("com_cj".equals(style)) {
            isCjStyle = true;
        }
        if ("emall/souqu/drawAward.html".equals(htmlPrefix) || showLottery) {
            isDrawAwardPage = true;
        }

    }
}
