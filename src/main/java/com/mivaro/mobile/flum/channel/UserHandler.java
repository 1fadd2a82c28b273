/*
 * Exposes the shared user service to Flutter: login state and customer numbers are answered at
 * once, and logout replies with the success flag from its callback. Unknown methods get
 * notImplemented.
 */
package com.mivaro.mobile.flum.channel;

import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.user.UserService;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class UserHandler implements ChannelHandler {

    @Override
    public void handle(String method, Map<String, Object> params, MethodChannel.Result result) {
        switch (method) {
            case "logout":
                // The result is captured by the callback, so the reply waits for logout to finish
                // rather than being sent here.
                BaseModule.getUserService().logout(new UserService.LogoutCallback() {
                    @Override
                    public void onLogoutResult(boolean isSuccess) {
                        result.success(isSuccess);
                    }
                });
                break;
            case "getLoginCustNum":
                result.success(BaseModule.getUserService().getLoginCustNum());
                break;
            case "getCustNum":
                result.success(BaseModule.getUserService().getCustNum());
                break;
            case "isLogin":
                result.success(BaseModule.getUserService().isLogin());
                break;
            default:
                result.notImplemented();
                break;
        }
    }
}
