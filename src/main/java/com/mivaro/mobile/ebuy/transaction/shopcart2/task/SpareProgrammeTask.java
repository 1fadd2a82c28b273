/*
 * Registers an out-of-stock notification plan for one commodity. The five values from setParams
 * are packed into one JSON object, with clientType fixed to "android". getRequestBody sends that
 * object as the string form field "cspVO" to cartSpareProgramme.do, and parseResult reduces the
 * reply to a bare success flag.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缺货通知方案接口
 *
 */
public class SpareProgrammeTask extends CartBaseTask {
    private String cmmdtyCode;
    private String shopCode;
    private String address;
    private String phoneNumber;
    private String email;

    public SpareProgrammeTask(int error) {
        super(error);
    }

    /**
     * Must be called before the request body is built. Any value left null is dropped from cspVO,
     * because JSONObject.put with a null value removes the key.
     */
    public void setParams(String cmmdtyCode, String shopCode, String address, String phoneNumber, String email) {
        this.cmmdtyCode = cmmdtyCode;
        this.shopCode = shopCode;
        this.address = address;
        this.phoneNumber = phoneNumber;
        this.email = email;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/addcart/private/cartSpareProgramme.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        JSONObject cspVO = new JSONObject();
        try {
            cspVO.put("cmmdtyCode", cmmdtyCode);
            cspVO.put("shopCode", shopCode);
            cspVO.put("address", address);
            cspVO.put("phoneNumber", phoneNumber);
            cspVO.put("email", email);
            cspVO.put("clientType", "android");
        } catch (JSONException e) {
            // A JSONException here is only logged; the keys already put are still serialized and
            // sent.
            SuningLog.e("Cart1SpareProgrammeTask", e);
        }
        params.add(new BasicNameValuePair("cspVO", cspVO.toString()));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseResult((JSONObject) result);
    }

    public SuningNetResult parseResult(JSONObject result) {
        // Success requires a "code" whose string form is "1". For example, {"code":"1"} and
        // {"code":1} both give true, while {"code":"0"} or a reply with no code gives false. No
        // callback is invoked in either case.
        if (result.has("code") && "1".equals(result.optString("code"))) {
            return new BasicNetResult(true);
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError netError) {
        return super.onNetErrorResponse(netError);
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

}
