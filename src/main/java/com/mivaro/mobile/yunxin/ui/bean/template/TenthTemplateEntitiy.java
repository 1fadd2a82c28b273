package com.mivaro.mobile.yunxin.ui.bean.template;

import java.io.Serializable;
import java.util.*;

public class TenthTemplateEntitiy implements Serializable {
    private String title;
    private Content content;
    private String sceneId;
    private List<String> introduce;
    private MainBtn mainBtn;
    private SubBtn subBtn;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public List<String> getIntroduce() {
        return introduce;
    }

    public void setIntroduce(List<String> introduce) {
        this.introduce = introduce;
    }

    public MainBtn getMainBtn() {
        return mainBtn;
    }

    public void setMainBtn(MainBtn mainBtn) {
        this.mainBtn = mainBtn;
    }

    public SubBtn getSubBtn() {
        return subBtn;
    }

    public void setSubBtn(SubBtn subBtn) {
        this.subBtn = subBtn;
    }

    public static class AppEvent implements Serializable {
    }

    public static class Content implements Serializable {
    }

    public static class MainBtn implements Serializable {
    }

    public static class SubBtn implements Serializable {
    }
}
