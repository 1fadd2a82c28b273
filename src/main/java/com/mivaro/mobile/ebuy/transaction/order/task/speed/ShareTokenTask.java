/*
 * Posts a token and order number to a share-token endpoint and records the outcome in statistics
 * by hand, since the constructor sets no module class. setTokenAndOrder must be called before the
 * request body is built, and orderIds is used only to label the statistics. parseShareToken
 * returns the parsed ShareTokenResult whenever the reply has a data object, leaving the caller to
 * read resultCode.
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
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.util.StringUtils;
import com.mivaro.mobile.ebuy.transaction.order.model.response.ShareTokenResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShareTokenTask extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String token;
    private String orderNo;
    private String orderIds;

    /**
     * Only context and orderIds are kept here; token and orderNo stay null until setTokenAndOrder
     * and would otherwise be sent as null values.
     */
    public ShareTokenTask(String orderIds, Context context) {
        super(R.string.ts_order_cart4_page_str);
        this.context = context;
        this.orderIds = orderIds;
    }

    public void setTokenAndOrder(String token, String orderNo) {
        this.token = token;
        this.orderNo = orderNo;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12118, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.ACT_YIZHIMAI_SUNING_COM + "act-wap-web/exclusiverred/private/shareToken.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12119, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("orderNo", orderNo));
        return params;
    }

    public SuningNetResult parseShareToken(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12120, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Without a data object the method returns failure carrying the top-level msg and records
        // no statistics.
        JSONObject json = response.optJSONObject("data");
        if (json != null) {
            ShareTokenResult result = new ShareTokenResult(json);
            // The statistics start call runs only for an activity context, while the success and
            // fail calls below run either way.
            if (context instanceof SuningBaseActivity) {
                TSStatisticTool.start(TSCommonUtil.getString(R.string.ts_order_list_page_str), (SuningBaseActivity) context, TSStatisticTool.ModuleTypeEnum.ORDER);
            }
            // "0000" with enterLink, enterPic and activityCode all non-empty is a success. "0000"
            // with any of them empty is a failure coded "ofs-yzmzfcg-20006_0000". Any other code
            // except "1017" is a failure with the code appended, e.g. "2001" gives
            // "ofs-yzmzfcg-20007_2001", and "1017" records nothing. Failure messages join a
            // resource string and the server msg with "#".
            if ("0000".equals(result.resultCode)) {
                if (result.result != null && StringUtils.isNotEmpty(result.result.enterLink) && StringUtils.isNotEmpty(result.result.enterPic) && StringUtils.isNotEmpty(result.result.activityCode)) {
                    TSStatisticTool.success(TSCommonUtil.getString(R.string.ts_order_list_page_str), orderIds, "", null, null, TSStatisticTool.ModuleTypeEnum.ORDER);
                } else {
                    TSStatisticTool.fail(TSCommonUtil.getString(R.string.ts_order_list_page_str), orderIds, "", "ofs-yzmzfcg-20006_" + result.resultCode, TSCommonUtil.getString(R.string.ts_order_red_pkg_share_error) + "#" + result.msg, null, TSStatisticTool.ModuleTypeEnum.ORDER);
                }
            } else if (!"1017".equals(result.resultCode)) {
                TSStatisticTool.fail(TSCommonUtil.getString(R.string.ts_order_list_page_str), orderIds, "", "ofs-yzmzfcg-20007_" + result.resultCode, TSCommonUtil.getString(R.string.ts_order_red_pkg_share_error) + "#" + result.msg, null, TSStatisticTool.ModuleTypeEnum.ORDER);
            }
            // Every branch with a data object returns success, so an error resultCode still
            // reaches the caller as a parsed result.
            return new BasicNetResult(true, result);
        }
        return new BasicNetResult(false, response.optString("msg"));
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        // The cast assumes a JSONObject reply; any other type throws ClassCastException.
        return parseShareToken((JSONObject) object);
    }
}
