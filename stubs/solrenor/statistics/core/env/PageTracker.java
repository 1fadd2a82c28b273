// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.env.PageTracker), which no
// registry serves: the page the user is on, set through PageTraceManager.setTraceName.
package solrenor.statistics.core.env;

public class PageTracker {

    /** a tracked page: its trace name and the screen's address */
    public static class PageRecord {
        public final String name;
        public final String url;

        public PageRecord(String name, String url) {
            this.name = name;
            this.url = url;
        }
    }

    public static final PageTracker INSTANCE = new PageTracker();

    public volatile PageRecord currentPage;

    public PageRecord getPageInfo(PageRecord record) {
        return record;
    }
}
