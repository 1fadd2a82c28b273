package standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Stand-in for the app's back-end servers (the libraries):
 * <ul>
 * <li>sa/saSdkLog.gif: the statistics SDK's upload (form: logType, saData, and x/y when the data
 * is masked with the plain key x, y = "-1"). Each bizdata entry is kept with its log type; bad
 * data answers 400, which tells the SDK to drop it.</li>
 * <li>sa/phoneSDKConfig.gif, sa/conf/appSDKConfig.gif: the SDK's config, with no encryption key
 * (the SDK then masks with its plain key).</li>
 * <li>sa/received?logType=N: the kept entries (all, or of that type), for tests and the start.</li>
 * <li>dfprs-collect/fp/...: the device fingerprint upload; the token is derived from appCode and
 * the feature, so the same device gets the same token.</li>
 * <li>iar-web/getType.json?ticket=: the captcha type for a ticket ("jigsaw"); iar-web/webview.html:
 * the jigsaw's page, iar-web/verify.json: whether its piece fits, and then the code a login carries
 * (the tickets are the member part's, of members who typed wrong passwords).</li>
 * <li>solrenor/settings.do?appKey=: the solrenor statistics settings of that app key (defaults:
 * collecting, every user sampled).</li>
 * <li>solrenor/upload.do?appKey=&amp;queue=: one send queue's data (a JSON object with sys_data);
 * kept with its queue name. solrenor/logfile.do: a zipped log file, kept by name and size.</li>
 * <li>solrenor/received?queue=: the kept uploads (all, or of that queue).</li>
 * <li>maa/getConfigByAreaAll.do: the DNS cache's config (body: a JSON list of {AppKey, Version}).
 * This stand-in has no HTTP DNS servers, so the config turns HTTP DNS off and names no domains:
 * the app resolves through the system. maa/getConfigByVerAll.do: the network accelerator's config,
 * with both channels off (no proxies here). Each request is kept; maa/received lists them.</li>
 * </ul>
 */
public class LibrariesHandler implements PartHandler {

    private final List<JSONObject> received = new ArrayList<JSONObject>();
    private final List<JSONObject> solrenorReceived = new ArrayList<JSONObject>();
    private final List<JSONObject> dnsConfigRequests = new ArrayList<JSONObject>();

    @Override
    public boolean handle(Call call) throws IOException {
        String path = call.path();
        try {
            if (path.startsWith("sa/saSdkLog.gif")) {
                upload(call);
            } else if (path.startsWith("sa/phoneSDKConfig.gif") || path.startsWith("sa/conf/appSDKConfig.gif")) {
                call.json(200, new JSONObject()
                        .put("sdkConfig", new JSONObject().toString())
                        .put("appConfig", new JSONObject().toString())
                        .put("encryptConfig", new JSONObject().put("ena", "true").put("version", "-1"))
                        .toString());
            } else if (path.startsWith("sa/received")) {
                String type = call.param("logType");
                JSONArray list = new JSONArray();
                synchronized (received) {
                    for (JSONObject entry : received) {
                        if (type == null || type.equals(entry.optString("logType"))) {
                            list.put(entry);
                        }
                    }
                }
                call.json(200, list.toString());
            } else if (path.startsWith("maa/getConfigByAreaAll.do")) {
                JSONArray asked = new JSONArray(call.bodyText());
                synchronized (dnsConfigRequests) {
                    for (int i = 0; i < asked.length(); i++) {
                        dnsConfigRequests.add(new JSONObject().put("host", call.host())
                                .put("version", asked.getJSONObject(i).optString("Version")));
                    }
                }
                JSONArray config = new JSONArray().put(new JSONObject().put("HttpDnsStart", false));
                call.json(200, new JSONObject().put("HttpDns", config.toString()).toString());
            } else if (path.startsWith("maa/received")) {
                synchronized (dnsConfigRequests) {
                    call.json(200, new JSONArray(dnsConfigRequests).toString());
                }
            } else if (path.startsWith("solrenor/")) {
                solrenor(call, path);
            } else if (path.startsWith("dfprs-collect/fp/")) {
                String feature = call.param("feature");
                if (feature == null || call.param("appCode") == null) {
                    call.json(200, new JSONObject().put("", "100001").toString());
                } else {
                    call.json(200, new JSONObject().put("", "000000")
                            .put("token", sha256(call.param("appCode") + ":" + feature)).toString());
                }
            } else if (path.startsWith("maa/getConfigByVerAll.do")) {
                maaConfig(call);
            } else if (path.startsWith("iar-web/webview.html")) {
                captchaPage(call);
            } else if (path.startsWith("iar-web/verify.json")) {
                captchaVerify(call);
            } else if (path.startsWith("iar-web/getType.json")) {
                if (call.param("ticket", "").isEmpty()) {
                    call.json(400, "{\"msg\":\"no ticket\"}");
                } else {
                    call.json(200, new JSONObject().put("type", "jigsaw").put("ticket", call.param("ticket")).toString());
                }
            } else {
                return false;
            }
        } catch (JSONException e) {
            call.json(400, "{\"msg\":\"bad request\"}");
        }
        return true;
    }

    /**
     * The network accelerator's (maa) config (body: a JSON list of {AppKey, Version}). This
     * stand-in has no accelerating proxies, so both channels are off and name no domains. Each
     * request is kept with the DNS cache's; maa/received lists them.
     */
    private void maaConfig(Call call) throws IOException, JSONException {
        JSONArray asked = new JSONArray(call.bodyText());
        synchronized (dnsConfigRequests) {
            for (int i = 0; i < asked.length(); i++) {
                dnsConfigRequests.add(new JSONObject().put("host", call.host()).put("path", "maa/getConfigByVerAll.do")
                        .put("appKey", asked.getJSONObject(i).optString("AppKey"))
                        .put("version", asked.getJSONObject(i).optString("Version")));
            }
        }
        JSONObject off = new JSONObject().put("MaaStart", false).put("IsAllMaa", false).put("MaaTest", false)
                .put("Percent", "0").put("MaaDomain", new JSONArray()).put("commonConfig", "");
        call.json(200, new JSONObject().put("Https", new JSONArray().put(off)).put("Http", new JSONArray().put(off))
                .toString());
    }

    /** Where the gap of a ticket's jigsaw is: its left edge, in pixels of the 260-pixel picture. */
    private static int gapOf(String ticket) {
        return 60 + Math.abs(ticket.hashCode() % 160);
    }

    /**
     * The security check's page (env, ticket, sdkversion): a jigsaw whose piece the user slides into
     * the gap. The page tells the app through its "JSInterface" bridge that it is ready, then asks
     * verify.json whether the piece fits and hands the app the code it gets (captchaCallBack).
     */
    private void captchaPage(Call call) throws IOException {
        String ticket = call.param("ticket", "");
        if (ticket.isEmpty()) {
            call.text(400, "no ticket");
            return;
        }
        String page = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<style>body{margin:8px;font-family:sans-serif}#pic{position:relative;width:260px;height:120px;"
                + "background:#9cc3e6}.b{position:absolute;top:40px;width:40px;height:40px}#gap{background:#2e4a66}"
                + "#piece{background:#f2c14e;left:0}#track{position:relative;width:260px;height:40px;margin-top:8px;"
                + "background:#dddddd}#knob{position:absolute;left:0;width:40px;height:40px;background:#4a90e2;"
                + "color:#fff;text-align:center;line-height:40px}</style></head><body>"
                + "<div id=\"pic\"><div id=\"gap\" class=\"b\" style=\"left:" + gapOf(ticket) + "px\"></div>"
                + "<div id=\"piece\" class=\"b\"></div></div>"
                + "<div id=\"track\"><div id=\"knob\">&gt;&gt;</div></div>"
                + "<p id=\"msg\">Slide the piece into the gap</p><script>"
                + "var ticket=" + JSONObject.quote(ticket) + ",x=0,start=-1;"
                + "var knob=document.getElementById('knob'),piece=document.getElementById('piece');"
                + "function move(px){x=Math.max(0,Math.min(220,px));knob.style.left=x+'px';piece.style.left=x+'px';}"
                + "knob.addEventListener('touchstart',function(e){start=e.touches[0].clientX-x;});"
                + "knob.addEventListener('touchmove',function(e){if(start>=0){move(e.touches[0].clientX-start);}});"
                + "knob.addEventListener('touchend',function(){start=-1;"
                + "fetch('verify.json?ticket='+encodeURIComponent(ticket)+'&x='+Math.round(x))"
                + ".then(function(r){return r.json();}).then(function(a){"
                + "if(a.result=='1'){JSInterface.captchaCallBack('1',a.validate,'');}"
                + "else{document.getElementById('msg').innerText='Try again';move(0);"
                + "JSInterface.captchaCallBack('0','','');}});});"
                + "JSInterface.captchaReady();</script></body></html>";
        call.send(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Whether the jigsaw's piece, slid to x, fits the gap of the ticket (6 pixels either way). A fit
     * answers {"result": "1", "validate"}: the code the member's next login must carry (MemberHandler
     * checks it); a miss answers "0".
     */
    private void captchaVerify(Call call) throws IOException, JSONException {
        String ticket = call.param("ticket", "");
        Members.Member member = ticket.isEmpty() ? null : Members.current().byCaptchaTicket(ticket);
        int x;
        try {
            x = Integer.parseInt(call.param("x", ""));
        } catch (NumberFormatException e) {
            x = -100;
        }
        if (member == null || Math.abs(x - gapOf(ticket)) > 6) {
            call.json(200, new JSONObject().put("result", "0").toString());
            return;
        }
        String validate = sha256(ticket + ":" + x + ":" + System.nanoTime()).substring(0, 16);
        member.captchaValidate = validate;
        call.json(200, new JSONObject().put("result", "1").put("validate", validate).toString());
    }

    private void solrenor(Call call, String path) throws IOException, JSONException {
        if (path.startsWith("solrenor/received")) {
            String queue = call.param("queue");
            JSONArray list = new JSONArray();
            synchronized (solrenorReceived) {
                for (JSONObject entry : solrenorReceived) {
                    if (queue == null || queue.equals(entry.optString("queue"))) {
                        list.put(entry);
                    }
                }
            }
            call.json(200, list.toString());
            return;
        }
        if (call.param("appKey", "").isEmpty() && !path.startsWith("solrenor/logfile.do")) {
            call.json(400, "{\"msg\":\"no appKey\"}");
        } else if (path.startsWith("solrenor/settings.do")) {
            call.json(200, new JSONObject().put("collectEnabled", true).put("appStatus", 1).put("sampleHit", 1)
                    .put("customDataRatio", 100).toString());
        } else if (path.startsWith("solrenor/upload.do")) {
            JSONObject data;
            try {
                data = new JSONObject(call.bodyText());
            } catch (JSONException e) {
                call.text(400, "bad data");
                return;
            }
            if (call.param("queue", "").isEmpty() || !data.has("sys_data")) {
                call.text(400, "no queue or sys_data");
                return;
            }
            synchronized (solrenorReceived) {
                solrenorReceived.add(new JSONObject().put("queue", call.param("queue"))
                        .put("appKey", call.param("appKey")).put("data", data));
            }
            call.text(200, "ok");
        } else if (path.startsWith("solrenor/logfile.do")) {
            byte[] body = call.body();
            if (body == null || body.length == 0) {
                call.text(400, "no file");
                return;
            }
            synchronized (solrenorReceived) {
                solrenorReceived.add(new JSONObject().put("queue", "logfile").put("name", call.param("name", ""))
                        .put("size", body.length));
            }
            call.text(200, "ok");
        } else {
            call.text(404, "unknown");
        }
    }

    private void upload(Call call) throws IOException, JSONException {
        String logType = call.param("logType", call.param("t", ""));
        String data = call.param("saData");
        if (data == null) {
            call.text(400, "no saData");
            return;
        }
        if (call.param("x") != null) {
            if (!"-1".equals(call.param("y"))) {
                // the key was sent under a public key this stand-in never handed out
                call.text(400, "unknown key version");
                return;
            }
            data = unmask(data, call.param("x"));
        }
        JSONObject main;
        try {
            main = new JSONObject(data);
        } catch (JSONException e) {
            call.text(400, "bad saData");
            return;
        }
        JSONArray biz = main.optJSONArray("bizdata");
        synchronized (received) {
            for (int i = 0; biz != null && i < biz.length(); i++) {
                received.add(new JSONObject().put("logType", logType).put("sys", main.optJSONObject("sysdata"))
                        .put("biz", biz.get(i)));
            }
        }
        call.text(200, "ok");
    }

    /** The SDK adds the key's bytes to the data's bytes, then Base64; this takes them off. */
    private static String unmask(String data, String key) {
        byte[] mixed = Base64.getDecoder().decode(data);
        byte[] keyBytes = key.trim().getBytes(StandardCharsets.UTF_8);
        byte[] plain = new byte[mixed.length];
        for (int i = 0; i < mixed.length; i++) {
            plain[i] = (byte) (mixed[i] - keyBytes[i % keyBytes.length]);
        }
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
