/*
 * A serializable record for one feedback attachment, holding its uploaded url and thumbnail url
 * alongside the local file path and local thumbnail path, with plain getters and setters.
 */
package com.mivaro.mobile.yunxin.ui.bean.feedback;

import java.io.Serializable;
import java.util.*;

public class FeedbackAttachmentEntity implements Serializable {
    private String url;
    private String localPath;
    private String thumbnailLocalPath;
    private String thumbnailUrl;

    /**
     * Leaves all four values null, to be filled through the setters.
     */
    public FeedbackAttachmentEntity() {
    }

    // an attachment by its uploaded url and thumbnail url, and its local file and local thumbnail
    public FeedbackAttachmentEntity(String url, String thumbnailUrl, String localPath, String thumbnailLocalPath) {
        // The parameters come urls first, then local paths, unlike the field order, so swapping
        // two of these same-typed strings at a call compiles but mixes them up.
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
        this.localPath = localPath;
        this.thumbnailLocalPath = thumbnailLocalPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getThumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    public void setThumbnailLocalPath(String thumbnailLocalPath) {
        this.thumbnailLocalPath = thumbnailLocalPath;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
