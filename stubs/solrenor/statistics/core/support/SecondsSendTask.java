// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.support.SecondsSendTask), which no
// registry serves: the scheduled send of every queue.
package solrenor.statistics.core.support;

import solrenor.statistics.StatisticsService;

public class SecondsSendTask implements Runnable {

    @Override
    public void run() {
        StatisticsService.getInstance().sendAllData();
    }
}
