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
 * Stand-in for the app's back-end servers, part P3 (the libraries):
 * <ul>
 * <li>sa/saSdkLog.gif: the statistics SDK's upload (form: logType, saData, and x/y when the data
 * is masked with the plain key x, y = "-1"). Each bizdata entry is kept with its log type; bad
 * data answers 400, which tells the SDK to drop it.</li>
 * <li>sa/phoneSDKConfig.gif, sa/conf/appSDKConfig.gif: the SDK's config, with no encryption key
 * (the SDK then masks with its plain key).</li>
 * <li>sa/received?logType=N: the kept entries (all, or of that type), for tests and the start.</li>
 * <li>dfprs-collect/fp/...: the device fingerprint upload; the token is derived from appCode and
 * the feature, so the same device gets the same token.</li>
 * <li>iar-web/getType.json?ticket=: the captcha type for a ticket ("jigsaw").</li>
 * <li>solrenor/settings.do?appKey=: the solrenor statistics settings of that app key (defaults:
 * collecting, every user sampled).</li>
 * <li>solrenor/upload.do?appKey=&amp;queue=: one send queue's data (a JSON object with sys_data);
 * kept with its queue name. solrenor/logfile.do: a zipped log file, kept by name and size.</li>
 * <li>solrenor/received?queue=: the kept uploads (all, or of that queue).</li>
 * <li>maa/getConfigByAreaAll.do: the DNS cache's config (body: a JSON list of {AppKey, Version}).
 * This stand-in has no HTTP DNS servers, so the config turns HTTP DNS off and names no domains:
 * the app resolves through the system. Each request is kept; maa/received lists them.</li>
 * </ul>
 */
public class P3Handler implements PartHandler {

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
