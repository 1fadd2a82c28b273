// Stand-in for Flutter's FlutterView (io.flutter, not served by Maven Central): only the render
// modes the app's set-up names; nothing is rendered.
package io.flutter.embedding.android;

public class FlutterView {

    public enum RenderMode {
        surface, texture
    }
}
