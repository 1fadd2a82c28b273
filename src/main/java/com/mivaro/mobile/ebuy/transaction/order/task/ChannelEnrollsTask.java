/*
 * Network task that fetches a page of channel product listings, with every query value encoded
 * into the URL path. Gson parses the JSON reply into a ChannelEnrollsResult. The constructor fills
 * in default query values and reads the city code from the hosting activity when it can. It also
 * picks the statistics module settings from channelType. onNetResponse hands the JSON to
 * parseResponse, which reports success or failure to the base class before wrapping the result.
 * Network errors go to the base class's handling.
 */
package com.mivaro.mobile.ebuy.transaction.order.task;

import android.content.Context;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.model.response.ChannelEnrollsResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * ClassName: ChannelEnrollsTask<p>
 * Description: 各频道中商品信息查询<p>
 */
public class ChannelEnrollsTask extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 频道类别，决定统计埋点所属页面 <br>
     * 0：订单详情</br>
     * 2：订单列表</br>
     * 7：cart4页面</br>
     */
    private final int channelType;
    /**
     * 业务类型：(默认:12)</br>
     */
    private String bizType;
    /**
     * 渠道类型：(默认:1)</br>
     */
    private String sourceType;
    /**
     * 频道编码：(默认:8001)</br>
     */
    private String channelCode;
    /**
     * 城市PD编码</br>
     */
    private String cityCode;
    /**
     * 页码：(默认:1)</br>
     */
    private String pageIndex;
    /**
     * 排序值：(默认:1)</br>
     */
    private String sortType;
    /**
     * 每页数量：(默认:20)</br>
     */
    private String pageSize;

    @Override
    public SuningNetResult onNetResponse(Object o) {
        // The response must be a JSONObject; any other type fails this cast.
        return parseResponse((JSONObject) o);
    }

    public ChannelEnrollsTask(int channelType, String pageName, Context context) {
        super(-1);
        this.channelType = channelType;
        bizType = "12";
        sourceType = "1";
        channelCode = "8001";
        // Only this activity type can supply a city. For any other context, or when the location
        // service is null, cityCode stays null. String concatenation in getUrl then renders it as
        // null.
        if(context instanceof  SuningBaseActivity){
            SuningBaseActivity activity = (SuningBaseActivity) context;
            if(activity.getLocationService() != null){
                cityCode = ((SuningBaseActivity)context).getLocationService().getCityPDCode();
            }
        }
        pageIndex = "1";//默认查询第一页数据
        sortType = "1";//默认排序
        pageSize = "20";//商品个数 默认为20
        // This call must come last, after channelType is assigned, because setupStatistics
        // switches on that value.
        setupStatistics(pageName);
    }

    private void setupStatistics(String pageName){
        if (PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 12114, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Types other than 0, 2 and 7 match no case, so no module or page statistics are set.
        switch (channelType) {
            case 0:
                setEmodule(R.string.ts_order_detail_page_str);
                setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-yzmddxq-20002", TSCommonUtil.getString(R.string.ts_order_recommend_enrolls_error));
                break;
            case 2:
                setEmodule(R.string.ts_order_list_page_str);
                setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-yzmddlb-20003", TSCommonUtil.getString(R.string.ts_order_recommend_enrolls_error));
                break;
            case 7:
                setEmodule(R.string.ts_order_cart4_page_str);
                setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-yzmzfcg-20004", TSCommonUtil.getString(R.string.ts_order_recommend_enrolls_error));
                break;
        }
    }

    @Override
    public String getUrl() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12115, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        } else {
            // Path segments go in this order: bizType, sourceType, channelCode, cityCode,
            // pageIndex, sortType, pageSize. With the defaults and a city code C, the path ends in
            // channelEnrolls_12_1_8001_C_1_1_20.json.
            return SuningUrl.PIN_YIZHIMAI_SUNING_COM + "pgs/channel/" +
                    "channelEnrolls_" + bizType + "_" + sourceType + "_" + channelCode + "_" + cityCode + "_" + pageIndex + "_" + sortType + "_" + pageSize + ".json";
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // There is no body; every query value is carried in the URL built by getUrl.
        return null;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12116, new Class[]{JSONObject.class},SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        ChannelEnrollsResult result = null;
        try {
            // String.valueOf turns a null response into the text null, which Gson parses to null,
            // so that case also reaches the failure branch. Parse exceptions are caught and
            // logged, and result stays null.
            result = new Gson().fromJson(String.valueOf(response), ChannelEnrollsResult.class);
        } catch (Exception e) {
            SuningLog.e("Gson 解析数据异常");
        }
        // Any non-null parse counts as success, whatever its fields contain. The success or
        // failure callback runs before the result is returned.
        if (result != null) {
            onResponsSuccess();
            return new BasicNetResult(true,result);
        } else {
            // The failure path reports code -1 to the base class and returns an unsuccessful
            // result that carries no data.
            onResponsFail("-1", "查询数据失败~");
            return new BasicNetResult(false);
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 12117, new Class[]{SuningNetError.class},SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        // Unless a patch handles it, the error is left to the base task's handling.
        return super.onNetErrorResponse(error);

    }
}
