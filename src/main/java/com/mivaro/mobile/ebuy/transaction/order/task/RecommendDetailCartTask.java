/*
 * Fetches cart-page display data for recommended products from a remote endpoint and turns each
 * recommendation into a BRecommendModel. The constructor reads the city code and customer number
 * once, and configureModule picks statistics settings based on pageType. setEnrolls must run
 * before the request is built. It flattens the enroll list into the dash-joined strings that
 * getRequestBody sends, and it keeps the list that parseResponse later pairs, by position, with
 * the response arrays. onNetResponse hands the JSON reply to parseResponse, which reports success
 * or failure to the base task and returns the built list.
 */
package com.mivaro.mobile.ebuy.transaction.order.task;

import android.content.Context;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.util.StringUtils;
import com.mivaro.mobile.ebuy.transaction.order.model.common.BRecommendModel;
import com.mivaro.mobile.ebuy.transaction.order.model.common.EnrollListModel;
import com.mivaro.mobile.ebuy.transaction.order.model.response.ChannelCartResult;
import com.mivaro.mobile.ebuy.transaction.order.model.response.ChannelEnrollsResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecommendDetailCartTask extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String custNum;
    private String picSizes;
    /**
     * Kept by setEnrolls; parseResponse walks this list and uses each item's index to read the
     * matching price, picture, store, commission and label from the response.
     */
    private ChannelEnrollsResult enrollsResult;
    private final int pageType;
    /**
     * Dash-joined, one slot per non-null enroll item in list order, e.g. "a1-a2" for two items;
     * null until setEnrolls sees a non-empty list.
     */
    private String actIds;
    private String partNumbers;
    private String vendors;
    /**
     * Stays null when the context is not a SuningBaseActivity or has no location service, and is
     * then still sent as a null value.
     */
    private String cityId;
    private String supplierCodes;
    private String amounts;

    public RecommendDetailCartTask(int pageType, String modelCode, Context context) {
        super(-1);

        this.pageType = pageType;
        if (context instanceof SuningBaseActivity) {
            SuningBaseActivity activity = (SuningBaseActivity) context;
            if (activity.getLocationService() != null) {
                cityId = activity.getLocationService().getCityPDCode();
            }
        }

        // Both the user service and its user info are checked, so a missing one leaves custNum
        // null instead of throwing.
        if (getUserService() != null && getUserService().getUserInfo() != null) {
            custNum = getUserService().getUserInfo().custNum;
        }
        // Runs last because it switches on pageType, which must already be set.
        configureModule(modelCode);
    }

    private void configureModule(String modelCode) {
        // If a patch registered through changeQuickRedirect handles this call, the body below is
        // skipped; the same guard opens each patched method in these tasks.
        if (PatchProxy.proxy(new Object[]{modelCode}, this, changeQuickRedirect, false, 12130, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only page types 0, 2 and 7 get an emodule string and a module class here; any other
        // value leaves both untouched by this method.
        switch (pageType) {
            case 0:
                setEmodule(R.string.ts_order_detail_page_str);
                setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, modelCode, "ofs-yzmddxq-20003", TSCommonUtil.getString(R.string.ts_order_recommend_detail_error));
                break;
            case 2:
                setEmodule(R.string.ts_order_list_page_str);
                setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, modelCode, "ofs-yzmddlb-20004", TSCommonUtil.getString(R.string.ts_order_recommend_detail_error));
                break;
            case 7:
                setEmodule(R.string.ts_order_cart4_page_str);
                setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, modelCode, "ofs-yzmzfcg-20005", TSCommonUtil.getString(R.string.ts_order_recommend_detail_error));
                break;
            default:
                break;
        }
    }

    /**
     * 组装推荐商品数据
     */
    public void setEnrolls(ChannelEnrollsResult results) {
        if (PatchProxy.proxy(new Object[]{results}, this, changeQuickRedirect, false, 12131, new Class[]{ChannelEnrollsResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is stored even when it is null or empty, but the joined strings are rebuilt
        // only for a non-empty list, so such a call keeps the strings from an earlier call.
        this.enrollsResult = results;

        if (enrollsResult != null && ListUtil.isNotEmpty(enrollsResult.list)) {
            StringBuilder actIdBuilder = new StringBuilder();
            StringBuilder productCodeBuilder = new StringBuilder();
            StringBuilder venderCodeBuilder = new StringBuilder();
            StringBuilder supplyCodeBuilder = new StringBuilder();
            StringBuilder amountBuilder = new StringBuilder();
            // Null items are skipped, but appendValue decides on the dash by index, not by count,
            // so a null first item makes each string start with a dash, e.g. [null, B] gives "-B".
            for (int i = 0; i < enrollsResult.list.size(); i++) {
                EnrollListModel enrollListModel = enrollsResult.list.get(i);
                if (enrollListModel != null) {
                    appendValue(actIdBuilder, enrollListModel.actId, i);
                    appendValue(productCodeBuilder, enrollListModel.productCode, i);
                    appendValue(venderCodeBuilder, enrollListModel.venderCode, i);
                    // Supplier code is always passed as null, so three items give supplierCodes
                    // "--": an empty first slot and two dash-prefixed empty slots.
                    appendValue(supplyCodeBuilder, null, i);
                    appendValue(amountBuilder, enrollListModel.minAmount, i);
                }
            }
            this.actIds = actIdBuilder.toString();
            this.partNumbers = productCodeBuilder.toString();
            this.vendors = venderCodeBuilder.toString();
            this.supplierCodes = supplyCodeBuilder.toString();
            this.amounts = amountBuilder.toString();
        }

    }


    /**
     * Appends one slot to a dash-joined string: index 0 adds the value alone and later indexes add
     * a dash first. Null or empty values become empty slots, so "a1", null, "a3" give "a1--a3".
     */
    private void appendValue(StringBuilder builder, String parameter, int index) {
        if (PatchProxy.proxy(new Object[]{builder, parameter, new Integer(index)}, this, changeQuickRedirect, false, 12132, new Class[]{StringBuilder.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (builder == null) {
            return;
        }
        if (StringUtils.isEmpty(parameter)) {
            parameter = "";
        }
        if (index != 0) {
            builder.append("-");
            builder.append(parameter);
        } else {
            builder.append(parameter);
        }
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12133, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.PGUA_YIZHIMAI_SUNING_COM + "api/pgs/channelEBuyViewDetailCart.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12134, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Values are passed exactly as the fields hold them, so any field not yet set by the
        // constructor or setEnrolls goes in as null.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("actId", actIds));
        params.add(new BasicNameValuePair("partnumber", partNumbers));
        params.add(new BasicNameValuePair("vendor", vendors));
        params.add(new BasicNameValuePair("supplierCode", supplierCodes));
        params.add(new BasicNameValuePair("amount", amounts));
        params.add(new BasicNameValuePair("cityId", cityId));
        params.add(new BasicNameValuePair("picSizes", picSizes));
        params.add(new BasicNameValuePair("deviceType", "2"));
        params.add(new BasicNameValuePair("custNum", custNum));
        params.add(new BasicNameValuePair("channelId", "78"));
        return params;
    }

    /**
     * Builds one BRecommendModel per enroll item, pairing item i with the i-th entry of each
     * response array, then reports the outcome to the base task.
     */
    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12135, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        List<BRecommendModel> list = new ArrayList<>();
        ChannelCartResult data = null;
        try {
            Gson gSon = new Gson();
            // The JSONObject is turned back into text so Gson can map it onto ChannelCartResult.
            data = gSon.fromJson(String.valueOf(response), ChannelCartResult.class);
            if (null != enrollsResult && ListUtil.isNotEmpty(enrollsResult.list) && null != data) {
                List<EnrollListModel> enrollList = enrollsResult.list;
                for (int i = 0; i < enrollList.size(); i++) {
                    EnrollListModel enrollListModel = enrollList.get(i);
                    // These whole-response checks are the same for every item, so if any of the
                    // response lists is empty, no item is built and the call ends in failure.
                    if (enrollListModel != null && ListUtil.isNotEmpty(data.prices) && data.actPic != null && ListUtil.isNotEmpty(data.actPic.data) && data.saleStore != null && ListUtil.isNotEmpty(data.saleStore.data) && ListUtil.isNotEmpty(data.cResult)) {

                        String promotionPrice = data.getPromotionPriceByPos(i);
                        String actPicUrl = data.getActPicByPos(i);
                        String saledStore = data.getSaledStoreByPos(i);
                        String commission = data.getCommissionByPos(i);
                        String promotionLabel = data.getCouponPromotionLabelByPos(i);
                        BRecommendModel recommendModel = new BRecommendModel()
                                .setbItemName(enrollListModel.itemName)
                                .setbProductCode(enrollListModel.productCode)
                                .setbPromotionPrice(promotionPrice)
                                .setbActPic(actPicUrl)
                                .setbSaledStore(saledStore)
                                .setbCommission(commission)
                                .setbCouponPromotionLabel(promotionLabel)
                                .setbVenderCode(enrollListModel.venderCode);
                        list.add(recommendModel);
                    }
                }
            }

        } catch (Exception e) {
            SuningLog.e("Gson 解析数据异常");
        }

        // Success needs at least one built item. On failure the server's hasStockAmount code and
        // message are reported when present, otherwise the fixed code "-1".
        if (ListUtil.isNotEmpty(list)) {
            onResponsSuccess();
            return new BasicNetResult(true, list);
        } else {
            if (null != data && data.hasStockAmount != null) {
                onResponsFail(data.hasStockAmount.code, data.hasStockAmount.msg);
            } else {
                onResponsFail("-1", "数据获取失败");
            }
            return new BasicNetResult(false);
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        // The cast assumes the network layer delivers a JSONObject; any other type throws
        // ClassCastException.
        return parseResponse((JSONObject) object);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 12136, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        return super.onNetErrorResponse(suningNetError);
    }
}
