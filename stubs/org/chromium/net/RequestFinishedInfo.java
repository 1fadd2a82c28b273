// Stand-in for Chromium's Cronet network stack (org.chromium.net, not served by Maven Central):
// what is known about a finished request (its URL, how it ended, its timings and response), with
// the members the app calls.
package org.chromium.net;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.Executor;

public class RequestFinishedInfo {

    public static final int SUCCEEDED = 0;
    public static final int FAILED = 1;
    public static final int CANCELED = 2;

    private final String url;
    private final int finishedReason;
    private final Metrics metrics;
    private final UrlResponseInfo responseInfo;
    private final CronetException exception;
    private final String connIp;

    public RequestFinishedInfo(String url, int finishedReason, Metrics metrics, UrlResponseInfo responseInfo,
                               CronetException exception, String connIp) {
        this.url = url;
        this.finishedReason = finishedReason;
        this.metrics = metrics;
        this.responseInfo = responseInfo;
        this.exception = exception;
        this.connIp = connIp;
    }

    public String getUrl() {
        return url;
    }

    public int getFinishedReason() {
        return finishedReason;
    }

    public Collection<Object> getAnnotations() {
        // Cronet returns the annotations attached to the request; this stub always returns an
        // empty list, so nothing tagged on a request is read back.
        return Collections.emptyList();
    }

    public Metrics getMetrics() {
        return metrics;
    }

    public UrlResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public CronetException getException() {
        return exception;
    }

    /** The address the request was sent to, or null. */
    public String getConnIp() {
        return connIp;
    }

    /** The addresses tried, in order. */
    public String[] getAttemptIps() {
        return connIp == null ? new String[0] : new String[]{connIp};
    }

    /** Receives finished requests on its executor. */
    public abstract static class Listener {
        private final Executor executor;

        public Listener(Executor executor) {
            if (executor == null) {
                throw new IllegalStateException("Executor must not be null");
            }
            this.executor = executor;
        }

        public abstract void onRequestFinished(RequestFinishedInfo requestInfo);

        public Executor getExecutor() {
            return executor;
        }
    }

    /** The request's timings (null where a phase did not happen) and sizes. */
    public static class Metrics {
        /**
         * Cronet's Metrics also gives total time, time to first byte, sent bytes and push timings;
         * this stub has none of these.
         */
        private final Date requestStart;
        private final Date dnsStart;
        private final Date dnsEnd;
        private final Date connectStart;
        private final Date connectEnd;
        private final Date sslStart;
        private final Date sslEnd;
        private final Date sendingStart;
        private final Date sendingEnd;
        private final Date responseStart;
        private final Date requestEnd;
        private final boolean socketReused;
        private final Long receivedByteCount;

        public Metrics(Date requestStart, Date dnsStart, Date dnsEnd, Date connectStart, Date connectEnd,
                       Date sslStart, Date sslEnd, Date sendingStart, Date sendingEnd, Date responseStart,
                       Date requestEnd, boolean socketReused, Long receivedByteCount) {
            this.requestStart = requestStart;
            this.dnsStart = dnsStart;
            this.dnsEnd = dnsEnd;
            this.connectStart = connectStart;
            this.connectEnd = connectEnd;
            this.sslStart = sslStart;
            this.sslEnd = sslEnd;
            this.sendingStart = sendingStart;
            this.sendingEnd = sendingEnd;
            this.responseStart = responseStart;
            this.requestEnd = requestEnd;
            this.socketReused = socketReused;
            this.receivedByteCount = receivedByteCount;
        }

        public Date getRequestStart() {
            return requestStart;
        }

        public Date getDnsStart() {
            return dnsStart;
        }

        public Date getDnsEnd() {
            return dnsEnd;
        }

        public Date getConnectStart() {
            return connectStart;
        }

        public Date getConnectEnd() {
            return connectEnd;
        }

        public Date getSslStart() {
            return sslStart;
        }

        public Date getSslEnd() {
            return sslEnd;
        }

        public Date getSendingStart() {
            return sendingStart;
        }

        public Date getSendingEnd() {
            return sendingEnd;
        }

        public Date getResponseStart() {
            return responseStart;
        }

        public Date getRequestEnd() {
            return requestEnd;
        }

        public boolean getSocketReused() {
            return socketReused;
        }

        public Long getReceivedByteCount() {
            return receivedByteCount;
        }
    }
}
