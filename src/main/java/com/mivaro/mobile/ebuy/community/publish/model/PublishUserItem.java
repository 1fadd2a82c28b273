/*
 * Keeps one user's in-progress review input for an item: service star rating, anonymity flag,
 * text, guide-word text and the files to upload, plus a video success flag. PublishReviewInfo
 * creates one per item and exposes it, so every holder of that PublishReviewInfo shares the same
 * instance.
 */
package com.mivaro.mobile.ebuy.community.publish.model;

import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishUserItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    private int serveStar; // 服务星级
    /**
     * Defaults to "1" rather than null, so getAnonFlag returns a value until a caller stores
     * something else.
     */
    private String anonFlag = "1"; // 是否匿名标志
    /**
     * content and allContent start as empty strings, not null, so callers can measure or append
     * without a null check until a setter stores null.
     */
    private String content = "";  // 评价内容
    private String allContent = "";  // 所有评价内容
    private String guideWordContent; // 引导词内容
    /**
     * Built once per instance when the object is constructed, from the external storage root plus
     * a ShopApp folder and a trailing separator.
     */
    private String dirPath = Environment.getExternalStorageDirectory() + File.separator + "ShopApp" + File.separator;
    private List<UploadFile> mFileList = new ArrayList<>();
    private List<Integer> removedPositions = new ArrayList<>();
    private boolean isVideoSuccess;

    public void setVideoSuccess(boolean videoSuccess) {
        isVideoSuccess = videoSuccess;
    }

    public String getAnonFlag() {
        return anonFlag;
    }

    public String getContent() {
        return content;
    }

    public String getGuideWordContent() {
        return guideWordContent;
    }

    public int getServeStar() {
        return serveStar;
    }

    public List<UploadFile> getFileList() {
        return mFileList;
    }

    public boolean isVideoSuccess() {
        return isVideoSuccess;
    }

    public void setServeStar(int serveStar) {
        this.serveStar = serveStar;
    }

    public void setAnonFlag(String anonFlag) {
        this.anonFlag = anonFlag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGuideWordContent(String guideWordContent) {
        this.guideWordContent = guideWordContent;
    }

    public String getAllContent() {
        return allContent;
    }

    public void setAllContent(String allContent) {
        this.allContent = allContent;
    }

    /**
     * Replaces the list reference, so a list obtained earlier from getFileList no longer sees
     * later changes.
     */
    public void setFileList(List<UploadFile> fileList) {
        this.mFileList = fileList;
    }
}
