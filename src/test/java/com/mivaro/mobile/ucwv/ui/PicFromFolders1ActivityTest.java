/*
 * Drives PicFromFolders1Activity through its picture flow against a BackendServer. Started with an
 * upload address and a limit, the page opens the folder picker for a result. It receives the
 * picked file paths, uploads them, and finishes with a result. pick fakes the picker's answer and
 * waits until the page finishes. The tests then read the result code and extras from the
 * activity's shadow.
 */
package com.mivaro.mobile.ucwv.ui;

import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.TestServicesApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class PicFromFolders1ActivityTest {

    /** Picks the files in the folder picker and waits for the page to answer. */
    private static ShadowActivity pick(String serverUrl, File... files) throws Exception {
        // The upload address and the most pictures that may be chosen travel as extras of the
        // intent that starts the page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicFromFolders1Activity.class);
        intent.putExtra("serverUrl", serverUrl);
        intent.putExtra("pic_max_num_can_choose", 3);
        Activity page = Robolectric.buildActivity(PicFromFolders1Activity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(page);
        // After setup() the page has already started the folder picker for a result, so the next
        // started-for-result entry is that picker; its picnum must repeat the limit of 3.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(PicFromFolders1Activity.FOLDERS_ACTIVITY, picker.getComponent().getClassName());
        assertEquals(3, picker.getIntExtra("picnum", 0));
        HashSet<String> selected = new HashSet<>();
        for (File file : files) {
            selected.add(file.getPath());
        }
        // The picker's answer is faked with request code 4354 and the chosen paths as a HashSet
        // under "selected". The page then uploads and finishes on its own, so the test polls
        // isFinishing rather than checking at once.
        shadow.receiveResult(picker, 4354, new Intent().putExtra("selected", selected));
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        return shadow;
    }

    private static File file(String name, byte[] data) throws Exception {
        // The bytes are written into the application's cache directory so each picked path names a
        // real file the page can read.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
        return file;
    }

    @Test
    public void pickedPicturesAreUploadedAndTheirServerUrlsAnswered() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            ShadowActivity shadow = pick(server.baseUrl() + "/pages.example/upload", file("a.jpg", new byte[]{1, 2, 3}));
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            // On success the result carries the uploaded picture's address on the server under
            // picsUrlOnServer.
            assertTrue(shadow.getResultIntent().getStringExtra("picsUrlOnServer").endsWith("/uploaded/1"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aFailedUploadOrNoPictureAnswersNothing() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            // the address answers 404
            ShadowActivity shadow = pick(server.baseUrl() + "/pages.example/no-upload", file("b.jpg", new byte[]{4}));
            assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
            // Picking no files at all also ends in RESULT_CANCELED, even against the working
            // upload address.
            assertEquals(Activity.RESULT_CANCELED, pick(server.baseUrl() + "/pages.example/upload").getResultCode());
        } finally {
            server.stop();
        }
    }
}
