// Stand-in for the Cronet bridge of a modified OkHttp (not served by Maven Central): the
// interceptor chain of a call made over the Cronet engine.
package okhttp3.cronet.internal.http;

import okhttp3.Interceptor;

public interface CronetInterceptorChain extends Interceptor.Chain {
}
