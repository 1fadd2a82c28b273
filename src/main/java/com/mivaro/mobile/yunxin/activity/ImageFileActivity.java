/*
 * Shows the album folders supplied by AlbumFolderAdapter in a grid so the user can pick one for
 * AlbumActivity. Picking a folder writes its position and bucket name into AlbumActivity's static
 * state, then finishes with RESULT_OK and a from=imgFile extra. Cancel and the back key instead
 * reset that state to -1 and an empty title and clear AlbumState.selectedItems before finishing.
 */
package com.mivaro.mobile.yunxin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.AlbumFolderAdapter;
import com.mivaro.mobile.yunxin.ui.album.AlbumState;
import com.mivaro.mobile.yunxin.ui.album.ImageBucket;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;

/**
 * 图片文件选择
 */
public class ImageFileActivity extends SuningBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_image_file, true);

        GridView gridView = (GridView) findViewById(R.id.fileGridView);
        ((LinearLayout) findViewById(R.id.btn_back)).setVisibility(View.GONE);
        TextView tv_title = (TextView) findViewById(R.id.title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(getResources().getString(R.string.photo));
        ((ImageView) findViewById(R.id.navi_yi)).setVisibility(View.GONE);
        ((Button) findViewById(R.id.btn_right)).setVisibility(View.GONE);

        TextView cancelSel = (TextView) findViewById(R.id.tx_title_calcel);
        cancelSel.setVisibility(View.VISIBLE);
        cancelSel.setOnClickListener(new CancelClickListener());

        AlbumFolderAdapter albumFolderAdapter = new AlbumFolderAdapter(activity);
        gridView.setAdapter(albumFolderAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The grid position is used directly as an index into
                // AlbumActivity.getAlbumFolders(), so the adapter's order must match that list.
                AlbumActivity.setSelectedFolderPos(position);
                AlbumActivity.setAlbumTitle(((ImageBucket) AlbumActivity.getAlbumFolders().get(position)).bucketName);

                Intent intent = new Intent(activity, AlbumActivity.class);
                intent.putExtra("from", "imgFile");
                setResultCompat(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    public class CancelClickListener implements View.OnClickListener {
        private CancelClickListener() {}

        @Override
        public void onClick(View view) {
            // This static state outlives the activity, so it is reset here; otherwise the next
            // album screen would start with the old folder and the old selection.
            AlbumActivity.setSelectedFolderPos(-1);
            AlbumActivity.setAlbumTitle("");
            AlbumState.selectedItems.clear();
            Intent intent = new Intent(activity, ChatActivity.class);
            setResultCompat(Activity.RESULT_CANCELED, intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                AlbumActivity.setSelectedFolderPos(-1);
                AlbumActivity.setAlbumTitle("");
                AlbumState.selectedItems.clear();
                //返回到会话
                Intent intent = new Intent(activity, ChatActivity.class);
                // Back reports RESULT_CANCELED only when the caller passed from=modifyHeader;
                // every other caller gets RESULT_OK even though the selection was just cleared.
                if ("modifyHeader".equals(getIntent().getStringExtra("from"))) {
                    setResultCompat(Activity.RESULT_CANCELED, intent);
                } else {
                    setResultCompat(Activity.RESULT_OK, intent);
                }
                finish();
                break;
        }
        // Returns true for every key code, so keys other than back are consumed without default
        // handling.
        return true;

    }

    @Override
    public String getStatisticsTitle() {
        return "云信消息-选择相册";
    }
}
