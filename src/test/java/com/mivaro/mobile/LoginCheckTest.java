/*
 * Tests gotoLogin on an activity built on the app's base activity. setUp registers a single
 * module, id 28, whose router records page ids and whose interceptor maps page code 1052 to module
 * 28, so a login request lands in routedPages. A signed-out user is routed to page 1052 and the
 * listener hears 1 once login is posted; a signed-in user gets 1 at once with no routing; a
 * cancelled login gives 3. JUnit makes a new instance for each test, so both lists start empty
 * every time.
 */
package com.mivaro.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.pageroute.PageNavigator;
import com.mivaro.mobile.pageroute.RouteTarget;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.user.LoginListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class LoginCheckTest {

    public static class PageActivity extends SuningBaseActivity {
    }

    /** Pages that reached the member module's router. */
    private final List<Integer> routedPages = new ArrayList<>();
    /**
     * Results handed to the LoginListener, in the order they arrive.
     */
    private final List<Integer> results = new ArrayList<>();
    private final LoginListener listener = new LoginListener() {
        @Override
        public void onLoginResult(int result) {
            results.add(result);
        }
    };

    @Before
    public void setUp() {
        ModuleManager manager = new ModuleManager(RuntimeEnvironment.getApplication()) {
            @Override
            public void buildModules() {
                // 28 is the id the interceptor returns for 1052, so the two must agree for routing
                // to reach this module's router.
                registerModule(28, new Module() {
                    @Override
                    public void registerRouter(ModuleManager moduleManager) {
                        moduleManager.bindPageRouter(this, new RouteTarget() {
                            @Override
                            public boolean route(Context context, int source, int pageId, Bundle extras) {
                                routedPages.add(pageId);
                                // Returning true reports the page as handled.
                                return true;
                            }
                        });
                        // Old four-digit page ids of the member pages belong to module 28.
                        moduleManager.addRouteInterceptor(new PageNavigator() {
                            @Override
                            public void navigate(Context context, int source, int adTypeCode, String adId, Bundle extras) {
                            }

                            @Override
                            public int resolveModuleId(int adTypeCode) {
                                // Every other code maps to -1.
                                return adTypeCode == 1052 ? 28 : -1;
                            }
                        });
                    }
                });
            }
        };
        new ModuleBuilder().setModuleManager(manager).build().build();
    }

    private TestServicesApp app() {
        // The cast holds because @Config makes TestServicesApp the application.
        return (TestServicesApp) RuntimeEnvironment.getApplication();
    }

    @Test
    public void signedOutUserGoesToLoginAndIsToldWhenSignedIn() {
        PageActivity activity = Robolectric.buildActivity(PageActivity.class).create().get();
        assertTrue(!activity.isLogin());

        activity.gotoLogin(listener);
        assertEquals(1, routedPages.size());
        assertEquals(1052, (int) routedPages.get(0));
        // Nothing is reported yet, since the listener waits for the login outcome.
        assertTrue(results.isEmpty());

        // Setting the login state and then posting TYPE_LOGIN together stand for a finished
        // sign-in.
        app().getUserService().setLoginState(true);
        EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGIN));
        assertEquals(1, results.size());
        // 1 is the result a successful sign-in reports.
        assertEquals(1, (int) results.get(0));
    }

    @Test
    public void signedInUserIsLetThroughWithoutLogin() {
        // The login state is set before the activity is created.
        app().getUserService().setLoginState(true);
        PageActivity activity = Robolectric.buildActivity(PageActivity.class).create().get();

        activity.gotoLogin(listener);

        // No page was routed, yet the listener already has 1.
        assertTrue(routedPages.isEmpty());
        assertEquals(1, results.size());
        assertEquals(1, (int) results.get(0));
    }

    @Test
    public void cancelledLoginTellsTheListenerNotSignedIn() {
        PageActivity activity = Robolectric.buildActivity(PageActivity.class).create().get();
        activity.gotoLogin(listener);
        // A cancel posted while the login is pending ends it with result 3.
        EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGIN_CANCEL));
        assertEquals(1, results.size());
        assertEquals(3, (int) results.get(0));
    }
}
