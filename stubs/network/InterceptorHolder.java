// Stand-in for the statistics SDK's network hooks (network.InterceptorHolder), which no registry
// serves: the interceptor of monitored clients; it puts the trace id on each request.
package network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import tracing.statistics.core.util.CommonUtils;

public class InterceptorHolder {

    public static final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (request.header(CommonUtils.TRACE_HEADER) == null) {
                request = request.newBuilder().header(CommonUtils.TRACE_HEADER, CommonUtils.newTraceId()).build();
            }
            return chain.proceed(request);
        }
    };
}
