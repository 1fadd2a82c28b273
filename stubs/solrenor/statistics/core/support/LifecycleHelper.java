// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.support.LifecycleHelper), which
// no registry serves: tells its callback when the app's first activity starts (foreground) and its
// last one stops (background).
package solrenor.statistics.core.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class LifecycleHelper implements Application.ActivityLifecycleCallbacks {

    public interface Callback {
        void onForeground();

        void onBackground();
    }

    public static final LifecycleHelper instance = new LifecycleHelper();

    private Callback callback;
    private int started;
    private boolean registered;

    public synchronized void register(Context context, Callback callback) {
        this.callback = callback;
        if (!registered && context != null && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0 && callback != null) {
            callback.onForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0 && callback != null) {
            callback.onBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
