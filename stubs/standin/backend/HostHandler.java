package standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipFile;

import jdk.security.jarsigner.JarSigner;

/**
 * Stand-in for the app's back-end servers (the host: the version-update check, the
 * service management and privacy settings of a member). Paths may carry the service's vfast-web/
 * prefix. The member is the one of the "custno" cookie that sign-in sets.
 * <ul>
 * <li>channelpack/queryClientPackNew{B|C}_2020021_{versionCode}_2__1_{versionName}_{patch}_[_{channel}].html:
 * the newest package of that side. {"code":"1","data":{...}} where data.resourceaddrall is the
 * package's download address when it is newer than the asking version, and empty when the
 * client is already up to date; data.switchtype says whether that update is optional ("1", the
 * consumer side's) or required ("2", the business side's), "0" when there is none.</li>
 * <li>channelpack/apk/{packid}.apk: the package: its manifest (the app's package name, the pack's
 * version), compiled by aapt and signed (v1, JAR) with a key the stand-in makes once per process
 * (keytool). The query's "sign" is the MD5 of that key's certificate, as the client computes it.</li>
 * <li>app/home/fwgl.json: the services a member may use (entry 0: their tags; entry 1: the page).</li>
 * <li>uimg/cmsAPP/service/{flag}.png: a service's icon, one colour each.</li>
 * <li>snscs-web/appointManage/private/queryChannels.json, updateChannel.json?channels=: the
 * services the member has closed, read and saved.</li>
 * <li>snscs-web/appointManage/private/qryCustSwitch.json, changeSwitch.json?switchType=&amp;switchValue=:
 * the member's recommendation ("1") and advertising ("2") switches.</li>
 * <li>agreement/queryAdvertiseAgreement.do, agreement/saveAdvertiseAgreement.do: the same two
 * switches as signed agreements (advertising 285000000006, recommendation 285000000007), each
 * request signed as the app signs it.</li>
 * <li>mpcs/switch/getAppConfig_checkPluginMD5Times_{configVersion}_2020021.html: the host's switch
 * group that the start service asks for (plug-in check count, launch threshold, privacy and
 * recommendation, weex degrade and load time, DM back-to-front, gray-release days, video ads on
 * mobile data). {"code":"0","data":{switch: value}}. Other groups are left to other parts.</li>
 * <li>mpcs/dm/preview_{id}_{w}*{h}.html: the launch ads of a DM preview code (its link is
 * mpcs/dm/preview_{id}.html; the app adds its screen size): {"data":[{id, startTime, endTime,
 * newResourceList}]}, shown from an hour ago to a week on, each ad a picture of the asked size that
 * opens its advert page; no entry for an unknown id.</li>
 * <li>mpcs/dm/pic/{id}-{n}-{w}x{h}.png: that ad's picture, one colour, of that size.</li>
 * </ul>
 */
public class HostHandler implements PartHandler {

    /** One published package of a side: id, version name, version code, release notes, optional ("1") or required ("2"). */
    private static final class Pack {
        final String id;
        final String versionName;
        final int versionCode;
        final String remark;
        final String switchType;

        Pack(String id, String versionName, int versionCode, String remark, String switchType) {
            this.id = id;
            this.versionName = versionName;
            this.versionCode = versionCode;
            this.remark = remark;
            this.switchType = switchType;
        }
    }

    /** The app's package name, the one its packages carry; the framework's resources aapt compiles against. */
    private static final String APP_PACKAGE = "com.mivaro.mobile.snsm";
    private static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";
    /** The package file of each pack id, built once per process, and the key that signs them. */
    private static final Map<String, byte[]> PACKAGES = new HashMap<String, byte[]>();
    private static KeyStore.PrivateKeyEntry signingKey;

    /** The agreement types of the two switches, and the signing source and key the app uses. */
    private static final String ADVERTISE = "285000000006";
    private static final String RECOMMEND = "285000000007";
    private static final String AUTHORIZE_SOURCE = "284000002001";
    private static final String SIGN_SECRET = "SIGN_SECRET_PLACEHOLDER";

    private final Map<String, Pack> newest = new LinkedHashMap<String, Pack>();
    /** The host's switch group (checkPluginMD5Times): each switch's value. */
    private final Map<String, String> hostSwitches = new LinkedHashMap<String, String>();
    /** The services a member may close, by their flag. */
    private final Map<String, String> services = new LinkedHashMap<String, String>();
    /** Per member: the closed services ("a,b") and the signed version of each agreement type. */
    private final Map<String, String> closedChannels = new HashMap<String, String>();
    private final Map<String, Map<String, String>> agreements = new HashMap<String, Map<String, String>>();
    /** The DMs that preview codes name: per id, each ad's advert page id and its colour. */
    private final Map<String, String[][]> dms = new HashMap<String, String[][]>();

    public HostHandler() {
        newest.put("C", new Pack("3001", "9.6.0", 300, "Faster start\r\nNew home page", "1"));
        newest.put("B", new Pack("3002", "9.6.0", 300, "Business accounts: faster start", "2"));
        hostSwitches.put("switchname1", "3");
        hostSwitches.put("switchname2", "0");
        hostSwitches.put("launcherTime", "3000");
        hostSwitches.put("showPrivacy", "1");
        hostSwitches.put("showRecommendStrategy", "1");
        hostSwitches.put("weexdegrade", "1");
        hostSwitches.put("weexloadtime", "3000");
        hostSwitches.put("dmBackToFront", "1");
        hostSwitches.put("backTime", "300");
        hostSwitches.put("showTimes", "3");
        hostSwitches.put("noGrayReleased", "20");
        hostSwitches.put("yzmydsp", "1");
        services.put("fw001", "Delivery tracking");
        services.put("fw002", "Returns");
        services.put("fw003", "Invoices");
        services.put("fw004", "Installation");
        services.put("fw005", "Price protection");
        services.put("fw006", "Gift cards");
        services.put("fw007", "Trade-in");
        services.put("fw008", "Repairs");
        dms.put("7", new String[][]{{"1001", "e04040"}, {"1051", "3366cc"}});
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
            } else if (path.equals("app/home/fwgl.json")) {
                serviceList(call);
            } else if (path.startsWith("uimg/cmsAPP/service/") && path.endsWith(".png")) {
                call.send(200, "image/png", NetworkHandler.png(32, 32, 0x3366cc ^ (path.hashCode() & 0x7f7f7f)));
            } else if (path.startsWith("snscs-web/appointManage/private/")) {
                appointManage(call, path.substring("snscs-web/appointManage/private/".length()));
            } else if (path.equals("agreement/queryAdvertiseAgreement.do")) {
                queryAgreements(call);
            } else if (path.equals("agreement/saveAdvertiseAgreement.do")) {
                saveAgreement(call);
            } else if (path.startsWith("mpcs/switch/getAppConfig_checkPluginMD5Times_")) {
                call.json(200, new JSONObject().put("code", "0").put("data", new JSONObject(hostSwitches)).toString());
            } else if (path.startsWith("mpcs/dm/preview_") && path.endsWith(".html")) {
                dmPreview(call, path.substring(0, path.length() - ".html".length()).split("_"));
            } else if (path.startsWith("mpcs/dm/pic/") && path.endsWith(".png")) {
                String[] pic = path.substring("mpcs/dm/pic/".length(), path.length() - 4).split("[-x]");
                String[][] ads = dms.get(pic[0]);
                call.send(200, "image/png", NetworkHandler.png(Integer.parseInt(pic[2]), Integer.parseInt(pic[3]),
                        Integer.parseInt(ads[Integer.parseInt(pic[1])][1], 16)));
            } else {
                return false;
            }
        } catch (JSONException e) {
            call.json(400, "{\"code\":\"0\",\"msg\":\"bad request\"}");
        }
        return true;
    }

    /** parts: "mpcs/dm/preview", the DM id, "{w}*{h}". */
    private void dmPreview(Call call, String[] parts) throws IOException, JSONException {
        JSONArray data = new JSONArray();
        String[][] ads = parts.length == 3 ? dms.get(parts[1]) : null;
        if (ads != null) {
            String size = parts[2].replace('*', 'x');
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            long now = System.currentTimeMillis();
            JSONArray resources = new JSONArray();
            for (int i = 0; i < ads.length; i++) {
                resources.put(new JSONObject().put("flag", ads[i][0]).put("adUrl", "")
                        .put("picurl", baseOf(call) + "/" + call.host() + "/mpcs/dm/pic/" + parts[1] + "-" + i + "-" + size + ".png")
                        .put("gifurl", "").put("videourl", ""));
            }
            data.put(new JSONObject().put("id", parts[1]).put("appid", "2020021")
                    .put("startTime", format.format(new Date(now - 3600000L)))
                    .put("endTime", format.format(new Date(now + 7 * 86400000L)))
                    .put("newResourceList", resources));
        }
        call.json(200, new JSONObject().put("code", "1").put("data", data).toString());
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
                .put("switchtype", newer ? pack.switchType : "0")
                .put("packid", pack.id)
                .put("packversion", pack.versionName)
                .put("packnversion", String.valueOf(pack.versionCode))
                .put("remark", pack.remark)
                .put("resourceaddrall", newer ? baseOf(call) + "/" + call.host() + "/channelpack/apk/" + pack.id + ".apk" : "")
                .put("sign", sign())
                .put("times", "3")
                .put("daytimes", "1")
                .put("currentTime", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        call.json(200, new JSONObject().put("code", "1").put("data", data).toString());
    }

    private void download(Call call, String packId) throws IOException {
        for (Pack pack : newest.values()) {
            if (pack.id.equals(packId)) {
                call.send(200, "application/vnd.android.package-archive", packageFile(pack));
                return;
            }
        }
        call.json(404, "{\"code\":\"0\",\"msg\":\"no package " + packId.replace("\"", "") + "\"}");
    }

    private void serviceList(Call call) throws IOException, JSONException {
        JSONArray tags = new JSONArray();
        for (Map.Entry<String, String> service : services.entrySet()) {
            tags.put(new JSONObject().put("elementName", service.getValue())
                    .put("picUrl", "service/" + service.getKey() + ".png")
                    .put("productSpecialFlag", service.getKey()));
        }
        JSONObject page = new JSONObject().put("modelFullCode", "fwgl").put("pageId", "fwgl")
                .put("pagename", "Service management");
        call.json(200, new JSONObject().put("code", "1")
                .put("data", new JSONArray().put(new JSONObject().put("tag", tags)).put(page)).toString());
    }

    private void appointManage(Call call, String name) throws IOException, JSONException {
        String member = call.cookie("custno");
        if (member == null || member.isEmpty()) {
            call.json(200, new JSONObject().put("code", "0").put("msg", "not logged in").toString());
            return;
        }
        JSONObject answer = new JSONObject().put("code", "1");
        synchronized (this) {
            if (name.equals("queryChannels.json")) {
                String closed = closedChannels.containsKey(member) ? closedChannels.get(member) : "";
                answer.put("data", new JSONObject().put("custNo", member).put("channel", closed));
            } else if (name.equals("updateChannel.json")) {
                // only services that exist can be closed
                StringBuilder closed = new StringBuilder();
                for (String flag : call.param("channels", "").split(",")) {
                    if (services.containsKey(flag) && closed.indexOf(flag) < 0) {
                        closed.append(closed.length() == 0 ? "" : ",").append(flag);
                    }
                }
                closedChannels.put(member, closed.toString());
            } else if (name.equals("qryCustSwitch.json")) {
                answer.put("data", new JSONObject().put("commendSwitch", agreement(member, RECOMMEND))
                        .put("advertiseSwitch", agreement(member, ADVERTISE)));
            } else if (name.equals("changeSwitch.json")) {
                String type = call.param("switchType", "");
                String value = call.param("switchValue", "");
                if (!("1".equals(type) || "2".equals(type)) || !("0".equals(value) || "1".equals(value))) {
                    answer.put("code", "0").put("msg", "bad switch");
                } else {
                    agreementsOf(member).put("1".equals(type) ? RECOMMEND : ADVERTISE, value);
                }
            } else {
                answer.put("code", "0").put("msg", "no such call");
            }
        }
        call.json(200, answer.toString());
    }

    private void queryAgreements(Call call) throws IOException, JSONException {
        String member = call.param("custNum", "");
        String info = call.param("agreementInfo", "");
        String sign = md5("agreementInfo" + info + "authorizeSource" + call.param("authorizeSource", "")
                + "custNum" + member + SIGN_SECRET);
        if (!signedBy(call, member, sign)) {
            call.json(200, new JSONObject().put("status", "fail").put("msg", "bad sign or member").toString());
            return;
        }
        JSONObject data = new JSONObject();
        JSONArray types = new JSONArray(info);
        synchronized (this) {
            for (int i = 0; i < types.length(); i++) {
                String type = types.getJSONObject(i).optString("agreementType");
                data.put(type, new JSONObject().put("agreementType", type).put("versionNo", agreement(member, type)));
            }
        }
        call.json(200, new JSONObject().put("status", "success").put("data", data).toString());
    }

    private void saveAgreement(Call call) throws IOException, JSONException {
        String member = call.param("custNum", "");
        String type = call.param("agreementType", "");
        String version = call.param("versionNo", "");
        String sign = md5("agreementType" + type + "authorizeSource" + call.param("authorizeSource", "")
                + "custNum" + member + "versionNo" + version + SIGN_SECRET);
        if (!signedBy(call, member, sign) || !(ADVERTISE.equals(type) || RECOMMEND.equals(type))) {
            call.json(200, new JSONObject().put("status", "fail").put("msg", "bad sign, member or type").toString());
            return;
        }
        synchronized (this) {
            agreementsOf(member).put(type, version);
        }
        call.json(200, new JSONObject().put("status", "success").toString());
    }

    /** The request names the signed-in member and carries the sign the app computes. */
    private static boolean signedBy(Call call, String member, String sign) {
        return !member.isEmpty() && member.equals(call.cookie("custno"))
                && AUTHORIZE_SOURCE.equals(call.param("authorizeSource")) && sign.equalsIgnoreCase(call.param("sign", ""));
    }

    // a member who never chose has both switches on, as the app assumes
    private String agreement(String member, String type) {
        String version = agreementsOf(member).get(type);
        return version == null ? "1" : version;
    }

    private Map<String, String> agreementsOf(String member) {
        Map<String, String> signed = agreements.get(member);
        if (signed == null) {
            signed = new HashMap<String, String>();
            agreements.put(member, signed);
        }
        return signed;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String baseOf(Call call) {
        String host = call.header("Host");
        return "http://" + (host == null ? "127.0.0.1" : host);
    }

    /**
     * The package's signature field: the MD5 (upper-case hex) of the signing certificate, which
     * the client compares with the certificate of the package it downloaded.
     */
    private static String sign() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(signingKey().getCertificate().getEncoded());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in's signing key: a key pair that keytool makes in a keystore of its own. */
    private static synchronized KeyStore.PrivateKeyEntry signingKey() throws IOException, GeneralSecurityException {
        if (signingKey == null) {
            File store = new File(Files.createTempDirectory("standin-key").toFile(), "release.p12");
            run(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
                    "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "standin", "-alias", "release",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=Back-end stand-in");
            KeyStore keys = KeyStore.getInstance(store, "standin".toCharArray());
            signingKey = (KeyStore.PrivateKeyEntry) keys.getEntry("release",
                    new KeyStore.PasswordProtection("standin".toCharArray()));
            store.delete();
            store.getParentFile().delete();
        }
        return signingKey;
    }

    /** The pack's package: a manifest of the app's package name and the pack's version, signed. */
    private static synchronized byte[] packageFile(Pack pack) throws IOException {
        byte[] bytes = PACKAGES.get(pack.id);
        if (bytes == null) {
            File dir = Files.createTempDirectory("standin-pack").toFile();
            File manifest = new File(dir, "AndroidManifest.xml");
            Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                    + " package=\"" + APP_PACKAGE + "\" android:versionCode=\"" + pack.versionCode + "\""
                    + " android:versionName=\"" + pack.versionName + "\"/>").getBytes(StandardCharsets.UTF_8));
            File unsigned = new File(dir, "unsigned.apk");
            run("aapt", "package", "-f", "-M", manifest.getPath(), "-I", FRAMEWORK_RES, "-F", unsigned.getPath());
            ByteArrayOutputStream signed = new ByteArrayOutputStream();
            try (ZipFile zip = new ZipFile(unsigned)) {
                new JarSigner.Builder(signingKey()).build().sign(zip, signed);
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
            bytes = signed.toByteArray();
            PACKAGES.put(pack.id, bytes);
            unsigned.delete();
            manifest.delete();
            dir.delete();
        }
        return bytes;
    }

    private static void run(String... command) throws IOException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        byte[] output = process.getInputStream().readAllBytes();
        try {
            if (process.waitFor() != 0) {
                throw new IOException(command[0] + " failed: " + new String(output, StandardCharsets.UTF_8));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }
}
