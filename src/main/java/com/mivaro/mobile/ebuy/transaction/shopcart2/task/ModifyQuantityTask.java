/*
 * Changes the quantity of one item in a checkout cart through the modifyQuantity endpoint and
 * returns the refreshed cart as a Cart2Model. The cart number, item number and new quantity are
 * fixed at construction. getRequestBody adds them to a set of constant request fields.
 * parseResponse decides success from the rebuilt model rather than from the response code alone.
 * The response body is flagged for encryption.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ItemCheckResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ModifyQuantityTask extends CartBaseTask {
    private String cart2No, itemNo;
    private int quantity;

    public ModifyQuantityTask(String cart2No, String itemNo, int quantity) {
        super(R.string.ts_cart2_statistic_20001);
        this.cart2No = cart2No;
        this.itemNo = itemNo;
        this.quantity = quantity;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/V2/private/modifyQuantity.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // opEq, supportFixedCollocation, operationTerminal and channelType are sent as fixed
        // literals on every call; only publishDate, cart2No, itemNo and quantity come from
        // elsewhere.
        params.add(new BasicNameValuePair("opEq", "02"));
        params.add(new BasicNameValuePair("supportFixedCollocation", "1"));
        params.add(new BasicNameValuePair("publishDate", CartConstants.getCartVersion(TSSystemProperty.CCF)));
        params.add(new BasicNameValuePair("cart2No", cart2No));
        params.add(new BasicNameValuePair("itemNo", itemNo));
        // quantity is sent as its decimal string, for example 3 becomes "3". No range check is
        // made here, so zero or negative values pass through unchanged.
        params.add(new BasicNameValuePair("quantity", String.valueOf(quantity)));
        params.add(new BasicNameValuePair("operationTerminal", "12"));
        params.add(new BasicNameValuePair("channelType", "09"));
        return params;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    /**
     * Code "1" with a data object always returns a true result carrying the Cart2Model, even when
     * the change was rejected. Success is signalled only when the model has its cart head flag.
     * Otherwise the first item error, if any, is reported, and with no item error neither callback
     * fires.
     */
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        String responseCode = jsonObject.optString("code");
        if ("1".equals(responseCode)) {
            JSONObject dataJson = jsonObject.optJSONObject("data");

            if (dataJson != null) {
                Cart2Model cart2Model = new Cart2Model(dataJson);
                if (cart2Model.hasCartHeadFlag()) {
                    onResponsSuccess();
                } else {
                    ItemCheckResult itemCheckResult = cart2Model.getFirstError();
                    if (itemCheckResult != null) {
                        onResponsFail(itemCheckResult.errorCode, itemCheckResult.errorMessage);
                    }
                }
                return new BasicNetResult(true, cart2Model);
            }
        }

        // Reached when the code is not "1" or the data object is missing; msg becomes the result
        // message.
        String errorMsg = jsonObject.optString("msg");
        onResponsFail(responseCode, errorMsg);
        return new BasicNetResult(errorMsg);
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }
}
