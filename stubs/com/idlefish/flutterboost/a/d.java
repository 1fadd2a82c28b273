// Stand-in for FlutterBoost's native router interface (com.idlefish.flutterboost, not served by
// Maven Central; the app names its shrunk names): opens a page that Flutter asks for.
package com.idlefish.flutterboost.a;

import android.content.Context;

import java.util.Map;

public interface d {

    void a(Context context, String url, Map<String, Object> params, int requestCode, Map<String, Object> result);
}
