// Stand-in for the tracing statistics SDK (tracing.statistics.core.model.AjaxData), which no registry
// serves: one script request on a web page and its timings.
package tracing.statistics.core.model;

import org.json.JSONObject;

import java.lang.reflect.Field;

public class AjaxData {

    public String sessionId;
    public String pageId;
    public String pageUrl;
    public String recordKey;
    public String requestUrl;
    public String httpStatusCode;
    public String timing1;
    public String timing2;
    public String timing3;
    public String timing4;
    public String timing6;

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        for (Field f : getClass().getFields()) {
            try {
                json.put(f.getName(), String.valueOf(f.get(this)));
            } catch (Exception e) {
                // every field is public
            }
        }
        return json.toString();
    }
}
