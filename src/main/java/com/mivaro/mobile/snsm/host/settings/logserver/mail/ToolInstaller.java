/*
 * Installs command-line tools shipped as assets into the app's private files directory and marks
 * them executable. ensureInstalled tests whether the file already exists by opening it; only when
 * that fails does it copy the same-named asset with copyFromAssets and run chmod 700 through
 * execCommand. Errors in either step are logged and swallowed, so callers get no signal of
 * failure.
 */
package com.mivaro.mobile.snsm.host.settings.logserver.mail;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snjsbhome.util.ImageUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 从 assets 拷贝命令行工具到应用目录并设置可执行权限
 */
public class ToolInstaller {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance; later calls return the same object.
     */
    private static ToolInstaller instance;

    private ToolInstaller() {
    }

    public static ToolInstaller getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18546, new Class[0], ToolInstaller.class);
        if (result.isSupported) {
            return (ToolInstaller) result.result;
        }
        if (instance == null) {
            instance = new ToolInstaller();
        }
        return instance;
    }

    public void ensureInstalled(Context c, String fileName) {
        if (PatchProxy.proxy(new Object[]{c, fileName}, this, changeQuickRedirect, false, 18547, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Used only to build the absolute path for chmod; it is the directory where openFileOutput
        // writes the copy.
        String fileDirPath = c.getFilesDir().getAbsolutePath();
        try {
            // Opening the file only tests existence; a file that is present, executable or not, is
            // left as it is.
            c.openFileInput(fileName);
        } catch (FileNotFoundException e) {
            SuningLog.e(this, e);
            try {
                copyFromAssets(c, fileName, fileName);
                // 700 gives read, write and execute to the app's own user only; if the copy
                // throws, this step is skipped.
                execCommand("chmod 700 " + fileDirPath + "/" + fileName);
            } catch (Exception e1) {
                SuningLog.e(this, e1);
            }
        }
    }

    private void copyFromAssets(Context c, String srcName, String dstName) throws IOException {
        if (PatchProxy.proxy(new Object[]{c, srcName, dstName}, this, changeQuickRedirect, false, 18548, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        InputStream is = c.getAssets().open(srcName);
        // The whole asset is read into memory in chunks until end of stream, then written out.
        byte[] buffer = ImageUtil.readStream(is);
        SuningLog.i("copyFromAssets successful");
        // MODE_PRIVATE replaces any existing file of that name instead of appending.
        FileOutputStream os = c.openFileOutput(dstName, Context.MODE_PRIVATE);
        os.write(buffer);
        os.close();
    }

    private List<String> execCommand(String cmd) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cmd}, this, changeQuickRedirect, false, 18549, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Returns the command's standard output as lines, or an empty list if exec or reading
        // fails; ensureInstalled ignores the result.
        List<String> contents = new ArrayList<String>();
        try {
            // Runtime.exec splits the string on whitespace without a shell, so the file path must
            // contain no spaces to stay one argument.
            Process process = Runtime.getRuntime().exec(cmd);
            InputStream is = process.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line = null;
            // Reading to end of stream waits until the process closes its output; standard error
            // is not read.
            while ((line = br.readLine()) != null) {
                contents.add(line);
            }
            br.close();
        } catch (IOException e) {
            SuningLog.e(this, e);
        }
        return contents;
    }
}
