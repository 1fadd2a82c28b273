// Stand-in for the solrenor statistics SDK (solrenor.sdk.core.util.ServiceInfo), which no registry
// serves: sends an error trace of the given kind at once, as ERROR custom data.
package solrenor.sdk.core.util;

import solrenor.statistics.StatisticsService;

public class ServiceInfo {

    public static void send(String kind, String trace) {
        StatisticsService.getInstance().addCustomData("ERROR", "", kind, trace, false, true);
    }
}
