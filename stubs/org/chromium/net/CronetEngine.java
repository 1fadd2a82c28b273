// Stand-in for Chromium's Cronet network stack (org.chromium.net, not served by Maven Central):
// the engine, with the members the app calls. Connections go through the JDK's
// HttpURLConnection; each finished request is reported to the engine's listeners.
package org.chromium.net;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public abstract class CronetEngine {

    /** Opens a connection through the engine's stack. */
    public abstract URLConnection openConnection(URL url) throws IOException;
}
