// Stand-in for the solrenor statistics SDK (solrenor.base.support.debug.DebugSwitch), which no
// registry serves: the switch that turns the whole monitoring off (off by default: monitoring
// runs), and a string builder for log messages.
package solrenor.base.support.debug;

public class DebugSwitch {

    /** set to turn all monitoring off */
    public static volatile boolean disabled;

    public static boolean isDisabled() {
        return disabled;
    }

    public static StringBuilder startMessage(String start) {
        return new StringBuilder(start);
    }
}
