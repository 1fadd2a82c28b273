/*
 * Page router that handles one page id by building an intent for the sign activity and then asking
 * the base router to make sure the user is logged in before launching. The launch itself happens
 * later in RouteCallback, which calls startPage and then launch. routeWithLogin and startPage are
 * static wrappers that delegate to a given router instance.
 */
package app.signin.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.mivaro.mobile.pageroute.BasePageRouter;
import com.mivaro.mobile.yizhimai.signin.activitys.SignActivity;

public class SigninRouter extends BasePageRouter {
    public SigninRouter(){
        Log.i("info","SigninRouter");
    }


    @Override
    public boolean route(final Context context, final int moduleId, final int pageId, final Bundle bundle) {
        boolean routed;
        switch (pageId) {
            case 500002: {
                // 待跳转签到页面参数设置, 数据封装
                final SigninRouter.RouteParams params = new SigninRouter.RouteParams(context, bundle, SignActivity.class);

                // 跳转活动可以从非Activity的Context发起, 此时Intent需要添加设置FLAG
                Intent intent = new Intent();
                if (!(params.context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // A null bundle simply adds no extras.
                if (params.bundle != null) {
                    intent.putExtras(params.bundle);
                }

                // 跳转判断是否登录, 执行跳转
                SigninRouter.routeWithLogin(params.router, params.context, new RouteCallback(params, intent));
                // True means the jump was accepted, not that the page opened; the start waits for
                // the login result.
                routed = true;
                break;
            }
            default: {
                // Any other page id returns false, leaving the request unhandled by this router.
                routed = false;
            }
        }
        return routed;
    }



    /**
     * 开始执行页面跳转
     *
     * @param context  Intent context.
     * @param clazz    Intent activityClass.
     * @param bundle   Intent bundle.
     */
    public final void launch(final Context context, final Class clazz, final Intent bundle) {
        // The Intent passed in is changed in place by setClass and then started with the given
        // context.
        bundle.setClass(context, clazz);
        context.startActivity(bundle);
    }

    /**
     * 开始执行页面跳转
     *
     * @param router     执行跳转的路由器.
     * @param context    执行跳转上下文参数.
     * @param activityClass  待启动Activity.
     * @param intent     启动Intent数据.
     */
    public static void startPage(final SigninRouter router, final Context context, final Class activityClass, final Intent intent) {
        router.launch(context, activityClass, intent);
    }

    /**
     * 跳转前登录(如果已登录可直接跳转), 结果通知参见 {@link BasePageRouter.LoginCallback#invoke(int)}
     *
     * @param router   执行跳转的路由器.
     * @param context  待启动Activity或Application/Service Context.
     * @param callback invoke()回调接口
     */
    public static void routeWithLogin(final SigninRouter router, final Context context, final BasePageRouter.LoginCallback callback) {
        router.pageSkipLogin(context, callback);
    }

    /**
     * Inner class, so each instance records the enclosing router through SigninRouter.this and can
     * only be created from a router instance; bundle and activityClass stay mutable.
     */
    public class RouteParams {
        public final SigninRouter router;
        public final Context context;
        public Bundle bundle;
        public Class activityClass;

        public RouteParams(final Context context, final Bundle bundle, final Class activityClass) {
            final SigninRouter that = SigninRouter.this;
            this.router = that;
            this.context = context;
            this.bundle = bundle;
            this.activityClass = activityClass;
        }
    }
}
