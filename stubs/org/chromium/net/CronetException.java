// Stand-in for Chromium's Cronet network stack (org.chromium.net, not served by Maven Central):
// the exception a failed request ends with.
package org.chromium.net;

import java.io.IOException;

public class CronetException extends IOException {

    public CronetException(String message, Throwable cause) {
        super(message, cause);
    }
}
