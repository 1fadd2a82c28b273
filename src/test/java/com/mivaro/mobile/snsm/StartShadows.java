package com.mivaro.mobile.snsm;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Instrumentation;
import android.app.LocalActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.provider.MediaStore;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.CodeSigner;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The start's Robolectric configuration (robolectric.properties names these for the start and the
 * tests alike): where Robolectric's shadows differ from a device on the app's path, these let the
 * framework's own code run as it does on a device.
 */
public final class StartShadows {

    private StartShadows() {
    }

    /** The framework's own TabHost: its indicators go into its TabWidget and a tapped one selects its tab. */
    @Implements(TabHost.class)
    public static class DeviceTabHost extends ShadowViewGroup {
    }

    /** The framework's own tab spec, whose indicator and content the TabHost above builds. */
    @Implements(TabHost.TabSpec.class)
    public static class DeviceTabSpec {
    }

    /**
     * The web view's frame: a device's WebView provider lays the view out where its parent puts it;
     * Robolectric's provider drops the call, leaving every web page 0x0.
     */
    @Implements(WebView.class)
    public static class DeviceWebView extends ShadowWebView {
        @RealObject
        private WebView realWebView;

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            return Shadow.directlyOn(realWebView, View.class, "setFrame", ClassParameter.from(int.class, left),
                    ClassParameter.from(int.class, top), ClassParameter.from(int.class, right),
                    ClassParameter.from(int.class, bottom));
        }
    }

    /**
     * An activity embedded through LocalActivityManager (the messages tab) is launched by the
     * ActivityThread, which asks its system context whether the intent is for the SDK sandbox: a
     * device has one. Robolectric's thread gets the application's.
     */
    @Implements(LocalActivityManager.class)
    public static class DeviceLocalActivityManager {
        @RealObject
        private LocalActivityManager realManager;

        @Implementation
        protected void __constructor__(Activity parent, boolean singleMode) {
            Object thread = RuntimeEnvironment.getActivityThread();
            if (ReflectionHelpers.getField(thread, "mSystemContext") == null) {
                ReflectionHelpers.setField(thread, "mSystemContext", RuntimeEnvironment.getApplication().getBaseContext());
            }
            Shadow.invokeConstructor(LocalActivityManager.class, realManager,
                    ClassParameter.from(Activity.class, parent), ClassParameter.from(boolean.class, singleMode));
        }
    }

    /**
     * A picture picked from the album is read from its content as on a device (the framework's own
     * getBitmap decodes the stream); Robolectric's answers a blank 100x100 bitmap whatever the
     * picture.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class DeviceImagesMedia {
    }

    /**
     * One external storage, mounted, as on a device: the app's external files lie under its root
     * (where a file provider's external-path finds them). Robolectric puts the two in different
     * folders and reports the storage removed.
     */
    @Implements(Environment.class)
    public static class DeviceEnvironment extends ShadowEnvironment {
        @Implementation
        protected static File getExternalStorageDirectory() {
            return Environment.getExternalStoragePublicDirectory(null);
        }

        @Implementation
        protected static String getExternalStorageState() {
            return Environment.MEDIA_MOUNTED;
        }
    }

    /**
     * The package manager names the SDK sandbox, as a device's does, and reads a package file's v1
     * (JAR) signature as a device does: Robolectric's parser can't collect certificates, so asked
     * for the signatures it answers no package at all.
     */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class DevicePackageManager extends ShadowApplicationPackageManager {
        @Implementation
        protected String getSdkSandboxPackageName() {
            return "com.android.sdksandbox";
        }

        @Implementation
        @Override
        protected PackageInfo getPackageArchiveInfo(String archiveFilePath, int flags) {
            if ((flags & PackageManager.GET_SIGNATURES) == 0) {
                return super.getPackageArchiveInfo(archiveFilePath, flags);
            }
            PackageInfo info = super.getPackageArchiveInfo(archiveFilePath, flags & ~PackageManager.GET_SIGNATURES);
            Signature[] signatures = info == null ? null : jarSignatures(archiveFilePath);
            if (signatures == null) {
                // a device can't parse an unsigned or badly signed package either
                return null;
            }
            info.signatures = signatures;
            return info;
        }

        /**
         * The signers' certificates, when every entry outside META-INF is signed by the same
         * signers and matches its digest (reading an entry through a verifying JarFile checks it);
         * null otherwise.
         */
        private static Signature[] jarSignatures(String path) {
            List<Certificate> signers = null;
            try (JarFile jar = new JarFile(path, true)) {
                byte[] buffer = new byte[8192];
                for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();) {
                    JarEntry entry = entries.nextElement();
                    if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                        continue;
                    }
                    try (InputStream in = jar.getInputStream(entry)) {
                        while (in.read(buffer) != -1) {
                            // read to the end: the digest is checked there
                        }
                    }
                    List<Certificate> entrySigners = new ArrayList<Certificate>();
                    CodeSigner[] codeSigners = entry.getCodeSigners();
                    for (int i = 0; codeSigners != null && i < codeSigners.length; i++) {
                        entrySigners.add(codeSigners[i].getSignerCertPath().getCertificates().get(0));
                    }
                    if (entrySigners.isEmpty() || (signers != null && !signers.equals(entrySigners))) {
                        return null;
                    }
                    signers = entrySigners;
                }
                if (signers == null) {
                    return null;
                }
                Signature[] signatures = new Signature[signers.size()];
                for (int i = 0; i < signatures.length; i++) {
                    signatures[i] = new Signature(signers.get(i).getEncoded());
                }
                return signatures;
            } catch (IOException | SecurityException | CertificateEncodingException e) {
                return null;
            }
        }
    }

    /**
     * The system's permission request (a fragment's asks through its activity): a device shows its
     * dialog and returns the user's answer to the activity; Robolectric returns none. Answered as
     * once the user allows: the permissions are granted and the answer goes back.
     */
    @Implements(Instrumentation.class)
    public static class DeviceInstrumentation extends ShadowInstrumentation {
        /**
         * A device's graphics runtime is set up on the main thread at the process's start, before
         * the application is created. Robolectric's native one sets up its JNI class references on
         * first use, with whichever thread's JNIEnv called last: two threads decoding pictures at
         * once (two photos uploaded) abort the process. Its first use is made here instead.
         */
        @Implementation
        protected void callApplicationOnCreate(Application app) {
            if (ShadowView.useRealGraphics()) {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
            }
            Shadow.directlyOn(realObject, Instrumentation.class, "callApplicationOnCreate", ClassParameter.from(Application.class, app));
        }

        @Implementation
        @Override
        protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String target,
                final Intent intent, int requestCode, Bundle options) {
            Instrumentation.ActivityResult result = super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) && who instanceof Activity) {
                final Activity activity = (Activity) who;
                String[] permissions = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                int[] grants = new int[permissions.length];
                Arrays.fill(grants, PackageManager.PERMISSION_GRANTED);
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
                final Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, grants);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Shadows.shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, answer);
                    }
                });
            }
            return result;
        }
    }

    /**
     * The running tasks: on a device, the app's task is on top while one of its screens is
     * shown. Robolectric lists no task unless a test sets one.
     */
    @Implements(ActivityManager.class)
    public static class DeviceActivityManager extends ShadowActivityManager {
        @Implementation
        @Override
        protected List<ActivityManager.RunningTaskInfo> getRunningTasks(int maxNum) {
            List<ActivityManager.RunningTaskInfo> tasks = super.getRunningTasks(maxNum);
            if (!tasks.isEmpty() || maxNum < 1) {
                return tasks;
            }
            Map<?, ?> records = ReflectionHelpers.getField(RuntimeEnvironment.getActivityThread(), "mActivities");
            for (Object record : records.values()) {
                Activity activity = ReflectionHelpers.getField(record, "activity");
                if (activity != null && !activity.isFinishing()
                        && Boolean.TRUE.equals(ReflectionHelpers.getField(activity, "mResumed"))) {
                    ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
                    top.topActivity = activity.getComponentName();
                    top.baseActivity = activity.getComponentName();
                    top.numActivities = 1;
                    return Collections.singletonList(top);
                }
            }
            return tasks;
        }
    }

    /**
     * A sound the app plays from its own files (the scan screen's beep) loads as on a device;
     * Robolectric refuses any source a test has not described.
     */
    @Implements(MediaPlayer.class)
    public static class DeviceMediaPlayer extends ShadowMediaPlayer {
        @Override
        public void setDataSource(DataSource dataSource) throws IOException {
            if (getMediaInfo(dataSource) == null) {
                addMediaInfo(dataSource, new MediaInfo(1000, 0));
            }
            super.setDataSource(dataSource);
        }
    }

    /**
     * A started service of the app runs as on a device: made once and created, then each start
     * hands it its intent (onStartCommand) on the main thread; stopService destroys it.
     */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class DeviceContext extends ShadowContextImpl {

        private static final Map<String, Service> RUNNING = new HashMap<String, Service>();
        private static int startId;

        @Resetter
        public static void reset() {
            RUNNING.clear();
        }

        @Implementation
        @Override
        protected ComponentName startService(final Intent service) {
            ComponentName started = super.startService(service);
            final ComponentName component = resolve(service);
            if (component != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        runService(component, service);
                    }
                });
            }
            return started != null ? started : component;
        }

        @Implementation
        @Override
        protected boolean stopService(Intent name) {
            boolean stopped = super.stopService(name);
            ComponentName component = resolve(name);
            Service service = component == null ? null : RUNNING.remove(component.getClassName());
            if (service != null) {
                service.onDestroy();
            }
            return stopped || service != null;
        }

        @SuppressWarnings("unchecked")
        private static void runService(ComponentName component, Intent intent) {
            try {
                Service service = RUNNING.get(component.getClassName());
                // a service of an earlier test's app ended with that test
                if (service == null || service.getApplication() != RuntimeEnvironment.getApplication()) {
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
                    service = Robolectric.buildService(type, intent).create().get();
                    RUNNING.put(component.getClassName(), service);
                }
                service.onStartCommand(intent, 0, ++startId);
            } catch (ClassNotFoundException e) {
                // not one of the app's services: nothing runs it here
            }
        }

        private static ComponentName resolve(Intent intent) {
            if (intent.getComponent() != null) {
                return intent.getComponent();
            }
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
            return info == null || info.serviceInfo == null ? null
                    : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
    }
}
