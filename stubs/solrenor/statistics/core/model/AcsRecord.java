// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.model.AcsRecord), which no
// registry serves: one application launch (source, time and type).
package solrenor.statistics.core.model;

public class AcsRecord {

    public String createTime;
    public String source;
    public long launchTime;
    public String launchType;

    @Override
    public String toString() {
        return createTime + "|" + launchType + "|" + source + "|" + launchTime;
    }
}
