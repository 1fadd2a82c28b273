/*
 * Lists the device's image folders and collects the user's picture choices across them. onCreate
 * runs setup, which reads the limit and any earlier-uploaded paths from the launching intent,
 * creates the empty selection set and then builds the list. Tapping a folder opens
 * PicGalleryMultiSelectActivity for that folder with the current limit and selection. The
 * gallery's result either replaces the selection here or ends this screen with it. The header
 * title and confirm button always reflect selectedPaths, and the final selection goes back to the
 * caller under "selected" with result code 4354.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.image.BitmapUtils;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class PicFoldersActivity extends SuningBaseActivity implements AdapterView.OnItemClickListener {

    // 最多上传的图片数，默认5个
    private int maxPicCount;
    /**
     * Assigned in onCreateHeader, so updateConfirmState only works once that header callback has
     * run.
     */
    private TextView confirmButton;

    /**
     * 所有图片文件夹列表
     */
    private List<HashMap<String, String>> folders;
    /**
     * 已经选择的图片路径
     */
    private HashSet<String> selectedPaths;

    /**
     * 之前已选中的图片路径列表
     */
    private ArrayList<String> pathList = new ArrayList<>();

    private void loadData() {
        setup();
    }

    private void setup() {
        // The intent is read first so that maxPicCount is known before the set is sized and before
        // the title is formatted.
        readIntentExtras();
        // maxPicCount is only the initial capacity; the selection limit itself is enforced in the
        // gallery screen, not here.
        selectedPaths = new HashSet<>(maxPicCount);
        initViews();
    }

    private void initViews() {
        // selectedPaths must already exist at this point, because its size drives the button state
        // and the title.
        updateConfirmState();
        ListView folderList = (ListView) findViewById(R.id.lv_folder);
        folderList.setOnItemClickListener(this);
        // folders is filled before the adapter is attached, because getCount reads it; if the
        // album query fails the list stays empty and only a toast is shown.
        loadFolders();
        folderList.setAdapter(new FolderAdapter());
    }

    /**
     * 更新确定按钮状态
     */
    private void updateConfirmState() {
        int size = selectedPaths.size();
        if (size < 1) {
            confirmButton.setEnabled(false);
            confirmButton.setTextColor(ContextCompat.getColor(this, R.color.pub_color_eighteen));
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setTextColor(ContextCompat.getColor(this, R.color.pub_color_fifteen));
        }
        // The title pattern receives the selected count as argument 0 and the limit as argument 1,
        // for example 2 and 5.
        setHeaderTitle(MessageFormat.format(getResources().getString(R.string.cmuty_eva_evaluate_upload_pic_title), size, maxPicCount));
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cmuty_eva_statistic_title_select_pic_list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4353 is the request code used in onItemClick, so only results from the gallery screen
        // are handled here.
        if (requestCode == 4353) {
            if (resultCode == Activity.RESULT_OK) {
                // RESULT_OK comes from the gallery's back action: the returned set replaces the
                // local one and this screen stays open.
                selectedPaths = (HashSet<String>) data.getSerializableExtra("selected");
                updateConfirmState();
            } else if (resultCode == 4354) {
                // 4354 comes from the gallery's confirm action, so the returned selection is
                // passed straight on to this screen's caller.
                selectedPaths = (HashSet<String>) data.getSerializableExtra("selected");
                finishWithSelection();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmuty_eva_publish_folderlist, true);
        setHeaderBackVisible(true);
        setSatelliteMenuVisible(false);
        loadData();
    }

    @Override
    public void onCreateHeader(HeaderBuilder builder) {
        super.onCreateHeader(builder);
        confirmButton = builder.addTextAction(getString(R.string.pub_confirm), confirmListener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(this, PicGalleryMultiSelectActivity.class);
        // The gallery reads the folder under the same "Buket" key and uses it as the bucket
        // display name in its query.
        i.putExtra("Buket", folders.get(position).get("folderName"));
        i.putExtra("maxPicsNum", maxPicCount);
        i.putExtra("selectedPicPaths", selectedPaths);
        // The earlier-uploaded paths are forwarded only when present, so the gallery can refuse to
        // select them again.
        if (pathList != null && !pathList.isEmpty()) {
            i.putStringArrayListExtra("pathlist", pathList);
        }
        startActivityForResult(i, 4353);
    }

    private final View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A second guard alongside the disabled button, so an empty selection is never
            // returned.
            if (selectedPaths == null || selectedPaths.isEmpty()) {
                return;
            }
            finishWithSelection();
        }
    };

    /**
     * 选择完成，返回选择结果
     */
    private void finishWithSelection() {
        // The launching intent is reused as the result, so its own extras, such as "picnum" and
        // "pathlist", travel back along with "selected".
        Intent result = getIntent();
        result.putExtra("selected", selectedPaths);
        setResult(4354, result);
        finish();
    }

    /**
     * 加载文件夹
     */
    private void loadFolders() {
        folders = new ArrayList<>();
        Cursor cursor = BitmapUtils.queryImageAlbums(this);
        if (cursor == null) {
            displayToast(getResources().getString(R.string.cmuty_eva_evaluate_upload_pic_noSdCard));
            return;
        }
        // A folder with this exact display name is moved to the top of the list.
        String displayName = "Camera";
        if (cursor.moveToFirst()) {
            // Each cursor row is one album: a sample image path, the bucket name and a "count"
            // column, all read as strings.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                String imageShownPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                String folderName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                String imageTotalNumber = cursor.getString(cursor.getColumnIndexOrThrow("count"));
                HashMap<String, String> folder = new HashMap<>();
                folder.put("imageShow", imageShownPath);
                folder.put("folderName", folderName);
                folder.put("imageNum", imageTotalNumber);

                // Example: with rows A, Camera, B, the Camera row at index 1 is inserted at
                // position 0, giving Camera, A, B; a Camera row at index 0 is already first and is
                // simply appended.
                if (displayName.equals(folderName) && i != 0) {
                    folders.add(0, folder);
                } else {
                    folders.add(folder);
                }
            }
        }
    }

    /**
     * 读取传入参数
     */
    private void readIntentExtras() {
        if (getIntent().hasExtra("picnum")) {
            // When the key is present its value is used, and the default of 5 applies only when it
            // is absent.
            maxPicCount = getIntent().getIntExtra("picnum", 5);
        } else {
            maxPicCount = 5;
        }

        if (getIntent().hasExtra("pathlist")) {
            // Left as the empty list from the field initializer when the caller sends no earlier
            // paths.
            pathList = getIntent().getStringArrayListExtra("pathlist");
        }
    }

    public class FolderAdapter extends BaseAdapter {

        FolderAdapter() {
        }

        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public Object getItem(int position) {
            return folders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(PicFoldersActivity.this).inflate(R.layout.cmuty_eva_publish_folder_list_item, parent, false);

                holder.thumbnailView = (ImageView) convertView.findViewById(R.id.iv_image);
                holder.folderNameView = (TextView) convertView.findViewById(R.id.tv_folder_name);
                holder.imageCountView = (TextView) convertView.findViewById(R.id.tv_image_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                // A recycled row is reset to the placeholder so the previous folder's thumbnail is
                // not shown while the new one loads.
                holder.thumbnailView.setImageResource(R.drawable.default_small);
            }
            holder.folderNameView.setText(folders.get(position).get("folderName"));
            holder.imageCountView.setText(folders.get(position).get("imageNum"));
            // The thumbnail is the row's sample image path, requested at 100 by 100 with
            // default_small given as the fallback drawable.
            Meteor.with(PicFoldersActivity.this)
                    .loadImage(folders.get(position).get("imageShow"), LoadOptions.with(holder.thumbnailView, 100, 100, R.drawable.default_small));
            return convertView;
        }

        public class ViewHolder {
            private ImageView thumbnailView;
            private TextView folderNameView;
            private TextView imageCountView;

            ViewHolder() {
            }
        }
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }
}
