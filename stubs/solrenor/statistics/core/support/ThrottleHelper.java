// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.support.ThrottleHelper), which
// no registry serves: lets an action run at most once in a given interval.
package solrenor.statistics.core.support;

import java.util.HashMap;
import java.util.Map;

public class ThrottleHelper {

    private static final Map<String, Long> lastRun = new HashMap<String, Long>();

    public static synchronized boolean canRun(String name, long intervalMillis) {
        long now = System.currentTimeMillis();
        Long last = lastRun.get(name);
        if (last != null && now - last < intervalMillis) {
            return false;
        }
        lastRun.put(name, now);
        return true;
    }
}
