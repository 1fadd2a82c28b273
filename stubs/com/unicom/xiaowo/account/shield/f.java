// Stand-in for the unicom one-tap sign-in SDK (com.unicom.xiaowo), which no registry serves.
// The operator's number and token service cannot be reached here, so every request answers
// resultCode "1" (unavailable) on the main thread; the caller's own fallback runs.
package com.unicom.xiaowo.account.shield;

import android.os.Handler;
import android.os.Looper;

public class f {

    private static final f instance = new f();
    private static final String UNAVAILABLE = "{\"resultCode\":\"1\",\"resultMsg\":\"unavailable\",\"operatorType\":\"\",\"resultData\":\"\"}";

    public static f a() {
        return instance;
    }

    // sets the app's id and key; nothing to connect to here
    public void a(android.content.Context context, String appId, String appKey) {
    }

    // asks for the masked phone number
    public void a(long timeoutMillis, e listener) {
        answer(listener);
    }

    // asks for the login token with the authorization page
    public void a(d_2 config, e listener) {
        answer(listener);
    }

    // closes the authorization page
    public void b() {
    }

    private void answer(final e listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(UNAVAILABLE);
            }
        });
    }
}
