/*
 * Holds the head of each packet; every field carries @Expose, so Gson writes all ten even when
 * told to skip unannotated fields. Every field except id stays null until set, and being
 * Serializable, a header can also go through Java serialization as it stands.
 */
package com.mivaro.mobile.yunxin.ui.service.im.socket.core;

import com.google.gson.annotations.Expose;
import java.io.Serializable;
import java.util.*;

/**
 * The head of a packet on the long connection: its id, business type (biz), sender and
 * receiver with their app codes, and the time.
 */
public class Header implements Serializable {
    @Expose
    private String id;
    @Expose
    private String appVer;
    @Expose
    private String biz;
    @Expose
    private String priority;
    @Expose
    private String from;
    @Expose
    private String tappCode;
    @Expose
    private String type;
    @Expose
    private String date;
    @Expose
    private String to;
    @Expose
    private String fappCode;


    // every packet gets its own id
    public Header() {
        // Gson calls this no-argument constructor before it fills the fields, so a header read
        // from JSON keeps the JSON's id, or a fresh random UUID when the JSON has none.
        id = UUID.randomUUID().toString();
    }

    public String getId() {
        return id;
    }

    /**
     * Replaces the generated id; no null or format check is made.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getBiz() {
        return biz;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTappCode() {
        return tappCode;
    }

    public void setTappCode(String tappCode) {
        this.tappCode = tappCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFappCode() {
        return fappCode;
    }

    public void setFappCode(String fappCode) {
        this.fappCode = fappCode;
    }
}
