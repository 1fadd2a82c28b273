package com.mivaro.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * Keeps the login state in the app's preferences ("user_state", key "is_login"), so that parts
 * without the user service (other processes, widgets) can read it.
 */
public class UserStateHelper {

    private static final String PREFS = "user_state";
    private static final String KEY_IS_LOGIN = "is_login";

    private UserStateHelper() {
    }

    public static void refreshState(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        boolean isLogin = false;
        if (app instanceof SNApplication) {
            UserService userService = ((SNApplication) app).getUserService();
            isLogin = userService != null && userService.isLogin();
        }
        SharedPreferences sp = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sp.edit().putBoolean(KEY_IS_LOGIN, isLogin).apply();
    }
}
