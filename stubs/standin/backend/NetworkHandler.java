package standin.backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the app's back-end servers (the network layer): endpoints under
 * "snsdk/" on any host, answered from the request itself.
 * <ul>
 * <li>snsdk/echo: JSON of the method, host, path, parameters, JSON body, content type, cookies
 * and the User-Agent and page headers; "setCookie=name=value" sets a cookie.</li>
 * <li>snsdk/status?code=N: answers HTTP status N with a JSON body.</li>
 * <li>snsdk/text: a plain-text (not JSON) answer.</li>
 * <li>snsdk/image.png?w=&amp;h=&amp;color=RRGGBB: a PNG of that size, filled with that colour.</li>
 * </ul>
 */
public class NetworkHandler implements PartHandler {

    private int calls;

    @Override
    public boolean handle(Call call) throws IOException {
        String path = call.path();
        if (!path.startsWith("snsdk/")) {
            return false;
        }
        String name = path.substring("snsdk/".length());
        synchronized (this) {
            calls++;
        }
        try {
            if (name.startsWith("echo")) {
                echo(call);
            } else if (name.startsWith("status")) {
                int code = Integer.parseInt(call.param("code", "500"));
                call.json(code, new JSONObject().put("code", String.valueOf(code)).put("msg", "status " + code).toString());
            } else if (name.startsWith("text")) {
                call.text(200, "plain text for " + call.params());
            } else if (name.startsWith("image")) {
                int w = Integer.parseInt(call.param("w", "8"));
                int h = Integer.parseInt(call.param("h", "8"));
                int rgb = Integer.parseInt(call.param("color", "3366cc"), 16);
                call.send(200, "image/png", png(w, h, rgb));
            } else {
                return false;
            }
        } catch (JSONException | NumberFormatException e) {
            call.json(400, "{\"code\":\"400\",\"msg\":\"bad request\"}");
        }
        return true;
    }

    private void echo(Call call) throws IOException, JSONException {
        String setCookie = call.param("setCookie");
        if (setCookie != null && setCookie.indexOf('=') > 0) {
            int eq = setCookie.indexOf('=');
            call.setCookie(setCookie.substring(0, eq), setCookie.substring(eq + 1));
        }
        JSONObject params = new JSONObject();
        for (Map.Entry<String, String> param : call.params().entrySet()) {
            params.put(param.getKey(), param.getValue());
        }
        JSONObject cookies = new JSONObject();
        for (Map.Entry<String, String> cookie : call.cookies().entrySet()) {
            cookies.put(cookie.getKey(), cookie.getValue());
        }
        JSONObject answer = new JSONObject();
        answer.put("code", "1");
        answer.put("method", call.method());
        answer.put("host", call.host());
        answer.put("path", call.path());
        answer.put("params", params);
        answer.put("cookies", cookies);
        answer.put("contentType", call.header("Content-Type") == null ? "" : call.header("Content-Type"));
        answer.put("userAgent", call.header("User-Agent") == null ? "" : call.header("User-Agent"));
        answer.put("pageName", call.header("snPageName") == null ? "" : call.header("snPageName"));
        String type = call.header("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            answer.put("json", new JSONObject(call.bodyText()));
        }
        synchronized (this) {
            answer.put("calls", calls);
        }
        call.json(200, answer.toString());
    }

    /**
     * A w x h RGB PNG filled with one colour.
     */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write((rgb >> 16) & 0xff);
                raw.write((rgb >> 8) & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            packed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, w);
        writeInt(ihdr, h);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes("US-ASCII");
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write((value >>> 24) & 0xff);
        out.write((value >>> 16) & 0xff);
        out.write((value >>> 8) & 0xff);
        out.write(value & 0xff);
    }
}
