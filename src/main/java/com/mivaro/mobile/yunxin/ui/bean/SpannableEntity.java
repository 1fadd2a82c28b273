/*
 * Pairs a link URL with display text that is kept as a CharSequence.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

public class SpannableEntity implements Serializable {
    private String linkUrl;
    /**
     * Java serialization of this object succeeds only if the stored CharSequence's runtime class
     * is itself serializable, as String is.
     */
    private CharSequence content;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public CharSequence getContent() {
        return content;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    /**
     * This StrObj is empty and is a different type from Template2MsgEntity.StrObj.
     */
    public static class StrObj implements Serializable {
    }
}
