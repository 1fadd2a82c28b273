package com.mivaro.oneplayer.commonutils.download;

/**
 * One download: the url, the folder and file name to save it under, and its speed limit.
 */
public class DownloadParams {
    public String url;
    public String fileDir;
    public String fileName;
    // whether the speed limit applies, and the limit in KB/s
    public boolean speedLimit;
    public int speed;

    public DownloadParams(String url, String fileDir, String fileName) {
        this.url = url;
        this.fileDir = fileDir;
        this.fileName = fileName;
    }
}
