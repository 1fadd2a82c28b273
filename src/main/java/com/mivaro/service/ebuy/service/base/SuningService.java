package com.mivaro.service.ebuy.service.base;

import android.content.Context;
import android.os.Bundle;

import com.mivaro.mobile.callback.CallbackContext;
import com.mivaro.service.ebuy.SNApplication;

/**
 * A service that the application registers by name; ServiceRegistry tells it when the
 * application is created, exits and is destroyed, and hands it the actions routed to it.
 */
public interface SuningService {

    void onApplicationCreate(SNApplication application);

    void onApplicationExit(SNApplication application);

    void onApplicationDestroy(SNApplication application);

    /**
     * Runs the named action; false when the service has no such action.
     */
    boolean serve(Context context, String action, Bundle params, CallbackContext callbackContext);
}
