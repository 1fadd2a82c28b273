// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.log.CommonUtils), which no
// registry serves: the name of this process for log lines.
package solrenor.statistics.core.log;

import solrenor.statistics.core.support.ProcessInfo;

public class CommonUtils {

    public static String getProcessName() {
        String name = ProcessInfo.subProcessInfo.processName;
        return name.isEmpty() ? String.valueOf(android.os.Process.myPid()) : name;
    }
}
