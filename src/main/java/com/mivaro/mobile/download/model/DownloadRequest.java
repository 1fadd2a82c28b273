/*
 * Mutable holder for one download's settings, filled through setters and read back by getters; the
 * subclasses in the model and request packages add no fields. Its only logic is resolveId, which
 * treats zero as unset and takes the first non-zero of id, resId and privateFileId. A caller that
 * sets none of these gets an id derived from the url instead.
 */
package com.mivaro.mobile.download.model;

/**
 * What a caller asks to download: where from, under which id, where to and how to report it.
 * DownloadDbManager turns a request into a stored core.DownloadInfo row and a running task.
 */
public class DownloadRequest {

    private String url;
    private String name;
    /**
     * Zero means no explicit id, so resolveId moves on to resId.
     */
    private int id;
    private int resId;
    private String packageName;
    private String versionName;
    private int versionCode;
    private boolean needInstall;
    private boolean lastDownload;
    private String fileDir;
    private String fileName;
    private String version;
    private String md5;
    private boolean silent;
    /**
     * Last of the three ids that resolveId checks before it falls back to the url.
     */
    private int privateFileId;
    private String downLimit;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getResId() { return resId; }
    public void setResId(int resId) { this.resId = resId; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getVersionName() { return versionName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public boolean isNeedInstall() { return needInstall; }
    public void setNeedInstall(boolean needInstall) { this.needInstall = needInstall; }
    public boolean isLastDownload() { return lastDownload; }
    public void setLastDownload(boolean lastDownload) { this.lastDownload = lastDownload; }
    public String getFileDir() { return fileDir; }
    public void setFileDir(String fileDir) { this.fileDir = fileDir; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public boolean isSilent() { return silent; }
    public void setSilent(boolean silent) { this.silent = silent; }
    public int getPrivateFileId() { return privateFileId; }
    public void setPrivateFileId(int privateFileId) { this.privateFileId = privateFileId; }
    public String getDownLimit() { return downLimit; }
    public void setDownLimit(String downLimit) { this.downLimit = downLimit; }

    /**
     * The id the stored row gets: the explicit id, else the resource id, else the private file
     * id, else one derived from the url.
     */
    public int resolveId() {
        if (id != 0) {
            return id;
        }
        if (resId != 0) {
            return resId;
        }
        if (privateFileId != 0) {
            return privateFileId;
        }
        // The mask clears the sign bit, so the hash-derived id is never negative: a url hashing to
        // -5 (0xFFFFFFFB) gives 0x7FFFFFFB, which is 2147483643. A null url gives 0, as does a url
        // whose masked hash is 0, so a zero from here can mean either case. Two urls with the same
        // hash get the same id.
        return url == null ? 0 : (url.hashCode() & 0x7fffffff);
    }
}
