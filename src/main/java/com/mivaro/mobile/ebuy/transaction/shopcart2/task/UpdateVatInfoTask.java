/*
 * Posts a string of VAT qualification data to updateVATQualificationInfo.do, sent unchanged as the
 * "data" form field, with encryptRequestBody returning true.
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
 * 更新增值税信息
 *
 */
public class UpdateVatInfoTask extends CartBaseTask {

    private String data;

    public UpdateVatInfoTask(String data) {
        super(R.string.ts_cart2_statistic_20158);
        this.data = data;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/cart2/private/updateVATQualificationInfo.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("data", data));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseResult((JSONObject) result);
    }

    /**
     * The reply is not inspected. Every response that reaches onNetResponse calls onResponsSuccess
     * and returns a BasicNetResult built from an empty string, so callers learn only that the
     * request completed.
     */
    public SuningNetResult parseResult(JSONObject result) {
        onResponsSuccess();
        return new BasicNetResult("");
    }

    /**
     * Returns true, as ConfirmOrderTask does; the other tasks here do not override this.
     */
    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

}
