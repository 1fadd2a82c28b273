/*
 * Serializable record describing one preloaded ad material. It holds the source URL, a priority,
 * the local file name and size, a long date value and an int download state. Plain getters and
 * setters expose each field, and toString renders them as JSON-like text.
 */
package com.mivaro.oneplayer.ad.common.vast.model;

import java.io.Serializable;

public class PreloadAdInfo implements Serializable {
    /**
     * Java serialization compares this value when reading objects back. Changing it makes
     * previously stored instances fail to deserialize.
     */
    public static final long serialVersionUID = 17050573L; // serial id

    private String materialUrl;
    private int priority;
    private String fileName;
    private long fileSize;
    private long date;
    private int downloadState;

    public void setMaterialUrl(String materialUrl) {this.materialUrl = materialUrl; }

    public String getMaterialUrl(){return materialUrl; }

    public void setPriority(int priority) { this.priority = priority; }

    public int getPriority() { return priority; }

    public void setFileName(String name) { this.fileName = name; }

    public String getFileName() { return fileName; }

    public void setDate(long date) { this.date = date; }

    public long getDate() { return date; }

    public void setDownloadState(int state) { this.downloadState = state; }

    public int getDownloadState() { return downloadState; }

    public void setFileSize(long size) { this.fileSize = size;}

    public long getFileSize() { return fileSize; }

    @Override
    public String toString(){
        // String fields are quoted and numeric fields are written bare, with values inserted as
        // they are. For example, priority 2 and fileSize 1024 produce "priority":2 and
        // "fileSize":1024.
        return "{\"materialUrl\":\""+ this.materialUrl +"\",\"priority\":"+ this.priority+ ",\"fileName\":\""  + this.fileName + "\",\"fileSize\":" +this.fileSize +",\"date\":" + this.date +",\"downloadState\":" + this.downloadState + "}";
    }
}
