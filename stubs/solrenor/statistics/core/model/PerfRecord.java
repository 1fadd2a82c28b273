// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.model.PerfRecord), which no
// registry serves: one API's timing on a page.
package solrenor.statistics.core.model;

public class PerfRecord {

    public String createTime;
    public String pageId;
    public String apiKeyword;
    public String startTime;
    public String requestTime;
    public String extras;

    @Override
    public String toString() {
        return createTime + "|" + pageId + "|" + apiKeyword + "|" + startTime + "|" + requestTime + "|" + extras;
    }
}
