/*
 * Checks that a BaseFragment receives UserEvents posted through EventBusProvider while it is
 * attached and stops receiving them once it is removed. The activity is only created, and
 * commitNow makes each add and remove take effect before the next post.
 */
package com.mivaro.mobile;

import static org.junit.Assert.assertEquals;

import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.UserEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class BaseFragmentEventTest {

    public static class PageActivity extends SuningBaseActivity {
    }

    public static class UserFragment extends BaseFragment {
        /**
         * Records each event type received, in order.
         */
        final List<Integer> events = new ArrayList<>();

        @Override
        public void onSuningEvent(UserEvent event) {
            events.add(event.getEventType());
        }
    }

    @Test
    public void fragmentHearsUserEventsOnlyWhileItExists() {
        PageActivity activity = Robolectric.buildActivity(PageActivity.class).create().get();
        UserFragment fragment = new UserFragment();
        activity.getFragmentManager().beginTransaction().add(fragment, "user").commitNow();

        // The post is delivered at once, since the count is checked right after it.
        EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGIN));
        assertEquals(1, fragment.events.size());
        assertEquals(UserEvent.TYPE_LOGIN, (int) fragment.events.get(0));

        activity.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGOUT));
        // Still one: the logout posted after removal never reached the fragment.
        assertEquals(1, fragment.events.size());
    }
}
