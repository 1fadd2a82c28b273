/*
 * Drives the chat's media screens end to end under Robolectric: album, folder list, preview, image
 * pager, video player, voice rows, order list and the message box's mentions. Each test starts
 * from setUp, which signs a member in, points the MediaStore authority at the in-test Photos
 * provider and waits until the chat service is connected to the chat server. Tests build each
 * screen from the Intent the previous screen started, then hand its result back by hand through
 * receiveResult. Photos.ROWS and AlbumState.selectedItems are static and shared, so each is
 * cleared before it is used. Outgoing messages are read back from the chat server with agentGets.
 */
package com.mivaro.mobile.yunxin.activity;

import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.TestSupport;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.helper.FileUploadHelper;
import com.mivaro.mobile.yunxin.ui.album.AlbumState;
import com.mivaro.mobile.yunxin.ui.album.ImageItem;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.chat.ChatMorePanel;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.ui.utils.common.BitmapUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.ClickUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.PathUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.videosave.FileDownloader;
import com.mivaro.mobile.yunxin.ui.view.message.voice.BaseVoiceView;
import com.mivaro.mobile.yunxin.ui.view.textview.AtEditText;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import standin.backend.BackendServer;
import standin.backend.ChatServer;
import standin.backend.MessagesHandler;

/**
 * The chat's media screens, opened as the chat page opens them for a signed-in member whose chat
 * service is connected to the stand-in's chat server.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {

    /**
     * A fresh directory for each test, removed after it; photo() and the tests write their JPEG,
     * MP4 and AMR files here.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Started first in setUp and stopped last in tearDown, so every other piece of the fixture
     * runs while it is up.
     */
    private BackendServer server;
    private Application app;
    /**
     * Kept so that tearDown can destroy the chat service it created.
     */
    private ServiceController<YXBaseChatService> service;
    /**
     * The id the chat server knows the app by, read from the custno cookie after sign-in;
     * message() and agentGets address the chat with it.
     */
    private String chatUser;

    /** The device's photos as MediaStore lists them: path, bucket id, bucket name, date. */
    public static class Photos extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; each row is path, bucket id,
         * bucket name and date, in the order photo() adds them. setUp clears it, so rows never
         * carry over between tests.
         */
        static final List<Object[]> ROWS = new ArrayList<Object[]>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's own projection, so its column indexes line up with
            // whatever the album asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only image queries get rows; any other MediaStore path, such as a video query, gets
            // an empty cursor with the asked-for columns.
            if (!uri.getPath().contains("images")) {
                return cursor;
            }
            for (int i = 0; i < ROWS.size(); i++) {
                Object[] row = ROWS.get(i);
                Object[] values = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    String column = projection[c];
                    // Fills each asked-for column from the row. _id is the 1-based row index, so
                    // the third photo added gets 3. title is the file's name. Any column not named
                    // here is null.
                    values[c] = "_id".equals(column) ? i + 1 : "_data".equals(column) ? row[0]
                            : "bucket_id".equals(column) ? row[1] : "bucket_display_name".equals(column) ? row[2]
                            : "date_modified".equals(column) ? row[3] : "title".equals(column) ? new File((String) row[0]).getName() : null;
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The provider is read-only: insert returns null, and delete and update report 0 rows
         * changed.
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

    @Before
    public void setUp() throws Exception {
        // Order matters: the server must be up before sign-in, and the user info must be set
        // before the service is created, because the service connects as that user.
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        String member = TestSupport.signInMember(SuningApplication.getInstance().getUserService());
        // Cleared before the provider is registered, so a test's album sees only the photos that
        // test adds.
        Photos.ROWS.clear();
        // Registered under the authority "media", which MediaStore uris use, so the app's
        // MediaStore queries reach Photos.
        Robolectric.setupContentProvider(Photos.class, "media");
        // the chat service connects for the signed-in member (the app's start asks for it; the
        // host starts it here)
        YXUserInfo user = new YXUserInfo();
        user.custNum = member;
        YunxinChatConfig.getInstance(app).setUserInfo(user);
        // Read after sign-in, because the sign-in sets the cookie.
        chatUser = SuningCaller.getInstance().getCookieValue("custno");
        service = Robolectric.buildService(YXBaseChatService.class).create();
        // Starts the session login; the connection is then awaited on the chat server's side.
        ConnectionManager.getInstance().doSessionAuth();
        final ChatServer chat = MessagesHandler.chat();
        waitFor(() -> chat.isConnected(chatUser));
        // Checked again after waiting, so a connection that never came up fails here with its own
        // message.
        assertTrue("chat not connected", chat.isConnected(chatUser));
    }

    @After
    public void tearDown() throws Exception {
        // Torn down in reverse order of setUp: service, then chat, then server.
        service.destroy();
        TestSupport.releaseChat();
        server.stop();
    }


    /** A JPEG on the device, listed in the album under its folder. */
    private String photo(String name, String bucketId, String bucket, long date) throws Exception {
        // Each bucket gets its own subfolder named after the bucket's name, so Camera/cat.jpg and
        // Trip/beach.jpg can coexist.
        File file = new File(folder.getRoot(), bucket + "/" + name);
        file.getParentFile().mkdirs();
        // A small real image with one pixel set, so ImageIO writes a JPEG that the app and the
        // decoders can read.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, 0xFF3366);
        ImageIO.write(image, "jpg", file);
        // The date sets the album's order; with dates 2000 and 1000 the first photo sorts ahead of
        // the second.
        Photos.ROWS.add(new Object[]{file.getAbsolutePath(), bucketId, bucket, date});
        return file.getAbsolutePath();
    }

    /**
     * Works only for an Intent with an explicit component, because the class is loaded from that
     * component's name.
     */
    private <T extends Activity> T build(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // The theme is set before setup() runs the create, start and resume steps, because the
        // AppCompat screens need an AppCompat theme when their views inflate.
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    /** The chat with the agent of channel chan1, opened through its route. */
    private ChatActivity openChat() throws Exception {
        // The agent's greeting is sent first, so the chat has a message when it opens; the
        // assertion fails the test if the server did not take it.
        assertTrue(MessagesHandler.chat().sendToApp(chatUser, "agent1", "chan1", "How can I help?"));
        ConversationEntity conversation = new ConversationEntity();
        conversation.setChannelId("chan1");
        conversation.setContactId("agent1");
        conversation.setContactNo("agent1");
        conversation.setContactName("Parcel service");
        conversation.setChatId("chat1");
        // The conversation is saved before routing, so the chat page finds chan1's contact when it
        // opens.
        ConversationDao.saveConversation(app, conversation, false);
        Bundle bundle = new Bundle();
        bundle.putString("gId", "chan1");
        bundle.putString("shopName", "Parcel service");
        // The router starts the chat page on the application; the test takes that started Intent
        // and builds the screen itself.
        BaseModule.pageRouter(app, 0, 1078, bundle);
        return build(shadowOf(app).getNextStartedActivity());
    }

    /** Taps the chat's "more" button, then the panel's cell with that id. */
    private void tapTool(Activity chat, int itemId) throws Exception {
        // taps closer together than the tools' interval are dropped; each test's clock starts anew
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        // Runs the main thread's pending work before the tap, so the chat has settled.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        chat.findViewById(R.id.quick_ask_image).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the panel fills its grid once the keyboard is away
        final GridView grid = (GridView) chat.findViewById(R.id.gv_items);
        // The grid's adapter stays unset until the panel is shown.
        waitFor(() -> grid.getAdapter() != null);
        // Cells are found by their item id, not their position, so a tool is still found if the
        // panel shows its cells in another order.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((ChatMorePanel.MoreItem) grid.getAdapter().getItem(i)).getId() == itemId) {
                // The position is passed as the row id too.
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        // No cell with that id fails the test here.
        throw new AssertionError("no tool " + itemId);
    }

    /** The next message of that type the agent gets, while the app's main thread runs. */
    private static ChatServer.AgentMessage agentGets(String msgType) throws Exception {
        // A one-element array, because the lambda can only capture effectively final locals.
        final ChatServer.AgentMessage[] got = new ChatServer.AgentMessage[1];
        waitFor(() -> {
            // Each poll takes one message off the server's queue; a message of any other type is
            // dropped and not looked at again.
            ChatServer.AgentMessage next = MessagesHandler.chat().nextFromApp(10);
            if (next != null && msgType.equals(next.msgType)) {
                got[0] = next;
            }
            return got[0] != null;
        });
        return got[0];
    }

    @Test
    public void aPhotoPickedInTheAlbumReachesTheAgent() throws Exception {
        photo("cat.jpg", "10", "Camera", 2000);
        photo("dog.jpg", "10", "Camera", 1000);
        // The system permission is granted up front, so the only dialog left is the app's own
        // notice.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        ChatActivity chat = openChat();
        tapTool(chat, 0);
        // the app asks once before it first reads the storage, naming what asks
        ShadowLooper.idleMainLooper();
        assertTrue(TestSupport.holdsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "so that Customer-service chat can work"));
        agree();
        // Robolectric does not pass results between activities built separately, so the album is
        // built from the chat's started Intent and its result is handed back by hand.
        Intent albumIntent = shadowOf(chat).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), albumIntent.getComponent().getClassName());
        AlbumActivity album = build(albumIntent);
        GridView grid = (GridView) album.findViewById(R.id.myGrid);
        assertEquals(2, grid.getAdapter().getCount());
        // newest first: the dog is the second cell
        tick(grid, 1);
        album.findViewById(R.id.ok_button).performClick();
        assertTrue(album.isFinishing());
        // The album's result code and Intent go back into the chat's onActivityResult, which
        // uploads the photo and sends it.
        shadowOf(chat).receiveResult(albumIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        ChatServer.AgentMessage got = agentGets("101");
        assertNotNull("the agent got no picture", got);
        // the agent loads the picture from the address the upload gave
        try (InputStream in = new URL(got.content).openStream()) {
            assertNotNull(ImageIO.read(in));
        }
    }

    /** Agrees to the app's notice before its first use of a permission. */
    private void agree() {
        // The first idle shows the notice; the second runs whatever the positive button queued.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void tick(GridView grid, int position) {
        // The cell is built fresh with no view to reuse and is never attached to the grid; its
        // toggle's click still changes the album's selection, which the tests then read.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.toggle_button).performClick();
    }

    /** The album as the chat opens it (openGallery, then ActivityJumpUtils.openAlbum). */
    private AlbumActivity openAlbum(int max) throws Exception {
        // The selection is static and shared, so it is emptied before each album opens.
        AlbumState.selectedItems.clear();
        Intent intent = new Intent(app, AlbumActivity.class);
        intent.putExtra("is_show_video", false);
        // max limits how many photos can be ticked; theAlbumRefusesMoreThanItsLimit passes 1.
        intent.putExtra("KEY_SELECT_IAMGE_MAX_COUNT", max);
        return build(intent);
    }

    @Test
    public void aFolderPickedShowsItsPhotosInTheAlbum() throws Exception {
        photo("cat.jpg", "10", "Camera", 2000);
        photo("dog.jpg", "10", "Camera", 1000);
        photo("beach.jpg", "20", "Trip", 3000);
        AlbumActivity album = openAlbum(5);
        GridView grid = (GridView) album.findViewById(R.id.myGrid);
        // All three photos show at first, across both buckets.
        assertEquals(3, grid.getAdapter().getCount());
        album.findViewById(R.id.tx_photo).performClick();
        Intent filesIntent = shadowOf(album).getNextStartedActivity();
        ImageFileActivity files = build(filesIntent);
        GridView folders = (GridView) files.findViewById(R.id.fileGridView);
        assertEquals(2, folders.getAdapter().getCount());
        // The folder list's order is read from AlbumActivity.getAlbumFolders rather than assumed,
        // so the test clicks the Trip folder at whichever index it has.
        int trip = "Trip".equals(AlbumActivity.getAlbumFolders().get(0).bucketName) ? 0 : 1;
        folders.performItemClick(folders.getAdapter().getView(trip, null, folders), trip, trip);
        assertTrue(files.isFinishing());
        // The folder list's result goes back to the album, which then shows only that bucket.
        shadowOf(album).receiveResult(filesIntent, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        // Only beach.jpg is in the Trip bucket, so one cell remains.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(new File(folder.getRoot(), "Trip/beach.jpg").getAbsolutePath(),
                ((ImageItem) grid.getAdapter().getItem(0)).getImagePath());
        assertEquals("Trip", ((TextView) album.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void thePreviewSendsOnlyThePhotosLeftTicked() throws Exception {
        photo("cat.jpg", "10", "Camera", 2000);
        photo("dog.jpg", "10", "Camera", 1000);
        AlbumActivity album = openAlbum(5);
        GridView grid = (GridView) album.findViewById(R.id.myGrid);
        tick(grid, 0);
        tick(grid, 1);
        album.findViewById(R.id.tv_preview).performClick();
        Intent previewIntent = shadowOf(album).getNextStartedActivity();
        AlbumPreviewActivity preview = build(previewIntent);
        Button send = (Button) preview.findViewById(R.id.btn_preview_send);
        // The send button's count follows the selection: 2 after two ticks, 1 after the first page
        // is unticked.
        assertEquals("确定(2)", send.getText().toString());
        // the first page, the cat, is unticked
        preview.findViewById(R.id.btn_preview_selected).performClick();
        assertEquals("确定(1)", send.getText().toString());
        send.performClick();
        // The preview's result goes back to the album, which then finishes with RESULT_OK and
        // leaves the selection in AlbumState.
        shadowOf(album).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        // the album hands the chat what is left
        assertTrue(album.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertEquals(1, AlbumState.selectedItems.size());
        assertTrue(AlbumState.selectedItems.get(0).getImagePath().endsWith("dog.jpg"));
    }

    @Test
    public void theAlbumRefusesMoreThanItsLimit() throws Exception {
        photo("cat.jpg", "10", "Camera", 2000);
        photo("dog.jpg", "10", "Camera", 1000);
        AlbumActivity album = openAlbum(1);
        GridView grid = (GridView) album.findViewById(R.id.myGrid);
        tick(grid, 0);
        // With max 1, this second tick is refused: the selection stays at one, a toast names the
        // limit, and the button shows (1).
        tick(grid, 1);
        assertEquals(1, AlbumState.selectedItems.size());
        assertEquals(album.getString(R.string.only_choose_num, 1), ShadowToast.getTextOfLatestToast());
        assertEquals(album.getString(R.string.finish) + "(1)", ((Button) album.findViewById(R.id.ok_button)).getText().toString());
    }

    /** Finds the first view with that id in the chat's message list. */
    private static View find(View view, int id) {
        // Searches depth-first, parent before children, and returns the first match; null when no
        // view in the tree has the id.
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A message of the chat with the agent in channel chan1, kept as the app keeps it. */
    private MsgEntity message(int direct, String type, String content, String content1) {
        MsgEntity message = new MsgEntity();
        // A random id, so each message is distinct and can be found again by id.
        message.setMsgId(java.util.UUID.randomUUID().toString());
        message.setMsgDirect(direct);
        // A direct of 1 makes the message go from the agent to the member; any other value makes
        // it go from the member to the agent.
        message.setFrom(direct == 1 ? "agent1" : chatUser);
        message.setTo(direct == 1 ? chatUser : "agent1");
        message.setChannelId("chan1");
        // The chat id is built from the channel and chatUser.
        message.setChatId("chat-chan1-" + chatUser);
        message.setChatType("1");
        message.setMsgType(type);
        message.setMsgContent(content);
        message.setMsgContent1(content1);
        message.setMsgStatus(direct == 1 ? -1 : 1);
        message.setMsgTime(System.currentTimeMillis());
        // Stored in the app's database before the chat opens, so the chat lists it on open.
        ConversationDao.insertMessage(app, message);
        return message;
    }

    /** Puts the file on the chat's file server, as the chat's upload does; its address. */
    private String upload(String path) throws Exception {
        // One-element array so the anonymous callback can set it.
        final String[] url = new String[1];
        FileUploadHelper.uploadImage(app, path, null, new FileUploadHelper.UploadCallback() {
            @Override
            public void onUploadSuccess(String address) {
                url[0] = address;
            }

            @Override
            public void onUploadProgress(int percent) {
            }

            @Override
            public void onVideoUploaded(String videoUrl, String imgUrl) {
            }

            @Override
            public void onFailure() {
            }
        }, 1);
        // Only onUploadSuccess sets the address; a failure leaves it null.
        waitFor(() -> url[0] != null);
        return url[0];
    }

    @Test
    public void theAgentsPictureOpensInThePagerAndSaves() throws Exception {
        // the agent's picture is on the chat's file server
        final String url = upload(photo("parcel.jpg", "10", "Camera", 1000));
        // A message from the agent with empty content and the picture's address in its second
        // content field.
        message(1, "101", "", url);
        final ChatActivity chat = openChat();
        // Each poll runs the main thread for 100 ms, so the list can bind its rows while the test
        // waits.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return find(chat.getWindow().getDecorView(), R.id.chat_picture) != null;
        });
        find(chat.getWindow().getDecorView(), R.id.chat_picture).performClick();
        Intent pagerIntent = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pagerIntent.getComponent().getClassName());
        final ImagePagerActivity pager = build(pagerIntent);
        final ImageView image = (ImageView) find(pager.findViewById(R.id.pager), R.id.image);
        // The pager hides its loading view once the picture is in.
        waitFor(() -> pager.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        // The image view is tagged with the address it loaded.
        assertEquals(url, image.getTag());
        // saving it: the app asks before it first writes to the storage
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        pager.findViewById(R.id.btn_download).performClick();
        agree();
        // The expected file: the chat image folder, with a name derived from the address.
        final File saved = new File(PathUtils.getChatImageDirectory(), BitmapUtils2.getImageFileName(url));
        // Waits for the toast the save shows, matched by the start of its text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("图片保存在"));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void theAgentsVideoPlaysInThePlayer() throws Exception {
        // the agent's video is on the chat's file server
        File clip = folder.newFile("clip.mp4");
        // Eight bytes, which match the fileSize of 8 in the message below.
        java.nio.file.Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        final String url = upload(clip.getAbsolutePath());
        assertTrue(MessagesHandler.chat().sendToApp(chatUser, "agent1", "chan1", "122",
                "{\"fileUrl\":\"" + url + "\",\"fileSize\":\"8\",\"thumbnailUrl\":\"\"}"));
        final ChatActivity chat = openChat();
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return find(chat.getWindow().getDecorView(), R.id.play) != null;
        });
        find(chat.getWindow().getDecorView(), R.id.play).performClick();
        // off wifi the app asks before it downloads
        ShadowLooper.idleMainLooper();
        // Taps the dialog's button by its label.
        TestSupport.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        // The player starts only after the download ends, so the test waits for the started
        // Intent.
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent playIntent = shadowOf(chat).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), playIntent.getComponent().getClassName());
        // the player gets the downloaded copy of the agent's file
        String path = playIntent.getStringExtra("fileUrl");
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(clip.toPath()),
                java.nio.file.Files.readAllBytes(new File(path).toPath())));
        // ShadowMediaPlayer can play only data sources it knows; this gives the path a 3000 ms
        // duration and no delay before it is prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        VideoPlayActivity player = build(playIntent);
        // the device creates the surface; the player then prepares and starts
        SurfaceView surface = (SurfaceView) player.findViewById(R.id.play_surface);
        // Robolectric never creates the surface itself, so each registered callback gets
        // surfaceCreated, as the device would call it.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Read by field name, so renaming the player's mediaPlayer field breaks this line.
        MediaPlayer media = (MediaPlayer) ReflectionHelpers.getField(player, "mediaPlayer");
        assertTrue(media.isPlaying());
        // a tap closes the player
        player.findViewById(R.id.play_main).performClick();
        assertTrue(player.isFinishing());
    }

    /** The voice row of the chat that shows that message. */
    private static BaseVoiceView voiceRow(View view, String msgId) {
        // Matches on the bound message's id, so it finds the row showing that message and not just
        // any voice row.
        if (view instanceof BaseVoiceView
                && ((BaseVoiceView) view).message != null
                && msgId.equals(((BaseVoiceView) view).message.getMsgId())) {
            return (BaseVoiceView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BaseVoiceView found = voiceRow(((ViewGroup) view).getChildAt(i), msgId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theAgentsVoiceDownloadGoesToItsOwnMessage() throws Exception {
        File first = folder.newFile("first.amr");
        // The two clips differ in their last byte, so the two uploads are different files.
        java.nio.file.Files.write(first.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1});
        File second = folder.newFile("second.amr");
        java.nio.file.Files.write(second.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 2});
        final String firstUrl = upload(first.getAbsolutePath());
        final String secondUrl = upload(second.getAbsolutePath());
        final MsgEntity firstVoice = message(1, "121", "{\"fileUrl\":\"" + firstUrl + "\",\"fileDuration\":\"3\"}", "");
        final MsgEntity secondVoice = message(1, "121", "{\"fileUrl\":\"" + secondUrl + "\",\"fileDuration\":\"4\"}", "");
        final ChatActivity chat = openChat();
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return voiceRow(chat.getWindow().getDecorView(), firstVoice.getMsgId()) != null;
        });
        final BaseVoiceView row =
                voiceRow(chat.getWindow().getDecorView(), firstVoice.getMsgId());
        // a tap downloads the voice; its file is then the message's own
        final String local = FileDownloader.targetFile(firstUrl).getAbsolutePath();
        row.findViewById(R.id.item_voice_layout).performClick();
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // After the download, the message's fileUrl is rewritten to the local path.
            return local.equals(MessageUtils.getFileUrl(row.message.getMsgContent()));
        });
        assertEquals(local, MessageUtils.getFileUrl(row.message.getMsgContent()));
        // the row is reused for the other voice before a download for the first one ends
        ListView list = (ListView) chat.findViewById(R.id.xlistview);
        // Stays -1 if the second voice is not in the list.
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MsgEntity && secondVoice.getMsgId().equals(((MsgEntity) item).getMsgId())) {
                position = i;
            }
        }
        // Passing the row as the view to reuse; the assertion checks the adapter reused it and
        // rebound it to the second voice.
        assertTrue(list.getAdapter().getView(position, row, list) == row);
        // Taken before the late callback, so the check below looks at the message the row now
        // shows.
        final MsgEntity shown = row.message;
        assertEquals(secondVoice.getMsgId(), shown.getMsgId());
        // Delivers the first voice's download to the row after it has been rebound; the second
        // message's fileUrl must not change.
        row.onVoiceReceived(firstUrl, local);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(secondUrl, MessageUtils.getFileUrl(shown.getMsgContent()));
    }

    @Test
    public void anOrderChosenWithTheOrderToolReachesTheAgentAsItsCard() throws Exception {
        ChatActivity chat = openChat();
        tapTool(chat, 2);
        Intent ordersIntent = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatOrderListActivity.class.getName(), ordersIntent.getComponent().getClassName());
        final ChatOrderListActivity orders = build(ordersIntent);
        // the member's orders, from the orders part
        waitFor(() -> TestSupport.showsText(orders.getWindow().getDecorView(), "20002"));
        TestSupport.tap(orders.getWindow().getDecorView(), "20002");
        orders.findViewById(R.id.btn_confirm_chat_order).performClick();
        assertTrue(orders.isFinishing());
        shadowOf(chat).receiveResult(ordersIntent, shadowOf(orders).getResultCode(), shadowOf(orders).getResultIntent());
        ChatServer.AgentMessage card = agentGets("131");
        assertNotNull("the agent got no order card", card);
        // The card's content is JSON whose orderNo is the chosen order.
        assertEquals("20002", new org.json.JSONObject(card.content).getString("orderNo"));
    }

    @Test
    public void aMemberMentionedInTheMessageBoxIsNamedAndGoesWholeOnBackspace() throws Exception {
        ChatActivity chat = openChat();
        AtEditText box = (AtEditText) chat.findViewById(R.id.et_sendmessage);
        box.setText("@Alice hello");
        // The span covers indexes 0 to 7, the text "@Alice " with its trailing space, and is tied
        // to member id u1.
        box.getText().setSpan(box.new MentionSpan("u1", "@Alice "), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The mention's name is kept without the @ and the space.
        assertEquals("{u1=Alice}", box.getAtMembers().toString());
        // a backspace at the mention's end takes the whole mention
        box.getText().delete(6, 7);
        assertEquals("hello", box.getText().toString());
    }

    @Test
    public void aVideoWithoutItsFileDoesNotPlay() throws Exception {
        Intent intent = new Intent(app, VideoPlayActivity.class);
        // This path never exists in the test folder.
        intent.putExtra("fileUrl", new File(folder.getRoot(), "gone.mp4").getAbsolutePath());
        VideoPlayActivity player = build(intent);
        // The player finishes itself during setup when the file is missing, and shows the toast
        // checked below.
        assertTrue(player.isFinishing());
        assertEquals("找不到视频", ShadowToast.getTextOfLatestToast());
    }
}
