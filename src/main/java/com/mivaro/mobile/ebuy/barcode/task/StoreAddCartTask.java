/*
 * Requests cart information for a store and a customer using a single signed form parameter. The
 * constructor stores both values and builds the sign right away, and getRequestBody sends only
 * that sign. parseResponse wraps any non-null reply in a StoreAddCartModel. Unlike the query tasks
 * here, a network error gives a failed result instead of null.
 */
package com.mivaro.mobile.ebuy.barcode.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.model.StoreAddCartModel;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 门店获取购物车接口
 */
public class StoreAddCartTask extends SuningJsonTask{
    public static ChangeQuickRedirect changeQuickRedirect;
    private String customNo;
    private String storeCode;
    private String sign;


    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4187, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.SNMP_SUNING_COM + "qing-web/ego/scanSelfPurchase/queryCart1Info.do";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4188, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // storeCode and customNo are not sent as separate fields; they reach the server only
        // inside sign.
        list.add(new BasicNameValuePair("sign", sign));
        return list;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4190, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(Object data) {
        return parseResponse((JSONObject) data);
    }

    /**
     * 解析数据
     */
    public SuningNetResult parseResponse(JSONObject json1) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json1}, this, changeQuickRedirect, false, 4189, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // No code or status check is made: any non-null JSON becomes a successful result, and
        // StoreAddCartModel is left to read its content.
        if (null == json1) {
            return new BasicNetResult(false);
        }
        StoreAddCartModel model = new StoreAddCartModel(json1);
        return new BasicNetResult(true, model);
    }

    public StoreAddCartTask(String storeCode, String customNo) {
        super();
        this.storeCode = storeCode;
        this.customNo = customNo;
        // sign is built only once, here. The fields are private and have no setters, so what is
        // sent is fixed at construction.
        encryptParams();
    }

    private void encryptParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // For storeCode S1 and customNo C9 the plain text is customNo=C9&storeCode=S1, and a null
        // value appears as the text null.
        String arg = "customNo="+customNo+"&storeCode="+storeCode;
        try{
            // The output of SNEncryptionUtil.encryptRSA with the inline key string is URL-encoded
            // as UTF-8 for the body. If either step throws, sign becomes empty rather than
            // construction failing.
            sign = SNEncryptionUtil.encryptRSA(arg, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCWKgNqt6qyoOqCZz0fZVW+Z8e7inxC7dk7iM5x67A4ygrJgYGwODVzX/5T8a2Wq3v3Uls/I7mdM8FRpu7Pe3KPdl0GU8gXh6/OfWh8POy23HDI9kE1JprPacKFANd9K8DrR/4kJSHDLN1w/7A9GFUPiuRW9NV2RqZEMopS+jgh4wIDAQAB");
            sign = URLEncoder.encode(sign, "UTF-8");
        }catch (Exception e){
            sign = "";
        }
    }
}
