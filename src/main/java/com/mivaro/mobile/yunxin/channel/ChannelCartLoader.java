/*
 * Turns a page of channel enrolment entries into one request for their price, picture, sales and
 * commission details, then maps the reply back onto the entries as recommendation items. The
 * constructor flattens the entries into dash-joined parameter strings and reads the city code and
 * customer number. loadCart sends those parameters through a ChannelCartTask, and resultListener
 * parses the JSON reply with parseRecommendations and hands the list to CartCallback. Position
 * links the two sides: the i-th enrolment entry is paired with the i-th item of each response
 * array, so both lists must keep the same order.
 */
package com.mivaro.mobile.yunxin.channel;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.commonutil.CollectionUtils;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.commodity.BRecommendEntity;
import com.mivaro.mobile.yunxin.ui.bean.commodity.ChannelCartResultEntity;
import com.mivaro.mobile.yunxin.ui.bean.commodity.PgsChannelEnrollsEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.LocationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 渠道商品推荐：根据报名商品获取价格、图片、销量、佣金等详情
 */
public class ChannelCartLoader {

    /**
     * Patch redirect slot read by every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the patched result is used and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private CartCallback callback;
    /**
     * Read once in the constructor to build the parameters and again when the reply is parsed, so
     * its list order must stay the same between loadCart and the reply.
     */
    private PgsChannelEnrollsEntity enrollsEntity;

    /**
     * Each of these holds one segment per list position, joined with "-". For example, actIds A,
     * B, C give "A-B-C", and an empty or null value keeps its slot, so A, null, C gives "A--C".
     */
    private String actId;
    private String partNumber;
    private String vendor;
    private String supplierCode;
    private String amount;
    /**
     * Fallback city code, kept when the context is not a SuningBaseActivity.
     */
    private String cityId = "025";
    private String picSizes;
    private String custNum;

    public ChannelCartLoader(Context context, PgsChannelEnrollsEntity enrollsEntity, CartCallback callback) {
        this.mContext = context;
        this.callback = callback;
        this.enrollsEntity = enrollsEntity;

        // Runs after the three assignments above because it reads mContext and enrollsEntity. With
        // a null or empty entity list the parameter fields stay null and cityId keeps its default.
        collectItemFields();
    }

    public void loadCart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22292, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new task is built on each call, so calling loadCart again repeats the request with the
        // same parameters.
        ChannelCartTask cartTask = new ChannelCartTask(mContext);
        cartTask.setUrl(YunxinChatConfig.getInstance(mContext).getChannelEBuyViewDetailCartUrl());
        cartTask.setParams(buildCartParams());
        cartTask.setOnResultListener(resultListener);
        cartTask.execute();
    }


    /**
     * The dash-joined fields, cityId and custNum come from collectItemFields, while deviceType and
     * channelId are fixed literals.
     */
    private Map<String, String> buildCartParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22293, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, String> params = new HashMap<>();
        params.put("actId", this.actId);
        params.put("partnumber", this.partNumber);
        params.put("vendor", this.vendor);
        params.put("supplierCode", this.supplierCode);
        params.put("amount", this.amount);
        params.put("cityId", this.cityId);
        params.put("picSizes", this.picSizes);
        params.put("deviceType", "2");
        params.put("custNum", this.custNum);
        params.put("channelId", "78");
        return params;
    }


    private void collectItemFields() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.enrollsEntity == null || CollectionUtils.isEmpty(this.enrollsEntity.getList())) {
            return;
        }
        StringBuilder sbActId = new StringBuilder();
        StringBuilder sbPN = new StringBuilder();
        StringBuilder sbVendor = new StringBuilder();
        StringBuilder sbSupplierCode = new StringBuilder();
        StringBuilder sbAmount = new StringBuilder();

        List<PgsChannelEnrollsEntity.ListBean> enrollsEntityList = this.enrollsEntity.getList();
        // Each non-null entry writes one segment into all five builders at the same index, so the
        // joined strings stay aligned position by position.
        for (int i = 0, size = enrollsEntityList.size(); i < size; i++) {
            PgsChannelEnrollsEntity.ListBean listBean = enrollsEntityList.get(i);
            if (listBean == null) {
                continue;
            }
            appendField(sbActId, listBean.getActId(), i);
            appendField(sbPN, listBean.getProductCode(), i);
            appendField(sbVendor, listBean.getVenderCode(), i);
            appendField(sbSupplierCode, null, i);
            appendField(sbAmount, listBean.getMinAmount(), i);
        }
        this.actId = sbActId.toString();
        this.partNumber = sbPN.toString();
        this.vendor = sbVendor.toString();
        this.supplierCode = sbSupplierCode.toString();
        this.amount = sbAmount.toString();

        // 获取定位城市Id
        if (mContext instanceof SuningBaseActivity) {
            this.cityId = LocationUtils.getCityCode((SuningBaseActivity) mContext);
        }

        // 获取用户id
        this.custNum = ConversationDao.getCustNum(mContext);
    }

    /**
     * Prefixes "-" for any index other than 0. Null and empty text become an empty segment, so
     * later positions never shift. A null builder is ignored.
     */
    private void appendField(StringBuilder sb, String field, int index) {
        if (PatchProxy.proxy(new Object[]{sb, field, new Integer(index)}, this, changeQuickRedirect, false, 22295, new Class[]{StringBuilder.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (sb == null) {
            return;
        }

        if (TextUtils.isEmpty(field)) {
            field = "";
        }
        if (index != 0) {
            sb.append("-");
            sb.append(field);
        } else {
            sb.append(field);
        }
    }

    /**
     * Builds one BRecommendEntity per enrolment entry, taking price, picture, sales count,
     * commission and coupon label from the response at that entry's own index.
     */
    private List<BRecommendEntity> parseRecommendations(JSONObject result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22296, new Class[]{JSONObject.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<BRecommendEntity> recommendList = new ArrayList<>();

        try {
            Gson gson = new Gson();
            // String.valueOf turns a null reply into the text "null", which Gson maps to a null
            // entity; the check below then returns the empty list.
            ChannelCartResultEntity resultEntity = gson.fromJson(String.valueOf(result), ChannelCartResultEntity.class);

            if (this.enrollsEntity == null || CollectionUtils.isEmpty(this.enrollsEntity.getList()) || resultEntity == null) {
                return recommendList;
            }

            List<PgsChannelEnrollsEntity.ListBean> enrollsEntityList = this.enrollsEntity.getList();
            for (int i = 0, size = enrollsEntityList.size(); i <  size; i++) {
                PgsChannelEnrollsEntity.ListBean listBean = enrollsEntityList.get(i);
                // The response checks do not depend on i. If prices, pictures, sale stores or the
                // CResult list is empty, every entry is skipped and the result is empty; only null
                // entries are skipped one by one.
                if (listBean == null
                        || CollectionUtils.isEmpty(resultEntity.getPrices())
                        || resultEntity.getActPic() == null || CollectionUtils.isEmpty(resultEntity.getActPic().getData())
                        || resultEntity.getSaleStore() == null || CollectionUtils.isEmpty(resultEntity.getSaleStore().getData())
                        || CollectionUtils.isEmpty(resultEntity.getCResult())) {
                    continue;
                }
                String promotionPrice = resultEntity.getPromotionPriceByPos(i);
                String itemUrl = resultEntity.getActPicByPos(i);
                String saleCount = resultEntity.getSaledStoreByPos(i);
                String commissionFloat = resultEntity.getCommissionByPos(i);
                String couponPromotionLabel = resultEntity.getCouponPromotionLabelByPos(i);
                recommendList.add(new BRecommendEntity().setbItemName(listBean.getItemName()).setbProductCode(listBean.getProductCode()).setbPromotionPrice(promotionPrice)
                        .setbActPic(itemUrl).setbSaledStore(saleCount).setbCommission(commissionFloat).setbCouponPromotionLabel(couponPromotionLabel).setbVenderCode(listBean.getVenderCode()));
            }
        } catch (Exception e) {
            // Gson解析异常
            SuningLog.e("Gson 解析数据异常");
        }

        // After an exception, the items added before it are still returned.
        return recommendList;
    }




    /**
     * Receives the ChannelCartTask result. When the result or the callback is null, neither
     * onSuccess nor onError is called.
     */
    SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{suningNetTask, result}, this, changeQuickRedirect, false, 22297, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            if (result == null) {
                return;
            }
            if (ChannelCartLoader.this.callback == null) {
                return;
            }
            if (result.isSuccess()) {
                // The cast relies on ChannelCartTask wrapping the JSONObject in a CommonNetResult.
                JSONObject object = (JSONObject) ((CommonNetResult) result).getData();
                List<BRecommendEntity> data = ChannelCartLoader.this.parseRecommendations(object);
                // An empty parse still counts as success and passes a fresh empty list, so callers
                // can tell "no data" from a failed request.
                if (!CollectionUtils.isEmpty(data)) {
                    ChannelCartLoader.this.callback.onSuccess(data);
                } else {
                    ChannelCartLoader.this.callback.onSuccess(new ArrayList());
                }
            } else {
                // Every failure, including a null JSON reply and a network error from the task,
                // arrives here with the fixed code "-1".
                ChannelCartLoader.this.callback.onError("-1", "数据获取失败");
            }
        }

    };

    /**
     * Result contract for one loadCart call: at most one of the two methods is invoked.
     */
    public interface CartCallback {
        void onSuccess(List<BRecommendEntity> list);

        void onError(String errorCode, String errorMessage);
    }
}
