package com.mivaro.mobile.ebuy.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.pageroute.BasePageRouter;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;

/**
 * The scan screen as its routes open it: the camera (Robolectric's camera) hands it a preview
 * frame, the app's decoder reads the code and the screen acts on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class CaptureScreenTest {

    private BackendServer server;
    /** What the search page (module 34) was asked for. */
    private static Bundle searched;

    /** Stands for the search module: records the keyword it is routed with. */
    public static class SearchLikeModule extends Module {
        @Override
        public void registerRouter(ModuleManager moduleManager) {
            moduleManager.bindPageRouter(this, new BasePageRouter() {
                @Override
                public boolean route(Context context, int entranceType, int pageId, Bundle bundle) {
                    searched = bundle;
                    return pageId == 340000;
                }
            });
        }
    }

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        searched = null;
        ModuleManager manager = new ModuleManager(RuntimeEnvironment.getApplication()) {
            @Override
            public void buildModules() {
                // as the app's start registers it
                registerService("device_info", new DeviceInfoService());
                registerModule(33, new ModuleBarcode());
                registerModule(34, new SearchLikeModule());
            }
        };
        new ModuleBuilder().setModuleManager(manager).setDatabaseHelper(
                ((TestServicesApp) RuntimeEnvironment.getApplication()).getSuningDBHelper()).build().build();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        // a phone on silent: no beep
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the page through the app's router and starts the screen it asked for. */
    private static CaptureActivity open(int pageId, Bundle bundle) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Module.pageRouter(from, 0, pageId, bundle);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, started);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        CaptureActivity screen = controller.setup().get();
        screen.surfaceCreated(screen.surfaceHolder);
        return screen;
    }

    /** The camera shows a product barcode: a preview frame, luminance plane first. */
    private static void showToCamera(CaptureActivity screen, String code) throws Exception {
        Camera camera = screen.cameraManager.getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix matrix = new EAN13Writer().encode(code, BarcodeFormat.EAN_13, size.width, size.height / 2);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                frame[(y + size.height / 4) * size.width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void aScannedProductIsLookedUpAndSearchedForByName() throws Exception {
        final CaptureActivity screen = open(331001, new Bundle());
        showToCamera(screen, "9787111213826");
        waitFor(() -> searched != null);
        assertNotNull("no search", searched);
        assertEquals("Java programming book", searched.getString("keyword"));
    }
}
