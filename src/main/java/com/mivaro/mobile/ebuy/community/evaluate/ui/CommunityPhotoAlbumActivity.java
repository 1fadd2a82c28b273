/*
 * Lets the user pick up to a set number of local JPEG and PNG images and returns their paths to
 * the caller. On creation it reads the limit and the already-used paths from the intent, then
 * builds the top bar, the folder popup and the grid. It then queries the media store on a worker
 * thread and hands the folder rows and per-folder photo lists back to the UI thread. folders and
 * albumPhotos share indices: entry 0 is every photo and later entries are single folders, while
 * currentPhotos points at whichever entry the grid shows. selectedPhotos holds item objects from
 * those lists, and preview screens send back changes that onActivityResult applies to it.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.tracking.ToastHelper;
import com.mivaro.mobile.ebuy.community.collect.custom.ListViewMaxHeight;
import com.mivaro.mobile.ebuy.community.collect.custom.SafePopupWindow;
import com.mivaro.mobile.ebuy.community.image.FileTypeUtil;
import com.mivaro.mobile.ebuy.community.image.TextUtil;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.PhotoAlbumFolderAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.PhotoAlbumGridAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumInfo;
import com.mivaro.mobile.module.Module;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityPhotoAlbumActivity extends SuningBaseActivity {

    private TextView ensureView;

    private TextView titleView;

    private TextView previewView;

    private SafePopupWindow folderPopup;

    private PhotoAlbumFolderAdapter folderAdapter;

    private PhotoAlbumGridAdapter photoAdapter;

    /**
     * Folder rows for the popup; folderAdapter is built on this same list, so it is filled in
     * place rather than replaced.
     */
    private ArrayList<CommunityPhotoAlbumInfo> folders;

    /**
     * Parallel to folders by index, so a popup position is used directly as an index here.
     */
    private ArrayList<ArrayList<CommunityPhotoAlbumGridItemInfo>> albumPhotos;

    /**
     * The list the grid shows; grid positions from the adapter index into it, and it is
     * reassigned, not copied, when the folder changes.
     */
    private ArrayList<CommunityPhotoAlbumGridItemInfo> currentPhotos;

    /**
     * The order of this list is the order of the paths handed back to the caller.
     */
    private ArrayList<CommunityPhotoAlbumGridItemInfo> selectedPhotos;

    /**
     * Defaults to 5 and may be replaced from the picnum extra; toggleSelection refuses to add an
     * item once the selection size reaches it.
     */
    private int pickLimit = 5;

    /**
     * Paths the caller already holds; tapping one of these shows a toast instead of selecting it.
     * Replaced by the pathlist extra when present.
     */
    private ArrayList<String> pathList = new ArrayList<String>();

    private final View.OnClickListener cancelListener = new View.OnClickListener() {

        public void onClick(View v) {

            finish();

        }

    };

    private final View.OnClickListener ensureListener = new View.OnClickListener() {

        public void onClick(View v) {

            // getSelectedPaths builds a new list on each call, so the check and the extra use two
            // separate lists of the same paths.
            if (!(getSelectedPaths().isEmpty())) {
                Intent intent = new Intent();
                intent.putExtra("selected", getSelectedPaths());
                // Result code 4354 with a 'selected' path list is the same result that the preview
                // branches in onActivityResult send.
                setResult(4354, intent);
                finish();
            } else {
                ToastHelper.showToast(R.string.cmuty_eva_community_photo_album_no);
            }

        }

    };
    /**
     * True while popup position 0 is shown; it is sent as isTotalPic to the full preview.
     */
    private boolean showAllPhotos = true;

    @Override
    public String getStatisticsTitle() {

        return getString(R.string.cmuty_eva_statistic_title_select_pic);

    }

    @Override
    public boolean isPagerStatisticsEnable() {

        return false;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        // With no intent there is nothing to apply, so the selection stays as it was.
        if (intent == null) {
            return;
        }

        switch (requestCode) {
            case 1: {

                // Request 1 comes from openPreview; its previewData extra lists positions in
                // selectedPhotos to drop.
                ArrayList<Integer> removeData = intent.getIntegerArrayListExtra("previewData");

                if (removeData == null) {
                    return;
                }

                int removeSize = removeData.size();

                // Only the count is compared here; each index in removeData is still passed to
                // selectedPhotos.get, so each must be a valid position in the current selection.
                if (removeSize > selectedPhotos.size()) {
                    return;
                }

                ArrayList<CommunityPhotoAlbumGridItemInfo> preList = new ArrayList();

                // Get selected item.
                for (int i = 0; i < removeSize; ++i) {
                    // Items are gathered first and removed in a second pass so that removing one
                    // does not shift the positions still to be looked up; removing indices 0 and 1
                    // from three items in one pass would make index 1 point at the former third
                    // item.
                    int id = removeData.get(i).intValue();
                    CommunityPhotoAlbumGridItemInfo item = selectedPhotos.get(id);
                    item.setSelected(false);
                    // This runs while the item is still in selectedPhotos, so every selected item
                    // whose number is at or above this item's number is adjusted, the item itself
                    // included.
                    recalculateNumbers(item, false);
                    preList.add(item);
                }

                // Remove selected item.
                for (CommunityPhotoAlbumGridItemInfo item : preList) {
                    selectedPhotos.remove(item);
                }

                updateEnsureButton();
                photoAdapter.notifyDataSetChanged();

                // Result code 11 from the preview ends this screen too, passing the updated
                // selection on to this activity's caller.
                if (resultCode == 11) {
                    Intent inint = new Intent();
                    inint.putExtra("selected", getSelectedPaths());
                    setResult(4354, inint);
                    finish();
                }

                break;
            }
            // Request 2 comes from a grid tap; the full preview returns its selection as items of
            // its own, so local items are reset and then re-selected by their coordinates.
            case 2: {

                // Every current item loses its flag and number before the rebuild, so items
                // deselected in the preview do not keep their marks.
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    CommunityPhotoAlbumGridItemInfo targetItem = selectedPhotos.get(i);
                    targetItem.setSelected(false);
                    targetItem.setNumber(0);
                }

                selectedPhotos.clear();

                // Each returned item carries fileNumber, an index into albumPhotos, and
                // photoNumber, an index inside that folder list, both set by loadPhotos. For
                // example, the third photo of the second folder found has fileNumber 2 and
                // photoNumber 2 and maps to albumPhotos.get(2).get(2).
                ArrayList<CommunityPhotoAlbumGridItemInfo> curData = intent.getParcelableArrayListExtra("previewData");
                int folderSize = albumPhotos.size();

                for (int i = 0; i < curData.size(); i++) {
                    CommunityPhotoAlbumGridItemInfo tempItem = curData.get(i);
                    // Coordinates outside the loaded lists are skipped, so such an item simply
                    // does not rejoin the selection.
                    if (tempItem.getFileNumber() < folderSize) {
                        ArrayList chooseFolder = albumPhotos.get(tempItem.getFileNumber());
                        if (tempItem.getPhotoNumber() < chooseFolder.size()) {
                            albumPhotos.get(tempItem.getFileNumber()).get(tempItem.getPhotoNumber()).setSelected(tempItem.isSelected());
                            albumPhotos.get(tempItem.getFileNumber()).get(tempItem.getPhotoNumber()).setNumber(tempItem.getNumber());

                            selectedPhotos.add(albumPhotos.get(tempItem.getFileNumber()).get(tempItem.getPhotoNumber()));
                        }
                    }

                }

                updateEnsureButton();
                photoAdapter.notifyDataSetChanged();

                if (resultCode == 11) {
                    Intent inint = new Intent();
                    inint.putExtra("selected", getSelectedPaths());
                    setResult(4354, inint);
                    finish();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmuty_activity_community_photo_album_layout, false);
        setSatelliteMenuVisible(false);
        initViews();

    }

    /**
     * Returns a fresh empty list when there is no album at index, such as before loading finishes
     * or when no photos were found.
     */
    private ArrayList<CommunityPhotoAlbumGridItemInfo> getFolderPhotos(int index) {
        if (index < albumPhotos.size())
            return albumPhotos.get(index);
        return new ArrayList();
    }

    // Index 0 holds all photos; each folder follows at its 1-based file number.
    private void loadPhotos(ArrayList<CommunityPhotoAlbumInfo> loadedFolders, ArrayList<ArrayList<CommunityPhotoAlbumGridItemInfo>> loadedAlbums) {

        // Runs on the worker thread and only fills the two lists passed in, leaving the activity's
        // fields for the UI thread to merge.
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // Only the path column is read; sorting by date_modified descending puts the newest image
        // first, and that image becomes the cover of the all-photos entry.
        Cursor cursor = getContentResolver().query(contentUri, new String[]{"_data"}, "mime_type=? or mime_type=?", new String[]{"image/jpeg", "image/png"},
                "date_modified DESC");

        if (cursor == null)
            return;

        ArrayList<CommunityPhotoAlbumGridItemInfo> photos = new ArrayList();

        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex("_data"));
            // Rows with an empty path or a file no longer on disk are dropped.
            if ((!(TextUtils.isEmpty(path))) && (new File(path).exists())) {
                CommunityPhotoAlbumGridItemInfo tempItem = new CommunityPhotoAlbumGridItemInfo();
                tempItem.setPhotoPath(path);
                photos.add(tempItem);
            }
        }

        cursor.close();

        // With no usable photo both lists stay empty, and refreshFolderView then leaves the grid
        // as it is.
        if (photos.isEmpty()) {
            return;
        }

        CommunityPhotoAlbumInfo photoAlbumInfo = new CommunityPhotoAlbumInfo();
        photoAlbumInfo.setImageShow((photos.get(0)).getPhotoPath());
        photoAlbumInfo.setFolderName(getResources().getString(R.string.cmuty_eva_community_photo_album_all));
        photoAlbumInfo.setImageNum(String.valueOf(photos.size()));
        loadedFolders.add(0, photoAlbumInfo);

        loadedAlbums.add(0, photos);

        int count = photos.size();

        List<String> tempArray = new ArrayList();

        Map<String, ArrayList<CommunityPhotoAlbumGridItemInfo>> folderMaps = new HashMap();

        for (int i = 0; i < count; ++i) {

            CommunityPhotoAlbumGridItemInfo tempItem = photos.get(i);
            // photoNumber 0 fits the first photo of a folder, and later photos of a known folder
            // overwrite it with their position. totalNumber is the index in the all-photos list.
            tempItem.setPhotoNumber(0);
            tempItem.setTotalNumber(i);

            if (TextUtils.isEmpty(tempItem.getPhotoPath())) {
                continue;
            }

            File file = new File(tempItem.getPhotoPath());

            if (!(file.exists())) {
                continue;
            }

            // Photos are grouped by the parent directory's own name, not its full path, so
            // directories with equal names fall into one group.
            String folderPath = file.getParentFile().getName();

            // tempArray keeps folder names in first-seen order, which under the date sort is the
            // order of each folder's newest photo.
            if (!(tempArray.contains(folderPath))) {
                tempArray.add(folderPath);
                int arraySize = tempArray.size();
                // A new folder's fileNumber is its 1-based position, so the first folder seen gets
                // 1, matching its index in loadedAlbums behind the all-photos entry.
                tempItem.setFileNumber(arraySize);

                ArrayList<CommunityPhotoAlbumGridItemInfo> temp = new ArrayList();
                temp.add(tempItem);
                folderMaps.put(folderPath, temp);
            } else {
                // Later photos copy fileNumber from the folder's first photo and take the folder's
                // current size as photoNumber, giving 1, 2, 3 after the first photo's 0.
                int n = (folderMaps.get(folderPath)).get(0).getFileNumber();
                tempItem.setFileNumber(n);
                tempItem.setPhotoNumber((folderMaps.get(folderPath)).size());
                folderMaps.get(folderPath).add(tempItem);
            }

        }

        int array_Size = tempArray.size();
        for (int k = 0; k < array_Size; ++k) {
            String fileList = tempArray.get(k).toString();

            CommunityPhotoAlbumInfo photoAlbum = new CommunityPhotoAlbumInfo();
            photoAlbum.setFolderName(fileList);
            photoAlbum.setImageShow((folderMaps.get(fileList)).get(0).getPhotoPath());
            photoAlbum.setImageNum(String.valueOf((folderMaps.get(fileList)).size()));
            loadedFolders.add(photoAlbum);

            // Folder k goes to index k + 1 because index 0 is the all-photos list; loadedAlbums
            // then holds exactly k + 1 entries, so this is an append.
            loadedAlbums.add(k + 1, folderMaps.get(fileList));
        }

    }

    private void readIntentParams() {
        // With the extra present its value is used as is; 5 applies only when the extra is absent.
        if (getIntent().hasExtra("picnum")) {
            pickLimit = getIntent().getIntExtra("picnum", 5);
        } else {
            pickLimit = 5;
        }


        if (getIntent().hasExtra("pathlist")) {
            pathList = getIntent().getStringArrayListExtra("pathlist");
        }

    }

    private void initViews() {
        // The order matters. readIntentParams sets pickLimit and pathList first, and
        // initTopBarButtons sets the three views that later steps use. initLists then creates the
        // lists the adapters hold, and updateEnsureButton needs both the top-bar views and
        // selectedPhotos. Loading starts last so both adapters exist when its results arrive.
        readIntentParams();
        initTopBarButtons();
        initLists();
        initFolderPopup();
        initPhotoGrid();
        updateEnsureButton();
        loadPhotosInBackground();

    }

    private void initLists() {
        folders = new ArrayList();
        albumPhotos = new ArrayList();
        currentPhotos = new ArrayList();
        selectedPhotos = new ArrayList();
    }

    private void initPhotoGrid() {
        GridView photoGrid = (GridView) findViewById(R.id.gdv_pre_showpic);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The full preview gets the selection through the intent but the shown list
                // through a static field, so it holds currentPhotos itself; position is the tapped
                // grid position.
                Intent intent = new Intent(CommunityPhotoAlbumActivity.this, CommunityPhotoAlbumPreviewTotalActivity.class);

                intent.putExtra("previewData", selectedPhotos);
                CommunityPhotoAlbumPreviewTotalActivity.curPhotoList = currentPhotos;
                intent.putExtra("isTotalPic", showAllPhotos);
                intent.putExtra("position", position);
                intent.putExtra("picnum", pickLimit);
                intent.putExtra("pathlist", pathList);
                startActivityForResult(intent, 2);

            }

        });

        photoAdapter = new PhotoAlbumGridAdapter(this, currentPhotos);

        // The adapter reports a toggle for a grid position; the ensure button is refreshed even
        // when toggleSelection refuses the change.
        photoAdapter.setOnPhotoSelectedListener(new PhotoAlbumGridAdapter.OnPhotoSelectedListener() {
            @Override
            public void onPhotoToggled(int paramInt) {
                toggleSelection(paramInt);
                updateEnsureButton();
            }
        });


        photoGrid.setAdapter(photoAdapter);

    }

    private void initFolderPopup() {
        View folderView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.cmuty_activity_photo_album_popup_window_layout, null);

        // Click this to close Folder-PopupWindow.
        View closeBtn = folderView.findViewById(R.id.community_photo_album_file_layout);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissFolderPopup();
            }
        });

        // List to choose item.
        ListViewMaxHeight lv = (ListViewMaxHeight) folderView.findViewById(R.id.community_photo_album_file_listview);
        // The adapter keeps the folders list that loadPhotosInBackground fills, so it shows
        // folders once notified.
        folderAdapter = new PhotoAlbumFolderAdapter(getApplicationContext(), folders);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectFolder(position);
            }
        });

        // Selection events also switch folders, the same way a click does.
        lv.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectFolder(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        lv.setAdapter(folderAdapter);

        // Set Popup.
        folderPopup = new SafePopupWindow(-1, -1);
        folderPopup.setContentView(folderView);
        folderPopup.setTouchable(true);
        folderPopup.setFocusable(true);
        // A fully transparent background drawable is given so the popup draws nothing behind its
        // own content.
        folderPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));

        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // However the popup is dismissed, the title arrow turns back to pointing down.
                Drawable arrow = ActivityCompat.getDrawable(CommunityPhotoAlbumActivity.this, R.drawable.icon_community_arrow_down);
                // Minimum bounds.
                int bounds = arrow.getMinimumHeight();
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size first.
                arrow.setBounds(0, 0, arrow.getMinimumWidth(), bounds);
                titleView.setCompoundDrawables(null, null, arrow, null);
            }
        });

    }

    // Top-bar.
    private void initTopBarButtons() {

        // Init buttons.
        TextView cancelView = (TextView) findViewById(R.id.community_photo_album_cancel);
        titleView = (TextView) findViewById(R.id.community_photo_album_title);
        ensureView = (TextView) findViewById(R.id.community_photo_album_ensure);
        cancelView.setOnClickListener(cancelListener);
        ensureView.setOnClickListener(ensureListener);

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow points up while the popup is open, and onDismiss restores it.
                Drawable arrow = ActivityCompat.getDrawable(CommunityPhotoAlbumActivity.this, R.drawable.icon_community_arrow_up);
                // Set bounds.
                int bounds = arrow.getMinimumHeight();
                arrow.setBounds(0, 0, arrow.getMinimumWidth(), bounds);
                titleView.setCompoundDrawables(null, null, arrow, null);
                showFolderPopup();
            }
        });

        previewView =(TextView) findViewById(R.id.community_photo_album_preview);
        previewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPreview();
            }
        });
    }

    // Jump to Activity-preview.
    private void openPreview(){
        // Only the selected items are passed; the result comes back as request 1 with positions to
        // remove.
        Intent intent = new Intent(this, CommunityPhotoAlbumPreviewActivity.class);
        intent.putExtra("previewData", selectedPhotos);
        startActivityForResult(intent, 1);
    }


    private void loadPhotosInBackground() {
        // The media-store scan runs on a plain thread, and its results are merged only on the UI
        // thread, so folders and albumPhotos are changed from that one thread.
        Thread thread = new Thread(new Runnable() {
            public void run() {

                final ArrayList<CommunityPhotoAlbumInfo> loadedFolders = new ArrayList<CommunityPhotoAlbumInfo>();
                final ArrayList<ArrayList<CommunityPhotoAlbumGridItemInfo>> loadedAlbums = new ArrayList<ArrayList<CommunityPhotoAlbumGridItemInfo>>();
                loadPhotos(loadedFolders, loadedAlbums);
                runOnUiThread(new Runnable() {
                    public void run() {
                        // addAll fills the lists in place, so folderAdapter, which holds folders,
                        // sees the new rows.
                        folders.addAll(loadedFolders);
                        albumPhotos.addAll(loadedAlbums);
                        refreshFolderView();
                    }
                });
            }
        });

        thread.start();
    }

    // Set button style.
    private void updateEnsureButton() {
        int selectCount = selectedPhotos.size();
        String selectContent = "";
        if (selectCount == 0 )
            selectContent = getResources().getString(R.string.cmuty_eva_btn_ok);
        else
            selectContent = getResources().getString(R.string.cmuty_eva_btn_ok)+String.format(getResources().getString(R.string.cmuty_eva_community_photo_album_number),String.valueOf(selectCount));
        ensureView.setText(selectContent);
        ensureView.setBackgroundResource(selectCount == 0 ? R.drawable.rectangle_grey_background : R.drawable.rectangle_orange_background);
        ensureView.setTextColor( selectCount == 0 ? ContextCompat.getColor(Module.getApplication(), R.color.color_e0e0e0) : ContextCompat.getColor(Module.getApplication(),R.color.white));
        previewView.setTextColor(selectCount == 0 ? ContextCompat.getColor(Module.getApplication(),R.color.color_dddddd) : ContextCompat.getColor(Module.getApplication(),R.color.color_666666));
        // Preview is disabled while nothing is selected, so the preview screen is not opened with
        // an empty selection.
        previewView.setEnabled(selectCount == 0 ? false:true);
    }

    // Show folder-popup.
    private void showFolderPopup() {
        // The isShowing check keeps a second tap on the title from showing the popup again.
        if (!folderPopup.isShowing()) {
            folderPopup.showAsDropDown(titleView);
        }
    }

    private void refreshFolderView() {
        if (albumPhotos.isEmpty()) {
            return;
        }

        folderAdapter.notifyDataSetChanged();
        // After a load the grid switches to the all-photos list, whatever folder was chosen
        // before.
        currentPhotos = albumPhotos.get(0);
        photoAdapter.setPhotos(currentPhotos);
    }

    // Hide popup.
    private void dismissFolderPopup() {
        if (folderPopup.isShowing()) {
            folderPopup.dismiss();
        }
    }

    // Toggle item status.
    private void toggleSelection(int position) {
        // position indexes currentPhotos, the list the adapter was last given.
        CommunityPhotoAlbumGridItemInfo tempItem = currentPhotos.get(position);

        //用户重新上传判断
        if(!pathList.isEmpty() && pathList.contains(tempItem.getPhotoPath())){
            ToastHelper.showToast(getResources().getString(R.string.cmuty_eva_upload_re_pic));
            return;
        }


        //类型判断
        String type = FileTypeUtil.getFileType(getFileExtension(tempItem.getPhotoPath()));
        if (!"photo".equals(type)) {
            displayToast(R.string.cmuty_eva_please_select_photos);
            return;
        }

        // The all-photos list and the folder lists share the same item objects, so a photo
        // selected in one view is found here from any other.
        if (selectedPhotos.contains(tempItem)) {
            //取消选中
            recalculateNumbers(tempItem, false);
            selectedPhotos.remove(tempItem);
            photoAdapter.setItemSelected(position, false);
        } else {
            // 最终处理
            if (selectedPhotos.size() >= pickLimit) {
                ToastHelper.showToast(MessageFormat.format(getResources().getString(R.string.cmuty_eva_evaluate_upload_maxPic),pickLimit));
                return;
            }
            //选中
            selectedPhotos.add(tempItem);
            // The new item's number is the new selection size, so the third photo selected is
            // numbered 3.
            photoAdapter.setItemSelected(position, true,selectedPhotos.size());
        }
    }

    // Return selected picture paths.
    private ArrayList<String> getSelectedPaths() {
        ArrayList<String> selectedPaths = new ArrayList();

        for (CommunityPhotoAlbumGridItemInfo tempItem: selectedPhotos) {
            selectedPaths.add(tempItem.getPhotoPath());
        }

        return selectedPaths;
    }

    // Select folder.
    private void selectFolder(int index) {
        // Position 0 is the all-photos entry and positions from 1 on are folders, matching the
        // albumPhotos indices.
        showAllPhotos = (index == 0);

        currentPhotos = getFolderPhotos(index);
        dismissFolderPopup();
        photoAdapter.setPhotos(currentPhotos);
        // The title shows the chosen folder's name, including the all-photos label at position 0.
        titleView.setText(folders.get(index).getFolderName());
    }

    // When item changed, recalculate number.
    private void recalculateNumbers(CommunityPhotoAlbumGridItemInfo targetPhoto, boolean flag) {
        // Items whose number is at or above the target's are adjusted with calculateNumber(flag);
        // with numbers 1, 2 and 3 selected and target 2, the items numbered 2 and 3 are adjusted.
        int size = selectedPhotos.size();
        for (int k = 0; k < size; k++) {
            CommunityPhotoAlbumGridItemInfo tempItem = selectedPhotos.get(k);
            if (tempItem.getNumber() >= targetPhoto.getNumber()) {
                tempItem.calculateNumber(flag);
            }
        }
    }

    private static String getFileExtension(String path) {
        if(TextUtil.isBlankString(path)){
            return "";
        }else {
            // With no dot, lastIndexOf gives -1, so the whole path is returned.
            return path.substring(path.lastIndexOf('.') + 1);
        }
    }

}
