/*
 * Tests the photo-picking screens against MediaTable, a provider that answers the device's media
 * queries from paths the test writes. It returns the flat list of photos, or one row for each
 * folder when the query asks for a count. setUp registers ModuleCommunity in a fresh module
 * manager so that page routes resolve. Each test then writes photos with putPhotos and builds each
 * screen from the intent the previous one started. Results are passed back by hand with
 * receiveResult. The cases cover picking through folders, the limit on picks, and ticks and open
 * previews kept across a device turn.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.content.Intent;
import android.database.MatrixCursor;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.module.ModuleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class CommunityPhotoAlbumActivityTest {

    /** The device's media table, as the test fills it: its photos, or its albums with their counts. */
    public static class MediaTable extends ContentProvider {
        /**
         * Replaced by a fresh cursor on each putPhotos call; paths keeps the same files in order
         * for the grouped query.
         */
        static MatrixCursor rows;
        static final ArrayList<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The projection decides the shape: any query that lists "count(_id) as count" gets
            // grouped album rows, and every other query gets the flat rows.
            if (!java.util.Arrays.asList(projection).contains("count(_id) as count")) {
                return rows;
            }
            // One row an album (the photo's folder), with its first photo and how many it holds.
            java.util.LinkedHashMap<String, ArrayList<String>> albums = new java.util.LinkedHashMap<>();
            // LinkedHashMap keeps folders in the order each is first met in paths.
            for (String path : paths) {
                // Grouped by parent folder name: "Camera/a.jpg" and "Camera/c.jpg" fall under
                // "Camera", and "Shots/b.png" under "Shots".
                String album = new File(path).getParentFile().getName();
                if (!albums.containsKey(album)) {
                    albums.put(album, new ArrayList<String>());
                }
                albums.get(album).add(path);
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "bucket_display_name", "count"});
            for (java.util.Map.Entry<String, ArrayList<String>> album : albums.entrySet()) {
                // _id counts 1, 2, … in row order, _data is the folder's first photo and count is
                // its size. For a, b, c this gives (1, …/Camera/a.jpg, Camera, 2) and (2,
                // …/Shots/b.png, Shots, 1).
                cursor.addRow(new Object[]{cursor.getCount() + 1, album.getValue().get(0), album.getKey(), album.getValue().size()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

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

    @Before
    public void setUp() {
        // The cast holds because @Config makes TestServicesApp the application.
        TestServicesApp app = (TestServicesApp) RuntimeEnvironment.getApplication();
        // The first build yields the ModuleManager and the second builds its modules, registering
        // ModuleCommunity under 30.
        new ModuleBuilder().setModuleManager(new ModuleManager(app) {
            @Override
            public void buildModules() {
                registerModule(30, new ModuleCommunity());
            }
        }).setDatabaseHelper(app.getSuningDBHelper()).build().build();
    }

    /** Puts the photos on the device's storage and in its media table, newest first. */
    private static void putPhotos(String... names) throws Exception {
        File root = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
        // Cleared so that each test's grouped query sees only its own photos.
        MediaTable.paths.clear();
        for (String name : names) {
            File file = new File(root, name);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // Three arbitrary bytes, not a real image; only the paths are read by these tests.
            out.write(new byte[]{1, 2, 3});
            out.close();
            cursor.addRow(new Object[]{file.getPath()});
            MediaTable.paths.add(file.getPath());
        }
        MediaTable.rows = cursor;
        Robolectric.setupContentProvider(MediaTable.class, "media");
    }

    @Test
    public void page301122ListsTheAlbumsAndReturnsThePhotoPickedInOne() throws Exception {
        putPhotos("Camera/a.jpg", "Shots/b.png", "Camera/c.jpg");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putInt("picnum", 3);
        extras.putInt("requestCode", 5);
        // The route is given a limit of 3 photos and request code 5 and starts the folder list for
        // a result from host.
        Module.pageRouter(host, 0, 301122, extras);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        PicFoldersActivity folders = Robolectric.buildActivity(PicFoldersActivity.class, started.intent).setup().get();
        ListView albums = (ListView) folders.findViewById(R.id.lv_folder);
        // Three photos in two folders give two rows, as MediaTable groups them.
        assertEquals(2, albums.getAdapter().getCount());
        View camera = albums.getChildAt(0);
        assertEquals("Camera", ((TextView) camera.findViewById(R.id.tv_folder_name)).getText().toString());
        assertEquals("2", ((TextView) camera.findViewById(R.id.tv_image_num)).getText().toString());

        // Clicking the Camera row starts the multi-select grid for a result.
        albums.performItemClick(camera, 0, 0);
        ShadowActivity.IntentForResult toGrid = shadowOf(folders).getNextStartedActivityForResult();
        PicGalleryMultiSelectActivity gallery = Robolectric.buildActivity(PicGalleryMultiSelectActivity.class, toGrid.intent).setup().get();
        GridView grid = (GridView) gallery.findViewById(R.id.gdv_pre_showpic);
        waitFor(() -> grid.getChildCount() > 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        View confirm = findText(gallery.getWindow().getDecorView(), "Confirm");
        confirm.performClick();
        // Confirm on the grid must end with result code 4354; the folder list then receives it,
        // finishes and passes on the same code.
        assertEquals(4354, shadowOf(gallery).getResultCode());
        shadowOf(folders).receiveResult(toGrid.intent, 4354, shadowOf(gallery).getResultIntent());
        assertTrue(folders.isFinishing());
        assertEquals(4354, shadowOf(folders).getResultCode());
        java.util.Set<String> picked = (java.util.Set<String>) shadowOf(folders).getResultIntent().getSerializableExtra("selected");
        assertEquals(1, picked.size());
        // Exactly one photo was picked, and it came from the Camera folder.
        assertTrue(picked.iterator().next().contains("/Camera/"));
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text; null if none.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tick(GridView grid, int position) {
        // Builds a fresh cell through the adapter with no recycled view instead of reading a
        // laid-out child, so any position can be ticked whether or not it is on screen.
        android.view.View cell = grid.getAdapter().getView(position, null, grid);
        cell.findViewById(R.id.community_photo_album_grid_check).performClick();
    }

    @Test
    public void picksPhotosAndReturnsTheirPaths() throws Exception {
        putPhotos("Camera/a.jpg", "Shots/b.png", "Camera/c.jpg");
        Intent intent = new Intent().putExtra("picnum", 2);
        ActivityController<CommunityPhotoAlbumActivity> controller =
                Robolectric.buildActivity(CommunityPhotoAlbumActivity.class, intent).setup();
        CommunityPhotoAlbumActivity activity = controller.get();
        GridView grid = (GridView) activity.findViewById(R.id.gdv_pre_showpic);
        waitFor(() -> grid.getAdapter().getCount() >= 3);
        // Waits until the adapter holds at least three photos, then requires exactly three.
        assertEquals(3, grid.getAdapter().getCount());

        tick(grid, 0);
        tick(grid, 2);
        // A third pick is over the limit of 2 and is refused.
        tick(grid, 1);
        TextView ensure = (TextView) activity.findViewById(R.id.community_photo_album_ensure);
        // The label ending in "(2)" shows the count stayed at 2 after the refused third pick.
        assertTrue(ensure.getText().toString().endsWith("(2)"));

        ensure.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(4354, shadowOf(activity).getResultCode());
        ArrayList<String> selected = shadowOf(activity).getResultIntent().getStringArrayListExtra("selected");
        assertEquals(2, selected.size());
        assertTrue(selected.get(0).endsWith("Camera/a.jpg"));
        // Results come back in grid order: a at 0, then c at 2; b at 1 was the refused pick.
        assertTrue(selected.get(1).endsWith("Camera/c.jpg"));
    }

    @Test
    public void photosUntickedInThePreviewStayUntickedWhenTheDeviceTurns() throws Exception {
        putPhotos("Camera/a.jpg", "Shots/b.png", "Camera/c.jpg");
        Intent intent = new Intent().putExtra("picnum", 3);
        CommunityPhotoAlbumActivity album = Robolectric.buildActivity(CommunityPhotoAlbumActivity.class, intent).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.gdv_pre_showpic);
        waitFor(() -> grid.getAdapter().getCount() >= 3);
        tick(grid, 0);
        tick(grid, 1);
        tick(grid, 2);
        // The preview button starts the preview for a result, holding the three ticked photos.
        album.findViewById(R.id.community_photo_album_preview).performClick();
        ShadowActivity.IntentForResult toPreview = shadowOf(album).getNextStartedActivityForResult();
        ActivityController<CommunityPhotoAlbumPreviewActivity> preview =
                Robolectric.buildActivity(CommunityPhotoAlbumPreviewActivity.class, toPreview.intent).setup();
        ViewPager pager = (ViewPager) preview.get().findViewById(R.id.community_photo_album_preview_view_pager);
        // One page for each ticked photo.
        waitFor(() -> pager.getChildCount() == 3);
        // The second photo is unticked, then the device turns and the screen is made anew.
        pager.getChildAt(1).findViewById(R.id.community_photo_album_preview_checkbox).performClick();
        // recreate destroys and rebuilds the activity, so every later read goes through
        // preview.get() for the new instance.
        preview.recreate();

        TextView ensure = (TextView) preview.get().findViewById(R.id.community_photo_album_ensure);
        // "(2)" after recreation shows the untick was kept.
        assertTrue(ensure.getText().toString().endsWith("(2)"));
        ensure.performClick();
        assertEquals(11, shadowOf(preview.get()).getResultCode());
        // The preview ends with code 11; the album takes it back and sets its own result, holding
        // a and c only.
        shadowOf(album).receiveResult(toPreview.intent, 11, shadowOf(preview.get()).getResultIntent());
        ArrayList<String> selected = shadowOf(album).getResultIntent().getStringArrayListExtra("selected");
        assertEquals(2, selected.size());
        assertTrue(selected.get(0).endsWith("Camera/a.jpg"));
        assertTrue(selected.get(1).endsWith("Camera/c.jpg"));
    }

    @Test
    public void theBigPhotoPreviewStaysOpenWhenTheDeviceTurns() throws Exception {
        putPhotos("Camera/a.jpg", "Shots/b.png", "Camera/c.jpg");
        Intent intent = new Intent().putExtra("picnum", 3);
        CommunityPhotoAlbumActivity album = Robolectric.buildActivity(CommunityPhotoAlbumActivity.class, intent).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.gdv_pre_showpic);
        waitFor(() -> grid.getAdapter().getCount() >= 3);
        tick(grid, 0);
        // An item click with no view at position 0 opens the full-size preview for a result.
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult toPreview = shadowOf(album).getNextStartedActivityForResult();
        ActivityController<CommunityPhotoAlbumPreviewTotalActivity> preview =
                Robolectric.buildActivity(CommunityPhotoAlbumPreviewTotalActivity.class, toPreview.intent).setup();
        preview.recreate();

        // After recreation the preview must still be open, not finishing.
        assertFalse(preview.get().isFinishing());
        preview.get().findViewById(R.id.community_photo_album_ensure).performClick();
        assertEquals(11, shadowOf(preview.get()).getResultCode());
        ArrayList<CommunityPhotoAlbumGridItemInfo> picked =
                shadowOf(preview.get()).getResultIntent().getParcelableArrayListExtra("previewData");
        assertEquals(1, picked.size());
        assertTrue(picked.get(0).getPhotoPath().endsWith("Camera/a.jpg"));
    }
}
