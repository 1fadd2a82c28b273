// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.util.ExitFlag), which no
// registry serves: set while the app saves its statistics before exiting.
package solrenor.statistics.core.util;

public class ExitFlag {

    public static volatile boolean exiting;
}
