/*
 * Holds the answer of the cash-out availability query and carries it between Android components as
 * a Parcelable. Setters named after the response fields (setUserAmount, setRemainingMonthAmount,
 * setErrorCode and others) write into the same fields that the screen-side getters
 * (getAvailableAmount, getLimitAmount, getResultCode) read, so several fields have two or three
 * names. writeToParcel and the Parcel constructor handle all fifteen strings in one fixed order,
 * and CREATOR rebuilds instances through that constructor.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可提现金额
 *
 */
public class CashAvailableBean implements Parcelable {
    /**
     * Every field is a String and stays null until set; amounts are kept as text and nothing here
     * parses them.
     */
    private String title;
    private String subtitle;
    /**
     * Written by both setAmount and setUserAmount, so whichever runs last wins, and getAmount and
     * getAvailableAmount return the same value.
     */
    private String amount;
    /**
     * Backs both getBalance and getLimitAmount; setRemainingMonthAmount writes here too.
     */
    private String balance;
    private String validDate;
    private String expireTip;
    private String rule;
    /**
     * Shared by setCode, setErrorCode, getCode and getResultCode.
     */
    private String code;
    /**
     * Written by setErrorDesc as well, so getTip and getResultMessage both return the error
     * description.
     */
    private String tip;
    private String note;
    private String remark;
    private String nickname;
    private String lowestAmount;
    private String verifyAddress;
    /**
     * CashAvailablePresenter reads this back through getDetailInfo after a successful query.
     */
    private String detailLink;

    /**
     * Leaves every field null; the setters fill it afterwards.
     */
    public CashAvailableBean() {
    }

    public String getCode() {
        return code;
    }

    public String getExpireTip() {
        return expireTip;
    }

    public String getRule() {
        return rule;
    }

    public String getNote() {
        return note;
    }

    public String getTip() {
        return tip;
    }

    public String getValidDate() {
        return validDate;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(amount);
        dest.writeString(balance);
        dest.writeString(validDate);
        dest.writeString(expireTip);
        dest.writeString(rule);
        dest.writeString(code);
        dest.writeString(tip);
        dest.writeString(note);
        dest.writeString(remark);
        dest.writeString(nickname);
        dest.writeString(lowestAmount);
        dest.writeString(verifyAddress);
        dest.writeString(detailLink);
    }

    /**
     * Reads the strings in the order writeToParcel wrote them; a Parcel keeps no names, so
     * position alone decides which field gets which value.
     */
    public CashAvailableBean(Parcel source) {
        title = source.readString();
        subtitle = source.readString();
        amount = source.readString();
        balance = source.readString();
        validDate = source.readString();
        expireTip = source.readString();
        rule = source.readString();
        code = source.readString();
        tip = source.readString();
        note = source.readString();
        remark = source.readString();
        nickname = source.readString();
        lowestAmount = source.readString();
        verifyAddress = source.readString();
        detailLink = source.readString();
    }

    /**
     * Android uses this to rebuild beans from a Parcel and to size arrays of them.
     */
    public static final Creator<CashAvailableBean> CREATOR = new Creator<CashAvailableBean>() {
        @Override
        public CashAvailableBean createFromParcel(Parcel source) {
            return new CashAvailableBean(source);
        }

        @Override
        public CashAvailableBean[] newArray(int size) {
            return new CashAvailableBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExpireTip(String expireTip) {
        this.expireTip = expireTip;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    // The query's answer: set under the response's names, read under the screens' names.

    public void setSubTitle(String subTitle) {
        // Same field as setSubtitle, so getSubtitle and getContent return whatever either setter
        // stored last.
        this.subtitle = subTitle;
    }

    /** The dialog text of a failed check (the response's subTitle). */
    public String getContent() {
        return subtitle;
    }

    public void setUserAmount(String userAmount) {
        this.amount = userAmount;
    }

    /** What the user may take out now. */
    public String getAvailableAmount() {
        return amount;
    }

    public void setRemainingMonthAmount(String remainingMonthAmount) {
        this.balance = remainingMonthAmount;
    }

    /** What is left of this month's limit. */
    public String getLimitAmount() {
        return balance;
    }

    public void setWithdrawRule(String withdrawRule) {
        this.rule = withdrawRule;
    }

    public String getRuleContent() {
        return rule;
    }

    public void setErrorCode(String errorCode) {
        this.code = errorCode;
    }

    public String getResultCode() {
        return code;
    }

    public void setErrorDesc(String errorDesc) {
        this.tip = errorDesc;
    }

    public String getResultMessage() {
        return tip;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickName() {
        return nickname;
    }

    public void setLowestAmount(String lowestAmount) {
        this.lowestAmount = lowestAmount;
    }

    public String getMinAmount() {
        return lowestAmount;
    }

    public void setVerifyAddress(String verifyAddress) {
        this.verifyAddress = verifyAddress;
    }

    /**
     * The only getter for verifyAddress.
     */
    public String getVerifyUrl() {
        return verifyAddress;
    }

    public void setDetailLink(String detailLink) {
        this.detailLink = detailLink;
    }

    public String getDetailInfo() {
        return detailLink;
    }
}
