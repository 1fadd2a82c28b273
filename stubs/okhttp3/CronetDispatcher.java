// Stand-in for the Cronet bridge of a modified OkHttp (okhttp3.CronetDispatcher, not served by
// Maven Central): the dispatcher of calls made over the Cronet engine. The app only creates it;
// calls run on OkHttp's own dispatcher here.
package okhttp3;

public class CronetDispatcher {
}
