/*
 * Holds one coupon read from an org.json object: its validity text, limits, face value, flags and
 * an optional nested CouponExtendInfo taken from extendInfos. All parsing happens once, in the
 * constructor. The class has getters only, and every value stays in the form the response gave it.
 */
package com.mivaro.mobile.ebuy.couponsearch.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 优惠券
 *
 */

public class Coupon implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String id;
    private String typeId;
    private String startTimeShow;
    private String endTimeShow;
    private String quanType;
    private String desc;
    private String limitNumber;
    private String limitValue;
    private String limitType;
    private String limitStr;
    private String cityList;
    private String activeType;
    private boolean cartShow;
    private String tipMsg;
    private String channel;
    private String parValue;
    private String orderGoodsMaxLimit;
    private String orderGoodsMinLimit;
    private CouponExtendInfo extendInfos;//活动信息
    private String docShowFlag;
    private String quanDynamicTimeShow;
    private String fqId;// 优惠券id
    private String snfwFlag; //门店券类型标识
    private long outTimer;//券距离过期时间
    private String scopeType;
    private String tsssb;//多品牌券批次标识
    private String tsssbv;//多品牌券批次标识


    /**
     * With a null object every field stays null, cartShow stays false and outTimer stays 0.
     * Otherwise a missing string key becomes an empty string, so the getters return "" rather than
     * null. Values such as parValue and the order limits stay text and are never parsed here.
     */
    public Coupon(JSONObject jo) {
        if (jo != null) {
            id = jo.optString("id");
            typeId = jo.optString("typeId");
            startTimeShow = jo.optString("startTimeShow");
            endTimeShow = jo.optString("endTimeShow");
            quanType = jo.optString("quanType");
            desc = jo.optString("desc");
            limitNumber = jo.optString("limitNumber");
            limitValue = jo.optString("limitValue");
            limitType = jo.optString("limitType");
            limitStr = jo.optString("limitStr");
            cityList = jo.optString("cityList");
            activeType = jo.optString("activeType");
            // cartShow is false when the key is absent.
            cartShow = jo.optBoolean("cartShow");
            tipMsg = jo.optString("tipMsg");
            channel = jo.optString("channel");
            parValue = jo.optString("parValue");
            orderGoodsMaxLimit = jo.optString("orderGoodsMaxLimit");
            orderGoodsMinLimit = jo.optString("orderGoodsMinLimit");
            docShowFlag = jo.optString("docShowFlag");
            quanDynamicTimeShow = jo.optString("quanDynamicTimeShow");
            fqId = jo.optString("fqId");
            snfwFlag = jo.optString("snfwFlag");
            // optLong gives 0 when outTimer is absent or not numeric, so a 0 here cannot be told
            // apart from a missing value.
            outTimer = jo.optLong("outTimer");
            scopeType = jo.optString("scopeType");
            tsssbv = jo.optString("tsssbv");
            tsssb = jo.optString("tsssb");
            // extendInfos stays null unless the key maps to a JSON object; an array or a string
            // under that key is ignored rather than passed on.
            if (jo.has("extendInfos")) {
                JSONObject extend = jo.optJSONObject("extendInfos");
                if (extend != null)
                    extendInfos = new CouponExtendInfo(jo.optJSONObject("extendInfos"));
            }
        }
    }

    public String getDocShowFlag() {
        return docShowFlag;
    }

    public String getId() {
        return id;
    }

    public String getStartTimeShow() {
        return startTimeShow;
    }

    public String getEndTimeShow() {
        return endTimeShow;
    }

    public String getQuanType() {
        return quanType;
    }

    public String getDesc() {
        return desc;
    }


    public String getActiveType() {
        return activeType;
    }

    public boolean isCartShow() {
        return cartShow;
    }

    public String getParValue() {
        return parValue;
    }

    public String getOrderGoodsMaxLimit() {
        return orderGoodsMaxLimit;
    }

    public String getOrderGoodsMinLimit() {
        return orderGoodsMinLimit;
    }

    /**
     * Returns null when the response had no object under extendInfos.
     */
    public CouponExtendInfo getExtendInfos() {
        return extendInfos;
    }

    public String getQuanDynamicTimeShow() {
        return quanDynamicTimeShow;
    }

    /**
     * fqId comes from its own key, separate from id; each is read independently and either may be
     * empty.
     */
    public String getFqId() {
        return fqId;
    }

    public String getSnfwFlag() {
        return snfwFlag;
    }

    public String getScopeType() {
        return scopeType;
    }

    public String getTsssb() {
        return tsssb;
    }

    public String getTsssbv() {
        return tsssbv;
    }
}
