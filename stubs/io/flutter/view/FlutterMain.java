// Stand-in for Flutter's FlutterMain (io.flutter, not served by Maven Central). There is no native
// engine to load: start-up only checks its arguments and remembers the settings.
package io.flutter.view;

import android.content.Context;

public class FlutterMain {

    private static Settings settings;

    public static void startInitialization(Context applicationContext, Settings settings) {
        if (applicationContext == null) {
            throw new IllegalArgumentException("applicationContext");
        }
        FlutterMain.settings = settings;
    }

    public static boolean isInitialized() {
        return settings != null;
    }

    public static class Settings {
        private String logTag;

        public String getLogTag() {
            return logTag;
        }

        public void setLogTag(String tag) {
            logTag = tag;
        }
    }
}
