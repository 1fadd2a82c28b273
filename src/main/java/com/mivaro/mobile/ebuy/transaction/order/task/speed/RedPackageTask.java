/*
 * Queries a red-package endpoint for the given orders and wraps the reply in a SpeedRedPkgResult.
 * The constructor captures the city code from the activity and sets up statistics, and setOrderIds
 * must be called before the request is built. Unlike the pay-success task, parseRedPackage hands
 * the parsed result to the caller even when the server returns an error code.
 */
package com.mivaro.mobile.ebuy.transaction.order.task.speed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.util.StringUtils;
import com.mivaro.mobile.ebuy.transaction.order.model.response.SpeedRedPkgResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RedPackageTask extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String orderIds;
    private Context context;
    private String cityId;

    /**
     * pageId only labels the statistics module. cityId is read once here and stays null unless
     * context is a SuningBaseActivity with a location service. The context must be non-null
     * because getString is called on it.
     */
    public RedPackageTask(String pageId, Context context) {
        super(R.string.ts_order_cart4_page_str);
        this.context = context;
        if (context instanceof SuningBaseActivity) {
            SuningBaseActivity activity = (SuningBaseActivity) context;
            if (activity.getLocationService() != null) {
                this.cityId = activity.getLocationService().getCityPDCode();
            }
        }
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageId, "ofs-yzmzfcg-20002", context.getString(R.string.ts_order_red_token_error));
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12125, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "common/speed/queryRedPackage.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12126, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderIds", orderIds));
        params.add(new BasicNameValuePair("sourceName", "android"));
        params.add(new BasicNameValuePair("version", CartConstants.getCartVersion(TSSystemProperty.OFS)));
        // cityId is sent only when non-empty, so a missing location drops the parameter entirely
        // instead of sending a null or empty value.
        if (StringUtils.isNotEmpty(cityId)) {
            params.add(new BasicNameValuePair("cityId", cityId));
        }
        return params;
    }

    /**
     * retCode "0" is reported as success and any other code as a failure with errMsg. Both paths
     * return a successful BasicNetResult holding the parsed result, so callers must check retCode
     * themselves.
     */
    public SuningNetResult parseRedPackage(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12127, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SpeedRedPkgResult result = new SpeedRedPkgResult(response);
        if ("0".equals(result.retCode)) {
            onResponsSuccess();
        } else {
            onResponsFail(result.retCode, result.errMsg);
        }
        return new BasicNetResult(true, result);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        // The cast assumes a JSONObject reply; any other type throws ClassCastException.
        return parseRedPackage((JSONObject) object);
    }
}
