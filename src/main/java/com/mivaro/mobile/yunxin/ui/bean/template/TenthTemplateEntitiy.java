/*
 * Serializable model of a template card: a title, a content block with an image and two texts, a
 * scene id, a list of introduction lines, and a main and a sub button. Content and both buttons
 * each carry an action in two forms: as loose actionType and action strings, and as a
 * TenthTemplateEntitiy.AppEvent holding type, action, parameter and a confirm flag. The object
 * only holds data: setters store what they get, getters return the same references, and no field
 * is checked or given a default beyond Java's own.
 */
package com.mivaro.mobile.yunxin.ui.bean.template;

import java.io.Serializable;
import java.util.*;

public class TenthTemplateEntitiy implements Serializable {
    private String title;
    private Content content;
    private String sceneId;
    /**
     * The list is stored and returned as the same reference, so a caller that changes the returned
     * list changes this card.
     */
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

    /**
     * This is the one AppEvent with fields. Content, MainBtn and SubBtn each declare an empty
     * nested AppEvent of their own, which is why their appEvent fields name this type by its full
     * name.
     */
    public static class AppEvent implements Serializable {
        private String actionType;
        private String action;
        private String actionParam;
        /**
         * Kept as an int that stays 0 until setIsConfirm is called.
         */
        private int isConfirm;

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getActionParam() {
            return actionParam;
        }

        public void setActionParam(String actionParam) {
            this.actionParam = actionParam;
        }

        public int getIsConfirm() {
            return isConfirm;
        }

        public void setIsConfirm(int isConfirm) {
            this.isConfirm = isConfirm;
        }
    }

    /**
     * Body of the card: an image URL, main and sub text, and an action given both as an AppEvent
     * and as separate actionType, action and actionParam strings. Nothing here keeps the two forms
     * in step with each other.
     */
    public static class Content implements Serializable {
        private String imageUrl;
        private String mainContent;
        private String subContent;
        /**
         * The fully qualified name is required. Inside Content the simple name AppEvent would
         * resolve to the empty Content.AppEvent declared below, which has no fields.
         */
        private com.mivaro.mobile.yunxin.ui.bean.template.TenthTemplateEntitiy.AppEvent appEvent;
        private String actionType;
        private String action;
        private String actionParam;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getMainContent() {
            return mainContent;
        }

        public void setMainContent(String mainContent) {
            this.mainContent = mainContent;
        }

        public String getSubContent() {
            return subContent;
        }

        public void setSubContent(String subContent) {
            this.subContent = subContent;
        }

        public com.mivaro.mobile.yunxin.ui.bean.template.TenthTemplateEntitiy.AppEvent getAppEvent() {
            return appEvent;
        }

        public void setAppEvent(com.mivaro.mobile.yunxin.ui.bean.template.TenthTemplateEntitiy.AppEvent appEvent) {
            this.appEvent = appEvent;
        }

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getActionParam() {
            return actionParam;
        }

        public void setActionParam(String actionParam) {
            this.actionParam = actionParam;
        }

        /**
         * Has no fields. The appEvent field above names the outer AppEvent in full, so this type
         * does not affect it.
         */
        public static class AppEvent implements Serializable {
        }
    }

    /**
     * Main button: label text, a status string, and an action given as an outer AppEvent plus
     * actionType and action strings. Unlike Content, it has no actionParam.
     */
    public static class MainBtn implements Serializable {
        private String text;
        private String status;
        /**
         * Named in full for the same reason as in Content, because MainBtn declares its own empty
         * AppEvent below.
         */
        private com.mivaro.mobile.yunxin.ui.bean.template.TenthTemplateEntitiy.AppEvent appEvent;
        private String actionType;
        private String action;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public com.mivaro.mobile.yunxin.ui.bean.template.TenthTemplateEntitiy.AppEvent getAppEvent() {
            return appEvent;
        }

        public void setAppEvent(com.mivaro.mobile.yunxin.ui.bean.template.TenthTemplateEntitiy.AppEvent appEvent) {
            this.appEvent = appEvent;
        }

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        /**
         * Empty Serializable types with no fields or methods; none of the button's fields has
         * either type.
         */
        public static class AppEvent implements Serializable {
        }

        public static class EventObj implements Serializable {
        }
    }

    /**
     * Sub button with the same five fields as MainBtn. It is a separate class, so changing one
     * button's fields does not carry over to the other.
     */
    public static class SubBtn implements Serializable {
        private String text;
        private String status;
        /**
         * The full name is needed again, because SubBtn's own nested AppEvent would otherwise
         * shadow the outer one.
         */
        private com.mivaro.mobile.yunxin.ui.bean.template.TenthTemplateEntitiy.AppEvent appEvent;
        private String actionType;
        private String action;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public com.mivaro.mobile.yunxin.ui.bean.template.TenthTemplateEntitiy.AppEvent getAppEvent() {
            return appEvent;
        }

        public void setAppEvent(com.mivaro.mobile.yunxin.ui.bean.template.TenthTemplateEntitiy.AppEvent appEvent) {
            this.appEvent = appEvent;
        }

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public static class AppEvent implements Serializable {
        }

        public static class EventObj implements Serializable {
        }
    }

    /**
     * Empty Serializable type with no members; no field of the card has this type.
     */
    public static class StrObj implements Serializable {
    }
}
