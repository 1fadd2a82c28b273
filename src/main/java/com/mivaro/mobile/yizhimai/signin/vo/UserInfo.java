/*
 * Holds only a token; unlike the other value types, it is not Serializable.
 */
package com.mivaro.mobile.yizhimai.signin.vo;

public class UserInfo {
    public String token;
}
