/*
 * Builds and interprets the request that asks the server which member red packets the current user
 * can claim. The base task reads the address from getUrl and the parameters from getRequestBody,
 * then passes the raw reply to onNetResponse, which casts it to a JSONObject and hands it to
 * parseResponse. parseResponse wraps the JSON in a MemeberRedResult, reports success or failure to
 * the statistics hooks according to retCode, and returns the wrapped result.
 */
package com.mivaro.mobile.ebuy.transaction.order.task.orderlist;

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
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.model.response.MemeberRedResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询用户可领取的红包信息
 */
public class MemberRedPackTask extends CartBaseTask {
    /**
     * When a replacement implementation is registered here, each PatchProxy.proxy call below
     * reports isSupported and its result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    private String cityCode;

    public MemberRedPackTask(String tag, Context context) {
        super(R.string.ts_order_list_page_str);
        mContext = context;
        // cityCode stays null unless the context is this activity type and that activity has a
        // location service.
        if (context instanceof SuningBaseActivity) {
            SuningBaseActivity activity = (SuningBaseActivity) context;
            if (activity.getLocationService() != null) {
                cityCode = activity.getLocationService().getCityPDCode();
            }
        }
        // Registers the order module, the caller's tag, a fixed error code and a localized error
        // message with the statistics tool; the success and failure hooks below report against
        // this registration.
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, tag, "ofs-yzmddlb-20001", TSCommonUtil.getString(R.string.ts_order_list_share_pkg_error));
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12137, new Class[0],
                String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "common/speed/queryMemeberRedPack.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12138, new Class[0],
                List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<NameValuePair> parames = new ArrayList<>();
        parames.add(new BasicNameValuePair("sourceName", "android"));
        // Only two parameters are sent: a fixed client name and the cart version looked up for the
        // OFS system property.
        parames.add(new BasicNameValuePair("version", CartConstants.getCartVersion(TSSystemProperty.OFS)));
        return parames;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12139,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        MemeberRedResult memeberRedResult = new MemeberRedResult(response);
        // retCode "0" is the only success; any other value, null included, is reported through
        // onResponsFail together with the server's retMsg.
        if ("0".equals(memeberRedResult.retCode)) {
            onResponsSuccess();
        } else {
            onResponsFail(memeberRedResult.retCode, memeberRedResult.retMsg);
        }
        // The result is marked successful on both branches, so callers must inspect retCode on the
        // returned MemeberRedResult to tell a server failure apart.
        return new BasicNetResult(true, memeberRedResult);
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        // The raw reply must be a JSONObject; any other type fails this cast with a
        // ClassCastException.
        return parseResponse((JSONObject) object);
    }
}
