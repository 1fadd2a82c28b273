/*
 * Serializable container for a result list whose items carry a name, code, label, image URL and
 * type, each set through plain setters. The list is stored and returned as the same reference,
 * with no copying or checking.
 */
package com.mivaro.mobile.ebuy.search.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class ResultListModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int status;

    private Object message;

    public List<ResultItemModel> getResultList() {
        return rs;
    }

    /**
     * Stores the caller's list itself, so later changes made by the caller show through
     * getResultList.
     */
    public void setResultList(List<ResultItemModel> rs) {
        this.rs = rs;
    }

    private List<ResultItemModel> rs;

    /**
     * Static nested class, so items can be created and serialized without an enclosing
     * ResultListModel.
     */
    public static class ResultItemModel implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String name;
        private String code;
        private String label;
        private String imageUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        private String type;
    }
}
