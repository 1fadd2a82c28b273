// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.model.ThreadInfoHelper), which
// no registry serves: the calling thread's name and id.
package solrenor.statistics.core.model;

public class ThreadInfoHelper {

    public static String getThreadInfo() {
        Thread t = Thread.currentThread();
        return t.getName() + "(" + t.getId() + ")";
    }
}
