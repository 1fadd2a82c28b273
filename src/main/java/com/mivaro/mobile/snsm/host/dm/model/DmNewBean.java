/*
 * Serializable data holder for one dm entry: an id, start and end time strings, an appid, a
 * dmType, a click URL and a list of DmPicBean picture records, each reached through a plain getter
 * and setter pair with no validation or derived values.
 */
package com.mivaro.mobile.snsm.host.dm.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

public class DmNewBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed serialization ID; changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -2219806428051745558L;
    /**
     * Only id has a default: it starts as an empty string, while every other field stays null
     * until its setter is called.
     */
    String id = "";
    String startTime;
    String endTime;
    String appid;
    String dmType;
    String apsClickUrl;
    ArrayList<DmPicBean> dmPicBeanArrayList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getDmType() {
        return dmType;
    }

    public void setDmType(String dmType) {
        this.dmType = dmType;
    }

    public String getApsClickUrl() {
        return apsClickUrl;
    }

    public void setApsClickUrl(String apsClickUrl) {
        this.apsClickUrl = apsClickUrl;
    }

    public ArrayList<DmPicBean> getDmPicBeanArrayList() {
        return dmPicBeanArrayList;
    }

    public void setDmPicBeanArrayList(ArrayList<DmPicBean> dmPicBeanArrayList) {
        this.dmPicBeanArrayList = dmPicBeanArrayList;
    }
}
