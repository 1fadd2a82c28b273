// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.settings.SettingsFetcher),
// which no registry serves: reads the statistics settings from the server and sends the queues to
// it. The server is SuningUrl.TRACE_SUNING_COM, which the back-end setting points at the stand-in.
package solrenor.statistics.core.settings;

import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import solrenor.statistics.StatisticsService;
import solrenor.statistics.core.config.PerfConfig;
import solrenor.statistics.core.util.DebugLog;
import solrenor.statistics.core.util.ErrorFileHelper;

public class SettingsFetcher {

    /** actions the server's settings switch off */
    private static final Set<String> disabledActions = new HashSet<String>();

    public final String appKey;

    public SettingsFetcher(String appKey) {
        this.appKey = appKey == null ? "" : appKey;
    }

    public static synchronized boolean allowRun(String action) {
        return !disabledActions.contains(action);
    }

    static String base() {
        String base = SuningUrl.TRACE_SUNING_COM;
        return base.endsWith("/") ? base : base + "/";
    }

    public void requestSettings() {
        try {
            String body = http("GET", base() + "solrenor/settings.do?appKey=" + URLEncoder.encode(appKey, "UTF-8"), null);
            apply(StatisticsService.getInstance().getConfig(), new JSONObject(body));
        } catch (Exception e) {
            DebugLog.debug("requestSettings", e);
        }
    }

    /** takes the settings the server sent; the ones it leaves out keep their values */
    static void apply(PerfConfig c, JSONObject s) {
        c.collectEnabled = s.optBoolean("collectEnabled", c.collectEnabled);
        c.appStatus = s.optInt("appStatus", c.appStatus);
        c.sampleHit = s.optInt("sampleHit", c.sampleHit);
        c.customDataRatio = s.optInt("customDataRatio", c.customDataRatio);
        c.normalLogRatio = s.optInt("normalLogRatio", c.normalLogRatio);
        c.urgentLogRatio = s.optInt("urgentLogRatio", c.urgentLogRatio);
        c.sendIntervalSeconds = s.optInt("sendIntervalSeconds", c.sendIntervalSeconds);
        c.sendIntervalMinutes = s.optInt("sendIntervalMinutes", c.sendIntervalMinutes);
        c.customSampling = s.optString("customSampling", c.customSampling);
        c.httpMonitorEnabled = s.optBoolean("httpMonitorEnabled", c.httpMonitorEnabled);
        JSONArray white = s.optJSONArray("httpWhiteList");
        if (white != null) {
            c.httpWhiteList.clear();
            for (int i = 0; i < white.length(); i++) {
                c.httpWhiteList.add(white.optString(i));
            }
        }
        JSONArray off = s.optJSONArray("disabledActions");
        synchronized (SettingsFetcher.class) {
            disabledActions.clear();
            for (int i = 0; off != null && i < off.length(); i++) {
                disabledActions.add(off.optString(i));
            }
        }
    }

    /**
     * Sends one queue's data. A failed send is kept in a file when saveOnFail is set.
     *
     * @return whether the server took it
     */
    public boolean sendData(String qName, String postData, Map<String, Object> data, boolean saveOnFail) {
        try {
            http("POST", base() + "solrenor/upload.do?appKey=" + URLEncoder.encode(appKey, "UTF-8") + "&queue="
                    + URLEncoder.encode(qName, "UTF-8"), postData);
            DebugLog.debug("sendData", qName + " sent");
            return true;
        } catch (Exception e) {
            DebugLog.debug("sendData", e);
            if (saveOnFail) {
                ErrorFileHelper.save(qName, postData, data);
            }
            return false;
        }
    }

    static String http(String method, String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(method);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            if (code != 200) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }
}
