/*
 * Holds two flags, identity verified and contract signed, read and written through plain
 * accessors; both start false, Java's default for boolean fields.
 */
package com.mivaro.mobile.ebuy.member.myebuy.account.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * @Description 实名认证 签约
 */
public class AuthFlags {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 是否已经实名
     */
    private boolean verified;
    /**
     * 是否已签约
     */
    private boolean signed;

    public boolean getVerified() {
        return verified;
    }

    public boolean getSigned() {
        return signed;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }
}
