// Stand-in for okhttp's Cronet bridge (okhttp3.CronetExceptionUtil), which no registry serves: a
// Cronet failure as the IOException OkHttp callers expect.
package okhttp3;

import java.io.IOException;

import org.chromium.net.CronetException;

public class CronetExceptionUtil {

    public static IOException toException(CronetException e) {
        if (e == null) {
            return new IOException("request failed");
        }
        return e;
    }
}
