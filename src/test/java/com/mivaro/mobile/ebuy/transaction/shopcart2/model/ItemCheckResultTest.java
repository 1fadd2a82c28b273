/*
 * Builds ItemCheckResult objects from small JSON answers and checks which of its yes/no questions
 * each mix of fields answers with true, one rule per test.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The submit errors that decide which verification the order confirmation shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemCheckResultTest {

    private static ItemCheckResult result(String json) throws Exception {
        return new ItemCheckResult(new JSONObject(json));
    }

    @Test
    public void imageCodeNeedsCodeFlagAndSliderType() throws Exception {
        // The image code needs errorCode, needImageCode '1' and dareType '2' together: with
        // dareType '3', or with needImageCode left out, the answer is false.
        assertTrue(result("{errorCode:'CCF-01-0001',needImageCode:'1',dareType:'2'}").isImageCodeRequired());
        assertFalse(result("{errorCode:'CCF-01-0001',needImageCode:'1',dareType:'3'}").isImageCodeRequired());
        assertFalse(result("{errorCode:'CCF-01-0001',dareType:'2'}").isImageCodeRequired());
    }

    @Test
    public void ticketIgnoresCodeButNeedsTicket() throws Exception {
        // hasTicket goes only by the ticket: an unrelated errorCode still gives true when a ticket
        // is given, and an empty ticket string gives false.
        assertTrue(result("{errorCode:'x',dareType:'3',ticket:'t1'}").hasTicket());
        assertFalse(result("{dareType:'3',ticket:''}").hasTicket());
    }

    @Test
    public void priceErrorNeedsBothPrices() throws Exception {
        // The price error needs both cmmdtyPrice and earlyPrice; with earlyPrice left out the same
        // errorCode gives false.
        assertTrue(result("{errorCode:'CSC-21-0002',cmmdtyPrice:'9',earlyPrice:'10'}").isPriceMissingError());
        assertFalse(result("{errorCode:'CSC-21-0002',cmmdtyPrice:'9'}").isPriceMissingError());
    }

    @Test
    public void missingCodeMatchesNothing() throws Exception {
        // With no errorCode at all, neither error group matches.
        ItemCheckResult empty = result("{}");
        assertFalse(empty.isErrorGroupCsc());
        assertFalse(empty.isErrorGroupFinal());
        assertFalse(result("{errorCode:'CCF-00-0002'}").isErrorCcf00002());
    }
}
