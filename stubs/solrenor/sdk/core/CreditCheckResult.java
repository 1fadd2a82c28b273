// Stand-in for the solrenor statistics SDK (solrenor.sdk.core.CreditCheckResult), which no registry
// serves: queues one mini program error.
package solrenor.sdk.core;

import com.mivaro.statistics.beans.MiniProgramErr;

import solrenor.statistics.StatisticsService;

public class CreditCheckResult implements Runnable {

    private final StatisticsService service;
    private final MiniProgramErr error;

    public CreditCheckResult(StatisticsService service, MiniProgramErr error) {
        this.service = service;
        this.error = error;
    }

    @Override
    public void run() {
        service.miniProgramErrorQueue.add(error.toJson());
        if (service.miniProgramErrorQueue.size() > 10) {
            service.sendQueue("sendQueueMiniProgramError");
        }
    }
}
