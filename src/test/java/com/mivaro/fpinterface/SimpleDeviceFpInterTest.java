/*
 * Shows that SimpleDeviceFpInter, set up with a collect URL that is not a URL, reports failure
 * through onFail with "unknown mode" rather than a token. The callback may arrive on another
 * thread, so a latch waits for up to ten seconds.
 */
package com.mivaro.fpinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimpleDeviceFpInterTest {

    @Test
    public void noEnvironmentAndNoCollectUrlFailsAsUnknownMode() throws Exception {
        SimpleDeviceFpInter fp = SimpleDeviceFpInter.getInstance(1, null);
        fp.init(RuntimeEnvironment.getApplication(), "shopApp", null, "not a url");
        final CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the anonymous callback hand the message back to the test.
        final String[] error = new String[1];

        fp.setToken(new FpTokenCallback() {
            @Override
            public void onSuccess(String token) {
                // Success also releases the latch, so a token makes the test fail at the message
                // check rather than by timing out.
                done.countDown();
            }

            @Override
            public void onFail(String message) {
                error[0] = message;
                done.countDown();
            }
        }, "x", "k3y", null);

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("unknown mode", error[0]);
    }
}
