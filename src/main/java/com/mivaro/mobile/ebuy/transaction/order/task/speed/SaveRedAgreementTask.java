/*
 * Sends the request that records the user's agreement to have red packets collected automatically,
 * and reads the two-level reply. No parameters are sent, since getRequestBody returns null.
 * parseResponse first checks the outer code and the data object, then the resultCode inside data,
 * and returns the message from whichever level decided the outcome.
 */
package com.mivaro.mobile.ebuy.transaction.order.task.speed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.model.response.ShareBaseResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * 自动领红包授权
 */
public class SaveRedAgreementTask extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    public SaveRedAgreementTask(String tag, Context context){
        super(R.string.ts_order_cart4_page_str);
        this.context = context;
        // The context must be non-null here, because the error message is read from it directly.
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, tag, "ofs-yzmzfcg-20003", context.getString(R.string.ts_order_save_agreement_error));

    }

    @Override
    public String getUrl() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12128, new Class[0],
                String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return SuningUrl.ACT_YIZHIMAI_SUNING_COM + "act-wap-web/exclusiverred/private/saveRedAgreement.do";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12129,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        // An absent code yields "" and a missing or non-object data yields null; either one sends
        // the reply to the failure branch, which also reads msg from the outer level.
        String code = response.optString("code");
        JSONObject data = response.optJSONObject("data");
        if ("1".equals(code) && data != null) {
            ShareBaseResult result = new ShareBaseResult(data);
            // Success is reported to statistics as soon as the outer envelope is valid, before
            // resultCode is checked; for example code "1" with resultCode "0001" counts as a
            // success in statistics but returns a failed result carrying data's msg.
            onResponsSuccess();
            if ("0000".equals(result.resultCode)) {
                return new BasicNetResult(true, result.msg);
            }else {
                return new BasicNetResult(false, result.msg);
            }
        } else {
            onResponsFail(code, response.optString("msg"));
            return new BasicNetResult(false, response.optString("msg"));
        }
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        return parseResponse((JSONObject) object);
    }

}
