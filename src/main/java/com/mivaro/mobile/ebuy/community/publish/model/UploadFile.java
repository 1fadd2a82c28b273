/*
 * Describes one attachment for a review. It holds the identifiers and location assigned on upload
 * (channel, group, key, URL, resource id, state), the upload endpoint, a tag, and local video
 * details such as duration. All fields are plain mutable values with no validation or derivation.
 * Camel-case accessor names map to snake_case fields; for example, setFileKey writes file_key.
 */
package com.mivaro.mobile.ebuy.community.publish.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class UploadFile implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept fixed so stored or passed instances still deserialize after compatible field changes;
     * changing it makes earlier serialized copies fail to load.
     */
    private static final long serialVersionUID = 9L;
    private String channelId; // 资源渠道
    private String channelWebId; // webAppID
    private String fid; // 文件分组ID
    private String file_key; // 文件唯一标识
    private String file_path; // 文件URL地址
    private String file_resId; // 资源id
    private String file_state; // 文件类型
    /**
     * Only setVideo changes this flag; isVideo does not consult videoPath or video_state.
     */
    private boolean isVideo = false; // 是否做为视屏处理
    private String pic_upload_url;
    private String tag;
    private int position;
    private String videoPath;
    private String video_state;
    /**
     * An int defaulting to 0, so an unset duration cannot be told apart from a zero-length one.
     */
    private int localDuration;
    private String localCoverPath;
    private int localCoverWidth;
    private int localCoverHeigth;

    public void setLocalDuration(int localDuration) {
        this.localDuration = localDuration;
    }

    public String getChannelWebId() {
        return channelWebId;
    }

    public String getFid() {
        return fid;
    }

    public String getFileKey() {
        return file_key;
    }

    public String getFilePath() {
        return file_path;
    }

    public String getFileResId() {
        return file_resId;
    }

    public String getFileState() {
        return file_state;
    }

    public int getLocalDuration() {
        return localDuration;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelWebId(String channelWebId) {
        this.channelWebId = channelWebId;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFileKey(String fileKey) {
        this.file_key = fileKey;
    }

    public void setFilePath(String filePath) {
        this.file_path = filePath;
    }

    public void setFileResId(String fileResId) {
        this.file_resId = fileResId;
    }

    public void setFileState(String fileState) {
        this.file_state = fileState;
    }

    public void setPicUploadUrl(String picUploadUrl) {
        this.pic_upload_url = picUploadUrl;
    }

    public String getPicUploadUrl() {
        return pic_upload_url;
    }

    public void setVideoState(String videoState) {
        this.video_state = videoState;
    }


    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }
}
