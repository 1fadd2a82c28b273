package com.mivaro.mobile.ebuy.transaction.service.task;

import android.app.Activity;

import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1BuyResult;
import com.mivaro.mobile.ebuy.transaction.shopcart.quickbuy.QuickBuyTask;

import java.util.List;

import org.json.JSONObject;

/**
 * Quick buy for Cart1Service: the quick-buy request, whose answer is a Cart1BuyResult. It keeps
 * the request data and the call scene so that a verification can resend it.
 */
public class Cart1BuyTask extends QuickBuyTask {

    private String callScene;

    public Cart1BuyTask(Activity activity, String data) {
        super(activity, data);
    }

    @Override
    public SuningNetResult onNetResponse(Object resultObj) {
        JSONObject json = (JSONObject) resultObj;
        SuningNetResult result = parseResponse(json);
        // parseResponse succeeds only with a data object; that object becomes the buy result.
        if (result.isSuccess()) {
            return new BasicNetResult(true, new Cart1BuyResult(json.optJSONObject("data")));
        }
        return result;
    }

    public String getData() {
        return getRequestData();
    }

    public String getCallScene() {
        return callScene;
    }

    public void setCallScene(String callScene) {
        this.callScene = callScene;
    }

    /**
     * The main product's [shopCode, cmmdtyCode], or an empty list.
     */
    public List<String> getMainCmmdty_ShopCode() {
        return getShopAndCommodityCodes();
    }
}
