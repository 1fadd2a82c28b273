/*
 * Callback that receives a single string value from its caller.
 */
package com.mivaro.mobile.ebuy.member.login.view;

public interface StringListener {
    void onString(String text);
}
