// Stand-in for okhttp's Cronet bridge (okhttp3.CronetRequestStat), which no registry serves: the
// statistics tag put on a Cronet request (its trace id, page, whether it goes to the HTTP list and
// extra values), read back from the finished request's annotations.
package okhttp3;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class CronetRequestStat {

    private final String traceId;
    private final String pageId;
    private final boolean httpCollect;
    private final Map<String, String> extension;

    public CronetRequestStat(String traceId, String pageId, boolean httpCollect, Map<String, String> extension) {
        this.traceId = traceId;
        this.pageId = pageId;
        this.httpCollect = httpCollect;
        this.extension = extension == null ? Collections.<String, String>emptyMap()
                : new LinkedHashMap<String, String>(extension);
    }

    public String traceId() {
        return traceId;
    }

    public String pageId() {
        return pageId;
    }

    public boolean httpCollect() {
        return httpCollect;
    }

    public Map<String, String> extension() {
        return extension;
    }
}
