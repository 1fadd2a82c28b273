// Stand-in for the solrenor statistics SDK (solrenor.sdk.core.page.PageTraceManager), which no
// registry serves: names the page the user is on (PageTracker.currentPage).
package solrenor.sdk.core.page;

import android.content.Context;

import solrenor.statistics.core.env.PageTracker;

public class PageTraceManager {

    public static final PageTraceManager instance = new PageTraceManager();

    /** the page's address is its screen's class name */
    public void setTraceName(Context context, String name) {
        String url = context == null ? "" : context.getClass().getName();
        PageTracker.INSTANCE.currentPage = new PageTracker.PageRecord(name, url);
    }
}
