package com.mivaro.mobile.snsm.host.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.version.ui.UpdatePrefKeys;
import com.mivaro.mobile.snsm.host.version.update.PackInfo;
import com.mivaro.mobile.snsm.host.version.update.PackQueryTask;
import com.mivaro.mobile.snsm.host.version.update.UpdateInfo;
import com.mivaro.mobile.snsm.host.version.update2.UpdateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = SuningApplication.class)
public class UpdateCheckTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theCheckAnswersTheNewerPackageFromTheServer() throws Exception {
        final AtomicReference<UpdateInfo> answer = new AtomicReference<UpdateInfo>();
        new PackQueryTask().query(new PackQueryTask.QueryCallback() {
            @Override
            public void onSuccess(UpdateInfo info) {
                answer.set(info);
            }

            @Override
            public void onFailure() {
            }
        });
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PackInfo pack = answer.get().getPackInfo();
        assertEquals("9.6.0", pack.getPackVersion());
        assertEquals(300, pack.getPackNVersion());
        assertTrue(pack.getResourceAddr().startsWith(backend.baseUrl()));

        // Saved where the download check reads the expected signature.
        UpdateUtils.saveUpdateInfo(pack);
        assertEquals(pack.getSign(), SuningSP.getInstance().getPreferencesVal(UpdatePrefKeys.APK_SIGN_KEY, ""));
        assertEquals(pack.getResourceAddr(), UpdateUtils.loadUpdateInfo().getResourceAddr());
    }
}
