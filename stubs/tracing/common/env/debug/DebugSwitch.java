// Stand-in for the tracing statistics SDK (tracing.common.env.debug.DebugSwitch), which no
// registry serves: the same monitoring switch as solrenor.base.support.debug.DebugSwitch (on
// "debug mode" the requests and pages are not monitored).
package tracing.common.env.debug;

public class DebugSwitch extends solrenor.base.support.debug.DebugSwitch {

    public static boolean isDebugMode() {
        return isDisabled();
    }

    public static StringBuilder newLogBuilder(String start) {
        return new StringBuilder(start);
    }
}
