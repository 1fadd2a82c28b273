/*
 * Adapts a Runnable to the logout callback. Each result runs the stored action whether isSuccess
 * is true or false, and a null action makes the callback do nothing.
 */
package app.signin.handlers;

import com.mivaro.mobile.yizhimai.signin.activitys.SigninBaseActivity;
import com.mivaro.service.ebuy.service.user.UserService;

public class LogoutCallbackRunner implements UserService.LogoutCallback {

    public final Runnable logoutAction;

    public LogoutCallbackRunner(final SigninBaseActivity activity, final Runnable logoutAction){
        this.logoutAction = logoutAction;
    }

    @Override
    public void onLogoutResult(boolean isSuccess) {
        final Runnable logoutAction = this.logoutAction;
        if(logoutAction != null){
            logoutAction.run();
        }
    }
}
