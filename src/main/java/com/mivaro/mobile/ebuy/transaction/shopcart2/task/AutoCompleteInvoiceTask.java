/*
 * Queries invoice details for autocompletion. The constructor stores a type and a query string,
 * and getRequestBody posts them as the "param" and "type" form fields to autoCompleteInvoice.do.
 * The JSON reply goes from onNetResponse into parseResult, which wraps the "data" object in an
 * InvoiceResult and reports success or failure to the base task.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.InvoiceResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 发票信息快速获取
 *
 */
public class AutoCompleteInvoiceTask extends CartBaseTask {

    /**
     * Both values are sent exactly as given; neither is checked for null or empty here.
     */
    private String param;
    private String type;

    public AutoCompleteInvoiceTask(String type, String param) {
        super(R.string.ts_cart2_statistic_invoice_company_tax_no_query_fail);
        this.param = param;
        this.type = type;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "autoCompleteInvoice.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("param", param));
        params.add(new BasicNameValuePair("type", type));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseResult((JSONObject) result);
    }

    /**
     * There are two outcomes. With a "data" object, the net result is marked successful even when
     * InvoiceResult reports a failure, so callers must check rs.isSuccess() themselves. Without
     * "data", only the server's "msg" is returned and neither callback fires.
     */
    public SuningNetResult parseResult(JSONObject result) {
        JSONObject data = result.optJSONObject("data");
        if (data != null) {
            InvoiceResult rs = new InvoiceResult(data);
            if (rs.isSuccess()) {
                onResponsSuccess();
            } else {
                onResponsFail(rs.getResponseCode(), rs.getResponseMsg());
            }
            return new BasicNetResult(true, rs);
        }else {
            return new BasicNetResult(result.optString("msg"));
        }

    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

}
