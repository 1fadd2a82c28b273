/*
 * Carries the data of a coupon check-in feature: an error code and its description, an activity
 * status, a background URL, one ActInfo with the activity's texts, pictures and labels, and a list
 * of SignList entries. Every value is a string held exactly as given, with no parsing or checks,
 * and each field is null until its setter runs. ActInfo and SignList are non-static inner classes,
 * so each instance needs an enclosing bean and is created as bean.new ActInfo() or bean.new
 * SignList(). All three classes implement Serializable.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Desc 探索版优惠券签到JavaBean
 */
public class ExploreVersionCouponSignBean implements Serializable {

    /**
     * errorCode 1000: 签到成功
     * 1001: 签到提前触发，非法
     * 1002: 签到日期非法
     * 1004: 签到奖励发送失败
     * 1005: 签到奖励种发送失败
     * 1006: 签到失败
     * 1007: 添加签到信息失败
     * 1008: 参数为空
     * 1009: 请求参数非法
     */
    private String errorCode;
    /**
     * Nothing here links it to errorCode; the two are set independently and may disagree or be
     * null.
     */
    private String errorDesc;
    private String actStatus;
    private String bgUrl;
    /**
     * A single nested object that is null until setActInfo runs, so readers check it before
     * calling its getters.
     */
    private ActInfo actInfo;
    /**
     * May be null rather than empty when never set; getSignLists returns the stored list itself,
     * so changes made through it show here.
     */
    private List<SignList> signLists;

    public ActInfo getActInfo() {
        return actInfo;
    }

    public String getActStatus() {
        return actStatus;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    /**
     * Returned as text, so the codes listed above are matched as strings, e.g.
     * "1000".equals(getErrorCode()) for a successful check-in, which also gives false when the
     * code is null.
     */
    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public List<SignList> getSignLists() {
        return signLists;
    }

    public void setActInfo(ActInfo actInfo) {
        this.actInfo = actInfo;
    }

    public void setActStatus(String actStatus) {
        this.actStatus = actStatus;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public void setSignLists(List<SignList> signLists) {
        this.signLists = signLists;
    }

    /**
     * As a non-static inner class, each instance holds an implicit reference to its enclosing
     * bean, and serializing it also writes that bean because the reference is a field.
     */
    public class ActInfo implements Serializable {
        private String actName;
        private String actRule;
        private String adBanner;
        private String bgPic;
        private String boxAdBanner;
        private String boxAdBgPic;
        /**
         * The fields numbered One, Two and Three form parallel groups, but each is an independent
         * string and nothing here ties their presence or order together.
         */
        private String boxProgressPicOne;
        private String boxProgressPicTwo;
        private String boxTipsOne;
        private String boxTipsThree;
        private String boxTipsTwo;
        private String labelOne;
        private String labelTwo;
        /**
         * Ratios are kept as text; a caller doing arithmetic must parse them, and
         * Double.parseDouble throws on empty or non-numeric text.
         */
        private String ratioOne;
        private String ratioThree;
        private String ratioTwo;
        private String subTitle;

        public String getActName() {
            return actName;
        }

        public String getActRule() {
            return actRule;
        }

        public String getAdBanner() {
            return adBanner;
        }

        public String getBgPic() {
            return bgPic;
        }

        public String getBoxAdBanner() {
            return boxAdBanner;
        }

        public String getBoxAdBgPic() {
            return boxAdBgPic;
        }

        public String getBoxProgressPicOne() {
            return boxProgressPicOne;
        }

        public String getBoxProgressPicTwo() {
            return boxProgressPicTwo;
        }

        public String getBoxTipsOne() {
            return boxTipsOne;
        }

        public String getBoxTipsThree() {
            return boxTipsThree;
        }

        public String getBoxTipsTwo() {
            return boxTipsTwo;
        }

        public String getLabelOne() {
            return labelOne;
        }

        public String getLabelTwo() {
            return labelTwo;
        }

        public String getRatioOne() {
            return ratioOne;
        }

        public String getRatioThree() {
            return ratioThree;
        }

        public String getRatioTwo() {
            return ratioTwo;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setActName(String actName) {
            this.actName = actName;
        }

        public void setActRule(String actRule) {
            this.actRule = actRule;
        }

        public void setAdBanner(String adBanner) {
            this.adBanner = adBanner;
        }

        public void setBgPic(String bgPic) {
            this.bgPic = bgPic;
        }

        public void setBoxAdBanner(String boxAdBanner) {
            this.boxAdBanner = boxAdBanner;
        }

        public void setBoxAdBgPic(String boxAdBgPic) {
            this.boxAdBgPic = boxAdBgPic;
        }

        public void setBoxProgressPicOne(String boxProgressPicOne) {
            this.boxProgressPicOne = boxProgressPicOne;
        }

        public void setBoxProgressPicTwo(String boxProgressPicTwo) {
            this.boxProgressPicTwo = boxProgressPicTwo;
        }

        public void setBoxTipsOne(String boxTipsOne) {
            this.boxTipsOne = boxTipsOne;
        }

        public void setBoxTipsThree(String boxTipsThree) {
            this.boxTipsThree = boxTipsThree;
        }

        public void setBoxTipsTwo(String boxTipsTwo) {
            this.boxTipsTwo = boxTipsTwo;
        }

        public void setLabelOne(String labelOne) {
            this.labelOne = labelOne;
        }

        public void setLabelTwo(String labelTwo) {
            this.labelTwo = labelTwo;
        }

        public void setRatioOne(String ratioOne) {
            this.ratioOne = ratioOne;
        }

        public void setRatioThree(String ratioThree) {
            this.ratioThree = ratioThree;
        }

        public void setRatioTwo(String ratioTwo) {
            this.ratioTwo = ratioTwo;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }

    /**
     * One entry of signLists; also an inner class, so it is created through an enclosing bean
     * instance.
     */
    public class SignList implements Serializable {
        private String actDesc;
        /**
         * Held as a string like every other field; Integer.parseInt on an empty or non-numeric
         * value throws NumberFormatException, so callers check before converting it or number.
         */
        private String chipAmount;
        private String couponRuleDesc;
        private String couponTypeName;
        private String number;
        private String rewardType;
        /**
         * Stored as text with no format check, so callers must not assume any date layout from
         * this class.
         */
        private String signTime;

        public String getActDesc() {
            return actDesc;
        }

        public String getChipAmount() {
            return chipAmount;
        }

        public String getCouponRuleDesc() {
            return couponRuleDesc;
        }

        public String getCouponTypeName() {
            return couponTypeName;
        }

        public String getNumber() {
            return number;
        }

        public String getRewardType() {
            return rewardType;
        }

        public String getSignTime() {
            return signTime;
        }

        public void setActDesc(String actDesc) {
            this.actDesc = actDesc;
        }

        public void setChipAmount(String chipAmount) {
            this.chipAmount = chipAmount;
        }

        public void setCouponRuleDesc(String couponRuleDesc) {
            this.couponRuleDesc = couponRuleDesc;
        }

        public void setCouponTypeName(String couponTypeName) {
            this.couponTypeName = couponTypeName;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setRewardType(String rewardType) {
            this.rewardType = rewardType;
        }

        public void setSignTime(String signTime) {
            this.signTime = signTime;
        }
    }
}
