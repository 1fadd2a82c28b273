// Stand-in for the unicom one-tap sign-in SDK (com.unicom.xiaowo), which no registry serves.
// Lets SDK code close the authorization page.
package com.unicom.xiaowo.account.shield.util;

public class LifecycleNotifier {

    private static final LifecycleNotifier instance = new LifecycleNotifier();
    private Listener listener;

    public static LifecycleNotifier getInstance() {
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void finish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    public interface Listener {
        void onFinish();
    }
}
