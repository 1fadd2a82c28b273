/*
 * Login callback that finishes a deferred page jump. When the reported state is 1, it starts the
 * page described by the saved route parameters with the prepared intent; for any other state it
 * does nothing.
 */
package app.signin.router;

import android.content.Intent;

import com.mivaro.mobile.pageroute.BasePageRouter;

public class RouteCallback implements BasePageRouter.LoginCallback {

    public final SigninRouter.RouteParams params;
    public final Intent intent;

    public RouteCallback(SigninRouter.RouteParams params, Intent intent) {
        this.params = params;
        this.intent = intent;
    }

    @Override
    public void invoke(final int state) {
        if (state == 1) {
            SigninRouter.startPage(
                    params.router,
                    params.context,
                    params.activityClass,
                    intent);
        }
    }
}
