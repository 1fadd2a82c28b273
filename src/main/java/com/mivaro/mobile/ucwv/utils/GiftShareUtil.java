package com.mivaro.mobile.ucwv.utils;

import android.text.TextUtils;

import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.ucwv.ui.title.ShareInfo;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

/**
 * Whether a page's share shows as a gift share (a share with a gift text, while the "Share2"
 * switch is on).
 */
public class GiftShareUtil {

    public static boolean isShowGiftShare(ShareInfo shareInfo) {
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.giftContent)) {
            return false;
        }
        if (Module.getApplication() == null) {
            return true;
        }
        return "1".equals(SwitchManager.getInstance(Module.getApplication()).getSwitchValue("Share2", "1"));
    }
}
