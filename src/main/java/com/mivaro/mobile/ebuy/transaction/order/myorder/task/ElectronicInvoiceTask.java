/*
 * Builds the electronic-invoice query for one order and turns its JSON reply into an
 * ElectronicInvoiceInfo. The constructor fixes the order, OMS order and vendor codes and sets up
 * the statistics module. getRequestBody sends these codes, plus client type and order version, to
 * the address from getUrl. onNetResponse reads retCode, stores invoiceHelpUrl as the task tag, and
 * returns either the parsed invoice info or a result built from retCode and errMsg.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ElectronicInvoiceInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/***  
* @Description: 查询电子发票
*/
public class ElectronicInvoiceTask extends CartBaseTask {
    private String orderId;
    private String omsOrderId;
    private String vendorCode;

    public ElectronicInvoiceTask(String isPageStartOrPageEnd, Context context, String orderId, String omsOrderId, String vendorCode) {
        super(R.string.ts_order_invoice_list_error);
        this.orderId = orderId;
        this.omsOrderId = omsOrderId;
        this.vendorCode = vendorCode;
        // TextUtils.isEmpty is true for both null and "", so a missing OMS id is always sent as an
        // empty string; orderId and vendorCode get no such default.
        if (TextUtils.isEmpty(this.omsOrderId)) {
            this.omsOrderId = "";
        }
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, isPageStartOrPageEnd, "ofs-fplb-10019", TSCommonUtil.getString(R.string.ts_order_invoice_list_error));
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v2/order/queryEleInvoice.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderId", orderId));
        params.add(new BasicNameValuePair("omsOrderId", omsOrderId));
        params.add(new BasicNameValuePair("vendorCode", vendorCode));
        params.add(new BasicNameValuePair("clientType", "android"));
        params.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        return params;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // A null reply yields a failed result with an empty message and skips both
        // onResponsSuccess and onResponsFail.
        if (json == null) {
            return new BasicNetResult(false, "");
        }
        String retCode = json.optString("retCode");
        String errMsg = json.optString("errMsg");
        // This is set before the retCode check, so the help link is kept on failures too;
        // optString gives "" when the key is absent.
        setTag(json.optString("invoiceHelpUrl"));
        // optString turns a numeric 0 into "0", so {"retCode":0} and {"retCode":"0"} both count as
        // success, while a missing retCode gives "" and takes the failure branch.
        if ("0".equals(retCode)) {
            onResponsSuccess();
            return new BasicNetResult(true, new ElectronicInvoiceInfo(json));
        } else {
            onResponsFail(retCode, errMsg);
            // The numeric error code comes from TSCommonUtil.parserInt applied to the same retCode
            // string that was passed to onResponsFail.
            return new BasicNetResult(TSCommonUtil.parserInt(retCode), errMsg);
        }
    }
}
