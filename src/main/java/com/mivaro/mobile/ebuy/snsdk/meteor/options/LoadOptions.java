/*
 * Holds the settings Booster reads for one load; each with factory builds on the shorter one, and
 * callback returns the same object so calls can be chained.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.options;

import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

/**
 * How one image is loaded: its target view, the size to decode at, the placeholder resource
 * and the listener.
 */
public class LoadOptions {

    public View targetView;
    /**
     * 0, the default, makes Booster decode at the original size in that dimension; height follows
     * the same rule.
     */
    public int width;
    public int height;
    /**
     * 0 means no placeholder, since Booster only sets ids above 0.
     */
    public int defaultResId;
    public LoadListener loadListener;

    public LoadOptions() {
    }

    public static LoadOptions with(View targetView) {
        LoadOptions options = new LoadOptions();
        options.targetView = targetView;
        return options;
    }

    public static LoadOptions with(View targetView, int defaultResId) {
        LoadOptions options = with(targetView);
        options.defaultResId = defaultResId;
        return options;
    }

    public static LoadOptions with(View targetView, int width, int height, int defaultResId) {
        LoadOptions options = with(targetView, defaultResId);
        options.width = width;
        options.height = height;
        return options;
    }

    public LoadOptions callback(LoadListener loadListener) {
        this.loadListener = loadListener;
        return this;
    }
}
