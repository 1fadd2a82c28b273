// Stand-in for the tracing statistics SDK (tracing.statistics.core.model.RequestRecord), which no registry
// serves: a web page's load with its resources and script requests.
package tracing.statistics.core.model;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.List;

public class RequestRecord {

    public PageData pageData;
    public List<ResData> resDataList;
    public List<AjaxData> ajaxDataList;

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
