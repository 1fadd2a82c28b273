// Stand-in for the apm statistics SDK (apm.base.runtime.util.DebugSwitch), which no registry
// serves: the same monitoring switch as solrenor.base.support.debug.DebugSwitch.
package apm.base.runtime.util;

public class DebugSwitch extends solrenor.base.support.debug.DebugSwitch {

    public static boolean isDebugOff() {
        return isDisabled();
    }

    public static StringBuilder startScript(String start) {
        return new StringBuilder(start);
    }
}
