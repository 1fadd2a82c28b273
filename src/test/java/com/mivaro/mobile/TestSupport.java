package com.mivaro.mobile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ChatManager;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.service.ebuy.service.user.UserService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.Supplier;

/**
 * What the screen and task tests share: waiting on the main looper, signing the test member in,
 * running a task, starting a module on the test application, and looking for text on a screen.
 */
public final class TestSupport {

    public interface Condition {
        boolean met() throws Exception;
    }

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, or ten seconds have passed. */
    public static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Waits as waitFor does, and fails the test if the condition does not hold by then. */
    public static void assertSoon(Condition condition) throws Exception {
        waitFor(condition);
        assertTrue("timed out", condition.met());
    }

    /** Runs the main looper for the given time (ten seconds at most): for what a test waits out rather than waits for. */
    public static void idleFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** Signs the back-end stand-in's member in through the user service and waits for the answer. */
    public static void signIn(UserService users) throws Exception {
        final boolean[] done = new boolean[1];
        users.login("13800000000", "secret", "", "", "", new UserService.LoginCallback() {
            @Override
            public void onLoginResult(boolean ok, Bundle data) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    /** Signs the member in, as signIn does, and waits for the member number the user info brings. */
    public static String signInMember(UserService users) throws Exception {
        signIn(users);
        waitFor(() -> !users.getCustNum().isEmpty());
        return users.getCustNum();
    }

    /** Ends the chat's long connection and drops its managers: the next test's chat server has another port. */
    public static void releaseChat() throws Exception {
        ConnectionManager.getInstance().release();
        for (Class<?> type : new Class<?>[]{ConnectionManager.class, ChatManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Runs the task and waits for its result, which must come. */
    public static SuningNetResult run(SuningNetTask<?> task) throws Exception {
        final SuningNetResult[] result = new SuningNetResult[1];
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> t, SuningNetResult r) {
                result[0] = r;
            }
        });
        task.execute();
        waitFor(() -> result[0] != null);
        assertNotNull("no result", result[0]);
        return result[0];
    }

    /**
     * Registers the module and the test application's location, user and sale services, as the app's
     * start does; the module is made once the manager is there, as its constructor may need it.
     */
    public static void startModule(int prId, Supplier<? extends Module> module) {
        TestServicesApp app = (TestServicesApp) RuntimeEnvironment.getApplication();
        SuningCaller.getInstance().init(app);
        ModuleManager manager = new ModuleBuilder().setModuleManager(new ModuleManager(app) {
            @Override
            public void buildModules() {
                registerModule(prId, module.get());
            }
        }).setDatabaseHelper(app.getSuningDBHelper()).build();
        manager.registerService("location", app.getLocationService());
        manager.registerService("user", app.getUserService());
        manager.registerService("sale", app.getSaleService());
        manager.build();
    }

    /** Whether a text view in the tree has exactly the text. */
    public static boolean hasText(View view, String text) {
        return findText(view, text, true, false);
    }

    /** Whether a shown text view in the tree has the text in it. */
    public static boolean showsText(View view, String text) {
        return findText(view, text, false, true);
    }

    /** Whether a text view in the tree, shown or not (a toast's), has the text in it. */
    public static boolean holdsText(View view, String text) {
        return findText(view, text, false, false);
    }

    /** Taps the shown text, as a user does: the click lands on the text or its nearest clickable parent. */
    public static void tap(View root, String text) {
        View target = shownView(root, text);
        assertNotNull("no shown text " + text, target);
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        assertTrue("nothing clickable at " + text, target.performClick());
        ShadowLooper.idleMainLooper();
    }

    private static View shownView(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean findText(View view, String text, boolean whole, boolean shown) {
        if (view instanceof TextView && (!shown || view.isShown())) {
            String own = ((TextView) view).getText().toString();
            if (whole ? own.equals(text) : own.contains(text)) {
                return true;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text, whole, shown)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the page id as a link in the app does (BaseModule.pageRouter): its screen, created and shown. */
    public static Activity openPage(int pageId, Bundle params) throws Exception {
        BaseModule.pageRouter(RuntimeEnvironment.getApplication(), 0, pageId, params == null ? new Bundle() : params);
        return openStarted(null);
    }

    /**
     * The next screen that the given one (or, with null or nothing there, the application) starts,
     * waited for, created and shown.
     */
    public static Activity openStarted(Activity from) throws Exception {
        waitFor(() -> (from != null && shadowOf(from).peekNextStartedActivity() != null)
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = from == null ? null : shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no screen was started", intent);
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** Taps the shown view with the text in it, or its nearest clickable parent, as a user does. */
    public static void tapText(View root, String text) {
        View view = findShown(root, text);
        assertNotNull("no shown text " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View findShown(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
