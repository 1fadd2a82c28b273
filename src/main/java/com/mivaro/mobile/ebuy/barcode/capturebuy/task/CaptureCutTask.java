/*
 * Sends the crop rectangle of a captured picture to the picture service's appCut endpoint and
 * wraps the reply as a capture result. Callers set ssid, phoneId, token and the rectangle through
 * setRequestParams before the request body is built. The body turns the rectangle into x, y, width
 * and height form fields next to the city code and the ids. Parsing reports success with the reply
 * wrapped, while a network error gives a plain failed result.
 */
package com.mivaro.mobile.ebuy.barcode.capturebuy.task;

import android.graphics.Rect;

import com.mivaro.mobile.ebuy.barcode.capturebuy.model.CaptureBuyResult;
import com.mivaro.mobile.ebuy.barcode.util.ProductImageHelper;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 拍照截取图片
 */
public class CaptureCutTask extends SuningJsonTask {
    private String ssid;
    private String phoneId;
    private String token;
    /**
     * Read by getRequestBody, so setRequestParams must run first or building the body throws on a
     * null rectangle.
     */
    private Rect cutRect;

    public CaptureCutTask(){
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The response is cast to JSONObject, so any other response type throws here.
        return parseResponse( (JSONObject)response);
    }

    /**
     * 设置网络请求参数
     */
    public void setRequestParams(String ssid, String phoneId, String token, Rect cutRect) {
        this.ssid = ssid;
        this.phoneId = phoneId;
        this.cutRect = cutRect;
        this.token = token;
        // A null rectangle becomes an empty Rect, so the body then sends x=0, y=0, width=0 and
        // height=0.
        if(this.cutRect == null){
            this.cutRect = new Rect();
        }
    }

    /**
     * 获取请求url
     */
    public String getUrl() {
        return SuningUrl.PIC_SUNING_COM + "appCut";
    }

    /**
     * 获取请求参数
     */
    public List<NameValuePair> getRequestBody() {

        List<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("cityID", ProductImageHelper.getCityCode()));
        postParams.add(new BasicNameValuePair("ssid", ssid));
        postParams.add(new BasicNameValuePair("phoneID", phoneId));
        postParams.add(new BasicNameValuePair("token", token));
        postParams.add(new BasicNameValuePair("x", cutRect.left + ""));
        postParams.add(new BasicNameValuePair("y", cutRect.top + ""));
        // Width and height come from the edges: Rect(10, 20, 110, 70) gives x=10, y=20, width=100,
        // height=50.
        postParams.add(new BasicNameValuePair("width", (cutRect.right - cutRect.left) + ""));
        postParams.add(new BasicNameValuePair("height", (cutRect.bottom - cutRect.top) + ""));
        return postParams;
    }

    /**
     * 解析请求结果
     */
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        CaptureBuyResult result = new CaptureBuyResult(jsonObject);
        return new BasicNetResult(true, result);
    }

    /**
     * 网络请求出错
     */
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

}
