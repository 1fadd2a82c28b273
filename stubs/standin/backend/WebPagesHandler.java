package standin.backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's back-end servers (web pages, weex pages, share pictures). It
 * keeps a small set of weex page bundles, the web pages asked for with their visit counts, and the
 * pictures uploaded by pages.
 * <ul>
 * <li>pages.example/weex/NAME.js: the bundle of a known weex page (its text names the page and how
 * often it was served); 404 for an unknown page.</li>
 * <li>pages.example/page/NAME?title=..: an HTML page with that title (else the name) and its visit
 * count.</li>
 * <li>pages.example/visits?page=NAME: how often the web page was served, as JSON.</li>
 * <li>pages.example/img/NAME.png?size=N: an N x N picture (default 8) in a colour taken from the
 * name, so different names give different pictures.</li>
 * <li>pages.example/upload (POST): stores the body, answers {"code":"1","url":".../uploaded/ID"};
 * an empty body answers code "0".</li>
 * </ul>
 */
public class WebPagesHandler implements PartHandler {

    private static final String HOST = "pages.example";

    private final Map<String, String> bundles = new LinkedHashMap<String, String>();
    private final Map<String, Integer> served = new LinkedHashMap<String, Integer>();
    private final Map<String, Integer> visits = new LinkedHashMap<String, Integer>();
    private final Map<Integer, byte[]> uploads = new LinkedHashMap<Integer, byte[]>();
    private int lastUpload;

    public WebPagesHandler() {
        bundles.put("home", "define('@weex-component/home', function (require, exports, module) {"
                + " module.exports = { data: { title: 'Home' } } });");
        bundles.put("promo", "define('@weex-component/promo', function (require, exports, module) {"
                + " module.exports = { data: { title: 'Promotion' } } });");
    }

    @Override
    public synchronized boolean handle(Call call) throws IOException {
        if (!HOST.equals(call.host())) {
            return false;
        }
        String path = call.path();
        if (path.startsWith("weex/") && path.endsWith(".js")) {
            String name = path.substring("weex/".length(), path.length() - ".js".length());
            String bundle = bundles.get(name);
            if (bundle == null) {
                call.text(404, "no weex page " + name);
                return true;
            }
            int count = increment(served, name);
            call.send(200, "application/javascript", (bundle + "\n// served " + count).getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (path.startsWith("page/")) {
            String name = path.substring("page/".length());
            String title = call.param("title", name);
            int count = increment(visits, name);
            String html = "<html><head><title>" + escape(title) + "</title></head><body><h1>" + escape(title)
                    + "</h1><p>visit " + count + "</p></body></html>";
            call.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if ("visits".equals(path)) {
            String name = call.param("page", "");
            Integer count = visits.get(name);
            call.json(200, "{\"page\":\"" + escape(name) + "\",\"visits\":" + (count == null ? 0 : count) + "}");
            return true;
        }
        if (path.startsWith("img/") && path.endsWith(".png")) {
            String name = path.substring("img/".length(), path.length() - ".png".length());
            int size;
            try {
                size = Integer.parseInt(call.param("size", "8"));
            } catch (NumberFormatException e) {
                call.text(400, "bad size");
                return true;
            }
            if (size < 1 || size > 512) {
                call.text(400, "bad size");
                return true;
            }
            call.send(200, "image/png", NetworkHandler.png(size, size, 0xFF000000 | (name.hashCode() & 0xFFFFFF)));
            return true;
        }
        if ("upload".equals(path) && "POST".equals(call.method())) {
            byte[] body = call.body();
            if (body.length == 0) {
                call.json(200, "{\"code\":\"0\",\"msg\":\"empty upload\"}");
                return true;
            }
            int id = ++lastUpload;
            uploads.put(id, body);
            call.json(200, "{\"code\":\"1\",\"url\":\"http://" + HOST + "/uploaded/" + id + "\",\"size\":" + body.length + "}");
            return true;
        }
        if (path.startsWith("uploaded/")) {
            byte[] data = null;
            try {
                data = uploads.get(Integer.parseInt(path.substring("uploaded/".length())));
            } catch (NumberFormatException e) {
                // not an upload id
            }
            if (data == null) {
                call.text(404, "no such upload");
            } else {
                call.send(200, "application/octet-stream", data);
            }
            return true;
        }
        call.text(404, "unknown page " + path);
        return true;
    }

    private static int increment(Map<String, Integer> counts, String key) {
        Integer count = counts.get(key);
        int next = count == null ? 1 : count + 1;
        counts.put(key, next);
        return next;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
