// Stand-in for the China Mobile one-tap sign-in SDK (com.cmic.sso.sdk), which no registry serves.
// The operator's service cannot be reached here: pre-verification and token requests answer
// resultCode 200022 (no network to the operator) on the main thread, and the network info is unknown.
package com.cmic.sso.sdk.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class a_2 {

    private static a_2 instance;

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    // login token
    public void a(String appId, String appKey, b_2 listener) {
        answer(listener);
    }

    // pre-verification of the phone number
    public void b(String appId, String appKey, b_2 listener) {
        answer(listener);
    }

    // network and operator info; none here
    public JSONObject b(Context context) {
        return null;
    }

    private void answer(final b_2 listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    json.put("resultCode", "200022");
                    json.put("desc", "unavailable");
                } catch (Exception e) {
                    // put on a fresh object with string values does not fail
                }
                listener.onGetTokenComplete(json);
            }
        });
    }
}
