/*
 * Models a marketing recommendation response as Gson reads it: a top-level entity with a result
 * code, a message, a keyword and a list of recommended goods, and each good carries its own list
 * of coupons. @SerializedName maps server JSON keys onto differently named fields, while
 * unannotated fields bind to JSON keys spelled exactly like the field. Every value, including
 * prices and amounts, is held as a String. A field whose key is missing from the JSON stays null,
 * so callers must null-check the lists before iterating them.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class MarketingRecommendEntity {
    /**
     * Static slot for the PatchProxy library; no method in this file reads it, and the accessors
     * run directly.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * None of the five top-level fields is annotated, so the JSON keys must match these field
     * names exactly, for example resultCode and firstLoadMsg.
     */
    private String resultCode;       //返回码
    private String firstLoadMsg;     //文案
    private String ci;
    private String keyword;          //推荐查询关键字
    /**
     * Null when the response has no goods key; an empty JSON array yields an empty list instead,
     * so code must handle both cases.
     */
    private List<RecommendGoods> goods; //商品列表

    public String getFirstLoadMsg() {
        return firstLoadMsg;
    }

    public void setFirstLoadMsg(String firstLoadMsg) {
        this.firstLoadMsg = firstLoadMsg;
    }

    public String getCi() {
        return ci;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public List<RecommendGoods> getGoods() {
        return goods;
    }

    public void setGoods(List<RecommendGoods> goods) {
        this.goods = goods;
    }

    /**
     * One recommended product. Several fields are renamed from the server's keys, so a JSON object
     * with catentdesc and price fills goodsName and goodsPrice.
     */
    public static class RecommendGoods {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("auxdescription")
        private String goodsDesc;              //商品描述
        @SerializedName("catentdesc")
        private String goodsName;              //商品名
        @SerializedName("price")
        private String goodsPrice;             //商品价格
        @SerializedName("dynamicImg")
        private String goodsImg;               //商品图片
        /**
         * Unannotated, so it binds only to a JSON key literally named goodsUrl.
         */
        private String goodsUrl;               //商品链接
        /**
         * The accessors keep the Java names, so callers use getSalesCode and getPartnumber even
         * though the JSON supplies storeId and productId.
         */
        @SerializedName("storeId")
        private String salesCode;              //商品销售编码
        @SerializedName("productId")
        private String partnumber;             //商品不落地编码
        /**
         * Also unannotated, so it is read from a key named threeGroupId.
         */
        private String threeGroupId;           //商品三级品类编码
        /**
         * Each good owns its own coupon list, read from recomCoupon; it is null when that key is
         * missing.
         */
        @SerializedName("recomCoupon")
        private List<RecommendCoupon> couponList; //优惠券列表

        /**
         * Accessors only pass references through; none of them validates a value, trims it or
         * fills in a default.
         */
        public String getGoodsDesc() {
            return goodsDesc;
        }

        public void setGoodsDesc(String goodsDesc) {
            this.goodsDesc = goodsDesc;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }

        public String getGoodsUrl() {
            return goodsUrl;
        }

        public void setGoodsUrl(String goodsUrl) {
            this.goodsUrl = goodsUrl;
        }

        public String getSalesCode() {
            return salesCode;
        }

        public void setSalesCode(String salesCode) {
            this.salesCode = salesCode;
        }

        public String getPartnumber() {
            return partnumber;
        }

        public void setPartnumber(String partnumber) {
            this.partnumber = partnumber;
        }

        public String getThreeGroupId() {
            return threeGroupId;
        }

        public void setThreeGroupId(String threeGroupId) {
            this.threeGroupId = threeGroupId;
        }

        public List<RecommendCoupon> getCouponList() {
            return couponList;
        }

        public void setCouponList(List<RecommendCoupon> couponList) {
            this.couponList = couponList;
        }

        /**
         * A coupon attached to one recommended good; its renamed fields come from server keys such
         * as actDesc, actKey and actId.
         */
        public static class RecommendCoupon {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * The amount arrives as text rather than a number, so any arithmetic needs parsing
             * first. couponValueType is carried alongside it as a separate string.
             */
            @SerializedName("couponAmount")
            private String couponValue;     //优惠券面额
            @SerializedName("valueType")
            private String couponValueType; //优惠券类型
            @SerializedName("rewardsDesc")
            private String couponName;      //优惠券名
            /**
             * Like the three time and state fields below, it has no annotation and binds to the
             * JSON key of the same name.
             */
            private String couponImg;       //优惠券图片地址
            @SerializedName("actDesc")
            private String couponUsageRule; //优惠券使用规则描述
            @SerializedName("actKey")
            private String activityKey;
            @SerializedName("actId")
            private String activityId;      //活动ID
            @SerializedName("couponType")
            private String couponType;
            /**
             * Start and end times stay raw strings; this class does no parsing, formatting or
             * range check on them.
             */
            private String couponRuleStartTime;
            private String couponRuleEndTime;
            private String couponState;
            /**
             * couponState, like the other coupon values, is kept exactly as the server sent it.
             */
            public String getCouponState() {
                return couponState;
            }

            public void setCouponState(String couponState) {
                this.couponState = couponState;
            }


            public String getCouponValueType() {
                return couponValueType;
            }

            public void setCouponValueType(String couponValueType) {
                this.couponValueType = couponValueType;
            }

            public String getCouponValue() {
                return couponValue;
            }

            public void setCouponValue(String couponValue) {
                this.couponValue = couponValue;
            }

            public String getCouponImg() {
                return couponImg;
            }

            public void setCouponImg(String couponImg) {
                this.couponImg = couponImg;
            }

            public String getCouponRuleStartTime() {
                return couponRuleStartTime;
            }

            public void setCouponRuleStartTime(String couponRuleStartTime) {
                this.couponRuleStartTime = couponRuleStartTime;
            }

            public String getCouponRuleEndTime() {
                return couponRuleEndTime;
            }

            public void setCouponRuleEndTime(String couponRuleEndTime) {
                this.couponRuleEndTime = couponRuleEndTime;
            }

            public String getCouponType() {
                return couponType;
            }

            public void setCouponType(String couponType) {
                this.couponType = couponType;
            }

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public String getCouponUsageRule() {
                return couponUsageRule;
            }

            public void setCouponUsageRule(String couponUsageRule) {
                this.couponUsageRule = couponUsageRule;
            }


            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            public String getActivityKey() {
                return activityKey;
            }

            public void setActivityKey(String activityKey) {
                this.activityKey = activityKey;
            }
        }
    }
}
