/*
 * Builds a ModuleManager holding one module registered under id 28, then routes page ids through
 * the static Module.pageRouter. The module's router answers only page 280001, by starting an
 * Activity that carries the page id. One test reads the started intent. The other sends an unknown
 * page of the same module, expects the callback's onFailure and checks that no activity was
 * started. Each test builds the manager itself before routing, so routing here always follows a
 * completed build.
 */
package com.mivaro.mobile.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.pageroute.RouteTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleManagerRouteTest {

    /** A module whose router opens a screen for page 280001 of module 28. */
    static class MemberLikeModule extends Module {
        @Override
        public void registerRouter(ModuleManager moduleManager) {
            moduleManager.bindPageRouter(this, new RouteTarget() {
                @Override
                public boolean route(Context context, int source, int pageId, Bundle extras) {
                    // Any other page id returns false without starting anything, which the second
                    // test expects to surface as onFailure for 280002.
                    if (pageId != 280001) {
                        return false;
                    }
                    Intent intent = new Intent(context, Activity.class);
                    intent.putExtra("page", pageId);
                    context.startActivity(intent);
                    return true;
                }
            });
        }
    }

    private static ModuleManager build(Application app) {
        ModuleManager manager = new ModuleManager(app) {
            @Override
            public void buildModules() {
                registerModule(28, new MemberLikeModule());
            }
        };
        // ModuleBuilder wraps the manager, and build() on the result is called as a separate step;
        // the tests route only after both calls.
        ModuleManager built = new ModuleBuilder().setModuleManager(manager).build();
        built.build();
        return built;
    }

    @Test
    public void pageIdReachesItsModuleRouterAndOpensTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        build(app);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        Module.pageRouter(activity, 0, 280001, new Bundle());

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(280001, started.getIntExtra("page", 0));
    }

    @Test
    public void unknownPageOfAModuleReportsFailureToTheCallback() {
        build(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // A one-element array lets the anonymous callback record the page id it was given; it
        // stays 0 if onFailure never runs.
        final int[] failed = {0};
        Module.pageRouter(activity, 0, 280002, new Bundle(), new RouteCallback() {
            @Override
            public void onSuccess(int prId, int pageId, Bundle bundle) {
            }

            @Override
            public void onFailure(int prId, int pageId, Bundle bundle) {
                failed[0] = pageId;
            }
        });
        assertEquals(280002, failed[0]);
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
