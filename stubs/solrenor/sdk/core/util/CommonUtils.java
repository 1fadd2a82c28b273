// Stand-in for the solrenor statistics SDK (solrenor.sdk.core.util.CommonUtils), which no registry
// serves: module URLs, time, and the network check (a TCP connect to the host, its result sent as
// NETCHECK custom data).
package solrenor.sdk.core.util;

import java.net.InetSocketAddress;
import java.net.Socket;

import solrenor.sdk.core.model.NetCheckRequest;
import solrenor.statistics.StatisticsService;
import solrenor.statistics.core.support.ThrottleHelper;
import solrenor.statistics.core.support.thread.Task;
import solrenor.statistics.core.support.thread.ThreadPoolHelper;

public class CommonUtils {

    /** the URL without its query, fragment and trailing "/" */
    public static String normalize(String url) {
        String u = solrenor.statistics.core.util.CommonUtils.cleanUrl(url);
        while (u.endsWith("/")) {
            u = u.substring(0, u.length() - 1);
        }
        return u;
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Starts a check of the request's host; a host checked in the last minute is not checked again
     * unless forceCheck is set.
     *
     * @return whether a check was started
     */
    public static boolean submitNetCheck(final NetCheckRequest request) {
        if (request == null || request.host == null || request.host.isEmpty() || request.port <= 0
                || request.port > 65535) {
            return false;
        }
        if (!ThrottleHelper.canRun("netcheck:" + request.host + ":" + request.port, 60000L) && !request.forceCheck) {
            return false;
        }
        ThreadPoolHelper.getExecutor().execute(new Task() {
            @Override
            public void runTask() {
                long start = System.currentTimeMillis();
                String result;
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(request.host, request.port), 5000);
                    result = "ok:" + (System.currentTimeMillis() - start);
                } catch (Exception e) {
                    result = "fail:" + e.getClass().getSimpleName();
                }
                StatisticsService.getInstance().addCustomData("NETCHECK", "", request.host + ":" + request.port,
                        result + ":" + request.desc, false, false);
            }
        });
        return true;
    }
}
