package com.mivaro.mobile.snsm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.backend.BackendServer;

/**
 * The start: runs the app in Robolectric, its host here. The application comes from the manifest,
 * then the launcher activity opens (or, with -Dpage=ID, the page that the app's own router opens
 * for that id, as a link in the app does; or -Dpage=an activity's class name), its looper runs,
 * and a PNG of its window is saved under target/.
 *
 *     mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dpage=1070]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static BackendServer backend;

    /** Before the application is made, so that its own start-up requests reach the stand-in. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String page = System.getProperty("page", "");
        Intent intent;
        if (page.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else if (page.matches("\\d+")) {
            Class.forName("com.mivaro.mobile.module.BaseModule")
                    .getMethod("pageRouter", Context.class, int.class, int.class, Bundle.class)
                    .invoke(null, app, 0, Integer.parseInt(page), new Bundle());
            intent = shadowOf(app).getNextStartedActivity();
        } else {
            intent = new Intent(app, Class.forName(page));
        }
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View window = activity.getWindow().getDecorView();
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(window.getWidth(), metrics.widthPixels),
                Math.max(window.getHeight(), metrics.heightPixels), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target", "start-" + type.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + type.getName() + ", window saved as " + png);
    }
}
