package com.mivaro.mmds;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Hands the interaction events that the hooks recorded (CollectorUtils) to risky requests as
 * their MMDS value: a JSON text of the scene, the time and the events, which are then cleared.
 */
public class Collector {

    /**
     * The business scene a request belongs to.
     */
    public enum SCENE {
        LOGIN, LOGOUT, REGISTER, VOUCHER, REDPACK, RUSH, SIGN, VALIDATE, VOTE, OTHER
    }

    private static final Collector INSTANCE = new Collector();

    private Collector() {
    }

    public static Collector getInstance() {
        return INSTANCE;
    }

    public String getMMDS(SCENE scene) {
        return getMMDS(null, scene);
    }

    /**
     * As getMMDS(scene), with the application's package name added.
     */
    public String getMMDS(Application application, SCENE scene) {
        JSONObject json = new JSONObject();
        try {
            if (application != null) {
                json.put("app", application.getPackageName());
            }
            json.put("scene", scene == null ? SCENE.OTHER.name() : scene.name());
            json.put("time", System.currentTimeMillis());
            List<String> events = CollectorUtils.takeEvents();
            json.put("events", new JSONArray(events));
        } catch (JSONException e) {
            // Only a null name or a bad number fails, and neither occurs here.
        }
        return json.toString();
    }
}
