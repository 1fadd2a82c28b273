/*
 * Pairs a captcha type with the value the user entered; both are fixed at construction. LoginTask2
 * maps the type to request fields, and for IMAGE it also reads the uuid.
 */
package com.mivaro.mobile.ebuy.member.login.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 保存验证码信息类
 */
public class VerifyInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String verifyValue;
    private VerifyType type;

    /**
     * 接口字段
     */
    private String uuid;

    public VerifyInfo(VerifyType verifyType, String verifyValue) {
        this.verifyValue = verifyValue;
        this.type = verifyType;
    }

    public VerifyType getType() {
        return type;
    }

    public String getVerifyValue() {
        return verifyValue;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * 枚举类 生明验证数据的类型
     * 具体使用需要依赖于接口部分
     */
    public enum VerifyType {
        /**
         * Each constant selects its own branch in LoginTask2's constructor; a null type sends no
         * captcha.
         */
        SLIDE,
        IMAGE,
        PUZZLE,
        OTHER;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
