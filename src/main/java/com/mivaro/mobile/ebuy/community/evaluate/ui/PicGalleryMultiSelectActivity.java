/*
 * Shows the images of one album in a grid and lets the user toggle them into a shared selection.
 * The launching intent supplies the album name, the limit, the current selection and any paths
 * that were uploaded earlier. readIntentArgs loads the album's image paths, and initGrid then
 * hands that list and selectedPaths to SelectPictureGridAdapter. Each tap checks the earlier
 * uploads, the limit and the file type before it changes the set, then refreshes the grid and the
 * header. Back returns the set with RESULT_OK, and confirm returns it with 4354, which tells the
 * folder list to finish as well.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.tracking.ToastHelper;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.SelectPictureGridAdapter;
import com.mivaro.mobile.ebuy.community.image.FileTypeUtil;
import com.mivaro.mobile.ebuy.community.image.TextUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PicGalleryMultiSelectActivity extends SuningBaseActivity implements AdapterView.OnItemClickListener {

    private HashSet<String> selectedPaths;
    private int maxPicCount;
    private TextView confirmButton;
    private String currentFolder;
    /**
     * 所有的图片
     */
    private List<String> imagePaths;

    private SelectPictureGridAdapter gridAdapter;

    /**
     * 之前已选中的图片路径列表
     */
    private ArrayList<String> pathList = new ArrayList<>();

    /**
     * Result code 4354 tells PicFoldersActivity to pass the selection on and close, not just
     * update itself.
     */
    private final View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("selected", selectedPaths);
            setResult(4354, intent);
            finish();
        }
    };

    /**
     * 返回
     */
    private final View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("selected", selectedPaths);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmuty_eva_publish_pic_grid, true);
        setSatelliteMenuVisible(false);
        setHeaderBackClickListener(backListener);
        setHeaderBackVisible(true);
        loadData();
    }

    @Override
    public void onCreateHeader(HeaderBuilder builder) {
        super.onCreateHeader(builder);
        confirmButton = builder.addTextAction(getString(R.string.pub_confirm), confirmListener);
    }

    /**
     * 加载相册图片
     *
     * @param folderPath 相册名称
     */
    private void loadFolderImages(String folderPath) {
        Cursor cursor = queryImages(folderPath);
        String firstImagePath = null;
        // Rows come newest first, and every path, including an empty one, is added so that grid
        // positions line up with cursor rows.
        if (cursor != null && cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                String imageShowPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                imagePaths.add(imageShowPath);
                if (!TextUtils.isEmpty(imageShowPath)) {
                    // This is overwritten on each row, so after the loop it holds the directory of
                    // the last non-empty path. For example, "/sdcard/DCIM/Camera/a.jpg" gives
                    // "/sdcard/DCIM/Camera".
                    firstImagePath = imageShowPath.substring(0, imageShowPath.lastIndexOf("/"));
                }
            }
            cursor.close();
            // currentFolder is replaced only for the Camera query or when it already equals
            // "Camera", and only if some non-empty path was found.
            if (folderPath == null || "Camera".equals(currentFolder)) {
                if (null != firstImagePath) {
                    currentFolder = firstImagePath;
                }
            }
        }
    }

    /**
     * Arguments must be read first, because initGrid passes imagePaths and selectedPaths to the
     * adapter and reads the set's size for the title.
     */
    private void setup() {
        readIntentArgs();
        initGrid();
    }

    private void initGrid() {
        updateConfirmButton();
        GridView gridView = (GridView) findViewById(R.id.gdv_pre_showpic);
        gridView.setOnItemClickListener(this);
        // The adapter is given these same list and set objects, and onItemClick changes the set
        // and then calls notifyDataSetChanged.
        gridAdapter = new SelectPictureGridAdapter(this, imagePaths, selectedPaths);
        gridView.setAdapter(gridAdapter);
    }

    /**
     * 更新确定按钮状态
     */
    private void updateConfirmButton() {
        int size = selectedPaths.size();
        if (size < 1) {
            confirmButton.setEnabled(false);
            confirmButton.setTextColor(ContextCompat.getColor(this, R.color.pub_color_eighteen));
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setTextColor(ContextCompat.getColor(this, R.color.pub_color_fifteen));
        }
        setHeaderTitle(MessageFormat.format(getResources().getString(R.string.cmuty_eva_evaluate_upload_pic_title), size, maxPicCount));
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cmuty_eva_statistic_title_select_pic);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String imagePath = (String) gridAdapter.getItem(position);
        // Earlier-uploaded images are blocked with a toast before any other check, whether or not
        // they are currently selected.
        if (!pathList.isEmpty() && pathList.contains(imagePath)) {
            ToastHelper.showToast(getResources().getString(R.string.cmuty_eva_upload_re_pic));
            return;
        }
        // Deselecting is checked before the limit, so the user can still remove images when the
        // limit is reached; with maxPicCount 5 and 5 selected, a new image only triggers the limit
        // toast.
        if (selectedPaths.contains(imagePath)) {
            //如果已经在选择列表当中
            selectedPaths.remove(imagePath);
        } else if (selectedPaths.size() >= maxPicCount) {
            ToastHelper.showToast(MessageFormat.format(getResources().getString(R.string.cmuty_eva_evaluate_upload_maxPic), maxPicCount));
        } else if (!"photo".equals(FileTypeUtil.getFileType(getFileExtension(imagePath)))) {
            displayToast(R.string.cmuty_eva_please_select_photos);
        } else {
            selectedPaths.add(imagePath);
        }
        // The grid and header are refreshed after every tap, including taps that were refused.
        gridAdapter.notifyDataSetChanged();
        updateConfirmButton();
    }

    private static String getFileExtension(String fileName) {
        if (TextUtil.isBlankString(fileName)) {
            return "";
        }

        // "IMG_1.jpg" has its last dot at 5 and yields "jpg"; with no dot the index is -1, so the
        // whole name is returned.
        int extensionPosition = fileName.lastIndexOf('.');
        return fileName.substring(extensionPosition + 1);
    }

    /**
     * 查询相机图片或者指定相册的图片
     *
     * @param folderPath 指定相册
     * @return 游标对象
     */
    private Cursor queryImages(String folderPath) {
        ContentResolver cr = this.getContentResolver();
        // A null folder matches file paths containing "Camera", and any other value matches the
        // bucket display name exactly.
        String selection = folderPath == null ? MediaStore.Images.Media.DATA + " LIKE ?" : MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
        String[] selectionArgs = folderPath == null ? new String[]{"%Camera%"} : new String[]{folderPath};
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);
        // The DCIM pattern is tried only for the Camera query, and only when the first query
        // returned no rows.
        if (folderPath == null && (cursor == null || cursor.getCount() == 0)) {
            selectionArgs = new String[]{"%DCIM%"};
            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);
        }
        return cursor;
    }

    /**
     * 读取传入参数
     */
    private void readIntentArgs() {
        maxPicCount = getIntent().getIntExtra("maxPicsNum", 5);
        // A missing set becomes an empty one, so later size and contains calls have a set to work
        // on.
        selectedPaths = (HashSet<String>) getIntent().getSerializableExtra("selectedPicPaths");
        if (selectedPaths == null) {
            selectedPaths = new HashSet<>();
        }
        String bucket = getIntent().getStringExtra("Buket");
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        // Images are loaded only for a named album; without one, imagePaths stays empty and the
        // grid shows nothing.
        if (null != bucket) {
            loadFolderImages(bucket);
        }

        if (getIntent().hasExtra("pathlist")) {
            // Read after the images load, which is fine because the list is consulted only in
            // onItemClick.
            pathList = getIntent().getStringArrayListExtra("pathlist");
        }
    }

    private void loadData() {
        setup();
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }
}
