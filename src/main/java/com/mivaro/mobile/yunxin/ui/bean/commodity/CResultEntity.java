/*
 * Holds one product's promotion result: a product number, a store id and a list of activities,
 * each of which may carry coupon rules, rule entries and bonuses in nested static classes. All
 * fields are private with plain getters and setters, and every value, including amounts, limits
 * and times, is kept as a string or a list. The one derived value is getCouponPromotionLabel,
 * which walks the activity list and reads the label of the first bonus of the first qualifying
 * activity. ChannelCartResultEntity keeps a list of these and reaches that method through its
 * position-based accessor.
 */
package com.mivaro.mobile.yunxin.ui.bean.commodity;

import com.mivaro.mobile.yunxin.commonutil.CollectionUtils;

import java.util.List;

public class CResultEntity {

    private String productNumber;
    private String storeId;
    /**
     * May be null or empty; getCouponPromotionLabel tests it before scanning and returns null in
     * that case.
     */
    private List<ActivityInfoBean> activityInfo;

    public String getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public List<ActivityInfoBean> getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(List<ActivityInfoBean> activityInfo) {
        this.activityInfo = activityInfo;
    }

    // Label of the first bonus of the first activity whose type id is "11"
    public String getCouponPromotionLabel(){
        // When CollectionUtils.isEmpty reports the activity list as empty, the loop is skipped and
        // the method falls through to return null.
        if(!CollectionUtils.isEmpty(activityInfo)){
            // Scans in list order and stops at the first match, so with activities of type "5",
            // type "11" with label A and type "11" with label B, the result is A.
            for(int i=0;i<activityInfo.size();i++){
                // An activity is passed over if it is null, has another type id, has an empty
                // bonus list or has a null first bonus. The literal is on the left of equals, so a
                // null type id fails the test instead of throwing. Only bonus index 0 is examined;
                // later bonuses in the same activity are never read.
                if( activityInfo.get(i) != null && "11".equals(activityInfo.get(i).getActivityTypeId())
                        && !CollectionUtils.isEmpty(activityInfo.get(i).getBonusList())
                        && activityInfo.get(i).getBonusList().get(0) != null ){
                    // The label itself may be null; it is still returned and the scan ends, so a
                    // null label here does not fall through to later activities.
                    return activityInfo.get(i).getBonusList().get(0).getCouponPromotionLabel();
                }
            }
        }
        // Reached when the list is empty or no activity passes every test above.
        return null;
    }

    /**
     * One activity attached to the product. Its type id is compared as an exact string, so only
     * the text "11" qualifies for the coupon label.
     */
    public static class ActivityInfoBean {

        private String activityTypeId;
        private String activityId;
        private String activitySecretKey;
        private String activityDescription;
        private CouponRuleInfoBean couponRuleInfo;
        private List<ActivityRuleListBean> activityRuleList;
        /**
         * getCouponPromotionLabel consults only the first element of this list.
         */
        private List<BonusListBean> bonusList;

        public String getActivityDescription() {
            return activityDescription;
        }

        public void setActivityDescription(String activityDescription) {
            this.activityDescription = activityDescription;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getActivitySecretKey() {
            return activitySecretKey;
        }

        public void setActivitySecretKey(String activitySecretKey) {
            this.activitySecretKey = activitySecretKey;
        }

        public String getActivityTypeId() {
            return activityTypeId;
        }

        public void setActivityTypeId(String activityTypeId) {
            this.activityTypeId = activityTypeId;
        }

        public CouponRuleInfoBean getCouponRuleInfo() {
            return couponRuleInfo;
        }

        public void setCouponRuleInfo(CouponRuleInfoBean couponRuleInfo) {
            this.couponRuleInfo = couponRuleInfo;
        }

        public List<ActivityRuleListBean> getActivityRuleList() {
            return activityRuleList;
        }

        public void setActivityRuleList(List<ActivityRuleListBean> activityRuleList) {
            this.activityRuleList = activityRuleList;
        }

        public List<BonusListBean> getBonusList() {
            return bonusList;
        }

        public void setBonusList(List<BonusListBean> bonusList) {
            this.bonusList = bonusList;
        }

        /**
         * Groups a show type with a list of per-rule bonus entries; it holds data only and has no
         * logic.
         */
        public static class CouponRuleInfoBean {

            private String couponShowType;
            private List<CouponRuleBonusListBean> couponRuleBonusList;

            public String getCouponShowType() {
                return couponShowType;
            }

            public void setCouponShowType(String couponShowType) {
                this.couponShowType = couponShowType;
            }

            public List<CouponRuleBonusListBean> getCouponRuleBonusList() {
                return couponRuleBonusList;
            }

            public void setCouponRuleBonusList(List<CouponRuleBonusListBean> couponRuleBonusList) {
                this.couponRuleBonusList = couponRuleBonusList;
            }

            /**
             * One coupon rule entry. Limits, amounts and reward caps are strings, so any
             * arithmetic needs the caller to parse them and handle null or malformed text.
             */
            public  static class CouponRuleBonusListBean {

                private String bounsLimit;
                private String bounsAmount;
                private String baseAddUpType;
                private String baseQuantifierType;
                private String rewardQuantifierType;
                private String singleMaxRewardAmount;
                private String preferentialDistinct;
                private String levelId;

                public String getBaseAddUpType() {
                    return baseAddUpType;
                }

                public void setBaseAddUpType(String baseAddUpType) {
                    this.baseAddUpType = baseAddUpType;
                }

                public String getBaseQuantifierType() {
                    return baseQuantifierType;
                }

                public void setBaseQuantifierType(String baseQuantifierType) {
                    this.baseQuantifierType = baseQuantifierType;
                }

                public String getBounsAmount() {
                    return bounsAmount;
                }

                public void setBounsAmount(String bounsAmount) {
                    this.bounsAmount = bounsAmount;
                }

                public String getBounsLimit() {
                    return bounsLimit;
                }

                public void setBounsLimit(String bounsLimit) {
                    this.bounsLimit = bounsLimit;
                }

                public String getLevelId() {
                    return levelId;
                }

                public void setLevelId(String levelId) {
                    this.levelId = levelId;
                }

                public String getPreferentialDistinct() {
                    return preferentialDistinct;
                }

                public void setPreferentialDistinct(String preferentialDistinct) {
                    this.preferentialDistinct = preferentialDistinct;
                }

                public String getRewardQuantifierType() {
                    return rewardQuantifierType;
                }

                public void setRewardQuantifierType(String rewardQuantifierType) {
                    this.rewardQuantifierType = rewardQuantifierType;
                }

                public String getSingleMaxRewardAmount() {
                    return singleMaxRewardAmount;
                }

                public void setSingleMaxRewardAmount(String singleMaxRewardAmount) {
                    this.singleMaxRewardAmount = singleMaxRewardAmount;
                }
            }
        }

        /**
         * One entry of the activity's rule list. Base amount, floor, reward amount and the
         * quantifier types all stay as unparsed strings.
         */
        public static class ActivityRuleListBean {

            private String baseAddUpType;
            private String baseAmount;
            private String baseQuantifierType;
            private String floor;
            private String rewardAmount;
            private String rewardQuantifierType;
            private String scopeType;
            private String singleMaxRewardAmount;

            public String getBaseAddUpType() {
                return baseAddUpType;
            }

            public void setBaseAddUpType(String baseAddUpType) {
                this.baseAddUpType = baseAddUpType;
            }

            public String getBaseAmount() {
                return baseAmount;
            }

            public void setBaseAmount(String baseAmount) {
                this.baseAmount = baseAmount;
            }

            public String getBaseQuantifierType() {
                return baseQuantifierType;
            }

            public void setBaseQuantifierType(String baseQuantifierType) {
                this.baseQuantifierType = baseQuantifierType;
            }

            public String getFloor() {
                return floor;
            }

            public void setFloor(String floor) {
                this.floor = floor;
            }

            public String getRewardAmount() {
                return rewardAmount;
            }

            public void setRewardAmount(String rewardAmount) {
                this.rewardAmount = rewardAmount;
            }

            public String getRewardQuantifierType() {
                return rewardQuantifierType;
            }

            public void setRewardQuantifierType(String rewardQuantifierType) {
                this.rewardQuantifierType = rewardQuantifierType;
            }

            public String getScopeType() {
                return scopeType;
            }

            public void setScopeType(String scopeType) {
                this.scopeType = scopeType;
            }

            public String getSingleMaxRewardAmount() {
                return singleMaxRewardAmount;
            }

            public void setSingleMaxRewardAmount(String singleMaxRewardAmount) {
                this.singleMaxRewardAmount = singleMaxRewardAmount;
            }
        }

        /**
         * One bonus of an activity. For the first bonus of a type "11" activity, its
         * couponPromotionLabel is what the outer getCouponPromotionLabel returns.
         */
        public static class BonusListBean {

            /**
             * Start and end times are kept as raw strings; nothing here parses them or checks that
             * start precedes end.
             */
            private String couponStartTime;
            private String couponEndTime;
            private String bonusId;
            private String couponType;
            private String couponValue;
            private String couponPromotionLabel;
            private String salesPrice;
            private String bonusRulesDesc;
            /**
             * The element type is left open, so a caller reading entries needs a cast or
             * instanceof check.
             */
            private List<?> giftsInfo;

            public String getBonusId() {
                return bonusId;
            }

            public void setBonusId(String bonusId) {
                this.bonusId = bonusId;
            }

            public String getBonusRulesDesc() {
                return bonusRulesDesc;
            }

            public void setBonusRulesDesc(String bonusRulesDesc) {
                this.bonusRulesDesc = bonusRulesDesc;
            }

            public String getCouponEndTime() {
                return couponEndTime;
            }

            public void setCouponEndTime(String couponEndTime) {
                this.couponEndTime = couponEndTime;
            }

            public String getCouponPromotionLabel() {
                return couponPromotionLabel;
            }

            public void setCouponPromotionLabel(String couponPromotionLabel) {
                this.couponPromotionLabel = couponPromotionLabel;
            }

            public String getCouponStartTime() {
                return couponStartTime;
            }

            public void setCouponStartTime(String couponStartTime) {
                this.couponStartTime = couponStartTime;
            }

            public String getCouponType() {
                return couponType;
            }

            public void setCouponType(String couponType) {
                this.couponType = couponType;
            }

            public String getCouponValue() {
                return couponValue;
            }

            public void setCouponValue(String couponValue) {
                this.couponValue = couponValue;
            }

            public String getSalesPrice() {
                return salesPrice;
            }

            public void setSalesPrice(String salesPrice) {
                this.salesPrice = salesPrice;
            }

            public List<?> getGiftsInfo() {
                return giftsInfo;
            }

            public void setGiftsInfo(List<?> giftsInfo) {
                this.giftsInfo = giftsInfo;
            }
        }
    }
}
