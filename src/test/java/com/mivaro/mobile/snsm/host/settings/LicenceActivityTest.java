/*
 * Checks which of the licence page's three containers shows for a given page type. The first test
 * arrives from About's permits row and expects only container2, holding the permit text; the
 * second builds the page directly with type 999 and expects the fallback to container3.
 */
package com.mivaro.mobile.snsm.host.settings;

import static com.mivaro.mobile.TestSupport.openPage;
import static com.mivaro.mobile.TestSupport.openStarted;
import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.snsm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LicenceActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePermitsRowOfAboutShowsOnlyThePermits() throws Exception {
        Activity about = openPage(1113, null);
        tapText(about.getWindow().getDecorView(), "Licences and permits");
        Activity licence = openStarted(about);

        // All three containers are checked, so a page showing more than one fails too.
        assertEquals(View.GONE, licence.findViewById(R.id.container1).getVisibility());
        assertEquals(View.VISIBLE, licence.findViewById(R.id.container2).getVisibility());
        assertEquals(View.GONE, licence.findViewById(R.id.container3).getVisibility());
        assertTrue(showsText(licence.getWindow().getDecorView(), "Value-added telecom licence"));
    }

    @Test
    public void anUnknownPageTypeShowsTheThirdPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LicenceActivity.class);
        // A type outside the three that About's rows send, so the page has to fall back.
        intent.putExtra(LicenceActivity.pageTypeKey, "999");
        LicenceActivity licence = Robolectric.buildActivity(LicenceActivity.class, intent).setup().get();

        assertEquals(View.GONE, licence.findViewById(R.id.container1).getVisibility());
        assertEquals(View.VISIBLE, licence.findViewById(R.id.container3).getVisibility());
    }
}
