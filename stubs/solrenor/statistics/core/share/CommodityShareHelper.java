// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.share.CommodityShareHelper),
// which no registry serves: the log of shared goods not yet sent, kept in a file.
package solrenor.statistics.core.share;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import solrenor.statistics.StatisticsService;
import solrenor.statistics.core.util.DebugLog;

public class CommodityShareHelper {

    public static final StringBuffer pendingLog = new StringBuffer();

    public static File logFile() {
        return new File(StatisticsService.appContext.getFilesDir(), "solrenor_share.log");
    }

    /** appends the log to the file and clears what was written from the pending log */
    public static synchronized void save(String log, File file) {
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(log.getBytes(StandardCharsets.UTF_8));
            pendingLog.delete(0, Math.min(log.length(), pendingLog.length()));
        } catch (IOException e) {
            DebugLog.debug("CommodityShareHelper", e);
        }
    }

    public static void flush() {
        if (pendingLog.length() > 0 && StatisticsService.appContext != null) {
            save(pendingLog.toString(), logFile());
        }
    }
}
