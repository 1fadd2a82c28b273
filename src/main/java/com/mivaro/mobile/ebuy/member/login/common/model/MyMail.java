package com.mivaro.mobile.ebuy.member.login.common.model;

/**
 * An email address suggested in the account field's drop-down (the typed name with a common mail
 * domain).
 */
public class MyMail {

    private String mail;

    public MyMail(String mail) {
        this.mail = mail;
    }

    public String getMail() {
        return mail;
    }

    @Override
    public String toString() {
        return mail;
    }
}
