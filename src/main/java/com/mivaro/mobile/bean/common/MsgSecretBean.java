/*
 * Carries one message's routing and display strings (source, activity, page type, URL, content,
 * exposure URL, route, expiry) between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the eight fields in the same order, since a Parcel is read back
 * positionally. CREATOR is how the platform rebuilds instances. The plain getters and setters are
 * the only other way to read or change the fields. writeToParcel and createFromParcel first ask
 * PatchProxy whether a patch replaces them.
 */
package com.mivaro.mobile.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MsgSecretBean implements Parcelable {
    /**
     * Shared by the PatchProxy checks in writeToParcel and in CREATOR.createFromParcel.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 来源
     */
    private String reqSystem;
    /**上报的活动ID
     */
    private String activityNo = "";
    /**
     * 页面类型
     */
    private String pageType;
    /**
     * 跳转相应页面的URL
     */
    private String pageUrl;
    /**
     * 基础信息
     */
    private String content;
    /**
     * 监测曝光
     */
    private String impUrl;
    /**
     * 页面跳转路由
     */
    private String pageRouting;
    /**
     * 失效时间
     */
    private String loseTime;

    /**
     * Returns 0 because every field is a String and no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // If a patch handles this call, nothing is written here. In that case the patch must
        // produce the layout that the Parcel constructor expects.
        if (PatchProxy
                .proxy(new Object[] { dest, new Integer(flags) }, this, changeQuickRedirect, false, 2020,
                        new Class[] { Parcel.class, int.class }, Void.TYPE).isSupported) {
            return;
        }
        // Write order: reqSystem, activityNo, pageType, pageUrl, content, impUrl, pageRouting,
        // loseTime. Adding a field means adding it at the same position in the Parcel constructor.
        dest.writeString(reqSystem);
        dest.writeString(activityNo);
        dest.writeString(pageType);
        dest.writeString(pageUrl);
        dest.writeString(content);
        dest.writeString(impUrl);
        dest.writeString(pageRouting);
        dest.writeString(loseTime);
    }

    /**
     * Leaves activityNo as "" and every other field null until the setters run.
     */
    public MsgSecretBean()
    {}

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them. The "" default of
     * activityNo is replaced by whatever was written, which may be null.
     */
    public MsgSecretBean(Parcel in) {
        reqSystem = in.readString();

        activityNo = in.readString();
        pageType = in.readString();
        pageUrl = in.readString();
        content = in.readString();
        impUrl = in.readString();
        pageRouting = in.readString();
        loseTime = in.readString();
    }

    // Interface that must be implemented and provided as a public CREATOR
    // field that generates instances of your Parcelable class from a Parcel.
    public static final Parcelable.Creator<MsgSecretBean> CREATOR = new Parcelable.Creator<MsgSecretBean>() {
        // The PatchProxy hook receives the anonymous Creator as its target, not a bean. Without a
        // patch, the bean is built by the Parcel constructor.
        public MsgSecretBean createFromParcel(Parcel in) {

            PatchProxyResult proxyResult = PatchProxy
                    .proxy(new Object[] { in }, this, changeQuickRedirect, false, 2021,
                            new Class[] { Parcel.class }, MsgSecretBean.class);
            if (proxyResult.isSupported) {
                return (MsgSecretBean) proxyResult.result;
            }
            return new MsgSecretBean(in);
        }

        // Returns an array of the requested size whose slots are all null.
        public MsgSecretBean[] newArray(int size) {
            return new MsgSecretBean[size];
        }
    };

    /**
     * 获取来源
     */
    public String getReqSystem() {
        return reqSystem;
    }

    /**
     *设置来源
     * @param reqSystem 来源
     */
    public void setReqSystem(String reqSystem) {
        this.reqSystem = reqSystem;
    }

    /**
     * 获取活动ID
     */
    public String getActivityNo() {
        return activityNo;
    }

    /**
     *设置活动ID {上报的活动ID}
     */
    public void setActivityNo(String activityNo) {
        this.activityNo = activityNo;
    }

    /**
     * 获取页面类型
     */
    public String getPageType() {
        return pageType;
    }

    /**
     *设置页面类型
     * @param pageType 页面类型
     */
    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     *获取页面URL
     */
    public String getPageUrl() {
        return pageUrl;
    }

    /**
     *设置页面URL
     * @param pageUrl 跳转相应页面的URL
     */
    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /**
     *获取基础信息
     */
    public String getContent() {
        return content;
    }

    /**
     *设置基础信息
     * @param content 基础信息
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 获取监测曝光
     */
    public String getImpUrl() {
        return impUrl;
    }

    /**
     *设置监测曝光
     * @param impUrl 监测曝光
     */
    public void setImpUrl(String impUrl) {
        this.impUrl = impUrl;
    }

    /**
     *获取页面跳转路由
     */
    public String getPageRouting() {
        return pageRouting;
    }

    /**
     *设置页面跳转路由
     * @param pageRouting 页面跳转路由
     */
    public void setPageRouting(String pageRouting) {
        this.pageRouting = pageRouting;
    }

    /**
     *获取失效时间
     * @return loseTime
     */
    public String getLoseTime() {
        return loseTime;
    }

    /**
     *设置失效时间
     * @param loseTime 失效时间
     */
    public void setLoseTime(String loseTime) {
        this.loseTime = loseTime;
    }

}
