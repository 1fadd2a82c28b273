// Stand-in for FlutterBoost's configuration (com.idlefish.flutterboost, not served by Maven
// Central; shrunk names as the app names them). Built by c_2.b_2.
package com.idlefish.flutterboost;

import android.app.Application;

import com.idlefish.flutterboost.a.d;

import io.flutter.embedding.android.FlutterView;

public class f {

    final Application application;
    final d router;
    final boolean debug;
    final int whenEngineStart;
    final FlutterView.RenderMode renderMode;
    final c_2.a_2 lifecycleListener;

    f(Application application, d router, boolean debug, int whenEngineStart, FlutterView.RenderMode renderMode,
            c_2.a_2 lifecycleListener) {
        this.application = application;
        this.router = router;
        this.debug = debug;
        this.whenEngineStart = whenEngineStart;
        this.renderMode = renderMode;
        this.lifecycleListener = lifecycleListener;
    }

    public d router() {
        return router;
    }
}
