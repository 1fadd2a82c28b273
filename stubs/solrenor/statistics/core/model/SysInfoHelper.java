// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.model.SysInfoHelper), which no
// registry serves: the device and app values stored by StatisticsService.initSysInfo, sent with
// each queue as sys_data.
package solrenor.statistics.core.model;

import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

import solrenor.statistics.StatisticsService;

public class SysInfoHelper {

    private static final SysInfoHelper INSTANCE = new SysInfoHelper();

    public String deviceId = "";
    private Map<String, String> values = new TreeMap<String, String>();

    public static SysInfoHelper getInstance() {
        if (INSTANCE.values.isEmpty()) {
            INSTANCE.reload();
        }
        return INSTANCE;
    }

    /** reads the stored sys* and location values again */
    public synchronized void reload() {
        Map<String, String> fresh = new TreeMap<String, String>();
        if (StatisticsService.appContext != null) {
            for (Map.Entry<String, ?> e : StatisticsService.getInstance().getPreferences().getAll().entrySet()) {
                String key = e.getKey();
                if (key.startsWith("sys") || key.startsWith("location") || key.equals("longitude")
                        || key.equals("latitude") || key.startsWith("user") || key.equals("isSuper")) {
                    fresh.put(key, String.valueOf(e.getValue()));
                }
            }
        }
        values = fresh;
        deviceId = fresh.containsKey("sysDeviceID") ? fresh.get("sysDeviceID") : "";
    }

    public String describe() {
        return "SysInfo" + values;
    }

    @Override
    public synchronized String toString() {
        reload();
        return new JSONObject(values).toString();
    }
}
