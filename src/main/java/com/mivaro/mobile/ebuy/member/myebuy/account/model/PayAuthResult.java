/*
 * Mutable holder for the outcome of an account authorization: the account kind, a result code, a
 * message and string extras, each with a plain getter and setter and no validation.
 */
package com.mivaro.mobile.ebuy.member.myebuy.account.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

/**
 * * accountType 账号类型
 * * resultCode  结果码, 默认为"default_fail"
 * * message     附带信息
 * * extras      附加数据
 */
public class PayAuthResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AccountType accountType;
    /**
     * Starts as "default_fail", so a result whose code is never set reads as a failure;
     * accountType, message and extras stay null until set.
     */
    private String resultCode = "default_fail";
    private String message;
    private HashMap<String, String> extras;

    public AccountType getAccountType() {
        return accountType;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }
}
