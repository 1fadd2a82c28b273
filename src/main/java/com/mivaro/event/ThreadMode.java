package com.mivaro.event;

/**
 * The thread a subscriber method is called on, named by its suffix after onSuningEvent.
 */
public enum ThreadMode {
    PostThread, MainThread, BackgroundThread, Async;

    static ThreadMode fromSuffix(String suffix) {
        if (suffix.length() == 0) {
            return PostThread;
        }
        for (ThreadMode mode : values()) {
            if (mode != PostThread && mode.name().equals(suffix)) {
                return mode;
            }
        }
        return null;
    }
}
