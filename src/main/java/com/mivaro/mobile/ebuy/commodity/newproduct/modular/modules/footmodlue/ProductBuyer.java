/*
 * Wraps the transaction service's quick-buy call for the commodity page and reports success
 * through a BuyListener. buy2 tags the ProductParam with a call scene. It then passes the param,
 * the stored activity and quickBuyCallback to TSService. A successful result is forwarded to the
 * listener as onSuccessWithSource.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.footmodlue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.service.TSService;
import com.mivaro.service.ebuy.service.transaction.modle.AddCartCallback;
import com.mivaro.service.ebuy.service.transaction.modle.QuickBuyCallback;
import com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo;
import com.mivaro.service.ebuy.service.transaction.modle.ProductParam;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;

public class ProductBuyer {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Callback contract for the owner; onSuccessWithSource receives the string carried by the
     * quick-buy result.
     */
    public interface BuyListener {

        void onSuccess();

        void onSuccessWithSource(String source);
    }

    private final BuyListener listener;
    private final SuningBaseActivity activity;

    public ProductBuyer(BuyListener listener, SuningBaseActivity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * Maps a successful add-to-cart result to listener.onSuccess; failures are dropped, and result
     * returns false in every case.
     */
    private final AddCartCallback addCartCallback = new AddCartCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public boolean dispatchResult() {
            return false;
        }

        @Override
        public boolean result(boolean success, String resultStr, ErrorInfo errorInfo) {
            if (PatchProxy.isSupport(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), resultStr, errorInfo}, this, changeQuickRedirect, false, 5901, new Class[]{boolean.class, String.class, ErrorInfo.class}, Boolean.TYPE)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), resultStr, errorInfo}, this, changeQuickRedirect, false, 5901, new Class[]{boolean.class, String.class, ErrorInfo.class}, Boolean.TYPE);
            }
            if (success) {
                listener.onSuccess();
            }
            return false;
        }
    };
    /**
     * A null productParam is still passed to the service; only the call-scene tag is skipped.
     */
    public void buy2(ProductParam productParam) {
        if (PatchProxy.isSupport(new Object[]{productParam}, this, changeQuickRedirect, false, 5900, new Class[]{ProductParam.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{productParam}, this, changeQuickRedirect, false, 5900, new Class[]{ProductParam.class}, Void.TYPE);
            return;
        }
        if(productParam != null){
            productParam.callScene = "commodity_main";
        }
        // Uses the activity given at construction, not one looked up at call time.
        TSService.with(TSInjectSource.COMMODITY).buy(activity, productParam, quickBuyCallback);
    }

    /**
     * Although declared after buy2, this field is initialised with the other field initialisers
     * during construction, so it is set before any buy2 call.
     */
    private final QuickBuyCallback quickBuyCallback = new QuickBuyCallback() {
        @Override
        public boolean dispatchResult() {
            return false;
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean result(boolean success, String giftStr, ErrorInfo errorInfo) {
            if (PatchProxy.isSupport(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), giftStr, errorInfo}, this, changeQuickRedirect, false, 5902, new Class[]{boolean.class, String.class, ErrorInfo.class}, Boolean.TYPE)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), giftStr, errorInfo}, this, changeQuickRedirect, false, 5902, new Class[]{boolean.class, String.class, ErrorInfo.class}, Boolean.TYPE);
            }
            // Only success reaches the listener; the gift string is passed through unchanged, and
            // errorInfo is not read.
            if (success) {
                listener.onSuccessWithSource(giftStr);
            }
            return false;
        }
    };
}
