package com.mivaro.mobile.ebuy.barcode;

import static com.mivaro.mobile.TestSupport.signIn;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mivaro.hps.entrance.HPSFacade;
import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.ebuy.barcode.history.ScanHistoryManager;
import com.mivaro.mobile.ebuy.barcode.model.ScanCodeInfo;
import com.mivaro.mobile.ebuy.barcode.model.ScanHistory;
import com.mivaro.mobile.ebuy.barcode.ui.ScanCodeHistoryActivity;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;

import standin.backend.BackendServer;

/**
 * The scan screens as the app opens them, against the back-end stand-in: the camera
 * (Robolectric's camera) hands them a preview frame, or the album a picture, the app's decoder
 * reads the code and the screen acts on it (the caller gets the code, the goods go into a store's
 * cart); the scan history lists earlier scans.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class CaptureScreenTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // as the app's start does
        HPSFacade.init(RuntimeEnvironment.getApplication());
        ModuleManager manager = new ModuleManager(RuntimeEnvironment.getApplication()) {
            @Override
            public void buildModules() {
                // as the app's start registers it
                registerService("device_info", new DeviceInfoService());
                registerService("user", ((TestServicesApp) RuntimeEnvironment.getApplication()).getUserService());
                registerModule(33, new ModuleBarcode());
            }
        };
        DatabaseHelper db = ((TestServicesApp) RuntimeEnvironment.getApplication()).getSuningDBHelper();
        // the app's tables, as SuningApplication sets them up
        db.setDatabaseListener(com.mivaro.mobile.snsm.host.database.DatabaseHelper.getInstance());
        new ModuleBuilder().setModuleManager(manager).setDatabaseHelper(db).build().build();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        // the camera's explanation was confirmed on an earlier visit
        SuningSP.getInstance().putPreferencesVal("scan_first_camera", false);
        // a phone on silent: no beep
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the page through the app's router and starts the screen it asked for. */
    private static CaptureActivity open(Activity from, int pageId, Bundle bundle) {
        Module.pageRouter(from, 0, pageId, bundle);
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, started);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        CaptureActivity screen = controller.setup().get();
        screen.surfaceCreated(screen.surfaceHolder);
        return screen;
    }

    /**
     * The camera shows a product barcode in the middle of the scan window: a preview frame
     * (luminance first), the screen's window scaled onto it.
     */
    private static void showToCamera(CaptureBaseActivity screen, String code) throws Exception {
        Camera camera = screen.getTorchController().getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        Rect window = screen.getFramingRect();
        DisplayMetrics screenSize = screen.getResources().getDisplayMetrics();
        int left = window.left * size.width / screenSize.widthPixels;
        int top = window.top * size.height / screenSize.heightPixels;
        int width = window.width() * size.width / screenSize.widthPixels;
        int height = window.height() * size.height / screenSize.heightPixels;
        BitMatrix matrix = new EAN13Writer().encode(code, BarcodeFormat.EAN_13, width * 4 / 5, height * 4 / 5);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                frame[(top + height / 10 + y) * size.width + left + width / 10 + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** A tap; the screen drops taps that come within 800 ms of the last one (of any test). */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(900);
        view.performClick();
    }

    @Test
    public void page331001ShowsTheScanBannersAndGivesTheScannedCodeToItsCaller() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", 7);
        bundle.putBoolean("returnBarcode", true);
        final CaptureActivity screen = open(from, 331001, bundle);
        final View banner = screen.findViewById(R.id.iv_ad);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, banner.getVisibility());

        showToCamera(screen, "9787111213826");
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("9787111213826", shadowOf(screen).getResultIntent().getStringExtra("barCode"));
    }

    @Test
    public void theHistoryButtonListsTheEarlierScans() throws Exception {
        // as a scanned link is saved (ScanCodeAnalysis)
        ScanHistoryManager.getInstance().saveHistory(new ScanHistory("Shop page", "https://m.shop.example/a.html", "", "100"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CaptureActivity screen = open(from, 331001, new Bundle());
        tap(screen.findViewById(R.id.scan_history_time));
        Intent next = shadowOf(screen).getNextStartedActivity();
        ActivityController<ScanCodeHistoryActivity> controller = Robolectric.buildActivity(ScanCodeHistoryActivity.class, next);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        final ListView list = controller.setup().get().findViewById(R.id.barcode_history_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals("Shop page", ((ScanCodeInfo) list.getAdapter().getItem(0)).getScanName());
    }

    /** The user picks the picture from the album. */
    private static void pickFromAlbum(CaptureActivity screen, Bitmap bitmap) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SuningSP.getInstance().putPreferencesVal("scan_first_write", false);
        tap(screen.findViewById(R.id.scan_gallery_choce));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureFromTheAlbumIsScannedForTheCallerToo() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", 7);
        bundle.putBoolean("returnBarcode", true);
        final CaptureActivity screen = open(from, 331001, bundle);
        // a QR code (pictures are read for QR codes only)
        BitMatrix matrix = new QRCodeWriter().encode("6901234567892", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        pickFromAlbum(screen, bitmap);
        waitFor(screen::isFinishing);
        assertEquals("6901234567892", shadowOf(screen).getResultIntent().getStringExtra("barCode"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureWithoutACodeSaysSo() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        final CaptureActivity screen = open(from, 331001, new Bundle());
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        pickFromAlbum(screen, blank);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(screen.getString(R.string.act_search_barcode_not_find_barcode),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aScannedGoodsIsAddedToTheSmallStoresCart() throws Exception {
        signIn(((TestServicesApp) RuntimeEnvironment.getApplication()).getUserService());
        // as the page router opens the add-by-scan screen for a store
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureAddGoodsActivity.class)
                .putExtra("isFromPageRouter", true).putExtra("storeCode", "7001").putExtra("storeType", "3");
        ActivityController<CaptureAddGoodsActivity> controller = Robolectric.buildActivity(CaptureAddGoodsActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        final CaptureAddGoodsActivity screen = controller.setup().get();
        screen.surfaceCreated(screen.surfaceHolder);

        showToCamera(screen, "6901234567892");
        waitFor(() -> screen.getFragmentManager().findFragmentByTag("StoreEditNumberDialog") != null);
        final android.app.DialogFragment dialog =
                (android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("StoreEditNumberDialog");
        waitFor(() -> dialog.getView() != null);
        assertEquals("Mineral water 550ml", ((TextView) dialog.getView().findViewById(R.id.tv_name)).getText().toString());
        tap(dialog.getView().findViewById(R.id.edit_confirm));
        waitFor(() -> !dialog.isAdded());
        assertFalse(dialog.isAdded());
    }
}
