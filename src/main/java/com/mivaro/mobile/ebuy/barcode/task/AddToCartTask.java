/*
 * Posts a small-store add-to-cart request with six form fields and wraps any JSON reply in a
 * StoreAddCartModel, the same model AddSelfPurchaseCartTask fills. Unlike that task it needs no
 * member number. Instead it carries the raw barcode, a cart type and a serviceFlag, the same field
 * StoreProductModel reads from a lookup reply. A null body or a network error gives a failed
 * result; any other body is a success whose errorCode decides the outcome.
 */
package com.mivaro.mobile.ebuy.barcode.task;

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
 * 小店加入购物车接口: puts a quantity of scanned goods into the small store's cart. The answer's
 * errorCode says how it went ("1" added, "2" over the limit, "3" cart full).
 */
public class AddToCartTask extends SuningJsonTask {

    private String storeCode;
    private String commodityCode;
    private String barcode;
    private String quantity;
    private String cartType;
    private String serviceFlag;

    /**
     * Each argument is stored as given and sent unchanged in the form body.
     */
    public AddToCartTask(String storeCode, String commodityCode, String barcode, String quantity,
                         String cartType, String serviceFlag) {
        super();
        this.storeCode = storeCode;
        this.commodityCode = commodityCode;
        this.barcode = barcode;
        this.quantity = quantity;
        this.cartType = cartType;
        this.serviceFlag = serviceFlag;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SNMP_SUNING_COM + "qing-web/ego/smallStore/addCart.do";
    }

    @Override
    public int getMethod() {
        return Method.POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Unlike the GET tasks' query strings, these values are not passed through encode here.
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("storeCode", storeCode));
        list.add(new BasicNameValuePair("commodityCode", commodityCode));
        list.add(new BasicNameValuePair("barcode", barcode));
        list.add(new BasicNameValuePair("quantity", quantity));
        list.add(new BasicNameValuePair("cartType", cartType));
        list.add(new BasicNameValuePair("serviceFlag", serviceFlag));
        return list;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        if (response == null) {
            return new BasicNetResult(false);
        }
        // Success only means that a JSON body arrived. A reply with errorCode "2" or "3" is still
        // a successful result, so callers must check errorCode before treating the goods as added.
        return new BasicNetResult(true, new StoreAddCartModel(response));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
