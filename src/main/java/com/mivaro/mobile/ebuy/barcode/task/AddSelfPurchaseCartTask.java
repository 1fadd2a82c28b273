/*
 * Builds a POST to the self-purchase addCart endpoint carrying the member number, store, goods
 * code, quantity and worker number as form fields, and parses any JSON answer into a
 * StoreAddCartModel. The member number is read once in the constructor, so the task belongs to
 * whoever is signed in when it is created, not when it runs. Any non-null body counts as success
 * here; whether the goods went in must be read from the model's flag and errorCode.
 */
package com.mivaro.mobile.ebuy.barcode.task;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.barcode.model.StoreAddCartModel;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 自助购加入购物车接口: puts scanned goods into the signed-in member's self-purchase cart of a
 * store. The answer's flag is "1" when accepted, else errorCode says why.
 */
public class AddSelfPurchaseCartTask extends SuningJsonTask {

    private String customNo;
    private String storeCode;
    private String commodityCode;
    /**
     * Quantity and the other values are strings sent exactly as given, with no range or format
     * check, so the caller must pass a valid count.
     */
    private String quantity;
    private String workerNo;

    /**
     * The activity is used only to read the member number through its user service.
     */
    public AddSelfPurchaseCartTask(SuningBaseActivity activity, String storeCode, String commodityCode,
                                   String quantity, String workerNo) {
        super();
        // The cart belongs to the signed-in member.
        this.customNo = activity.getUserService().getCustNum();
        this.storeCode = storeCode;
        this.commodityCode = commodityCode;
        this.quantity = quantity;
        this.workerNo = workerNo;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SNMP_SUNING_COM + "qing-web/ego/scanSelfPurchase/addCart.do";
    }

    @Override
    public int getMethod() {
        return Method.POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // A new list is built on every call, so calling this again does not add duplicate pairs.
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("customNo", customNo));
        list.add(new BasicNameValuePair("storeCode", storeCode));
        list.add(new BasicNameValuePair("commodityCode", commodityCode));
        list.add(new BasicNameValuePair("quantity", quantity));
        list.add(new BasicNameValuePair("workerNo", workerNo));
        return list;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        if (response == null) {
            return new BasicNetResult(false);
        }
        // Both reply shapes parse, because StoreAddCartModel falls back to the top-level object
        // when there is no "data" object.
        return new BasicNetResult(true, new StoreAddCartModel(response));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
