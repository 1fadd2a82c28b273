/*
 * Requests one page of CRM order products for a customer number and turns the JSON reply into a
 * ProductListDTO wrapped in a CommonNetResult. A caller stores the query with setCrmQuery, then
 * the base task takes the endpoint from getUrl and the form pairs from getRequestBody, and hands
 * the reply to onNetResponse. Every overridden method except getMethod first asks PatchProxy
 * whether a patch handles it, and returns the patch's result when isSupported is true. Empty,
 * unsuccessful or unparsable replies are reported to LogStatisticsUtils and give null.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ProductListDTO;
import com.mivaro.mobile.yunxin.ui.bean.ProductListDialogEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按会员编号查询 CRM 订单商品列表
 */
public class QueryCrmOrderListTask extends SuningJsonTask {

    /**
     * Shared by all instances and passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Query values start empty so that getRequestBody sends an empty string rather than null if
     * setCrmQuery is never called; tabType has no initializer and stays null until then.
     */
    private String custNum = "";
    private String tabType;
    private String fuzzyProductName = "";
    private String pageNumber = "";
    /**
     * Used both to look up the endpoint in YunxinChatConfig and to report failures through
     * LogStatisticsUtils.
     */
    private Context context;


    public QueryCrmOrderListTask(Context context) {
        this.context = context;
    }

    /**
     * Null or empty arguments become "", so (null, "1", "2") sends custNo as an empty string. The
     * values are only read when getRequestBody runs, so this must be called before the task
     * executes.
     */
    public void setCrmQuery(String custNum, String tabType, String pageNumber) {
        if (PatchProxy.proxy(new Object[]{custNum, tabType, pageNumber}, this, changeQuickRedirect, false, 23788, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.custNum = TextUtils.isEmpty(custNum) ? "" : custNum;
        this.tabType = TextUtils.isEmpty(tabType) ? "" : tabType;
        this.pageNumber = TextUtils.isEmpty(pageNumber) ? "" : pageNumber;
    }

    @Override
    public String getUrl() {
        // The endpoint is read from YunxinChatConfig on each call; onNetResponse also calls this
        // to tag its failure logs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23789, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            return YunxinChatConfig.getInstance(context).getProductListUrl();
        }

    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23790, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            // Builds the form pairs in a fixed order: customer number and page from setCrmQuery,
            // two constant fields, then the tab type.
            List<NameValuePair> requestData = new ArrayList();
            requestData.add(new BasicNameValuePair("custNo", custNum));
            requestData.add(new BasicNameValuePair("currentPage", pageNumber));
            requestData.add(new BasicNameValuePair("appCode", "SNYGJS"));
            requestData.add(new BasicNameValuePair("sourceType", "02"));
            requestData.add(new BasicNameValuePair("tabType",tabType));
            return requestData;
        }
    }

    @Override
    public boolean encryptResponseBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23791, new Class[0], Boolean.TYPE);
        // Response decryption follows the global switch in SuningCaller rather than a per-task
        // setting.
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : SuningCaller.getInstance().isEncryptEnable();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 23792, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            SuningLog.i("QueryCrmOrderListByCustNumTask", "_fun#onNetResponse");
            if (jsonObject == null) {
                SuningLog.w("QueryCrmOrderListByCustNumTask", "_fun#onNetResponse:result is null!");
                LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面",getUrl(), LogStatisticsUtils.buildTag("apporderlist", "2102"),
                        "接口成功数据为空,No Data pageNumber = " + pageNumber, getClass());
                return null;
            } else {
                JSONObject metaObj = jsonObject.optJSONObject("meta");
                // A missing meta object counts like any result other than "success": it is logged
                // with the same code as a null reply and gives null before data is looked at.
                String metaResult = metaObj != null ? metaObj.optString("result") : "";
                if (!"success".equals(metaResult)) {
                    LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面",getUrl(), LogStatisticsUtils.buildTag("apporderlist", "2102"),
                            "接口成功数据为空,No Data pageNumber = " + pageNumber, getClass());
                    return null;
                }
                JSONObject dataObj = jsonObject.optJSONObject("data");
                if (dataObj != null) {
                    ProductListDTO productListDTO = new ProductListDTO();
                    try {
                        // Only commodityList decides success: a data object without this array
                        // skips the loop and ends in the 2101 failure log below.
                        JSONArray jsonArray = dataObj.optJSONArray("commodityList");
                        if (jsonArray != null) {
                            List<ProductListDialogEntity> productList = new ArrayList();
                            int size = jsonArray.length();
                            for (int i = 0; i < size; i++) {
                                // getJSONObject throws when an element is not an object; the outer
                                // catch then drops every entity parsed so far and falls through to
                                // the failure log.
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                ProductListDialogEntity entity = new ProductListDialogEntity();
                                entity.setShopCode(jsonObject1.optString("shopCode"));
                                entity.setCmmdtyCode(jsonObject1.optString("cmmdtyCode"));
                                entity.setCmmdtyName(jsonObject1.optString("cmmdtyName"));
                                entity.setCmmdtyImg(jsonObject1.optString("cmmdtyImg"));
                                entity.setCmmdtyUrl(jsonObject1.optString("cmmdtyUrl"));
                                //价格格式化为两位小数
                                String priceStr = jsonObject1.optString("price");
                                // A parsable price gets exactly two decimals, so "12.5" becomes
                                // "12.50" and "3" becomes "3.00"; a value Float.parseFloat rejects
                                // is logged and stored unchanged, and an empty price stays empty.
                                if (!TextUtils.isEmpty(priceStr)) {
                                    try {
                                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                                        priceStr = decimalFormat.format(Float.parseFloat(priceStr));
                                    } catch (Exception e) {
                                        SuningLog.e("QueryCrmOrderListByCustNumTask", "string format occur exception:" + e);
                                    }
                                }
                                entity.setPrice(priceStr);
                                productList.add(entity);
                                // The same list object is set after each element, so after the
                                // loop the DTO holds all entities; with an empty array the loop
                                // never runs and the DTO gets no list.
                                productListDTO.setProductList(productList);
                            }
                            // Success is returned as soon as the array exists, even when it held
                            // no elements.
                            return new CommonNetResult(true, productListDTO);
                        }
                    } catch (Exception e) {
                        SuningLog.e("QueryCrmOrderListByCustNumTask", "_fun#onNetResponse:parse json object occurred exception");
                    }
                }
                // Reached when data or commodityList is missing or parsing threw; logged under a
                // different code from the null-reply case, with the page number and
                // fuzzyProductName.
                LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面",getUrl(), LogStatisticsUtils.buildTag("apporderlist", "2101"),
                        "接口成功返回异常:No Data pageNumber = " + pageNumber + " and productName = " + fuzzyProductName, getClass());
                return null;
            }
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 23793, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            // Network errors are only written to the log; no failure statistic is recorded and the
            // caller receives null.
            SuningLog.w("QueryCrmOrderListByCustNumTask", "_fun#onNetErrorResponse");
            return null;
        }
    }


    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23794, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Describes the task for logs with the customer number, fuzzyProductName and page;
            // tabType is left out.
            return "QueryCrmOrderListByCustNumTask{custNum='" + custNum + '\'' + "fuzzyQuery='" + fuzzyProductName + '\'' + "pageNumber='" + pageNumber + '\'' + '}';
        }
    }

    @Override
    public int getMethod() {
        // Returns the constant 0 with no PatchProxy check, so no patch can change this value.
        return 0;
    }
}
