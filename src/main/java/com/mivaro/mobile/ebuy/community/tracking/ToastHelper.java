/*
 * Shows a toast from a string resource or from text through the shared toaster, using the module
 * application as context after touching the ModuleCommunity singleton.
 */
package com.mivaro.mobile.ebuy.community.tracking;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.module.Module;

public class ToastHelper {
    public static void showToast(int textRes) {
        ModuleCommunity.getInstance();
        SuningToaster.showMessage(Module.getApplication(), textRes);
    }

    public static void showToast(CharSequence text) {
        ModuleCommunity.getInstance();
        SuningToaster.showMessage(Module.getApplication(), text);
    }

}
