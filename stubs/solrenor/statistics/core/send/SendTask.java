// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.send.SendTask), which no
// registry serves: sends one queue's data that was kept in files; a sent file is deleted.
package solrenor.statistics.core.send;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import solrenor.statistics.StatisticsService;
import solrenor.statistics.core.util.DebugLog;
import solrenor.statistics.core.util.ErrorFileHelper;

public class SendTask implements Runnable {

    private final String qName;

    public SendTask(String qName) {
        this.qName = qName;
    }

    @Override
    public void run() {
        File[] files = ErrorFileHelper.queueDir(qName).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                if (StatisticsService.getInstance().getSettingsFetcher().sendData(qName, json, null, false)) {
                    file.delete();
                } else {
                    return;
                }
            } catch (Exception e) {
                DebugLog.debug("SendTask", e);
            }
        }
    }
}
