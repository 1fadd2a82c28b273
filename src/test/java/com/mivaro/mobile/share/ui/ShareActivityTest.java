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
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.share.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class ShareActivityTest {

    /** The clickable view inside the share button whose label is the text. */
    private static View findButton(View view, String label) {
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

    @Test
    public void copyLinkPutsTheTaggedLinkOnTheClipboard() {
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        Bundle bundle = new Bundle();
        bundle.putString("title", "Sale");
        bundle.putString("content", "Half price today");
        bundle.putString("webpageUrl", "http://pages.example/page/sale");
        bundle.putString("shareWays", "1,8");
        new SuningBaseIntent(from).toShare(bundle);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);

        // declared as the manifest declares the share panel, with its AppCompat theme
        ActivityInfo info = new ActivityInfo();
        info.name = ShareActivity.class.getName();
        info.packageName = from.getPackageName();
        info.theme = android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar;
        shadowOf(from.getPackageManager()).addOrUpdateActivity(info);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        View copy = findButton(share.findViewById(R.id.share_layout_one_ll), "Copy link");
        assertNotNull(copy);
        copy.performClick();

        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals("Sale\t\thttp://pages.example/page/sale?channel=8", copied);
        assertTrue(share.isFinishing());
    }
}
