/*
 * Contract for a login component that supplies the account's username.
 */
package com.mivaro.mobile.ebuy.member.login.contract;

/**
 * 账户数据源，用来去账户相关的信息
 */
public interface AccountSource extends LoginBase {
    String getUsername();
}
