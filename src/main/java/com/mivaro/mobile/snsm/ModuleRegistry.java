package com.mivaro.mobile.snsm;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.module.ModuleManager;

public class ModuleRegistry extends ModuleManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The modules in registration order: page router id and class. A module whose class is not in
     * the build yet is left out (and logged); every other one is registered.
     */
    static final Object[][] MODULES = {
            {10, "com.mivaro.mobile.snsm.host.ModuleEbuy"},
            {24, "com.mivaro.mobile.snsm.module.YunxinModule"},
            {11, "com.mivaro.mobile.ucwv.WebViewModule"},
            {25, "com.mivaro.mobile.ebuy.commodity.CommodityModule"},
            {27, "com.mivaro.mobile.snsm.module.ModuleTransaction"},
            {28, "com.mivaro.mobile.ebuy.member.ModuleMember"},
            {30, "com.mivaro.mobile.ebuy.community.ModuleCommunity"},
            {33, "com.mivaro.mobile.ebuy.barcode.ModuleBarcode"},
            {34, "com.mivaro.mobile.ebuy.SearchModule"},
            {35, "com.mivaro.mobile.ebuy.CategoryModule"},
            {37, "com.mivaro.mobile.snjsbhome.JsbHomeModule"},
            // JsbRedPacketModule and SigninModule are both registered under 50, with SigninModule
            // last.
            {50, "com.mivaro.mobile.redpacket.JsbRedPacketModule"},
            {50, "com.mivaro.mobile.yizhimai.signin.SigninModule"},
    };

    public ModuleRegistry(Application application) {
        super(application);
    }

    @Override
    public void buildModules() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (Object[] entry : MODULES) {
            Module module;
            try {
                module = (Module) Class.forName((String) entry[1]).newInstance();
            } catch (ClassNotFoundException e) {
                SuningLog.w("ModuleRegistry", "module not in the build: " + entry[1]);
                continue;
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            registerModule((Integer) entry[0], module);
        }
    }
}
