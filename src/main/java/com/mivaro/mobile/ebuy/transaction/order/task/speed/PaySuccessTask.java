/*
 * Sends the ids of paid orders to a pay-success endpoint and wraps the reply in a
 * SpeedCart4Result. The caller constructs the task, then calls setOrderIds before the request body
 * is built. onNetResponse passes the JSON reply to parsePaySuccess, which reports success or
 * failure to the base task's statistics.
 */
package com.mivaro.mobile.ebuy.transaction.order.task.speed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.model.response.SpeedCart4Result;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PaySuccessTask extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String orderIds;
    private Context context;

    /**
     * The orderIds argument only labels the statistics module and is not stored, so the request
     * sends null ids unless setOrderIds is called. The context must be non-null because its
     * getString is called here.
     */
    public PaySuccessTask(String orderIds, Context context) {
        super(R.string.ts_order_cart4_page_str);
        this.context = context;
        setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, orderIds, "ofs-yzmzfcg-20001", context.getString(R.string.ts_order_red_pkg_error));
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12121, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "common/speed/paySuccess.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12122, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderIds", orderIds));
        params.add(new BasicNameValuePair("sourceName", "android"));
        params.add(new BasicNameValuePair("version", CartConstants.getCartVersion(TSSystemProperty.OFS)));
        return params;
    }

    /**
     * Only a retCode of exactly "0" counts as success and returns the parsed result. Any other
     * code, including a missing one, is reported with its errMsg and returns a result built from
     * that message without the parsed object.
     */
    public SuningNetResult parsePaySuccess(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12123, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SpeedCart4Result result = new SpeedCart4Result(response);
        if ("0".equals(result.retCode)) {
            onResponsSuccess();
            return new BasicNetResult(true, result);
        } else {
            onResponsFail(result.retCode, result.errMsg);
            return new BasicNetResult(result.errMsg);
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        // The cast assumes a JSONObject reply; any other type throws ClassCastException.
        return parsePaySuccess((JSONObject) object);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 12124, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        return super.onNetErrorResponse(suningNetError);
    }
}
