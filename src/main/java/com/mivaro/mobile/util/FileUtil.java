/*
 * Helpers for the download cache: recursive folder deletion, zip extraction, a readable size
 * string, and lookup of an HTML page inside an extracted folder. deleteFolder and
 * clearFolderContents call each other to remove a directory tree from the bottom up. findHtmlFile
 * builds its folder path on getDownloadCacheDir, which uses external storage when
 * isExternalStorageMounted says it is mounted and the app's internal cache otherwise. Every method
 * first lets PatchProxy answer the call and runs its own body only when the proxy result is not
 * marked supported.
 */
package com.mivaro.mobile.util;

import android.content.Context;
import android.os.Environment;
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
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static List<File> fileList = new ArrayList();

    /**
     * Empties the folder through clearFolderContents, then deletes the folder itself. If the path
     * is a plain file, the clearing step does nothing and the file is deleted. Exceptions are
     * logged and swallowed, so callers cannot tell whether deletion succeeded.
     */
    public static void deleteFolder(String folderPath){
        if (PatchProxy.proxy(new Object[]{folderPath}, null, changeQuickRedirect, true, 20383, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            clearFolderContents(folderPath);
            String filepath = folderPath.toString();
            File myFilePath = new File(filepath);
            myFilePath.delete();
        } catch (Exception e) {
            SuningLog.e("FileUtil", "-delFolder-删除文件夹操作出错");
            SuningLog.e("DownloadFileUtil",e);
        }
    }

    /**
     * Does nothing for a missing path or a non-directory. A separator is added between parent and
     * child only when filePath lacks a trailing one. Files are deleted directly; subdirectories
     * are emptied recursively and then removed through deleteFolder.
     */
    public static void clearFolderContents(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 20384, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            return;
        }
        String[] tempList = file.list();
        File temp = null;
        // File.list returns null on an I/O error, and then nothing is deleted.
        if (tempList != null) {
            for (int i = 0; i < tempList.length; i++) {
                if (filePath.endsWith(File.separator)) {
                    temp = new File(filePath + tempList[i]);
                } else {
                    temp = new File(filePath + File.separator + tempList[i]);
                }
                if (temp.isFile()) {
                    temp.delete();
                }
                if (temp.isDirectory()) {
                    clearFolderContents(filePath + "/" + tempList[i]);// 先删除文件夹里面的文件
                    deleteFolder(filePath + "/" + tempList[i]);// 再删除空文件夹
                }
            }
        }
    }



    /**
     * Scales the byte count to the largest unit of G, M or K it reaches and keeps two decimal
     * digits by padding with zeros and cutting. For 1536, r is 1.5, its text "1.5" has the dot at
     * index 1, "1.5000" is cut to four characters, and the result is "1.50K". Any value under
     * 1024, including zero and negatives, gives "0M".
     */
    public static String formatFileSize(int lenth){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lenth}, null, changeQuickRedirect, true, 20389, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String tmp = null;
        float r = 0;
        // 1024*1024*1024 is 1073741824, which still fits in an int, so an int argument reaches at
        // most about 2.00G.
        if(lenth >= 1024*1024*1024){
            r = (float) lenth/(float)(1024*1024*1024);
            tmp = String.valueOf(r);
            int index = tmp.indexOf(".");
            tmp = (r + "000").substring(0, index + 3) + "G";
        }else if(lenth >= 1024*1024){
            r = (float) lenth/(float)(1024*1024);
            tmp = String.valueOf(r);
            int index = tmp.indexOf(".");
            tmp = (r + "000").substring(0, index + 3) + "M";
        }else if(lenth >= 1024){
            r = (float) lenth/(float)(1024);
            tmp = String.valueOf(r);
            int index = tmp.indexOf(".");
            tmp = (r + "000").substring(0, index + 3) + "K";
        }else if(lenth < 1024){
            tmp= "0M";
        }
        return tmp;
    }

    public static boolean fileExists(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 20420, new Class[]{File.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // null counts as not existing instead of throwing.
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Extracts the entries of the archive at zipFilePath under targetDir, creating targetDir
     * first. When either path is empty it does nothing, not even logging. An I/O error is logged,
     * not thrown, and stops extraction at the failing entry; files already written stay in place.
     */
    public static void unzip(String zipFilePath, String targetDir) {
        if (PatchProxy.proxy(new Object[]{zipFilePath, targetDir}, null, changeQuickRedirect, true, 20422, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        long tmpTimeStart = System.currentTimeMillis();
        if (!TextUtils.isEmpty(zipFilePath) && !TextUtils.isEmpty(targetDir)) {
            File file = new File(targetDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            FileInputStream fileInputStream = null;
            ZipInputStream zipInputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                fileInputStream = new FileInputStream(zipFilePath);
                zipInputStream = new ZipInputStream(fileInputStream);
                while (true) {
                    ZipEntry entry = zipInputStream.getNextEntry();
                    if (entry == null) {
                        break;
                    }
                    String zipEntryName = entry.getName();
                    if (entry.isDirectory()) {
                        // A directory entry name ends in a separator, which is dropped before
                        // mkdirs.
                        new File(targetDir + File.separator + zipEntryName.substring(0, zipEntryName.length() - 1)).mkdirs();
                    } else {
                        File targetFile = new File(targetDir + File.separator + zipEntryName);
                        // skip entries whose path would leave the target directory
                        if (!targetFile.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
                            continue;
                        }
                        // createNewFile needs the parent directory, so it is created first in
                        // case no directory entry for it has come yet.
                        targetFile.getParentFile().mkdirs();
                        targetFile.createNewFile();
                        fileOutputStream = new FileOutputStream(targetFile);
                        // Copies in 1024-byte chunks; read returns -1 at the end of the current
                        // entry, not of the whole archive.
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int len = zipInputStream.read(buffer);
                            if (len == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, len);
                            fileOutputStream.flush();
                        }
                        // Closed after each entry. The finally block closes it again, which
                        // FileOutputStream tolerates, and also closes a stream left open when
                        // copying throws.
                        fileOutputStream.close();
                    }
                }
            } catch (FileNotFoundException e) {
                SuningLog.e("UNZIP FILE FAIL", e);
            } catch (IOException ex) {
                SuningLog.e("UNZIP FILE FAIL", ex);
            } finally {
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                    if (zipInputStream != null) {
                        zipInputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException ex) {
                    SuningLog.e("UNZIP FILE FAIL", ex);
                }
            }
            long tmpTimeEnd = System.currentTimeMillis();
            SuningLog.i("total unzip time:", ((tmpTimeEnd - tmpTimeStart) / 1000.0f) + "s by" + zipFilePath);
        }
    }

    public static boolean isExternalStorageMounted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20423, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Creates the directory if it is absent, without reporting a failed mkdirs. The returned path
     * ends in a slash so callers can append a name directly.
     */
    public static String getDownloadCacheDir(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 20424, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String cache_dir = (isExternalStorageMounted() ? Environment.getExternalStorageDirectory() + "/suning.ebuy/dm/" : "/data/data/" + context.getPackageName() + "/cache/dm/");
        File cache_file = new File(cache_dir);
        if (!cache_file.exists()) {
            cache_file.mkdirs();
        }
        return cache_dir;
    }

    /**
     * Returns the absolute path of the first .html or .htm file in the cache folder named after
     * the file name at the end of url, without its extension. Returns null when url is empty, the
     * folder is missing or unreadable, or no such file exists. listFiles has no defined order, so
     * with several HTML files any one may be returned.
     */
    public static String findHtmlFile(Context context, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 20425, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(url)) {
            String filename = url.substring(url.lastIndexOf(47) + 1);
            // Only the text after the last dot is dropped, so page.v2.zip gives the folder name
            // page.v2.
            String dirName = filename.substring(0, filename.lastIndexOf("."));
            String dirPath = getDownloadCacheDir(context) + dirName;
            File dir = new File(dirPath);
            File[] files = dir.listFiles();
            if (files == null) {
                return null;
            }
            for (File file : files) {
                if (file != null) {
                    String fileName = file.getName();
                    if (!TextUtils.isEmpty(fileName) && (fileName.endsWith(".html") || fileName.endsWith(".htm"))) {
                        return file.getAbsolutePath();
                    }
                }
            }
        }
        return null;
    }
}
