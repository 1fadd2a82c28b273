/*
 * Feeds OrderTokenListTask.parseResponse a fixed JSON answer and checks how it maps onto
 * OrderTokenResult: the rule flag, and each order's name, pending amount, remaining time and
 * tokens with their statuses. A second case gives a code of "0" and expects an unsuccessful
 * result.
 */
package com.mivaro.mobile.redpacket.redpacketshared.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.redpacket.redpacketshared.model.OrderTokenResult;
import com.mivaro.mobile.redpacket.redpacketshared.model.OrderTokenResult.OrderTokenData.OrderTokenInfo.OrderItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderTokenListTaskTest {

    /**
     * Order 1 has three tokens covering three states: not received, received, and invalid despite
     * isReceived being 0. Order 2 has an empty redList, which the first test expects to be
     * dropped, leaving one order.
     */
    private static final String ORDERS = "{\"code\":\"1\",\"data\":{\"resultCode\":\"0000\",\"result\":{"
            + "\"isAcceptRule\":true,\"limit\":10,\"ordersId\":["
            + "{\"orderNo\":\"1\",\"productName\":\"Kettle\",\"redStatus\":\"1\",\"redLastValue\":\"2.00\",\"leftTime\":60000,"
            + "\"redList\":[{\"token\":\"a\",\"denomination\":\"1.00\",\"isReceived\":\"0\",\"tokenInvalid\":false},"
            + "{\"token\":\"b\",\"denomination\":\"1.00\",\"isReceived\":\"1\",\"tokenInvalid\":false},"
            + "{\"token\":\"c\",\"denomination\":\"1.00\",\"isReceived\":\"0\",\"tokenInvalid\":true}]},"
            + "{\"orderNo\":\"2\",\"productName\":\"Lamp\",\"redList\":[]}]}}}";

    @Test
    public void ordersCarryTheirTokensStatesAndOrdersWithoutTokensAreDropped() throws Exception {
        SuningNetResult result = new OrderTokenListTask().parseResponse(new JSONObject(ORDERS));
        assertTrue(result.isSuccess());
        OrderTokenResult.OrderTokenData.OrderTokenInfo info = ((OrderTokenResult) result.getData()).data.info;
        assertTrue(info.agreementSigned);
        assertEquals(1, info.orderList.size());
        OrderItem order = info.orderList.get(0);
        assertEquals("Kettle", order.orderName);
        assertEquals("2.00", order.pendingAmount);
        assertEquals(60000, order.remainTime);
        // Status follows from the token fields: isReceived 0 gives "0", isReceived 1 gives "1",
        // and tokenInvalid true gives "2" even though that token's isReceived is 0.
        assertEquals("0", order.redPacketTokens.get(0).status);
        assertEquals("1", order.redPacketTokens.get(1).status);
        assertEquals("2", order.redPacketTokens.get(2).status);
        assertEquals("1", order.redPacketTokens.get(2).orderId);
    }

    @Test
    public void aFailedAnswerGivesNoOrders() throws Exception {
        assertFalse(new OrderTokenListTask().parseResponse(new JSONObject("{\"code\":\"0\"}")).isSuccess());
    }
}
