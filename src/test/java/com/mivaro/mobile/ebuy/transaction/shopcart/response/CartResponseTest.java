/*
 * Checks how CartResponse parses a quick-buy JSON answer, with no network involved. Only "Y"
 * counts as success, so "N" and a missing result both fail. The first errorInfos entry supplies
 * the code and message.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The quick-buy answer: only "Y" succeeds, and the first error speaks for the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CartResponseTest {

    @Test
    public void failedBuyReportsFirstError() throws Exception {
        // org.json accepts the unquoted keys and single quotes; the second error, code "B", is
        // there to show it is ignored.
        CartResponse response = new CartResponse(new JSONObject("{result:{isSuccess:'N',safeDps:'1'},"
                + "errorInfos:[{errorCode:'CSC-22-0003',errorMessage:'sold out'},{errorCode:'B'}]}"));
        assertFalse(response.isSuccess());
        assertTrue(response.isSafeDps());
        assertEquals("CSC-22-0003", response.getErrorCode());
        assertEquals("sold out", response.getErrorMessage());
    }

    @Test
    public void missingResultIsNoSuccessAndNoError() throws Exception {
        CartResponse response = new CartResponse(new JSONObject("{}"));
        assertFalse(response.isSuccess());
        // With no errorInfos at all, the error code is an empty string, not null.
        assertEquals("", response.getErrorCode());
    }
}
