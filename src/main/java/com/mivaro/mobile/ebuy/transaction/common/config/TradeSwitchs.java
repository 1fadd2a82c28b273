/*
 * Trade feature switches. isAlipayOn pairs the signed-in user's customer level with a per-level
 * CartConstants check, while isZSDOn and isFKYDOn read SwitchManager values, each with its own
 * default.
 */
package com.mivaro.mobile.ebuy.transaction.common.config;

import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

/**
 * 开关项
 */
public class TradeSwitchs {
    /**
     * 是否开启支付宝列表版本
     *
     * @return
     */
    public static boolean isAlipayOn() {
        // Returns false when the user service or the user info is null, or when no level code
        // matches with its check on.
        UserService userService = TransactionApplication.getUserService();
        if (userService != null) {
            UserInfo userInfo = userService.getUserInfo();
            if (userInfo != null) {
                // Each code is tested only with its own alipayV check, and calling equals on the
                // literal means a null custLevelNum simply fails the match.
                if ("161000000100".equals(userInfo.custLevelNum) && CartConstants.alipayV0()) {
                    return true;
                }

                if ("161000000110".equals(userInfo.custLevelNum) && CartConstants.alipayV1()) {
                    return true;
                }

                if ("161000000120".equals(userInfo.custLevelNum) && CartConstants.alipayV2()) {
                    return true;
                }

                if ("161000000130".equals(userInfo.custLevelNum) && CartConstants.alipayV3()) {
                    return true;
                }

                if ("161000000140".equals(userInfo.custLevelNum) && CartConstants.alipayV4()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 商品主图智谷图开关
     */
    private static final String ZSD_A = "zsd_a";

    public static boolean isZSDOn() {
        // Only the exact value "1" turns a switch on; this one defaults to "1", so it is on when
        // no value is found, while FKYD defaults off.
        return "1".equals(getSwitchValue(ZSD_A, "1"));//默认1
    }

    /**
     * 购物车2反欺诈引导开关
     */
    private static final String CART2_FKYD = "cart2_fengkongyindao";

    public static boolean isFKYDOn() {
        return "1".equals(getSwitchValue(CART2_FKYD, "0"));//默认0
    }

    private static String getSwitchValue(String key, String defaultValue) {
        return SwitchManager.getInstance(TransactionApplication.getApplication()).getSwitchValue(key, defaultValue);
    }
}
