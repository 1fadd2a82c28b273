/*
 * Looks up enterprise names for an invoice title. The single entName string is posted as the
 * "entName" form field to queryEntNameList.do. parseResult wraps the reply's "data" object in an
 * EnterpriseNameResult and calls onResponsSuccess or onResponsFail according to that result.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.EnterpriseNameResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 发票->企业名称查询接口
 *
 */
public class QueryEntNameTask extends CartBaseTask {

    /**
     * Sent as given; no trimming or empty check happens here.
     */
    private String entName;

    public QueryEntNameTask(String entName) {
        super(R.string.ts_cart2_statistic_invoice_company_title_query_fail);
        this.entName = entName;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "queryEntNameList.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("entName", entName));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseResult((JSONObject) result);
    }

    /**
     * With "data" present, the net result is successful and carries the EnterpriseNameResult
     * whatever its own success flag says. With "data" absent, only the top-level "msg" is returned
     * and no callback is invoked.
     */
    public SuningNetResult parseResult(JSONObject result) {
        JSONObject data = result.optJSONObject("data");
        if (data != null) {
            EnterpriseNameResult rs = new EnterpriseNameResult(data);
            if (rs.isSuccess()) {
                onResponsSuccess();
            } else {
                onResponsFail(rs.getResponseCode(), rs.getResponseMsg());
            }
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
