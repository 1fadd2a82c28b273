/*
 * Serializable record of the resource URLs for one dm picture entry (zip, ad, picture, gif and
 * video) plus a flag string, with plain accessors and no validation; DmNewBean holds a list of
 * these.
 */
package com.mivaro.mobile.snsm.host.dm.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class DmPicBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pinned serialization ID, so deserialization compares against this value rather than one
     * computed from the class shape.
     */
    private static final long serialVersionUID = 8685241973716582745L;
    /**
     * All fields default to null; getters return exactly what the setters stored.
     */
    private String zipUrl;
    private String adUrl;
    private String flag;
    private String picUrl;
    private String gifUrl;
    private String videoUrl;

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
