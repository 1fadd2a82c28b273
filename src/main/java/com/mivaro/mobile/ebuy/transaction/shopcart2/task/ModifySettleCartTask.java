/*
 * Syncs the settlement cart by posting a checkout cart number and a string of item numbers to the
 * modifySettleCart endpoint. Both values are fixed at construction and sent unchanged. itemNos
 * goes out as a single string, so any joining of several items happens before the task is built.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 同步结算车
 */
public class ModifySettleCartTask extends CartBaseTask {
    private String cart2No, itemNos;

    public ModifySettleCartTask(String cart2No, String itemNos) {
        super(R.string.ts_cart2_statistic_20138);
        this.cart2No = cart2No;
        this.itemNos = itemNos;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "modifySettleCart.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // The key here is cart2NO with a capital NO, unlike cart2No in the other tasks of this
        // package.
        params.add(new BasicNameValuePair("cart2NO", cart2No));
        params.add(new BasicNameValuePair("itemNos", itemNos));
        return params;
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        // Success is read from result being "Y", not from code. code and msg are only used to
        // report a failure, and the failed result carries an empty message.
        if ("Y".equals(jsonObject.optString("result"))) {
            onResponsSuccess();
            return new BasicNetResult(true);
        } else {
            onResponsFail(jsonObject.optString("code"), jsonObject.optString("msg"));
            return new BasicNetResult("");
        }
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
