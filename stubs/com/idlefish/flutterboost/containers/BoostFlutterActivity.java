// Stand-in for FlutterBoost's Flutter page activity (com.idlefish.flutterboost, not served by
// Maven Central). Nothing is rendered: the page keeps the Flutter URL and parameters it was
// opened with and makes sure the engine is up.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.idlefish.flutterboost.c_2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BoostFlutterActivity extends Activity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_PARAMS = "params";
    public static final String EXTRA_BACKGROUND_MODE = "background_mode";

    public enum BackgroundMode {
        opaque, transparent
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike FlutterBoost's own activity, which attaches a Flutter view to the engine and
        // shows the page, this stub shows only an empty frame; the engine is merely started, and
        // only once a boost configuration has been set.
        setContentView(new FrameLayout(this));
        if (c_2.a().c() != null) {
            c_2.a().g();
        }
    }

    /** The Flutter page URL this activity shows. */
    public String getContainerUrl() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getContainerUrlParams() {
        Serializable params = getIntent().getSerializableExtra(EXTRA_PARAMS);
        return params instanceof Map ? (Map<String, Object>) params : new HashMap<String, Object>();
    }

    public static class NewEngineIntentBuilder {
        private final Class<? extends BoostFlutterActivity> activityClass;
        private String url = "";
        private Map params;
        private BackgroundMode backgroundMode = BackgroundMode.opaque;

        public NewEngineIntentBuilder(Class<? extends BoostFlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public NewEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public NewEngineIntentBuilder params(Map params) {
            this.params = params;
            return this;
        }

        public NewEngineIntentBuilder backgroundMode(BackgroundMode backgroundMode) {
            this.backgroundMode = backgroundMode;
            return this;
        }

        public Intent build(Context context) {
            Intent intent = new Intent(context, activityClass);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_PARAMS, params == null ? new HashMap() : new HashMap(params));
            intent.putExtra(EXTRA_BACKGROUND_MODE, backgroundMode.name());
            return intent;
        }
    }
}
