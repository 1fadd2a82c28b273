/*
 * Holds eight string fields describing a live item, namely title, nick name, content, link and
 * cover URLs, head picture, online flag and mock count, with plain getters and setters. toString
 * lists all eight fields, unless PatchProxy, through the shared changeQuickRedirect, supplies the
 * text instead.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomLiveInfoEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private String nickName;
    private String content;
    private String linkUrl;
    private String coverUrl;
    private String headPic;
    /**
     * Kept as a String, like mockCount below, so any numeric or flag meaning is left to the
     * callers.
     */
    private String onlineFlag;
    private String mockCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getOnlineFlag() {
        return onlineFlag;
    }

    public void setOnlineFlag(String onlineFlag) {
        this.onlineFlag = onlineFlag;
    }

    public String getMockCount() {
        return mockCount;
    }

    public void setMockCount(String mockCount) {
        this.mockCount = mockCount;
    }

    /**
     * If PatchProxy supports the call, its string is returned. Otherwise each field is wrapped in
     * single quotes, and an unset field prints as 'null'; for example, with only title "A" set,
     * the text starts CustomLiveInfoEntity{title='A', nickName='null'.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23301, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "CustomLiveInfoEntity{" +
                "title='" + title + '\'' +
                ", nickName='" + nickName + '\'' +
                ", content='" + content + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", headPic='" + headPic + '\'' +
                ", onlineFlag='" + onlineFlag + '\'' +
                ", mockCount='" + mockCount + '\'' +
                '}';
    }
}
