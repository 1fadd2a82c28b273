/*
 * Static file helpers: recursive delete, zip extraction into a directory, and an MD5 of a file's
 * bytes rendered as lowercase hex by bytesToHex. unzip resolves each entry to a canonical path and
 * skips any that land outside the target directory. The public methods report failure by returning
 * false or null after logging, not by throwing, and each first offers the call to PatchProxy,
 * whose result replaces the body when isSupported is set.
 */
package com.mivaro.mobile.vfast.file;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件工具类
 */

public class FileUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<File> fileList = new ArrayList<File>();

    public static void deleteFile(File file) {
        if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 20610, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // Children are deleted before their directory, since File.delete removes only empty
        // directories; a null listFiles (unreadable directory) still leads to an attempt on the
        // directory, and failed deletes are not reported.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File file1 : files) {
                    deleteFile(file1);
                }
            }
            file.delete();
        } else {
            file.delete();
        }
    }

    public static boolean unzip(String zipFile, String unzipDir) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{zipFile, unzipDir}, null, changeQuickRedirect, true, 20639, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        long start = System.currentTimeMillis();
        // Null or empty arguments return false before any directory is created.
        if (TextUtils.isEmpty(zipFile) || TextUtils.isEmpty(unzipDir)) {
            return false;
        }
        boolean ret = false;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        ZipInputStream zip = null;
        try {
            File unzipRoot = new File(unzipDir);
            if (!unzipRoot.exists()) {
                unzipRoot.mkdirs();
            }
            fis = new FileInputStream(zipFile);
            zip = new ZipInputStream(fis);
            ZipEntry zipEntry = null;
            while ((zipEntry = zip.getNextEntry()) != null) {
                String zipEntryName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // Directory entry names end in "/", so "img/" becomes "img" before the path is
                    // built.
                    zipEntryName = zipEntryName.substring(0, zipEntryName.length() - 1);
                    File file = new File(unzipDir + File.separator + zipEntryName);
                    // Entries that resolve outside unzipRoot, such as "../x", are skipped and
                    // extraction continues with the next entry.
                    if (!isInsideDir(unzipRoot, file)) {
                        continue;
                    }
                    file.mkdirs();
                } else {
                    File file = new File(unzipDir + File.separator + zipEntryName);
                    if (!isInsideDir(unzipRoot, file)) {
                        continue;
                    }
                    // An existing file is truncated by FileOutputStream. Missing parent
                    // directories are created before the file.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                    // Copies in 1 KB chunks; read returns -1 at the end of the current entry, not
                    // of the whole archive.
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = zip.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        fos.flush();
                    }
                    fos.close();
                }
            }
            // Reached only when every entry was read without an IOException; skipped entries do
            // not make the result false.
            ret = true;
        } catch (FileNotFoundException e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("UNZIP FILE FAIL", e);
            }
        } catch (IOException e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("UNZIP FILE FAIL", e);
            }
        } finally {
            try {
                if (fis != null) fis.close();
                if (zip != null) {
                    zip.close();
                }
                if (fos != null) fos.close();
            } catch (IOException e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e("UNZIP FILE FAIL", e);
                }
            }
        }
        long end = System.currentTimeMillis();
        if (SuningLog.logEnabled) {
            // Elapsed time in seconds, e.g. 1500 ms logs "1.5s".
            SuningLog.i("total unzip time:", ((end - start) / 1000.0F) + "s by" + zipFile);
        }
        return ret;
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // Canonical paths resolve ".." and symbolic links, so the prefix test compares real
        // locations.
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator stops "/data/res" from accepting "/data/res2/x"; the root itself
        // also fails the test, so an entry naming the root is skipped.
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return filePath.startsWith(dirPath);
    }

    public static String getFileMd5(File file) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 20640, new Class[]{File.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        long start = System.currentTimeMillis();
        // A missing path or a directory returns null.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("GET FILE MD5 FAIL", e);
            }
            // Any read or digest failure returns null, never a partial hash.
            return null;
        }
        // The 16 MD5 bytes become 32 lowercase hex characters.
        String md5out = bytesToHex(digest.digest());
        long end = System.currentTimeMillis();
        if (SuningLog.logEnabled) {
            SuningLog.i("total get md5 time:", ((end - start) / 1000.0F) + "s by" + file.getAbsolutePath());
        }
        return md5out;
    }

    public static String bytesToHex(byte[] bytes) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 20641, new Class[]{byte[].class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        StringBuilder hex = new StringBuilder("");
        // Null or empty input returns null rather than an empty string.
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            // Masking removes sign extension, e.g. byte -16 becomes 240 and prints "f0".
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Values below 16 get a leading zero, e.g. 10 gives "0a", so each byte takes two
            // characters.
            if (hv.length() < 2) {
                hex.append(0);
            }
            hex.append(hv);
        }
        return hex.toString();
    }
}
