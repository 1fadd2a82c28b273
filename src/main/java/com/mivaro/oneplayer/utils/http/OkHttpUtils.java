package com.mivaro.oneplayer.utils.http;

import android.content.Context;

import com.mivaro.oneplayer.utils.http.cookie.store.CookieStore;
import com.mivaro.oneplayer.utils.http.cookie.store.MemoryCookieStore;

import okhttp3.Response;

/**
 * Shared http state of the player: the cookie store that clients with cookies on use.
 */
public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    private Context context;
    private CookieStore cookieStore;

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        if (cookieStore == null) {
            cookieStore = new MemoryCookieStore();
        }
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }

    /**
     * Closes a response, ignoring null and close errors.
     */
    public static void close(Response response) {
        if (response == null) {
            return;
        }
        try {
            response.close();
        } catch (Exception e) {
            // already closed
        }
    }
}
