// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.support.ProcessInfo), which no
// registry serves: this process (main or sub process), how the app was launched and its memory
// and thread counts.
package solrenor.statistics.core.support;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessInfo {

    /** this process */
    public static class SubProcessInfo {
        public String processName = "";
        public String packageName = "";

        /**
         * The process the SDK runs its sends in: the app's main one (its name is the package
         * name). It sends its saved queues and tells the others (SubProgressReceiver) to send.
         */
        public boolean isSubProcess() {
            return processName.isEmpty() || processName.equals(packageName);
        }

        public int getPid() {
            return Process.myPid();
        }
    }

    /** memory and thread figures, taken at refresh and cleared by flush */
    public static class RuntimeStats {
        public long maxMemory;
        public long usedMemory;
        public int threadCount;

        public synchronized void take() {
            Runtime rt = Runtime.getRuntime();
            maxMemory = rt.maxMemory();
            usedMemory = rt.totalMemory() - rt.freeMemory();
            threadCount = Thread.activeCount();
        }

        public synchronized void flush() {
            maxMemory = 0;
            usedMemory = 0;
            threadCount = 0;
        }
    }

    public static final SubProcessInfo subProcessInfo = new SubProcessInfo();
    public static final RuntimeStats runtimeStats = new RuntimeStats();
    /** how the app was launched: "0" cold start, "1" from the background */
    public static String launchTag = "0";
    public static String launchName = "";

    public static void init(Context context) {
        subProcessInfo.packageName = context.getPackageName();
        subProcessInfo.processName = processName(context);
        launchName = subProcessInfo.processName;
    }

    static String processName(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception e) {
            // fall back to the package name
        }
        return context.getPackageName();
    }

    public static void refresh() {
        runtimeStats.take();
    }

    public static JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("process", subProcessInfo.processName);
            json.put("pid", subProcessInfo.getPid());
            json.put("maxMemory", runtimeStats.maxMemory);
            json.put("usedMemory", runtimeStats.usedMemory);
            json.put("threads", runtimeStats.threadCount);
            json.put("launchTag", launchTag);
        } catch (JSONException e) {
            // not for these values
        }
        return json;
    }
}
