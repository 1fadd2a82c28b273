package com.mivaro.mobile.ebuy.member.login.model2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A third-party login answer sends the user to phone binding only when it carries "isBinding";
 * otherwise its error code and ticket pick the risk page.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionLoginInfoTest {

    @Test
    public void bindingAnswerCarriesTheOutsideAccount() throws Exception {
        UnionLoginInfo info = new UnionLoginInfo(new JSONObject()
                .put("isBinding", false).put("unionId", "wx-1").put("nickname", "Ann").put("providerType", "weixin"));
        // the key alone counts, whatever its value
        assertTrue(info.isBinding());
        assertEquals("wx-1", info.getUnionId());
        assertEquals("Ann", info.getNickName());
    }

    @Test
    public void failedAnswerKeepsErrorCodeAndTicket() throws Exception {
        UnionLoginInfo info = new UnionLoginInfo(new JSONObject()
                .put("errorCode", "suspiciousLogin").put("snapshotId", "t-9"));
        assertFalse(info.isBinding());
        assertEquals("suspiciousLogin", info.getErrorCode());
        assertEquals("t-9", info.getSnapshotId());
        assertEquals(null, info.getUnionId());
    }
}
