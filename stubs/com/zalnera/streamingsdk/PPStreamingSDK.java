package com.zalnera.streamingsdk;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the zalnera player SDK class of this name (not served by any registry):
 * the native streaming engine that turns a play request into play info and a play url. No
 * engine runs here: every open answers error ERROR_NO_ENGINE with an empty response, and
 * decode leaves dst null (there is no decoder).
 */
public class PPStreamingSDK {
    public static final long ERROR_NO_ENGINE = 1;

    public static String libPath;
    public static String logPath;
    public static boolean logOn;

    private static String config;
    private static final AtomicLong handles = new AtomicLong();

    public static class ResponseInfo {
        public String playInfo;
        public String playUrl;
    }

    public static class NextStreamingInfo {
        public int reasonType;
        public String param;
    }

    public static class CloseInfo {
        public int closeType;
        public String param;
    }

    public static class DecodeInfo {
        public String dst;
    }

    public interface Streaming_Callback {
        void invoke(long handle, long error, ResponseInfo responseInfo, Object userData);
    }

    public static void setConfig(String requestInfo) {
        config = requestInfo;
    }

    public static String getStreamingVersion() {
        return "stand-in";
    }

    public static void openStreaming(String requestInfo, Streaming_Callback callback, Object userData) {
        long handle = handles.incrementAndGet();
        if (callback != null) {
            callback.invoke(handle, ERROR_NO_ENGINE, new ResponseInfo(), userData);
        }
    }

    public static void getNextStreaming(long handle, NextStreamingInfo info, Streaming_Callback callback, Object userData) {
        if (callback != null) {
            callback.invoke(handle, ERROR_NO_ENGINE, new ResponseInfo(), userData);
        }
    }

    public static void closeStreaming(long handle, CloseInfo closeInfo) {
    }

    public static void decode(String src, DecodeInfo info) {
        info.dst = null;
    }
}
