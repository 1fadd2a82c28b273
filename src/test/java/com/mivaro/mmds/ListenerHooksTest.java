/*
 * Checks that ListenerHooks wraps the click listeners in a view tree so that each click is both
 * handled and recorded by CollectorUtils. It also checks that a second walk does not wrap a
 * listener again, that views added later are hooked through a hierarchy watcher, and that a
 * RadioGroup still tracks its choice after hooking. The second test opens the login page through
 * BaseModule, taps a control, and finds the click in the LOGIN-scene MMDS JSON from Collector.
 */
package com.mivaro.mmds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity;
import com.mivaro.mobile.module.BaseModule;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ListenerHooksTest {

    @Test
    public void clicksInTheHookedTreeAreCollectedAndStillHandled() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        Button button = new Button(RuntimeEnvironment.getApplication());
        final int[] clicks = {0};
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        });
        root.addView(button);
        // Draining the collected events first leaves only this test's clicks in the later counts.
        CollectorUtils.takeEvents();

        ListenerHooks.hookViewTree(root);
        // a second walk must not wrap the listener again
        ListenerHooks.hookViewTree(root);
        button.performClick();

        // One handled click and exactly one collected event show that the second walk added no
        // extra wrapper.
        assertEquals(1, clicks[0]);
        assertEquals(1, CollectorUtils.takeEvents().size());

        // a view added later is hooked through the hierarchy watcher
        Button later = new Button(RuntimeEnvironment.getApplication());
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        });
        root.addView(later);
        later.performClick();
        // The view was added after hooking, so only the hierarchy watcher can have wrapped its
        // listener.
        assertTrue(CollectorUtils.takeEvents().contains("click:Button"));

        // a group's own hierarchy listener (a radio group's, which tracks its choice) survives a
        // second walk
        RadioGroup group = new RadioGroup(RuntimeEnvironment.getApplication());
        root.addView(group);
        ListenerHooks.hookViewTree(root);
        RadioButton choice = new RadioButton(RuntimeEnvironment.getApplication());
        group.addView(choice);
        choice.performClick();
        // A checked id after the click shows the group's own hierarchy listener still registered
        // the new button.
        assertTrue(group.getCheckedRadioButtonId() != View.NO_ID);
        assertEquals(choice.getId(), group.getCheckedRadioButtonId());
    }

    /** A page the app opens is hooked as it shows: a tap on it reaches the risk value of the next request. */
    @Test
    public void tapsOnAnAppPageReachTheRiskValue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putInt("toZmOrDxType", 1);
        // Page 1052 with toZmOrDxType 1 is routed as an activity start; the test takes that intent
        // and builds LoginActivity from it.
        BaseModule.pageRouter(app, 0, 1052, bundle);
        Intent started = shadowOf(app).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        // Idling lets the hooking done as the page shows finish before the events are drained.
        ShadowLooper.idleMainLooper();
        CollectorUtils.takeEvents();

        // "Log in by code"
        login.findViewById(R.id.tv_swich_login_type).performClick();

        // getMMDS returns JSON that names the scene and lists the collected events, so the tap
        // reaches the value attached to the next request.
        JSONObject mmds = new JSONObject(Collector.getInstance().getMMDS(Collector.SCENE.LOGIN));
        assertEquals("LOGIN", mmds.getString("scene"));
        assertTrue(mmds.getJSONArray("events").toString().contains("click:"));
    }
}
