/*
 * Queries VAT invoice details with an empty request and parses the reply's data object into a
 * Cart2VATInfo. The response body is encrypted. Any other reply is reported through onResponsFail
 * with a blank code and message.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2VATInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Desc: 增票资质查询Task
 */
public class VatInfoQueryTask extends CartBaseTask {

    public VatInfoQueryTask() {
        super(R.string.ts_cart2_statistic_20147);
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/cart2/private/queryMemberVATInfo.do";
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No parameters are sent; each call returns a new empty list.
        return new ArrayList<>();
    }

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject) o);
    }

    public SuningNetResult parseResponse(JSONObject json) {
        // opt returns the raw value, so this matches only when code is the string "1"; a numeric 1
        // fails. json.has only checks that the data key exists.
        if ("1".equals(json.opt("code")) && json.has("data")) {
            Cart2VATInfo result = new Cart2VATInfo(json.optJSONObject("data"));
            onResponsSuccess();
            return new BasicNetResult(true, result);
        } else {
            // The failure is reported with an empty code and message, so the server's msg reaches
            // the caller only through the returned result.
            onResponsFail("", "");
            return new BasicNetResult(json.optString("msg"));
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
