package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

public class FeedEachPageInfoEntity implements Serializable {
    private String subscribeStatus;
    private FeedEachPageInfoEntity.DescArea descArea;
    private List<FeedEachPageInfoEntity.FixedArea> fexedArea;
    private List<FeedEachPageInfoEntity.CustomArea> customArea;
    private List<BottomBtn> bottomBtn;
    private List<Banner> banner;
    private HomePage homePage;

    public String getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setSubscribeStatus(String subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public FeedEachPageInfoEntity.DescArea getDescArea() {
        return descArea;
    }

    public void setDescArea(FeedEachPageInfoEntity.DescArea descArea) {
        this.descArea = descArea;
    }

    public List<FeedEachPageInfoEntity.FixedArea> getFexedArea() {
        return fexedArea;
    }

    public void setFexedArea(List<FeedEachPageInfoEntity.FixedArea> fexedArea) {
        this.fexedArea = fexedArea;
    }

    public List<FeedEachPageInfoEntity.CustomArea> getCustomArea() {
        return customArea;
    }

    public void setCustomArea(List<FeedEachPageInfoEntity.CustomArea> customArea) {
        this.customArea = customArea;
    }

    public List<BottomBtn> getBottomBtn() {
        return bottomBtn;
    }

    public void setBottomBtn(List<BottomBtn> bottomBtn) {
        this.bottomBtn = bottomBtn;
    }

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public HomePage getHomePage() {
        return homePage;
    }

    public void setHomePage(HomePage homePage) {
        this.homePage = homePage;
    }

    public static class CustomArea implements Serializable {
    }

    public static class HomePage implements Serializable {
    }

    public static class Banner implements Serializable {
    }

    public static class DescArea implements Serializable {
    }

    public static class FixedArea implements Serializable {
    }

    public static class BottomBtn implements Serializable {
    }

    public static class ChildBtn implements Serializable {
    }
}
