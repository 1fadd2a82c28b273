// Stand-in for the solrenor statistics SDK (solrenor.sdk.core.ItemFlag), which no registry serves:
// uploads a log file (or a folder of them) zipped, with the caller's data as page info, to the
// statistics server (SuningUrl.TRACE_SUNING_COM, pointed at the back-end stand-in).
package solrenor.sdk.core;

import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.statistics.SolrenorLogFileUploadListener;
import com.mivaro.statistics.SolrenorLogFileUploadListener.UploadLogFileResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import solrenor.statistics.StatisticsService;
import solrenor.statistics.core.support.DeviceUtils;
import solrenor.statistics.core.util.DebugLog;

public class ItemFlag implements Runnable {

    private final StatisticsService service;
    private final Object pageInfo;
    private final String path;
    private final boolean urgent;
    private final boolean onlyWifi;
    private final boolean zip;
    private final boolean deleteAfterUpload;
    private final SolrenorLogFileUploadListener listener;

    public ItemFlag(StatisticsService service, Object pageInfo, String path, boolean urgent, boolean onlyWifi,
                    boolean zip, boolean deleteAfterUpload, SolrenorLogFileUploadListener listener) {
        this.service = service;
        this.pageInfo = pageInfo;
        this.path = path;
        this.urgent = urgent;
        this.onlyWifi = onlyWifi;
        this.zip = zip;
        this.deleteAfterUpload = deleteAfterUpload;
        this.listener = listener;
    }

    @Override
    public void run() {
        report(upload());
    }

    private UploadLogFileResult upload() {
        File file = path == null ? null : new File(path);
        if (file == null || !file.exists()) {
            return UploadLogFileResult.FILE_NO_EXIST;
        }
        File[] files = file.isDirectory() ? file.listFiles() : new File[]{file};
        if (files == null || files.length == 0) {
            return UploadLogFileResult.EMPTY_DIRECTORY;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        if (size > service.maxFileSize) {
            return UploadLogFileResult.LOG_FILE_TOO_LARGE;
        }
        if (onlyWifi && !"WIFI".equals(DeviceUtils.getNetworkType(StatisticsService.appContext))) {
            return UploadLogFileResult.UPLOAD_IT_LATER;
        }
        byte[] body;
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(buf)) {
                out.putNextEntry(new ZipEntry("pageInfo.txt"));
                out.write(String.valueOf(pageInfo).getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
                for (File f : files) {
                    if (f.isFile()) {
                        out.putNextEntry(new ZipEntry(f.getName()));
                        out.write(Files.readAllBytes(f.toPath()));
                        out.closeEntry();
                    }
                }
            }
            body = buf.toByteArray();
        } catch (IOException e) {
            DebugLog.debug("uploadLogFile", e);
            return UploadLogFileResult.ZIP_FAILED;
        }
        try {
            String base = SuningUrl.TRACE_SUNING_COM.endsWith("/") ? SuningUrl.TRACE_SUNING_COM : SuningUrl.TRACE_SUNING_COM + "/";
            HttpURLConnection conn = (HttpURLConnection) new URL(base + "solrenor/logfile.do?urgent=" + urgent
                    + "&name=" + URLEncoder.encode(service.zipFileName(), "UTF-8")).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", zip ? "application/zip" : "application/octet-stream");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            int code = conn.getResponseCode();
            conn.disconnect();
            if (code != 200) {
                return UploadLogFileResult.UPLOAD_IT_LATER;
            }
        } catch (IOException e) {
            DebugLog.debug("uploadLogFile", e);
            return UploadLogFileResult.UPLOAD_IT_LATER;
        }
        if (deleteAfterUpload) {
            for (File f : files) {
                if (!f.delete()) {
                    return UploadLogFileResult.DELETE_FAILED;
                }
            }
        }
        return UploadLogFileResult.SUCCESS;
    }

    private void report(UploadLogFileResult result) {
        DebugLog.debug("uploadLogFile", path + ": " + result.getMsg());
        if (listener != null) {
            listener.getUploadLogFileResult(result.getCode());
        }
    }
}
