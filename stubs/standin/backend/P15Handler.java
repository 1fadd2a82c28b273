package standin.backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's back-end servers, part P15 (the host: the version-update check).
 * Paths may carry the service's vfast-web/ prefix.
 * <ul>
 * <li>channelpack/queryClientPackNew{B|C}_2020021_{versionCode}_2__1_{versionName}_{patch}_[_{channel}].html:
 * the newest package of that side. {"code":"1","data":{...}} where data.resourceaddrall is the
 * package's download address when it is newer than the asking version, and empty when the
 * client is already up to date.</li>
 * <li>channelpack/apk/{packid}.apk: the package's bytes (a stand-in file naming the package).</li>
 * </ul>
 */
public class P15Handler implements PartHandler {

    /** One published package of a side: id, version name, version code, release notes. */
    private static final class Pack {
        final String id;
        final String versionName;
        final int versionCode;
        final String remark;

        Pack(String id, String versionName, int versionCode, String remark) {
            this.id = id;
            this.versionName = versionName;
            this.versionCode = versionCode;
            this.remark = remark;
        }
    }

    private final Map<String, Pack> newest = new LinkedHashMap<String, Pack>();

    public P15Handler() {
        newest.put("C", new Pack("3001", "9.6.0", 300, "Faster start\rNew home page"));
        newest.put("B", new Pack("3002", "9.6.0", 300, "Business accounts: faster start"));
    }

    @Override
    public boolean handle(Call call) throws IOException {
        String path = call.path();
        // The version service sits under vfast-web/ on its host.
        if (path.startsWith("vfast-web/")) {
            path = path.substring("vfast-web/".length());
        }
        try {
            if (path.startsWith("channelpack/queryClientPackNew")) {
                query(call, path);
            } else if (path.startsWith("channelpack/apk/") && path.endsWith(".apk")) {
                download(call, path.substring("channelpack/apk/".length(), path.length() - 4));
            } else {
                return false;
            }
        } catch (JSONException e) {
            call.json(400, "{\"code\":\"0\",\"msg\":\"bad request\"}");
        }
        return true;
    }

    private void query(Call call, String path) throws IOException, JSONException {
        String side = path.substring("channelpack/queryClientPackNew".length(),
                "channelpack/queryClientPackNew".length() + 1);
        Pack pack = newest.get(side);
        // The path's parts: queryClientPackNewC, 2020021, versionCode, 2, "", 1, versionName, ...
        String[] parts = path.replace(".html", "").split("_", -1);
        int clientCode;
        try {
            clientCode = Integer.parseInt(parts[2]);
        } catch (RuntimeException e) {
            call.json(200, new JSONObject().put("code", "0").put("msg", "no version code").toString());
            return;
        }
        if (pack == null) {
            call.json(200, new JSONObject().put("code", "0").put("msg", "unknown side " + side).toString());
            return;
        }
        boolean newer = pack.versionCode > clientCode;
        JSONObject data = new JSONObject()
                .put("packtype", "1")
                .put("switchtype", newer ? "1" : "0")
                .put("packid", pack.id)
                .put("packversion", pack.versionName)
                .put("packnversion", String.valueOf(pack.versionCode))
                .put("remark", pack.remark)
                .put("resourceaddrall", newer ? baseOf(call) + "/" + call.host() + "/channelpack/apk/" + pack.id + ".apk" : "")
                .put("sign", sign(pack))
                .put("times", "3")
                .put("daytimes", "1")
                .put("currentTime", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        call.json(200, new JSONObject().put("code", "1").put("data", data).toString());
    }

    private void download(Call call, String packId) throws IOException {
        for (Pack pack : newest.values()) {
            if (pack.id.equals(packId)) {
                byte[] body = ("package " + pack.id + " version " + pack.versionName).getBytes(StandardCharsets.UTF_8);
                call.send(200, "application/vnd.android.package-archive", body);
                return;
            }
        }
        call.json(404, "{\"code\":\"0\",\"msg\":\"no package " + packId.replace("\"", "") + "\"}");
    }

    private static String baseOf(Call call) {
        String host = call.header("Host");
        return "http://" + (host == null ? "127.0.0.1" : host);
    }

    /** The package's signature: the MD5 of its bytes, as the client compares it. */
    private static String sign(Pack pack) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    ("package " + pack.id + " version " + pack.versionName).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
