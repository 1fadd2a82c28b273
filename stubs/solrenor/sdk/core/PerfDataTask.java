// Stand-in for the solrenor statistics SDK (solrenor.sdk.core.PerfDataTask), which no registry
// serves: queues one API timing of a page; the queue goes out with the system data.
package solrenor.sdk.core;

import solrenor.statistics.StatisticsService;
import solrenor.statistics.core.model.PerfRecord;
import solrenor.statistics.core.util.CommonUtils;

public class PerfDataTask implements Runnable {

    private final StatisticsService service;
    private final PerfRecord record = new PerfRecord();

    public PerfDataTask(StatisticsService service, String pageId, String apiKeyword, String startTime,
                        String requestTime, String extras) {
        this.service = service;
        record.pageId = pageId;
        record.apiKeyword = apiKeyword;
        record.startTime = startTime;
        record.requestTime = requestTime;
        record.extras = extras;
    }

    @Override
    public void run() {
        // a share of the records is kept, as the settings' perfPercent says
        if (CommonUtils.randomInt(100) > service.getConfig().perfPercent) {
            return;
        }
        record.createTime = CommonUtils.currentTime();
        service.perfQueue.add(record);
        if (service.perfQueue.size() > 50) {
            service.sendQueue("sendQueueSysInfo");
        }
    }
}
