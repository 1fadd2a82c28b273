package com.mivaro.mobile.yunxin.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The message tab of the main screen: it hosts the message centre and, while shown, keeps the
 * chat's long connection up and pop-up messages off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class YXTabFragmentTest {

    @Test
    public void showingTheTabHostsTheMessageCentreAndStartsTheChatService() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YXTabFragment tab = new YXTabFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        assertNotNull("no message centre in the tab", tab.getView());

        tab.onShow();
        ShadowLooper.idleMainLooper();
        // the embedded message centre is resumed with the tab: its title is set
        TextView title = (TextView) tab.getView().findViewById(R.id.title);
        assertEquals("聊聊", title.getText().toString());
        // no chat connection yet: the tab starts the chat service
        Intent started = shadowOf(host).getNextStartedService();
        assertNotNull(started);
        assertEquals(YXBaseChatService.class.getName(), started.getComponent().getClassName());
        assertFalse(YunxinChatConfig.getInstance(host).isShowPopMessage());

        tab.onHide();
        assertTrue(YunxinChatConfig.getInstance(host).isShowPopMessage());
    }
}
