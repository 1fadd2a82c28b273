/*
 * Builds directory paths for chat media under external storage when it is mounted, and otherwise
 * under the chat service context's files directory or a fixed fallback. getStorageRootDirectory
 * supplies the base, getChatRootDirectory adds the app-specific chat folder, and the public
 * getters create their directories with mkdirs before returning the path. The class also maps
 * sdcard-style file URIs to absolute paths and generates unique identifiers. Each static method
 * first defers to the Robust PatchProxy hook.
 */
package com.mivaro.mobile.yunxin.ui.utils.common;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;

import java.io.File;
import java.util.UUID;

public class PathUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PathUtils() {
    }

    /**
     * Runs ensureVoiceDirectory, then returns the storage root plus a fixed chat image subpath
     * with no trailing separator. mkdirs creates missing parents, and the path is returned whether
     * or not the directory was created.
     */
    public static String getChatImageDirectory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24670, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            ensureVoiceDirectory();
            StringBuilder builder = new StringBuilder();
            builder.append(getStorageRootDirectory());
            builder.append("suning.ebuy/chat/img");
            String path = builder.toString();
            File dir = new File(path);
            // Only existence is checked, so a plain file already at this path is left as it is.
            if (!dir.exists()) {
                try {
                    dir.mkdirs();
                } catch (Exception e) {
                    SuningLog.e("Paths", "fun#networkCacheDirectory :" + e);
                }
            }

            return path;
        }
    }

    /**
     * Ensures the chat root exists, then returns it plus video/, ending in a separator; creation
     * failures are only logged.
     */
    public static String getVideoDirectory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24671, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            ensureDataDirectory();
            StringBuilder builder = new StringBuilder();
            builder.append(getChatRootDirectory());
            builder.append("video/");
            String path = builder.toString();
            File dir = new File(path);
            if (!dir.exists()) {
                try {
                    dir.mkdirs();
                } catch (Exception e) {
                    SuningLog.e("Paths", "fun#cacheVideoDirectory :" + e);
                }
            }

            SuningLog.i("Paths", "videoDirectoryPath = " + path);
            return path;
        }
    }

    /**
     * Creates a fixed chat subfolder under the chat root; because the root ends in a separator,
     * the name is appended directly.
     */
    private static void ensureVoiceDirectory() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24672, new Class[0], Void.TYPE).isSupported) {
            StringBuilder builder = new StringBuilder();
            builder.append(getChatRootDirectory());
            builder.append("suning.ebuy/chat/");
            String path = builder.toString();
            File dir = new File(path);
            if (!dir.exists()) {
                try {
                    dir.mkdirs();
                } catch (Exception e) {
                    SuningLog.e("Paths", "fun#cacheVoiceDirectory :" + e);
                }
            }

        }
    }

    /**
     * Creates the chat root itself, so that getVideoDirectory can append video/ beneath an
     * existing folder.
     */
    private static void ensureDataDirectory() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24673, new Class[0], Void.TYPE).isSupported) {
            File dir = new File(getChatRootDirectory());
            if (!dir.exists()) {
                try {
                    dir.mkdirs();
                } catch (Exception e) {
                    SuningLog.e("Paths", "fun#ensureDataDirectoryExist :" + e);
                }
            }

        }
    }

    public static String getAbsolutePathFromNoStandardUri(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 24674, new Class[]{Uri.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            String path = null;
            String decoded = Uri.decode(uri.toString());
            if (decoded.startsWith("file:///sdcard/")) {
                StringBuilder builder = new StringBuilder();
                builder.append(getStorageRootDirectory());
                builder.append(decoded.substring(15));
                path = builder.toString();
            } else if (decoded.startsWith("file:///mnt/sdcard/")) {
                StringBuilder builder = new StringBuilder();
                builder.append(getStorageRootDirectory());
                builder.append(decoded.substring(19));
                path = builder.toString();
            }

            return path;
        }
    }

    /**
     * With external storage mounted this is the storage root followed by
     * Android/data/com.mivaro.mobile.snsm/chat/; otherwise it is the storage root itself. Both
     * forms end with a separator, so callers append names directly.
     */
    public static String getChatRootDirectory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24675, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            StringBuilder builder;
            if (isExternalStorageMounted()) {
                builder = new StringBuilder();
                builder.append(getStorageRootDirectory());
                builder.append("Android");
                builder.append(File.separator);
                builder.append("data");
                builder.append(File.separator);
                builder.append("com.mivaro.mobile.snsm");
                builder.append(File.separator);
                builder.append("chat");
                builder.append(File.separator);
                return builder.toString();
            } else {
                builder = new StringBuilder();
                builder.append(getStorageRootDirectory());
                return builder.toString();
            }
        }
    }

    /**
     * Prefers the external storage path. When storage is unmounted it uses the chat service
     * context's files directory, falling back to /data/data/ only when the service instance or its
     * context is null. Every form ends with a separator.
     */
    private static String getStorageRootDirectory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24676, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (isExternalStorageMounted()) {
            StringBuilder builder = new StringBuilder();
            builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
            builder.append(File.separator);
            return builder.toString();
        } else {
            Context context = null;
            if (YXBaseChatService.getInstance() != null) {
                context = YXBaseChatService.getInstance().getContext();
            }

            if (context != null) {
                StringBuilder builder = new StringBuilder();
                builder.append(context.getFilesDir().getPath());
                builder.append(File.separator);
                return builder.toString();
            } else {
                return "/data/data/";
            }
        }
    }

    /**
     * Only the exact state mounted counts, so read-only media is treated as unavailable.
     */
    public static boolean isExternalStorageMounted() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24677, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? (Boolean) proxy.result : Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Joins a random UUID with its hyphens removed (32 hex characters) to the decimal current
     * milliseconds; if that throws, only the millisecond string is returned.
     */
    public static String generateUuid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24678, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            try {
                return UUID.randomUUID().toString().replace("-", "") + System.currentTimeMillis();
            } catch (Exception e) {
                StringBuilder builder = new StringBuilder();
                builder.append("");
                builder.append(System.currentTimeMillis());
                return builder.toString();
            }
        }
    }
}
