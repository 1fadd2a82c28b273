// Stand-in for the apm statistics SDK (apm.statistics.core.record.HttpErrorRecord), which no
// registry serves: one failed web view load or error response.
package apm.statistics.core.record;

import org.json.JSONObject;

import java.lang.reflect.Field;

public class HttpErrorRecord {

    public String time;
    public String appId;
    public String deviceId;
    public String errorCode;
    public String errorMessage;
    public String description;
    public String pageClassName;
    public String url;
    public String host;
    public String method;
    public String requestHeaders;
    public String responseHeaders;
    public String statusCode;
    public String mimeType;
    public String type;
    public String resourceName;
    public String contentLength;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        for (Field f : HttpErrorRecord.class.getFields()) {
            try {
                Object value = f.get(this);
                json.put(f.getName(), value == null ? "" : value);
            } catch (Exception e) {
                // every field is public
            }
        }
        return json;
    }
}
