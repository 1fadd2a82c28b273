package com.mivaro.mobile.snsm.display.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.mivaro.mobile.snsm.SuningApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = SuningApplication.class)
public class NetErrorViewTest {

    @Test
    public void offlineTheBannerShowsAndOpensTheNetErrorPage() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        NetErrorViewManager.attachNetErrorView(activity);

        View banner = NetErrorViewManager.getNetErrorView(activity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.findViewById(com.mivaro.mobile.snsm.R.id.root).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NetErrorActivity.class.getName(), next.getComponent().getClassName());

        NetErrorActivity page = Robolectric.buildActivity(NetErrorActivity.class, next).setup().get();
        page.findViewById(com.mivaro.mobile.snsm.R.id.back).performClick();
        assertEquals(true, page.isFinishing());
    }
}
