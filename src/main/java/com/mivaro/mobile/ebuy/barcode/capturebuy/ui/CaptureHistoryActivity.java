/*
 * Shows captured images from a fixed folder on external storage as a grid grouped under date
 * headers, and lets the user open one image or delete them all. onCreate finds the views and
 * computes today's date string before loadPhotos starts, because the worker thread compares file
 * dates with it. The worker lists and sorts the files, then posts the results to the main-thread
 * handler, which fills the static photoItems and dateHeaders lists and sets up the adapter and
 * grid. Tapping an image stores its bytes in NewCaptureResultActivity.imageData before starting
 * that activity.
 */
package com.mivaro.mobile.ebuy.barcode.capturebuy.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.capturebuy.adapter.CaptureHistoryAdapter;
import com.mivaro.mobile.ebuy.barcode.capturebuy.custom.SpacingItemDecoration;
import com.mivaro.mobile.ebuy.barcode.capturebuy.model.HistoryRecord;
import com.mivaro.mobile.ebuy.barcode.capturebuy.util.ImageUtil2;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaptureHistoryActivity extends SuningBaseActivity implements View.OnClickListener{
    /**
     * Holds today's date in dateFormat's pattern, so loadPhotos can give today's files the label
     * 今天 instead of the date.
     */
    String todayLabel;
    CaptureHistoryAdapter photoAdapter;
    private RecyclerView recyclerView;
    private View backButton;
    private LinearLayout emptyLayout;
    private View deleteButton;
    /**
     * Static, so it is shared by every instance and outlives this activity; the handler assigns
     * it, and the click listener indexes into it with adapter positions.
     */
    public static List<HistoryRecord> photoItems;
    public static List<String> dateHeaders;
    /**
     * The pattern is day-granular, so files from the same calendar day always give equal strings;
     * loadPhotos groups files on that equality.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    ContentResolver contentResolver;
    /**
     * Both loadPhotos and the delete confirmation read this same folder.
     */
    String captureDirPath = Environment.getExternalStorageDirectory() + "/Pictures/SNCapture/";
    public static Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_fragment_album);

        initViews();

        // This must run before loadPhotos, because the worker thread reads todayLabel to decide
        // which files count as today.
        Date date = new Date(System.currentTimeMillis());
        todayLabel = dateFormat.format(date);

        contentResolver = this.getContentResolver();

        loadPhotos();
    }

    private void initViews() {
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        recyclerView = (RecyclerView) findViewById(R.id.rc_list);
        backButton = findViewById(R.id.iv_back);
        deleteButton = findViewById(R.id.iv_delete);

        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * The cancel button gets a null listener. The confirm listener deletes the folder's images on
     * a new thread and logs any exception there instead of passing it on.
     */
    public void showDeleteConfirm(){
        View.OnClickListener confirm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            File dir = new File(captureDirPath);
                            ImageUtil2.deleteImages(CaptureHistoryActivity.this, dir);
                        }catch (Exception e){
                            SuningLog.e("Capture", e.getMessage());
                        }
                    }
                }).start();
                // The empty view is shown at once on the main thread, without waiting for the
                // deletion thread to finish.
                showEmptyState();
            }
        };
        displayDialog("", getString(R.string.capture_delete_history_tip), getResources().getString(R.string.pub_cancel),null, getResources().getString(R.string.pub_confirm),confirm);
    }

    public void loadPhotos() {
        // When read permission is missing, the empty state is shown and the folder is not read.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // 后台读取截图目录，按修改时间倒序排列，每个日期前插入一条日期标题
            new Thread(){
                @Override
                public void run() {
                    super.run();

                    List<File> imageList = new ArrayList<File>();
                    // This local list hides the static field of the same name; only the handler
                    // writes to the static one.
                    List<HistoryRecord> photoItems = new ArrayList<HistoryRecord>();
                    List<String> dateList = new ArrayList<>();

                    File dir = new File(captureDirPath);
                    File[] paths = dir.listFiles();
                    // listFiles returns null when the folder is missing or can't be listed;
                    // message 4097 makes the handler show the empty state.
                    if(paths==null||paths.length<=0){
                        handler.sendEmptyMessage(4097);
                        return ;
                    }
                    for(int index=0;index<paths.length;index++){
                        File file = paths[index];
                        if(file.exists()){
                            imageList.add(file);
                        }
                    }

                    // Newest first, so files from one day sit next to each other and each day's
                    // header is added just before its first file.
                    Collections.sort(imageList, new ModifiedTimeComparator());
                    for(int index=0;index<imageList.size();index++) {
                        File image = imageList.get(index);
                        Date date = new Date(image.lastModified());
                        String dateString = dateFormat.format(date);
                        if(dateString.equals(todayLabel)) {
                            dateString = "今天";
                        }
                        // Each file gives a type 1 record. The first time a day string appears, a
                        // type 2 header record for that day is inserted before it. For example,
                        // two files from today and one from an earlier day give [header 今天, file,
                        // file, header for that day, file].
                        HistoryRecord photoItem = new HistoryRecord(image.getAbsolutePath(), dateString, image.lastModified(), 1);
                        if(!dateList.contains(dateString)) {
                            photoItems.add(new HistoryRecord(image.getAbsolutePath(), dateString, image.lastModified(), 2));
                            dateList.add(dateString);
                        }
                        photoItems.add(photoItem);
                    }
                    Message message = new Message();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    // Index 0 holds the records and index 1 the day strings; the handler reads
                    // them back at those same indexes.
                    ArrayList<List> returnData = new ArrayList<List>();
                    returnData.add(photoItems);
                    returnData.add(dateList);
                    bundle.putParcelableArrayList("photos", (ArrayList) returnData);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            }.start();
        } else {
            showEmptyState();
        }

    }

    /**
     * The handler is built while the activity is constructed on the main thread, so handleMessage
     * runs there and may change views.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    Bundle bundle = msg.getData();
                    photoItems = (ArrayList) bundle.getParcelableArrayList("photos").get(0);
                    dateHeaders = (ArrayList) bundle.getParcelableArrayList("photos").get(1);
                    // An empty record list also falls back to the empty state, so the delete
                    // button stays hidden.
                    if(photoItems==null||photoItems.size()==0){
                        showEmptyState();
                        return ;
                    }
                    deleteButton.setVisibility(View.VISIBLE);
                    photoAdapter = new CaptureHistoryAdapter(photoItems, dateHeaders ,CaptureHistoryActivity.this);
                    // The grid has four columns. Together with the span lookup below, a day with
                    // six images fills a header row, then a row of four images and a row of two.
                    final GridLayoutManager gridManager = new GridLayoutManager(CaptureHistoryActivity.this, 4);
                    // 图片占一格，日期标题占满一行
                    gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){
                        @Override
                        public int getSpanSize(int position) {
                            // View type 1 is an image and takes one column; any other type, such
                            // as the headers, takes the full width of four.
                            int type = photoAdapter.getItemViewType(position);
                            if(type == 1) {
                                return 1;
                            } else {
                                return 4;
                            }
                        }
                    });
                    recyclerView.setLayoutManager(gridManager);
                    recyclerView.addItemDecoration(new SpacingItemDecoration());
                    recyclerView.setAdapter(photoAdapter);
                    photoAdapter.setItemClickListener(new CaptureHistoryAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The position indexes the same static list that the adapter was
                            // given, and the record's key is a file path, so the file's bytes are
                            // read here on the main thread.
                            NewCaptureResultActivity.imageData = ImageUtil2.readFileBytes(photoItems.get(position).key);
                            Intent captureIntent = new Intent(CaptureHistoryActivity.this, NewCaptureResultActivity.class);
                            captureIntent.putExtra("fromGallery", true);
                            captureIntent.putExtra("isFront", false);
                            CaptureHistoryActivity.this.startActivity(captureIntent);
                        }
                    });
                    break;
                case 4097:
                    showEmptyState();
                    break;

            }
        }
    };

    /**
     * Hides the delete button and the list together, so delete is never offered when no list is
     * shown.
     */
    private void showEmptyState() {
        deleteButton.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the views that initViews stored.
        if(v == backButton) {
            finish();
        } else if(v == deleteButton) {
            showDeleteConfirm();
        }
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    // 按最后修改时间倒序
    public class ModifiedTimeComparator implements Comparator{
        private ModifiedTimeComparator() {}

        @Override
        public int compare(Object o1, Object o2) {
            return compareByModifiedTime((File)o1, (File)o2);
        }
        public int compareByModifiedTime(File file1,File file2){

            if(file1.lastModified() < file2.lastModified()){
                return 1;
            }else if(file1.lastModified() > file2.lastModified()){
                return -1;
            }else{
                return 0;
            }
        }
    }

}
