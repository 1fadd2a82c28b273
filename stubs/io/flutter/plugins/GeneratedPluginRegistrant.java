// Stand-in for the registrant the Flutter tool generates (io.flutter, not served by Maven
// Central). The app's Flutter module lists no pub plugins here, so there is nothing to register.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {

    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
