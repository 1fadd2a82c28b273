package com.mivaro.mobile.ucwv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ucwv.utils.UploadUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Picks pictures for a web page from the phone's picture folders (the folder picker screen), then
 * uploads them to the page's "serverUrl" and answers their URLs on the server under
 * "picsUrlOnServer". A cancelled pick or a failed upload answers nothing.
 */
public class PicFromFolders1Activity extends SuningBaseActivity {

    /** The folder picker of the picture screens, started by name. */
    static final String FOLDERS_ACTIVITY = "com.mivaro.mobile.ebuy.community.evaluate.ui.PicFoldersActivity";
    private static final int REQUEST_PICK = 4353;
    /** The folder picker's result code when pictures were chosen. */
    private static final int RESULT_PICKED = 4354;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent();
            intent.setClassName(this, FOLDERS_ACTIVITY);
            intent.putExtra("picnum", getIntent().getIntExtra("pic_max_num_can_choose", 5));
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        Set<String> paths = null;
        if (resultCode == RESULT_PICKED && data != null) {
            paths = (HashSet<String>) data.getSerializableExtra("selected");
        }
        if (paths == null || paths.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        showLoadingView();
        new UploadUtils().uploadImage(getIntent().getStringExtra("serverUrl"), paths, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                hideLoadingView();
                if (msg.what == UploadUtils.MSG_UPLOAD_SUCCESS) {
                    Intent result = new Intent();
                    result.putExtra("picsUrlOnServer", (String) msg.obj);
                    setResult(RESULT_OK, result);
                } else {
                    SuningToaster.showMessage(PicFromFolders1Activity.this, (String) msg.obj);
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });
    }
}
