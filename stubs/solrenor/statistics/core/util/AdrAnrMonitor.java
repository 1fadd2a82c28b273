// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.util.AdrAnrMonitor), which no
// registry serves: watches the main looper's messages and records the ones that block it too long.
package solrenor.statistics.core.util;

import android.os.SystemClock;
import android.util.Printer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdrAnrMonitor {

    /** a message that takes longer than this (ms) is recorded */
    public static final long BLOCK_THRESHOLD = 5000L;

    public static boolean started;
    public static boolean adrEnabled;
    public static boolean anrEnabled;
    public static final List<String> adrQueue = Collections.synchronizedList(new ArrayList<String>());

    private static long dispatchStart;

    /** The looper prints ">>>>> Dispatching" before and "<<<<< Finished" after each message. */
    public static final Printer messageLogging = new Printer() {
        @Override
        public void println(String x) {
            if (x == null) {
                return;
            }
            if (x.startsWith(">>>>> Dispatching")) {
                dispatchStart = SystemClock.uptimeMillis();
            } else if (x.startsWith("<<<<< Finished") && dispatchStart > 0) {
                long cost = SystemClock.uptimeMillis() - dispatchStart;
                dispatchStart = 0;
                if (cost > BLOCK_THRESHOLD) {
                    adrQueue.add(CommonUtils.currentTime() + "|" + (anrEnabled ? "ANR" : "ADR") + "|" + cost + "|"
                            + CommonUtils.escapeField(x));
                }
            }
        }
    };

    public static void start() {
        started = true;
    }
}
