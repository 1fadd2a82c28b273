/*
 * Carries nineteen String values and one boolean about a customer, each with a plain getter and
 * setter and no other logic. Values are stored as given, with no checks, conversion or link
 * between them. They may be set in any order, and any may be left unset.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

/**
 * Without a declared serialVersionUID, Java computes one from the class's fields and methods. Any
 * change to them alters that number and makes earlier serialized copies unreadable.
 */
public class CustomerInfoEntity implements Serializable {
    /**
     * The stats fields, like every value here except xiaoBing, are Strings rather than numbers or
     * flags. Comparing them means comparing text, and this class does not check their format.
     */
    private String superStats;
    private String vipStats;
    private String customerCardImg;
    private String nickName;
    private String userName;
    private String levelId;
    private String custLevel;
    private String probationSuperStats;
    private String cattleSuperStats;
    private String blackStats;
    /**
     * The String fields all start null, so any getter may return null until its setter has run.
     */
    private String userId;
    private String companyId;
    private String departmentId;
    private String status;
    private String realName;
    private String chatId;
    private String loginId;
    private String channelId;
    /**
     * canEvaluation is held as a String rather than a boolean, so it can be null or any text; this
     * class gives it no meaning.
     */
    private String canEvaluation;
    /**
     * A primitive boolean: it defaults to false and can never be null, so an unset value reads the
     * same as false.
     */
    private boolean xiaoBing;

    public String getSuperStats() {
        return superStats;
    }

    public void setSuperStats(String superStats) {
        this.superStats = superStats;
    }

    public String getVipStats() {
        return vipStats;
    }

    public void setVipStats(String vipStats) {
        this.vipStats = vipStats;
    }

    public String getCustomerCardImg() {
        return customerCardImg;
    }

    public void setCustomerCardImg(String customerCardImg) {
        this.customerCardImg = customerCardImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getCustLevel() {
        return custLevel;
    }

    public void setCustLevel(String custLevel) {
        this.custLevel = custLevel;
    }

    public String getProbationSuperStats() {
        return probationSuperStats;
    }

    public void setProbationSuperStats(String probationSuperStats) {
        this.probationSuperStats = probationSuperStats;
    }

    public String getCattleSuperStats() {
        return cattleSuperStats;
    }

    public void setCattleSuperStats(String cattleSuperStats) {
        this.cattleSuperStats = cattleSuperStats;
    }

    public String getBlackStats() {
        return blackStats;
    }

    public void setBlackStats(String blackStats) {
        this.blackStats = blackStats;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getCanEvaluation() {
        return canEvaluation;
    }

    public void setCanEvaluation(String canEvaluation) {
        this.canEvaluation = canEvaluation;
    }

    /**
     * The getter takes the "is" form that the bean rules use for a boolean property, while the
     * String fields use "get".
     */
    public boolean isXiaoBing() {
        return xiaoBing;
    }

    public void setXiaoBing(boolean xiaoBing) {
        this.xiaoBing = xiaoBing;
    }
}
