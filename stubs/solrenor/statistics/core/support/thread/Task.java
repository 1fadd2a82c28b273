// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.support.thread.Task), which no
// registry serves: a task whose failure is logged, not thrown, and that is told when its executor
// refuses it.
package solrenor.statistics.core.support.thread;

import java.util.concurrent.ThreadPoolExecutor;

import solrenor.statistics.core.util.DebugLog;

public abstract class Task implements Runnable {

    public abstract void runTask();

    /** the executor refused this task (queue full or shut down) */
    public void onRejected(ThreadPoolExecutor executor) {
        DebugLog.warn("Task", "rejected: " + this);
    }

    @Override
    public final void run() {
        try {
            runTask();
        } catch (Throwable e) {
            DebugLog.debug("Task", e);
        }
    }
}
