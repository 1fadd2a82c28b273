// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.util.ErrorFileHelper), which
// no registry serves: queue data that could not be sent, kept in files until the next send.
package solrenor.statistics.core.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import solrenor.statistics.StatisticsService;

public class ErrorFileHelper {

    /** set when saved data should go out at the next foreground */
    public static volatile boolean forceSend;

    public static File queueDir(String qName) {
        return new File(StatisticsService.appContext.getFilesDir(), "solrenor" + File.separator + qName);
    }

    public static synchronized void save(String qName, String json, Map<String, Object> data) {
        if (json == null || StatisticsService.appContext == null) {
            return;
        }
        File dir = queueDir(qName);
        if (!dir.exists() && !dir.mkdirs()) {
            DebugLog.warn("ErrorFileHelper", "can't make " + dir);
            return;
        }
        File file = new File(dir, System.currentTimeMillis() + "_" + dir.list().length + ".json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
            forceSend = true;
        } catch (IOException e) {
            DebugLog.debug("ErrorFileHelper", e);
        }
    }
}
