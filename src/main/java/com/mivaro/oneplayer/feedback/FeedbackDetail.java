/*
 * Holds the fields of one feedback report as strings and flattens them into a Bundle of request
 * parameters keyed by the names in KEY. FeedBackManager fills it through the setters.
 * FeedbackHandler turns it into POST parameters via toBundle and reads backUrl from it to parse
 * the server's redirect.
 */
package com.mivaro.oneplayer.feedback;

import android.os.Bundle;
import android.text.TextUtils;

public class FeedbackDetail {
    /**
     * These defaults differ in how they can be replaced: setProduct ignores empty values, while
     * setBackUrl overwrites even with null.
     */
    private String backUrl = "android";
    private String product = "sports_aphone";
    private String error;
    private String message;
    private String player;
    private String account;
    private String username;
    private String phone;
    private String channel;
    /**
     * Kept as the text "true" or "false" so it is sent like every other field.
     */
    private String vip;
    private String diskId;
    private String errorCode;
    private String identifyCode;
    private String extra1;
    private String extra2;

    /**
     * An empty or null product keeps the current value, so callers can pass nothing and still send
     * the default.
     */
    public void setProduct(String product) {
        if (!TextUtils.isEmpty(product)) {
            this.product = product;
        }
    }

    public String getProduct() {
        return product;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVip() { return vip; }

    public void setDiskId(String diskId) {
        this.diskId = diskId;
    }

    public String getDiskId() {
        return diskId;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setVip(Boolean vip) {
        if (vip) {
            this.vip = "true";
        } else {
            this.vip = "false";
        }
    }

    /**
     * Parameter names sent to the server; some differ from the field names, e.g. product goes
     * under its own short key.
     */
    public static class KEY {
        public static final String PRODUCT = "pfkw";
        public static final String ERROR = "error";
        public static final String MESSAGE = "message";
        public static final String PLAYER = "player";
        public static final String ACCOUNT = "account";
        public static final String USER_NAME = "username";
        public static final String VIP = "vip";
        public static final String DISK_ID = "diskid";
        public static final String BACK_URL = "backUrl";
        public static final String CHANNEL = "channel";
        public static final String ERROR_CODE = "errorcode";
        public static final String IDENTIFY_CODE = "identifycode";
        public static final String PHONE = "phone";
        public static final String EXTRA1 = "extra1";
        public static final String EXTRA2 = "extra2";
    }

    /**
     * Null and empty values are both written as an empty string, so every key is always present in
     * the bundle.
     */
    private void putValue(Bundle bundle, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            bundle.putString(key, value);
        } else {
            bundle.putString(key, "");
        }
    }

    /**
     * Writes all fifteen fields through the getters in a fixed order; a backUrl set to null
     * through setBackUrl is sent as an empty value.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        putValue(bundle, KEY.PRODUCT, getProduct());
        putValue(bundle, KEY.ERROR, getError());
        putValue(bundle, KEY.MESSAGE, getMessage());
        putValue(bundle, KEY.PLAYER, getPlayer());
        putValue(bundle, KEY.ACCOUNT, getAccount());
        putValue(bundle, KEY.USER_NAME, getUsername());
        putValue(bundle, KEY.VIP, getVip());
        putValue(bundle, KEY.DISK_ID, getDiskId());
        putValue(bundle, KEY.BACK_URL, getBackUrl());
        putValue(bundle, KEY.CHANNEL, getChannel());
        putValue(bundle, KEY.ERROR_CODE, getErrorCode());
        putValue(bundle, KEY.IDENTIFY_CODE, getIdentifyCode());
        putValue(bundle, KEY.PHONE, getPhone());
        putValue(bundle, KEY.EXTRA1, getExtra1());
        putValue(bundle, KEY.EXTRA2, getExtra2());
        return bundle;
    }
}
