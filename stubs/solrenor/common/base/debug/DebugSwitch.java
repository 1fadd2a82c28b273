// Stand-in for the solrenor statistics SDK (solrenor.common.base.debug.DebugSwitch), which no
// registry serves: the same monitoring switch as solrenor.base.support.debug.DebugSwitch.
package solrenor.common.base.debug;

public class DebugSwitch extends solrenor.base.support.debug.DebugSwitch {

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
