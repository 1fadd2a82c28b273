/*
 * Keeps one shared ScreenScaler that turns design-size values into pixels and applies them to
 * views. Each getInstance call re-measures the screen through ScreenMetrics, and every sizing call
 * is passed to a ViewScaler that reads those same metrics, so a new measurement changes the
 * results of later calls.
 */
package com.mivaro.mobile.manager.display;

import android.content.Context;
import android.view.View;

public final class ScreenScaler {

    private ScreenMetrics metrics;
    private ViewScaler scaler;

    public static class InstanceHolder {
        private static ScreenScaler instance = null;
    }

    /**
     * The instance is created once, but init runs on every call, so the returned scaler always
     * reflects the context passed most recently.
     */
    public static ScreenScaler getInstance(Context context) {
        if (InstanceHolder.instance == null) {
            InstanceHolder.instance = new ScreenScaler();
        }
        InstanceHolder.instance.init(context);
        return InstanceHolder.instance;
    }

    private ScreenScaler() {
        metrics = new ScreenMetrics();
        // The ViewScaler holds this same ScreenMetrics object, so it sees every later re-measure
        // without being rebuilt.
        scaler = new ViewScaler(metrics);
    }

    private void init(Context context) {
        metrics.measure(context);
    }

    public void setWidth(View v, double width) {
        scaler.setWidth(v, width);
    }

    public void setHeight(View v, double width) {
        scaler.setHeight(v, width);
    }

    public void setSize(View v, double width, double height) {
        scaler.setWidth(v, width);
        scaler.setHeight(v, height);
    }

    public double scaleWidth(double x) {
        return scaler.scaleWidth(x);
    }

    public int getScreenWidth() {
        return metrics.screenWidth;
    }

    public int getScreenHeight() {
        return metrics.screenHeight;
    }

    /**
     * The result still carries the +0.5 rounding offset, so callers should cast it to int to get a
     * rounded pixel count.
     */
    public double toPixels(double dp) {
        return scaler.toDensityPixels(dp);
    }
}
