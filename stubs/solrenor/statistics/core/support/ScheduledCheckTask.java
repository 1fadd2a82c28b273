// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.support.ScheduledCheckTask),
// which no registry serves: the minute check that sends data kept in files.
package solrenor.statistics.core.support;

import solrenor.statistics.StatisticsService;
import solrenor.statistics.core.util.ErrorFileHelper;

public class ScheduledCheckTask implements Runnable {

    @Override
    public void run() {
        if (ErrorFileHelper.forceSend) {
            StatisticsService.getInstance().sendRemainData();
        }
    }
}
