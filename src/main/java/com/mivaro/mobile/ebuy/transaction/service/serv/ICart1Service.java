/*
 * Declares the cart operations a transaction service implementation must provide: adding one or
 * several products, reading the cart count, buying at once, and updating the temporary cart id and
 * the product total. The add and buy methods report through callbacks; the count and the two
 * update methods do not.
 */
package com.mivaro.mobile.ebuy.transaction.service.serv;

import android.app.Activity;

import com.mivaro.service.ebuy.service.transaction.modle.AddCartCallback;
import com.mivaro.service.ebuy.service.transaction.modle.ProductParam;
import com.mivaro.service.ebuy.service.transaction.modle.QuickBuyCallback;

import java.util.List;

/**
 * What the transaction service offers for the cart: adding products, the product count and buying
 * at once (as products or as a prepared request).
 */
public abstract class ICart1Service {

    public abstract void addCart(Activity activity, ProductParam productParam, AddCartCallback callback);

    public abstract void addCart(Activity activity, List<ProductParam> productParamList, AddCartCallback callback);

    public abstract void addCart(Activity activity, List<ProductParam> productParamList, AddCartCallback callback, boolean directCart2);

    public abstract int getCartNum();

    public abstract void buy(Activity activity, ProductParam param, QuickBuyCallback callback);

    public abstract void buy(Activity activity, List<ProductParam> list, QuickBuyCallback callback);

    /**
     * Package-private, unlike the other members: a subclass outside this package cannot override
     * it and so cannot be concrete. It takes the quick-buy request as a ready string.
     */
    abstract void buy(Activity activity, String param, QuickBuyCallback callback);

    public abstract void updateTempCartId(String cartGuid);

    public abstract void updateProductTotalNum(String num);
}
