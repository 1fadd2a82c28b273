/*
 * Holds one feed page as a tree of serializable beans: a subscribe status, one DescArea, one
 * HomePage, and lists of FixedArea, CustomArea, BottomBtn and Banner entries, where a BottomBtn
 * can hold its own ChildBtn list. Every nested type carries the same action, actionType and
 * actionParam strings beside its own display fields. Every field that is not a list or nested
 * object is a String, nothing is parsed, sorted or validated, and getters return the stored
 * references rather than copies. No serialVersionUID is declared, so Java computes one from the
 * class shape, and adding, removing or renaming a field stops earlier serialized copies from
 * reading back.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

public class FeedEachPageInfoEntity implements Serializable {
    /**
     * Kept as text rather than a boolean, so callers compare strings; null until set.
     */
    private String subscribeStatus;
    /**
     * A single description block, unlike the list-valued areas below; null until set.
     */
    private FeedEachPageInfoEntity.DescArea descArea;
    /**
     * The field, getter and setter all share this spelling, so the bean property is fexedArea;
     * renaming one without the others breaks the pairing, and renaming the field also changes the
     * serialized form.
     */
    private List<FeedEachPageInfoEntity.FixedArea> fexedArea;
    private List<FeedEachPageInfoEntity.CustomArea> customArea;
    /**
     * Each BottomBtn may hold its own ChildBtn list, the only two-level nesting in the page.
     */
    private List<BottomBtn> bottomBtn;
    private List<Banner> banner;
    /**
     * One entry object, not a list; like descArea it stays null unless set.
     */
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this page.
     */
    public List<FeedEachPageInfoEntity.FixedArea> getFexedArea() {
        return fexedArea;
    }

    public void setFexedArea(List<FeedEachPageInfoEntity.FixedArea> fexedArea) {
        // Stores the caller's list by reference; later changes the caller makes to that list show
        // here too.
        this.fexedArea = fexedArea;
    }

    /**
     * Same sharing as getFexedArea: the live list is returned.
     */
    public List<FeedEachPageInfoEntity.CustomArea> getCustomArea() {
        return customArea;
    }

    public void setCustomArea(List<FeedEachPageInfoEntity.CustomArea> customArea) {
        this.customArea = customArea;
    }

    /**
     * Live list; null if never set, so check before iterating.
     */
    public List<BottomBtn> getBottomBtn() {
        return bottomBtn;
    }

    public void setBottomBtn(List<BottomBtn> bottomBtn) {
        this.bottomBtn = bottomBtn;
    }

    /**
     * Live list; it is null until setBanner runs, so a for-each over it would throw
     * NullPointerException.
     */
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

    /**
     * A custom entry: a name, an index and a status, all text, plus the action trio that every
     * nested type here shares.
     */
    public static class CustomArea implements Serializable {
        private String itemName;
        private String action;
        private String actionType;
        private String actionParam;
        /**
         * The index is text, so ordering by String.compareTo puts "10" before "2"; parse it to a
         * number before sorting.
         */
        private String itemIndex;
        /**
         * Text status; FixedArea and BottomBtn also keep status as a String, whereas
         * DisturbInfoEntity stores its status as an int.
         */
        private String status;

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public String getActionParam() {
            return actionParam;
        }

        public void setActionParam(String actionParam) {
            this.actionParam = actionParam;
        }

        public String getItemIndex() {
            return itemIndex;
        }

        public void setItemIndex(String itemIndex) {
            this.itemIndex = itemIndex;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * The page's home entry: only a status and the action trio, with no name, image or index.
     */
    public static class HomePage implements Serializable {
        private String status;
        private String action;
        private String actionParam;
        private String actionType;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }
    }

    /**
     * A banner item: an image string and a text index beside the action trio; the image is held as
     * given and nothing here loads it.
     */
    public static class Banner implements Serializable {
        private String image;
        private String action;
        private String actionParam;
        private String actionType;
        /**
         * Text like itemIndex, so "10" sorts before "2" unless parsed.
         */
        private String bannerIndex;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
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

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public String getBannerIndex() {
            return bannerIndex;
        }

        public void setBannerIndex(String bannerIndex) {
            this.bannerIndex = bannerIndex;
        }
    }

    /**
     * The description block: a name and a longer description plus the action trio; it has neither
     * index nor status.
     */
    public static class DescArea implements Serializable {
        private String itemName;
        private String itemDesc;
        private String action;
        private String actionParam;
        private String actionType;

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemDesc() {
            return itemDesc;
        }

        public void setItemDesc(String itemDesc) {
            this.itemDesc = itemDesc;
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

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }
    }

    /**
     * The widest entry type, adding an id and a categoryCode to the name, index, status and action
     * fields that CustomArea has.
     */
    public static class FixedArea implements Serializable {
        private String id;
        private String status;
        private String action;
        private String actionParam;
        private String actionType;
        /**
         * Text, the same type as categoryCode in DisturbInfoEntity; nothing in this class looks
         * the two up against each other.
         */
        private String categoryCode;
        private String itemIndex;
        private String itemName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public String getItemIndex() {
            return itemIndex;
        }

        public void setItemIndex(String itemIndex) {
            this.itemIndex = itemIndex;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }
    }

    /**
     * A bottom button: a name, a text index, a status and the action trio, plus an optional list
     * of ChildBtn items beneath it.
     */
    public static class BottomBtn implements Serializable {
        private String action;
        private String btnName;
        private String actionParam;
        private String actionType;
        /**
         * May be null or empty; nothing here chooses between this list and the button's own action
         * fields when both are present.
         */
        private List<FeedEachPageInfoEntity.ChildBtn> childBtn;
        private String btnIndex;
        private String status;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getBtnName() {
            return btnName;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public String getActionParam() {
            return actionParam;
        }

        public void setActionParam(String actionParam) {
            this.actionParam = actionParam;
        }

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        /**
         * Returns the live child list, so edits through it change this button.
         */
        public List<FeedEachPageInfoEntity.ChildBtn> getChildBtn() {
            return childBtn;
        }

        public void setChildBtn(List<FeedEachPageInfoEntity.ChildBtn> childBtn) {
            this.childBtn = childBtn;
        }

        public String getBtnIndex() {
            return btnIndex;
        }

        public void setBtnIndex(String btnIndex) {
            this.btnIndex = btnIndex;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * A child button: the same name, index and action fields as BottomBtn but no status and no
     * further children, so the nesting ends here.
     */
    public static class ChildBtn implements Serializable {
        private String actionParam;
        private String actionType;
        private String action;
        private String btnName;
        /**
         * Text index; compare numerically after parsing, since "10" sorts before "2" as a string.
         */
        private String btnIndex;

        public String getActionParam() {
            return actionParam;
        }

        public void setActionParam(String actionParam) {
            this.actionParam = actionParam;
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

        public String getBtnName() {
            return btnName;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public String getBtnIndex() {
            return btnIndex;
        }

        public void setBtnIndex(String btnIndex) {
            this.btnIndex = btnIndex;
        }
    }
}
