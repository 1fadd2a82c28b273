/*
 * Edits the in-use service grid of the service management page in Manage mode and checks that each
 * change survives a fresh open. open waits for the in-use RecyclerView to hold items and idles
 * briefly; inUse, tapCell and cell find a cell by its text among the grid's child views. Returns
 * is taken out of the in-use grid, then tapped in the all-services grid to put it back, each edit
 * ended by Done and a second's idle so the server can store it.
 */
package com.mivaro.mobile.snsm.host.settings;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.hasText;
import static com.mivaro.mobile.TestSupport.idleFor;
import static com.mivaro.mobile.TestSupport.openPage;
import static com.mivaro.mobile.TestSupport.signInMember;
import static com.mivaro.mobile.TestSupport.tapText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** Service management (page 100015): the services in use, closed and opened again, kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceManageActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        signInMember(SuningApplication.getInstance().getUserService());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aServiceTakenOutAndPutBackIsKeptByTheServer() throws Exception {
        Activity services = open();
        assertTrue(inUse(services, "Returns"));

        tapText(services.getWindow().getDecorView(), "Manage");
        tapCell(services, R.id.rv_accepted_service, "Returns");
        tapText(services.getWindow().getDecorView(), "Done");
        idleFor(1000);

        Activity again = open();
        assertFalse(inUse(again, "Returns"));
        assertTrue(inUse(again, "Invoices"));

        tapText(again.getWindow().getDecorView(), "Manage");
        tapCell(again, R.id.rv_all_service, "Returns");
        // Put back shows in the in-use grid at once, before Done, on the same page.
        assertTrue(inUse(again, "Returns"));
        tapText(again.getWindow().getDecorView(), "Done");
        idleFor(1000);

        assertTrue(inUse(open(), "Returns"));
    }

    private static Activity open() throws Exception {
        Activity services = openPage(100015, null);
        RecyclerView inUse = services.findViewById(R.id.rv_accepted_service);
        // Waits on the adapter count since the list arrives after the page opens.
        assertSoon(() -> inUse.getAdapter().getItemCount() > 0);
        // A short idle after the count turns positive so rows exist as child views before cell
        // searches them.
        idleFor(300);
        return services;
    }

    private static boolean inUse(Activity services, String name) {
        return cell(services.findViewById(R.id.rv_accepted_service), name) != null;
    }

    private static void tapCell(Activity services, int grid, String name) throws Exception {
        View cell = cell(services.findViewById(grid), name);
        // Fails with the service name as message when the cell is absent, instead of a null
        // pointer on the click.
        assertTrue(name, cell != null);
        cell.performClick();
        idleFor(300);
    }

    /**
     * Searches attached child views rather than adapter items; no match returns null.
     */
    private static View cell(ViewGroup grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (hasText(grid.getChildAt(i), name)) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }
}
