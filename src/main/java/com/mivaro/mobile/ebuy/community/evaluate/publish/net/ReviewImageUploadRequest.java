/*
 * Uploads one review picture as a compressed PNG together with the order item id, and reads back
 * the image id the server assigns. setUploadParams supplies the file and item id, and getByteFiles
 * compresses the file under its URL-encoded name. getParams adds the form fields, and parseJson
 * maps the reply to a ContentPair of image id and return code. Return codes other than the two
 * accepted ones are sent to StatisticsHelper under a code chosen from bizCode.
 */
package com.mivaro.mobile.ebuy.community.evaluate.publish.net;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.publish.model.ContentPair;
import com.mivaro.mobile.ebuy.community.image.BitmapCompressor;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReviewImageUploadRequest extends NetRequestTask {
    private File imageFile;
    private String orderItemId;
    /**
     * 追加图片标识
     */
    private String againImgFlag;

    /**
     * Selects the statistics code in parseJson; with this default, the generic "review-spfb-20010"
     * code is used.
     */
    private String bizCode = "appspfb_pic";
    private String activityClassName = "com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity";

    /**
     * Must be called before the request is built, because getByteFiles dereferences the file
     * without a null check.
     */
    public void setUploadParams(File file,String itemId){
        imageFile = file;
        orderItemId = itemId;
    }

    @Override
    public Map<String, byte[]> getByteFiles() {
        Map<String, byte[]> files = new HashMap<>();
        // A file that does not exist yields an empty map, so the request carries no image.
        if (imageFile.exists()){
            // The one-argument URLEncoder.encode uses the platform default charset; for example, a
            // space in the name becomes a plus sign.
            files.put(URLEncoder.encode(imageFile.getName()),BitmapCompressor.compressImagePathToPng(imageFile.getPath()));
        }
        return files;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("omsOrderItemId", orderItemId));
        list.add(new BasicNameValuePair("deviceType", "5"));
        list.add(new BasicNameValuePair("versionFlag", "1"));
        // againImgFlag is sent only when it is non-empty.
        if (!TextUtils.isEmpty(againImgFlag)) {
            list.add(new BasicNameValuePair("againImgFlag", againImgFlag));
        }
        return list;
    }

    @Override
    public List<File> getFiles() {
        // No plain file parts are sent; the image goes only through getByteFiles.
        return null;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_LOADIMAGE_SUNING_COM + "uploadTotalImgServlet";
    }

    @Override
    public SuningNetResult parseJson(JSONObject json) {
        json.toString();
        if (json != null) {
            String returnCode = json.optString("returnCode");

            String returnMsg = json.optString("returnMsg");
            // Codes "1" and "-4" both count as success, so neither is reported; every other code
            // is reported, an empty one included.
            if (!TextUtils.equals("1", returnCode) && !TextUtils.equals("-4", returnCode)) {
                String stCode = "review-spfb-20010";
                // bizCode picks the statistics code: "appxgpj_pic" and "appzjpj_pic" each get
                // their own, and any other value keeps the default.
                if (TextUtils.equals("appxgpj_pic", bizCode)) {
                    stCode = "review-xgpj-20019";
                } else if (TextUtils.equals("appzjpj_pic", bizCode)) {
                    stCode = "review-zjpj-20025";
                }
                // An empty server message is replaced by a localized upload-failure string; for
                // example, code "2" with no message reports "2_" followed by that string.
                reportError(stCode, returnCode + "_" + (TextUtils.isEmpty(returnMsg) ? com.mivaro.mobile.ebuy.community.tracking.StatisticsHelper.getString4(R.string.cmuty_eva_act_myebuy_evaluate_uploadpic_error) : returnMsg));
            }

            ContentPair pair = new ContentPair();
            // The code is stored even on failure, but the pair reaches the caller only when the
            // result succeeds.
            pair.setSecond(returnCode);
            if ("1".equals(returnCode) || "-4".equals(returnCode)) {
                pair.setFirst(json.optString("imgId"));
                return new BasicNetResult(true, pair);
            }
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult buildErrorResult(int errorType, String msg) {
        String error = errorType + ":" + msg;
        // Every transport error becomes an unsuccessful result with no message.
        return new BasicNetResult(false);
    }

    private void reportError(String stError, String msg) {
        com.mivaro.mobile.ebuy.community.tracking.StatisticsHelper.fail(bizCode, activityClassName, getUrl(), stError, msg, null);
    }
}
