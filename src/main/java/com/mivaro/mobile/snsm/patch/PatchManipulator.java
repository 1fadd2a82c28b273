/*
 * Gives the patch framework at most one local patch and decides whether it may load.
 * fetchPatchList looks for a file named after the current app version code in the patch directory
 * and builds a Patch from the stored name and md5. ensurePatchExist and verifyPatch then reuse the
 * file and path it saved in fields, so it has to run first. Each failure is logged and also fed to
 * the shared PatchCallBack, whose buffer ends up in the failure report.
 */
package com.mivaro.mobile.snsm.patch;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.Md5Utils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.util.ApkUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PatchManipulator extends PatchManipulate {

    /**
     * Set by fetchPatchList and read by the later checks; it is still null if fetchPatchList has
     * not run.
     */
    private File patchFile;
    /**
     * Base path without the .jar suffix, for example the fix directory plus /120 for version code
     * 120.
     */
    private String patchPath;
    private PatchCallBack callBack;
    /**
     * Text of the most recent failure, overwritten by each failing step.
     */
    private String lastMessage;

    PatchManipulator(PatchCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 返回patch列表,在方法中查询已下载的本地补丁包,有则返回,无则返回null
     */
    @Override
    public List<Patch> fetchPatchList(Context context) {
        int versionCode = ApkUtils.getCurrentVersionCode(SuningApplication.getInstance().getApplicationContext());
        //指定patch的path
        patchPath = PatchUtils.getDownloadDir() + File.separator + versionCode;
        // For version code 120 the file checked is the fix directory's 120.jar, the same name
        // PatchUtils gives a renamed download.
        patchFile = new File(patchPath + ".jar");
        //不再次验证完整性了,只判断文件是否存在
        boolean isPatchExist = patchFile.exists();
        if (!isPatchExist) {
            lastMessage = "fetchPatchList : isPatchExist = false";
            SuningLog.i("PatchManipulateImp", lastMessage);
            callBack.logNotify(lastMessage, "PatchManipulateImp");
            return null;
        }
        Patch patch = new Patch();
        // Name and md5 come from the preferences saved when the download was renamed. If those
        // were cleared they read as empty strings, and an empty md5 makes verifyPatch delete the
        // file.
        patch.setName(SuningSP.getInstance().getPreferencesVal(PatchKeys.VERSION_KEY, ""));
        patch.setLocalPath(patchPath);
        patch.setMd5(SuningSP.getInstance().getPreferencesVal(PatchKeys.SIGN_KEY, ""));
        // Class name the patch framework looks up inside the patch to find its patch info.
        patch.setPatchesInfoImplClassFullName("com.mivaro.mobile.snsm.patch.PatchesInfoImpl");
        List<Patch> patches = new ArrayList<>();
        patches.add(patch);

        return patches;
    }

    /**
     * 判断patch指向的文件是否存在,不存在则返回false
     */
    @Override
    public boolean ensurePatchExist(Patch patch) {
        //不再次验证完整性了,只判断文件是否存在
        boolean isPatchExist = (patchFile != null && patchFile.exists());
        // Checks only the field set by fetchPatchList, not the given patch, so a null field counts
        // as missing.
        if (!isPatchExist) {
            lastMessage = "ensurePatchExist : isPatchExist = false";
            SuningLog.i("PatchManipulateImp", lastMessage);
            callBack.logNotify(lastMessage, "PatchManipulateImp");
            return false;
        }
        return true;
    }

    /**
     * 验证,看md5等校验是否一致 , 不要在这边load, 这边返回true才会走到后面的load
     */
    @Override
    public boolean verifyPatch(Context context, Patch patch) {
        String patchMd5 = patch.getMd5();
        if (TextUtils.isEmpty(patchMd5)) {
            // An empty stored md5 means the file cannot be checked, so it is removed. Preferences
            // are cleared only if the delete worked, keeping them in step with what is on disk.
            boolean deleted = patchFile.delete();
            if (deleted) {
                PatchUtils.clearPatchPrefs();
            }
            lastMessage = "verifyPatch : patch md5 is empty";
            SuningLog.i("PatchManipulateImp", lastMessage);
            callBack.logNotify(lastMessage, "PatchManipulateImp");
            return false;
        }

        String localPatchMd5 = Md5Utils.getFileMd5(patchFile);
        // An empty result from the md5 helper is treated as a read failure, and the file is kept,
        // unlike the other two md5 failures.
        if (TextUtils.isEmpty(localPatchMd5)) {
            lastMessage = "verifyPatch : getFileMD5String fail exception:" + "";
            SuningLog.i("PatchManipulateImp", lastMessage);
            callBack.logNotify(lastMessage, "PatchManipulateImp");
            return false;
        }

        // The comparison ignores case, so an upper-case stored hex md5 still matches a lower-case
        // computed one.
        if (!patchMd5.equalsIgnoreCase(localPatchMd5)) {
            boolean deleted = patchFile.delete();
            if (deleted) {
                PatchUtils.clearPatchPrefs();
            }
            lastMessage = "verifyPatch : checkMd5 fail local md5 = " + localPatchMd5;
            SuningLog.i("PatchManipulateImp", lastMessage);
            callBack.logNotify(lastMessage, "PatchManipulateImp");
            return false;
        }

        patch.setTempPath(patchPath);
        // A failed copy stops here, so loading is reached only after both the md5 check and the
        // copy succeed.
        if (!copyFile(patch.getLocalPath(), patch.getTempPath())) {
            lastMessage = "verifyPatch : copy temp jar fail";
            SuningLog.i("PatchManipulateImp", lastMessage);
            callBack.logNotify(lastMessage, "PatchManipulateImp");
            return false;
        }
        return true;
    }

    private boolean copyFile(String srcPath, String dstPath) {

        File file = new File(srcPath);
        if (!file.exists()) {
            return false;
        }

        boolean isCopySuccess = false;

        File dstFile = new File(dstPath);
        // Any old file or directory at the destination is removed first so the copy starts from
        // nothing.
        deleteRecursively(dstFile);

        File parentDir = dstFile.getParentFile();
        // The parent directory is created if missing; if that fails, the method returns false
        // without copying.
        if (parentDir.exists() || parentDir.mkdirs()) {

            InputStream is = null;
            OutputStream os = null;
            try {
                is = new FileInputStream(file);
                os = new FileOutputStream(dstFile);
                copyStream(is, os);
                isCopySuccess = true;
            } catch (Throwable throwable) {
                SuningLog.d(throwable.getMessage());
            } finally {
                // Both streams are closed even when opening or copying failed; closeQuietly skips
                // the null ones.
                closeQuietly(is);
                closeQuietly(os);
            }
        }

        return isCopySuccess;

    }

    private void copyStream(InputStream is, OutputStream os) throws IOException {
        if (!(is instanceof BufferedInputStream)) {
            is = new BufferedInputStream(is);
        }
        if (!(os instanceof BufferedOutputStream)) {
            os = new BufferedOutputStream(os);
        }

        final byte[] buffer = new byte[1024];
        int offset = 0;
        // Copies up to 1024 bytes per pass and writes only the count read returned, stopping when
        // read returns -1 at end of stream.
        while ((offset = is.read(buffer)) != -1) {
            os.write(buffer, 0, offset);
        }
        // Flushing pushes the buffered wrapper's bytes to the file stream. The wrapper itself is
        // never closed, so without this flush the last partial buffer would be lost.
        os.flush();
    }

    private boolean deleteRecursively(File path) {
        // Null or nonexistent paths count as already deleted and return true.
        if (path == null) {
            return true;
        }

        if (!path.exists()) {
            return true;
        }

        if (path.isFile()) {
            return path.delete();
        } else {
            File[] subFiles = path.listFiles();
            if (subFiles != null) {
                for (File subFile : subFiles) {
                    // Child results are ignored; the returned value only says whether the
                    // directory itself was deleted, which fails if any child remains.
                    deleteRecursively(subFile);
                }
            }
            return path.delete();
        }
    }

    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable throwable) {
            // Close errors are logged at debug level and swallowed so they never change the copy
            // result.
            SuningLog.d(throwable.getMessage());
        }
    }

}
