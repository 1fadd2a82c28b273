/*
 * Checks how ChannelDetailTask spreads one network answer over its list of products. Each array in
 * the answer is matched to products by index. A section applies only when its code is "1", and
 * entries beyond the last product are ignored rather than causing an error.
 */
package app.signin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.yizhimai.signin.bean.SigninJsbHomeEnrolls;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChannelDetailTaskTest {

    @Test
    public void detailsGoToTheProductsByPositionAndOnlySectionsWithCodeOneApply() throws Exception {
        SigninJsbHomeEnrolls.EnrollsBean first = new SigninJsbHomeEnrolls.EnrollsBean();
        SigninJsbHomeEnrolls.EnrollsBean second = new SigninJsbHomeEnrolls.EnrollsBean();
        ChannelDetailTask task = new ChannelDetailTask();
        task.enrolls = new ArrayList<>(Arrays.asList(first, second));

        // hasStockAmount has three values for two products, so the third has no product to go to;
        // actPic carries code "0" and must be skipped; prices pair up by index, including the
        // second entry with an empty promotionPrice.
        JSONObject answer = new JSONObject("{"
                + "\"hasStockAmount\":{\"code\":\"1\",\"data\":[1,0,1]},"
                + "\"actPic\":{\"code\":\"0\",\"data\":[\"a.png\",\"b.png\"]},"
                + "\"prices\":[{\"promotionPrice\":\"9.90\",\"invStatus\":\"1\"},{\"promotionPrice\":\"\",\"invStatus\":\"2\"}]}");
        // The cast makes the call go through the Object-typed entry point, as a network callback
        // would.
        assertTrue(task.onNetResponse((Object) answer).isSuccess());

        assertEquals(1, first.hasStockAmount);
        assertEquals(0, second.hasStockAmount);
        // a picture section without code 1 is left out
        assertNull(first.actPic);
        assertEquals("9.90", first.channelPrice.promotionPrice);
        // The second price entry is still attached even though its promotionPrice is empty.
        assertEquals("2", second.channelPrice.invStatus);
    }

    @Test
    public void couponEntriesBeyondTheProductsAreDropped() throws Exception {
        SigninJsbHomeEnrolls.EnrollsBean only = new SigninJsbHomeEnrolls.EnrollsBean();
        ChannelDetailTask task = new ChannelDetailTask();
        task.enrolls = new ArrayList<>(Arrays.asList(only));

        // Two coupon entries but only one product: the second has nowhere to go.
        JSONObject answer = new JSONObject("{\"cResult\":[{\"storeId\":\"s1\"},{\"storeId\":\"s2\"}]}");
        assertTrue(task.onNetResponse((Object) answer).isSuccess());

        // Only the first entry is attached, and the call still succeeds.
        assertEquals("s1", only.couponInfo.storeId);
    }
}
