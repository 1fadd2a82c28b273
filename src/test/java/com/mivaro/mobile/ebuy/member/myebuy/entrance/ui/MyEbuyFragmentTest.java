package com.mivaro.mobile.ebuy.member.myebuy.entrance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.snsm.host.MainActivity;
import com.mivaro.service.ebuy.service.user.UserService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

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
        final boolean[] done = {false};
        Module.getUserService().login("13800000000", "secret", "", "", "", new UserService.LoginCallback() {
            @Override
            public void onLoginResult(boolean ok, Bundle data) {
                done[0] = true;
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void myEbuyTabShowsTheMember() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("main_tab_index", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("MyEbuy", main.getCurrentTabTag());
        assertTrue(main.getCurrentTabFragment() instanceof MyEbuyFragment);

        final TextView name = (TextView) main.getCurrentTabFragment().getView().findViewById(R.id.tv_user_name);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "member01".equals(name.getText().toString());
            }
        });
        assertEquals("member01", name.getText().toString());
    }
}
