/*
 * Carries one tag group: an id, a type, a title, a subtitle, a summary, a remark, and two
 * CharacterGroup lists that keep positive and negative tags apart. Every accessor is a plain field
 * read or write with no validation, and every field stays null until its setter runs.
 */
package com.mivaro.mobile.ebuy.evaluate.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class EvaTagGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String id;
    private String type;
    private String title;
    private String subtitle;
    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveTags(List<CharacterGroup> positiveTags) {
        this.positiveTags = positiveTags;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setNegativeTags(List<CharacterGroup> negativeTags) {
        this.negativeTags = negativeTags;
    }

    /**
     * Both lists are stored by reference, so a caller that changes a list after setPositiveTags or
     * setNegativeTags also changes what the matching getter returns.
     */
    private List<CharacterGroup> positiveTags;
    private List<CharacterGroup> negativeTags;
    private String summary;
    private String remark;
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public List<CharacterGroup> getPositiveTags() {
        return positiveTags;
    }
    public void setSummary(String summary) {
        this.summary = summary;
    }
    public String getSummary() {
        return summary;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public List<CharacterGroup> getNegativeTags() {
        return negativeTags;
    }
    public String getRemark() {
        return remark;
    }
    public String getTitle() {
        return title;
    }
}
