/*
 * Lets Flutter add goods to the cart: handle reads shopcode and goodsCode from the arguments, and
 * addToCart passes them to the shared transaction service and replies with the boolean its
 * callback reports.
 */
package com.mivaro.mobile.flum.channel;

import android.app.Activity;
import android.content.Context;

import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.modle.AddCartCallback;
import com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class ShopCartHandler implements ChannelHandler {

    Context context;

    public ShopCartHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handle(String method, Map<String, Object> params, MethodChannel.Result result) {
        switch (method) {
            case "addShopCart":
                // Without arguments there is nothing to add, so the call is answered as
                // notImplemented rather than false.
                if (params == null) {
                    result.notImplemented();
                    return;
                }
                String shopcode = (String) params.get("shopcode");
                String goodsCode = (String) params.get("goodsCode");
                addToCart(shopcode, goodsCode, result);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    private void addToCart(String shopCode, String goodsCode, MethodChannel.Result result) {
        TransactionService transactionService = BaseModule.getTransactionService();
        final MethodChannel.Result channelResult = result;
        // The service needs an Activity, so a missing service or a non-Activity context replies
        // false at once instead of calling it.
        if (transactionService != null && context instanceof Activity) {
            transactionService.add((Activity) context, shopCode, goodsCode, new AddCartCallback() {
                @Override
                public boolean result(boolean result, String s, ErrorInfo errorInfo) {
                    // The reply is sent from the callback, so Flutter waits until the service
                    // finishes; the message and error info are not forwarded.
                    channelResult.success(result);
                    return false;
                }
            });
        } else {
            result.success(false);
        }
    }
}
