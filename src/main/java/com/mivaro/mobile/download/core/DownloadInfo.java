/*
 * Persists one download as an ORMLite row and carries it between components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the fields in one fixed order, and DownloadTask
 * relies on that order to copy an info before each broadcast. DownloadDbManager fills the fields
 * from a request, and DownloadTask updates size, length and status while it runs. Equality and
 * hashing use the id alone, which matches the table key.
 */
package com.mivaro.mobile.download.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One stored download: where it comes from, where it goes, how far it got and whom to tell.
 * Rows are keyed by id. It travels to receivers as a Parcelable under
 * DownloadDbManager.EXTRA_DOWNLOAD_INFO, on the broadcast action getNoticeAction().
 *
 * Status values: 0 started, 1 waiting, 3 downloading, 4 paused, 5 finished, 6 failed,
 * 7 cancelled, 9 stopped for lack of network, 10 already downloaded, 11 unknown.
 */
@DatabaseTable(tableName = "download_info")
public class DownloadInfo implements Parcelable {

    /**
     * The annotations below use these same strings, so a query by these names matches the table's
     * columns.
     */
    public static final String ID = "id";
    public static final String PACKAGENAME = "packageName";
    public static final String STATUS = "status";

    /**
     * No constant has the value 2 or 8. DownloadDbManager stores new rows as WAITING, and
     * DownloadTask sets START when a run begins and one of the end codes when it stops.
     * resumeStopped picks up only NO_NETWORK rows.
     */
    public static final int STATUS_START = 0;
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_DOWNLOADING = 3;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_FINISHED = 5;
    public static final int STATUS_FAILED = 6;
    public static final int STATUS_CANCELLED = 7;
    public static final int STATUS_NO_NETWORK = 9;
    public static final int STATUS_EXISTS = 10;
    public static final int STATUS_UNKNOWN = 11;

    /**
     * The primary key. DownloadDbManager updates a stored row with the same id, or deletes it and
     * inserts the new one, so one id holds one download's state.
     */
    @DatabaseField(id = true, columnName = ID)
    private int id;
    @DatabaseField
    private String url;
    @DatabaseField(columnName = PACKAGENAME)
    private String packageName;
    @DatabaseField
    private String displayName;
    @DatabaseField
    private String fileName;
    @DatabaseField
    private String filedir;
    /**
     * Total size in bytes, and 0 or less while unknown. DownloadTask sets it from the HEAD
     * response's content length or, when the server gave none, from the bytes read.
     */
    @DatabaseField
    private long filesize;
    /**
     * Bytes already written, held as an int. DownloadTask keeps a long count and casts it when
     * copying it here.
     */
    @DatabaseField
    private int downlength;
    @DatabaseField(columnName = STATUS)
    private int status;
    /**
     * Filled from the request's version, or from its versionName when the version is empty.
     */
    @DatabaseField
    private String verison;
    @DatabaseField
    private String versionName;
    @DatabaseField
    private int versionCode;
    /**
     * The broadcast action DownloadTask reports on. When it is null or empty, nothing is
     * broadcast.
     */
    @DatabaseField
    private String noticeAction;
    /**
     * Handed to the DownloadThread that fetches the range. startDownload sets it unless the
     * request is silent, and addDownload always clears it.
     */
    @DatabaseField
    private boolean noticeDownloading;
    @DatabaseField
    private boolean needInstall;
    @DatabaseField
    private boolean lastDownload;
    @DatabaseField
    private boolean silent;
    @DatabaseField
    private int privateFileId;
    /**
     * The expected digest as hex text. When it is set, DownloadTask trims it and compares it,
     * ignoring case, with the finished file's MD5, and deletes the file on a mismatch.
     */
    @DatabaseField
    private String md5;
    @DatabaseField
    private String downLimit;
    @DatabaseField
    private long createTime;

    public DownloadInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field
     * needs the same change in both methods, or every later field is read from the wrong place.
     */
    protected DownloadInfo(Parcel in) {
        id = in.readInt();
        url = in.readString();
        packageName = in.readString();
        displayName = in.readString();
        fileName = in.readString();
        filedir = in.readString();
        filesize = in.readLong();
        downlength = in.readInt();
        status = in.readInt();
        verison = in.readString();
        versionName = in.readString();
        versionCode = in.readInt();
        noticeAction = in.readString();
        // Each boolean travels as one byte, and any nonzero byte means true.
        noticeDownloading = in.readByte() != 0;
        needInstall = in.readByte() != 0;
        lastDownload = in.readByte() != 0;
        silent = in.readByte() != 0;
        privateFileId = in.readInt();
        md5 = in.readString();
        downLimit = in.readString();
        createTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(packageName);
        dest.writeString(displayName);
        dest.writeString(fileName);
        dest.writeString(filedir);
        dest.writeLong(filesize);
        dest.writeInt(downlength);
        dest.writeInt(status);
        dest.writeString(verison);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        dest.writeString(noticeAction);
        dest.writeByte((byte) (noticeDownloading ? 1 : 0));
        dest.writeByte((byte) (needInstall ? 1 : 0));
        dest.writeByte((byte) (lastDownload ? 1 : 0));
        dest.writeByte((byte) (silent ? 1 : 0));
        dest.writeInt(privateFileId);
        dest.writeString(md5);
        dest.writeString(downLimit);
        dest.writeLong(createTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds an info from a parcel, both for Intent extras and for DownloadTask's snapshot copy.
     */
    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getFiledir() { return filedir; }
    public void setFiledir(String filedir) { this.filedir = filedir; }
    public long getFilesize() { return filesize; }
    public void setFilesize(long filesize) { this.filesize = filesize; }
    public int getDownlength() { return downlength; }
    public void setDownlength(int downlength) { this.downlength = downlength; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    /** The resource version (the name keeps the original spelling callers use). */
    public String getVerison() { return verison; }
    public void setVerison(String verison) { this.verison = verison; }
    public String getVersionName() { return versionName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public String getNoticeAction() { return noticeAction; }
    public void setNoticeAction(String noticeAction) { this.noticeAction = noticeAction; }
    public boolean isNoticeDownloading() { return noticeDownloading; }
    public void setNoticeDownloading(boolean noticeDownloading) { this.noticeDownloading = noticeDownloading; }
    public boolean isNeedInstall() { return needInstall; }
    public void setNeedInstall(boolean needInstall) { this.needInstall = needInstall; }
    public boolean isLastDownload() { return lastDownload; }
    public void setLastDownload(boolean lastDownload) { this.lastDownload = lastDownload; }
    public boolean isSilent() { return silent; }
    public void setSilent(boolean silent) { this.silent = silent; }
    public int getPrivateFileId() { return privateFileId; }
    public void setPrivateFileId(int privateFileId) { this.privateFileId = privateFileId; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public String getDownLimit() { return downLimit; }
    public void setDownLimit(String downLimit) { this.downLimit = downLimit; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }

    /** Percentage done, 0..100; 0 while the size is unknown. */
    public int getProgress() {
        // A size of 0 or less means the size is unknown, and this check also avoids dividing by
        // zero.
        if (filesize <= 0) {
            return 0;
        }
        // Multiplying by 100L makes the product a long, so it cannot overflow an int. For example,
        // 1500 of 4000 bytes gives 150000 / 4000 = 37, and a length past the size is capped at
        // 100.
        return (int) Math.min(100, downlength * 100L / filesize);
    }

    /** Rows with the same id are the same download. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadInfo)) {
            return false;
        }
        // Only the id is compared, so two infos for one download with different progress or status
        // are equal.
        return id == ((DownloadInfo) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "DownloadInfo{id=" + id + ", url=" + url + ", status=" + status
                + ", " + downlength + "/" + filesize + "}";
    }
}
