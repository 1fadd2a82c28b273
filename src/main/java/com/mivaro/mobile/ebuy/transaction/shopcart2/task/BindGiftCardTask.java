/*
 * Binds a physical gift card to the checkout identified by cart2No. The constructor captures the
 * card number, password and commodity type. getRequestBody posts them to bandGiftCard.do, with the
 * password RSA-encrypted under the public key from CartConstants and with fixed device and version
 * fields added. parseResult turns the JSON reply into a Cart2Card and reports success or failure
 * to the base task.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Card;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 绑定实物卡
 *
 */
public class BindGiftCardTask extends CartBaseTask {

    private String cart2No;
    private String cardNum;
    private String password;
    private String commdtyType;

    /**
     * @param cardNum     卡号
     * @param password    密码
     */
    public BindGiftCardTask(String cart2No, String cardNum, String password, String commdtyType) {
        super(R.string.bps_emodule_bind_card);
        this.cart2No = cart2No;
        this.cardNum = cardNum;
        this.password = password;
        this.commdtyType = commdtyType;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/cardcoupon/private/bandGiftCard.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("cart2No", cart2No));
        params.add(new BasicNameValuePair("cardNum", cardNum));
        params.add(new BasicNameValuePair("commdtyType", commdtyType));
        try {
            // If encryption throws, the exception is only logged and the request goes out with no
            // "password" field at all; the plain password is never added.
            params.add(new BasicNameValuePair("password", SNEncryptionUtil.encryptRSA(password, CartConstants.getPublicKey())));
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
        params.add(new BasicNameValuePair("operationEquipment", "02"));
        // The "publishDate" value is the cart version that CartConstants resolves for
        // TSSystemProperty.CCF.
        params.add(new BasicNameValuePair("publishDate", CartConstants.getCartVersion(TSSystemProperty.CCF)));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseResult((JSONObject) result);
    }

    /**
     * A reply with "data" always yields a successful net result carrying the Cart2Card; when the
     * card reports failure, its own error code and description are passed to onResponsFail. A
     * reply without "data" passes the top-level "code" and "msg" to onResponsFail and returns only
     * that message.
     */
    public SuningNetResult parseResult(JSONObject result) {
        JSONObject data = result.optJSONObject("data");
        if (data != null) {
            Cart2Card rs = new Cart2Card(data);
            if (rs.isSuccess()) {
                onResponsSuccess();
            } else {
                onResponsFail(rs.getErrorCode(), rs.getErrorDesc());
            }
            return new BasicNetResult(true, rs);
        } else {
            onResponsFail(result.optString("code"), result.optString("msg"));
            return new BasicNetResult(result.optString("msg"));
        }
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

}
