// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.util.PreferenceHelper), which
// no registry serves: the SDK's stored values, in the app's shared preferences.
package solrenor.statistics.core.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PreferenceHelper {

    private final SharedPreferences sp;

    public PreferenceHelper(Context context) {
        sp = context.getSharedPreferences("solrenor_statistics", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putValue(String key, String value) {
        putString(key, value);
    }

    public void putValues(ContentValues values) {
        SharedPreferences.Editor editor = sp.edit();
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            editor.putString(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        editor.apply();
    }

    public void save(ContentValues values) {
        putValues(values);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public Map<String, ?> getAll() {
        return sp.getAll();
    }
}
