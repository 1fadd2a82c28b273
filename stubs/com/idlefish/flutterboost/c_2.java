// Stand-in for FlutterBoost (com.idlefish.flutterboost, not served by Maven Central; shrunk names
// as the app names them: c_2 = the boost singleton, a_2 = its engine listener, b_2 = the config
// builder). No Dart VM runs: starting the engine makes a stand-in FlutterEngine, tells the
// listener, and the boost tracks the current activity.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.idlefish.flutterboost.a.d;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;

public class c_2 {

    private static c_2 instance;

    private f config;
    private FlutterEngine engine;
    private Activity currentActivity;

    public static synchronized c_2 a() {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    /** Takes the configuration; the engine starts now or with the first activity, as it says. */
    public void a(f config) {
        this.config = config;
        config.application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
                if (c_2.this.config.whenEngineStart == b_2.b) {
                    b();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
        if (config.whenEngineStart == b_2.a) {
            b();
        }
    }

    /** Starts the engine once and lets the listener register its plug-ins and channels. */
    public void b() {
        if (engine != null || config == null) {
            return;
        }
        engine = new FlutterEngine(config.application);
        if (config.lifecycleListener != null) {
            config.lifecycleListener.b();
        }
    }

    public f c() {
        return config;
    }

    /** The activity in front, or null. */
    public Activity f() {
        return currentActivity;
    }

    /** The engine, started on demand. */
    public FlutterEngine g() {
        if (engine == null) {
            b();
        }
        return engine;
    }

    public interface a_2 {
        /** The engine is up: plug-ins and channels may register. */
        void b();

        /** The engine is going away. */
        void a();
    }

    public static class b_2 {
        /** Start the engine at once. */
        public static final int a = 0;
        /** Start the engine when the first activity is created. */
        public static final int b = 1;

        private final Application application;
        private final d router;
        private boolean debug;
        private int whenEngineStart = b;
        private FlutterView.RenderMode renderMode = FlutterView.RenderMode.texture;
        private a_2 lifecycleListener;

        public b_2(Application application, d router) {
            this.application = application;
            this.router = router;
        }

        public b_2 a(boolean debug) {
            this.debug = debug;
            return this;
        }

        public b_2 a(int whenEngineStart) {
            this.whenEngineStart = whenEngineStart;
            return this;
        }

        public b_2 a(FlutterView.RenderMode renderMode) {
            this.renderMode = renderMode;
            return this;
        }

        public b_2 a(a_2 lifecycleListener) {
            this.lifecycleListener = lifecycleListener;
            return this;
        }

        public f a() {
            return new f(application, router, debug, whenEngineStart, renderMode, lifecycleListener);
        }
    }
}
