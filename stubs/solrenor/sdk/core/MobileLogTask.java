// Stand-in for the solrenor statistics SDK (solrenor.sdk.core.MobileLogTask), which no registry
// serves: queues one client log line with the custom data.
package solrenor.sdk.core;

import solrenor.statistics.StatisticsService;
import solrenor.statistics.core.util.CommonUtils;

public class MobileLogTask implements Runnable {

    private final StatisticsService service;
    private final String content;

    public MobileLogTask(StatisticsService service, String content) {
        this.service = service;
        this.content = content;
    }

    @Override
    public void run() {
        service.customDataQueue.add(CommonUtils.currentTime() + "|MOBILE_LOG|||" + CommonUtils.escapeField(content));
        if (service.customDataQueue.size() > 20) {
            service.sendQueue("sendQueueCustom");
        }
    }
}
