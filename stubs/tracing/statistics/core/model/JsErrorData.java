// Stand-in for the tracing statistics SDK (tracing.statistics.core.model.JsErrorData), which no
// registry serves: one script error on a web page.
package tracing.statistics.core.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JsErrorData {

    public final String sessionId;
    public final String type;
    public final String message;
    public final String pageId;
    public final String source;
    public final String column;
    public final String stack;
    public final String line;
    public final String detail;

    public JsErrorData(String sessionId, String type, String message, String pageId, String source, String column,
                       String stack, String line, String detail) {
        this.sessionId = sessionId;
        this.type = type;
        this.message = message;
        this.pageId = pageId;
        this.source = source;
        this.column = column;
        this.stack = stack;
        this.line = line;
        this.detail = detail;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", sessionId).put("type", type).put("message", message).put("pageId", pageId)
                    .put("source", source).put("line", line).put("column", column).put("stack", stack)
                    .put("detail", detail);
        } catch (JSONException e) {
            // not for strings
        }
        return json.toString();
    }
}
