package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The confirm page's cart as its JSON makes it: the shops' items and the freight coupon in use.
 */
@RunWith(RobolectricTestRunner.class)
public class Cart2ModelTest {

    @Test
    public void aFeeShopWithAnSwlItemKeepsItsItemOnce() throws Exception {
        // the fee shop's own item has the Swl flag: the shop stays in the list with its item once
        Cart2Model cart = new Cart2Model(new JSONObject(
                "{cartHeadBasicInfo:{},shopInfos:[{shopCode:'S1',shopDeliveryFee:'5'}],"
                + "cmmdtyInfoItems:[{mainCmmdtyHeadInfo:{itemNo:'1',cmmdtyName:'Lamp',shopCode:'S1',swlFlag:'1'}}]}"));
        assertEquals(1, cart.shopInfoList.size());
        assertEquals(1, cart.shopInfoList.get(0).commodities.size());
    }

    @Test
    public void aNewerSummaryWithoutAFreightCouponKeepsTheOneInUse() throws Exception {
        Cart2Model cart = new Cart2Model(
                new JSONObject("{cartHeadBasicInfo:{transportFee:'8.00',transportCouponAmount:'5.00'}}"));
        cart.appendCartHead(new ShopCartSummary(new JSONObject("{payAmount:'64.90'}")));
        assertEquals("5.00", cart.cartHead.transportCouponAmount);
    }
}
