// Stand-in for the solrenor statistics SDK (solrenor.sdk.core.BusiExceptionTask), which no registry
// serves: queues one business record ("3" an exception, "1"/"2" normal data).
package solrenor.sdk.core;

import org.json.JSONException;
import org.json.JSONObject;

import solrenor.statistics.StatisticsService;
import solrenor.statistics.core.util.CommonUtils;
import solrenor.statistics.core.util.DebugLog;

public class BusiExceptionTask implements Runnable {

    private final StatisticsService service;
    private final String[] values;

    private static final String[] KEYS = {"pageId", "eventCode", "busiErrType", "busiErrCode", "msg", "status",
            "busiErrStatus", "busiDataCode", "busiDataMsg"};

    public BusiExceptionTask(StatisticsService service, String pageId, String eventCode, String busiErrType,
                             String busiErrCode, String msg, String status, String busiErrStatus,
                             String busiDataCode, String busiDataMsg) {
        this.service = service;
        this.values = new String[]{pageId, eventCode, busiErrType, busiErrCode, msg, status, busiErrStatus,
                busiDataCode, busiDataMsg};
    }

    @Override
    public void run() {
        JSONObject json = new JSONObject();
        try {
            json.put("createTime", CommonUtils.currentTime());
            for (int i = 0; i < KEYS.length; i++) {
                json.put(KEYS[i], values[i] == null ? "" : values[i]);
            }
        } catch (JSONException e) {
            DebugLog.debug("BusiExceptionTask", e);
            return;
        }
        service.businessJsonQueue.add(json);
        if (service.businessJsonQueue.size() > 20) {
            service.sendQueue("sendQueueBusiJson");
        }
    }
}
