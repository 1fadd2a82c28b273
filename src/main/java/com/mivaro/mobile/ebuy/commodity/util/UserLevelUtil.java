/*
 * Turns the signed-in user's customer level code into a short label: V0 to V4 for a logged-in user
 * with user info, and an empty string otherwise.
 */
package com.mivaro.mobile.ebuy.commodity.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

public class UserLevelUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getUserLevel(SuningBaseActivity suningBaseActivity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{suningBaseActivity}, null, changeQuickRedirect, true, 4884, new Class[]{SuningBaseActivity.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        UserInfo userInfo = suningBaseActivity.getUserService().getUserInfo();
        if (suningBaseActivity.getUserService().isLogin() && userInfo != null) {
            // Four fixed codes map to V1 through V4. Any other value, including a null
            // custLevelNum, gives V0.
            return "161000000110".equals(userInfo.custLevelNum) ? "V1" : "161000000120".equals(userInfo.custLevelNum) ? "V2" : "161000000130".equals(userInfo.custLevelNum) ? "V3" : "161000000140".equals(userInfo.custLevelNum) ? "V4" : "V0";
        }
        return "";
    }
}
