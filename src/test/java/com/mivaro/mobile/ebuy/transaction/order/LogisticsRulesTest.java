/*
 * Tests the rules behind the logistics pages without opening any screen. OrderLogisticsModel2
 * reads a parcel reply from a JSON object, LogisticsItemUtils picks an item's icon and sums
 * quantities, and WaitEvaNumTask turns a reply into the count of products waiting for a review.
 * The first two tests use fixed JSON only. The third starts a BackendServer, initialises the
 * network caller and signs in before running the task, then parses two hand-written replies once
 * the server is stopped.
 */
package com.mivaro.mobile.ebuy.transaction.order;

import static com.mivaro.mobile.TestSupport.run;
import static com.mivaro.mobile.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsGoodsItem;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.OrderLogisticsModel2;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.TextCodePair;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.WaitEvaNumInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.WaitEvaNumTask;
import com.mivaro.mobile.ebuy.transaction.order.util.LogisticsItemUtils;
import com.mivaro.mobile.snsm.SuningApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/**
 * The rules the logistics pages rest on: a parcel's goods, tracking and courier question as read
 * from the answer, the goods' icon and count, and the count of products waiting for a review.
 */
@RunWith(RobolectricTestRunner.class)
public class LogisticsRulesTest {

    /**
     * One parcel with three goods items. The first has quantity 2, an item id and key a; the
     * second has quantity 3 and no key; the third has the quantity x and key c. It also carries
     * one tracking entry and a courier question with one answer.
     */
    private static final String PARCEL = "{\"retCode\":\"0\",\"orderId\":\"20002\",\"pkg\":{\"expNo\":\"SE20002\","
            + "\"itemList\":[{\"productCode\":\"p1\",\"quantity\":\"2\",\"omsOrderItemId\":\"300021\",\"itemKey\":\"a\"},"
            + "{\"productCode\":\"p2\",\"quantity\":\"3\"},{\"productCode\":\"p3\",\"quantity\":\"x\",\"itemKey\":\"c\"}],"
            + "\"logisticList\":[{\"date\":\"2026-12-03\",\"content\":\"Out for delivery\"}]},"
            + "\"findCourierInfo\":{\"askContent\":\"Where is it?\",\"askContentNew\":\"Find the courier\","
            + "\"answerList\":[{\"answer\":\"At the door\",\"option\":\"A\"}]}}";

    @Test
    public void parcelKeepsGoodsTrackingAndCourierQuestion() throws Exception {
        OrderLogisticsModel2 model = new OrderLogisticsModel2(new JSONObject(PARCEL));
        assertEquals("SE20002", model.getParcel().getExpNo());
        assertEquals(1, model.getParcel().getLogisticList().size());
        // the first goods item gives the item id; keys stay aligned, a missing key left empty
        assertEquals("300021", model.getOmsOrderItemId());
        // Keys are joined by single underscores in item order: a, then the empty key of the second
        // item, then c, giving a__c.
        assertEquals("a__c", model.getItemKeysJoined());
        assertEquals("Find the courier", model.getFindCourierInfo().getAskContentNew());
        assertEquals(1, model.getFindCourierInfo().getAnswerList().size());
        // an unreadable quantity counts as 0
        assertEquals(5, LogisticsItemUtils.getTotalCount(model.getParcel().getItemList()));
        assertEquals(0, LogisticsItemUtils.getTotalCount(null));
    }

    @Test
    public void itemIconPrefersThePictureAndAReviewGiftHasNoUrl() throws Exception {
        LogisticsGoodsItem withPicture = new LogisticsGoodsItem(new JSONObject("{\"pictureUrl\":\"//img/p1.jpg\"}"));
        // With no store code and no special type, the picture URL becomes the icon text and the
        // default background drawable becomes its code.
        TextCodePair picture = LogisticsItemUtils.getItemIcon("", "", "", withPicture);
        assertEquals("//img/p1.jpg", picture.text);
        assertEquals(R.drawable.com_res_default_background_347x347, picture.code);

        // The same item with type review_gift gets no URL and the gift drawable, so the type wins
        // over the item's own picture.
        TextCodePair gift = LogisticsItemUtils.getItemIcon("", "review_gift", "", withPicture);
        assertNull(gift.text);
        assertEquals(R.drawable.ts_order_review_gift, gift.code);

        // A store code S1 with no item gives the store product icon, so a null item is accepted
        // here.
        assertEquals(R.drawable.ts_order_center_store_product_icon_v2, LogisticsItemUtils.getItemIcon("S1", "", "", null).code);
        // an extended-warranty item keeps its own picture even in a store order
        LogisticsGoodsItem extend = new LogisticsGoodsItem(new JSONObject("{\"productType\":\"1\"}"));
        TextCodePair extendIcon = LogisticsItemUtils.getItemIcon("S1", "", "", extend);
        assertNull(extendIcon.text);
        assertEquals(R.drawable.ts_common_image_extend, extendIcon.code);
    }

    @Test
    public void waitReviewCountComesFromTheReceivedOrders() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            // The caller is given the application, and the member is signed in, before the task
            // runs against the server.
            SuningCaller.getInstance().init(RuntimeEnvironment.getApplication());
            signIn(SuningApplication.getInstance().getUserService());
            SuningNetResult result = run(new WaitEvaNumTask());
            assertTrue(result.isSuccess());
            // the member's order 20003 is the one received order, with one product
            assertEquals(1, ((WaitEvaNumInfo) result.getData()).totalCount);
        } finally {
            // Stopping in finally shuts the server even when an assertion above fails; the parsing
            // checks that follow feed parseResponse directly and need no server.
            server.stop();
        }
        // a zero count is a failure, like a bad code
        assertFalse(new WaitEvaNumTask().parseResponse(new JSONObject("{\"returnCode\":\"1\",\"pendingOrderCount\":0}")).isSuccess());
        // Worked: returnCode 1 with pendingOrderCount 2 yields data whose totalCount is 2, so a
        // non-zero count is passed through unchanged.
        WaitEvaNumInfo two = (WaitEvaNumInfo) new WaitEvaNumTask()
                .parseResponse(new JSONObject("{\"returnCode\":\"1\",\"pendingOrderCount\":2}")).getData();
        assertEquals(2, two.totalCount);
    }
}
