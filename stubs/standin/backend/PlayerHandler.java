package standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's back-end servers (the video player): its ad server, white-list
 * server and feedback server. It keeps a small ad catalogue by ad position, the monitor and
 * impression hits it received, the white list, and the feedback reports with their uploads.
 * <ul>
 * <li>ads.example/vast?adid=..: the VAST document of the position's ads (an empty VAST for a
 * position without ads). Every url in it (media, impression, tracking, click) points back here.
 * </li>
 * <li>ads.example/track?ad=..&amp;event=.. and ads.example/imp?ad=..: monitor hits, recorded.</li>
 * <li>ads.example/monitor-log?ad=..: the recorded hits of an ad as a JSON array of event names.</li>
 * <li>ads.example/policy: the mid-roll policy, one ad at 30 s.</li>
 * <li>media.example/ad/NAME.mp4: the ad's video bytes.</li>
 * <li>media.example/ups-service/play?cid=..: the play information of a program of the catalogue
 * (title, duration, one stream a definition, each url pointing back here); code 301 for a cid
 * the catalogue does not hold.</li>
 * <li>media.example/ups-service/batch/urlplay?cid=a,b: the play links of the known programs, for
 * preloading; media.example/v/NAME?duration=..: a program's video bytes (a kilobyte a second).</li>
 * <li>whitelist.example/check?username=..&amp;deviceid=..: result "1" with the upload interval for a
 * listed user or device, else "0"; whitelist.example/add adds one.</li>
 * <li>feedback.example/feedback (POST form): stores the report and answers 302 to
 * "backUrl?stat=ID"; feedback.example/upload (multipart, field id): stores the log zip of a known
 * report, 404 for an unknown id; feedback.example/report?id=..: the stored report.</li>
 * </ul>
 */
public class PlayerHandler implements PartHandler {

    private static final String AD_HOST = "ads.example";
    private static final String MEDIA_HOST = "media.example";
    private static final String WHITELIST_HOST = "whitelist.example";
    private static final String FEEDBACK_HOST = "feedback.example";

    /** Ads of each position: name, seconds. */
    private final Map<String, List<Ad>> catalogue = new LinkedHashMap<String, List<Ad>>();
    private final Map<String, List<String>> hits = new LinkedHashMap<String, List<String>>();
    /** Programs by cid: title, seconds. */
    private final Map<String, Object[]> programs = new LinkedHashMap<String, Object[]>();
    private final Set<String> whiteList = new LinkedHashSet<String>();
    private final Map<Integer, Map<String, String>> reports = new LinkedHashMap<Integer, Map<String, String>>();
    private final Map<Integer, Integer> uploads = new LinkedHashMap<Integer, Integer>();
    private int lastReportId = 1000;

    public PlayerHandler() {
        List<Ad> preRoll = new ArrayList<Ad>();
        preRoll.add(new Ad("pre1", 5, "video/mp4"));
        preRoll.add(new Ad("pre2", 3, "video/mp4"));
        catalogue.put("300001", preRoll);
        List<Ad> mid = new ArrayList<Ad>();
        mid.add(new Ad("mid1", 5, "video/mp4"));
        catalogue.put("300002", mid);
        List<Ad> pause = new ArrayList<Ad>();
        pause.add(new Ad("pause1", 0, "image/png"));
        catalogue.put("300003", pause);
        whiteList.add("wl-device-1");
        programs.put("1001", new Object[]{"stand-in film", 3});
        programs.put("1002", new Object[]{"stand-in series 1", 5});
    }

    @Override
    public boolean handle(Call call) throws IOException {
        String host = call.host();
        if (AD_HOST.equals(host)) {
            return handleAds(call);
        }
        if (MEDIA_HOST.equals(host) && "ups-service/play".equals(call.path())) {
            call.json(200, playInfo(call, call.param("cid", "")));
            return true;
        }
        if (MEDIA_HOST.equals(host) && "ups-service/batch/urlplay".equals(call.path())) {
            call.json(200, batchPlayInfo(call, call.param("cid", "")));
            return true;
        }
        if (MEDIA_HOST.equals(host) && call.path().startsWith("v/")) {
            // a program's video: a kilobyte a second, headed by its length for the kernel stand-in
            int ms = parseInt(call.param("duration", ""), 1000);
            StringBuilder video = new StringBuilder("video " + call.path() + " duration=" + ms + "\n");
            while (video.length() < Math.max(1, ms / 1000) * 1024) {
                video.append('.');
            }
            call.send(200, "video/mp4", video.toString().getBytes("UTF-8"));
            return true;
        }
        if (MEDIA_HOST.equals(host) && call.path().startsWith("ad/")) {
            // a few bytes stand for the ad's video; they carry its length for the kernel stand-in
            call.send(200, "video/mp4", ("ad video " + call.path() + " duration=" + call.param("duration", ""))
                    .getBytes("UTF-8"));
            return true;
        }
        if (WHITELIST_HOST.equals(host)) {
            return handleWhiteList(call);
        }
        if (FEEDBACK_HOST.equals(host)) {
            return handleFeedback(call);
        }
        return false;
    }

    private String base(Call call) {
        return "http://" + call.header("Host");
    }

    private boolean handleAds(Call call) throws IOException {
        String path = call.path();
        if ("vast".equals(path)) {
            call.send(200, "text/xml; charset=utf-8", vast(call, call.param("adid", "")).getBytes("UTF-8"));
        } else if ("track".equals(path) || "imp".equals(path)) {
            String ad = call.param("ad", "");
            String event = "imp".equals(path) ? "impression" : call.param("event", "");
            synchronized (hits) {
                List<String> list = hits.get(ad);
                if (list == null) {
                    list = new ArrayList<String>();
                    hits.put(ad, list);
                }
                list.add(event);
            }
            call.send(200, "image/gif", new byte[]{'G', 'I', 'F'});
        } else if ("monitor-log".equals(path)) {
            synchronized (hits) {
                List<String> list = hits.get(call.param("ad", ""));
                call.json(200, new JSONArray(list == null ? new ArrayList<String>() : list).toString());
            }
        } else if ("policy".equals(path)) {
            call.json(200, "{\"code\":0,\"data\":[{\"time\":30,\"adid\":\"300002\"}]}");
        } else {
            return false;
        }
        return true;
    }

    private String vast(Call call, String adId) {
        List<Ad> ads = catalogue.get(adId);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"3.0\">");
        if (ads != null) {
            String base = base(call);
            int sequence = 1;
            for (Ad ad : ads) {
                String track = base + "/" + AD_HOST + "/track?ad=" + ad.name + "&amp;event=";
                sb.append("<Ad id=\"").append(ad.name).append("\" sequence=\"").append(sequence++).append("\">")
                        .append("<InLine><AdSystem>stand-in</AdSystem><AdTitle>").append(ad.name).append("</AdTitle>")
                        .append("<Impression><![CDATA[").append(base).append("/").append(AD_HOST)
                        .append("/imp?ad=").append(ad.name).append("]]></Impression>")
                        .append("<Creatives><Creative sequence=\"1\"><Linear>")
                        .append("<Duration>00:00:").append(ad.seconds < 10 ? "0" : "").append(ad.seconds).append("</Duration>")
                        .append("<TrackingEvents>");
                for (String event : new String[]{"start", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
                    sb.append("<Tracking event=\"").append(event).append("\">").append(track).append(event).append("</Tracking>");
                }
                sb.append("</TrackingEvents><VideoClicks>")
                        .append("<ClickThrough>").append(base).append("/").append(AD_HOST).append("/landing?ad=").append(ad.name).append("</ClickThrough>")
                        .append("<ClickTracking>").append(track).append("click</ClickTracking>")
                        .append("</VideoClicks><MediaFiles>")
                        .append("<MediaFile delivery=\"progressive\" type=\"").append(ad.type)
                        .append("\" width=\"640\" height=\"360\" bitrate=\"800\">")
                        .append(base).append("/").append(MEDIA_HOST).append("/ad/").append(ad.name)
                        .append(ad.type.startsWith("image") ? ".png" : ".mp4?duration=" + ad.seconds * 1000)
                        .append("</MediaFile></MediaFiles>")
                        // play mode 1 (auto): an image the ad view shows itself; 2 (manual): a video
                        // the outer player plays
                        .append("<CreativeExtensions><CreativeExtension type=\"stand-in\"><playMode>")
                        .append(ad.type.startsWith("image") ? 1 : 2).append("</playMode>")
                        .append("</CreativeExtension></CreativeExtensions></Linear></Creative></Creatives></InLine></Ad>");
            }
        }
        return sb.append("</VAST>").toString();
    }

    /** The play server's answer for one program: its data and one stream per definition (ft 1, 2). */
    private String playInfo(Call call, String cid) {
        Object[] program = programs.get(cid);
        try {
            JSONObject answer = new JSONObject();
            if (program == null) {
                answer.put("code", 301);
                answer.put("token", "no program " + cid);
                return answer.toString();
            }
            int seconds = (Integer) program[1];
            JSONArray items = new JSONArray();
            JSONArray vodItems = new JSONArray();
            for (int ft = 1; ft <= 2; ft++) {
                String url = base(call) + "/" + MEDIA_HOST + "/v/" + cid + "_" + ft + ".mp4?duration=" + seconds * 1000;
                items.put(new JSONObject().put("code", ft).put("url", url).put("displayName", url)
                        .put("itemName", ft == 1 ? "SD" : "HD").put("enabled", 1));
                vodItems.put(new JSONObject().put("code", ft).put("name", url).put("url", url));
            }
            JSONObject media = new JSONObject().put("resourceInfo", new JSONObject().put("items", items));
            JSONObject data = new JSONObject().put("type", 1).put("vodItems", vodItems)
                    .put("program", new JSONObject().put("programId", Long.parseLong(cid)).put("title", program[0])
                            .put("name", program[0]).put("totalDuration", seconds).put("media", media));
            answer.put("code", 0);
            answer.put("data", data);
            return answer.toString();
        } catch (JSONException | NumberFormatException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The play links of the programs of the cids (joined with ","), for preloading: each known
     * program under its cid (the "title" the app reads it by), one link a definition ("number")
     * with the time in seconds until which the link holds ("position"). Unknown cids are left out.
     */
    private String batchPlayInfo(Call call, String cids) {
        try {
            JSONArray list = new JSONArray();
            long validUntil = System.currentTimeMillis() / 1000 + 3600;
            for (String cid : cids.split(",")) {
                Object[] program = programs.get(cid);
                if (program == null) {
                    continue;
                }
                int seconds = (Integer) program[1];
                JSONArray episodes = new JSONArray();
                for (int ft = 1; ft <= 2; ft++) {
                    episodes.put(new JSONObject().put("number", String.valueOf(ft)).put("position", validUntil)
                            .put("url", base(call) + "/" + MEDIA_HOST + "/v/" + cid + "_" + ft + ".mp4?duration=" + seconds * 1000));
                }
                list.put(new JSONObject().put("title", cid).put("total", episodes.length()).put("coverUrl", "")
                        .put("episodes", episodes));
            }
            return new JSONObject().put("code", 0).put("data", list).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int parseInt(String text, int defValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    private boolean handleWhiteList(Call call) throws IOException {
        String path = call.path();
        if ("check".equals(path)) {
            boolean listed;
            synchronized (whiteList) {
                listed = whiteList.contains(call.param("deviceid", "")) || whiteList.contains(call.param("username", ""));
            }
            try {
                JSONObject answer = new JSONObject();
                answer.put("result", listed ? "1" : "0");
                answer.put("ci", 5);
                if (listed) {
                    answer.put("ui", 10);
                }
                call.json(200, answer.toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        } else if ("add".equals(path)) {
            String id = call.param("id", "");
            if (id.length() == 0) {
                call.json(400, "{\"result\":\"0\"}");
            } else {
                synchronized (whiteList) {
                    whiteList.add(id);
                }
                call.json(200, "{\"result\":\"1\"}");
            }
        } else {
            return false;
        }
        return true;
    }

    private boolean handleFeedback(Call call) throws IOException {
        String path = call.path();
        if ("feedback".equals(path) && "POST".equals(call.method())) {
            int id;
            synchronized (reports) {
                id = ++lastReportId;
                reports.put(id, new LinkedHashMap<String, String>(call.params()));
            }
            call.setHeader("Location", call.param("backurl", call.param("backUrl", "")) + "?stat=" + id);
            call.send(302, null, new byte[0]);
        } else if ("upload".equals(path) && "POST".equals(call.method())) {
            String id = multipartField(call.bodyText(), "id");
            int reportId = -1;
            try {
                reportId = Integer.parseInt(id == null ? "" : id.trim());
            } catch (NumberFormatException e) {
                // no number: unknown report
            }
            synchronized (reports) {
                if (!reports.containsKey(reportId)) {
                    call.json(404, "{\"code\":\"404\",\"msg\":\"no feedback " + reportId + "\"}");
                    return true;
                }
                uploads.put(reportId, call.body().length);
            }
            call.json(200, "{\"code\":\"0\"}");
        } else if ("report".equals(path)) {
            int reportId;
            try {
                reportId = Integer.parseInt(call.param("id", ""));
            } catch (NumberFormatException e) {
                reportId = -1;
            }
            synchronized (reports) {
                Map<String, String> report = reports.get(reportId);
                if (report == null) {
                    call.json(404, "{}");
                } else {
                    JSONObject answer = new JSONObject(report);
                    try {
                        answer.put("uploaded", uploads.containsKey(reportId) ? uploads.get(reportId) : 0);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    call.json(200, answer.toString());
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /** The value of a text field in a multipart body. */
    private static String multipartField(String body, String name) {
        String marker = "name=\"" + name + "\"";
        int at = body.indexOf(marker);
        if (at < 0) {
            return null;
        }
        int start = body.indexOf("\r\n\r\n", at);
        if (start < 0) {
            return null;
        }
        start += 4;
        int end = body.indexOf("\r\n", start);
        return end < 0 ? body.substring(start) : body.substring(start, end);
    }

    private static class Ad {
        final String name;
        final int seconds;
        final String type;

        Ad(String name, int seconds, String type) {
            this.name = name;
            this.seconds = seconds;
            this.type = type;
        }
    }
}
