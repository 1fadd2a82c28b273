package com.mivaro.mmds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        CollectorUtils.takeEvents();

        ListenerHooks.hookViewTree(root);
        // a second walk must not wrap the listener again
        ListenerHooks.hookViewTree(root);
        button.performClick();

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
        assertTrue(CollectorUtils.takeEvents().contains("click:Button"));
    }
}
