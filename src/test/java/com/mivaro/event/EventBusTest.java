/*
 * Checks that EventBus picks handlers by method name and parameter type. A MainThread-suffixed
 * handler runs on the main looper and an Async-suffixed one on another thread, while the plain
 * handler takes Integer events. The tests also cover unregister and sticky delivery to a
 * subscriber registered after the post.
 */
package com.mivaro.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventBusTest {

    public static class Subscriber {
        /**
         * Volatile, because handlers write these fields on other threads than the one the test
         * reads them on.
         */
        volatile Thread mainThreadDelivery;
        volatile Thread asyncDelivery;
        volatile String lastEvent;
        /**
         * Released by the async handler so the test can wait for a delivery on another thread.
         */
        final CountDownLatch asyncDone = new CountDownLatch(1);

        public void onSuningEventMainThread(String event) {
            mainThreadDelivery = Thread.currentThread();
        }

        public void onSuningEventAsync(String event) {
            asyncDelivery = Thread.currentThread();
            asyncDone.countDown();
        }

        public void onSuningEvent(Integer event) {
            lastEvent = "int:" + event;
        }
    }

    @Test
    public void deliversOnTheThreadTheSubscriberAsksFor() throws Exception {
        EventBus bus = new EventBus();
        Subscriber subscriber = new Subscriber();
        bus.register(subscriber);
        // Posting from a non-main thread means a main-thread delivery cannot happen just because
        // the caller was already there.
        Thread poster = new Thread(() -> bus.post("hello"));
        poster.start();
        poster.join();
        assertTrue(subscriber.asyncDone.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), subscriber.asyncDelivery);
        // Main-thread delivery is queued on the main looper, so it only runs once the looper is
        // idled.
        ShadowLooper.idleMainLooper();
        assertSame(Looper.getMainLooper().getThread(), subscriber.mainThreadDelivery);
    }

    @Test
    public void unregisteredSubscriberGetsNothingAndStickyEventReachesLateSubscriber() {
        EventBus bus = new EventBus();
        Subscriber subscriber = new Subscriber();
        bus.register(subscriber);
        bus.unregister(subscriber);
        // An Integer would match the Integer handler, so lastEvent staying null shows that
        // unregister removed it.
        bus.post(1);
        assertEquals(null, subscriber.lastEvent);

        bus.postSticky(7);
        Subscriber late = new Subscriber();
        // registerSticky hands the late subscriber the last sticky Integer at registration time.
        bus.registerSticky(late);
        assertEquals("int:7", late.lastEvent);
    }
}
