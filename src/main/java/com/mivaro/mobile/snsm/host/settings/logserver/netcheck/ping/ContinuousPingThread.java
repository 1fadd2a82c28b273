/*
 * Runs a four-count ping of the host in a child shell on its own thread and reports to the
 * caller's Handler. run first posts the device network summary from
 * NetCheckActivity.collectNetInfo, then feeds the ping line and an exit to sh, waits, signals the
 * exit status, and replays stdout before appending stderr. Each text update is a what=100 message
 * holding the whole transcript so far rather than only the new part.
 */
package com.mivaro.mobile.snsm.host.settings.logserver.netcheck.ping;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.host.settings.logserver.netcheck.NetCheckActivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Pings the host four times and streams the output to the handler.
 */
public class ContinuousPingThread extends Thread {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private Handler handler;
    private String host;

    public ContinuousPingThread(Context context, Handler handler, String host) {
        this.context = context;
        this.handler = handler;
        this.host = host;
    }

    public void run() {
        // When PatchProxy reports a supported redirect, the patched code takes over and this body
        // is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18544, new Class[0], void.class).isSupported) {
            return;
        }

        StringBuffer result = new StringBuffer("");
        result.append(NetCheckActivity.collectNetInfo(context).toString());
        postOutput(result.toString());

        Process process = null;
        BufferedReader reader = null;
        BufferedReader errorReader = null;
        DataOutputStream os = null;
        try {
            // The command reaches sh over stdin rather than as exec arguments, so shell quoting
            // applies; for host a'b the line becomes ping -c 4 'a'\''b'.
            process = Runtime.getRuntime().exec("sh");
            os = new DataOutputStream(process.getOutputStream());
            // quote the host so the shell passes it to ping as a single argument
            String command = "/system/bin/ping -c 4 '" + String.valueOf(host).replace("'", "'\\''") + "'";
            String[] commandArray = new String[]{command};
            for (String commandStr : commandArray) {
                if (commandStr != null) {
                    os.write(commandStr.getBytes());
                    os.writeBytes("\n");
                    os.flush();
                }
            }
            // 执行exit命令
            os.writeBytes("exit\n");
            os.flush();

            // Without the exit line sh would keep reading stdin and waitFor would not return. The
            // status goes out as 1001 for zero and 1002 otherwise, before any output is read.
            int exitValue = process.waitFor();
            if (exitValue == 0) {
                handler.sendEmptyMessage(1001);
            } else {
                handler.sendEmptyMessage(1002);
            }
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String line;
            // Output is read only after the process has ended; each stdout line is posted with the
            // full text so far and followed by a 200 ms pause, pacing the four replies, while
            // stderr is appended and posted once.
            while ((line = reader.readLine()) != null) {
                result.append("\r\n");
                result.append(line);
                postOutput(result.toString());
                sleep(200);
            }
            while ((line = errorReader.readLine()) != null) {
                result.append("\r\n");
                result.append(line);
            }
            postOutput(result.toString());
        } catch (IOException e) {
            SuningLog.e(this, e);
        } catch (InterruptedException e) {
            SuningLog.e(this, e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (errorReader != null) {
                    errorReader.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                SuningLog.e(this, e);
            }
            if (process != null) {
                // destroy runs even if closing a stream failed, so the shell process is not left
                // running.
                process.destroy();
            }
        }
    }

    private void postOutput(String output) {
        if (PatchProxy.proxy(new Object[]{output}, this, changeQuickRedirect, false, 18545, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }

        Message msg = new Message();
        msg.what = 100;
        msg.obj = output;
        handler.sendMessage(msg);
    }
}
