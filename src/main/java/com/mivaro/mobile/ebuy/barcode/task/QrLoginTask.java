package com.mivaro.mobile.ebuy.barcode.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码登录接口: tells the server that the signed-in member scanned a login QR code. The token is
 * sent as "uuid" when useUuid is set, else as "qrToken". The result's data is the JSON answer
 * (res_code, res_msg).
 */
public class QrLoginTask extends SuningJsonTask {

    private String token;
    private boolean useUuid;

    public QrLoginTask(String token, boolean useUuid) {
        super();
        this.token = token;
        this.useUuid = useUuid;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "ids/qrLoginScan.do";
    }

    @Override
    public int getMethod() {
        return Method.POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair(useUuid ? "uuid" : "qrToken", token));
        return list;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        if (response == null) {
            return new BasicNetResult(false);
        }
        return new BasicNetResult(true, response);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
