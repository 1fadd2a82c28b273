package com.mivaro.mobile.ebuy.member.login.contract;

/**
 * 登录下的组件继承自 LoginBase
 */
public interface LoginBase {
}
