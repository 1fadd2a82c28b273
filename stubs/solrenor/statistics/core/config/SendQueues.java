// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.config.SendQueues), which no
// registry serves: the names of the send queues (StatisticsService.buildQueueData).
package solrenor.statistics.core.config;

public class SendQueues {

    public static final String[] queueNames = {"sendQueueAdr", "sendQueueFst", "sendQueueMiniProgramError",
            "sendQueueBusi", "sendQueueBusiJson", "sendQueueCustom", "sendQueueAcs", "sendQueueJsError",
            "sendQueueWebView", "sendQueueWebViewError", "sendQueueAjaxError", "sendQueueHttpAllError",
            "sendQueueSysInfo"};
}
