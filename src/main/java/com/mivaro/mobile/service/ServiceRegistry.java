package com.mivaro.mobile.service;

import android.content.Context;
import android.os.Bundle;

import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.base.SuningService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The services of the process by name, told in turn when the application is created, exits and
 * is destroyed.
 */
public class ServiceRegistry {

    private final Map<String, SuningService> services = new LinkedHashMap<String, SuningService>();

    public synchronized void register(String name, SuningService service) {
        services.put(name, service);
    }

    public synchronized SuningService find(String name) {
        return services.get(name);
    }

    private synchronized List<SuningService> all() {
        return new ArrayList<SuningService>(services.values());
    }

    public void attach(SNApplication application) {
        for (SuningService service : all()) {
            service.onApplicationCreate(application);
        }
    }

    /**
     * Called from the application's exit.
     */
    public void start(SNApplication application) {
        for (SuningService service : all()) {
            service.onApplicationExit(application);
        }
    }

    public void stop(SNApplication application) {
        for (SuningService service : all()) {
            service.onApplicationDestroy(application);
        }
    }

    /**
     * Hands the action routeName to the service named protocolName; false when there is no such
     * service or it does not handle the action.
     */
    public boolean route(Context context, String protocolName, String routeName, Bundle bundle) {
        SuningService service = find(protocolName);
        return service != null && service.serve(context, routeName, bundle, null);
    }
}
