// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.support.MinutesSendTask), which no
// registry serves: the scheduled send of every queue.
package solrenor.statistics.core.support;

import solrenor.statistics.StatisticsService;

public class MinutesSendTask implements Runnable {

    @Override
    public void run() {
        StatisticsService.getInstance().sendAllData();
    }
}
