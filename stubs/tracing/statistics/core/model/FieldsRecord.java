// Part of the stand-in for the tracing statistics SDK (tracing.statistics.core.model), which no registry
// serves: the JSON text its page, resource and script-request records are sent as.
package tracing.statistics.core.model;

import org.json.JSONObject;

import java.lang.reflect.Field;

abstract class FieldsRecord {

    /** every public field of the record, by name, as text */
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
