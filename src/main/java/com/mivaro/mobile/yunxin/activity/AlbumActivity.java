/*
 * Lets the user pick images or videos from the device gallery and returns the choice to the
 * caller. AlbumHelper supplies the folder list and the flat media list, and AlbumGridAdapter shows
 * them in a grid. Each toggle goes through the listener from bindGridListener, which edits the
 * shared static AlbumState.selectedItems list and refreshes the finish and preview controls. The
 * folder picker, clip screen and preview screen are started for a result with separate request
 * codes, and onActivityResult routes each reply. When the intent's "from" extra is "modifyHeader",
 * the bottom bar is hidden and picking one image goes straight to the clip screen.
 */
package com.mivaro.mobile.yunxin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.AlbumGridAdapter;
import com.mivaro.mobile.yunxin.ui.album.AlbumHelper;
import com.mivaro.mobile.yunxin.ui.album.AlbumState;
import com.mivaro.mobile.yunxin.ui.album.ImageBucket;
import com.mivaro.mobile.yunxin.ui.album.ImageItem;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method and listener first asks PatchProxy whether the call is handled elsewhere; when the
 * result's isSupported is true, the method returns at once (with the patched result where one is
 * returned) and its own body is skipped.
 */
public class AlbumActivity extends SuningBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Bitmap bitmap = null;
    private String TAG = "AlbumActivity";
    private GridView gridView;
    private AlbumGridAdapter adapter;
    private Button okButton;
    private boolean showVideo;
    private Intent intent;
    /**
     * Static so the folder screen can read it through getAlbumFolders; onActivityResult indexes it
     * with selectedFolderPos.
     */
    private static List<ImageBucket> albumFolders;
    private ArrayList<ImageItem> imageList;
    /**
     * Upper bound on selected items; 5 unless the starting intent supplies another value, read in
     * readMaxCount.
     */
    private int maxCount = 5;
    private Context mContext;
    private TextView previewText;
    private Button originalButton;
    /**
     * The three request codes tell onActivityResult which child screen replied; they must stay
     * distinct.
     */
    private int albumRequestCode = 12;
    private int clipRequestCode = 13;
    private int previewRequestCode = 14;
    private SuningBaseActivity thisActivity;
    /**
     * Written from outside through setSelectedFolderPos; -1 means no folder chosen, and any value
     * outside the folder list's range is ignored when read.
     */
    private static int selectedFolderPos = -1;//文件夹选取idx
    /**
     * An empty title leaves the heading unchanged in onActivityResult.
     */
    private static String albumTitle = "";
    private String from;
    private TextView titleText;
    /**
     * Starts false and flips on each tap of the original-size control; its value is mirrored into
     * AlbumState.
     */
    private boolean sendOriginal = false;

    /**
     * Holds null until initViews runs on some instance.
     */
    public static List<ImageBucket> getAlbumFolders() {
        return albumFolders;
    }

    public static void setSelectedFolderPos(int pos) {
        selectedFolderPos = pos;
    }

    public static void setAlbumTitle(String title) {
        albumTitle = title;
    }

    /**
     * Order matters here: initViews creates the adapter and buttons that bindGridListener and
     * updateFinishButton use, and readMaxCount must run before any toggle can be checked against
     * the limit.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21385, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_album, true);
        thisActivity = this;
        mContext = activity;
        from = getIntent().getStringExtra("from");
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plugin_camera_no_pictures);
        // Resets the shared original-size flag to false for this session, since sendOriginal has
        // just been initialised to false.
        AlbumState.setSelectionActive(sendOriginal);
        initViews();
        readMaxCount();
        bindGridListener();
        updateFinishButton();
    }

    /**
     * 取消选择
     *
     */
    private void cancelSelection() {
        // Clears the shared selection before finishing, so the next album screen starts with
        // nothing picked; the back key, by contrast, finishes without clearing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21386, new Class[0], Void.TYPE).isSupported)
            return;
        AlbumState.selectedItems.clear();
        finish();
    }

    /**
     * Loads media through AlbumHelper, wires the header and bottom bar, and builds the grid over
     * the full media list.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21387, new Class[0], Void.TYPE).isSupported)
            return;
        AlbumHelper helper = AlbumHelper.getInstance();
        helper.init(mContext);

        showVideo = getIntent().getBooleanExtra("is_show_video", false);
        // The "is_show_video" extra, default false, is passed to both queries so the folders and
        // the flat list include videos only when asked.
        albumFolders = helper.getImageBuckets(showVideo);
        SuningLog.d(TAG, albumFolders.toString());
        // This list object is the one given to the adapter and later refilled in place when a
        // folder is picked.
        imageList = helper.getMediaItems(showVideo);

        LinearLayout backLayout = (LinearLayout) this.findViewById(R.id.btn_back);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new AlbumClickListener());
        TextView txPhoto = (TextView) findViewById(R.id.tx_photo);
        txPhoto.setVisibility(View.VISIBLE);
        txPhoto.setOnClickListener(new AlbumClickListener());
        titleText = (TextView) this.findViewById(R.id.title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getString(R.string.all_album_title));
        ImageView yi = (ImageView) this.findViewById(R.id.navi_yi);
        yi.setVisibility(View.GONE);
        Button todo = (Button) this.findViewById(R.id.btn_right);
        todo.setVisibility(View.GONE);
        TextView cancelTx = (TextView) this.findViewById(R.id.tx_title_calcel);
        cancelTx.setVisibility(View.VISIBLE);
        cancelTx.setOnClickListener(new CancelClickListener());

        RelativeLayout bottomLayout = (RelativeLayout) this.findViewById(R.id.bottom_layout);
        previewText = (TextView) this.findViewById(R.id.tv_preview);
        previewText.setOnClickListener(previewClickListener);
        originalButton = (Button) this.findViewById(R.id.btn_photo_riginal);
        LinearLayout originalLayout = (LinearLayout) this.findViewById(R.id.ll_photo_original);
        originalLayout.setOnClickListener(originalClickListener);
        TextView originalLabel = (TextView) this.findViewById(R.id.textView1);


        // One Intent is reused for every child launch and for the result sent back, so extras set
        // earlier stay on it for later launches.
        intent = new Intent();

        gridView = (GridView) findViewById(R.id.myGrid);
        // The adapter receives the shared selection list, so items already chosen earlier can show
        // as selected.
        adapter = new AlbumGridAdapter(activity, imageList,
                AlbumState.selectedItems);
        gridView.setAdapter(adapter);
        TextView myText = (TextView) findViewById(R.id.myText);
        // When the media list is empty, the grid shows the myText view instead.
        gridView.setEmptyView(myText);
        okButton = (Button) findViewById(R.id.ok_button);


        // The label carries the count when anything is already chosen, e.g. two items give the
        // finish string followed by "(2)".
        if (AlbumState.selectedItems.size() > 0) {
            String finishText = getResources().getString(R.string.finish) + "(" + AlbumState.selectedItems.size() + ")";
            okButton.setText(finishText);
        } else {
            okButton.setText(getResources().getString(R.string.finish));
        }


        // A null "from" falls to the else branch, because equals is called on the literal.
        if ("modifyHeader".equals(from)) {
            bottomLayout.setVisibility(View.GONE);
            originalButton.setVisibility(View.GONE);
            originalLabel.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            originalButton.setVisibility(View.VISIBLE);
            originalLabel.setVisibility(View.VISIBLE);
        }
        okButton.setOnClickListener(new OkClickListener());
    }

    /**
     * Leaves maxCount at its default when there is no intent or the extra is missing; any
     * exception while reading is swallowed and the default kept.
     */
    private void readMaxCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21388, new Class[0], Void.TYPE).isSupported)
            return;
        if (getIntent() == null) {
            return;
        }
        try {
            maxCount = getIntent().getIntExtra("KEY_SELECT_IAMGE_MAX_COUNT", maxCount);
        } catch (Exception e) {
        }
    }

    /**
     * Installs the toggle callback that decides whether a tapped grid cell may become selected.
     */
    private void bindGridListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21389, new Class[0], Void.TYPE).isSupported)
            return;
        adapter.setOnItemClickListener(new AlbumGridAdapter.ItemToggleListener() {
            @Override
            public void onToggle(ToggleButton toggleButton, final int position, boolean isChecked, Button chooseBt) {
                if (PatchProxy.proxy(new Object[]{toggleButton, new Integer(position), new Byte(isChecked ? (byte) 1 : (byte) 0), chooseBt}, this, changeQuickRedirect, false, 21399, new Class[]{ToggleButton.class, Integer.TYPE, Boolean.TYPE, Button.class}, Void.TYPE).isSupported)
                    return;
                // The position indexes imageList, which after a folder pick holds only that
                // folder's items.
                ImageItem item = imageList.get(position);

                // Checks run in order: a check that would exceed maxCount is reverted first, then
                // an over-long item is refused (durations above 300999; 300999 itself passes), and
                // only then is the toggle applied. At the limit the tapped item is passed to
                // deselectImage, and the toast appears only when that item was not already
                // selected.
                if (AlbumState.selectedItems.size() >= maxCount && isChecked) {
                    toggleButton.setChecked(false);
                    chooseBt.setSelected(false);
                    boolean deselect = deselectImage(item);
                    if (!deselect) {
                        thisActivity.displayToast(getResources().getString(R.string.only_choose_num,maxCount));

                    }
                } else if (item.getDuration() > 300000 + 999) {//时长超过上限的视频不可选
                    toggleButton.setChecked(false);
                    chooseBt.setSelected(false);
                    thisActivity.displayToast("视频过大，无法选择");
                } else {
                    // The selected flag is stored on the item itself; addSelectedImages relies on
                    // it to rebuild the shared list.
                    item.setSelected(isChecked);
                    if (isChecked) {
                        chooseBt.setSelected(true);
                        toggleButton.setChecked(true);
                        //如果是修改头像 直接跳到剪切头像页面
                        if ("modifyHeader".equals(from)) {
                            // Header mode keeps exactly one item: the shared list is replaced by
                            // this item and the grid redrawn before opening the clip screen.
                            AlbumState.selectedItems.clear();
                            AlbumState.selectedItems.add(item);
                            adapter.notifyDataSetChanged();
                            intent.setClassName(thisActivity, "com.mivaro.mobile.yunxin.activity.ClipPictureActivity");
                            intent.putExtra("from", "album");
                            launchActivityAnimated(intent, clipRequestCode);
                        } else {
                            // Copies every flagged item of the current list into the shared
                            // selection, not just the tapped one.
                            addSelectedImages();
                        }
                    } else {
                        // Removal goes by the item at this position; the item's own flag was
                        // already cleared above.
                        AlbumState.selectedItems.remove(imageList
                                .get(position));
                        chooseBt.setSelected(false);
                        toggleButton.setChecked(false);
                    }

                    // Preview is enabled only if at least one selected item has duration 0. E.g.
                    // durations [5000, 0]: the first pass disables it, the second enables it and
                    // breaks; with [5000] it stays disabled.
                    if (okButton != null) {
                        if (AlbumState.selectedItems.size() > 0) {
                            String finishText = getResources().getString(R.string.finish) + "(" + AlbumState.selectedItems.size() + ")";
                            okButton.setText(finishText);
                            okButton.setEnabled(true);
                            for (int i = 0; i < AlbumState.selectedItems.size(); i++) {
                                if (AlbumState.selectedItems.get(i).getDuration() == 0) {
                                    previewText.setEnabled(true);
                                    previewText.setTextColor(0xFFFF5500);
                                    break;
                                } else {
                                    previewText.setEnabled(false);
                                    previewText.setTextColor(0xFF222222);
                                }
                            }
                        } else {
                            okButton.setText(getResources().getString(R.string.finish));
                            okButton.setEnabled(false);
                            previewText.setEnabled(false);
                            previewText.setTextColor(0xFF222222);
                        }
                    }
                }
            }
        });
    }

    /**
     * Adds flagged items of imageList to the shared selection; the contains check keeps an item
     * from being added twice when this runs after each toggle.
     */
    private void addSelectedImages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21390, new Class[0], Void.TYPE).isSupported)
            return;
        if (imageList != null && !imageList.isEmpty()) {
            for (ImageItem entry : imageList) {
                if (entry.isSelected()) {
                    if (!AlbumState.selectedItems.contains(entry)) {
                        AlbumState.selectedItems.add(entry);
                    }
                }
            }
        }
    }

    /**
     * Returns true and refreshes the finish button only when the item was in the selection; false
     * leaves everything unchanged.
     */
    private boolean deselectImage(ImageItem image) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{image}, this, changeQuickRedirect, false, 21391, new Class[]{ImageItem.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (AlbumState.selectedItems.contains(image)) {
            AlbumState.selectedItems.remove(image);
            updateFinishButton();
            return true;
        }
        return false;
    }

    /**
     * Unlike the toggle listener, this enables preview whenever anything is selected, regardless
     * of durations. Both views are checked through okButton alone, since initViews sets both.
     */
    public void updateFinishButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21392, new Class[0], Void.TYPE).isSupported)
            return;
        if (okButton != null) {
            if (AlbumState.selectedItems.size() > 0) {
                String finishText = getResources().getString(R.string.finish) + "(" + AlbumState.selectedItems.size() + ")";
                okButton.setText(finishText);
                okButton.setEnabled(true);
                previewText.setEnabled(true);
                previewText.setTextColor(0xFFFF5500);
            } else {
                okButton.setText(getResources().getString(R.string.finish));
                okButton.setEnabled(false);
                previewText.setEnabled(false);
                previewText.setTextColor(0xFF222222);
            }
        }
    }

    /**
     * Opens the folder screen; the reply comes back under albumRequestCode.
     */
    public class AlbumClickListener implements View.OnClickListener {
        private AlbumClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21401, new Class[]{View.class}, Void.TYPE).isSupported)
                return;
            // Passing "from" lets the folder screen know whether header mode is active.
            intent.setClass(thisActivity, ImageFileActivity.class);
            intent.putExtra("from", from);
            launchActivityAnimated(intent, albumRequestCode);
        }
    }

    /**
     * Finishes the pick: in header mode it opens the clip screen, otherwise it returns RESULT_OK;
     * the selection itself stays in AlbumState rather than in the intent.
     */
    public class OkClickListener implements View.OnClickListener {
        private OkClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21400, new Class[]{View.class}, Void.TYPE).isSupported)
                return;
            if ("modifyHeader".equals(from)) {
                intent.setClassName(thisActivity, "com.mivaro.mobile.yunxin.activity.ClipPictureActivity");
                intent.putExtra("from", "album");
                launchActivityAnimated(intent, clipRequestCode);
            } else {
                // The class is set on the result intent, but the caller receives it only as result
                // data.
                intent.setClass(thisActivity, ChatActivity.class);
                setResultCompat(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Hooked to the header cancel text; drops the whole selection and closes.
     */
    public class CancelClickListener implements View.OnClickListener {
        private CancelClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21402, new Class[]{View.class}, Void.TYPE).isSupported)
                return;
            cancelSelection();
        }
    }

    /**
     * Opens the preview screen with the current original-size flag; its reply is handled under
     * previewRequestCode.
     */
    private View.OnClickListener previewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21397, new Class[]{View.class}, Void.TYPE).isSupported)
                return;
            // Read from AlbumState rather than from sendOriginal; the two stay equal because only
            // originalClickListener and onCreate write them.
            intent.putExtra("preview_isoriginal", AlbumState.isSelectionActive());
            intent.setClass(thisActivity, AlbumPreviewActivity.class);
            launchActivityAnimated(intent, previewRequestCode);
        }
    };

    /**
     * Toggles between sending original-size files and not, keeping the field, AlbumState and the
     * button image in step.
     */
    private View.OnClickListener originalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21398, new Class[]{View.class}, Void.TYPE).isSupported)
                return;
            sendOriginal = !sendOriginal;
            AlbumState.setSelectionActive(sendOriginal);
            SuningLog.w(TAG, "--isSendOribinal = " + AlbumState.isSelectionActive());

            if (sendOriginal) {
                originalButton.setBackgroundResource(R.drawable.photo_selected);
            } else {
                originalButton.setBackgroundResource(R.drawable.photo_normal);
            }
        }
    };

    /**
     * Back finishes without clearing AlbumState.selectedItems. Returning false for every key, back
     * included, reports the event as not consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 21393, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Refreshes the finish label and count first, since another screen may have changed the shared
     * selection while this one was stopped.
     */
    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21394, new Class[0], Void.TYPE).isSupported)
            return;
        this.updateFinishButton();
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21395, new Class[0], Void.TYPE).isSupported)
            return;
        super.onDestroy();
    }

    /**
     * A RESULT_OK reply is routed by request code; a RESULT_CANCELED reply from any child screen
     * clears the selection and closes this one too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 21396, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported)
            return;
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == albumRequestCode) {
                SuningLog.e("AlbumActivity", "selectListPos:" + selectedFolderPos);
                // Bounds-checks the static index against the folder list, so -1 or a stale value
                // leaves the grid as it was.
                if (selectedFolderPos >= 0 && selectedFolderPos < albumFolders.size() && imageList != null) {
                    imageList.clear();
                    // Refills the same list object the adapter was built with, then notifies the
                    // adapter so the grid shows the chosen folder.
                    imageList.addAll(albumFolders.get(selectedFolderPos).imageList);
                    adapter.notifyDataSetChanged();
                }
                if (!TextUtils.isEmpty(albumTitle)) {
                    titleText.setText(albumTitle);
                }
            } else if (requestCode == clipRequestCode) {
                // The clip screen reports whether the clip should be sent; if so, its bytes are
                // forwarded unchanged under the same keys and this screen closes.
                boolean send = data.getBooleanExtra("isClip", false);
                byte[] bitmap = data.getByteArrayExtra("bitmap");
                if (send) {
                    intent.putExtra("isClip", true);
                    intent.putExtra("bitmap", bitmap);
                    setResultCompat(RESULT_OK, intent);
                    finish();
                } else {
                    // A clip not sent discards the single header-mode selection so the user can
                    // pick again.
                    AlbumState.selectedItems.clear();
                    adapter.notifyDataSetChanged();
                }
            } else if (requestCode == previewRequestCode) {
                // The preview screen either asks to send, which returns RESULT_OK to the caller as
                // the finish button does, or returns its original-size choice, which only updates
                // the button image here.
                boolean previewsend = data.getBooleanExtra("previewsend", false);
                boolean previewOriginal = data.getBooleanExtra("preview_isoriginal", false);
                if (previewsend) {
                    intent.setClass(thisActivity, ChatActivity.class);
                    setResultCompat(RESULT_OK, intent);
                    finish();
                } else {
                    adapter.notifyDataSetChanged();
                    if (previewOriginal) {
                        originalButton.setBackgroundResource(R.drawable.photo_selected);
                    } else {
                        originalButton.setBackgroundResource(R.drawable.photo_normal);
                    }
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            cancelSelection();
        }
    }

    /**
     * Returns the fixed screen title used for statistics.
     */
    @Override
    public String getStatisticsTitle() {
        return "\u4e91\u4fe1\u6d88\u606f-\u6240\u6709\u7167\u7247";
    }
}
