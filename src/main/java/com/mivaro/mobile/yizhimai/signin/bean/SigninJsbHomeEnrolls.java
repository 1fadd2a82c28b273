/*
 * Parses one page of enrolled sign-in products from JSON into serializable beans. The page parser
 * reads realCount and the list array, builds one EnrollsBean per element and tags each bean with a
 * type given by the caller. SaleStore and PollInfo have their own parsers, but the page parser
 * never calls them. Every parser returns a bean even for null input, with the fields left at Java
 * defaults.
 */
package com.mivaro.mobile.yizhimai.signin.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Products enrolled in a sign-in channel, one page of them. The detail task fills stock, picture,
 * store, price, poll and coupon data into the beans afterwards.
 */
public class SigninJsbHomeEnrolls implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Taken as sent by the service, not counted from list, so the two can differ; a missing key
     * gives 0.
     */
    public int realCount;
    /**
     * Stays null when the JSON has no list array, so callers must check for null; an empty array
     * gives an empty list.
     */
    public List<EnrollsBean> list;

    public static class EnrollsBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public String actId;
        public int enrollId;
        public String itemName;
        public String itemDesc;
        public String imgUrl;
        public String actPic;
        public double price;
        public String productCode;
        public String venderCode;
        public int memberNum;
        public List<PollInfo> pollInfos;
        public SaleStore saleStore;
        // counts as in stock until the detail task says otherwise
        public int hasStockAmount = 1;
        public SigninChannelPrice channelPrice;
        public SigninPinHomeListCouponInfo couponInfo;
        /**
         * Never read from JSON; createFromJSONObjByType sets it, and createFromJSONObj leaves it
         * at 0.
         */
        public int mType;

        /**
         * Null input gives a bean with null strings, zero ints and a price of 0.0; a missing key
         * gives "" for strings and 0 for ints.
         */
        public static EnrollsBean createFromJSONObj(JSONObject obj) {
            EnrollsBean bean = new EnrollsBean();
            if (obj != null) {
                bean.actId = obj.optString("actId");
                bean.enrollId = obj.optInt("enrollId");
                bean.itemName = obj.optString("itemName");
                bean.itemDesc = obj.optString("itemDesc");
                bean.imgUrl = obj.optString("imgUrl");
                // optDouble gives NaN, not 0, for a missing or non-numeric price, so code that
                // formats or compares price must allow for NaN.
                bean.price = obj.optDouble("price");
                bean.productCode = obj.optString("productCode");
                bean.venderCode = obj.optString("venderCode");
                bean.memberNum = obj.optInt("memberNum");
            }
            return bean;
        }
    }

    public static class SaleStore implements Serializable {
        private static final long serialVersionUID = 1L;
        public String code;
        public String itemCode;
        public String saledStore;
        public String addStore;

        /**
         * As with EnrollsBean, null input leaves the fields null, while a missing key gives "".
         */
        public static SaleStore createFromJSONObj(JSONObject obj) {
            SaleStore bean = new SaleStore();
            if (obj != null) {
                bean.code = obj.optString("code");
                bean.itemCode = obj.optString("itemCode");
                bean.saledStore = obj.optString("saledStore");
                bean.addStore = obj.optString("addStore");
            }
            return bean;
        }
    }

    public static class PollInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String memberLogo;
        public String nickName;
        public String pollMsg;
        public String pollPrice;

        public static PollInfo createFromJSONObj(JSONObject obj) {
            PollInfo bean = new PollInfo();
            if (obj != null) {
                bean.memberLogo = obj.optString("memberLogo");
                bean.nickName = obj.optString("nickName");
                bean.pollMsg = obj.optString("pollMsg");
                bean.pollPrice = obj.optString("pollPrice");
            }
            return bean;
        }
    }

    public static SigninJsbHomeEnrolls createFromJSONObj(JSONObject obj) {
        return createFromJSONObjByType(obj, 0);
    }

    /**
     * Every bean of the page is tagged with type.
     */
    public static SigninJsbHomeEnrolls createFromJSONObjByType(JSONObject obj, int type) {
        SigninJsbHomeEnrolls bean = new SigninJsbHomeEnrolls();
        if (obj != null) {
            bean.realCount = obj.optInt("realCount");
            JSONArray listJson = obj.optJSONArray("list");
            if (listJson != null) {
                List<EnrollsBean> list = new ArrayList<>();
                for (int i = 0; i < listJson.length(); i++) {
                    // A non-object element comes back as null here and still yields an empty bean,
                    // so the list keeps one entry per array element and the indexes line up.
                    EnrollsBean item = EnrollsBean.createFromJSONObj(listJson.optJSONObject(i));
                    item.mType = type;
                    list.add(item);
                }
                bean.list = list;
            }
        }
        return bean;
    }
}
