/*
 * Opens ShareActivity the way a page does, through SuningBaseIntent.toShare with a title, text,
 * page URL, share ways and optional gift words. It then registers the activity with an AppCompat
 * theme and runs the started intent in Robolectric. Recursive helpers find the clickable view
 * inside the ShareItemView that shows a given label. The tests check that WeChat friends, with a
 * signed WeChat package installed, starts WeChat's activity with the page data. They also check
 * that a tap above the panel finishes the share, and that copying puts the title and tagged link
 * on the clipboard and closes the panel.
 */
package com.mivaro.mobile.share.ui;

import static com.mivaro.mobile.TestSupport.hasText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.share.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class ShareActivityTest {

    /** The clickable view inside the share button whose label is the text. */
    private static View findButton(View view, String label) {
        // The search is depth-first in child order and returns at the first ShareItemView whose
        // text matches. Inside it, findClickable picks the view that holds the listener, which may
        // be the item or a descendant; if nothing in it is clickable, the search moves on to later
        // siblings.
        if (view instanceof ShareItemView && hasText(view, label)) {
            return findClickable(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findButton(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findClickable(View view) {
        // A view with a listener is returned before its children are looked at, so the outermost
        // clickable view wins.
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findClickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** WeChat's signing certificate, which the WeChat SDK checks before it talks to the app. */
    private static final String WECHAT_CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** The share panel as a page's share opens it. */
    private static ShareActivity openShare(String shareWays) {
        return openShare(shareWays, null);
    }

    /** The share panel as a page's share opens it, with the gift words when the share brings a gift. */
    private static ShareActivity openShare(String shareWays, String giftContent) {
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        Bundle bundle = new Bundle();
        // gift_content is put even when null; the one-argument overload passes null for shares
        // without a gift.
        bundle.putString("gift_content", giftContent);
        bundle.putString("title", "Sale");
        bundle.putString("content", "Half price today");
        bundle.putString("webpageUrl", "http://pages.example/page/sale");
        bundle.putString("shareWays", shareWays);
        new SuningBaseIntent(from).toShare(bundle);
        // The intent toShare started is read back from the source activity's shadow and later used
        // to build ShareActivity.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);

        // declared as the manifest declares the share panel, with its AppCompat theme
        ActivityInfo info = new ActivityInfo();
        info.name = ShareActivity.class.getName();
        info.packageName = from.getPackageName();
        info.theme = android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar;
        // Adding the activity to the package manager with an AppCompat theme gives the built
        // ShareActivity the theme its AppCompat views need.
        shadowOf(from.getPackageManager()).addOrUpdateActivity(info);
        return Robolectric.buildActivity(ShareActivity.class, started).setup().get();
    }

    @Test
    public void weChatFriendsHandsThePageToWeChat() {
        // the phone has WeChat
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm with that signature makes WeChat look present
        // to the SDK's package and signature checks.
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERTIFICATE)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        ShareActivity share = openShare("1,8");
        View friends = findButton(share.findViewById(R.id.share_layout_one_ll), "WeChat friends");
        // the button shows inside the window
        int[] at = new int[2];
        friends.getLocationInWindow(at);
        assertTrue(friends.getHeight() > 0);
        // The y offset and the height together must lie within the decor view, so a button drawn
        // past the bottom of the window fails here.
        assertTrue(at[1] >= 0 && at[1] + friends.getHeight() <= share.getWindow().getDecorView().getHeight());
        friends.performClick();

        // the WeChat SDK hands the page to WeChat's entry screen
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("Sale", sent.getStringExtra("_wxobject_title"));
        // The message argument prints the actual URL on failure; startsWith allows extra query
        // text after the page URL.
        assertTrue(sent.getStringExtra("_wxwebpageobject_webpageUrl"),
                sent.getStringExtra("_wxwebpageobject_webpageUrl").startsWith("http://pages.example/page/sale"));
    }

    @Test
    public void aTapAboveTheGiftPanelCancelsTheShare() {
        ShareActivity share = openShare("1,8", "Your friend gets 5 off");
        View panel = share.findViewById(R.id.pop_layout);
        assertTrue(hasText(panel, "Your friend gets 5 off"));
        assertNotNull(findButton(panel, "WeChat friends"));

        // a finger lifted on the dimmed screen above the panel
        float above = panel.getTop() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart, make a tap dispatched through the decor
        // view, so whichever view handles taps outside the panel receives it.
        share.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, above, 0));
        share.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, above, 0));
        assertTrue(share.isFinishing());
    }

    @Test
    public void copyLinkPutsTheTaggedLinkOnTheClipboard() {
        ShareActivity share = openShare("1,8");
        View copy = findButton(share.findViewById(R.id.share_layout_one_ll), "Copy link");
        assertNotNull(copy);
        copy.performClick();

        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text is the title, two tab characters, and the page URL with ?channel=8
        // appended.
        assertEquals("Sale\t\thttp://pages.example/page/sale?channel=8", copied);
        // Copying also finishes the share activity.
        assertTrue(share.isFinishing());
    }
}
