package com.mivaro.mobile.ebuy.member.myebuy.entrance.ui;

import static com.mivaro.mobile.TestSupport.signIn;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.snsm.host.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;

/**
 * The main screen opened at the my-ebuy tab shows the signed-in member's name.
 */
@RunWith(RobolectricTestRunner.class)
public class MyEbuyFragmentTest {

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

    @Test
    public void myEbuyTabShowsTheMember() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("main_tab_index", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("MyEbuy", main.getCurrentTabTag());
        assertTrue(main.getCurrentTabFragment() instanceof MyEbuyFragment);

        final TextView name = (TextView) main.getCurrentTabFragment().getView().findViewById(R.id.tv_user_name);
        waitFor(() -> "member01".equals(name.getText().toString()));
        assertEquals("member01", name.getText().toString());
    }
}
