/*
 * Relays a host's life-cycle callbacks to registered listeners through a fragment with no view.
 * Each callback first runs the fragment's own base handling. It then calls every listener, in the
 * order they were added, over a copy of the list. onDestroy is the last dispatch, and the list is
 * emptied after it.
 */
package com.mivaro.mobile.components.media.view;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * A view-less fragment added to the player's activity so that the player hears of the
 * activity's life cycle.
 */
public class LifecycleFragment extends Fragment {

    public static final String TAG = "SNMediaLifecycleFragment";

    private final List<LifecycleListener> listeners = new ArrayList<>();

    public void addLifecycleListener(LifecycleListener listener) {
        // Null, and a listener already present by equals, are ignored, so each listener is called
        // once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLifecycleListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    /**
     * The dispatch loops walk this snapshot, so a listener may add or remove listeners, itself
     * included, during a callback without breaking the loop. Such changes take effect from the
     * next event.
     */
    private List<LifecycleListener> copy() {
        return new ArrayList<>(listeners);
    }

    @Override
    public void onStart() {
        super.onStart();
        for (LifecycleListener listener : copy()) {
            listener.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (LifecycleListener listener : copy()) {
            listener.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (LifecycleListener listener : copy()) {
            listener.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (LifecycleListener listener : copy()) {
            listener.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (LifecycleListener listener : copy()) {
            listener.onDestroy();
        }
        // Cleared only after the last dispatch, so the fragment drops its references to every
        // listener.
        listeners.clear();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (LifecycleListener listener : copy()) {
            listener.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (LifecycleListener listener : copy()) {
            listener.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (LifecycleListener listener : copy()) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public interface LifecycleListener {
        void onStart();

        void onResume();

        void onPause();

        void onStop();

        void onDestroy();

        void onConfigurationChanged(Configuration newConfig);

        void onSaveInstanceState(Bundle outState);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
