/*
 * Keeps process-wide request tallies in AtomicIntegers. Network code reports each finished request
 * through incrementCount, which sorts it by HTTP status, error code and round-trip time. The
 * statistics bean drains the tallies through getReqCountData, which copies all ten into an array
 * in a fixed order and then resets them through clear(). getInstance lazily creates the shared
 * instance that both sides use.
 */
package com.mivaro.maa.stat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.atomic.AtomicInteger;

public class MaaStat {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AtomicInteger requestCount = new AtomicInteger(0);
    public AtomicInteger successCount = new AtomicInteger(0);
    public AtomicInteger failCount = new AtomicInteger(0);
    /**
     * Counts 2xx responses whose rtt is over 1000; it is reported as reqCount1s.
     */
    public AtomicInteger fastSuccessCount = new AtomicInteger(0);
    public AtomicInteger notFoundCount = new AtomicInteger(0);
    public AtomicInteger clientErrorCount = new AtomicInteger(0);
    public AtomicInteger serverErrorCount = new AtomicInteger(0);
    /**
     * Incremented for failures whose errorCode is 101.
     */
    public AtomicInteger switchingProtocolsCount = new AtomicInteger(0);
    /**
     * Incremented for failures whose errorCode is 199 or 102.
     */
    public AtomicInteger processingCount = new AtomicInteger(0);
    /**
     * Counts failures that match neither an HTTP error range nor one of the special error codes.
     */
    public AtomicInteger retryableFailCount = new AtomicInteger(0);
    private static volatile MaaStat instance;
    /**
     * Only getReqCountData takes this lock; incrementCount and clear() do not.
     */
    protected final Object lock = new Object();//数据同步锁

    public static MaaStat getInstance() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1440, new Class[0], MaaStat.class);
        if (result.isSupported) {
            return (MaaStat) result.result;
        }

        // The instance is created on first request, and every later call returns the same object.
        if (instance == null) {
            synchronized (MaaStat.class) {
                MaaStat inst = new MaaStat();
                instance = inst;
            }
        }

        return instance;
    }

    /**
     * Every call bumps requestCount and then exactly one of successCount or failCount. For
     * example, 503 with errorCode 0 adds to failCount and serverErrorCount; status 0 with
     * errorCode 101 adds to failCount and switchingProtocolsCount; status 0 with errorCode 5 adds
     * to failCount and retryableFailCount.
     */
    public void incrementCount(int statusCode, int errorCode, int rtt) {

        boolean otherFail = false;
        if (PatchProxy.proxy(new Object[]{statusCode, errorCode, Integer.valueOf(rtt)}, this, changeQuickRedirect, false, 1441, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        requestCount.incrementAndGet();
        // Redirects in 300–399 also count as success, and the early return means errorCode is
        // ignored for successes.
        if (statusCode >= 200 && statusCode <= 399) {
            successCount.incrementAndGet();
            // Only 2xx qualifies: 204 with rtt 1500 is counted, while 302 with rtt 1500 is not.
            if (statusCode >= 200 && statusCode < 300 && rtt > 1000) {
                fastSuccessCount.incrementAndGet();
            }
            return;
        }

        failCount.incrementAndGet();

        if (statusCode >= 500 && statusCode <= 599) {
            serverErrorCount.incrementAndGet();
        } else if (statusCode == 404) {
            notFoundCount.incrementAndGet();
        } else if (statusCode >= 400 && statusCode <= 499) {
            clientErrorCount.incrementAndGet();
        } else {
            otherFail = true;
        }
        // These error-code checks run whatever the status branch was, and they clear otherFail. So
        // status 0 with errorCode 102 counts as processing, not as retryable.
        if (errorCode == 101) {
            switchingProtocolsCount.incrementAndGet();
            otherFail = false;
        } else if (errorCode == 199 || errorCode == 102) {
            processingCount.incrementAndGet();
            otherFail = false;
        }

        if (otherFail) {
            retryableFailCount.incrementAndGet();
        }
    }

    /**
     * Returns a new ten-element array of the counters in declaration order and resets them, so the
     * next call reports only the activity since this one.
     */
    public int[] getReqCountData() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1442, new Class[0], int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }

        synchronized (this.lock) {
            int[] datas = new int[10];
            datas[0] = this.requestCount.get();
            datas[1] = this.successCount.get();
            datas[2] = this.failCount.get();
            datas[3] = this.fastSuccessCount.get();
            datas[4] = this.notFoundCount.get();
            datas[5] = this.clientErrorCount.get();
            datas[6] = this.serverErrorCount.get();
            datas[7] = this.switchingProtocolsCount.get();
            datas[8] = this.processingCount.get();
            datas[9] = this.retryableFailCount.get();
            // The reset happens while the lock is still held, so another getReqCountData caller
            // cannot read the same values again before they are zeroed.
            clear();
            return datas;
        }
    }

    /**
     * Zeroes all ten counters without taking the lock; getReqCountData calls it while already
     * holding the lock.
     */
    public void clear() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1443, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.requestCount.set(0);
        this.successCount.set(0);
        this.failCount.set(0);
        this.fastSuccessCount.set(0);
        this.notFoundCount.set(0);
        this.clientErrorCount.set(0);
        this.serverErrorCount.set(0);
        this.switchingProtocolsCount.set(0);
        this.processingCount.set(0);
        this.retryableFailCount.set(0);
    }
}
