// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.util.CommonUtils), which no
// registry serves: time stamps, record formatting and the JSON of the send queues.
package solrenor.statistics.core.util;

import android.text.TextUtils;

import com.mivaro.statistics.beans.HttpInformationEntry;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import solrenor.statistics.StatisticsService;
import solrenor.statistics.core.model.Trackable;

public class CommonUtils {

    /** the first time stamp of this session; -1 until a record sets it */
    public static long sessionStamp = -1L;

    private static final String SESSION_ID = UUID.randomUUID().toString().replace("-", "");
    private static final Random RANDOM = new Random();

    public static long timestamp() {
        return System.currentTimeMillis();
    }

    public static long nowTimestamp() {
        return System.currentTimeMillis();
    }

    /** a time given by the caller; a value that is not a time (0 or less) becomes -1 */
    public static long toTimestamp(long time) {
        return time > 0 ? time : -1L;
    }

    public static long adjustTimestamp(long time) {
        return time < 0 ? 0L : time;
    }

    public static String currentTime() {
        return formatTime(System.currentTimeMillis());
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time));
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    /** a number from 1 to max */
    public static int randomInt(int max) {
        return RANDOM.nextInt(max) + 1;
    }

    /** one line: line breaks and tabs written as \n and \t */
    public static String formatError(String error) {
        if (error == null) {
            return "";
        }
        return error.replace("\r", "").replace("\n", "\\n").replace("\t", "\\t");
    }

    /** the field separator "|" can't stand inside a field */
    public static String escapeField(String value) {
        if (value == null) {
            return "";
        }
        return formatError(value).replace("|", "%7C");
    }

    /** the URL without its query and fragment */
    public static String cleanUrl(String url) {
        if (url == null) {
            return "";
        }
        int end = url.length();
        int q = url.indexOf('?');
        if (q >= 0) {
            end = q;
        }
        int f = url.indexOf('#');
        if (f >= 0 && f < end) {
            end = f;
        }
        return url.substring(0, end);
    }

    /** URLs the server's settings name for recording in full */
    public static boolean isInWhiteList(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (String item : StatisticsService.getInstance().getConfig().httpWhiteList) {
            if (!TextUtils.isEmpty(item) && url.contains(item)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAdrEnabled() {
        return StatisticsService.getInstance().getConfig().adrEnabled;
    }

    public static void recordException(HttpInformationEntry entry, IOException e) {
        if (entry == null || e == null) {
            return;
        }
        entry.setExceptionCode(String.valueOf(errorCode(e)));
        entry.setExceptionName(e.getClass().getName());
        entry.setExceptionInfo(String.valueOf(e.getMessage()));
    }

    static int errorCode(Throwable e) {
        if (e instanceof java.net.UnknownHostException) {
            return 1001;
        } else if (e instanceof java.net.SocketTimeoutException) {
            return 1002;
        } else if (e instanceof java.net.ConnectException) {
            return 1003;
        } else if (e instanceof javax.net.ssl.SSLException) {
            return 1004;
        }
        return 1000;
    }

    /** a request is dropped when it has no URL, or when it went well and error-only recording is set */
    public static boolean shouldDrop(Trackable entry) {
        if (entry == null || TextUtils.isEmpty(entry.getRequestHostUrl())) {
            return true;
        }
        return StatisticsService.getInstance().getConfig().addToErrorList && TextUtils.isEmpty(entry.getExceptionCode());
    }

    /** writes the pending log of shared goods */
    public static void flush() {
        solrenor.statistics.core.share.CommodityShareHelper.flush();
    }

    /**
     * The queue's records as a JSON array, taken out of the queue; null when the queue is empty.
     */
    public static String toJson(List<?> queue) {
        List<Object> items;
        synchronized (queue) {
            if (queue.isEmpty()) {
                return null;
            }
            items = new ArrayList<Object>(queue);
            queue.clear();
        }
        JSONArray array = new JSONArray();
        for (Object item : items) {
            array.put(item instanceof JSONObject ? item : String.valueOf(item));
        }
        return array.toString();
    }

    /** {"key": [records]}, taken out of the queue; null when the queue is empty */
    public static String toJson(String key, List<JSONObject> queue) {
        String list = toJson(queue);
        if (list == null) {
            return null;
        }
        try {
            return new JSONObject().put(key, new JSONArray(list)).toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Map<String, Object> map) {
        return new JSONObject(map).toString();
    }
}
