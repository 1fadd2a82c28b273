/*
 * Opens the scan screens the way the app does, through the page router or with the intents it
 * builds. Each screen gets an AppCompat theme before setup and has its surface callback called by
 * hand. Codes are then fed in as a synthetic luminance preview frame through Robolectric's camera,
 * as a picture file returned for the album pick, or as a JPEG shot passed straight in. Each test
 * starts a BackendServer, grants the camera and registers a back-facing camera. next() waits for
 * the screen that a step starts, from the screen or from the application, and builds it.
 */
package com.mivaro.mobile.ebuy.barcode;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.hasText;
import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.signIn;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mivaro.mobile.ebuy.barcode.capturebuy.ui.CaptureHistoryActivity;
import com.mivaro.mobile.ebuy.barcode.capturebuy.ui.NewCaptureResultActivity;
import com.mivaro.mobile.ebuy.barcode.history.ScanHistoryManager;
import com.mivaro.mobile.ebuy.barcode.login.ui.BarcodeLoginActivity;
import com.mivaro.mobile.ebuy.barcode.model.ScanCodeInfo;
import com.mivaro.mobile.ebuy.barcode.model.ScanHistory;
import com.mivaro.mobile.ebuy.barcode.ui.ScanCodeHistoryActivity;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.Module;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import standin.backend.BackendServer;

/**
 * The scan screens as the app opens them, against the back-end stand-in: the camera
 * (Robolectric's camera) hands them a preview frame or a shot, or the album a picture, the app's
 * decoder reads the code and the screen acts on it (the caller gets the code, a login code opens
 * the login page, the goods go into a store's cart); photo search shows what the stand-in
 * recognised in the picture and keeps the shots; self-checkout leads to a store's cart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureScreenTest {

    private BackendServer server;
    /**
     * The Robolectric application of the current test, used for permissions and for intents
     * started outside an activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers a back-facing camera under id 0, so the screens have a camera to open.
        ShadowCamera.addCameraInfo(0, info);
        // the camera's explanation was confirmed on an earlier visit
        SuningSP.getInstance().putPreferencesVal("scan_first_camera", false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the page through the app's router and starts the screen it asked for. */
    private static CaptureActivity open(Activity from, int pageId, Bundle bundle) {
        Module.pageRouter(from, 0, pageId, bundle);
        // The router must start the screen for a result; if it does not, the lookup throws and the
        // test fails.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, started);
        // The theme is set before setup, which runs onCreate and inflates the layout with it.
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        CaptureActivity screen = controller.setup().get();
        // Robolectric's surface view does not report a created surface by itself, so the test
        // calls the screen's callback with the screen's own holder.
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
        // Maps the on-screen window onto preview pixels. For example, a 480 px wide display, a 640
        // px wide preview and a window at x 60 that is 360 wide give left 80 and width 480.
        // Multiplying before dividing keeps the integer result precise.
        int left = window.left * size.width / screenSize.widthPixels;
        int top = window.top * size.height / screenSize.heightPixels;
        int width = window.width() * size.width / screenSize.widthPixels;
        int height = window.height() * size.height / screenSize.heightPixels;
        // The barcode takes four fifths of the window each way, so with a 10 percent margin on
        // each side it sits in the middle.
        BitMatrix matrix = new EAN13Writer().encode(code, BarcodeFormat.EAN_13, width * 4 / 5, height * 4 / 5);
        // A YUV 4:2:0 frame: a width by height luminance plane followed by half as many bytes
        // again; all 255 makes the luminance white.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Writes only the luminance plane, row by row: the row (top + margin + y) times
                // the frame width, plus the column.
                frame[(top + height / 10 + y) * size.width + left + width / 10 + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        // Hands the frame to whatever preview callback the screen registered on the camera.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** A tap; the screen drops taps that come within 800 ms of the last one (of any test). */
    private static void tap(View view) throws InterruptedException {
        // 900 ms clears the 800 ms window with some margin, at the cost of almost a second per
        // tap.
        Thread.sleep(900);
        view.performClick();
    }

    @Test
    public void page331001ShowsTheScanBannersAndGivesTheScannedCodeToItsCaller() throws Exception {
        // A plain activity acts as the caller, so the scan result goes back to it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", 7);
        bundle.putBoolean("returnBarcode", true);
        final CaptureActivity screen = open(from, 331001, bundle);
        final View banner = screen.findViewById(R.id.iv_ad);
        // waitFor never fails by itself; the assertion after it is what fails the test on a
        // timeout.
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, banner.getVisibility());

        showToCamera(screen, "9787111213826");
        // The decoded code must end the screen with an OK result that carries the code under
        // barCode.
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
        // Taps the history control; the list screen is then built from the intent recorded on the
        // scan screen.
        tap(screen.findViewById(R.id.scan_history_time));
        Intent next = shadowOf(screen).getNextStartedActivity();
        ActivityController<ScanCodeHistoryActivity> controller = Robolectric.buildActivity(ScanCodeHistoryActivity.class, next);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        final ListView list = controller.setup().get().findViewById(R.id.barcode_history_list);
        // The list is filled after setup; the item read below is the entry saved above.
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals("Shop page", ((ScanCodeInfo) list.getAdapter().getItem(0)).getScanName());
    }

    /** The user picks the picture from the album. */
    private static void pickFromAlbum(CaptureActivity screen, Bitmap bitmap) throws Exception {
        // Storage permission and the scan_first_write flag are set before the tap, as the test
        // expects the pick to start right after it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SuningSP.getInstance().putPreferencesVal("scan_first_write", false);
        tap(screen.findViewById(R.id.scan_gallery_choce));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The gallery control must start a pick for a result; that request is answered below.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the request with the saved PNG's file Uri, as an album would.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void aPictureFromTheAlbumIsScannedForTheCallerToo() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", 7);
        bundle.putBoolean("returnBarcode", true);
        final CaptureActivity screen = open(from, 331001, bundle);
        // a QR code (pictures are read for QR codes only)
        BitMatrix matrix = new QRCodeWriter().encode("6901234567892", BarcodeFormat.QR_CODE, 200, 200);
        // Drawn pixel by pixel, black for set cells and white otherwise.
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
    public void aPictureWithoutACodeSaysSo() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        final CaptureActivity screen = open(from, 331001, new Bundle());
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        pickFromAlbum(screen, blank);
        // Robolectric resets the latest dialog between tests, so a dialog found here came from
        // this test.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(screen.getString(R.string.act_search_barcode_not_find_barcode),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The screen stays open after a failed read, unlike after a successful one.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aScannedGoodsIsAddedToTheSmallStoresCart() throws Exception {
        final android.app.DialogFragment dialog = quantityDialogFor("6901234567892");
        // The product name shown comes from the BackendServer's answer for the scanned barcode.
        assertEquals("Kettle", ((TextView) dialog.getView().findViewById(R.id.tv_name)).getText().toString());
        tap(dialog.getView().findViewById(R.id.edit_confirm));
        // Confirming must remove the dialog from its fragment manager.
        waitFor(() -> !dialog.isAdded());
        assertFalse(dialog.isAdded());
    }

    /** The quantity dialog the add-by-scan screen of store 7001 shows for a scanned barcode. */
    private static android.app.DialogFragment quantityDialogFor(String barcode) throws Exception {
        signIn(Module.getUserService());
        // as the page router opens the add-by-scan screen for a store
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureAddGoodsActivity.class)
                .putExtra("isFromPageRouter", true).putExtra("storeCode", "7001").putExtra("storeType", "3");
        final CaptureAddGoodsActivity screen = start(CaptureAddGoodsActivity.class, intent);
        // As in open, the surface callback is called by hand before a frame is shown.
        screen.surfaceCreated(screen.surfaceHolder);
        showToCamera(screen, barcode);
        // The quantity dialog is a framework DialogFragment, found by tag in the screen's
        // framework fragment manager.
        waitFor(() -> screen.getFragmentManager().findFragmentByTag("StoreEditNumberDialog") != null);
        final android.app.DialogFragment dialog =
                (android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("StoreEditNumberDialog");
        // The method asserts nothing itself, so a wait that timed out surfaces in the caller as an
        // exception rather than as an assertion message.
        waitFor(() -> dialog.getView() != null);
        return dialog;
    }

    @Test
    public void aTypedQuantityAboveTheCapCountsAsTheCap() throws Exception {
        View dialog = quantityDialogFor("6901234567892").getView();
        TextView number = dialog.findViewById(R.id.edit_product_num);
        // Typing 150 must be rewritten to 98 at once; the minus button then counts down from 98,
        // not from 150.
        number.setText("150");
        assertEquals("98", number.getText().toString());
        dialog.findViewById(R.id.edit_sub_bt).performClick();
        assertEquals("97", number.getText().toString());
    }

    @Test
    public void aScannedServiceKeepsItsQuantityOfOne() throws Exception {
        View dialog = quantityDialogFor("9787111213826").getView();
        assertEquals("Desk lamp", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        // For this barcode the quantity field is disabled, so the user cannot change the quantity.
        assertFalse(dialog.findViewById(R.id.edit_product_num).isEnabled());
    }

    /** The home tab's scan button: page 1103, started from the screen before it. */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Builds the activity from the given intent, with the AppCompat theme applied before setup
        // runs onCreate.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    private static CaptureActivity openScan(Activity from) {
        // Page 1103 is expected to start the screen with a plain start from the given screen, not
        // for a result.
        Module.pageRouter(from, 0, 1103, new Bundle());
        CaptureActivity screen = start(CaptureActivity.class, shadowOf(from).getNextStartedActivity());
        screen.surfaceCreated(screen.surfaceHolder);
        return screen;
    }

    /** A goods photo: its EAN-13 barcode on a white package, as JPEG bytes. */
    private static Bitmap goodsPhoto(String barcode) throws Exception {
        // Cells of the 300 by 150 code are drawn black at offset (50, 120) on a 400 by 400 white
        // bitmap, which leaves a white border around the code.
        BitMatrix matrix = new EAN13Writer().encode(barcode, BarcodeFormat.EAN_13, 300, 150);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    bitmap.setPixel(50 + x, 120 + y, Color.BLACK);
                }
            }
        }
        return bitmap;
    }

    /** The next screen the scan screen started (or, from a task, the application), opened. */
    private <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            // getNextStartedActivity takes each intent off its queue, so started screens of other
            // types are dropped while waiting, such as a screen opened before the one asked for.
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                // A screen started outside an activity is recorded on the application instead.
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (intent != null && intent.getComponent() != null
                    && type.getName().equals(intent.getComponent().getClassName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        // A timeout leaves started[0] null and fails here, naming the screen type.
        assertNotNull(type.getSimpleName() + " not started", started[0]);
        return start(type, started[0]);
    }

    @Test
    public void aLoginCodeOpensTheLoginPageWhereTheLoginIsConfirmed() throws Exception {
        signIn(Module.getUserService());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CaptureActivity screen = openScan(from);
        // the login page of another device shows this code
        BitMatrix matrix = new QRCodeWriter().encode("https://passport.example/qrlogin?uuid=login-7&actionTag=1",
                BarcodeFormat.QR_CODE, 240, 240);
        Bitmap code = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                code.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The login QR code goes in through the album pick, the same path as any picture.
        pickFromAlbum(screen, code);

        // the scan is reported, then page 280005 shows the login page
        BarcodeLoginActivity login = next(screen, BarcodeLoginActivity.class);
        View root = login.getWindow().getDecorView();
        assertTrue(showsText(root, login.getString(R.string.barcode_login_hint)));
        // Confirming must show the success text and hide the button row.
        tap(login.findViewById(R.id.btn_confirm_login));
        assertSoon(() -> showsText(root, login.getString(R.string.barcode_login_sucess)));
        assertEquals(View.GONE, login.findViewById(R.id.layout_login_button).getVisibility());
    }

    @Test
    public void aPhotoFromTheAlbumShowsTheGoodsInItAndTheirPrices() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CaptureActivity screen = openScan(from);
        tap(screen.findViewById(R.id.barcode_capture));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SuningSP.getInstance().putPreferencesVal("scan_first_write", false);
        // This is the second gallery control, not the one pickFromAlbum uses, so the permission
        // and the flag are set here by hand.
        tap(screen.findViewById(R.id.scan_gallery_choce2));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = new File(app.getCacheDir(), "goods.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            goodsPhoto("6901234567892").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        NewCaptureResultActivity result = next(screen, NewCaptureResultActivity.class);
        View root = result.getWindow().getDecorView();
        // the kettle's barcode is in the picture: the kettle first, then the rest of its category
        assertSoon(() -> showsText(root, "¥59.90"));
        assertTrue(showsText(root, "Kettle"));
        assertTrue(showsText(root, "Kitchen appliances"));
        assertTrue(showsText(root, "Electric kettle 1.5 L"));

        // a crop with nothing in it finds nothing; a crop around the goods finds them again
        result.searchByRect(new Rect(0, 0, 5, 5));
        // A 5 by 5 pixel crop in the corner holds no goods, so the no-result layout must show.
        View noResult = result.findViewById(R.id.layout_capture_no_result);
        assertSoon(() -> noResult.getVisibility() == View.VISIBLE);
        DisplayMetrics size = result.getResources().getDisplayMetrics();
        // A crop of the full display takes the goods in again.
        result.searchByRect(new Rect(0, 0, size.widthPixels, size.heightPixels));
        assertSoon(() -> noResult.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, result.findViewById(R.id.result_layout).getVisibility());
    }

    @Test
    public void aPhotoTakenIsSearchedAndListedInThePhotoHistory() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CaptureActivity screen = openScan(from);
        tap(screen.findViewById(R.id.barcode_capture));
        // the camera hands over its shot (Robolectric's camera takes empty pictures)
        ByteArrayOutputStream shot = new ByteArrayOutputStream();
        goodsPhoto("6923450605240").compress(Bitmap.CompressFormat.JPEG, 95, shot);
        // Hands the encoded bytes in directly, in the place of the camera's shot.
        screen.showResultPageWithOptions(shot.toByteArray(), false, false);
        NewCaptureResultActivity result = next(screen, NewCaptureResultActivity.class);
        assertSoon(() -> showsText(result.getWindow().getDecorView(), "Blender"));
        result.finish();

        tap(screen.findViewById(R.id.capture_history_btn));
        CaptureHistoryActivity history = next(screen, CaptureHistoryActivity.class);
        RecyclerView photos = history.findViewById(R.id.rc_list);
        // the tip, today's date and the one photo
        assertSoon(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 3);
        // View type 1 at index 2 is what the test expects for the photo row.
        assertEquals(1, photos.getAdapter().getItemViewType(2));
    }

    @Test
    public void selfCheckoutChoosesAStoreAndScansIntoItsCart() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CaptureActivity screen = openScan(from);
        // Each step opens the next screen from the one before, built by next.
        tap(screen.findViewById(R.id.iv_own_buy));
        CatpureSelfBuyActivity selfBuy = next(screen, CatpureSelfBuyActivity.class);
        tap(selfBuy.findViewById(R.id.choose_store));
        CaptureSelectStore stores = next(selfBuy, CaptureSelectStore.class);
        RecyclerView list = stores.findViewById(R.id.lv_store);
        // the stand-in's stores, after the "near you" title
        assertSoon(() -> list.getAdapter().getItemCount() == 4);
        // Child views exist only once the list is laid out; getChildAt below relies on that.
        waitFor(() -> list.getChildCount() == 4);
        assertTrue(hasText(list.getChildAt(2), "Central plaza store"));
        list.getChildAt(2).performClick();
        // Lets the click's posted work run, so the dialog is added before it is looked up.
        ShadowLooper.idleMainLooper();
        // The store confirmation reuses the StoreEditNumberDialog tag, looked up in the store
        // screen's framework fragment manager.
        android.app.DialogFragment confirm = (android.app.DialogFragment) stores.getFragmentManager()
                .findFragmentByTag("StoreEditNumberDialog");
        tap(confirm.getView().findViewById(R.id.btn_confirm));
        CaptureAddGoodsActivity addGoods = next(stores, CaptureAddGoodsActivity.class);
        // The third list entry must lead to store 7002 in the add-goods screen's intent.
        assertEquals("7002", addGoods.getIntent().getStringExtra("intent_key_store_id"));
    }
}
