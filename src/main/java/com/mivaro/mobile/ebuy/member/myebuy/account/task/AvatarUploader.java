/*
 * Uploads one image as the "headPic" part of a multipart request and posts the outcome to the
 * Handler as an empty message, 1701 or 1702. Callers go through upload rather than execute,
 * because upload stores the file that getPostFileList reads and checks that it exists. Each path
 * sends exactly one message: a missing file, a server answer or a network error.
 */
package com.mivaro.mobile.ebuy.member.myebuy.account.task;

import android.os.Handler;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningFileTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads a new profile picture and posts the outcome to the page's handler: 1701 when the server
 * took it, 1702 otherwise.
 */
public class AvatarUploader extends SuningFileTask {

    public static final int MSG_UPLOAD_SUCCESS = 1701;
    public static final int MSG_UPLOAD_FAIL = 1702;

    /**
     * Receives every outcome message. Each path calls it without a null check, so it must be
     * non-null.
     */
    private Handler handler;
    private File file;

    public AvatarUploader(Handler handler) {
        this.handler = handler;
    }

    /**
     * A missing file fails at once.
     */
    public void upload(File file) {
        this.file = file;
        // A null or absent file never reaches the network. The fail message is sent from the
        // caller's thread before upload returns.
        if (file == null || !file.exists()) {
            handler.sendEmptyMessage(MSG_UPLOAD_FAIL);
            return;
        }
        execute();
    }

    @Override
    public String getUrl() {
        return SuningUrl.MY_API_SUNING_COM + "api/uploadHeadPic.do";
    }

    @Override
    public List<File> getPostFileList() {
        List<File> files = new ArrayList<>();
        files.add(file);
        return files;
    }

    @Override
    public String getFileFormName() {
        return "headPic";
    }

    @Override
    public List<NameValuePair> getPostTextList() {
        return new ArrayList<>();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // Success needs a JSON object whose status is exactly "success". Any other status, a
        // missing field or a null answer counts as failure.
        boolean success = json != null && "success".equals(json.optString("status"));
        handler.sendEmptyMessage(success ? MSG_UPLOAD_SUCCESS : MSG_UPLOAD_FAIL);
        return new BasicNetResult(success);
    }

    @Override
    public SuningNetResult onNetErrorResponse(int errorCode, String errorMsg) {
        handler.sendEmptyMessage(MSG_UPLOAD_FAIL);
        return new BasicNetResult(false);
    }
}
