package com.mivaro.mobile.ebuy.member.myebuy.address.ui;

import static com.mivaro.mobile.TestSupport.hasText;
import static com.mivaro.mobile.TestSupport.signIn;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/**
 * A signed-in member adds an address through page 280008, and page 280006 lists it from the
 * stand-in; deleting it there empties the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveAddressListActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        signIn(Module.getUserService());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The screen the page id opens, created and shown. */
    private static <T extends Activity> T open(Class<T> type, int pageId, Bundle bundle) {
        Application app = RuntimeEnvironment.getApplication();
        BaseModule.pageRouter(app, 0, pageId, bundle);
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Whether the list, laid out on a phone-sized screen, shows the text. */
    private static boolean listShows(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return hasText(list, text);
    }

    @Test
    public void addedAddressIsListedAndCanBeDeleted() throws Exception {
        Bundle area = new Bundle();
        area.putString("stateName", "Jiangsu");
        area.putString("cityName", "Nanjing");
        final EditAddressActivity edit = open(EditAddressActivity.class, 280008, area);
        ((EditText) edit.findViewById(R.id.et_receiver_name)).setText("Ann Lee");
        ((EditText) edit.findViewById(R.id.actv_receiver_phone)).setText("13700000000");
        ((EditText) edit.findViewById(R.id.et_address_detail)).setText("1 Garden Road");
        edit.findViewById(R.id.btn_save_address).performClick();
        waitFor(() -> edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        ReceiveAddressListActivity list = open(ReceiveAddressListActivity.class, 280006, null);
        final RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler);
        waitFor(() -> listShows(recycler, "Ann Lee"));
        assertTrue(listShows(recycler, "Ann Lee"));

        // a long press offers deleting the address
        View row = null;
        for (int i = 0; i < recycler.getChildCount() && row == null; i++) {
            if (hasText(recycler.getChildAt(i), "Ann Lee")) {
                row = recycler.getChildAt(i);
            }
        }
        row.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        waitFor(() -> !listShows(recycler, "Ann Lee"));
        assertTrue(!listShows(recycler, "Ann Lee"));
    }

    @Test
    public void addressWithoutReceiverNameIsNotSent() throws Exception {
        Bundle area = new Bundle();
        area.putString("stateName", "Jiangsu");
        EditAddressActivity edit = open(EditAddressActivity.class, 280008, area);
        ((EditText) edit.findViewById(R.id.actv_receiver_phone)).setText("13700000000");
        ((EditText) edit.findViewById(R.id.et_address_detail)).setText("1 Garden Road");
        edit.findViewById(R.id.btn_save_address).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(hasText(ShadowToast.getLatestToast().getView(), "Please enter the receiver name"));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void failedListRequestShowsTheErrorView() throws Exception {
        server.stop();
        ReceiveAddressListActivity list = open(ReceiveAddressListActivity.class, 280006, null);
        final View error = list.findViewById(R.id.layout_empty_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.recycler).getVisibility());
    }
}
