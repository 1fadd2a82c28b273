// Stand-in for the tracing statistics SDK (tracing.base.config.debug.DebugSwitch), which no
// registry serves: the same monitoring switch as solrenor.base.support.debug.DebugSwitch.
package tracing.base.config.debug;

public class DebugSwitch extends solrenor.base.support.debug.DebugSwitch {
}
