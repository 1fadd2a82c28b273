/*
 * Mutable holder for the target URL, title and jump flag of an ad click; the fields are not
 * validated, and jumpable defaults to false.
 */
package com.mivaro.oneplayer.ad.common.clickrule;

public class ClickMsg {

    private String clickUrl;
    private String clickTitle;
    private boolean jumpable;

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getClickTitle() {
        return clickTitle;
    }

    public void setClickTitle(String clickTitle) {
        this.clickTitle = clickTitle;
    }

    public boolean isJumpable() {
        return jumpable;
    }

    public void setJumpable(boolean jumpable) {
        this.jumpable = jumpable;
    }
}
