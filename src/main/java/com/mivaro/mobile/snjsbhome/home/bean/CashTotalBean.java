/*
 * Holds one cash-information response as string fields and builds it from a JSON object through
 * createFromJSONObj. Only part of the fields come from the JSON; the rest stay null unless a
 * caller uses the setters. Both createFromJSONObj and toString first ask the Robust PatchProxy
 * whether a patch handles the call, and they return that result instead of running their own body
 * when it does. Instances are Serializable, so the fixed serialVersionUID decides whether stored
 * copies can be read back.
 */
package com.mivaro.mobile.snjsbhome.home.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 现金快抢 — 模型层 — 现金信息数据返回类
 */
public class CashTotalBean implements Serializable {
    /**
     * Hook handed to PatchProxy.proxy by the methods below; only a result marked isSupported
     * replaces their own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Changing this value makes previously serialized CashTotalBean data fail to deserialize with
     * an InvalidClassException.
     */
    private static final long serialVersionUID = -7277633906567196295L;

    /**
     * Switches, amounts and times are all kept as raw text, so callers must parse or compare
     * strings themselves; for fields filled by createFromJSONObj a key absent from the JSON gives
     * an empty string, not null.
     */
    private String isSuccess;
    private String errorCode;
    private String errorDesc;
    private String startTime;
    private String endTime;
    private String willExpiredAmount;
    private String willExpiredtime;
    private String activityRule;
    private String useRule;
    private String twoDimensionalCodeUrl;
    private String recommendSkusSwitch;
    private String addCarSwitch;
    private String deductionSwitch;
    private String openSwitch;
    private String gameTitle;
    private String coverpagePicurl;
    private String coverpagePicurlNoGame;
    private String colorTop;
    private String colorBottom;
    private String activityRuleSpeed;
    private String amount;


	/**
	 * Returns null for a null object; otherwise returns a new bean even when the JSON has none of
	 * the expected keys, in which case each parsed field is an empty string, e.g.
	 * {'amount':'5.00','openSwitch':'1'} gives amount '5.00', openSwitch '1' and '' for startTime
	 * and the other parsed fields.
	 */
	public static CashTotalBean createFromJSONObj(JSONObject o) {
		// When a patch reports isSupported, its object is the whole result and the parsing below
		// is skipped.
		PatchProxyResult result = PatchProxy.proxy(new Object[] { o }, null,
				changeQuickRedirect, true, 17377, new Class[] { JSONObject.class }, CashTotalBean.class);
		if (result.isSupported) {
			return (CashTotalBean) result.result;
	    }
		if ( o != null ) {
			// Only eleven keys are read here; errorCode, errorDesc, activityRule, useRule,
			// twoDimensionalCodeUrl, gameTitle and the coverpage and color fields are left null.
			CashTotalBean cashTotalBean = new CashTotalBean();
			// optString turns non-string JSON values into text, so a numeric amount of 5 is stored
			// as '5'.
			cashTotalBean.amount = o.optString( "amount");
			cashTotalBean.startTime = o.optString( "startTime" );
			cashTotalBean.endTime = o.optString( "endTime" );
			cashTotalBean.willExpiredAmount = o.optString( "willExpiredAmount");
			cashTotalBean.willExpiredtime = o.optString( "willExpiredtime" );
			cashTotalBean.recommendSkusSwitch = o.optString( "recommendSkusSwitch" );
			cashTotalBean.addCarSwitch = o.optString( "addCarSwitch" );
			cashTotalBean.deductionSwitch = o.optString( "deductionSwitch" );
			cashTotalBean.openSwitch = o.optString( "openSwitch" );
			cashTotalBean.activityRuleSpeed = o.optString( "activityRuleSpeed" );
			cashTotalBean.isSuccess = o.optString( "isSuccess" );
			return cashTotalBean;
		}
		return null;
	}


	/**
	 * Plain accessors with no copying or defaulting; a field never filled by createFromJSONObj or
	 * a setter reads as null.
	 */
	public String getActivityRule() {
        return activityRule;
    }

    public String getActivityRuleSpeed() {
        return activityRuleSpeed;
    }

    public String getAddCarSwitch() {
        return addCarSwitch;
    }

    public String getAmount() {
        return amount;
    }

    public String getColorBottom() {
        return colorBottom;
    }

    public String getColorTop() {
        return colorTop;
    }

    public String getCoverpagePicurl() {
        return coverpagePicurl;
    }

    public String getCoverpagePicurlNoGame() {
        return coverpagePicurlNoGame;
    }

    public String getDeductionSwitch() {
        return deductionSwitch;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public String getOpenSwitch() {
        return openSwitch;
    }

    public String getRecommendSkusSwitch() {
        return recommendSkusSwitch;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTwoDimensionalCodeUrl() {
        return twoDimensionalCodeUrl;
    }

    public String getUseRule() {
        return useRule;
    }

    public String getWillExpiredAmount() {
        return willExpiredAmount;
    }

    public String getWillExpiredtime() {
        return willExpiredtime;
    }

    /**
     * Setters overwrite without any checks and are the only way, from outside this class, for the
     * fields not parsed from JSON to get values.
     */
    public void setActivityRule(String activityRule) {
        this.activityRule = activityRule;
    }

    public void setActivityRuleSpeed(String activityRuleSpeed) {
        this.activityRuleSpeed = activityRuleSpeed;
    }

    public void setAddCarSwitch(String addCarSwitch) {
        this.addCarSwitch = addCarSwitch;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setColorBottom(String colorBottom) {
        this.colorBottom = colorBottom;
    }

    public void setColorTop(String colorTop) {
        this.colorTop = colorTop;
    }

    public void setCoverpagePicurl(String coverpagePicurl) {
        this.coverpagePicurl = coverpagePicurl;
    }

    public void setCoverpagePicurlNoGame(String coverpagePicurlNoGame) {
        this.coverpagePicurlNoGame = coverpagePicurlNoGame;
    }

    public void setDeductionSwitch(String deductionSwitch) {
        this.deductionSwitch = deductionSwitch;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setOpenSwitch(String openSwitch) {
        this.openSwitch = openSwitch;
    }

    public void setRecommendSkusSwitch(String recommendSkusSwitch) {
        this.recommendSkusSwitch = recommendSkusSwitch;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTwoDimensionalCodeUrl(String twoDimensionalCodeUrl) {
        this.twoDimensionalCodeUrl = twoDimensionalCodeUrl;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    public void setWillExpiredAmount(String willExpiredAmount) {
        this.willExpiredAmount = willExpiredAmount;
    }

    public void setWillExpiredtime(String willExpiredtime) {
        this.willExpiredtime = willExpiredtime;
    }

    @Override
    public String toString() {
        // Builds the text from every field, and unset fields print as null; a patch that reports
        // isSupported supplies the whole string instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 17378, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "CashTotalBean [isSuccess=" + isSuccess + ", errorCode="
                + errorCode + ", errorDesc=" + errorDesc + ", startTime="
                + startTime + ", endTime=" + endTime + ", willExpiredAmount="
                + willExpiredAmount + ", willExpiredtime=" + willExpiredtime
                + ", activityRule=" + activityRule + ", useRule=" + useRule
                + ", twoDimensionalCodeUrl=" + twoDimensionalCodeUrl
                + ", recommendSkusSwitch=" + recommendSkusSwitch
                + ", addCarSwitch=" + addCarSwitch + ", deductionSwitch="
                + deductionSwitch + ", openSwitch=" + openSwitch
                + ", gameTitle=" + gameTitle + ", coverpagePicurl="
                + coverpagePicurl + ", coverpagePicurlNoGame="
                + coverpagePicurlNoGame + ", colorTop=" + colorTop
                + ", colorBottom=" + colorBottom + ", activityRuleSpeed="
                + activityRuleSpeed + ", amount=" + amount;
    }
}
