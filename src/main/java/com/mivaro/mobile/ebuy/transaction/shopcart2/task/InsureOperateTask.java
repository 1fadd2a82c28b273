/*
 * Sends an insurance operation for a checkout cart, identified by cart2No, to the operateInsure
 * endpoint and turns the reply into a SubmitResult. The cart number is fixed at construction. The
 * operation payload must be supplied through setOperateInfo before the request body is built;
 * otherwise operateInfo goes out as null.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.SubmitResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 操作保险信息
 */
public class InsureOperateTask extends CartBaseTask {
    private String operateInfo, cart2No;

    public InsureOperateTask(String cart2No) {
        super(R.string.ts_cart2_bps_emodule_query_card);
        this.cart2No = cart2No;
    }


    public void setOperateInfo(String operateInfo) {
        this.operateInfo = operateInfo;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/V2/private/operateInsure.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("operateInfo", operateInfo));
        params.add(new BasicNameValuePair("cart2No", cart2No));
        return params;
    }

    /**
     * Success needs both code "1" and a data object; a "1" code without data falls through to the
     * failure branch. On success the data is wrapped in a SubmitResult, which is returned as the
     * result payload.
     */
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        if ("1".equals(jsonObject.optString("code"))) {
            JSONObject dataJson = jsonObject.optJSONObject("data");
            if (dataJson != null) {
                onResponsSuccess();
                final SubmitResult submitResult = new SubmitResult(dataJson);
                return new BasicNetResult(true, submitResult);
            }
        }

        // Failure reports the top-level code and msg, but the returned result carries no message
        // text.
        onResponsFail(jsonObject.optString("code"), jsonObject.optString("msg"));
        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }
}
