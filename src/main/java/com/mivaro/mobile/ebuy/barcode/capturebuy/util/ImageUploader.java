/*
 * Uploads a picture to the picture service on a background thread and hands the outcome back
 * through a Handler. upload spawns a thread that runs doUpload, which encodes the bitmap as JPEG
 * and posts it with city, hash, device id and Base64 image fields. It ends by sending one message:
 * 1001 with a CaptureBuyResult on a 200 reply, or 1002 otherwise. The device id prefers the IMEI
 * and falls back to the Android id or a random id. setBitmap changes the picture used by later
 * uploads.
 */
package com.mivaro.mobile.ebuy.barcode.capturebuy.util;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.barcode.ModuleBarcode;
import com.mivaro.mobile.ebuy.barcode.capturebuy.model.CaptureBuyResult;
import com.mivaro.mobile.ebuy.barcode.util.Md5Util2;
import com.mivaro.mobile.ebuy.barcode.util.ProductImageHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 图片上传工具
 */
public class ImageUploader {
    //图片
    private Bitmap bitmap;
    //设备id
    private String deviceId;
    private SuningBaseActivity activity;
    /**
     * The handler receives the result message on its own thread, while doUpload calls it from the
     * worker thread.
     */
    private Handler handler;

    public ImageUploader(SuningBaseActivity act, Handler handler, Bitmap bm,String deviceId){
        activity = act;
        this.handler = handler;
        bitmap = bm;
        this.deviceId = deviceId;
    }

    /**
     * 设置图片
     * @param bm
     */
    public void setBitmap(Bitmap bm){
        // Takes effect for any upload whose worker has not yet read the field, since doUpload
        // reads bitmap on the worker thread.
        bitmap = bm;
    }

    /**
     * 返回图片url
     */
    public String getImageUrl(String xml){

        return "";
    }

    /**
     * 上传图片
     */
    public void upload(){
        // Each call starts a new thread; doUpload posts the answer back through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                doUpload();
            }
        }).start();
    }

    /**
     * 上传图片
     */
    private void doUpload(){
        String path = SuningUrl.PIC_SUNING_COM + "uploadImage";
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(path);
        // 1001 carries what the server recognised, 1002 tells that it recognised nothing
        Message message = handler.obtainMessage(1002);
        try {
            // the picture, under the keys that the crop search (CaptureCutTask) sends too
            byte[] jpeg = BitmapUtil.toJpegBytes(bitmap);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("cityID", ProductImageHelper.getCityCode()));
            // ssid is the MD5 hex of the JPEG bytes, so the same picture gives the same ssid.
            params.add(new BasicNameValuePair("ssid", Md5Util2.md5Hex(jpeg)));
            params.add(new BasicNameValuePair("phoneID", getDeviceIdentifier()));
            // NO_WRAP keeps the Base64 text on one line before the form encoding escapes it as
            // UTF-8.
            params.add(new BasicNameValuePair("image", Base64.encodeToString(jpeg, Base64.NO_WRAP)));
            httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                JSONObject json = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
                // A non-200 status leaves the 1002 message in place; a body that is not JSON
                // throws into the catch, which also leaves 1002.
                message = handler.obtainMessage(1001, new CaptureBuyResult(json));
            }
        } catch (Exception e) {
            SuningLog.e("ImageUploader", String.valueOf(e));
        }
        // Sent after the try, so the handler hears back whether the request succeeded, failed or
        // threw an exception.
        handler.sendMessage(message);
    }

    /**
     * 获取设备的imei号码
     */
    private String getPhoneImei(){
        ModuleBarcode.getBarcodeModule();
        Application application = Module.getApplication();
        // A missing telephony service or a null device id gives an empty string, which makes
        // getDeviceIdentifier fall back.
        TelephonyManager telephonyManager = (TelephonyManager)application.getSystemService(Context.TELEPHONY_SERVICE);
        if(telephonyManager == null){
            return "";
        }
        String deviceId = telephonyManager.getDeviceId();
        return deviceId == null ? "" : deviceId;
    }

    /**
     * 获取手机的androidid，为空时返回随机生成的标识
     *
     * @return string
     */
    private String getAndroidId(){
        String androidid = Settings.System.getString(BaseModule.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (TextUtils.isEmpty(androidid)) {

            // An empty Android id is replaced by a fresh 32-character UUID without dashes, so the
            // value differs on every such call.
            return UUID.randomUUID().toString().replace("-", "");
        } else
            return androidid;
    }


    /**
     * 获取设备标识：优先使用imei，否则使用androidid
     */
    public String getDeviceIdentifier(){
        String deviceId;
        try{
            deviceId = getPhoneImei();
            if(TextUtils.isEmpty(deviceId)){
                deviceId = getAndroidId();
            }
        }catch(Exception e){
            // Exceptions from reading the IMEI, such as a missing phone-state permission, also
            // fall back to the Android id.
            deviceId = getAndroidId();
        }
        return deviceId;
    }
}
