// Stand-in for the solrenor statistics SDK (solrenor.sdk.core.PhotoPickerCallbacks), which no
// registry serves: queues the app's launch (type, source and time) and sends it.
package solrenor.sdk.core;

import com.mivaro.statistics.agent.outenum.AppLaunchType;

import solrenor.statistics.StatisticsService;
import solrenor.statistics.core.model.AcsRecord;
import solrenor.statistics.core.util.CommonUtils;

public class PhotoPickerCallbacks implements Runnable {

    private final StatisticsService service;
    private final AcsRecord record = new AcsRecord();

    public PhotoPickerCallbacks(StatisticsService service, String source, long time, AppLaunchType type) {
        this.service = service;
        record.source = source;
        record.launchTime = time;
        record.launchType = type.name();
    }

    @Override
    public void run() {
        record.createTime = CommonUtils.currentTime();
        service.acsQueue.add(record);
        service.sendQueue("sendQueueAcs");
    }
}
