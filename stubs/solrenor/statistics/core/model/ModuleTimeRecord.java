// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.model.ModuleTimeRecord),
// which no registry serves: the times of one module (page) load, found again by its id.
package solrenor.statistics.core.model;

public class ModuleTimeRecord {

    public final String id;
    public String pageId;
    public String url;
    public String createTime;
    public String launchTag;
    public String launchName;
    public String threadInfo;
    public long initStart = -1L;
    public long initEnd = -1L;
    public long net1Start = -1L;
    public long net1End = -1L;
    public long net2Start = -1L;
    public long net2End = -1L;
    public long parseStart = -1L;
    public long parseEnd = -1L;
    public long renderStart = -1L;
    public long renderEnd = -1L;

    public ModuleTimeRecord(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ModuleTimeRecord && id != null && id.equals(((ModuleTimeRecord) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public String describe() {
        return "ModuleTimeRecord{id=" + id + ", pageId=" + pageId + ", url=" + url + ", init=" + initStart + "-"
                + initEnd + ", net1=" + net1Start + "-" + net1End + ", net2=" + net2Start + "-" + net2End
                + ", parse=" + parseStart + "-" + parseEnd + ", render=" + renderStart + "-" + renderEnd + "}";
    }

    /** the queued line: fields separated by "|" */
    @Override
    public String toString() {
        return createTime + "|" + pageId + "|" + url + "|" + initStart + "|" + initEnd + "|" + net1Start + "|"
                + net1End + "|" + net2Start + "|" + net2End + "|" + parseStart + "|" + parseEnd + "|" + renderStart
                + "|" + renderEnd + "|" + launchTag + "|" + launchName + "|" + threadInfo + "|" + id;
    }
}
