/*
 * Runs a one-shot diagnosis for a host on its own thread: it posts the device network summary,
 * pings once through a child shell, picks the token after PING and a ttl= token from the output,
 * then resolves the host with InetAddress. runPing posts the raw ping text itself as a what=100
 * message, and run later posts another what=100 message holding the summary, the DNS block and,
 * when Wi-Fi DHCP data exists, the DNS server address. Messages 3002 and 3001 signal whether the
 * DNS text was blank or not.
 */
package com.mivaro.mobile.snsm.host.settings.logserver.netcheck.ping;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.host.settings.logserver.netcheck.NetCheckActivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Pings the host once, resolves its DNS records and reports the output to the handler.
 */
public class PingDiagnosisThread extends Thread {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private Handler handler;
    private String host;

    public PingDiagnosisThread(Context context, Handler handler, String host) {
        this.context = context;
        this.handler = handler;
        this.host = host;
    }

    public void run() {
        // A supported PatchProxy redirect replaces the whole body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18539, new Class[0], void.class).isSupported) {
            return;
        }

        StringBuffer result = new StringBuffer("");
        result.append(NetCheckActivity.collectNetInfo(context).toString());
        postOutput(result.toString());

        // On failure runPing returns an empty string, which splits into one empty token, so ipAddr
        // and ttl both stay null.
        String pingResult = runPing(host);
        String ipAddr = null;
        String ttl = null;
        // Tokens are split on spaces and trimmed, which drops the line break runPing puts before
        // each line. For output starting "PING example.com (...)" with a reply containing ttl=57,
        // ipAddr becomes example.com and ttl becomes ttl=57; only the first PING match is kept and
        // the scan stops once both are set.
        String[] pingResultArray = pingResult.split(" ");
        for (int i = 0; i < pingResultArray.length; i++) {
            if (ipAddr == null && "ping".equalsIgnoreCase(pingResultArray[i].trim())) {
                if (i + 1 < pingResultArray.length) {
                    ipAddr = pingResultArray[i + 1].trim();
                }
            }
            if (pingResultArray[i] != null && (pingResultArray[i].contains("ttl=") || pingResultArray[i].contains("TTL="))) {
                ttl = pingResultArray[i].trim();
            }
            if (ipAddr != null && ttl != null) {
                break;
            }
        }
        // 获得DHCP信息
        DhcpInfo dhcpInfo = null;
        // With no WifiManager, dhcpInfo stays null and the DNS server line below is skipped.
        WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr != null) {
            dhcpInfo = wifiMgr.getDhcpInfo();
        }
        String dnsInfo = lookupDns(host, ipAddr, ttl);
        result.append(dnsInfo);
        // Blank means empty after trimming; any other text, even just the header, counts as found.
        if (dnsInfo.trim().equals("")) {
            handler.sendEmptyMessage(3002);
        } else {
            handler.sendEmptyMessage(3001);
        }

        if (dhcpInfo != null) {
            result.append("\r\n\r\n");
            result.append("(DNS server:");
            // serverAddress is a packed int, turned into dotted form by intToIp.
            result.append(intToIp(dhcpInfo.serverAddress));
            result.append(")");
        }

        // This final message carries only the summary, DNS and DHCP text; the ping output was
        // already sent from runPing.
        Message msg = new Message();
        msg.what = 100;
        msg.obj = result.toString();
        handler.sendMessage(msg);
    }

    private String lookupDns(String domain, String ipAddr, String ttl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{domain, ipAddr, ttl}, this, changeQuickRedirect, false, 18540,
                new Class[]{String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // The header is written before the lookup, so a failed resolution still returns the title
        // with no records.
        StringBuffer result = new StringBuffer();
        result.append("\r\n");
        result.append("DNS records for(");
        result.append(domain);
        result.append(")");
        result.append("\r\n");
        try {
            // Each resolved address gets a block: the label (ipAddr from ping, or the domain when
            // ping gave none), the ttl token if known, then "A " and the address. An
            // UnknownHostException is logged and leaves the list empty.
            InetAddress[] inets = InetAddress.getAllByName(domain);
            if (inets != null) {
                for (InetAddress inet : inets) {
                    if (ipAddr != null) {
                        result.append("\r\n");
                        result.append("\r\n");
                        result.append(ipAddr);
                    } else {
                        result.append("\r\n");
                        result.append(domain);
                    }
                    if (ttl != null) {
                        result.append("\r\n");
                        result.append(ttl);
                    }
                    result.append("\r\n");
                    result.append("A ");
                    result.append(inet.getHostAddress());
                }
            }
        } catch (UnknownHostException e) {
            SuningLog.e(this, e);
        }
        return result.toString();
    }

    /**
     * 将Int类型数值转化为XXX.XXX.XXX.XXX格式并返回
     */
    private String intToIp(int ip) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ip}, this, changeQuickRedirect, false, 18541,
                new Class[]{int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // The low byte is printed first: 0x0101A8C0 gives 192.168.1.1. Masking every shift with
        // 0xFF keeps each part in 0..255 even when the int is negative.
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    private String runPing(String command) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 18542,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        StringBuffer result = new StringBuffer("");
        Process process = null;
        BufferedReader reader = null;
        BufferedReader errorReader = null;
        DataOutputStream os = null;
        try {
            // The host arrives in command and is rewritten into the quoted ping line that sh reads
            // from stdin; -c 1 sends a single request.
            process = Runtime.getRuntime().exec("sh");
            os = new DataOutputStream(process.getOutputStream());
            // quote the host so the shell passes it to ping as a single argument
            command = "/system/bin/ping -c 1 '" + String.valueOf(command).replace("'", "'\\''") + "'";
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

            // The exit line lets sh end so waitFor returns. On status zero only stdout is kept,
            // otherwise only stderr, each line prefixed with a line break.
            int exitValue = process.waitFor();
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            if (exitValue == 0) {
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append("\r\n");
                    result.append(line);
                }
            } else {
                String line;
                while ((line = errorReader.readLine()) != null) {

                    result.append("\r\n");
                    result.append(line);
                }
            }

            // The ping text is posted here as well as returned, so the handler receives it before
            // run starts the DNS lookup.
            Message msg = new Message();
            msg.what = 100;
            msg.obj = result.toString();
            handler.sendMessage(msg);
        } catch (Exception e) {
            // Any failure is logged and yields an empty result; finally still closes the streams
            // and destroys the process.
            SuningLog.e(this, e);
            return "";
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
                process.destroy();
            }
        }

        return result.toString();
    }

    private void postOutput(String output) {
        if (PatchProxy.proxy(new Object[]{output}, this, changeQuickRedirect, false, 18543, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }

        Message msg = new Message();
        msg.what = 100;
        msg.obj = output;
        handler.sendMessage(msg);
    }
}
