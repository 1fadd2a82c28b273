/*
 * Boots the app under Robolectric with the application class named in the config, then checks
 * three things: the application registered itself as the singleton, each listed module name
 * resolves through Module.getModule, and the user, location and device-info services exist once
 * start-up has run.
 */
package com.mivaro.mobile.snsm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.mivaro.mobile.module.Module;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SuningApplication.class)
public class SuningApplicationTest {

    @Test
    public void theStartRegistersEveryModuleAndItsServices() {
        SuningApplication app = (SuningApplication) RuntimeEnvironment.getApplication();

        assertSame(app, SuningApplication.getInstance());
        // A module that was not registered fails with its own name as the assertion message, so
        // the failure names the one module missing from the registry.
        for (String name : new String[]{"ModuleEbuy", "YunxinModule", "WebViewModule", "CommodityModule",
                "ModuleTransaction", "ModuleMember", "ModuleCommunity", "ModuleBarcode", "SearchModule",
                "CategoryModule", "JsbHomeModule", "JsbRedPacketModule", "SigninModule"}) {
            assertNotNull(name, Module.getModule(name));
        }
        assertNotNull(app.getUserService());
        assertNotNull(app.getLocationService());
        assertNotNull(app.getDeviceInfoService());
    }
}
