package com.mivaro.mobile.snjsbhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.snjsbhome.superredpackage.SuperRedPackageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class JsbHomeRouterTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        SuningCaller.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void page370002OpensTheSuperRedPacketListWithTheChannelsProducts() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("flutter", "1");
        assertTrue(new JsbHomeRouter().route(host, 0, 370002, extras));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SuperRedPackageActivity.class.getName(), started.getComponent().getClassName());

        SuperRedPackageActivity page = Robolectric.buildActivity(SuperRedPackageActivity.class, started).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.jsb_home_recycler_view);
        long end = System.currentTimeMillis() + 15000;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() < 2) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // the channel sells two products
        assertTrue(list.getAdapter().getItemCount() >= 2);
    }
}
