/*
 * Drives the barcode and scan-login tasks against a local BackendServer that is started for each
 * test and stopped after it. Each code is first drawn as Code 128 bars into a camera-style frame
 * and read back through HPSFacade.decode, so a check covers decoding as well as the task's request
 * and parsing. TestSupport.run runs each task and returns its result object, and the assertions
 * read the parsed model from getData. The network caller and HPSFacade are both initialised with
 * the Robolectric application before any task runs.
 */
package com.mivaro.mobile.ebuy.barcode.task;

import static com.mivaro.mobile.TestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.mivaro.hps.entrance.HPSFacade;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.area.model.StoreMain;
import com.mivaro.mobile.ebuy.barcode.model.StoreAddCartModel;
import com.mivaro.mobile.ebuy.barcode.model.StoreProductModel;
import com.mivaro.mobile.ebuy.barcode.util.StoreQueryErrorMapper;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/**
 * Add by scan and scan login, from a scanned code to the store's answer (stand-in back end).
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTasksTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, stopped in tearDown, so a test's requests go to a server
        // started for that test.
        server = BackendServer.start();
        SuningCaller.getInstance().init(RuntimeEnvironment.getApplication());
        HPSFacade.init(RuntimeEnvironment.getApplication());
        HPSFacade.setRect(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A preview frame (luminance plane, then chroma) showing the code. */
    private static String scan(String code) throws Exception {
        // The width of 400 is a minimum: the writer may return a wider matrix, so the frame size
        // comes from the matrix and not from these literals.
        BitMatrix matrix = new Code128Writer().encode(code, BarcodeFormat.CODE_128, 400, 120);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // One luminance byte per pixel, then half as many chroma bytes, which are left at zero.
        // For a 400 by 120 matrix that is 48000 plus 24000, or 72000 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // A set module (a bar) becomes dark 0, and a gap becomes bright 255, in the
                // luminance plane only.
                frame[y * width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        // getData is the decoded text, and the tests pass it on in place of the literal code.
        return HPSFacade.decode(frame, width, height, null).getData();
    }

    @Test
    public void scannedGoodsAreFoundAndGoIntoTheSmallStoreCart() throws Exception {
        String barcode = scan("6901234567892");

        SuningNetResult found = run(new BarCodeProductTask("", "7001", barcode));
        StoreProductModel product = (StoreProductModel) found.getData();
        assertTrue(product.isSmallStore);
        assertEquals("0", product.result);
        assertEquals("Kettle", product.commodityName);

        // The quantity "2" comes back as carCount 2, and errorCode "1" is the outcome this test
        // expects for an accepted add.
        SuningNetResult added = run(new AddToCartTask("7001", product.commodityCode, barcode, "2", "1", product.serviceFlag));
        StoreAddCartModel cart = (StoreAddCartModel) added.getData();
        assertEquals("1", cart.errorCode);
        assertEquals(2, cart.carCount);
    }

    @Test
    public void aScannedProductCodeGivesTheGoodsNameAndAnUnknownOneFails() throws Exception {
        SuningNetResult known = run(new GoodInfoTask(scan("9787111213826")));
        assertEquals("Desk lamp", ((com.mivaro.mobile.ebuy.barcode.model.GoodInfo) known.getData()).getGoodCode());

        // A ten-digit code that the server does not know gives a result whose isSuccess is false.
        // It does not throw.
        assertFalse(run(new GoodInfoTask(scan("1234567890"))).isSuccess());
    }

    @Test
    public void theScanScreenGetsItsBannersByMode() throws Exception {
        com.mivaro.mobile.ebuy.barcode.model.ModelGroup group =
                (com.mivaro.mobile.ebuy.barcode.model.ModelGroup) run(new HomeAdTask()).getData();
        // The tests read the banner models by position: the first by its code, the second by its
        // first tag's link.
        assertEquals("sysgg", group.getFirstModel().modelFullCode);
        assertTrue(group.getSecondModel().getTags().get(0).getLinkUrl().endsWith("scan/ar.html"));
        // no photo-search top banner is on offer
        assertEquals(null, group.getFifthModel());
    }

    @Test
    public void moreThanTheLimitOfOneGoodsIsRefused() throws Exception {
        // The same call as an accepted add, but with quantity "16", comes back with errorCode "2".
        SuningNetResult added = run(new AddToCartTask("7001", "000000000100000004", "6923450605240", "16", "1", "0"));
        assertEquals("2", ((StoreAddCartModel) added.getData()).errorCode);
    }

    @Test
    public void aStoreSearchSendsTheWholeWordsAmpersandAndAll() throws Exception {
        assertEquals("Central plaza store",
                ((java.util.List<StoreMain>) run(new StoreSearchTask("025", "plaza")).getData()).get(0).storeName);
        // no store is called "plaza & station"
        SuningNetResult found = run(new StoreSearchTask("025", "plaza & station"));
        // If the ampersand cut the query short, the server would see only "plaza " and could
        // return the Central plaza store. A successful but empty list shows that the whole text
        // arrived.
        assertTrue(found.isSuccess());
        assertTrue(((java.util.List<StoreMain>) found.getData()).isEmpty());
    }

    @Test
    public void anUnknownStoreGivesItsOwnMessage() throws Exception {
        // Store "9999" gets a product model with flag "0", and its errorCode maps to the
        // store-specific failure string.
        StoreProductModel product = (StoreProductModel) run(new BarCodeProductTask("", "9999", "6901234567892")).getData();
        assertEquals("0", product.flag);
        assertEquals(R.string.store_product_query_fail_2, StoreQueryErrorMapper.getStoreQueryErrorMessageId(product.errorCode));
    }

    @Test
    public void aLoginCodeIsScannedOnceAndConfirmedOnlyWhenSignedIn() throws Exception {
        JSONObject first = (JSONObject) run(new QrLoginTask("uuid-42", true)).getData();
        assertEquals("0", first.optString("res_code"));
        // Scanning the same uuid a second time gets "3" where the first scan got "0", so the
        // server keeps the scan between calls within one test.
        JSONObject again = (JSONObject) run(new QrLoginTask("uuid-42", true)).getData();
        assertEquals("3", again.optString("res_code"));

        // Nobody is signed in here, so confirming asks for a sign-in first.
        assertEquals("1", run(new com.mivaro.mobile.ebuy.barcode.login.task.ScanLoginTask("uuid-42")).getData());
    }
}
