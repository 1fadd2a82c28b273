// Stand-in for the UC kernel's core settings (com.uc.webview.export, not served by Maven
// Central): keeps the "name=value" parameters the app sets.
package com.uc.webview.export.extension;

import java.util.HashMap;
import java.util.Map;

public class UCCore {

    private static final Map<String, String> PARAMS = new HashMap<>();

    public static void setParam(String param) {
        if (param == null) {
            return;
        }
        int eq = param.indexOf('=');
        if (eq > 0) {
            PARAMS.put(param.substring(0, eq), param.substring(eq + 1));
        }
    }

    public static String getParam(String name) {
        return PARAMS.get(name);
    }
}
