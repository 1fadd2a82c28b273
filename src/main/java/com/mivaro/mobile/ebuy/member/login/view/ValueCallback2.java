/*
 * Callback that receives a single string result from its caller.
 */
package com.mivaro.mobile.ebuy.member.login.view;

public interface ValueCallback2 {
    void onValue(String result);
}
