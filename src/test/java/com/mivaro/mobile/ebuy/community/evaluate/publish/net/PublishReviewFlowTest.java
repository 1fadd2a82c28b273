/*
 * Drives publishing a review with two album photos from start to end, drawing views for real so
 * that their pixels can be read. putPhoto writes solid-colour JPEGs to app storage and lists their
 * paths in MediaTable. The test then routes from a plain host activity to the publish page and
 * clicks through the picture dialog and the allow dialog. Each activity started for a result is
 * built from its recorded intent, and the result is fed back by hand. Last, it opens the review
 * list and reads the colours drawn in the posted review's images.
 */
package com.mivaro.mobile.ebuy.community.evaluate.publish.net;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.idleFor;
import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.CommodityEvaluateActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.CommunityPhotoAlbumActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.LocalImageSwitcherActivity;
import com.mivaro.mobile.module.BaseModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import standin.backend.BackendServer;

/**
 * Publishing a review with photos from the phone's album, through the screens: the publish page,
 * its picture dialog, the album, and the review list that shows the published review.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishReviewFlowTest {

    /** The phone's media table, with the photos the test put on its storage. */
    public static class MediaTable extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates and putPhoto share one table: one
         * "_data" column holding a file path a row, in the order the photos were added, and it
         * keeps growing across calls.
         */
        static MatrixCursor rows = new MatrixCursor(new String[]{"_data"});

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The same cursor object is returned on every query, so it is rewound to before the
            // first row; otherwise a second reader would start where the last one stopped.
            rows.moveToPosition(-1);
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The table is read-only: insert, delete and update change nothing and report nothing
         * done.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private BackendServer server;
    /**
     * Plain activity used only as the context for page routes; the test reads the intents it
     * starts back through its shadow.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, stopped again in tearDown.
        server = BackendServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void putPhoto(String name, int rgb) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        // Names carry folders such as "DCIM/Camera", which must exist before the write.
        file.getParentFile().mkdirs();
        // taken by the camera, not drawn by the app
        BufferedImage photo = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        Graphics g = photo.getGraphics();
        g.setColor(new java.awt.Color(rgb));
        g.fillRect(0, 0, 40, 40);
        // JPEG is lossy, so the colour read back later only roughly equals rgb; near allows for
        // that.
        ImageIO.write(photo, "jpg", file);
        MediaTable.rows.addRow(new Object[]{file.getPath()});
        // Registers the provider under the authority "media" again after each photo is added.
        Robolectric.setupContentProvider(MediaTable.class, "media");
    }

    /**
     * Depth-first search returning the first view with the id that is also shown, so hidden views
     * with the same id are passed over; null when none matches.
     */
    private static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The colour drawn at the middle of each shown view with that id. */
    private static List<Integer> colours(View root, int id, List<Integer> out) {
        if (root.getId() == id && root.isShown()) {
            // The bitmap matches the view's size and its centre pixel is sampled; a view with zero
            // width or height would make createBitmap throw. Matches are collected in tree order,
            // which the test takes as the order of the photos.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            out.add(shot.getPixel(root.getWidth() / 2, root.getHeight() / 2));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                colours(((ViewGroup) root).getChildAt(i), id, out);
            }
        }
        return out;
    }

    private static boolean near(int argb, int rgb) {
        // Shifts 0, 8 and 16 compare blue, green and red, and alpha is ignored; each channel may
        // differ by at most 24. Example: 0xffcc2222 against 0xd02020 differs by 4, 2 and 2, so it
        // is near.
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((argb >> shift & 0xff) - (rgb >> shift & 0xff)) > 24) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void photosFromTheAlbumGoWithThePublishedReview() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        putPhoto("DCIM/Camera/kettle.jpg", 0xd02020);
        putPhoto("DCIM/Camera/lid.jpg", 0x2040d0);
        Bundle extras = new Bundle();
        extras.putString("adId", "S100_SI100_O100_I100_000000010002_0_0_0070000001");
        BaseModule.pageRouter(host, 0, 1105, extras);
        final PublishMoreProEvaActivity publish = Robolectric.buildActivity(PublishMoreProEvaActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final View page = publish.getWindow().getDecorView();
        // Waits until the publish page's data manager holds two waiting items, then lets the main
        // looper run before clicking.
        waitFor(() -> publish.getDataManager().getPublishWaitItems().size() == 2);
        idleFor(300);

        // Add photos, then "Choose from the album" in the picture dialog, and allow the storage.
        shown(page, R.id.rl_eva_add_pic).performClick();
        idleFor(300);
        // The latest dialog is the picture chooser that the click just opened.
        Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(showsText(choose.getWindow().getDecorView(), "Choose from the album"));
        choose.findViewById(R.id.btn_picture_selectfrom_storage).performClick();
        idleFor(300);
        Dialog allow = ShadowDialog.getLatestDialog();
        // button1 is the positive button of the dialog shown after choosing the album.
        allow.findViewById(android.R.id.button1).performClick();
        idleFor(300);

        // The album was started for a result, so the test builds it from the recorded intent
        // itself.
        ShadowActivity.IntentForResult toAlbum = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(CommunityPhotoAlbumActivity.class.getName(), toAlbum.intent.getComponent().getClassName());
        CommunityPhotoAlbumActivity album = Robolectric.buildActivity(CommunityPhotoAlbumActivity.class, toAlbum.intent).setup().get();
        final GridView grid = (GridView) album.findViewById(R.id.gdv_pre_showpic);
        // At least two cells must be laid out before the first two are ticked.
        waitFor(() -> grid.getChildCount() > 1);
        grid.getChildAt(0).findViewById(R.id.community_photo_album_grid_check).performClick();
        grid.getChildAt(1).findViewById(R.id.community_photo_album_grid_check).performClick();
        album.findViewById(R.id.community_photo_album_ensure).performClick();
        assertTrue(album.isFinishing());
        // Hands the album's result code and intent back to the publish page against its original
        // request.
        shadowOf(publish).receiveResult(toAlbum.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        // The photos show on the page once the stand-in has them, and open full size when tapped.
        assertSoon(() -> shown(page, R.id.imageShow) != null);
        shown(page, R.id.imageShow).performClick();
        Intent preview = shadowOf(publish).getNextStartedActivity();
        assertEquals(LocalImageSwitcherActivity.class.getName(), preview.getComponent().getClassName());
        // The preview lists paths in pick order, kettle first, then lid.
        ArrayList<String> urls = (ArrayList<String>) preview.getSerializableExtra("urlList");
        assertTrue(urls.get(0).endsWith("DCIM/Camera/kettle.jpg"));
        assertTrue(urls.get(1).endsWith("DCIM/Camera/lid.jpg"));

        ((EditText) shown(page, R.id.edt_pro_content)).setText("Looks as in the picture");
        publish.findViewById(R.id.tv_right_btn).performClick();
        // The page finishes after the publish button; if the wait runs out first, the next assert
        // fails.
        waitFor(publish::isFinishing);
        assertTrue(publish.isFinishing());

        // The product's reviews now hold one with the two photos.
        Bundle product = new Bundle();
        product.putString("productCode", "000000010002");
        product.putString("shopId", "0070000001");
        // Routes to the product's review list with the product code and shop id.
        BaseModule.pageRouter(host, 0, 301123, product);
        CommodityEvaluateActivity reviews = Robolectric.buildActivity(CommodityEvaluateActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final View list = reviews.getWindow().getDecorView();
        assertSoon(() -> showsText(list, "Looks as in the picture"));
        assertTrue(showsText(list, "With pictures(1)"));
        assertSoon(() -> {
            List<Integer> shown = colours(list, R.id.riv_haseva_img, new ArrayList<Integer>());
            // Passes only when exactly two review images are drawn, red first and blue second,
            // each within near's tolerance.
            return shown.size() == 2 && near(shown.get(0), 0xd02020) && near(shown.get(1), 0x2040d0);
        });
    }
}
