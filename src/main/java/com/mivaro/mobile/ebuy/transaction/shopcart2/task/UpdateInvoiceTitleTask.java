/*
 * Saves an invoice title through updateInvoiceTitle.do. The constructor takes an operation type
 * and an InvoiceTitleInfo, and getRequestBody flattens that object into form fields. parseResult
 * wraps the reply's "data" in an InvoiceTitleResult and calls neither onResponsSuccess nor
 * onResponsFail.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.InvoiceTitleInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.InvoiceTitleResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 更新发票抬头
 *
 */
public class UpdateInvoiceTitleTask extends CartBaseTask {

    private String operationType;
    private InvoiceTitleInfo invoiceTitle;

    public UpdateInvoiceTitleTask(String operationType, InvoiceTitleInfo invoiceTitle) {
        // The base task receives -1 here rather than a string resource id.
        super(-1);
        this.operationType = operationType;
        this.invoiceTitle = invoiceTitle;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/cart2/private/updateInvoiceTitle.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("operationType", operationType));
        params.add(new BasicNameValuePair("invoiceTitle", invoiceTitle.title));
        // isDefault is always sent, as either "Y" or "N".
        if (invoiceTitle.isDefaultSet()) {
            params.add(new BasicNameValuePair("isDefault", "Y"));
        } else {
            params.add(new BasicNameValuePair("isDefault", "N"));
        }
        // taxPayerNo and ID are optional: each is added only when non-empty, so a title whose id
        // is "" goes out with no ID field. invoiceTitle itself must be non-null, since its fields
        // are read without a check.
        if (!TextUtils.isEmpty(invoiceTitle.taxPayerNo)) {
            params.add(new BasicNameValuePair("taxPayerNo", invoiceTitle.taxPayerNo));
        }
        if (!TextUtils.isEmpty(invoiceTitle.id)) {
            params.add(new BasicNameValuePair("ID", invoiceTitle.id));
        }
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseResult((JSONObject) result);
    }

    /**
     * Any reply that carries "data" counts as success. Without it, only the top-level "msg" is
     * returned.
     */
    public SuningNetResult parseResult(JSONObject result) {
        JSONObject data = result.optJSONObject("data");
        if (data != null) {
            InvoiceTitleResult rs = new InvoiceTitleResult(data);
            return new BasicNetResult(true, rs);
        } else {
            return new BasicNetResult(result.optString("msg"));
        }
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

}
